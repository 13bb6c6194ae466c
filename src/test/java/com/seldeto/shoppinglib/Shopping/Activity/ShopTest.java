/*
 * Drives the shopping library's screens from a real app login. homeIntent logs in through
 * UtilMethods and copies the session into the extras the shop dashboard reads. Each test then
 * builds the next screen from the intent the current one started. AUM sends its requests to the
 * static AUM.mBaseUrl, which the last test swaps to get empty, failed and unreachable answers,
 * then restores. Helpers bind RecyclerView rows directly, lay out whole windows and search every
 * shown dialog for text, since rows, scroll callbacks and dialog messages need views that have
 * been built. AC.INSTANCE.isCartChange is shared static state, read when the home resumes and set
 * after an order.
 */
package com.seldeto.shoppinglib.Shopping.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
        // The LoginActivity is only a host context here; its form is never filled.
        Activity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginResponse[] login = new LoginResponse[1];
        // Calls the app's login directly and keeps the parsed LoginResponse from the callback; the
        // one-element array lets the lambda assign it.
        UtilMethods.INSTANCE.Login(host, mobile, "demo123", null, o -> login[0] = (LoginResponse) o);
        await(() -> login[0] != null);
        LoginData d = login[0].getData();
        // Session values are copied from the login data. Concatenation with "" turns each one into
        // text, so a null becomes "null", and a non-numeric login type id makes parseInt throw.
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
        // Passing version 4.1 is the normal start; another value lets a test reach the update
        // path.
        ShopDashboardActivity home = Robolectric.buildActivity(ShopDashboardActivity.class, homeIntent(mobile, "4.1")).setup().get();
        // The home counts as loaded once both product grids have adapters and the menu has at
        // least one entry.
        await(() -> home.trandingRecyclerView.getAdapter() != null && home.newArrivalRecyclerView.getAdapter() != null && home.mShoppingMenuList.size() > 0);
        return home;
    }

    /** Starts the screen the given one started last, with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Screens are often started after a request, so peek waits without consuming; the intent
        // is then taken and its class checked.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row a list shows at a position, bound by its adapter. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        // Creates and binds a fresh holder through the adapter, so rows can be read without laying
        // the list out; the holder is never attached to the list.
        RecyclerView.ViewHolder h = a.onCreateViewHolder(list, a.getItemViewType(position));
        a.onBindViewHolder(h, position);
        return h.itemView;
    }

    /** Lays the screen out on a 480 x 800 window, as a frame would. */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Exact specs for width and height, so every child is measured against the full window.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static boolean dialogSays(String text) {
        // Searches every dialog shown so far, not just the latest, and skips those without the
        // standard message view; a partial text match is enough.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            if (m != null && m.getText().toString().contains(text)) return true;
        }
        return false;
    }

    static List<String> products(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // One freshly bound row per adapter item, read by its name view.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) names.add(text(row(list, i), R.id.name));
        return names;
    }

    @Test
    public void homeShowsMenuCartAndGridsAndAddsASectionOnEachScroll() {
        // The controller is kept so the test can pause and resume the home later.
        ActivityController<ShopDashboardActivity> c = Robolectric.buildActivity(ShopDashboardActivity.class, homeIntent("9876543212", "4.1")).setup();
        ShopDashboardActivity home = c.get();
        // This user's menu has three categories, which the scroll loop below counts on.
        await(() -> home.trandingRecyclerView.getAdapter() != null && home.newArrivalRecyclerView.getAdapter() != null && home.mShoppingMenuList.size() == 3);
        // the menu's answer hides the loader
        home.loaderView.setVisibility(View.VISIBLE);
        // The test shows the loader itself, then asks for the menu again; only the answer can hide
        // it.
        home.getMenu(home);
        await(() -> home.loaderView.getVisibility() == View.GONE);
        // Trending shows 6 products with View All, and new arrivals shows 5 without it; the full
        // trending list opened below has 7.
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
        // Two units of one variant are added straight through AUM, with no screen involved.
        AUM.INSTANCE.addToCart(home, 5, 2, 501, null, new AUM.ApiResponseCallBack() {
            public void onSucess(Object r) { added[0] = true; }
            public void onError(int e) { }
        });
        await(() -> added[0]);
        // The flag tells the home that the cart changed; pausing and resuming the controller is
        // what makes it reload the cart.
        AC.INSTANCE.isCartChange = true;
        c.pause().resume();
        await(() -> home.cartView.getVisibility() == View.VISIBLE);
        assertEquals("2 Item in your cart", home.cartLabel.getText().toString());
        // 798 for two units is 399 each. Saving 400 means the two MRPs total 798 + 400 = 1198,
        // which is 599 each.
        assertEquals("₹ 798", home.totalCartAmt.getText().toString());
        assertEquals("Free Shipping", home.totalShippingAmt.getText().toString());
        assertEquals("You will save ₹ 400 on this order", home.totalSaving.getText().toString());
        // One cart row, because both units are the same variant.
        assertEquals(1, home.cartRecyclerView.getAdapter().getItemCount());

        // each scroll to the bottom adds the next category's section, up to the menu's size
        String[] sections = {"Mobiles", "Fashion", "Home and Kitchen"};
        // Four scrolls to the bottom: the first three each add one section, in menu order, and the
        // fourth adds none because all three categories are shown. Scrolling back to the top lets
        // the next scroll reach the bottom again, and the layout is redone because the content
        // grew.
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
        // The first section holds four products.
        assertEquals(4, home.mCategoryProductObjectsList.get(0).products.size());

        home.findViewById(R.id.allCatBtn).performClick();
        // The categories screen gets the menu as the serializable Data extra.
        assertNotNull(shadowOf(home).getNextStartedActivity().getSerializableExtra("Data"));
        home.findViewById(R.id.addAddressBtn).performClick();
        assertEquals(AddressListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.orderViewBtn).performClick();
        assertEquals(OrderListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.buyNow.performClick();
        assertEquals(CartDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allCategoriesOpenACategorysProductList() {
        ShopDashboardActivity home = home("9876543210");
        home.findViewById(R.id.allCatBtn).performClick();
        AllCategoryActivity categories = next(home, AllCategoryActivity.class);
        RecyclerView cat = categories.findViewById(R.id.catRecyclerView), sub = categories.findViewById(R.id.subCatRecyclerView);
        // Three top categories; the sub-category list follows the category selected, and clicking
        // the second one replaces it.
        assertEquals(3, cat.getAdapter().getItemCount());
        assertEquals("Smartphones", text(row(sub, 0), R.id.text));
        row(cat, 1).performClick();
        assertEquals("Shoes", text(row(sub, 1), R.id.text));

        // a sub-category of the second level lists just its products
        row(cat, 0).performClick();
        ((LinearLayout) row(sub, 0).findViewById(R.id.subList)).getChildAt(0).performClick();
        ProductListActivity list = next(categories, ProductListActivity.class);
        RecyclerView products = list.findViewById(R.id.recyclerView);
        await(() -> products.getAdapter().getItemCount() > 0);
        // The product list holds only the two products of that sub-category.
        assertEquals(List.of("Orbit X1 Phone", "Nova Lite"), products(products));
        row(products, 1).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        // The second row passes its product id 2 and its detail id 201.
        assertEquals(2, details.getIntExtra("ProductId", 0));
        assertEquals(201, details.getIntExtra("ProductDetailId", 0));
    }

    @Test
    public void filterOffersFiltersAndBrandsSearchesAndReturnsTheChoice() {
        ShopDashboardActivity home = home("9876543210");
        // the home's category strip: a category shows its sub-categories, one of those its products
        assertEquals(View.VISIBLE, home.menuView.getVisibility());
        row(home.catRecyclerView, 0).performClick();
        row(home.subCatRecyclerView, 0).performClick();
        ProductListActivity list = next(home, ProductListActivity.class);
        RecyclerView products = list.findViewById(R.id.recyclerView);
        // Three products before any filter is applied.
        await(() -> products.getAdapter().getItemCount() == 3);
        list.findViewById(R.id.filterBtn).performClick();
        Intent toFilter = shadowOf(list).getNextStartedActivity();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, toFilter).setup().get();
        RecyclerView left = filter.findViewById(R.id.filterCategoryRecyclerView), right = filter.findViewById(R.id.filterCategorySubListRecyclerView);
        await(() -> left.getAdapter().getItemCount() == 3);
        assertEquals("Brands", text(row(left, 2), R.id.text));
        // Apply stays unclickable until an option is ticked.
        assertFalse(filter.applyBtn.isClickable());

        // the search narrows the options; a tap on a shown one ticks that one
        filter.searchEditText.setText("bl");
        // The search leaves two options, and ticking the second one stores "1_2".
        await(() -> right.getAdapter().getItemCount() == 2);
        View blue = row(right, 1);
        assertEquals("Blue", ((TextView) blue).getText().toString());
        blue.performClick();
        assertEquals(List.of("1_2"), filter.mSelectedStringLists);
        // In the third group, with the search cleared, ticking the first option appends "B_1"
        // after the earlier choice.
        row(left, 2).performClick();
        filter.searchEditText.setText("");
        await(() -> right.getAdapter().getItemCount() == 2);
        row(right, 0).performClick();
        filter.applyBtn.performClick();
        // The result keeps the choices in the order they were ticked, with IsCancel false.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(List.of("1_2", "B_1"), result.getSerializableExtra("SelectedStringFilter"));
        assertFalse(result.getBooleanExtra("IsCancel", true));
        // Handing the result back to the list narrows it to one product.
        shadowOf(list).receiveResult(toFilter, Activity.RESULT_OK, result);
        await(() -> products.getAdapter().getItemCount() == 1);
        assertEquals("₹ 11999", text(row(products, 0), R.id.amount));

        // clear hands back an empty choice
        FilterActivity again = Robolectric.buildActivity(FilterActivity.class, toFilter.putExtra("FilterDetailList", result.getSerializableExtra("FilterDetailList")).putExtra("SelectedStringFilter", result.getSerializableExtra("SelectedStringFilter"))).setup().get();
        // Clear from the options menu returns an empty choice list.
        again.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        assertEquals(List.of(), shadowOf(again).getResultIntent().getSerializableExtra("SelectedStringFilter"));

        // started without the lists, it fetches the category's filters and hands the choice back
        FilterActivity bare = Robolectric.buildActivity(FilterActivity.class, new Intent(home, FilterActivity.class).putExtra("CID", 1)).setup().get();
        RecyclerView bareLeft = bare.findViewById(R.id.filterCategoryRecyclerView), bareRight = bare.findViewById(R.id.filterCategorySubListRecyclerView);
        // Started with only CID, the screen fetches that category's filters itself; its first
        // option is "1_1".
        await(() -> bareLeft.getAdapter().getItemCount() == 3);
        row(bareRight, 0).performClick();
        bare.applyBtn.performClick();
        assertEquals(List.of("1_1"), shadowOf(bare).getResultIntent().getSerializableExtra("SelectedStringFilter"));
    }

    @Test
    public void productDetailsShowAVariantReloadOnAChipAndPlaceTheOrder() {
        ShopDashboardActivity home = home("9876543211");
        row(home.trandingRecyclerView, 0).performClick();
        ProductDetailsActivity details = next(home, ProductDetailsActivity.class);
        View v = details.findViewById(android.R.id.content);
        await(() -> text(v, R.id.name).equals("Orbit X1 Phone"));
        // 12999 - 9999 = 3000, and 3000 / 12999 is about 23.08 %, shown as 23% Off.
        assertEquals("₹ 9999", text(v, R.id.amount));
        assertEquals("₹ 12999", text(v, R.id.mrp));
        assertEquals("23% Off", text(v, R.id.discount));
        assertEquals(View.GONE, v.findViewById(R.id.unit).getVisibility());
        assertEquals("Free", text(v, R.id.shippingCharge));
        // The pager and the image-count dots both show two images.
        assertEquals(2, ((ViewPager) v.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) v.findViewById(R.id.image_count)).getChildCount());
        assertEquals(View.VISIBLE, v.findViewById(R.id.description).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.specification).getVisibility());

        // Colour: Blue -> the blue variant, with its price and low stock
        RecyclerView chips = v.findViewById(R.id.filterRecyclerView);
        ((LinearLayout) row(chips, 0).findViewById(R.id.subList)).getChildAt(1).performClick();
        // The chip reloads the variant; this time the discount is shown as an amount, not a
        // percent.
        await(() -> text(v, R.id.amount).equals("₹ 11999"));
        assertEquals("₹ 2000 Off", text(v, R.id.discount));
        assertEquals("3 Unit Left", text(v, R.id.unit));

        // Place Order: one of this variant into the cart, then the cart
        v.findViewById(R.id.placeBtn).performClick();
        // Cart lines are child views of a LinearLayout, not RecyclerView rows.
        CartDetailActivity cart = next(details, CartDetailActivity.class);
        LinearLayout lines = cart.findViewById(R.id.list);
        await(() -> lines.getChildCount() > 0);
        assertEquals("Orbit X1 Phone", text(lines.getChildAt(0), R.id.name));
        assertEquals("1", text(lines.getChildAt(0), R.id.quantity));
        assertEquals("₹ 11999", text(lines.getChildAt(0), R.id.amount));

        // Black with 128 GB is out of stock
        ((LinearLayout) row(chips, 0).findViewById(R.id.subList)).getChildAt(0).performClick();
        // The details screen stays alive under the cart, so its chips still work; this combination
        // changes the button text and disables it.
        await(() -> text(v, R.id.placeBtn).equals("Out of stock"));
        assertFalse(v.findViewById(R.id.placeBtn).isEnabled());

        // the description and specification go to their pages as they are: "100% cotton" stays
        ProductDetailsActivity shirt = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent(home, ProductDetailsActivity.class).putExtra("ProductId", 5).putExtra("ProductDetailId", 501)).setup().get();
        View s = shirt.findViewById(android.R.id.content);
        await(() -> text(s, R.id.name).equals("Weave Cotton T-Shirt"));
        // WebView data is passed as written, so the HTML tags and the percent sign are not escaped
        // or decoded.
        assertEquals("<p>Soft cotton, regular fit.</p>", shadowOf((WebView) s.findViewById(R.id.description)).getLastLoadDataWithBaseURL().data);
        assertEquals("<ul><li>100% cotton</li></ul>", shadowOf((WebView) s.findViewById(R.id.specification)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void cartChangesQuantityRemovesAndOrdersAndTheOrdersShowIt() {
        ShopDashboardActivity home = home("9876543210");
        boolean[] added = new boolean[2];
        AUM.ApiResponseCallBack done = new AUM.ApiResponseCallBack() {
            // Both adds share one callback: the first success fills slot 0 and the next fills slot
            // 1, so each await waits for its own add.
            public void onSucess(Object r) { added[added[0] ? 1 : 0] = true; }
            public void onError(int e) { }
        };
        AUM.INSTANCE.addToCart(home, 2, 1, 201, null, done);
        await(() -> added[0]);
        AUM.INSTANCE.addToCart(home, 4, 1, 401, null, done);
        await(() -> added[1]);
        home.buyNow.performClick();
        CartDetailActivity cart = next(home, CartDetailActivity.class);
        LinearLayout lines = cart.findViewById(R.id.list);
        // Four children for two products: the two product lines plus two rows that the screen
        // rebuilds along with them.
        await(() -> lines.getChildCount() == 4);
        lines.getChildAt(0).findViewById(R.id.plusBtn).performClick();
        // The plus button's change rebuilds the list, so the count is checked again along with the
        // quantity.
        await(() -> text(lines.getChildAt(0), R.id.quantity).equals("2") && lines.getChildCount() == 4); // with its address again
        lines.getChildAt(1).findViewById(R.id.minusBtn).performClick();
        // Minus on a quantity of 1 is refused with a dialog.
        await(() -> dialogSays("Quantity must be at least 1"));
        lines.getChildAt(1).findViewById(R.id.removeBtn).performClick();
        await(() -> lines.getChildCount() == 3);
        // After the removal, the summary shows two units of the first product: 14998 = 2 × 7499.
        assertTrue(text(lines.getChildAt(1), R.id.text).startsWith("2 item(s): ₹ 14998"));

        // The flag is cleared first, so finding it true afterwards proves that placing the order
        // set it.
        AC.INSTANCE.isCartChange = false;
        lines.getChildAt(2).performClick();
        await(() -> dialogSays("placed"));
        await(() -> cart.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        assertTrue(AC.INSTANCE.isCartChange);

        home.findViewById(R.id.orderViewBtn).performClick();
        OrderListActivity orders = next(home, OrderListActivity.class);
        LinearLayout rows = orders.findViewById(R.id.list);
        await(() -> rows.getChildCount() > 0);
        // The order row shows 15047, which is 49 above the cart's item total of 14998.
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().contains("2 item(s), ₹ 15047"));
        rows.getChildAt(0).performClick();
        await(() -> dialogSays("2 x Nova Lite"));
    }

    @Test
    public void addressesAddOneWithStateCityAndPincodeArea() {
        ShopDashboardActivity home = home("9876543211");
        home.findViewById(R.id.addAddressBtn).performClick();
        AddressListActivity a = next(home, AddressListActivity.class);
        Spinner state = a.findViewById(R.id.stateSpinner), city = a.findViewById(R.id.citySpinner), area = a.findViewById(R.id.areaSpinner);
        // Layout runs inside the await so the spinners are measured as data arrives; this user has
        // no addresses, so the empty view shows.
        await(() -> {
            layout(a);
            return city.getAdapter() != null && a.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE;
        });
        // Stays 0 because the list starts empty.
        int before = 0;
        state.setSelection(1);
        await(() -> {
            layout(a);
            return "Ahmedabad".equals(city.getAdapter().getItem(0).toString());
        });
        ((EditText) a.findViewById(R.id.pincode)).setText("999999");
        a.findViewById(R.id.findAreaBtn).performClick();
        await(() -> dialogSays("Area not available"));
        ((EditText) a.findViewById(R.id.pincode)).setText("380001");
        a.findViewById(R.id.findAreaBtn).performClick();
        // A known pincode yields a single area.
        await(() -> area.getAdapter() != null && area.getAdapter().getCount() == 1);
        ((EditText) a.findViewById(R.id.fullName)).setText("Sita Devi");
        ((EditText) a.findViewById(R.id.mobile)).setText("98765");
        ((EditText) a.findViewById(R.id.address1)).setText("4 Station Road");
        a.findViewById(R.id.saveBtn).performClick();
        // A five-digit mobile is refused with a dialog.
        await(() -> dialogSays("10 digit mobile"));
        ((EditText) a.findViewById(R.id.mobile)).setText("9876543211");
        a.findViewById(R.id.saveBtn).performClick();
        await(() -> ((LinearLayout) a.findViewById(R.id.list)).getChildCount() == before + 1);
        String saved = ((TextView) ((LinearLayout) a.findViewById(R.id.list)).getChildAt(before)).getText().toString();
        // The saved row combines the area, city, state and pincode.
        assertTrue(saved, saved.contains("Navrangpura") && saved.contains("Ahmedabad, Gujarat - 380001"));
    }

    @Test
    public void answersOtherThanSuccess() throws Exception {
        // statuscode not 1: the server's message; version not valid: the update dialog instead
        Intent expired = homeIntent("9876543210", "4.1").putExtra(KeyContants.SESSION_ID, "old");
        // A session id that ApiServer does not know makes the answer's status code other than 1,
        // and its message is shown.
        Robolectric.buildActivity(ShopDashboardActivity.class, expired).setup();
        await(() -> dialogSays("Session expired"));
        // Version 3.9 instead of 4.1 brings the update dialog.
        ShopDashboardActivity old = Robolectric.buildActivity(ShopDashboardActivity.class, homeIntent("9876543210", "3.9")).setup().get();
        await(() -> dialogSays("New update is available"));
        // Update opens the store page of the running app
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            if (m != null && m.getText().toString().equals("New update is available"))
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        await(() -> shadowOf(old).peekNextStartedActivity() != null);
        // The intent's data is a store link built from the app's own package name.
        assertEquals("market://details?id=" + old.getPackageName(), shadowOf(old).getNextStartedActivity().getDataString());

        // an empty body, a non-2xx answer, no network: onError and a dialog each
        ShopDashboardActivity home = home("9876543210");
        // A handler that returns null gives an empty body on that path.
        ApiServer.start().on("empty/Shopping/CartDetail", r -> null);
        int[] error = {-1};
        AUM.ApiResponseCallBack cb = new AUM.ApiResponseCallBack() {
            public void onSucess(Object r) { }
            public void onError(int e) { error[0] = e; }
        };
        // The base URL is saved so it can be restored; the "empty/" prefix routes requests to the
        // handler above.
        String base = AUM.mBaseUrl;
        AUM.mBaseUrl = base + "empty/";
        AUM.INSTANCE.getCartDetails(home, null, cb);
        // An empty body reports onError with 0 and shows the generic error dialog.
        await(() -> error[0] == 0 && dialogSays(home.getString(R.string.some_thing_error)));
        AUM.mBaseUrl = base + "nowhere/";
        // Reset to -1 so that reaching 0 again proves this second call, to a path with no handler,
        // reported it.
        error[0] = -1;
        AUM.INSTANCE.getCartDetails(home, null, cb);
        await(() -> error[0] == 0);
        // Nothing listens on port 1, so the request fails to connect: onError with 1 and the
        // network dialog.
        AUM.mBaseUrl = "http://127.0.0.1:1/";
        AUM.INSTANCE.getCartDetails(home, null, cb);
        await(() -> error[0] == 1 && dialogSays("Slow or No Internet Connection."));

        // a screen without network offers a retry, which loads it once the network is back
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent(home, ProductDetailsActivity.class).putExtra("ProductId", 8)).setup().get();
        AllCategoryActivity categories = Robolectric.buildActivity(AllCategoryActivity.class,
                new Intent(home, AllCategoryActivity.class)).setup().get();
        View categoriesOffline = categories.findViewById(R.id.noNetworkView);
        // Both screens are opened while the URL is unreachable, and each shows its no-network
        // view.
        await(() -> details.noNetworkView.getVisibility() == View.VISIBLE && categoriesOffline.getVisibility() == View.VISIBLE);
        // The base URL is restored before the retries, which are expected to load.
        AUM.mBaseUrl = base;
        details.retryBtn.performClick();
        await(() -> text(details.findViewById(android.R.id.content), R.id.name).equals("HomeCraft Pressure Cooker"));
        categories.findViewById(R.id.retryBtn).performClick();
        RecyclerView cat = categories.findViewById(R.id.catRecyclerView);
        await(() -> cat.getAdapter() != null && cat.getAdapter().getItemCount() == 3);
        // After a successful retry the no-network view is hidden again.
        assertEquals(View.GONE, categoriesOffline.getVisibility());
    }
}
