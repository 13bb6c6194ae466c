/*
 * Runs the shopping home screen: it copies launch extras into shared AUM.INSTANCE fields, builds
 * the views, and then starts four separate loads for the category menu, cart summary, trending
 * products and new arrivals. Each load's callback hides the shared loaderView and shows or hides
 * its own section, so the callbacks can finish in any order. Scrolling to the bottom fetches
 * products for one menu category at a time, with productListApiTriggerCount and isApiLoading
 * holding the progress between scrolls. Clicks from the adapters come back through onClick. That
 * method either opens another screen or refills the sub-category grid.
 */
package com.seldeto.shoppinglib.Shopping.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Api.Object.CategoryProductObject;
import com.seldeto.shoppinglib.Api.Object.MenuLevel1;
import com.seldeto.shoppinglib.Api.Object.Product;
import com.seldeto.shoppinglib.Api.Object.ShoppingMenu;
import com.seldeto.shoppinglib.Api.Response.CartDetailResponse;
import com.seldeto.shoppinglib.Api.Response.GetProductResponse;
import com.seldeto.shoppinglib.Api.Response.GetTrendingProductsResponse;
import com.seldeto.shoppinglib.Api.Response.ShoppingMenuResponse;
import com.seldeto.shoppinglib.ApiHits.AC;
import com.seldeto.shoppinglib.ApiHits.AUM;
import com.seldeto.shoppinglib.Shopping.Adapter.CategoryProductListAdapter;
import com.seldeto.shoppinglib.Shopping.Adapter.DynamicCartListAdapter;
import com.seldeto.shoppinglib.Shopping.Adapter.NewArrivalProductListAdapter;
import com.seldeto.shoppinglib.Shopping.Adapter.ShoppingMenuAdapter;
import com.seldeto.shoppinglib.Shopping.Adapter.SubCategoryMenuLevel1Adapter;
import com.seldeto.shoppinglib.Shopping.Adapter.TrendingProductListAdapter;
import com.seldeto.shoppinglib.Shopping.Interfaces.ClickView;
import com.seldeto.shoppinglib.Util.AppPreferences;
import com.seldeto.shoppinglib.Util.CustomLoader;
import com.seldeto.shoppinglib.Util.KeyContants;
import com.seldeto.shoppinglib.Util.LoopingPager.LoopingViewPager;
import com.seldeto.shoppinglib.Util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Passed as the ClickView to the sub-category adapter and the menu adapter, so onClick gets
 * MenuLevel1 and ShoppingMenu items.
 */
public class ShopDashboardActivity extends AppCompatActivity  implements ClickView {
    LoopingViewPager viewpager;
    View menuView, loaderView, cartView, trandingView, newArrivalView, bannerView, newArrivalViewAll, trendingViewAll, noDataView, noNetworkView;
    RecyclerView cartRecyclerView, menuProductRecyclerView, trandingRecyclerView, subCatRecyclerView, catRecyclerView, newArrivalRecyclerView;
    TextView totalCartAmt, totalShippingAmt, totalSaving, buyNow, cartLabel, errorMsg;
    View retryBtn;
    /**
     * Last menu response, sent as the "Data" extra to AllCategoryActivity; it stays null until
     * getMenu succeeds.
     */
    private ShoppingMenuResponse mResponse;
    /**
     * Starts empty, so a scroll to the bottom before the menu arrives finds size 0 and requests
     * nothing. getMenu replaces the reference rather than filling it.
     */
    List<ShoppingMenu> mShoppingMenuList = new ArrayList<>();
    private CustomLoader loader;
    private AppPreferences mAppPreferences;
    private TextView textCartItemCount;
    /**
     * Drives the toolbar badge and is saved to preferences whenever the cart is loaded.
     */
    private int mCartItemCount;
    private SubCategoryMenuLevel1Adapter mSubCategoryAdapter;
    /**
     * The sub-category adapter is built from this list, and onClick clears and refills this same
     * list before notifying that adapter.
     */
    ArrayList<MenuLevel1> mMenuLevel1 = new ArrayList<>();
    /**
     * Replaced whole when trending products load. "View all" sends this full list, not the six
     * items shown.
     */
    ArrayList<Product> mTrendingProductList = new ArrayList<>();
    ArrayList<Product> mNewArrivalProductList = new ArrayList<>();

