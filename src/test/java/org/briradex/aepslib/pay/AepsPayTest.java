/*
 * Walks the AEPS library's Aadhaar Pay, Kotak withdrawal and eKYC flows under Robolectric by
 * clicking views and typing into fields, then building each next screen from the intent the
 * previous one started, so a test moves through the app one activity at a time. Requests for a
 * result, the bank list pick and the fingerprint capture, are answered by hand through answer.
 * RdServiceStandIn builds the capture reply unless a test passes its own. Outcomes are checked on
 * screen and in AepsPayApi.data, whose balances and eKYC records change as a flow runs. await,
 * from the base class, covers each wait for a server reply or a started screen.
 */
package org.briradex.aepslib.pay;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvevia.rechargeguru.AppTest;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.Aadharpay.AadhaarpayBankselectionActivity;
import org.briradex.aepslib.aeps.Aadharpay.AadharpayRecepitActivity;
import org.briradex.aepslib.aeps.Aadharpay.CustomerRegistrationActivity;
import org.briradex.aepslib.aeps.Aadharpay.KotakAadharPayRecept;
import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.aeps.CustomerRegisterActivity;
import org.briradex.aepslib.aeps.Ekyc.CaptureEkycBIometric;
import org.briradex.aepslib.aeps.Ekyc.EkycSendOtpActivity;
import org.briradex.aepslib.aeps.Ekyc.EnterekycOtpActivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakCashWithdrawActivity;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;

import apiserver.AepsPayApi;
import apiserver.ApiServer;
import rdservice.RdServiceStandIn;

/**
 * Aadhaar Pay, the Kotak withdrawal receipt and eKYC as the AEPS dashboard opens them, against the
 * server replacement, with the RD service stand-in answering the fingerprint captures.
 */
@RunWith(RobolectricTestRunner.class)
public class AepsPayTest extends AppTest {
    /**
     * The Robolectric application, used as the context for every intent and for the package and
     * permission changes the tests make through its shadow.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private DashboardActivity dashboard;

    /** The dashboard as Home opens it for user 101's BC, with the Mantra device chosen. */
    @Before
    public void openDashboard() {
        // Built with a BC id, so dashboard() also adds the salt and secret keys.
        dashboard = dashboard("BC101");
        // Registering a package named com.mantra.rdservice makes the shadow package manager report
        // it as installed for the rest of the test.
        PackageInfo mantra = new PackageInfo();
        mantra.packageName = "com.mantra.rdservice";
        shadowOf(app.getPackageManager()).installPackage(mantra);
    }

    private DashboardActivity dashboard(String bcId) {
        Intent in = new Intent(app, DashboardActivity.class).putExtra("BcId", bcId).putExtra("UserId", "101")
                .putExtra("Phone1", "9876543210").putExtra("cpid", "CP101");
        // With a null bcId the BcId extra is still put, holding null, but saltKey and secretKey
        // are left out; this is how aLookUpWithoutTheBcsKeysFindsNoData gets a BC without keys.
        if (bcId != null) in.putExtra("saltKey", "salt-101").putExtra("secretKey", "sk-101");
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class, in).setup().get();
        ((Spinner) d.findViewById(R.id.device_spinner)).setSelection(1);
        // Runs the messages pending on the main looper, so the spinner selection and any work the
        // setup posted have taken effect before a test clicks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    /** The screen an activity started next, opened with the intent it was given. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-element array holds the intent because the lambda passed to await cannot assign a
        // local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so consecutive calls walk the
        // started activities in order and the same screen is never returned twice; the loop ends
        // once one has been started.
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Checking the class name stops a flow that went to the wrong screen before that activity
        // is built.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // The target is built from the very intent the app started, so its extras reach the new
        // screen as they would on a device.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Answers the activity's pending request for a result (bank list pick or RD capture). */
    private static void answer(Activity from, Intent result) {
        // Takes, and removes, the oldest pending request for a result.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // Robolectric also records a request for a result among the plainly started activities;
        // popping it here keeps a later next() from meeting the bank list or capture intent
        // instead of the screen that follows.
        shadowOf(from).getNextStartedActivity();
        // Delivering the result against the request's own intent lets the activity match it to the
        // request code it used; with a null result, RdServiceStandIn.answer builds the capture
        // reply from that request.
        shadowOf(from).receiveResult(request.intent, RESULT_OK, result != null ? result : RdServiceStandIn.answer(request.intent));
    }

