package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.melvevia.rechargeguru.AppTest;

import org.briradex.aepslib.aeps.AirtelBankSelectionacitiy;
import org.briradex.aepslib.aeps.MobileVerifyActivity;
import org.briradex.aepslib.aeps.airtelaeps.AirtelScanverifyactivity;
import org.briradex.aepslib.other.AllString;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import rdservice.RdServiceStandIn;

/**
 * Base of the AEPS library's tests: the RD service apps are installed (the stand-in answers
 * them), and DashboardActivity is started as the app's Home starts it.
 */
public abstract class AepsTest extends AppTest {
    /** Seeded customers (stubs/apiserver/aeps.json): Aadhaar numbers and mobiles. */
    static final String RAVI = "234567890124", RAVI_MOBILE = "9123456780";
    static final String SUNITA = "345678901238", SUNITA_MOBILE = "9123456781";
    public static final String MEENA = "456789012341", MEENA_MOBILE = "9123456782";
    /**
     * These are the device indices as stored under SELECTED_DEVICE_INDEX. The spinner position is
     * the index plus one.
     */
    static final int MANTRA = 0, MORPHO = 1;

    /**
     * Holds the controller from the latest dashboard() call. Tests use it to deliver new intents
     * and read the dashboard's result, and each call replaces it.
     */
    public ActivityController<DashboardActivity> dashboard;

    @Before
    public void installRdServices() {
        for (String p : new String[]{"com.mantra.rdservice", "com.scl.rdservice", "com.tatvik.bio.tmf20",
                "com.acpl.registersdk", "com.secugen.rdservice", "com.evolute.rdservice"}) {
            // Each package gets an ApplicationInfo with the same package name, so the package
            // manager reports it as installed.
            PackageInfo info = new PackageInfo();
            info.packageName = p;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = p;
            shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).installPackage(info);
        }
    }

    /** Home's launch of the library, then the user picks a fingerprint device. */
    DashboardActivity dashboard(int device) {
        // The extras are the identity and keys the host app passes on launch. The values are fixed
        // test data.
        Intent i = new Intent(ApplicationProvider.getApplicationContext(), DashboardActivity.class)
                .putExtra("saltKey", "salt-101").putExtra("secretKey", "secret-101").putExtra("BcId", "BC101")
                .putExtra("UserId", "101").putExtra("bcEmailId", "bc@example.com").putExtra("Phone1", "9876543210")
                .putExtra("cpid", "CP101");
        // setup() takes the activity through create, start, resume and visible, so the spinner
        // exists before it is selected.
        dashboard = Robolectric.buildActivity(DashboardActivity.class, i).setup();
        ((Spinner) dashboard.get().findViewById(R.id.device_spinner)).setSelection(device + 1);
        // The selection is stored asynchronously, so the test waits for the stored string. For
        // example, MORPHO selects position 2, and the wait ends once "1" is stored.
        await(() -> AllString.getValue(dashboard.get(), AllString.SELECTED_DEVICE_INDEX).equals("" + device));
        return dashboard.get();
    }

    /** The next screen the activity starts, as Android would start it. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T next(Activity from, Class<T> type) {
        ShadowActivity s = shadowOf(from);
        // Waits because the screen may start the next activity only after background work. peek
        // leaves the intent in place, so getNextStartedActivity then consumes it.
        await(() -> s.peekNextStartedActivity() != null);
        Intent i = s.getNextStartedActivity();
        // Fails the test if anything other than the expected class was started.
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Ticks the consent sheet and submits it. */
    public static void consent() {
        // Expects the consent sheet to be the newest dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(R.id.consentPermission)).setChecked(true);
        d.findViewById(R.id.consentSubmitButton).performClick();
    }

    /** The RD service app answers the intent the activity started (Morpho: INFO, then capture). */
    public static void capture(Activity a) {
        Intent r = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(r, Activity.RESULT_OK, RdServiceStandIn.answer(r));
        if ("in.gov.uidai.rdservice.fp.INFO".equals(r.getAction())) capture(a);
    }

    /** Waits for a snackbar with this text. */
    static void snackbar(Activity a, String text) {
        await(() -> contains(a.getWindow().getDecorView(), text));
    }

    /**
     * Depth-first search of the view tree for the snackbar text view. Any view holding the string
     * as a substring counts as a match.
     */
    private static boolean contains(View v, String text) {
        if (v.getId() == R.id.snackbar_text && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (contains(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** An Airtel flow from the dashboard: biometric check, customer mobile, then its screen. */
    public <T extends Activity> T airtel(int button, String aadhaar, String mobile, Class<T> screen) {
        // Always launches a fresh dashboard with MANTRA selected, replacing the dashboard field.
        dashboard(MANTRA).findViewById(button).performClick();
        Activity scan = next(dashboard.get(), AirtelScanverifyactivity.class);
        type(scan, R.id.EditText_Aadhar_Number, aadhaar);
        scan.findViewById(R.id.btn_scan_verify).performClick();
        // The scan screen asks for consent first and starts the RD service capture only after the
        // consent is submitted.
        consent();
        capture(scan);
        Activity mobileVerify = next(scan, MobileVerifyActivity.class);
        type(mobileVerify, R.id.edit_mobile_verify, mobile);
        mobileVerify.findViewById(R.id.btn_proceed).performClick();
        // The mobile step decides which screen follows, and next() asserts that it is the
        // requested one.
        return next(mobileVerify, screen);
    }

    /** Picks the first bank in the bank list the screen opens. */
    public static void pickBank(Activity a) {
        a.findViewById(R.id.BankLayout).performClick();
        // Builds the bank list from the intent the screen started, taps row 0, and hands that
        // screen's result back to the caller, as the system would when the list finishes.
        Intent r = shadowOf(a).getNextStartedActivity();
        Activity banks = Robolectric.buildActivity(AirtelBankSelectionacitiy.class, r).setup().get();
        ListView list = banks.findViewById(R.id.bank_list);
        // The adapter is set only once the banks are loaded, so the click has to wait for it.
        await(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        shadowOf(a).receiveResult(r, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }
}
