/*
 * Test helpers that drive the app's own screens. login fills the login form, clicks it and builds
 * the dashboard from the intent the login screen started. The open methods then place
 * RechargeFragment in that dashboard, and the await helpers hold the test until answers from
 * ApiServer land in stored preferences, fields or dialogs. After each click they idle the main
 * looper or await, because the screens post their work there. balance reads a user's balance
 * straight from ApiServer, so a test can compare it before and after a recharge.
 */
package com.melvevia.rechargeguru.recharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rechargeguru.Activities.RechargeFragment;
import com.melvevia.rechargeguru.AppTest;
import com.melvevia.rechargeguru.Dashboard_new;
import com.melvevia.rechargeguru.Login.LoginActivity;
import com.melvevia.rechargeguru.R;
import com.melvevia.rechargeguru.Util.UtilMethods;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** Logs in through the launcher and opens the app's screens as the app does. */
abstract class RechargeBase extends AppTest {

    static Dashboard_new login(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edMobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.edPassword)).setText("demo123");
        login.findViewById(R.id.btLogin).performClick();
        // Login counts as done once the login preference is stored; only then is the dashboard's
        // intent looked for.
        await(() -> UtilMethods.INSTANCE.getLoginPref(login) != null);
        // The dashboard is built from the very intent the login screen started, so it gets the
        // same extras the app passes.
        Dashboard_new dashboard = Robolectric.buildActivity(Dashboard_new.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Waits until the company profile has been stored, which the caller then takes as the
        // dashboard having finished loading.
        await(() -> UtilMethods.INSTANCE.getCompanyProfileDetails(dashboard) != null);
        return dashboard;
    }

    /** The number series, operators and circles that Dashboard_new loads when it opens. */
    static void awaitLists(Activity a) {
        await(() -> !UtilMethods.INSTANCE.fetchOperator(a, "9876").isEmpty()
                && UtilMethods.INSTANCE.getCirceZoneList(a).contains("Mumbai")
                && UtilMethods.INSTANCE.getOperatorList(a).contains("Airtel"));
    }

    /** RechargeFragment in the dashboard's frame with the tile's title, as Home opens it. */
    static RechargeFragment openRecharge(Dashboard_new dashboard, String title) {
        Bundle args = new Bundle();
        args.putString("Recharge", title);
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(args);
        dashboard.ChangeFragment(fragment, title);
        // Fragment transactions run on the main looper; idling it attaches the fragment, so its
        // view exists when the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Home's first tile (mobile) and its "Prepaid" entry, as a person opens the recharge screen. */
    static RechargeFragment openFromHomeTile(Dashboard_new dashboard) {
        await(() -> dashboard.opTypeResponse != null);
        RecyclerView grid = dashboard.findViewById(R.id.rechargeRecyclerView);
        // A RecyclerView creates no view holders until it is measured and laid out; a 1000 by 4000
        // area leaves room for the first tile.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tile's click shows an AlertDialog of entries, and position 0 is clicked as the
        // prepaid entry.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (RechargeFragment) dashboard.currentFragment;
    }

    static double balance(String userID) throws Exception {
        // The balance comes from the user record held by ApiServer, not from the app, so it shows
        // what the server actually debited.
        return ApiServer.start().userById(userID).get("balance").getAsDouble();
    }

    static SweetAlertDialog awaitSweet(int type) {
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only a showing SweetAlertDialog of the requested type ends the wait; an older dialog
            // of another type keeps it polling.
            return d instanceof SweetAlertDialog && d.isShowing() && ((SweetAlertDialog) d).getAlertType() == type;
        });
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static Intent started(Activity a) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the one started after it.
        return shadowOf(a).getNextStartedActivity();
    }
}
