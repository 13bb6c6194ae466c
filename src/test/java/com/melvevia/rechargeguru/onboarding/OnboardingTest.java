/*
 * Runs Home's onboarding tiles against in-process JSON server data after a real login, then checks
 * which screen each tap starts and with which extras. Tests change the server's JSON objects
 * through edit(), which keeps a deep copy of each object the first time it is touched; the @After
 * method writes those copies back into the same instances. The dashboard is opened lazily by
 * startedBy or explicitly by open(). Each outside screen is built from the intent Home sent, and
 * its result is fed back to Home with receiveResult. Error paths are read from the newest visible
 * error dialog, which error() dismisses after reading.
 */
package com.melvevia.rechargeguru.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvevia.rechargeguru.AppTest;
import com.melvevia.rechargeguru.Aeps.UI.AEPSMiniStatementRPActivity;
import com.melvevia.rechargeguru.Aeps.UI.AEPSStatusRPActivity;
import com.melvevia.rechargeguru.Dashboard_new;
import com.melvevia.rechargeguru.FingPayAEPS.FingPayAEPSDashBoardActivity;
import com.melvevia.rechargeguru.Fragments.Home;
import com.melvevia.rechargeguru.Login.LoginActivity;
import com.melvevia.rechargeguru.MicroAtm.Activity.MATMMahaGramReceiptActivity;
import com.melvevia.rechargeguru.MicroAtm.Activity.MicroATMStatusActivity;
import com.melvevia.rechargeguru.MicroAtm.Activity.MicroAtmActivity;
import com.melvevia.rechargeguru.MicroAtm.Activity.PaySprintMATMActivity;
import com.melvevia.rechargeguru.PSA.UI.PanApplicationActivity;
import com.melvevia.rechargeguru.R;
import com.melvevia.rechargeguru.Util.UtilMethods;
import com.paysprint.onboardinglib.activities.HostActivity;
import com.seldeto.emoneylib.EMoneyLoginActivity;

