package com.seldeto.shoppinglib.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shopping library's own preferences (e.g. the cart count shown on the badges).
 */
public class AppPreferences {
    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("ShoppingPref", Context.MODE_PRIVATE);
    }

    public void set(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
