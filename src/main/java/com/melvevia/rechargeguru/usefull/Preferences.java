/*
 * Opens the app's private SharedPreferences file, named by ApplicationConstant, once per instance,
 * so callers read and write settings through prefs.
 */
package com.melvevia.rechargeguru.usefull;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.melvevia.rechargeguru.Util.ApplicationConstant;

/**
 * The app's stored preferences.
 */
public class Preferences {
    final SharedPreferences prefs;

    public Preferences(Activity activity) {
        prefs = activity.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
    }
}
