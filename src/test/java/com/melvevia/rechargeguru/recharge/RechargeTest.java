/*
 * Runs the recharge screen end to end against ApiServer. Each test logs in as a user, usually
 * waits for the dashboard's lists, opens RechargeFragment, and then types, taps and reads views as
 * a person would. Operator and circle come from the stored number series, from an HLR lookup, or
 * from picker activities whose results the test hands back to the dashboard through its shadow.
 * Balances read from ApiServer before and after a recharge prove what was debited. Error paths
 * check the exact text shown in a SweetAlertDialog or in the screen's inline error views.
 */
package com.melvevia.rechargeguru.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rechargeguru.Activities.CircleZoneActivity;
import com.melvevia.rechargeguru.Activities.RechargeFragment;
import com.melvevia.rechargeguru.Activities.RechargeHistory;
import com.melvevia.rechargeguru.Dashboard_new;
import com.melvevia.rechargeguru.R;
import com.melvevia.rechargeguru.Util.ListScreen;
import com.melvevia.rechargeguru.Util.UtilMethods;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends RechargeBase {

    @Before
    public void knownPosition() {
        // Every test starts from the same fixed coordinates, held in the shared UtilMethods
        // instance.
        UtilMethods.INSTANCE.getLattitude = 26.9;
        UtilMethods.INSTANCE.getLongitude = 75.8;
    }

    private static View v(RechargeFragment f, int id) {
        // Looks the id up inside the fragment's own view; before the fragment is attached, getView
        // is null and this call throws.
        return f.getView().findViewById(id);
    }

    /** Types as a person does: the number a digit at a time. */
    private static void type(RechargeFragment f, int id, String text) {
        EditText et = (EditText) v(f, id);
        // The field is cleared and then filled one character at a time, so text listeners see each
        // growing prefix, as they would for a person typing.
        et.setText("");
        for (char c : text.toCharArray())
            et.append(String.valueOf(c));
    }

    private static String text(RechargeFragment f, int id) {
        return ((TextView) v(f, id)).getText().toString();
    }

    /** Taps Recharge and confirms, with the PIN where the dialog asks for one. */
    private static void rechargeAndConfirm(RechargeFragment f, String pin) {
        v(f, R.id.bt_recharge).performClick();
        // The confirmation is taken as the latest AlertDialog. With a null pin nothing is typed,
        // which is the path for users without the PIN step.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        if (pin != null)
            ((EditText) shadowOf(confirm).getView()).setText(pin);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void prepaidByNumberSeriesDebitsBalanceAndListsRecent() throws Exception {
        // This login maps to user record 201 on ApiServer, which the balance reads below use.
        Dashboard_new d = login("9876543220");
        awaitLists(d);
        RechargeFragment f = openFromHomeTile(d);
        type(f, R.id.et_number, "9876512345");
        // The number's prefix is in the series that awaitLists loaded, so operator and circle are
        // filled right after typing, with no await.
        assertEquals("Airtel", text(f, R.id.tv_operator));
        assertEquals("Rajasthan", text(f, R.id.tv_circle));
        type(f, R.id.et_amount, "199");
        double before = balance("201");
        rechargeAndConfirm(f, null);
        assertTrue(awaitSweet(SweetAlertDialog.SUCCESS_TYPE).getContentText().contains("9876512345"));
        // The debit is exactly the amount: 199 less than the balance read just before, within
        // 0.001 for double rounding.
        assertEquals(before - 199, balance("201"), 0.001);
        // A successful recharge also clears the number field.
        assertEquals("", text(f, R.id.et_number));

        // The screen is opened again with the title in lower case; its recent-recharge list is
        // loaded by a request, hence the await on its adapter.
        RechargeFragment again = openRecharge(d, "prepaid");
        await(() -> ((RecyclerView) v(again, R.id.recyclerView)).getAdapter() != null);
        assertEquals(View.VISIBLE, v(again, R.id.ll_recentRechargeLayout).getVisibility());
        v(again, R.id.viewMore).performClick();
        // View More starts RechargeHistory from the dashboard, not from the fragment.
        assertEquals(RechargeHistory.class.getName(), started(d).getComponent().getClassName());
    }

    @Test
    public void operatorAndCirclePickersAndPlans() {
        Dashboard_new d = login("9876543220");
        // No awaitLists here: this number's series is not used for a lookup, and the operator
        // comes from the picker instead.
        RechargeFragment f = openRecharge(d, "Prepaid");
        type(f, R.id.et_number, "9123456789");
        v(f, R.id.tv_operator).performClick();
        Intent pick = started(d);
        // The picker is told the operator type through the opType extra, 1 for this prepaid
        // screen.
        assertEquals("1", pick.getStringExtra("opType"));
        ListScreen list = Robolectric.buildActivity(ListScreen.class, pick).setup().get();
        ListView lv = list.findViewById(R.id.list);
        // The picker loads its entries asynchronously; three operators are expected for this type.
        await(() -> lv.getCount() == 3);
        lv.performItemClick(null, 2, 0);
        ShadowActivity picked = shadowOf(list);
        // The picker answers with result code 1. The test delivers that result to the dashboard
        // itself, and the fragment's operator field then shows the choice.
        assertEquals(1, picked.getResultCode());
        shadowOf(d).receiveResult(pick, 1, picked.getResultIntent());
        assertEquals("Vi", text(f, R.id.tv_operator));

        v(f, R.id.tv_circle).performClick();
        Intent zone = started(d);
        assertEquals(CircleZoneActivity.class.getName(), zone.getComponent().getClassName());
        CircleZoneActivity circles = Robolectric.buildActivity(CircleZoneActivity.class, zone).setup().get();
        RecyclerView rv = circles.findViewById(R.id.recycler_view);
        await(() -> rv.getAdapter() != null);
        ((EditText) circles.findViewById(R.id.search_all)).setText("mum");
        await(() -> rv.getAdapter().getItemCount() == 1);
        // The circle list needs a layout pass before position 0 has a view holder to click.
        rv.measure(0, 0);
        rv.layout(0, 0, 320, 480);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The circle picker answers with result code 3, unlike the operator picker's 1.
        assertEquals(3, shadowOf(circles).getResultCode());
        shadowOf(d).receiveResult(zone, 3, shadowOf(circles).getResultIntent());
        assertEquals("Mumbai", text(f, R.id.tv_circle));

        v(f, R.id.tv_browse_plan).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Plans arrive by request, so the amount is awaited after the first plan is picked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> text(f, R.id.et_amount).equals("179"));
    }

    @Test
    public void rOfferPickFillsAmountAndDescription() {
        Dashboard_new d = login("9876543220");
        awaitLists(d);
        RechargeFragment f = openRecharge(d, "Prepaid");
        // The R-offer link is visible on a prepaid screen even before a number is typed.
        assertEquals(View.VISIBLE, v(f, R.id.tv_roffer_plan).getVisibility());
        type(f, R.id.et_number, "9876500001");
        v(f, R.id.tv_roffer_plan).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Picking the first offer fills both the amount and the description view.
        await(() -> text(f, R.id.et_amount).equals("149"));
        assertEquals("Special 1GB/day 24 days", text(f, R.id.desc));
    }

    @Test
    public void numberAndOperatorSetFromOutside() {
        Dashboard_new d = login("9876543220");
        awaitLists(d);
        RechargeFragment f = openRecharge(d, "Prepaid");
        // SetNumber drops the country code, spaces, brackets and dashes. The ten digits left match
        // a stored series, so the operator is filled.
        f.SetNumber("+91 (98765) 12-345");
        assertEquals("Airtel", text(f, R.id.tv_operator));
        f.SetNumber("9123456789"); // a series the app doesn't know
        // A number from an unmatched series clears the operator that the previous number had set.
        assertEquals("", text(f, R.id.tv_operator));
        type(f, R.id.et_amount, "199");
        v(f, R.id.bt_recharge).performClick();
        // With no operator, the recharge stops at the error dialog before any confirmation is
        // shown.
        assertEquals("Please select Operator", awaitSweet(SweetAlertDialog.ERROR_TYPE).getContentText());
        // Non-digits are stripped even when fewer than ten digits remain: "98-7" becomes "987".
        f.SetNumber("98-7");
        assertEquals("987", text(f, R.id.et_number));
        // Calling ItemClick directly, as an operator choice does, makes the circle row visible.
        f.ItemClick("Vi", 3, "", "", "10", "5000", "", "vi.png");
        assertEquals(View.VISIBLE, v(f, R.id.tv_circle).getVisibility());
    }

    @Test
    public void hlrLookupAndPinWhereDoubleFactorIsOn() throws Exception {
        // This user has double factor on, so confirming a recharge asks for a PIN; the record read
        // below is 202.
        Dashboard_new d = login("9876543221");
        awaitLists(d);
        RechargeFragment f = openRecharge(d, "Prepaid");
        // This series is not matched from the stored lists; operator and circle arrive from an HLR
        // lookup request, hence the await.
        type(f, R.id.et_number, "9001234567");
        await(() -> text(f, R.id.tv_operator).equals("Jio"));
        assertEquals("Delhi NCR", text(f, R.id.tv_circle));
        type(f, R.id.et_amount, "239");
        double before = balance("202");
        // A wrong PIN is refused with an error, and the balance check after it shows nothing was
        // debited.
        rechargeAndConfirm(f, "1111");
        assertEquals("Invalid PIN", awaitSweet(SweetAlertDialog.ERROR_TYPE).getContentText());
        assertEquals(before, balance("202"), 0.001);
        type(f, R.id.et_amount, "239");
        // With the right PIN the same recharge goes through and 239 is debited.
        rechargeAndConfirm(f, "4321");
        awaitSweet(SweetAlertDialog.SUCCESS_TYPE);
        assertEquals(before - 239, balance("202"), 0.001);
    }

    @Test
    public void checksBeforeRechargeAndServerRefusal() throws Exception {
        Dashboard_new d = login("9876543222");
        awaitLists(d);
        RechargeFragment f = openRecharge(d, "Prepaid");
        // With every field empty, the operator check fires first, ahead of the number and amount
        // checks.
        v(f, R.id.bt_recharge).performClick();
        assertEquals("Please select Operator", awaitSweet(SweetAlertDialog.ERROR_TYPE).getContentText());

        // 5001 is one above the 10 to 5000 range, so the amount error appears inline in
        // Amounterror rather than in a dialog.
        type(f, R.id.et_number, "9876543219");
        type(f, R.id.et_amount, "5001");
        v(f, R.id.bt_recharge).performClick();
        assertEquals("Enter Amount between 10 to 5000", text(f, R.id.Amounterror));
        ((TextView) v(f, R.id.Amounterror)).setText("");
        // The mic button starts a recognizer activity; the test returns RESULT_OK with the heard
        // text "1,000", and the recharge then gives the same range message.
        v(f, R.id.btnSpeakamt).performClick(); // the amount spoken, heard with grouped digits
        shadowOf(d).receiveResult(started(d), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("1,000"))));
        v(f, R.id.bt_recharge).performClick();
        assertEquals("Enter Amount between 10 to 5000", text(f, R.id.Amounterror));
        // Both a five-digit number and an empty one give the ten-digit error. Hiding the view
        // before each click proves that this click showed it.
        for (String number : new String[]{"98765", ""}) {
            type(f, R.id.et_number, number);
            type(f, R.id.et_amount, "100");
            v(f, R.id.MobileNoError).setVisibility(View.GONE);
            v(f, R.id.bt_recharge).performClick();
            assertEquals(View.VISIBLE, v(f, R.id.MobileNoError).getVisibility());
            assertEquals("Number should be 10 digit", text(f, R.id.MobileNoError));
        }
        // None of these field checks got as far as opening a confirmation dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null);

        double balance = balance("203");
        // The balance must be under the 5000 maximum so that balance + 1 passes the amount check
        // and only the server refuses it: for example, a balance of 850.75 gives an amount of 851.
        assertTrue(balance < 5000);
        type(f, R.id.et_number, "9876543219");
        type(f, R.id.et_amount, String.valueOf((int) balance + 1));
        rechargeAndConfirm(f, null);
        assertEquals("Insufficient balance", awaitSweet(SweetAlertDialog.ERROR_TYPE).getContentText());
        // The refused recharge leaves the balance unchanged.
        assertEquals(balance, balance("203"), 0.001);
    }

    @Test
    public void offerAndSessionFailuresShowTheServersMessage() throws Exception {
        Dashboard_new d = login("9876543220");
        awaitLists(d);
        RechargeFragment f = openRecharge(d, "Prepaid");
        // The R-offer request for this number returns no plans, which is shown as an error dialog.
        type(f, R.id.et_number, "7014123456");
        v(f, R.id.tv_roffer_plan).performClick();
        assertEquals("No plan found", awaitSweet(SweetAlertDialog.ERROR_TYPE).getContentText());
        // Dismissed so that awaitSweet below cannot return this still-showing error dialog in
        // place of the session error.
        ShadowDialog.getLatestDialog().dismiss();

        // Changing the user's sessionID on ApiServer makes the next request, sent with the session
        // stored at login, fail as expired.
        ApiServer.start().userById("201").addProperty("sessionID", "ended");
        type(f, R.id.et_amount, "179");
        rechargeAndConfirm(f, null);
        assertEquals("Session expired, please login again", awaitSweet(SweetAlertDialog.ERROR_TYPE).getContentText());
    }

    @Test
    public void postpaidHidesPlansAndListsPostpaidOperators() {
        Dashboard_new d = login("9876543220");
        awaitLists(d);
        RechargeFragment f = openRecharge(d, "Postpaid");
        // Postpaid hides the browse-plans link.
        assertEquals(View.GONE, v(f, R.id.tv_browse_plan).getVisibility());
        type(f, R.id.et_number, "9876512345");
        // A series that filled the operator on the prepaid screen leaves it empty on the postpaid
        // one.
        assertEquals("", text(f, R.id.tv_operator));
        v(f, R.id.tv_operator).performClick();
        ListScreen list = Robolectric.buildActivity(ListScreen.class, started(d)).setup().get();
        // The postpaid picker lists two operators, where prepaid lists three.
        assertEquals(2, ((ListView) list.findViewById(R.id.list)).getCount());
    }
}
