package com.seldeto.shoppinglib.Util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A full-screen progress dialog shown while a request is in flight.
 */
public class CustomLoader extends Dialog {

    public CustomLoader(Context context, int theme) {
        super(context, theme);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
