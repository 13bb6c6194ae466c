package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.briradex.aepslib.aeps.airtelaeps.Airtelbalanceinquiryactivity;
import org.briradex.aepslib.aeps.verification.AadhaarValidationbio;
import org.briradex.aepslib.other.AllString;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AadhaarValidationTest extends AepsTest {

    @Test
    public void aadhaarAndMobileValidationWithMorpho() {
        // With MORPHO selected, the screen first sends an INFO request and then the capture.
        // capture() answers both steps in one call.
        DashboardActivity d = dashboard(MORPHO);
        d.findViewById(R.id.btn_aadhaar_validation).performClick();
        Activity avb = next(d, AadhaarValidationbio.class);
        type(avb, R.id.EditText_Aadhar_Number_var, SUNITA);
        type(avb, R.id.EditText_Mobile_Number_ver, RAVI_MOBILE);
        ((CheckBox) avb.findViewById(R.id.consentPermission_var)).setChecked(true);
        avb.findViewById(R.id.btn_valid_verify).performClick();
        capture(avb);
        // another customer's mobile: failed, the form stays for another try
        Dialog failed = resultDialog("Failed");
        // the progress dialog has gone: only the result shows
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        failed.findViewById(R.id.btn_verify).performClick();
        assertFalse(avb.isFinishing());

        // Only the mobile changes here. The Aadhaar number and the ticked consent from the failed
        // attempt are reused.
        type(avb, R.id.EditText_Mobile_Number_ver, SUNITA_MOBILE);
        avb.findViewById(R.id.btn_valid_verify).performClick();
        capture(avb);
        resultDialog("Success").findViewById(R.id.btn_verify).performClick();
        // On success the screen starts the dashboard again with fromReceipt set and finishes
        // itself, instead of returning a result.
        Intent back = shadowOf(avb).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("fromReceipt", false));
        assertTrue(avb.isFinishing());
    }

    /**
     * Polls until the newest dialog is showing and its title is exactly the given text, so a
     * progress dialog or an older dialog is never returned. The latest dialog is read again after
     * the wait.
     */
    private static Dialog resultDialog(String title) {
        await(() -> {
            TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
            return t != null && t.getText().toString().equals(title) && ShadowDialog.getLatestDialog().isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void leavingAFlowHandsTheBackPressCodeToTheApp() {
        DashboardActivity d = dashboard(MANTRA);
        d.findViewById(R.id.btn_aadhaar_validation).performClick();
        Activity avb = next(d, AadhaarValidationbio.class);
        avb.onBackPressed();
        // Answering no keeps the screen open. The close control then raises the same confirmation,
        // and yes finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertFalse(avb.isFinishing());
        avb.findViewById(R.id.cross).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(avb.isFinishing());
        // Feeds the finished screen's result back into the dashboard, which then sets its own
        // result carrying the back-press code for the host app.
        shadowOf(d).receiveResult(avb.getIntent(), shadowOf(avb).getResultCode(), shadowOf(avb).getResultIntent());
        assertEquals(AllString.BackPressErrorCode, shadowOf(d).getResultIntent().getStringExtra("StatusCode"));

        // the Airtel screens leave through the shared confirmation
        Activity be = airtel(R.id.btn_balance_enquiry, RAVI, RAVI_MOBILE, Airtelbalanceinquiryactivity.class);
        be.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(be.isFinishing());
        // 0 is Activity.RESULT_CANCELED, and the Message extra carries the back-press text.
        assertEquals(0, shadowOf(be).getResultCode());
        assertEquals(AllString.BackPressErrorMsg, shadowOf(be).getResultIntent().getStringExtra("Message"));
    }
}
