package com.melvevia.rechargeguru.usefull;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The app's progress dialog: a spinner in a dialog of the given theme.
 */
public class CustomLoader extends Dialog {

    public CustomLoader(Context context, int theme) {
        super(context, theme);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
