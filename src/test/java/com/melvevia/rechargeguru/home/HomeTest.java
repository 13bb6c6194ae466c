/*
 * Drives the Home fragment inside Dashboard_new after a real login against the server replacement,
 * with each user showing one role's layout. open performs the login, builds the dashboard from the
 * started intent and waits until operator types and news have arrived. grid, tileName and tapTile
 * lay out the service grid to reach its tiles, while nextStarted and pick read what a tap started
 * or offered. The @Before fix gives location-gated taps a position, and the dashboard field holds
 * the screen the last open built.
 */
package com.melvevia.rechargeguru.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.melvevia.rechargeguru.Activities.LedgerReport;
import com.melvevia.rechargeguru.Activities.PaymentRequest;
import com.melvevia.rechargeguru.Activities.RechargeFragment;
import com.melvevia.rechargeguru.Activities.RechargeHistory;
import com.melvevia.rechargeguru.Activities.RechargeProviderActivity;
import com.melvevia.rechargeguru.AppTest;
import com.melvevia.rechargeguru.AppUser.Activity.AccountStatementReportActivity;
import com.melvevia.rechargeguru.AppUser.Activity.ChannelReportActivity;
import com.melvevia.rechargeguru.AppUser.Activity.FosReportActivity;
import com.melvevia.rechargeguru.AppUser.Activity.FosUserListActivity;
import com.melvevia.rechargeguru.Dashboard_new;
import com.melvevia.rechargeguru.Fragments.Home;
import com.melvevia.rechargeguru.Login.LoginActivity;
import com.melvevia.rechargeguru.R;
import com.melvevia.rechargeguru.Util.GetLocation;
import com.melvevia.rechargeguru.Util.OpTypeResponse;
import com.melvevia.rechargeguru.Util.ShareActivity;
import com.melvevia.rechargeguru.Util.UtilMethods;
import com.melvevia.rechargeguru.W2RRequest.report.W2RHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import apiserver.ApiServer;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Home as the app shows it: logged in against the server replacement, Dashboard_new hosts it.
 * Users: 101 role 3, 102 role 2, 103 role 8 (FOS of 104, area master), 104 role 4 (virtual
 * account, target and today's seeded transactions).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    /**
     * Set by open; every helper below reads views from it, so open must run first.
     */
    private Dashboard_new dashboard;

    @Before
    public void deviceHasAFix() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(26.91);
        fix.setLongitude(75.79);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // UtilMethods.INSTANCE keeps the coordinates across tests, so they are zeroed here to make
        // each tap fetch the fix again.
        UtilMethods.INSTANCE.getLattitude = 0;
        UtilMethods.INSTANCE.getLongitude = 0;
    }

    /** Logs in through the launcher and opens the dashboard the way the launcher does. */
    private Home open(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.edMobile)).setText(mobile);
        ((TextView) login.findViewById(R.id.edPassword)).setText("demo123");
        // Clicking login sends the request; the stored login appears only once the answer reaches
        // the main looper, hence the await.
        login.findViewById(R.id.btLogin).performClick();
        await(() -> UtilMethods.INSTANCE.getLoginPref(login) != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // setup runs the dashboard through create, start and resume, as when it is launched.
        ActivityController<Dashboard_new> c = Robolectric.buildActivity(Dashboard_new.class, next).setup();
        dashboard = c.get();
        // Home is looked up by the tag "Home", so a different tag makes open fail here.
        Home home = (Home) dashboard.getSupportFragmentManager().findFragmentByTag("Home");
        assertNotNull(home);
        // The two values come from separate calls, so the screen is complete only when both have
        // arrived.
        await(() -> dashboard.opTypeResponse != null && dashboard.newsData != null);
        return home;
    }

    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    private RecyclerView grid() {
        RecyclerView grid = dashboard.findViewById(R.id.rechargeRecyclerView);
        // Measuring and laying out in a 1000 by 4000 area creates the view holders;
        // findViewHolderForAdapterPosition gives null for a position that is not laid out.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 4000);
        return grid;
    }

    private String tileName(int position) {
        RecyclerView.ViewHolder h = grid().findViewHolderForAdapterPosition(position);
        return ((TextView) h.itemView.findViewById(R.id.name)).getText().toString();
    }

    private void tapTile(int position) {
        grid().findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling the main looper runs whatever the click posted before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        // Each call takes the next started intent off the queue, so successive calls return
        // successive screens, and null when none is left.
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private void pick(int item) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = d.getListView();
        // Clicks an item of the latest AlertDialog's list by index, using a freshly made row view,
        // then idles so the listener's work runs.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithBannersNewsVirtualAccountDayBookAndTarget() {
        open("9876543213");
        // Day book, target, virtual account and banners come from separate calls, so all four are
        // awaited together.
        await(() -> text(R.id.successAmount).length() > 0 && text(R.id.salesTarget).length() > 0
                && dashboard.findViewById(R.id.virtualAccountView).getVisibility() == View.VISIBLE
                && dashboard.bannerList.size() == 3);
        assertEquals(3, ((ViewPager) dashboard.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("RechargeGuruPref", 0)
                .getString("AppLogoUrl", "").endsWith("Image/Website/logo.png"));
        assertTrue(dashboard.newsData.getNewsContent().getNewsDetail().startsWith("Recharge now"));
        assertEquals("State Bank of India", text(R.id.tv_bankName));
        assertEquals("RGVA9876543213", text(R.id.tv_virtualAcct));
        // today: Airtel 120.5 success + 50 failed, Jio 79.5 success + 30 pending; an older sale is left out
        assertEquals("\u20b9 200.00 (2)", text(R.id.successAmount));
        assertEquals("\u20b9 50.00 (1)", text(R.id.failedAmount));
        assertEquals("\u20b9 30.00 (1)", text(R.id.pendingAmount));
        // The count 4 takes in all of today's transactions, failed and pending included.
        assertEquals("\u20b9 4.00 (4)", text(R.id.commissionAmount));
        assertEquals("\u20b9 200000", text(R.id.salesTarget));
        assertEquals("\u20b9 200", text(R.id.todaySales));
        // The remaining target is the target minus today's sales: 200000 - 200 = 199800.
        assertEquals("\u20b9 199800", text(R.id.remainTarget));
    }

    @Test
    public void activeServicesOpenTheirScreens() {
        open("9876543210");
        assertEquals("Recharge & Pay Bills", text(R.id.tv_headerTitle));
        // Only the role-4 user shows the virtual account; for user 101 it stays hidden.
        assertEquals(View.GONE, dashboard.findViewById(R.id.virtualAccountView).getVisibility());
        // the server's 11 services less its Add Money, then Add Money, Fund Request, Scan & Pay
        assertEquals(13, grid().getAdapter().getItemCount());
        assertEquals("Add Money", tileName(10));
        assertEquals("Scan & Pay", tileName(12));

        UtilMethods.INSTANCE.getLattitude = 0; // no fix yet: the tap waits for one
        tapTile(1); // DTH
        Intent provider = nextStarted();
        assertEquals(RechargeProviderActivity.class.getName(), provider.getComponent().getClassName());
        // DTH opens the provider list with fromId 2.
        assertEquals(2, provider.getIntExtra("fromId", 0));
        // The tap fetched the fix set in deviceHasAFix before opening the screen.
        assertEquals(26.91, UtilMethods.INSTANCE.getLattitude, 0.001);

        tapTile(0); // Mobile: its sub-list
        pick(0); // Prepaid
        assertTrue(dashboard.currentFragment instanceof RechargeFragment);
        assertEquals("Prepaid", dashboard.currentFragment.getArguments().getString("Recharge"));
        // Back from a fragment opened over Home returns to Home instead of finishing the
        // dashboard.
        dashboard.onBackPressed(); // back to Home
        assertTrue(dashboard.currentFragment instanceof Home);
        assertFalse(dashboard.isFinishing());

        tapTile(11); // Fund Request, by its service id
        assertEquals(PaymentRequest.class.getName(), nextStarted().getComponent().getClassName());

        dashboard.findViewById(R.id.btnLadgerReport).performClick();
        assertEquals(LedgerReport.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void retailerGetsReports() {
        open("9876543211");
        assertEquals("Reports", text(R.id.tv_headerTitle));
        // with DMT and without AEPS: 12 reports, Fund Request (user type 2), Account Statement
        assertEquals(14, grid().getAdapter().getItemCount());
        assertEquals("Fund Request", tileName(12));
        // Tile 0 opens RechargeHistory, tile 11 opens W2RHistory, and the last tile, 13, opens the
        // account statement.
        tapTile(0);
        assertEquals(RechargeHistory.class.getName(), nextStarted().getComponent().getClassName());
        tapTile(11);
        assertEquals(W2RHistory.class.getName(), nextStarted().getComponent().getClassName());
        tapTile(13);
        assertEquals(AccountStatementReportActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aTapWaitsForTheLocationPermissionThenOpens() {
        open("9876543210");
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // With location denied, the tap first sends the system's permission request; the screen
        // opens only after the result callback reports both permissions granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        UtilMethods.INSTANCE.getLattitude = 0;
        tapTile(1); // DTH
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction()); // the system asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // 0 is PackageManager.PERMISSION_GRANTED, with one entry for each requested permission.
        dashboard.onRequestPermissionsResult(GetLocation.REQUEST_PERMISSION, location, new int[]{0, 0});
        assertEquals(RechargeProviderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void otherRolesGetTheReportListWithTheFosDialog() {
        open("9876543213");
        // DMT and AEPS reports, Add Money, user creation and the account reports
        assertEquals(22, grid().getAdapter().getItemCount());
        assertEquals("Voucher Entry", tileName(21));
        tapTile(21);
        // The dialog appears asynchronously, so it is awaited before picking.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        pick(0);
        Intent fos = nextStarted();
        assertEquals(FosReportActivity.class.getName(), fos.getComponent().getClassName());
        // Picking the first entry passes user 103, the FOS of 104, as FOSID.
        assertEquals("103", fos.getStringExtra("FOSID"));
    }

    @Test
    public void fosGetsItsPanel() {
        open("9876543212");
        // Role 8 sees the FOS panel in place of the service grid.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.ll_fos).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.rechargeRecyclerView).getVisibility());
        dashboard.findViewById(R.id.ll_fosUserlist).performClick();
        assertEquals(FosUserListActivity.class.getName(), nextStarted().getComponent().getClassName());
        dashboard.findViewById(R.id.ll_channelreport).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The second entry of the area dialog carries its area name to the channel report.
        pick(1);
        Intent channel = nextStarted();
        assertEquals(ChannelReportActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("Bundi", channel.getStringExtra("AreaName"));
    }

    @Test
    public void refreshReloadsOperatorsBalanceWalletsAndServices() throws Exception {
        open("9876543210");
        dashboard.findViewById(R.id.refreshOperator).performClick();
        // Refresh starts the balance, operator list and wallet type loads; all three results are
        // awaited before the balance is compared with the server's stored value for user 101.
        await(() -> dashboard.balanceCheckResponse != null && UtilMethods.INSTANCE.getOperatorList(dashboard) != null
                && dashboard.getSharedPreferences("RechargeGuruPref", 0).contains("WalletTypePref"));
        assertEquals(ApiServer.start().userById("101").get("balance").getAsDouble(), dashboard.balanceCheckResponse.getBalance(), 0.001);
    }

    @Test
    public void shareRateAndLogout() {
        open("9876543210");
        dashboard.findViewById(R.id.Share).performClick();
        assertEquals(ShareActivity.class.getName(), nextStarted().getComponent().getClassName());
        dashboard.findViewById(R.id.playstorelink).performClick();
        assertEquals("market://details?id=com.melvevia.rechargeguru", nextStarted().getDataString());

        dashboard.findViewById(R.id.ll_logout).performClick();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The first confirm leaves the login stored; only the second press clears it and returns
        // to the login screen.
        ask.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertNotNull(UtilMethods.INSTANCE.getLoginPref(dashboard));
        ask.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertNull(UtilMethods.INSTANCE.getLoginPref(dashboard));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theHostHandsFreshServicesToHome() {
        Home home = open("9876543210");
        // Home is the dashboard's refresh callback, so calling onRefresh below follows the host's
        // path.
        assertTrue(dashboard.mRefreshCallBack == home);
        RecyclerView.Adapter<?> before = grid().getAdapter();
        // Clearing newsData lets the final await prove that onRefresh reloaded the news.
        dashboard.newsData = null;
        // The services are rebuilt from the operator types UtilMethods keeps.
        OpTypeResponse fresh = new Gson().fromJson(UtilMethods.INSTANCE.GetOperatortypes(dashboard), OpTypeResponse.class);
        home.onRefresh(fresh);
        // onRefresh installs a new adapter instead of changing the old one.
        assertNotSame(before, grid().getAdapter());
        assertEquals(13, grid().getAdapter().getItemCount());
        home.onRefresh(fresh); // the same services handed again
        assertEquals(13, grid().getAdapter().getItemCount());
        await(() -> dashboard.newsData != null); // and the news reloads
    }

    @Test
    public void bannersSlideOnePageEveryTwoSeconds() {
        open("9876543210"); // Home's banner call and the host's refresh each set the banners
        // Waiting for every call to end first keeps a late banner answer from resetting the pager
        // during the check.
        callsEnd();
        ViewPager pager = dashboard.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            int page = pager.getCurrentItem();
            // Each 2000 ms advances one page, and the last page wraps to the first; e.g. page 2
            // goes to 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals((page + 1) % 3, pager.getCurrentItem());
        }
    }

    @Test
    public void microAtmAppMissingItsPartnerOpensItsStorePage() {
        Home home = open("9876543210");
        // A cancelled result with statuscode 111 on request 2531 must lead to the partner app's
        // store page.
        home.onActivityResult(2531, Activity.RESULT_CANCELED,
                new Intent().putExtra("statuscode", "111").putExtra("message", "Install the partner app"));
        assertEquals("https://play.google.com/store/apps/details?id=org.briradex.microatm", nextStarted().getDataString());
    }

    @Test
    public void answersOtherThanSuccessShowTheirMessage() throws Exception {
        open("9876543210");
        // Changing user 101's session on the server makes the next call answer with the
        // session-expired message, which must show in a SweetAlertDialog.
        ApiServer.start().userById("101").addProperty("sessionID", "stale");
        dashboard.findViewById(R.id.refreshOperator).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals(ApiServer.sessionExpired().get("msg").getAsString(),
                ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
    }

    @Test
    public void withoutNetworkItSaysSo() {
        open("9876543210");
        ConnectivityManager cm = (ConnectivityManager) dashboard.getSystemService(Application.CONNECTIVITY_SERVICE);
        // With no active network the refresh stops before any call: a network-error dialog shows
        // at once and no wallet types are stored.
        shadowOf(cm).setActiveNetworkInfo(null);
        dashboard.findViewById(R.id.refreshOperator).performClick();
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.err_msg_network_title), d.getTitleText());
        assertFalse(dashboard.getSharedPreferences("RechargeGuruPref", 0).contains("WalletTypePref"));
    }
}