    private CategoryProductListAdapter mCategoryProductListAdapter;
    /**
     * One entry per category loaded on scroll; entries are only appended in this class.
     */
    ArrayList<CategoryProductObject> mCategoryProductObjectsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_dashboard);
        // These must be set before the first request below. String extras are null when absent,
        // and LOGIN_TYPE_ID falls back to 0.
        AUM.INSTANCE.APP_ID = getIntent().getStringExtra(KeyContants.APP_ID);
        AUM.INSTANCE.mVersionName = getIntent().getStringExtra(KeyContants.VERSION_NAME);
        AUM.INSTANCE.mDeviceId = getIntent().getStringExtra(KeyContants.IMEI);
        AUM.INSTANCE.mLoginTypeID = getIntent().getIntExtra(KeyContants.LOGIN_TYPE_ID, 0);
        AUM.INSTANCE.mSessionID = getIntent().getStringExtra(KeyContants.SESSION_ID);
        AUM.INSTANCE.mSession = getIntent().getStringExtra(KeyContants.SESSION);
        AUM.INSTANCE.mUserID = getIntent().getStringExtra(KeyContants.USER_ID);
        AUM.INSTANCE.mDeviceSerialNum = getIntent().getStringExtra(KeyContants.SERIAL_NO);
        AUM.INSTANCE.mRegKey = getIntent().getStringExtra(KeyContants.REG_KEY);
        AUM.INSTANCE.mBaseUrl = getIntent().getStringExtra(KeyContants.BASE_URL);
        mAppPreferences = new AppPreferences(ShopDashboardActivity.this);
        // One loader instance is handed to every AUM request in this activity.
        loader = new CustomLoader(ShopDashboardActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        // Must come before the retry listener, because retryBtn is only assigned inside findViews.
        findViews();
        // Retry repeats all four loads, including sections that had already loaded.
        retryBtn.setOnClickListener((v)->{
            getMenu(ShopDashboardActivity.this);
            getCartDetails(ShopDashboardActivity.this);
            getTrendingProducts(ShopDashboardActivity.this);
            getNewArrivalProducts(ShopDashboardActivity.this);
        });
        // The four requests are not chained, and nothing here orders their callbacks.
        getMenu(ShopDashboardActivity.this);
        getCartDetails(ShopDashboardActivity.this);
        getTrendingProducts(ShopDashboardActivity.this);
        getNewArrivalProducts(ShopDashboardActivity.this);
    }

    /**
     * Binds views, attaches layout managers and adapters, and wires click listeners. The adapters
     * start on the empty field lists, which later code fills.
     */
    void findViews(){
        Toolbar toolBar = findViewById(R.id.toolbar);
        toolBar.setTitleTextColor(getResources().getColor(R.color.white));
        toolBar.setTitle("Shopping");
        setSupportActionBar(toolBar);
        toolBar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolBar.setNavigationOnClickListener((v)->onBackPressed());
        menuView = findViewById(R.id.menuView);
        loaderView = findViewById(R.id.loaderView);
        cartLabel = findViewById(R.id.cartLabel);
        totalSaving = findViewById(R.id.totalSaving);
        totalCartAmt = findViewById(R.id.totalCartAmt);
        totalShippingAmt = findViewById(R.id.totalShippingAmt);
        buyNow = findViewById(R.id.buyNow);
        cartView = findViewById(R.id.cartView);
        trandingView = findViewById(R.id.trandingView);
        newArrivalView = findViewById(R.id.newArrivalView);
        bannerView = findViewById(R.id.bannerView);
        viewpager = findViewById(R.id.viewpager);
        cartRecyclerView = findViewById(R.id.cartRecyclerView);
        menuProductRecyclerView = findViewById(R.id.menuProductRecyclerView);
        menuProductRecyclerView.setLayoutManager(new LinearLayoutManager(ShopDashboardActivity.this));
        mCategoryProductListAdapter = new CategoryProductListAdapter(mCategoryProductObjectsList,ShopDashboardActivity.this);
        // Attached empty; getProduct adds rows as categories load.
        menuProductRecyclerView.setAdapter(mCategoryProductListAdapter);
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.noNetworkView);
        retryBtn = findViewById(R.id.retryBtn);
        errorMsg = findViewById(R.id.errorMsg);
        // Fixed text for noDataView, which onClick shows when a menu has no sub-categories.
        errorMsg.setText("Category not found.");
        catRecyclerView = findViewById(R.id.catRecyclerView);
        catRecyclerView.setLayoutManager(new LinearLayoutManager(ShopDashboardActivity.this, LinearLayoutManager.HORIZONTAL,false));
        newArrivalViewAll = findViewById(R.id.newArrivalViewAll);
        newArrivalRecyclerView = findViewById(R.id.newArrivalRecyclerView);
        // Two columns with at most six items makes the new-arrival preview three rows at most.
        newArrivalRecyclerView.setLayoutManager(new GridLayoutManager(ShopDashboardActivity.this, 2));
        trendingViewAll = findViewById(R.id.trendingViewAll);
        trandingRecyclerView = findViewById(R.id.trandingRecyclerView);
        trandingRecyclerView.setLayoutManager(new GridLayoutManager(ShopDashboardActivity.this, 2));
        subCatRecyclerView = findViewById(R.id.subCatRecyclerView);
        // Three-column grid for the sub-categories of the selected menu.
        subCatRecyclerView.setLayoutManager(new GridLayoutManager(ShopDashboardActivity.this, 3));
        mSubCategoryAdapter = new SubCategoryMenuLevel1Adapter(mMenuLevel1,ShopDashboardActivity.this,this);
        subCatRecyclerView.setAdapter(mSubCategoryAdapter);

        buyNow.setOnClickListener((v)->{
            Intent intent = new Intent(ShopDashboardActivity.this, CartDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });

        trendingViewAll.setOnClickListener((v)->{
            // Sends the complete trending list, so the next screen can show more than the six
            // previewed here.
            startActivity(new Intent(ShopDashboardActivity.this, TrendingProductListActivity.class).putExtra("Trending",mTrendingProductList).putExtra("Title","Trending Products").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        newArrivalViewAll.setOnClickListener((v)->{
            startActivity(new Intent(ShopDashboardActivity.this, TrendingProductListActivity.class).putExtra("Trending",mNewArrivalProductList).putExtra("Title","New Arrival Products").setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        findViewById(R.id.allCatBtn).setOnClickListener((v)->{
            // mResponse is still null here if the menu has not loaded yet.
            startActivity(new Intent(ShopDashboardActivity.this,AllCategoryActivity.class).putExtra("Data",mResponse).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        findViewById(R.id.addAddressBtn).setOnClickListener((v)->{
            startActivity(new Intent(ShopDashboardActivity.this,AddressListActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        findViewById(R.id.orderViewBtn).setOnClickListener((v)->{
            startActivity(new Intent(ShopDashboardActivity.this,OrderListActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        });

        // When scrolled to the bottom, load products of the next menu category (at most five)
        NestedScrollView nestedScrollView = findViewById(R.id.scrollView);
        // y equals the content height minus the viewport height only at the exact bottom. For
        // example, content of 3000 px in a 1200 px viewport fires at y = 1800. isApiLoading stops
        // a second request while one is pending.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int x, int y, int oldX, int oldY) {
                if (y == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()) && !isApiLoading && mShoppingMenuList!=null) {
                    // Caps scroll loading at five categories. With 8 menus, indices 0 to 4 are
                    // fetched; with 3 menus, all three are.
                    if (mShoppingMenuList.size()>5){
                        if (productListApiTriggerCount<5){
                            callApiOnScroll();
                        }
                    }else {
                        if (productListApiTriggerCount<mShoppingMenuList.size())
                            callApiOnScroll();
                    }

                }
            }
        });

    }

    /**
     * Index into mShoppingMenuList of the next category to load. It also counts categories already
     * handled, which is why the scroll check compares it with the cap.
     */
    private int productListApiTriggerCount;
    /**
     * Set true before each category request and false in both callbacks.
     */
    private boolean isApiLoading;

    /**
     * A null menu entry is skipped by moving the index on without a request, so the next bottom
     * scroll tries the following category.
     */
    void callApiOnScroll(){
        ShoppingMenu mShoppingMenu = mShoppingMenuList.get(productListApiTriggerCount);
        if (mShoppingMenu!=null){
            getProduct(ShopDashboardActivity.this,mShoppingMenu);
        }
        else {
            productListApiTriggerCount++;
        }
    }

    /**
     * Loads products for one category and appends them as a titled section. The filter list holds
     * a single string, "C_" followed by the category ID.
     */
    public void getProduct  (Activity mContext, ShoppingMenu shoppingMenu) {
        isApiLoading = true;
        // Shows the loader while the request runs; both callbacks hide it.
        loaderView.setVisibility(View.VISIBLE);
        AUM.INSTANCE.getProductList(mContext, 1,0, 0, "", new ArrayList<>(Collections.singletonList("C_"+shoppingMenu.getCategoryID())), loader, new AUM.ApiResponseCallBack() {
            @Override
            public void onSucess(Object response) {
                isApiLoading = false;
                loaderView.setVisibility(View.GONE);
                final GetProductResponse productResponse = (GetProductResponse) response;
                // An empty or null result adds no section, but the index still advances below, so
                // an empty category is not requested again.
                if (productResponse!=null && productResponse.getProducts()!=null && productResponse.getProducts().size()>0){
                    menuProductRecyclerView.setVisibility(View.VISIBLE);
                        List<Product> mProducts = productResponse.getProducts();
                        // Pairs the category name with its products so the list adapter can show a
                        // heading per category.
                        mCategoryProductObjectsList.add(new CategoryProductObject(shoppingMenu.getCategoryName(),mProducts));
                        mCategoryProductListAdapter.notifyDataSetChanged();
                }
                productListApiTriggerCount++;
            }
            @Override
            public void onError(int retry) {
                isApiLoading = false;
                loaderView.setVisibility(View.GONE);
                // Only 0 skips the category. A 1 (network or timeout) leaves the index unchanged,
                // so the next scroll to the bottom requests the same category again.
                if (retry == 0) {
                    productListApiTriggerCount++;
                }
            }
        });
    }

    /**
     * Loads the top-level menu. On any success it clears the no-network view, but it fills the
     * category strip only when statuscode is 1.
     */
    public void getMenu(Activity mContext) {
        AUM.INSTANCE.getMenu(mContext,  loader, new AUM.ApiResponseCallBack() {
            @Override
            public void onSucess(Object response) {
                // Stored even when the status code is not 1, so AllCategoryActivity still gets
                // this response.
                mResponse = (ShoppingMenuResponse) response;
                loaderView.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.GONE);
                if (mResponse!=null && mResponse.getStatuscode()==1){
                    // May be null if the response has no menu; the scroll listener checks for null
                    // before using it.
                    mShoppingMenuList = mResponse.getGetShoppingMenu();
                    // A new adapter is made on each success, so a retry rebuilds the strip instead
                    // of adding to it.
                    catRecyclerView.setAdapter(new ShoppingMenuAdapter(mShoppingMenuList,ShopDashboardActivity.this,ShopDashboardActivity.this));
                    menuView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int retry) {
                loaderView.setVisibility(View.GONE);
                // No network offers the retry, which repeats the four loads.
                if (retry == 1) noNetworkView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AC.INSTANCE.isCartChange){
            getCartDetails(ShopDashboardActivity.this);
            AC.INSTANCE.isCartChange = false;
        }
    }

    /**
     * Fills the cart summary and badge. A non-empty cart shows the cart section; an empty or null
     * cart hides it and resets the count to 0.
     */
    void getCartDetails(Activity mContext) {
        AUM.INSTANCE.getCartDetails(mContext,  loader, new AUM.ApiResponseCallBack() {
            @Override
            public void onSucess(Object response) {
                loaderView.setVisibility(View.GONE);
                CartDetailResponse mDetailResponse = (CartDetailResponse) response;
                if (mDetailResponse!=null && mDetailResponse.getCartDetail()!=null && mDetailResponse.getCartDetail().size()>0){
                    mCartItemCount = 0;
                    // The quantity from the response, not the number of cart lines, becomes the
                    // item count and badge number.
                    mCartItemCount = mDetailResponse.getQuantity();
                    // Saved under the key held in AC.INSTANCE.cartCount so other screens can read
                    // the count.
                    mAppPreferences.set(AC.INSTANCE.cartCount,mCartItemCount);
                    cartLabel.setText(mCartItemCount+" Item in your cart");
                    totalCartAmt.setText(Utility.INSTANCE.formatedAmountWithRupees(""+(mDetailResponse.getTotalCost())));
                    // A shipping charge of exactly 0 shows "Free Shipping" instead of an amount.
                    totalShippingAmt.setText(mDetailResponse.getShippingCharge()==0?"Free Shipping":Utility.INSTANCE.formatedAmountWithRupees(""+(mDetailResponse.getShippingCharge())));
                    totalSaving.setText("You will save "+Utility.INSTANCE.formatedAmountWithRupees(""+mDetailResponse.getTotalDiscount())+" on this order");
                    setupBadge();
                    cartView.setVisibility(View.VISIBLE);
                    // The layout depends on the number of cart lines: three or more scroll
                    // horizontally with full cards, two scroll horizontally with half-width cards,
                    // and one uses a vertical list with a row layout.
                    if (mDetailResponse.getCartDetail().size()>2){
                        cartRecyclerView.setLayoutManager(new LinearLayoutManager(ShopDashboardActivity.this,LinearLayoutManager.HORIZONTAL,false));
                        cartRecyclerView.setAdapter(new DynamicCartListAdapter(mDetailResponse.getCartDetail(),R.layout.adapter_cart_vertical_list,ShopDashboardActivity.this));
                    }else if (mDetailResponse.getCartDetail().size()>1){
                        cartRecyclerView.setLayoutManager(new LinearLayoutManager(ShopDashboardActivity.this,LinearLayoutManager.HORIZONTAL,false));
                        cartRecyclerView.setAdapter(new DynamicCartListAdapter(mDetailResponse.getCartDetail(),R.layout.adapter_cart_vertical_list_half,ShopDashboardActivity.this));
                    }else{
                        cartRecyclerView.setLayoutManager(new LinearLayoutManager(ShopDashboardActivity.this));
                        cartRecyclerView.setAdapter(new DynamicCartListAdapter(mDetailResponse.getCartDetail(),R.layout.adapter_cart_horizontal_list,ShopDashboardActivity.this));
                    }
                }else {
                    cartView.setVisibility(View.GONE);
                    mCartItemCount = 0;
                    mAppPreferences.set(AC.INSTANCE.cartCount,mCartItemCount);
                    setupBadge();
                }
            }
            @Override
            public void onError(int retry) {
                loaderView.setVisibility(View.GONE);
                cartView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows up to six trending products and shows "View all" only when there are more.
     */
    void getTrendingProducts(Activity mContext) {
        AUM.INSTANCE.getTrendingProductList(mContext,loader, new AUM.ApiResponseCallBack() {
            @Override
            public void onSucess(Object response) {
                loaderView.setVisibility(View.GONE);
                GetTrendingProductsResponse mProductsResponse = (GetTrendingProductsResponse) response;
                if (mProductsResponse!=null && mProductsResponse.getProducts()!=null && mProductsResponse.getProducts().size()>0){
                    trandingView.setVisibility(View.VISIBLE);
                    mTrendingProductList = mProductsResponse.getProducts();
                    int count = 0;
                    // For example, 10 products show subList(0, 6) with "View all" visible; 4
                    // products show subList(0, 4) with it hidden.
                    if (mTrendingProductList.size()>6){
                        count = 6;
                        trendingViewAll.setVisibility(View.VISIBLE);
                    }else {
                        count = mTrendingProductList.size();
                        trendingViewAll.setVisibility(View.GONE);
                    }
                    // Tapping a product opens its details, keyed by product ID and product detail
                    // ID.
                    TrendingProductListAdapter mTrendingProductListAdapter = new TrendingProductListAdapter(mTrendingProductList.subList(0,count), mContext, R.layout.adapter_new_arrival_product_grid, (Object data)->{
                        final Product mObject = (Product) data;
                        startActivity(new Intent(ShopDashboardActivity.this,ProductDetailsActivity.class).putExtra("ProductId",mObject.getProductID()).putExtra("ProductDetailId",mObject.getProductDetailID()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    });
                    trandingRecyclerView.setAdapter(mTrendingProductListAdapter);
                }else {
                    trandingView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(int retry) {
                loaderView.setVisibility(View.GONE);
                trandingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same flow as getTrendingProducts for new arrivals, parsed with the same response type and
     * capped at six.
     */
    void getNewArrivalProducts(Activity mContext){
        AUM.INSTANCE.getNewArrivalProductList(mContext,loader, new AUM.ApiResponseCallBack() {
            @Override
            public void onSucess(Object response) {
                loaderView.setVisibility(View.GONE);
                GetTrendingProductsResponse mProductsResponse = (GetTrendingProductsResponse) response;
                if (mProductsResponse!=null && mProductsResponse.getProducts()!=null && mProductsResponse.getProducts().size()>0){
                    newArrivalView.setVisibility(View.VISIBLE);
                    mNewArrivalProductList = mProductsResponse.getProducts();
                    int count = 0;
                    if (mNewArrivalProductList.size()>6){
                        count = 6;
                        newArrivalViewAll.setVisibility(View.VISIBLE);
                    }else {
                        newArrivalViewAll.setVisibility(View.GONE);
                        count = mNewArrivalProductList.size();
                    }
                    NewArrivalProductListAdapter mNewArrivalProductListAdapter = new NewArrivalProductListAdapter(mNewArrivalProductList.subList(0,count), mContext, R.layout.adapter_new_arrival_product_grid, (Object data)->{
                        final Product mObject = (Product) data;
                        startActivity(new Intent(ShopDashboardActivity.this,ProductDetailsActivity.class).putExtra("ProductId",mObject.getProductID()).putExtra("ProductDetailId",mObject.getProductDetailID()).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    });
                    newArrivalRecyclerView.setAdapter(mNewArrivalProductListAdapter);
                }else {
                    newArrivalView.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(int retry) {
                loaderView.setVisibility(View.GONE);
                newArrivalView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(Object data) {
        if (data!=null && data instanceof MenuLevel1){
            startActivity(new Intent(ShopDashboardActivity.this,ProductListActivity.class).putExtra("DataMenuLevel1",(MenuLevel1)data).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (data!=null && data instanceof ShoppingMenu ){
            ShoppingMenu mShoppingMenu = (ShoppingMenu) data;
            if (mShoppingMenu.getMenuLevel1()!=null && mShoppingMenu.getMenuLevel1().size()>0){
                noDataView.setVisibility(View.GONE);
                noNetworkView.setVisibility(View.GONE);
                // The list is cleared and refilled in place, so the adapter sees the new items
                // when it is notified.
                mMenuLevel1.clear();
                mMenuLevel1.addAll(mShoppingMenu.getMenuLevel1());
                mSubCategoryAdapter.notifyDataSetChanged();
            }else {
                // Clears the grid so the previous menu's sub-categories do not stay beside the
                // no-data message.
                mMenuLevel1.clear();
                mSubCategoryAdapter.notifyDataSetChanged();
                noDataView.setVisibility(View.VISIBLE);
                noNetworkView.setVisibility(View.GONE);
            }
        }else {
            startActivity(new Intent(ShopDashboardActivity.this,AllCategoryActivity.class).putExtra("Data",mResponse).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_shopping, menu);
        // The cart item uses a custom action view, and the badge is the cart_badge view inside it.
        final MenuItem cartMenuItem = menu.findItem(R.id.action_cart);
        final View actionView = MenuItemCompat.getActionView(cartMenuItem);
        textCartItemCount = actionView.findViewById(R.id.cart_badge);
        // The cart may have loaded before the menu was created, so the badge is updated here.
        // Until then textCartItemCount is null and setupBadge does nothing.
        setupBadge();
        // Clicks on an action view do not reach onOptionsItemSelected on their own, so they are
        // forwarded here.
        actionView.setOnClickListener((v)->{
            onOptionsItemSelected(cartMenuItem);
        });

        return true;
    }

    /**
     * Hides the badge at zero; otherwise shows the count capped at 99, so 150 items shows "99".
     * Visibility is changed only when it differs from the current state.
     */
    private void setupBadge() {

        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                textCartItemCount.setText(String.valueOf(Math.min(mCartItemCount, 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_cart){
            Intent intent = new Intent(ShopDashboardActivity.this, CartDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (id == R.id.action_order){
            Intent intent = new Intent(ShopDashboardActivity.this, OrderListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

}
