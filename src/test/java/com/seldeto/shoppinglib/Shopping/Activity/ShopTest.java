package com.seldeto.shoppinglib.Shopping.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melvevia.rechargeguru.AppTest;
import com.melvevia.rechargeguru.Login.LoginActivity;
import com.melvevia.rechargeguru.Login.dto.LoginData;
import com.melvevia.rechargeguru.Login.dto.LoginResponse;
import com.melvevia.rechargeguru.Util.ApplicationConstant;
import com.melvevia.rechargeguru.Util.UtilMethods;
import com.seldeto.shoppinglib.Api.Object.Product;
import com.seldeto.shoppinglib.Api.Response.ShoppingMenuResponse;
import com.seldeto.shoppinglib.ApiHits.AC;
import com.seldeto.shoppinglib.ApiHits.AUM;
import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Util.KeyContants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/**
 * The shopping screens as Home starts them, logged in against the server replacement. Each test
 * has its own user where the cart matters: 103 the home, 102 the product and addresses, 101 the
 * cart and orders.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends AppTest {

    /** The extras Home puts, from a real login. */
    static Intent homeIntent(String mobile, String version) {
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginResponse[] login = new LoginResponse[1];
        UtilMethods.INSTANCE.Login(host, mobile, "demo123", null, o -> login[0] = (LoginResponse) o);
        await(() -> login[0] != null);
        LoginData d = login[0].getData();
        return new Intent(host, ShopDashboardActivity.class)
                .putExtra(KeyContants.APP_ID, ApplicationConstant.INSTANCE.APP_ID)
                .putExtra(KeyContants.IMEI, "" + UtilMethods.INSTANCE.getIMEI(host))
                .putExtra(KeyContants.LOGIN_TYPE_ID, Integer.parseInt(d.getLoginTypeID()))
                .putExtra(KeyContants.REG_KEY, "" + UtilMethods.INSTANCE.getFCMRegKey(host))
                .putExtra(KeyContants.SERIAL_NO, "" + UtilMethods.INSTANCE.getSerialNo(host))
                .putExtra(KeyContants.SESSION, "" + d.getSession())
                .putExtra(KeyContants.SESSION_ID, "" + d.getSessionID())
                .putExtra(KeyContants.USER_ID, "" + d.getUserID())
                .putExtra(KeyContants.VERSION_NAME, version)
                .putExtra(KeyContants.BASE_URL, ApplicationConstant.INSTANCE.baseUrl);
    }

    static ShopDashboardActivity home(String mobile) {
        ShopDashboardActivity home = Robolectric.buildActivity(ShopDashboardActivity.class, homeIntent(mobile, "4.1")).setup().get();
        await(() -> home.trandingRecyclerView.getAdapter() != null && home.newArrivalRecyclerView.getAdapter() != null && home.mShoppingMenuList.size() > 0);
        return home;
    }

    /** Starts the screen the given one started last, with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row a list shows at a position, bound by its adapter. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        RecyclerView.ViewHolder h = a.onCreateViewHolder(list, a.getItemViewType(position));
        a.onBindViewHolder(h, position);
        return h.itemView;
    }

    /** Lays the screen out on a 480 x 800 window, as a frame would. */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static boolean dialogSays(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            if (m != null && m.getText().toString().contains(text)) return true;
        }
        return false;
    }

    static List<String> products(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(text(row(list, i), R.id.name));
        return names;
    }

    @Test
    public void homeShowsMenuCartAndGridsAndAddsASectionOnEachScroll() {
        ActivityController<ShopDashboardActivity> c = Robolectric.buildActivity(ShopDashboardActivity.class, homeIntent("9876543212", "4.1")).setup();
        ShopDashboardActivity home = c.get();
        await(() -> home.trandingRecyclerView.getAdapter() != null && home.newArrivalRecyclerView.getAdapter() != null && home.mShoppingMenuList.size() == 3);
        assertEquals(View.GONE, home.loaderView.getVisibility());
        assertEquals(6, home.trandingRecyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.trendingViewAll.getVisibility());
        assertEquals(5, home.newArrivalRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, home.newArrivalViewAll.getVisibility());
        home.trendingViewAll.performClick();
        TrendingProductListActivity all = next(home, TrendingProductListActivity.class);
        assertEquals(7, ((RecyclerView) all.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // two of one variant in the cart: the strip and the badge show them when the home resumes
        assertEquals(View.GONE, home.cartView.getVisibility());
        boolean[] added = new boolean[1];
        AUM.INSTANCE.addToCart(home, 5, 2, 501, null, new AUM.ApiResponseCallBack() {
            public void onSucess(Object r) { added[0] = true; }
            public void onError(int e) { }
        });
        await(() -> added[0]);
        AC.INSTANCE.isCartChange = true;
        c.pause().resume();
        await(() -> home.cartView.getVisibility() == View.VISIBLE);
        assertEquals("2 Item in your cart", home.cartLabel.getText().toString());
        assertEquals("₹ 798", home.totalCartAmt.getText().toString());
        assertEquals("Free Shipping", home.totalShippingAmt.getText().toString());
        assertEquals("You will save ₹ 400 on this order", home.totalSaving.getText().toString());
        assertEquals(1, home.cartRecyclerView.getAdapter().getItemCount());

        // each scroll to the bottom adds the next category's section, up to the menu's size
        String[] sections = {"Mobiles", "Fashion", "Home and Kitchen"};
        for (int i = 0; i < 4; i++) {
            int before = home.mCategoryProductObjectsList.size();
            layout(home);
            home.findViewById(R.id.scrollView).scrollTo(0, 100000);
            home.findViewById(R.id.scrollView).scrollTo(0, 0);
            if (i < 3) {
                await(() -> home.mCategoryProductObjectsList.size() == before + 1);
                assertEquals(sections[i], home.mCategoryProductObjectsList.get(i).categoryName);
            } else assertEquals(3, home.mCategoryProductObjectsList.size());
        }
        assertEquals(4, home.mCategoryProductObjectsList.get(0).products.size());

        home.findViewById(R.id.allCatBtn).performClick();
        assertNotNull(shadowOf(home).getNextStartedActivity().getSerializableExtra("Data"));
        home.findViewById(R.id.addAddressBtn).performClick();
        assertEquals(AddressListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.orderViewBtn).performClick();
        assertEquals(OrderListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.buyNow.performClick();
        assertEquals(CartDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