    private static Intent bank(Activity from, int position) {
        // Peeks rather than takes, because fill and withdraw300 call bank inside the argument to
        // answer, which must still find this same request afterwards.
        ShadowActivity.IntentForResult request = shadowOf(from).peekNextStartedActivityForResult();
        BankSelectionActivity banks = Robolectric.buildActivity(BankSelectionActivity.class, request.intent).setup().get();
        ListView list = banks.findViewById(R.id.bankList);
        // The list is filled from the server's reply, so the click waits until an adapter is set.
        await(() -> list.getAdapter() != null);
        // In withdraw300 position 1 picks the bank the Kotak receipt later shows as HDFC Bank.
        list.performItemClick(null, position, position);
        // The result the list screen set is returned for answer to deliver.
        return shadowOf(banks).getResultIntent();
    }

    private static boolean shows(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views under this activity's own window whose text contains the
        // string, ignoring case; dialogs have windows of their own and are not searched.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Types the text key by key, as the fields' formatting sees it. */
    private static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        // Clearing first lets a test retype a field; each append then reaches the field's text
        // watchers as one keystroke, so "567890123458" ends up shown as "5678-9012-3458" and
        // "9000000042" as "900 000 0042".
        field.setText("");
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
    }

    private static String text(Object from, int id) {
        // Activities and dialogs share no type with findViewById, so the object is cast; anything
        // else throws ClassCastException. EditText extends TextView, so input fields can be read
        // too.
        View v = from instanceof Activity ? ((Activity) from).findViewById(id) : ((Dialog) from).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static double balance(String aadhaar) {
        // Reads the balance straight from the server's account data, which transactions change in
        // place, so before-and-after values show what was actually debited.
        for (JsonElement e : AepsPayApi.data.getAsJsonArray("accounts"))
            if (e.getAsJsonObject().get("aadhaar").getAsString().equals(aadhaar)) return e.getAsJsonObject().get("balance").getAsDouble();
        // -1 means no account has that Aadhaar number.
        return -1;
    }

    /** Aadhaar Pay's screen as the look-up opens it for a known customer. */
    private AadhaarpayBankselectionActivity payScreen() {
        // Built directly, skipping the dashboard and look-up, with the PID data
        // AuthorizedSingleton holds at that moment.
        return Robolectric.buildActivity(AadhaarpayBankselectionActivity.class, new Intent(app, AadhaarpayBankselectionActivity.class)
                .putExtra("customerName", "Mohan Lal").putExtra("edit_mobile_verify", "9000000001")
                .putExtra("IciciPidData", AuthorizedSingleton.getInstance().getBiopidtxn())).setup().get();
    }

    /** Fills Aadhaar Pay's screen: SBI, the Aadhaar number and the amount. */
    private static void fill(AadhaarpayBankselectionActivity pay, String aadhaar, String amount) {
        // Tapping the bank row starts the bank list for a result; bank answers it with the first
        // row before the Aadhaar and amount are typed.
        pay.findViewById(R.id.BankLayout).performClick();
        answer(pay, bank(pay, 0));
        type(pay, R.id.AadharNumberEditText, aadhaar);
        type(pay, R.id.edit_amount, amount);
    }

    @Test
    public void aadhaarPayPaysFromTheCustomersAccountAndSharesTheReceipt() {
        // Read before the flow starts, so the later check sees exactly the 500 this payment
        // debits.
        double before = balance("567890123458");
        dashboard.findViewById(R.id.btn_aadhaar_pay).performClick();
        // The dashboard's request is only peeked, so next() still finds it; the intent is kept to
        // hand the final result back at the end.
        Intent flow = shadowOf(dashboard).peekNextStartedActivityForResult().intent;
        CustomerRegistrationActivity lookup = next(dashboard, CustomerRegistrationActivity.class);
        type(lookup, R.id.edit_mobile_verify, "9000000001");
        lookup.findViewById(R.id.btn_proceed).performClick();
        AadhaarpayBankselectionActivity pay = next(lookup, AadhaarpayBankselectionActivity.class);
        assertEquals("Mohan Lal", text(pay, R.id.tv_customerName));

        fill(pay, "567890123458", "500");
        assertEquals("5678-9012-3458", text(pay, R.id.AadharNumberEditText));
        // the Aadhaar number is not written to the log
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("567890123458")));
        pay.findViewById(R.id.btn_proceed).performClick();
        // Proceed opens the consent dialog; its checkbox must be ticked before submit, which
        // starts the fingerprint capture that answer then completes with RdServiceStandIn's reply.
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.consentPermission).performClick();
        consent.findViewById(R.id.consentSubmitButton).performClick();
        answer(pay, null);

        AadharpayRecepitActivity receipt = next(pay, AadharpayRecepitActivity.class);
        assertEquals("Successfully paid", text(receipt, R.id.txtsuccssorfailed));
        assertEquals("500.00", text(receipt, R.id.txtamount));
        // Only the last four digits appear on the receipt.
        assertEquals("XXXX-XXXX-3458", text(receipt, R.id.txtaadhar));
        assertEquals(before - 500, balance("567890123458"), 0.001);

        // READ_EXTERNAL_STORAGE is granted before the share button is pressed; the checks below
        // expect the share to go ahead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        receipt.findViewById(R.id.btnshare).performClick();
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, as a chooser does;
        // getNextStartedActivity also removes it from the queue.
        Intent share = shadowOf(receipt).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // back: another payment for the same customer; leaving it hands the result to the dashboard
        receipt.onBackPressed();
        AadhaarpayBankselectionActivity again = next(receipt, AadhaarpayBankselectionActivity.class);
        assertEquals("Mohan Lal", text(again, R.id.tv_customerName));
        again.onBackPressed();
        // Back on the pay screen asks for confirmation; btn_yes confirms leaving.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Each activity here is built on its own, so the pay screen's result code and intent are
        // handed to the dashboard by hand against the request kept in flow; the dashboard then
        // sets its own result, with StatusCode 998.
        shadowOf(dashboard).receiveResult(flow, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals("998", shadowOf(dashboard).getResultIntent().getStringExtra("StatusCode"));
    }

    @Test
    public void anUnregisteredCustomerIsRegisteredAndGoesOnToPay() {
        dashboard.findViewById(R.id.btn_aadhaar_pay).performClick();
        CustomerRegistrationActivity lookup = next(dashboard, CustomerRegistrationActivity.class);
        type(lookup, R.id.edit_mobile_verify, "9000000042");
        assertEquals("900 000 0042", text(lookup, R.id.edit_mobile_verify));
        lookup.findViewById(R.id.btn_proceed).performClick();
        // An unknown mobile number leads to the registration screen instead of Aadhaar Pay.
        CustomerRegisterActivity register = next(lookup, CustomerRegisterActivity.class);
        register.findViewById(R.id.btn_register).performClick();
        // An empty name is refused on screen and nothing is started.
        await(() -> shows(register, "Please enter customer's name!"));
        type(register, R.id.edit_customer_name, "Geeta Rani");
        register.findViewById(R.id.btn_register).performClick();
        AadhaarpayBankselectionActivity pay = next(register, AadhaarpayBankselectionActivity.class);
        assertEquals("Geeta Rani", text(pay, R.id.tv_customerName));

        // registered: the next look-up finds the customer
        CustomerRegistrationActivity again = Robolectric.buildActivity(CustomerRegistrationActivity.class).setup().get();
        type(again, R.id.edit_mobile_verify, "9000000042");
        again.findViewById(R.id.btn_proceed).performClick();
        assertEquals("Geeta Rani", text(next(again, AadhaarpayBankselectionActivity.class), R.id.tv_customerName));
    }

    @Test
    public void aLookUpWithoutTheBcsKeysFindsNoData() {
        DashboardActivity noKeys = dashboard(null);
        noKeys.findViewById(R.id.btn_aadhaar_pay).performClick();
        CustomerRegistrationActivity lookup = next(noKeys, CustomerRegistrationActivity.class);
        type(lookup, R.id.edit_mobile_verify, "9000000001");
        lookup.findViewById(R.id.btn_proceed).performClick();
        // The look-up shows "Data not found!", and no screen is started after it.
        await(() -> shows(lookup, "Data not found!"));
        assertNull(shadowOf(lookup).getNextStartedActivity());
    }

    @Test
    public void theAmountMustBeWithinTheLimitsAndTheAadhaarNumberValid() {
        AadhaarpayBankselectionActivity pay = payScreen();
        type(pay, R.id.AadharNumberEditText, "567890123458");
        type(pay, R.id.edit_amount, "100");
        // Aadhaar and amount alone do not make proceed clickable while no bank is chosen.
        assertFalse(pay.findViewById(R.id.btn_proceed).isClickable());
        fill(pay, "567890123458", "99");
        // With a bank chosen the button is clickable even for 99, so the amount limits are checked
        // only on the click.
        assertTrue(pay.findViewById(R.id.btn_proceed).isClickable());
        pay.findViewById(R.id.btn_proceed).performClick();
        await(() -> shows(pay, "Amount should be more than ₹100!"));
        type(pay, R.id.edit_amount, "10001");
        pay.findViewById(R.id.btn_proceed).performClick();
        await(() -> shows(pay, "Amount should be less than ₹10000!"));
        // 10000 is accepted as the upper limit, so the Aadhaar check is reached next.
        type(pay, R.id.edit_amount, "10000");
        // Differs from the valid number only in the last digit, and is refused.
        type(pay, R.id.AadharNumberEditText, "567890123457");
        pay.findViewById(R.id.btn_proceed).performClick();
        await(() -> shows(pay, "Please enter valid Aadhar Number!"));
        // None of the refusals above opened the consent bottom sheet.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);

        type(pay, R.id.AadharNumberEditText, "567890123458");
        // 100 passes as the lowest amount, so the consent dialog opens.
        type(pay, R.id.edit_amount, "100");
        pay.findViewById(R.id.btn_proceed).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        // Submit stays disabled until the consent checkbox is ticked.
        assertFalse(consent.findViewById(R.id.consentSubmitButton).isEnabled());
        consent.findViewById(R.id.consentPermission).performClick();
        assertTrue(consent.findViewById(R.id.consentSubmitButton).isEnabled());
    }

    @Test
    public void kotakWithdrawalsShowTheirReceiptAndComeBack() {
        // The second withdrawal below fails for insufficient funds after the first takes 300, so
        // this account's starting balance must be at least 300 and below 600.
        double before = balance("678901234560");
        dashboard.findViewById(R.id.btn_kotak_cash_withdrawal).performClick();
        KotakCashWithdrawActivity withdraw = next(dashboard, KotakCashWithdrawActivity.class);
        type(withdraw, R.id.edit_mobile_verify, "9000000001");
        // withdraw300 picks the second bank, which the receipt names HDFC Bank.
        KotakAadharPayRecept receipt = withdraw300(withdraw);
        assertEquals("Successfully paid", text(receipt, R.id.txtsuccssorfailed));
        assertEquals("HDFC Bank", text(receipt, R.id.txtbankname));
        assertEquals(before - 300, balance("678901234560"), 0.001);

        // back to the withdrawal with the customer kept; 300 more is beyond the balance
        receipt.onBackPressed();
        // Back from the receipt opens a new withdrawal screen with the customer's mobile number
        // kept, unformatted.
        KotakCashWithdrawActivity again = next(receipt, KotakCashWithdrawActivity.class);
        assertEquals("9000000001", text(again, R.id.edit_mobile_verify));
        // The same 300 now exceeds what is left; the failed attempt leaves the balance where the
        // first withdrawal put it.
        KotakAadharPayRecept failed = withdraw300(again);
        assertEquals("Transaction Failed", text(failed, R.id.txtsuccssorfailed));
        assertEquals("Insufficient funds", text(failed, R.id.txtremarks));
        assertEquals(before - 300, balance("678901234560"), 0.001);
    }

    /** Picks the bank, enters the customer's Aadhaar and 300 and proceeds; the receipt it opens. */
    private KotakAadharPayRecept withdraw300(KotakCashWithdrawActivity withdraw) {
        withdraw.findViewById(R.id.BankLayout).performClick();
        answer(withdraw, bank(withdraw, 1));
        type(withdraw, R.id.AadharNumberEditText, "678901234560");
        type(withdraw, R.id.edit_amount, "300");
        withdraw.findViewById(R.id.btn_proceed).performClick();
        // The capture request is answered with RdServiceStandIn's reply; only then is the receipt
        // started.
        answer(withdraw, null);
        return next(withdraw, KotakAadharPayRecept.class);
    }

    /** Sends the OTP for a customer; the OTP screen it opens. */
    private EnterekycOtpActivity sendOtp(EkycSendOtpActivity send) {
        type(send, R.id.edit_mobile, "9000000001");
        type(send, R.id.edit_aadhaar, "567890123458");
        send.findViewById(R.id.btn_send_otp).performClick();
        // The OTP screen receives the PrimaryKeyId extra that otpSentFor matches against.
        return next(send, EnterekycOtpActivity.class);
    }

    /** The eKYC's success or failure dialog, once the server has answered. */
    private static Dialog doneDialog() {
        // Waits until the latest dialog has a tv_title, which marks the success or failure dialog
        // and not an earlier one.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String otpSentFor(EnterekycOtpActivity screen) {
        // Looks up the eKYC record whose PrimaryKeyId matches the screen's extra; the resend test
        // calls this again after a resend to get the OTP the server holds at that point.
        for (JsonElement e : AepsPayApi.data.getAsJsonArray("ekyc")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("PrimaryKeyId").getAsString().equals(screen.getIntent().getStringExtra("PrimaryKeyId"))) return t.get("otp").getAsString();
        }
        // null when the server has no record for that id.
        return null;
    }

    @Test
    public void ekycChecksTheOtpAndTheFingerprint() {
        dashboard.findViewById(R.id.btn_ekyc).performClick();
        EnterekycOtpActivity otp = sendOtp(next(dashboard, EkycSendOtpActivity.class));
        assertTrue(text(otp, R.id.text_no).endsWith("sent to 9000000001"));
        // Enters exactly the OTP the server issued.
        type(otp, R.id.otp_view_, otpSentFor(otp));
        otp.findViewById(R.id.btn_submit).performClick();
        CaptureEkycBIometric capture = next(otp, CaptureEkycBIometric.class);
        capture.findViewById(R.id.btn_submit_aadhar).performClick();
        // A null result lets RdServiceStandIn supply a complete capture.
        answer(capture, null);
        Dialog done = doneDialog();
        assertEquals("Success", text(done, R.id.tv_title));
        assertEquals("eKYC completed successfully", text(done, R.id.tv_success_message));
        // Verify returns to the dashboard, flagged with fromReceipt.
        done.findViewById(R.id.btn_verify).performClick();
        Intent home = shadowOf(capture).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("fromReceipt", false));
    }

    @Test
    public void aWrongOtpIsRefusedAResentOneWorksAndAMissingFingerprintFails() {
        EnterekycOtpActivity otp = sendOtp(Robolectric.buildActivity(EkycSendOtpActivity.class).setup().get());
        // Submit is not clickable while the OTP field is empty.
        assertFalse(otp.findViewById(R.id.btn_submit).isClickable());
        String first = otpSentFor(otp);
        // Types a code sure to differ from the one sent: "1111111" when the sent OTP is "0000000",
        // otherwise "0000000".
        type(otp, R.id.otp_view_, first.equals("0000000") ? "1111111" : "0000000");
        assertTrue(otp.findViewById(R.id.btn_submit).isClickable());
        otp.findViewById(R.id.btn_submit).performClick();
        await(() -> shows(otp, "Invalid OTP"));

        TextView resend = otp.findViewById(R.id.text_resned);
        resend.performClick();
        // Resending disables the link while its countdown runs.
        await(() -> !resend.isEnabled());
        assertEquals("RESEND IN 20", resend.getText().toString());
        // idleFor advances the looper's clock; after 10 of the 20 seconds the label reads 10, and
        // 11 more end the countdown and re-enable the link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("RESEND IN 10", resend.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals("RESEND OTP", resend.getText().toString());
        assertTrue(resend.isEnabled());

        // After the resend the server holds a new OTP, so it is read again.
        type(otp, R.id.otp_view_, otpSentFor(otp));
        otp.findViewById(R.id.btn_submit).performClick();
        CaptureEkycBIometric capture = next(otp, CaptureEkycBIometric.class);
        capture.findViewById(R.id.btn_submit_aadhar).performClick();
        // The request is peeked so answer can still take it with the altered reply.
        ShadowActivity.IntentForResult request = shadowOf(capture).peekNextStartedActivityForResult();
        Intent noData = RdServiceStandIn.answer(request.intent);
        // Empties the Data element of type X in the PID_DATA XML and keeps the rest of the
        // capture, so the server gets a capture without that data.
        noData.putExtra("PID_DATA", noData.getStringExtra("PID_DATA").replaceAll("<Data type=\"X\">[^<]*</Data>", "<Data type=\"X\"></Data>"));
        answer(capture, noData);
        Dialog failed = doneDialog();
        assertEquals("Failed", text(failed, R.id.tv_title));
        // Verify on the failure dialog only dismisses it; nothing is started.
        failed.findViewById(R.id.btn_verify).performClick();
        assertFalse(failed.isShowing());
        assertNull(shadowOf(capture).getNextStartedActivity());
    }

    @Test
    public void serverFailuresAreReported() throws Exception {
        ApiServer server = ApiServer.start();
        // Both paths below get this handler, so each call to them fails on the server.
        ApiServer.Handler down = r -> {
            throw new IllegalStateException("down");
        };
        try {
            server.on("AEPS/GetCustomersDetailsbyMobile", down);
            server.on("AEPS/AadharPay", down);
            CustomerRegistrationActivity lookup = Robolectric.buildActivity(CustomerRegistrationActivity.class).setup().get();
            type(lookup, R.id.edit_mobile_verify, "9000000001");
            lookup.findViewById(R.id.btn_proceed).performClick();
            // The look-up reports a server error instead of "Data not found!".
            await(() -> shows(lookup, "Server Error.Please try again later"));

            double before = balance("567890123458");
            // Built directly, since the failing look-up cannot open it.
            AadhaarpayBankselectionActivity pay = payScreen();
            fill(pay, "567890123458", "200");
            pay.findViewById(R.id.btn_proceed).performClick();
            Dialog consent = ShadowDialog.getLatestDialog();
            consent.findViewById(R.id.consentPermission).performClick();
            consent.findViewById(R.id.consentSubmitButton).performClick();
            answer(pay, null);
            await(() -> shows(pay, "Something went wrong.Please try again later."));
            // The failed payment leaves the balance unchanged.
            assertEquals(before, balance("567890123458"), 0.001);
        } finally {
            // Registers AepsPayApi on the server again, in finally, so it runs even when an
            // assertion above fails.
            AepsPayApi.register(server);
        }
    }
}
