package com.melvevia.rechargeguru.Util;

import android.content.Context;

/**
 * Held by the dashboard and handed to the balance call.
 */
public class ChangePassUtils {
    final Context context;

    public ChangePassUtils(Context context) {
        this.context = context;
    }
}
