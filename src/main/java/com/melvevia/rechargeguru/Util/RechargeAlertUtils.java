/*
 * Shows a confirm dialog for a recharge and passes the trimmed PIN to OkBtnClick when Recharge is
 * pressed. The PIN field is added only when doubleFactor is on; without it the callback gets an
 * empty string. Cancel only closes the dialog.
 */
package com.melvevia.rechargeguru.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

/**
 * The recharge confirmation: shows the details and, where double factor is on, asks for the PIN.
 */
public class RechargeAlertUtils {

    public interface OkBtnClick {
        void onOkClick(String pin);
    }

    private final Activity activity;

    public RechargeAlertUtils(Activity activity) {
        this.activity = activity;
    }

    public void RechargeAlert(boolean doubleFactor, String message, OkBtnClick okBtnClick) {
        // Created in every case so the button handler can read it, even when the field is not
        // shown.
        EditText pin = new EditText(activity);
        pin.setHint("Enter PIN");
        pin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("Confirm Recharge")
                .setMessage(message)
                .setPositiveButton("Recharge", (dialog, which) -> okBtnClick.onOkClick(pin.getText().toString().trim()))
                .setNegativeButton("Cancel", null);
        if (doubleFactor)
            builder.setView(pin);
        builder.show();
    }
}
