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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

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
    private final Application app = ApplicationProvider.getApplicationContext();
    private DashboardActivity dashboard;

    /** The dashboard as Home opens it for user 101's BC, with the Mantra device chosen. */
    @Before
    public void openDashboard() {
        dashboard = dashboard("BC101");
        for (String pkg : new String[]{"com.mantra.rdservice", "com.scl.rdservice"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    private DashboardActivity dashboard(String bcId) {
        Intent in = new Intent(app, DashboardActivity.class).putExtra("BcId", bcId).putExtra("UserId", "101")
                .putExtra("Phone1", "9876543210").putExtra("cpid", "CP101");
        if (bcId != null) in.putExtra("saltKey", "salt-101").putExtra("secretKey", "sk-101");
        DashboardActivity d = Robolectric.buildActivity(DashboardActivity.class, in).setup().get();
        ((Spinner) d.findViewById(R.id.device_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    /** The screen an activity started next, opened with the intent it was given. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Answers the activity's pending request for a result (bank list pick or RD capture). */
    private static void answer(Activity from, Intent result) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        shadowOf(from).receiveResult(request.intent, RESULT_OK, result != null ? result : RdServiceStandIn.answer(request.intent));
    }

    private static Intent bank(Activity from, int position) {
        ShadowActivity.IntentForResult request = shadowOf(from).peekNextStartedActivityForResult();
        BankSelectionActivity banks = Robolectric.buildActivity(BankSelectionActivity.class, request.intent).setup().get();
        ListView list = banks.findViewById(R.id.bankList);
        await(() -> list.getAdapter() != null);
        list.performItemClick(null, position, position);
        return shadowOf(banks).getResultIntent();
    }

    private static boolean shows(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Types the text key by key, as the fields' formatting sees it. */
    private static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.setText("");
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
    }

    private static String text(Object from, int id) {
        View v = from instanceof Activity ? ((Activity) from).findViewById(id) : ((Dialog) from).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static double balance(String aadhaar) {
        for (JsonElement e : AepsPayApi.data.getAsJsonArray("accounts"))
            if (e.getAsJsonObject().get("aadhaar").getAsString().equals(aadhaar)) return e.getAsJsonObject().get("balance").getAsDouble();
        return -1;
    }

    /** Fills Aadhaar Pay's screen: SBI, the Aadhaar number and the amount. */
    private static void fill(AadhaarpayBankselectionActivity pay, String aadhaar, String amount) {
        pay.findViewById(R.id.BankLayout).performClick();
        answer(pay, bank(pay, 0));
        type(pay, R.id.AadharNumberEditText, aadhaar);
        type(pay, R.id.edit_amount, amount);
    }

    @Test
    public void aadhaarPayPaysFromTheCustomersAccountAndSharesTheReceipt() {
        double before = balance("567890123458");
        dashboard.findViewById(R.id.btn_aadhaar_pay).performClick();
        Intent flow = shadowOf(dashboard).peekNextStartedActivityForResult().intent;
        CustomerRegistrationActivity lookup = next(dashboard, CustomerRegistrationActivity.class);
        type(lookup, R.id.edit_mobile_verify, "9000000001");
        lookup.findViewById(R.id.btn_proceed).performClick();
        AadhaarpayBankselectionActivity pay = next(lookup, AadhaarpayBankselectionActivity.class);
        assertEquals("Mohan Lal", text(pay, R.id.tv_customerName));

        fill(pay, "567890123458", "500");
        assertEquals("5678-9012-3458", text(pay, R.id.AadharNumberEditText));
        pay.findViewById(R.id.btn_proceed).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.consentPermission).performClick();
        consent.findViewById(R.id.consentSubmitButton).performClick();
        answer(pay, null);

        AadharpayRecepitActivity receipt = next(pay, AadharpayRecepitActivity.class);
        assertEquals("Successfully paid", text(receipt, R.id.txtsuccssorfailed));
        assertEquals("500.00", text(receipt, R.id.txtamount));
        assertEquals("XXXX-XXXX-3458", text(receipt, R.id.txtaadhar));
        assertEquals(before - 500, balance("567890123458"), 0.001);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        receipt.findViewById(R.id.btnshare).performClick();
        Intent share = shadowOf(receipt).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // back: another payment for the same customer; leaving it hands the result to the dashboard
        receipt.onBackPressed();
        AadhaarpayBankselectionActivity again = next(receipt, AadhaarpayBankselectionActivity.class);
        assertEquals("Mohan Lal", text(again, R.id.tv_customerName));
        again.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        shadowOf(dashboard).receiveResult(flow, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        assertEquals("998", shadowOf(dashboard).getResultIntent().getStringExtra("StatusCode"));
    }
}
