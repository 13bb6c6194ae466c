/*
 * Shows modal alert dialogs on the activity given at construction; every public method funnels
 * into show with a title, message, button label and optional OK and Cancel actions. Plain variants
 * only dismiss on OK, the finish variants close an activity on OK, and the callback variants
 * forward the buttons to a DialogCallBack.
 */
package com.seldeto.shoppinglib.Util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * The shopping screens' message dialogs: a title, the message and an OK button; some variants
 * close a screen on OK or report the buttons to a callback.
 */
public class CustomAlertDialog {
    private Activity activity;

    /**
     * With this constructor activity stays null, so show returns without displaying anything.
     */
    public CustomAlertDialog() {
    }

    public CustomAlertDialog(Activity activity) {
        this.activity = activity;
    }

    public interface DialogCallBack {
        void onPositiveClick();

        void onNegativeClick();
    }

    private void show(String title, String msg, String button, Runnable onOk, Runnable onCancel) {
        // A finishing activity can no longer host a window, so nothing is shown then.
        if (activity == null || activity.isFinishing()) return;
        // Not cancelable: the back press and outside taps do not dismiss it, so the user must
        // press a button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(button, (d, w) -> {
                    if (onOk != null) onOk.run();
                });
        // The Cancel button exists only when a cancel action is given.
        if (onCancel != null) builder.setNegativeButton("Cancel", (d, w) -> onCancel.run());
        builder.show();
    }

    public void Error(String msg) {
        show("Error", msg, "OK", null, null);
    }

    public void ErrorWithTitle(String title, String msg) {
        show(title, msg, "OK", null, null);
    }

    public void NetworkError(String title, String msg) {
        show(title, msg, "OK", null, null);
    }

    public void Warning(String msg) {
        show("Warning", msg, "OK", null, null);
    }

    public void Warning(String title, String msg) {
        show(title, msg, "OK", null, null);
    }

    public void Failed(String msg) {
        show("Failed", msg, "OK", null, null);
    }

    public void Successful(String msg) {
        show("Success", msg, "OK", null, null);
    }

    public void SuccessfulWithTitle(String title, String msg) {
        show(title, msg, "OK", null, null);
    }

    public void SuccessfulWithFinsh(String msg) {
        SuccessfulWithFinsh(msg, true);
    }

    public void SuccessfulWithFinsh(String msg, boolean finish) {
        show("Success", msg, "OK", finish ? activity::finish : null, null);
    }

    /**
     * Closes the activity passed in, which may differ from the one hosting the dialog.
     */
    public void Successfulok(String msg, Activity finish) {
        show("Success", msg, "OK", finish::finish, null);
    }

    public void Errorok(String msg, Activity finish) {
        show("Error", msg, "OK", finish::finish, null);
    }

    public void SuccessfulWithCallBack(String msg, String title, String button, boolean withCancel, DialogCallBack callBack) {
        // With withCancel false only the positive button appears, so onNegativeClick is never
        // called.
        show(title, msg, button, callBack::onPositiveClick, withCancel ? callBack::onNegativeClick : null);
    }

    public void WarningWithCallBack(String msg, String title, String button, boolean withCancel, DialogCallBack callBack) {
        show(title, msg, button, callBack::onPositiveClick, withCancel ? callBack::onNegativeClick : null);
    }
}
