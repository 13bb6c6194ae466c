/*
 * Shows one product's details. onCreate reads ProductId and ProductDetailId from the launching
 * intent, then findViews binds the views and calls getDetails, whose callback either fills the
 * screen through setUiData or swaps in a no-data or no-network view. productId and productDetailId
 * are shared state: each successful response overwrites them, so retries, filter requests and
 * addToCart all use the variant the server last returned. Tapping a filter option builds a
 * selection list and calls getDetailsOnFilter, which shows and hides views the same way. addToCart
 * stores the new cart count, refreshes the toolbar badge built in onCreateOptionsMenu and opens
 * the cart screen.
 */
package com.seldeto.shoppinglib.Shopping.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seldeto.shoppinglib.Api.Object.FilterDetail;
import com.seldeto.shoppinglib.Api.Object.FilterOption;
import com.seldeto.shoppinglib.Api.Response.BasicResponse;
import com.seldeto.shoppinglib.Api.Response.ProductDescriptionResponse;
import com.seldeto.shoppinglib.ApiHits.AC;
import com.seldeto.shoppinglib.ApiHits.AUM;
import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Shopping.Adapter.DescriptionFilterAdapter;
import com.seldeto.shoppinglib.Shopping.Adapter.ImagePagerAdapter;
import com.seldeto.shoppinglib.Util.AppPreferences;
import com.seldeto.shoppinglib.Util.CustomLoader;
import com.seldeto.shoppinglib.Util.Utility;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsActivity extends AppCompatActivity {


    /**
     * Badge view found in onCreateOptionsMenu; it stays null until the menu is created, which is
     * why setupBadge checks it first.
     */
    private TextView textCartItemCount;
    private TextView placeBtn;
    /**
     * Count shown in the badge: loaded from preferences when the menu is built and replaced by the
     * server's total after an add to cart.
     */
    private int mCartItemCount;
    private AppPreferences mAppPreferences;
    /**
     * Starts from the intent extra (0 when absent) and is replaced by the ID in each successful
     * response, together with productDetailId.
     */
    private int productId;
    private int productDetailId;
    /**
     * Shown before every request and handed to each request call.
     */
    private CustomLoader loader;
    private TextView name, amount, mrp,unit,discount,shippingCharge;
    private RecyclerView filterRecyclerView;
    private TextView descriptionLabel,specificationLabel,commonDescriptionLabel;
    private ViewPager pager;
    private LinearLayout imageCount,pagerContainer;
    private WebView commonDescription, description,specification;
    private NestedScrollView scrollView;
    /**
     * Each callback branch below makes exactly one of scrollView, noDataView and noNetworkView
     * visible and hides the other two.
     */
    View noNetworkView,noDataView,retryBtn;
    TextView errorMsg;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_product_details);
        mAppPreferences = new AppPreferences(this);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        // getIntExtra falls back to 0 when the caller did not supply the extra.
        productId = getIntent().getIntExtra("ProductId",0);
        productDetailId = getIntent().getIntExtra("ProductDetailId",0);
        // Must run after setContentView, since it looks up views in that layout; it also starts
        // the first request.
        findViews();
    }

    private void findViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle("Details");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The toolbar's back arrow behaves like the system back action.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        noDataView = findViewById(R.id.noDataView);
        noNetworkView= findViewById(R.id.noNetworkView);
        retryBtn= findViewById(R.id.retryBtn);
        errorMsg = findViewById(R.id.errorMsg);
        // Set once here; no callback changes this text later.
        errorMsg.setText("Detail is not available.");
        scrollView = findViewById(R.id.scrollView);
        pagerContainer = findViewById(R.id.pagerContainer);
        pager = findViewById(R.id.pager);
        imageCount = findViewById(R.id.image_count);
        name = findViewById(R.id.name);
        amount = findViewById(R.id.amount);
        mrp = findViewById(R.id.mrp);
        placeBtn = findViewById(R.id.placeBtn);
        discount = findViewById(R.id.discount);
        unit = findViewById(R.id.unit);
        shippingCharge = findViewById(R.id.shippingCharge);
        filterRecyclerView = findViewById(R.id.filterRecyclerView);
        commonDescriptionLabel = findViewById(R.id.commonDescriptionLabel);
        descriptionLabel = findViewById(R.id.descriptionLabel);
        specificationLabel = findViewById(R.id.specificationLabel);
        commonDescription= findViewById(R.id.commonDescription);
        description= findViewById(R.id.description);
        specification= findViewById(R.id.specification);

        // All three WebViews get the same setup: JavaScript on, default font size 14, overlay
        // scrollbars, and a long-click listener that returns true, so a long press is consumed
        // with long click and haptic feedback switched off.
        WebSettings settings = commonDescription.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultFontSize(14);
        commonDescription.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        commonDescription.setOnLongClickListener(v -> true);
        commonDescription.setLongClickable(false);
        commonDescription.setHapticFeedbackEnabled(false);
        WebSettings descriptionSettings = description.getSettings();
        descriptionSettings.setJavaScriptEnabled(true);
        descriptionSettings.setDefaultFontSize(14);
        description.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        description.setOnLongClickListener(v -> true);
        description.setLongClickable(false);
        description.setHapticFeedbackEnabled(false);
        WebSettings specificationSettings = specification.getSettings();
        specificationSettings.setJavaScriptEnabled(true);
        specificationSettings.setDefaultFontSize(14);
        specification.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        specification.setOnLongClickListener(v -> true);
        specification.setLongClickable(false);
        specification.setHapticFeedbackEnabled(false);
        // Retry repeats the request with the current IDs, which may already come from an earlier
        // response rather than the intent.
        retryBtn.setOnClickListener(v -> getDetails(this));

        // Adds one unit of whatever variant is currently displayed.
        placeBtn.setOnClickListener(v -> {
            addToCart(this);
        });

        // The first load starts as soon as every view is bound, so the callbacks never meet an
        // unassigned view.
        getDetails(this);
    }

    /**
     * Loads the product for the current productId and productDetailId and switches the screen
     * between content, no-data and no-network states.
     */
    public void getDetails(Activity activity) {
        if (loader != null) {
            loader.show();
        }


        AUM.INSTANCE.getProductDescription(activity,productId , productDetailId,loader,new AUM.ApiResponseCallBack() {
            @Override
            public void onSucess(Object response) {
                // The callback's object is cast to ProductDescriptionResponse; a null body counts
                // as no data.
                ProductDescriptionResponse body = (ProductDescriptionResponse) response;
                if (body !=null){

                    noDataView.setVisibility(View.GONE);
                    noNetworkView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    placeBtn.setVisibility(View.VISIBLE);
                    // Keeping the returned IDs makes later retries, filter changes and add-to-cart
                    // calls target the variant the server sent back.
                    productId = body.getProductID();
                    productDetailId = body.getProductDetailID();
                    setUiData(body);

                }else {
                    scrollView.setVisibility(View.GONE);
                    placeBtn.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    noNetworkView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int error) {

                // Error code 1 shows the no-network view; any other code shows the no-data view.
                if (error==1){
                    scrollView.setVisibility(View.GONE);
                    placeBtn.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                    noNetworkView.setVisibility(View.VISIBLE);
                }else {
                    scrollView.setVisibility(View.GONE);
                    placeBtn.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    noNetworkView.setVisibility(View.GONE);
                }
            }
        });

    }
    /**
     * Same flow as getDetails but also sends the filter selection, each entry written as
     * filterId_optionId, for example ["3_12","5_20"].
     */
    public void getDetailsOnFilter(Activity activity, ArrayList<String > filters) {
        if (loader != null) {
            loader.show();
        }


        // On success the returned IDs replace the current ones, so the chosen variant becomes the
        // one Place Order adds.
        AUM.INSTANCE.getProductDescriptionOnChnageFilter(activity,productId , productDetailId,filters,loader,new AUM.ApiResponseCallBack() {
            @Override
            public void onSucess(Object response) {
                ProductDescriptionResponse body = (ProductDescriptionResponse) response;
                if (body !=null){

                    noDataView.setVisibility(View.GONE);
                    noNetworkView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    placeBtn.setVisibility(View.VISIBLE);
                    productId = body.getProductID();
                    productDetailId = body.getProductDetailID();
                    setUiData(body);

                }else {
                    scrollView.setVisibility(View.GONE);
                    placeBtn.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    noNetworkView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int error) {

                if (error==1){
                    scrollView.setVisibility(View.GONE);
                    placeBtn.setVisibility(View.GONE);
                    noDataView.setVisibility(View.GONE);
                    noNetworkView.setVisibility(View.VISIBLE);
                }else {
                    scrollView.setVisibility(View.GONE);
                    placeBtn.setVisibility(View.GONE);
                    noDataView.setVisibility(View.VISIBLE);
                    noNetworkView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Always requests a quantity of 1 for the current product and variant.
     */
    public void addToCart(Activity activity) {
        if (loader != null) {
            loader.show();
        }

        AUM.INSTANCE.addToCart(activity, productId, 1, productDetailId      , loader, new AUM.ApiResponseCallBack() {
            @Override
            public void onSucess(Object response) {
                BasicResponse body = (BasicResponse) response;
                if (body !=null){

                    // The server's total replaces the local count and is saved under the same
                    // preferences key onCreateOptionsMenu reads, so a rebuilt menu shows the same
                    // number.
                    mCartItemCount = body.getTotalItem();
                    mAppPreferences.set(AC.INSTANCE.cartCount, mCartItemCount);
                    setupBadge();
                    // The cart screen opens only for a non-null body; on error the callback does
                    // nothing and the user stays here.
                    startActivity(new Intent(ProductDetailsActivity.this,CartDetailActivity.class));

                }
            }

            @Override
            public void onError(int error) {
            }
        });

    }

    /**
     * Fills every section from one response; it runs again after each filter change, so every
     * branch sets both the visible and hidden states.
     */
    private void setUiData(ProductDescriptionResponse data) {

        name.setText(""+data.getProductName());
        amount.setText(Utility.INSTANCE.formatedAmountWithRupees(""+data.getSellingPrice()));
        mrp.setText(Utility.INSTANCE.formatedAmountWithRupees(""+data.getMrp()));
        // MRP is shown struck through only when it exceeds the selling price: MRP 500 with price
        // 450 shows both, while equal values hide MRP.
        if (data.getMrp() > data.getSellingPrice()) {
            mrp.setVisibility(View.VISIBLE);
            mrp.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            mrp.setVisibility(View.GONE);
        }
        // A true discount type shows the formatted value followed by "% Off"; otherwise the value
        // is formatted with the rupee helper and followed by " Off".
        if (data.isDiscountType()){
            discount.setText(Utility.INSTANCE.formatedAmountWithOutRupees(""+data.getDiscount()) + "% Off");
        }else {
            discount.setText(Utility.INSTANCE.formatedAmountWithRupees(""+data.getDiscount()) + " Off");
        }

        // With stock, the button is enabled and the unit label is shown only for 1 to 5 items,
        // e.g. 3 shows "3 Unit Left" and 8 hides it; with 0 or less, the button is disabled and
        // both texts read "Out of stock".
        if (data.getQuantity()>0){
            // Re-enabling is needed because an earlier response, such as a previous filter choice,
            // may have disabled the button.
            placeBtn.setEnabled(true);
            placeBtn.setClickable(true);
            placeBtn.setText("Place Order");
            placeBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            if (data.getQuantity()>5){
                unit.setVisibility(View.GONE);
            }else {
                unit.setVisibility(View.VISIBLE);
            }
            unit.setText(data.getQuantity()+" Unit Left");
        }else {
            unit.setVisibility(View.VISIBLE);
            placeBtn.setEnabled(false);
            placeBtn.setClickable(false);
            placeBtn.setText("Out of stock");
            placeBtn.setBackgroundColor(getResources().getColor(R.color.hint_color));
            unit.setText("Out of stock");
        }
        // Only a charge of exactly 0.0 reads "Free"; any other value is formatted as an amount.
        if (data.getShippingCharges() == 0.0){
            shippingCharge.setText("Free");
        }else {
            shippingCharge.setText(Utility.INSTANCE.formatedAmountWithRupees(""+data.getShippingCharges()));
        }

        if (data.getFilterDetail()!=null && data.getFilterDetail().size()>0){
            DescriptionFilterAdapter filterAdapter = new DescriptionFilterAdapter(data.getFilterDetail(), this, object -> {
                FilterOption option = (FilterOption) object;
                ArrayList<String> filterList = new ArrayList<>();
                // The tapped option comes first, then every selected option from the other
                // filters: with Color (id 3) and Size (id 5, option 20 selected), tapping Color
                // option 12 sends ["3_12","5_20"].
                filterList.add(option.getFilterID()+"_"+option.getFilterOptionID());
                // keep the options already selected in the other filters
                if (data.getFilterDetail().size()>1){
                    for (FilterDetail filterDetail:data.getFilterDetail() ) {
                        // Skipping the tapped option's own filter keeps its previous selection out
                        // of the list, so it is not sent next to the new choice.
                        if (filterDetail.getFilterID()!= option.getFilterID()){
                            for (FilterOption filterOption:filterDetail.getFilterOption() ) {
                                if (filterOption.isSelected()){
                                    filterList.add(filterOption.getFilterID()+"_"+filterOption.getFilterOptionID());
                                }

                            }
                        }
                    }
                }
                // The lambda reads selection flags from this response's objects at tap time, not
                // when the adapter was built.
                getDetailsOnFilter(ProductDetailsActivity.this,filterList);
            });
            filterRecyclerView.setVisibility(View.VISIBLE);
            filterRecyclerView.setAdapter(filterAdapter);
        }else {
            filterRecyclerView.setVisibility(View.GONE);
        }
        // A null or empty file list hides the whole image pager.
        setBannerData(data.getFiles());

        // The description and its label are shown only for non-empty HTML, which is loaded with no
        // base URL.
        if (data.getDiscription()!=null&&data.getDiscription().length()>0){
            description.setVisibility(View.VISIBLE);
            descriptionLabel.setVisibility(View.VISIBLE);
            description.loadDataWithBaseURL(null, data.getDiscription(), "text/html", "UTF-8", null);
        }else {
            description.setVisibility(View.GONE);
            descriptionLabel.setVisibility(View.GONE);
        }

        // Specification follows the same rule as the description.
        if (data.getSpecification()!=null&&data.getSpecification().length()>0){
            specification.setVisibility(View.VISIBLE);
            specificationLabel.setVisibility(View.VISIBLE);
            specification.loadDataWithBaseURL(null, data.getSpecification(), "text/html", "UTF-8", null);
        }else {
            specification.setVisibility(View.GONE);
            specificationLabel.setVisibility(View.GONE);
        }

    }

    /**
     * Shows one pager page per image path and builds a matching row of dots that follows the
     * scroll position.
     */
    void setBannerData(List<String> data){
        if (data != null && data.size()>0){
            pagerContainer.setVisibility(View.VISIBLE);
            ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(data, this);
            pager.setAdapter(imagePagerAdapter);
            // Setting the limit to the image count keeps every page created, so no image is
            // reloaded while swiping.
            pager.setOffscreenPageLimit(imagePagerAdapter.getCount());
            final ImageView[] mDotsText = new ImageView[imagePagerAdapter.getCount()];
            final int mDotsCount = pager.getAdapter().getCount();
            // Removing old dots first keeps a reload after a filter change from stacking a second
            // row.
            imageCount.removeAllViews();
            for (int i = 0; i < mDotsCount; i++) {
                mDotsText[i] = new ImageView(this);
                mDotsText[i].setImageResource(R.drawable.circle_primary_border);
                // Sizes are raw pixels: each dot is 15 by 15 with 6 pixels of margin on each side.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        15, 15);
                params.setMargins(6, 6, 6, 6);
                mDotsText[i].setLayoutParams(params);
                imageCount.addView(mDotsText[i]);
            }

            // drop listeners bound to the dots of a previous image set
            pager.clearOnPageChangeListeners();
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Every dot is greyed, then the dot at position is tinted; while dragging,
                    // position is the leftmost visible page, so swiping from page 2 to page 3
                    // keeps dot 2 lit until page 3 becomes leftmost.
                    for (int j = 0; j < mDotsCount; j++) {
                        ImageViewCompat.setImageTintList(mDotsText[j], ContextCompat.getColorStateList(ProductDetailsActivity.this, R.color.light_grey));
                    }
                    ImageViewCompat.setImageTintList(mDotsText[position], ContextCompat.getColorStateList(ProductDetailsActivity.this, R.color.colorPrimary));
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }else {
            // Hides the container holding both the pager and the dot row.
            pagerContainer.setVisibility(View.GONE);
        }
    }

        /**
         * The cart badge lives inside the cart item's action view, and its count comes from
         * preferences.
         */
        @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_shopping, menu);
        final MenuItem menuItem = menu.findItem(R.id.action_cart);
        View actionView = MenuItemCompat.getActionView(menuItem);
        textCartItemCount = actionView.findViewById(R.id.cart_badge);
        mCartItemCount = mAppPreferences.getInt(AC.INSTANCE.cartCount);
        setupBadge();
        // A custom action view does not forward its own clicks to the menu, so this listener
        // routes them to onOptionsItemSelected.
        actionView.setOnClickListener(v -> onOptionsItemSelected(menuItem));
        return true;
    }

    private void setupBadge() {

        // Calls made before the menu exists do nothing; the count is applied once
        // onCreateOptionsMenu runs.
        if (textCartItemCount != null) {
            if (mCartItemCount == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                // The badge is capped at two digits: 120 items show "99", and 0 hides the badge.
                textCartItemCount.setText(String.valueOf(Math.min(mCartItemCount, 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // SINGLE_TOP reuses the target screen when it is already at the top of the task rather
        // than stacking a second copy.
        if (id == R.id.action_cart) {

            Intent intent = new Intent(this, CartDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        if (id == R.id.action_order) {

            Intent intent = new Intent(this, OrderListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

}
