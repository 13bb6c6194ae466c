/*
 * Opens single screens of the app after a login and checks what they show: the circle picker,
 * contact details, a notification, bank details and the micro ATM receipt. Values come either from
 * extras the test builds or from data that login and the dashboard stored. Each test reads views
 * by id and follows outgoing intents through the shadow of the activity that started them. One
 * test binds BanksResponseAdapter directly, without any activity flow, to show that a reused row
 * keeps nothing of the bank it showed before.
 */
package com.melvevia.rechargeguru.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvevia.rechargeguru.Activities.CircleZoneActivity;
import com.melvevia.rechargeguru.Activities.Contactus;
import com.melvevia.rechargeguru.Api.Response.CircleList;
import com.melvevia.rechargeguru.BankDetails.Activity.DetailedBankListScreen;
import com.melvevia.rechargeguru.BankDetails.Adapter.BanksResponseAdapter;
import com.melvevia.rechargeguru.Dashboard_new;
import com.melvevia.rechargeguru.MicroAtm.Activity.MATMMahaGramReceiptActivity;
import com.melvevia.rechargeguru.Notification.NotificationActivity;
import com.melvevia.rechargeguru.R;
import com.melvevia.rechargeguru.Util.Bank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends RechargeBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume, so views and resume-time
        // work exist when it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void layout(View v) {
        // Width exactly 320 and height at most 2000; the view is then laid out at its measured
        // height, which lets a RecyclerView create holders for its rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 320, v.getMeasuredHeight());
    }

    @Test
    public void circleListFromExtraOrStoredList() {
        Dashboard_new d = login("9876543220");
        ArrayList<CircleList> one = new Gson().fromJson("[{\"id\":\"9\",\"circle\":\"Kerala\"}]", new TypeToken<ArrayList<CircleList>>() {
        }.getType());
        // Given the one-entry list as an extra, the screen shows that single row; awaitLists has
        // not run yet at this point.
        CircleZoneActivity fromExtra = open(CircleZoneActivity.class, new Intent(d, CircleZoneActivity.class).putExtra("CircleList", one));
        assertEquals(1, ((RecyclerView) fromExtra.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        awaitLists(d);
        // Without the extra, after awaitLists, the screen shows four circles from the lists the
        // dashboard stored.
        CircleZoneActivity stored = open(CircleZoneActivity.class, new Intent(d, CircleZoneActivity.class));
        assertEquals(4, ((RecyclerView) stored.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void contactUsFromMenuShowsStoredProfile() {
        Dashboard_new d = login("9876543220");
        shadowOf(d).clickMenuItem(R.id.menu_contact_us);
        // Contactus is built from the intent the menu click started.
        Contactus c = open(Contactus.class, started(d));
        // The profile's phone numbers are joined with a comma and a space; the payment field shows
        // NA for this profile.
        assertEquals("9800000001, 9800000002", text(c, R.id.tv_contactphone));
        assertEquals("support@example.com", text(c, R.id.tv_contactMail));
        assertEquals("NA", text(c, R.id.tv_contactPaymentEn));
    }

    @Test
    public void notificationShowsItsExtrasAndOpensItsLink() {
        Dashboard_new d = login("9876543220");
        NotificationActivity n = open(NotificationActivity.class, new Intent(d, NotificationActivity.class).putExtra("Title", "Cashback")
                .putExtra("body", "5% on recharges today").putExtra("time", "10:30").putExtra("url", "https://example.com/offer"));
        assertEquals("Cashback", text(n, R.id.title));
        assertEquals("5% on recharges today", text(n, R.id.message));
        assertEquals("10:30", text(n, R.id.time));
        // With no image extra given, the banner stays hidden.
        assertEquals(View.GONE, n.findViewById(R.id.banner).getVisibility());
        n.findViewById(R.id.detailBtn).performClick();
        // The detail button starts an intent whose data is the url extra.
        assertEquals("https://example.com/offer", started(n).getDataString());
    }

    @Test
    public void bankDetailsListsEachParentsBanksAndSharesOne() {
        Dashboard_new d = login("9876543220");
        shadowOf(d).clickMenuItem(R.id.menu_bank_details);
        // The bank screen is started only after an asynchronous step, so peek waits for it without
        // taking it from the queue.
        await(() -> shadowOf(d).peekNextStartedActivity() != null);
        DetailedBankListScreen s = open(DetailedBankListScreen.class, started(d));
        RecyclerView parents = s.findViewById(R.id.parentList);
        layout(parents);
        // Two parent rows: the first has no banks and shows its empty view, while the second's
        // nested list is filled by a request of its own.
        assertEquals(2, parents.getAdapter().getItemCount());
        View sita = parents.findViewHolderForAdapterPosition(0).itemView, admin = parents.findViewHolderForAdapterPosition(1).itemView;
        RecyclerView adminBanks = admin.findViewById(R.id.rvBank);
        await(() -> adminBanks.getAdapter() != null && sita.findViewById(R.id.tv_noBankFound).getVisibility() == View.VISIBLE);
        assertEquals("Sita Traders", ((TextView) sita.findViewById(R.id.parentName)).getText().toString());
        assertEquals(2, adminBanks.getAdapter().getItemCount());
        layout(adminBanks);
        adminBanks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share).performClick();
        // Share starts a chooser, and the send intent is carried inside it under EXTRA_INTENT.
        Intent send = started(s).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Account No : 30012345678"));
    }

    @Test
    public void aRecycledBankRowShowsNoFieldOfTheBankBefore() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Bank> banks = new Gson().fromJson("[{\"bankName\":\"HDFC Bank\",\"branchName\":\"C-Scheme\"},{\"bankName\":\"Axis Bank\"}]",
                new TypeToken<ArrayList<Bank>>() {
                }.getType());
        BanksResponseAdapter adapter = new BanksResponseAdapter(banks, a);
        // One holder is bound first to a bank that has a branch and then to one without; the
        // branch text must come out empty, not the first bank's.
        BanksResponseAdapter.MyViewHolder row = adapter.createViewHolder(new FrameLayout(a), 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("Axis Bank", ((TextView) row.itemView.findViewById(R.id.bank)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.branch)).getText().toString());
    }

    @Test
    public void miniAtmReceiptShowsResultByRespCodeAndSharesImage() {
        Dashboard_new d = login("9876543220");
        Intent result = new Intent(d, MATMMahaGramReceiptActivity.class).putExtra("requesttxn", "Cash Withdrawal")
                .putExtra("amount", "500").putExtra("tid", "TX42").putExtra("cardno", "").putExtra("respCode", "00");
        MATMMahaGramReceiptActivity r = open(MATMMahaGramReceiptActivity.class, result);
        assertEquals("Cash Withdrawal", text(r, R.id.tv_txntype));
        assertEquals("TX42", text(r, R.id.tv_txnid));
        assertEquals(View.GONE, r.findViewById(R.id.ll_cardno).getVisibility());
        // Address and outlet lines come from the profile stored at login, not from the extras.
        assertTrue(text(r, R.id.address).startsWith("Recharge Guru Services\n3 Mall Road"));
        assertTrue(text(r, R.id.outletDetail).contains("Shop Name : Kiran Telecom"));
        // Each code opens a fresh receipt with only respCode changed: 00 gives the check icon, 999
        // pending and 91 the cross.
        String[] codes = {"00", "999", "91"};
        int[] icons = {R.drawable.ic_check_mark_outline, R.drawable.ic_pending_outline, R.drawable.ic_cross_mark_outline};
        for (int i = 0; i < codes.length; i++) {
            ImageView status = open(MATMMahaGramReceiptActivity.class, new Intent(result).putExtra("respCode", codes[i])).findViewById(R.id.statusImage);
            assertEquals(icons[i], shadowOf(status.getDrawable()).getCreatedFromResId());
        }
        r.findViewById(R.id.tv_share).performClick();
        Intent send = started(r).getParcelableExtra(Intent.EXTRA_INTENT);
        // The receipt is shared as a PNG image.
        assertEquals("image/png", send.getType());
        r.findViewById(R.id.rl_cancel).performClick();
        // Cancel finishes the receipt screen.
        assertTrue(r.isFinishing());
    }
}