import org.briradex.aepslib.AepsTest;
import org.briradex.aepslib.aeps.airtelaeps.AirtelAepsReceipt;
import org.briradex.aepslib.aeps.airtelaeps.Airtelbalanceinquiryactivity;
import org.briradex.microatm.BluetoothMacSearchActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import apiserver.ApiServer;
import apiserver.HomeApi;
import apiserver.OnboardingApi;
import apiserver.RechargeApi;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Home's onboarding paths as the app runs them: user 101 logs in, Home shows its tiles, a tap asks
 * the server replacement (CallOnboarding) and opens the SDK's screen; the outside SDKs'
 * stand-ins answer with the intent Home sent, and their answer goes back to Home.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest extends AppTest {
    /**
     * Shared application used for permissions, the package manager and building intents that
     * target the outside screens.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Keyed by identity because JsonObject equality and hashCode follow content: an edited key
     * would change its hash and get lost in a HashMap, and two equal objects would share one
     * entry.
     */
    private final Map<JsonObject, JsonObject> saved = new IdentityHashMap<>();
    /**
     * Null until open() runs; open() replaces it, so a test that calls open() again works with a
     * fresh Dashboard that loads the data changed so far.
     */
    private Dashboard_new dashboard;

    @Before
    public void login() {
        // Logs in through the app's own Login call, so the stored session is real and the server's
        // later calls see user 101.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        UtilMethods.INSTANCE.Login(login, "9876543210", "demo123", null, o -> { });
        await(() -> UtilMethods.INSTANCE.getLoginPref(login) != null);
        // Permission, an enabled GPS provider and a simulated fix are all set up here because
        // open() waits for a nonzero stored latitude before it returns.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.91);
        fix.setLongitude(75.79);
        shadowOf(lm).simulateLocation(fix);
    }

    @After
    public void restore() {
        // Restores each object in place (clear its keys, then re-add the snapshot's entries)
        // rather than swapping objects, so server code that still holds the same instance sees the
        // original values.
        saved.forEach((o, copy) -> {
            o.keySet().clear();
            copy.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        });
    }

    // ---- AEPS ----

    @Test
    public void aepsType1OpensFingPayWithTheOutletsDetails() {
        // sdkType on the outlet's service entry selects which screen Home opens for the AEPS tile;
        // the tests below set 1, 2, 3 and 7 in turn.
        service("22").addProperty("sdkType", 1);
        Intent i = startedBy("AEPS");
        assertEquals(FingPayAEPSDashBoardActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("InterfaceType", 0));
        // Only presence is checked; the serialized details come from the outlet's sdk block.
        assertNotNull(i.getSerializableExtra("SDKDetails"));
    }

    @Test
    public void aepsType2OpensTheAepsLibraryAndShowsItsAnswer() {
        // the library's answer after Meena's balance enquiry and Done on its receipt; run first, as
        // Robolectric would take the receipt's return to the library's screen for Home's start
        AepsTest aeps = new AepsTest() { };
        aeps.installRdServices();
        Activity be = aeps.airtel(R.id.btn_balance_enquiry, AepsTest.MEENA, AepsTest.MEENA_MOBILE, Airtelbalanceinquiryactivity.class);
        AepsTest.pickBank(be);
        AepsTest.type(be, R.id.AadharNumberEditText, AepsTest.MEENA);
        be.findViewById(R.id.btn_inquiry_submit_airtel).performClick();
        AepsTest.consent();
        AepsTest.capture(be);
        Activity receipt = aeps.next(be, AirtelAepsReceipt.class);
        receipt.findViewById(R.id.btn_done).performClick();
        // newIntent redelivers the receipt's Done intent to the library dashboard, which is what
        // sets the result code and result intent read at the receiveResult call below.
        aeps.dashboard.newIntent(shadowOf(receipt).getNextStartedActivity());

        service("22").addProperty("sdkType", 2);
        Intent i = startedBy("AEPS");
        assertEquals("org.briradex.aepslib.DashboardActivity", i.getComponent().getClassName());
        assertEquals("BC101", i.getStringExtra("BcId"));
        assertEquals("CP101", i.getStringExtra("cpid"));
        // Home receives the library dashboard's result as the answer to the intent it sent, and it
        // is expected to show an AlertDialog whose message includes the balance.
        shadowOf(dashboard).receiveResult(i, shadowOf(aeps.dashboard.get()).getResultCode(), shadowOf(aeps.dashboard.get()).getResultIntent());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString().contains("Balance :3000.00"));
    }

    @Test
    public void aepsType3LogsInToEMoneyThenShowsStatementOrStatus() {
        service("22").addProperty("sdkType", 3);
        Intent i = startedBy("AEPS");
        // The EMoney intent is expected to carry the numeric user id 7001 from the outlet's sdk
        // data, not the app's user 101.
        assertEquals(7001, i.getIntExtra("USER_ID", 0));
        // button2 on the login screen leads Home to the mini-statement screen, and button1 below
        // leads to the status screen with TYPE 2.
        answer(i, EMoneyLoginActivity.class, android.R.id.button2);
        Intent statement = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AEPSMiniStatementRPActivity.class.getName(), statement.getComponent().getClassName());
        assertEquals("Demo Bank", statement.getStringExtra("OP_NAME"));

        // A second tap reuses the same dashboard, because startedBy opens one only when the field
        // is null.
        answer(startedBy("AEPS"), EMoneyLoginActivity.class, android.R.id.button1);
        Intent status = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AEPSStatusRPActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(2, status.getIntExtra("TYPE", 0));
    }

    @Test
    public void aepsType7OnboardsWithPaySprintFirst() {
        service("22").addProperty("sdkType", 7);
        Intent i = startedBy("AEPS");
        assertEquals(HostActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("PK-81001", i.getStringExtra("pApiKey"));
        // Button 0 means no press, so Home receives whatever result HostActivity sets on its own
        // after setup, and then moves on to the AEPS dashboard with InterfaceType 7.
        answer(i, HostActivity.class, 0);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(FingPayAEPSDashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getIntExtra("InterfaceType", 0));
    }

    // ---- micro-ATM ----

    @Test
    public void microAtmType1And7OpenTheirScreensWithTheOperator() {
        service("44").addProperty("sdkType", 1);
        Intent i = startedBy("Mini ATM");
        assertEquals(MicroAtmActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("4401", i.getStringExtra("OID"));

        service("44").addProperty("sdkType", 7);
        // The type-7 micro-ATM path is expected to open PaySprintMATMActivity only once this
        // outlet flag is true; the SDKType extra is read as the string "7".
        outlet().addProperty("paysprintOnboarded", true);
        i = startedBy("Mini ATM");
        assertEquals(PaySprintMATMActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("7", i.getStringExtra("SDKType"));
    }

    @Test
    public void microAtmType2RunsTheOutsideAppAndRecordsTheTransaction() {
        service("44").addProperty("sdkType", 2);
        // Registers the outside app's package so Home treats it as installed and starts it instead
        // of taking another route.
        installOutsideApp();
        Intent i = startedBy("Mini ATM");
        assertEquals("org.briradex.microatm", i.getComponent().getPackageName());
        assertEquals("BC101", i.getStringExtra("bcid"));
        // Counts the existing transactions before the withdrawal, so the wait below only passes on
        // a new entry.
        int before = OnboardingApi.state.getAsJsonArray("miniBank").size();
        // Snapshotting the user here lets @After undo the balance change the withdrawal makes.
        JsonObject user = edit(user101());
        double balance = user.get("balance").getAsDouble();

        Intent receipt = withdraw(i, "500");
        assertEquals("00", receipt.getStringExtra("respCode"));
        assertEquals("500", receipt.getStringExtra("txnamount"));
        // Waits until a new transaction exists and the newest one has status "2"; the rows below
        // then check that its amount and rrn match the receipt.
        await(() -> OnboardingApi.state.getAsJsonArray("miniBank").size() > before
                && last().get("status").getAsString().equals("2"));
        assertEquals("500", last().get("amount").getAsString());
        assertEquals(receipt.getStringExtra("refstan"), last().get("rrn").getAsString());
        assertEquals(balance + 500, user.get("balance").getAsDouble(), 0.001);

        // each receipt shows its amount under "Amount" and the card's falling balance under "Balance"
        Activity first = Robolectric.buildActivity(MATMMahaGramReceiptActivity.class, receipt).setup().get();
        // The second withdrawal reuses the open dashboard, so it runs against the balance left
        // after the first one.
        Activity second = Robolectric.buildActivity(MATMMahaGramReceiptActivity.class, withdraw(startedBy("Mini ATM"), "700")).setup().get();
        assertEquals("500", row(first, "Amount"));
        assertEquals("700", row(second, "Amount"));
        String rupee = app.getString(R.string.rupiya) + " ";
        // Strips the rupee prefix and the space after it, then parses the rest; for example, a
        // first Balance of prefix + "1200.00" gives 1200.0, so the second must read prefix +
        // "500.00".
        double left = Double.parseDouble(row(first, "Balance").substring(rupee.length()));
        // Locale.ROOT keeps the decimal point as "." whatever the JVM's default locale is.
        assertEquals(rupee + String.format(Locale.ROOT, "%.2f", left - 700), row(second, "Balance"));
    }

    @Test
    public void microAtmType3LogsInToEMoneyThenShowsTheStatus() {
        service("44").addProperty("sdkType", 3);
        Intent i = startedBy("Mini ATM");
        assertEquals(44, i.getIntExtra("SERVICE_TYPE", 0));
        answer(i, EMoneyLoginActivity.class, android.R.id.button1);
        Intent status = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MicroATMStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("Demo card reader", status.getStringExtra("DEVICE_NAME"));
    }

    // ---- DMT, PAN, account opening ----

    @Test
    public void dmtOpensDMRLoginOrWithPipesTheOperatorsLogin() {
        open();
        tap("Money Transfer");
        // With default switches, the Money Transfer tile is expected to attach the fragment tagged
        // "Dmr" rather than start an activity.
        await(() -> dashboard.getSupportFragmentManager().findFragmentByTag("Dmr") != null);

        edit(HomeApi.data.getAsJsonObject("switches")).addProperty("dmtWithPipe", true);
        // Adds a second money-transfer operator (oid 22, opType 14); open() below builds a new
        // Dashboard so Home loads the changed switches and operator list.
        edit(RechargeApi.data).getAsJsonArray("operators").add(operator(22, 14, "Money Transfer 2", null));
        open();
        tap("Money Transfer");
        // Index 1 in the operator list dialog is expected to be the operator added above, whose
        // oid then comes through as the OID extra.
        pick(1);
        Intent i = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("com.melvevia.rechargeguru.DMTLoginNew.activity.DMTLoginNew", i.getComponent().getClassName());
        assertEquals(22, i.getIntExtra("OID", 0));
    }

    @Test
    public void panOpensTheApplicationWithThePsaId() {
        Intent i = startedBy("PAN Card");
        assertEquals(PanApplicationActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("PSA10101", i.getStringExtra("PANID"));
    }

    @Test
    public void accountOpeningOpensItsScreenOrTheOperatorsLink() {
        Intent i = startedBy("Account Opening");
        assertEquals("com.melvevia.rechargeguru.Activities.AccountOpenActivity", i.getComponent().getClassName());
        assertEquals(47, i.getIntExtra("SERVICE_ID", 0));

        edit(HomeApi.data.getAsJsonObject("switches")).addProperty("isDrawOpImage", true);
        edit(RechargeApi.data).getAsJsonArray("operators").add(operator(471, 47, "Demo Bank Account", "https://example.com/open"));
        open();
        // The refresh button makes Home reload the operator list, and the wait below requires the
        // new redirect URL to be in the stored list and the image switch to be on in the loaded
        // balance response.
        home().getView().findViewById(R.id.refreshOperator).performClick();
        await(() -> UtilMethods.INSTANCE.getOperatorList(dashboard).contains("example.com")
                && dashboard.balanceCheckResponse != null && dashboard.balanceCheckResponse.isDrawOpImage());
        tap("Account Opening");
        // Picking the operator with a redirectURL should start an ACTION_VIEW intent for that URL
        // instead of the in-app screen.
        pick(0);
        i = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://example.com/open", i.getDataString());
    }

    // ---- errors ----

    @Test
    public void callOnboardingShowsTheServersRefusals() {
        // Removing service 44 and the psaId makes the server refuse the Mini ATM and PAN taps; the
        // outlet snapshot taken by outlet() restores both after the test.
        outlet().getAsJsonObject("services").remove("44");
        outlet().remove("psaId");
        open();
        tap("Mini ATM");
        // error() dismisses each dialog it reads, so every later check finds only the dialog the
        // following tap produced.
        assertEquals("This service is not activated for your outlet", error());
        tap("PAN Card");
        assertEquals("No PAN service agent registration for your outlet", error());
        service("22").addProperty("sdkType", 2);
        edit(outlet().getAsJsonObject("bc")).addProperty("approved", false);
        tap("AEPS");
        assertEquals("Something went wrong!!", error());
        String session = UtilMethods.INSTANCE.getLoginPref(dashboard);
        // Logging in again replaces the stored session, and the wait makes sure the new value is
        // saved; the next AEPS tap is then expected to get the session-expired refusal.
        UtilMethods.INSTANCE.Login(dashboard, "9876543210", "demo123", null, o -> { });
        await(() -> !UtilMethods.INSTANCE.getLoginPref(dashboard).equals(session));
        tap("AEPS");
        assertEquals("Session expired, please login again", error());
    }

    @Test
    public void sdkFailuresShowTheirMessages() {
        service("22").addProperty("sdkType", 3);
        edit(outlet().getAsJsonObject("sdk")).addProperty("apiOutletPassword", "");
        Intent i = startedBy("AEPS");
        // The login screen is set up without a press, so Home receives the result the EMoney
        // screen sets on its own after the edited password.
        answer(i, EMoneyLoginActivity.class, 0);
        assertEquals("StatusCode - 401\nMessage- Invalid partner, outlet or PIN", error());

        service("44").addProperty("sdkType", 3);
        outlet().getAsJsonObject("sdk").addProperty("apiOutletPassword", "4321");
        // button3 on the EMoney login screen yields the "Canceled" message.
        answer(startedBy("Mini ATM"), EMoneyLoginActivity.class, android.R.id.button3);
        assertEquals("Canceled", error());

        service("22").addProperty("sdkType", 7);
        outlet().getAsJsonObject("sdk").remove("apiPartnerID");
        answer(startedBy("AEPS"), HostActivity.class, 0);
        assertEquals("StatusCode - 400\nMessage- Merchant details are missing", error());

        service("44").addProperty("sdkType", 2);
        edit(outlet().getAsJsonObject("bc")).addProperty("secretKey", "");
        installOutsideApp();
        // With the secret key emptied, the outside app's answer should produce the 101 error, and
        // a failed transaction with status "1" and rrn "NA" should be recorded.
        answer(startedBy("Mini ATM"), BluetoothMacSearchActivity.class, 0);
        assertEquals("StatusCode - 101 Message- Missing secretkey", error());
        await(() -> last().has("rrn") && last().get("rrn").getAsString().equals("NA"));
        assertEquals("1", last().get("status").getAsString());
    }

    // ---- helpers ----

    /** The Dashboard as the app opens it after login, with Home's tiles shown. */
    private void open() {
        // setup runs the Dashboard through create, start and resume, so Home is attached and
        // begins loading data.
        dashboard = Robolectric.buildActivity(Dashboard_new.class).setup().get();
        // Returns only when Home's view exists, its grid has an adapter, a location has been
        // stored and the balance response has arrived, because the tile taps depend on all four.
        await(() -> home() != null && home().getView() != null
                && ((RecyclerView) home().getView().findViewById(R.id.rechargeRecyclerView)).getAdapter() != null
                && UtilMethods.INSTANCE.getLattitude != 0 && dashboard.balanceCheckResponse != null);
    }

    private Home home() {
        // Searches the attached fragments and returns null when none is a Home, which lets
        // open()'s wait poll before Home is attached.
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments())
            if (f instanceof Home) return (Home) f;
        return null;
    }

    private void tap(String title) {
        RecyclerView grid = home().getView().findViewById(R.id.rechargeRecyclerView);
        // An exact 1080 x 8000 size gives the RecyclerView room to bind every tile; without
        // measure and layout it has no child views to search.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 8000);
        for (int c = 0; c < grid.getChildCount(); c++) {
            TextView name = grid.getChildAt(c).findViewById(R.id.name);
            // Matches on the tile's name text exactly, and clicks the first match only.
            if (title.contentEquals(name.getText())) {
                grid.getChildAt(c).performClick();
                return;
            }
        }
        // Reaching here means no bound tile carries that title.
        fail("no tile " + title);
    }

    /** Opens the dashboard when needed, taps the tile and returns the screen Home starts. */
    private Intent startedBy(String title) {
        if (dashboard == null) open();
        tap(title);
        // Peeks first so the wait does not consume the intent that the next line returns.
        await(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private void installOutsideApp() {
        // A PackageInfo with only the package name is enough for the package manager to report the
        // package as installed.
        PackageInfo outside = new PackageInfo();
        outside.packageName = "org.briradex.microatm";
        shadowOf(app.getPackageManager()).installPackage(outside);
    }

    /** Runs a stand-in with the intent Home sent, presses its button, and hands its answer to Home. */
    private void answer(Intent sent, Class<? extends Activity> standIn, int button) {
        // Copies Home's intent and swaps only the target class, so the screen gets every extra
        // Home sent.
        Activity a = Robolectric.buildActivity(standIn, new Intent(sent).setClass(app, standIn)).setup().get();
        if (button != 0) a.findViewById(button).performClick();
        // receiveResult delivers the screen's result code and data to Home as the answer to the
        // exact intent it sent.
        shadowOf(dashboard).receiveResult(sent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    /** The outside app's stand-in withdraws this amount; Home gets its answer and opens the receipt. */
    private Intent withdraw(Intent sent, String amount) {
        // The outside screen reads Home's extras from the copied intent, takes the amount from its
        // edit field and answers when button2 is pressed.
        Activity outsideApp = Robolectric.buildActivity(BluetoothMacSearchActivity.class,
                new Intent(sent).setClass(app, BluetoothMacSearchActivity.class)).setup().get();
        ((EditText) outsideApp.findViewById(android.R.id.edit)).setText(amount);
        outsideApp.findViewById(android.R.id.button2).performClick();
        shadowOf(dashboard).receiveResult(sent, shadowOf(outsideApp).getResultCode(), shadowOf(outsideApp).getResultIntent());
        // After the answer, Home is expected to start the receipt screen; that started intent is
        // returned to the caller.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** The value the receipt shows beside this label. */
    private static String row(Activity receipt, String label) {
        // Each receipt row is a LinearLayout inside shareView: the first child holds the label and
        // the second the value.
        ViewGroup rows = receipt.findViewById(R.id.shareView);
        for (int k = 0; k < rows.getChildCount(); k++) {
            View r = rows.getChildAt(k);
            // Hidden rows and non-LinearLayout children are skipped, so a label that is present
            // but not shown counts as missing.
            if (r instanceof LinearLayout && r.getVisibility() == View.VISIBLE
                    && label.contentEquals(((TextView) ((LinearLayout) r).getChildAt(0)).getText()))
                return ((TextView) ((LinearLayout) r).getChildAt(1)).getText().toString();
        }
        throw new AssertionError("no row " + label);
    }

    private void pick(int item) {
        // Waits until the newest dialog is a showing AlertDialog, since Home opens its operator
        // list only after the tap's request returns.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the list item at the given position, passing the same number as its id, and then
        // dismisses the dialog so later waits don't see it again.
        d.getListView().performItemClick(null, item, item);
        d.dismiss();
    }

    /** The text of the error dialog shown last (read and closed). */
    private String error() {
        // Waits for a showing error dialog; the dismissal below makes the next call wait for a new
        // one instead of returning this one again.
        await(() -> lastError() != null);
        SweetAlertDialog d = lastError();
        d.dismiss();
        return d.getContentText();
    }

    private static SweetAlertDialog lastError() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest shown dialog backwards and skips closed ones, so the result is the
        // latest error dialog still on screen.
        for (int k = shown.size() - 1; k >= 0; k--)
            if (shown.get(k) instanceof SweetAlertDialog && shown.get(k).isShowing()) return (SweetAlertDialog) shown.get(k);
        return null;
    }

    private JsonObject outlet() {
        // Routes through edit() so any change to outlet 101, including removals from its nested
        // objects, is undone after the test.
        return edit(OnboardingApi.state.getAsJsonObject("outlets").getAsJsonObject("101"));
    }

    private JsonObject service(String id) {
        return edit(outlet().getAsJsonObject("services").getAsJsonObject(id));
    }

    private static JsonObject user101() {
        try {
            // Wraps the checked exception so the helper can be used inline without a throws
            // clause.
            return ApiServer.start().userById("101");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject last() {
        JsonArray all = OnboardingApi.state.getAsJsonArray("miniBank");
        // Returns the newest transaction; on an empty list the index is -1 and the call throws.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** Keeps a copy of a server replacement's object, put back after the test. */
    private JsonObject edit(JsonObject o) {
        // putIfAbsent keeps the first snapshot, so repeated edits in one test still restore the
        // state from before the test.
        saved.putIfAbsent(o, o.deepCopy());
        return o;
    }

    private static JsonObject operator(int oid, int opType, String name, String redirectURL) {
        JsonObject o = new JsonObject();
        o.addProperty("oid", oid);
        o.addProperty("opType", opType);
        o.addProperty("name", name);
        o.addProperty("isActive", true);
        // Gson stores a null URL as JsonNull, so callers can pass null for operators that have no
        // redirect link.
        o.addProperty("redirectURL", redirectURL);
        return o;
    }
}
