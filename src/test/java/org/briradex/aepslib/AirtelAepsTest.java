package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.briradex.aepslib.aeps.IciciMiniStatement;
import org.briradex.aepslib.aeps.airtelaeps.AirtelAepsReceipt;
import org.briradex.aepslib.aeps.airtelaeps.Airtelbalanceinquiryactivity;
import org.briradex.aepslib.aeps.airtelaeps.Airtelcashwithdrawlactivity;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AirtelAepsTest extends AepsTest {

    @Test
    public void balanceEnquiryEndsInReceiptAndResultForTheApp() throws Exception {
        Activity be = airtel(R.id.btn_balance_enquiry, MEENA, MEENA_MOBILE, Airtelbalanceinquiryactivity.class);
        // The biometric check in airtel() stores the access token in this static field, and later
        // requests read it from there.
        assertNotNull(DashboardActivity.accesstokenAirtel);
        assertEquals("Welcome Meena Sharma !", ((TextView) be.findViewById(R.id.tv_customerName)).getText().toString());
        pickBank(be);
        type(be, R.id.AadharNumberEditText, MEENA);
        // neither this screen nor the biometric check writes the Aadhaar number to the log
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(MEENA)));
        be.findViewById(R.id.btn_inquiry_submit_airtel).performClick();
        consent();
        capture(be);
        Activity receipt = next(be, AirtelAepsReceipt.class);
        // Amounts arrive in the receipt's extras as strings with two decimals.
        assertEquals("3000.00", receipt.getIntent().getStringExtra("Balance"));
        assertEquals("State Bank of India", receipt.getIntent().getStringExtra("bankName"));
        assertEquals("Transaction Successful", ((TextView) receipt.findViewById(R.id.txt_status)).getText().toString());

        // Done starts the dashboard again. Delivering that intent with newIntent makes the
        // dashboard set RESULT_OK, status "001" and a JSON array response for the host app.
        receipt.findViewById(R.id.btn_done).performClick();
        Intent back = shadowOf(receipt).getNextStartedActivity();
        dashboard.newIntent(back);
        Intent result = shadowOf(dashboard.get()).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(dashboard.get()).getResultCode());
        assertEquals("001", result.getStringExtra("StatusCode"));
        // The Response extra is a JSON array, and its first entry's CustNo is the customer's
        // mobile.
        assertEquals(MEENA_MOBILE, new JSONArray(result.getStringExtra("Response")).getJSONObject(0).getString("CustNo"));
    }

    @Test
    public void cashWithdrawalKeepsTheBalanceAndShowsInMiniStatement() {
        Activity cw = airtel(R.id.btn_cash_withdrawal, RAVI, RAVI_MOBILE, Airtelcashwithdrawlactivity.class);
        pickBank(cw);
        type(cw, R.id.AadharNumberEditText_airtel, RAVI);
        cw.findViewById(R.id.addDenomination1).performClick();
        cw.findViewById(R.id.addDenomination2).performClick();
        // The two quick-add buttons together add 1500 to an empty field.
        assertEquals("1500", ((EditText) cw.findViewById(R.id.edit_amount_airtel)).getText().toString());
        cw.findViewById(R.id.btn_cash_submit_airtel).performClick();
        consent();
        capture(cw);
        Activity receipt = next(cw, AirtelAepsReceipt.class);
        assertEquals("1500.00", receipt.getIntent().getStringExtra("TxnAmount"));
        // The receipt shows the balance after the withdrawal, and the mini statement below must
        // report the same figure.
        assertEquals("11000.00", receipt.getIntent().getStringExtra("Balance"));

        // A second airtel() call launches a new dashboard. The mini statement button opens the
        // same balance screen with a different label.
        Activity ms = airtel(R.id.btn_mini_statement, RAVI, RAVI_MOBILE, Airtelbalanceinquiryactivity.class);
        assertEquals("Mini Statement", ((TextView) ms.findViewById(R.id.btn_airtel_text)).getText().toString());
        pickBank(ms);
        type(ms, R.id.AadharNumberEditText, RAVI);
        ms.findViewById(R.id.btn_inquiry_submit_airtel).performClick();
        consent();
        capture(ms);
        Activity statement = next(ms, IciciMiniStatement.class);
        assertEquals("11000.00", statement.getIntent().getStringExtra("Balance"));
        assertTrue(((TextView) statement.findViewById(R.id.txt_ministatement)).getText().toString().contains("CW 1500.00"));
    }

    @Test
    public void cashWithdrawalLimitsAndServerRefusal() {
        Activity cw = airtel(R.id.btn_cash_withdrawal, SUNITA, SUNITA_MOBILE, Airtelcashwithdrawlactivity.class);
        type(cw, R.id.AadharNumberEditText_airtel, SUNITA);
        type(cw, R.id.edit_amount_airtel, "50");
        // no bank picked yet: submit stays off
        assertFalse(cw.findViewById(R.id.btn_cash_submit_airtel).isClickable());
        pickBank(cw);
        cw.findViewById(R.id.btn_cash_submit_airtel).performClick();
        // Amount limits are checked on screen before any consent or capture: 50 falls below the
        // minimum and 10001 above the maximum.
        snackbar(cw, "Amount should be more than \u20b9100!");
        type(cw, R.id.edit_amount_airtel, "10001");
        cw.findViewById(R.id.btn_cash_submit_airtel).performClick();
        snackbar(cw, "Amount should be less than \u20b910000!");
        // quick-add stops at the maximum
        type(cw, R.id.edit_amount_airtel, "9000");
        // If a quick-add would take the amount past the maximum, the field keeps its old value and
        // a snackbar is shown.
        cw.findViewById(R.id.addDenomination3).performClick();
        snackbar(cw, "Amount Should be less than \u20b910000!");
        assertEquals("9000", ((EditText) cw.findViewById(R.id.edit_amount_airtel)).getText().toString());
        // a note added to an amount with paise keeps them
        type(cw, R.id.edit_amount_airtel, "99.50");
        cw.findViewById(R.id.addDenomination1).performClick();
        // The sum drops trailing zeros: 99.50 plus the 500 note shows as 599.5.
        assertEquals("599.5", ((EditText) cw.findViewById(R.id.edit_amount_airtel)).getText().toString());
        type(cw, R.id.edit_amount_airtel, "9000");
        // within the limits, over the customer's balance: the server refuses
        cw.findViewById(R.id.btn_cash_submit_airtel).performClick();
        consent();
        capture(cw);
        snackbar(cw, "Insufficient balance");
    }

    @Test
    public void refusalsOfTheServerAndTheRdService() {
        // Clearing the static token makes sure this scan does not reuse a session left by an
        // earlier test.
        DashboardActivity.accesstokenAirtel = null;
        Activity scan = next(clicked(R.id.btn_balance_enquiry), org.briradex.aepslib.aeps.airtelaeps.AirtelScanverifyactivity.class);
        // This twelve-digit number fails the Verhoeff check, so it is rejected on screen before
        // any consent.
        type(scan, R.id.EditText_Aadhar_Number, "234567890125");
        scan.findViewById(R.id.btn_scan_verify).performClick();
        snackbar(scan, "Please enter valid Aadhar Number!");
        // the RD service reports an error: no call is made
        type(scan, R.id.EditText_Aadhar_Number, "567890123458");
        scan.findViewById(R.id.btn_scan_verify).performClick();
        consent();
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("PID_DATA",
                "<PidData><Resp errCode=\"720\" errInfo=\"Device not ready\"/></PidData>"));
        snackbar(scan, "720 : Mantra Device not ready");
        // an Aadhaar number no bank account has
        scan.findViewById(R.id.btn_scan_verify).performClick();
        consent();
        capture(scan);
        snackbar(scan, "Aadhaar number is not linked to any bank account");

        Activity mobile = airtel(R.id.btn_balance_enquiry, RAVI, RAVI_MOBILE, Airtelbalanceinquiryactivity.class);
        // a transaction without a valid access token
        DashboardActivity.accesstokenAirtel = "expired";
        pickBank(mobile);
        type(mobile, R.id.AadharNumberEditText, RAVI);
        mobile.findViewById(R.id.btn_inquiry_submit_airtel).performClick();
        consent();
        capture(mobile);
        snackbar(mobile, "Access token is not valid");
    }

    /**
     * Launches a dashboard with MANTRA selected, clicks the button and returns the dashboard, so
     * next() can follow the screen it started.
     */
    private DashboardActivity clicked(int button) {
        dashboard(MANTRA).findViewById(button).performClick();
        return dashboard.get();
    }
}
