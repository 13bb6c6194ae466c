/*
 * Gathers UI helpers the library's screens call: a coloured snackbar, a blocking progress dialog
 * the caller dismisses, keyboard hiding, a package check, a leave-confirmation dialog that ends
 * the activity with the back-press result, the first non-loopback IPv4 address and the forward
 * transition. Apart from the static isPackageInstalled, each is an instance method and the class
 * has no fields, so a fresh util can be made for each use.
 */
package org.briradex.aepslib.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.briradex.aepslib.R;

/**
 * Helpers the library's screens share: messages, the progress dialog, the keyboard, the leave
 * confirmation and the device's IP address.
 */
public class util {

    public void snackBar(View view, String message, String color) {
        // Prefixing with "" turns a null message into the text "null" instead of throwing.
        Snackbar snackbar = Snackbar.make(view, "" + message, Snackbar.LENGTH_LONG);
        // parseColor throws IllegalArgumentException on a malformed string, so callers pass the
        // #RRGGBB values from AllString.
        snackbar.getView().setBackgroundColor(Color.parseColor(color));
        snackbar.show();
    }

    /** A progress dialog, already shown; the caller dismisses it. */
    public Dialog showDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so neither back nor a touch outside closes it; it stays until the caller
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        return dialog;
    }

    public void hideKeyBoard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token; a detached view has none, and then nothing is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // Flags 0 asks only for the basic package info; a missing package throws
            // NameNotFoundException, which gives false.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Asks before leaving a flow; leaving hands the back-press code to the caller. */
    public void confirmationDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.confirmation_dialog, null));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btnYes = dialog.findViewById(R.id.btn_yes);
        TextView btnNo = dialog.findViewById(R.id.btn_no);
        btnYes.setOnClickListener(v -> {
            // Dismissing before finish keeps the dialog from outliving its activity's window.
            dialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("StatusCode", AllString.BackPressErrorCode);
            intent.putExtra("Message", AllString.BackPressErrorMsg);
            // The result is set before finish so the caller's onActivityResult receives
            // RESULT_CANCELED with StatusCode 998 and the cancel message.
            activity.setResult(Activity.RESULT_CANCELED, intent);
            activity.finish();
            // Called after finish so the closing animation replaces the default one.
            activity.overridePendingTransition(R.anim.close1, R.anim.close2);
        });
        btnNo.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** The device's first IPv4 address outside loopback, or "". */
    public String getIp(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system lists them, and the
            // first match wins. IPv6 and loopback addresses are skipped, and any exception, such
            // as one from a null enumeration, ends in "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
                for (InetAddress a : Collections.list(ni.getInetAddresses()))
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) return a.getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void OpenActivityAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }
}
