/*
 * Shows shopping categories in two lists: top-level menus, and the first-level entries of
 * whichever menu is selected. Menu data comes from the launching intent's "Data" extra when
 * present, otherwise from a fetch through AUM, and both paths fill the lists the same way, opening
 * with the first menu's entries. Adapters report taps back through onClick, which either replaces
 * the subcategory list or opens ProductListActivity with the tapped entry.
 */
package com.seldeto.shoppinglib.Shopping.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeto.shoppinglib.Api.Object.MenuLevel1;
import com.seldeto.shoppinglib.Api.Object.MenuLevel2;
import com.seldeto.shoppinglib.Api.Object.ShoppingMenu;
import com.seldeto.shoppinglib.Api.Response.ShoppingMenuResponse;
import com.seldeto.shoppinglib.ApiHits.AUM;
import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Shopping.Adapter.AllCategoryAdapter;
import com.seldeto.shoppinglib.Shopping.Adapter.ShoppingMenuAdapter;
import com.seldeto.shoppinglib.Shopping.Interfaces.ClickView;
import com.seldeto.shoppinglib.Util.AppPreferences;
import com.seldeto.shoppinglib.Util.CustomLoader;

import java.util.ArrayList;

/**
 * Implementing ClickView lets this activity pass itself to both adapters, so every tap in either
 * list comes back to onClick.
 */
public class AllCategoryActivity extends AppCompatActivity implements ClickView {
    RecyclerView catRecyclerView,subCatRecyclerView;
    /**
     * noDataView and noNetworkView are toggled against each other by the load and click paths, and
     * retryBtn restarts the fetch.
     */
    View noDataView, noNetworkView, retryBtn;
    private CustomLoader loader;
    private AppPreferences mAppPreferences;
    TextView errorMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_all_category);
        mAppPreferences = new AppPreferences(this);
        // The loader is handed to AUM.getMenu on each fetch, so it must exist before the retry
        // button or the missing-extra path can call getMenu.
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle("Categories");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        noDataView = findViewById(R.id.noDataView);
        noNetworkView = findViewById(R.id.noNetworkView);
        retryBtn = findViewById(R.id.retryBtn);
        // Retry calls the same getMenu as the first load, so a successful retry fills both lists
        // and hides the network error.
        retryBtn.setOnClickListener(v -> getMenu(AllCategoryActivity.this));
        errorMsg = findViewById(R.id.errorMsg);
        errorMsg.setText("Categories not found.");
        catRecyclerView = findViewById(R.id.catRecyclerView);
        catRecyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        subCatRecyclerView = findViewById(R.id.subCatRecyclerView);
        subCatRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A missing "Data" extra casts to null and triggers a network fetch. A non-null response
        // whose menu list is null or empty sets no adapters and fetches nothing.
        ShoppingMenuResponse shoppingMenuResponse = (ShoppingMenuResponse) getIntent().getSerializableExtra("Data");
        if (shoppingMenuResponse!=null) {
            if (shoppingMenuResponse.getGetShoppingMenu() != null && shoppingMenuResponse.getGetShoppingMenu().size() > 0) {
                catRecyclerView.setAdapter(new ShoppingMenuAdapter(shoppingMenuResponse.getGetShoppingMenu(), AllCategoryActivity.this, AllCategoryActivity.this));
                // The subcategory list starts with menu 0's level-1 entries. For example, if the
                // first menu has three level-1 entries, those three rows appear before any tap.
                if (shoppingMenuResponse.getGetShoppingMenu().get(0).getMenuLevel1() != null && shoppingMenuResponse.getGetShoppingMenu().get(0).getMenuLevel1().size() > 0) {
                    noDataView.setVisibility(View.GONE);
                    subCatRecyclerView.setAdapter(new AllCategoryAdapter(shoppingMenuResponse.getGetShoppingMenu().get(0).getMenuLevel1(), AllCategoryActivity.this, AllCategoryActivity.this));
                }else {
                    noDataView.setVisibility(View.VISIBLE);
                    // Setting an empty adapter rather than none gives the list a defined, empty
                    // state behind the no-data view.
                    subCatRecyclerView.setAdapter(new AllCategoryAdapter(new ArrayList<>(), AllCategoryActivity.this, AllCategoryActivity.this));
                }
            }
        }else {
            getMenu(AllCategoryActivity.this);
        }
    }
    /**
     * Fetches the menu through AUM and fills the views from whichever callback runs, using the
     * same rules as the intent path in onCreate.
     */
    public void getMenu(Activity activity) {
        AUM.INSTANCE.getMenu(activity, loader, new AUM.ApiResponseCallBack() {
            @Override
            public void onSucess(Object response) {
                ShoppingMenuResponse menuResponse = (ShoppingMenuResponse) response;
                if(menuResponse!=null){
                    // Any non-null response clears the network error, even if its menu list turns
                    // out to be empty.
                    noNetworkView.setVisibility(View.GONE);
                    if (menuResponse.getGetShoppingMenu()!=null&&menuResponse.getGetShoppingMenu().size()>0){
                        catRecyclerView.setAdapter(new ShoppingMenuAdapter(menuResponse.getGetShoppingMenu(),AllCategoryActivity.this,AllCategoryActivity.this));
                        if (menuResponse.getGetShoppingMenu().get(0).getMenuLevel1() != null && menuResponse.getGetShoppingMenu().get(0).getMenuLevel1().size() > 0) {
                            noDataView.setVisibility(View.GONE);
                            subCatRecyclerView.setAdapter(new AllCategoryAdapter(menuResponse.getGetShoppingMenu().get(0).getMenuLevel1(), AllCategoryActivity.this, AllCategoryActivity.this));
                        }else {
                            noDataView.setVisibility(View.VISIBLE);
                            subCatRecyclerView.setAdapter(new AllCategoryAdapter(new ArrayList<>(), AllCategoryActivity.this, AllCategoryActivity.this));
                        }
                    }
                }else{
                    // A null response counts as no data rather than a network failure.
                    noDataView.setVisibility(View.VISIBLE);
                    noNetworkView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int ERROR_CODE) {
                // code 0 shows the no-data view, any other code the no-network view
                if (ERROR_CODE==0){
                    noDataView.setVisibility(View.VISIBLE);
                    noNetworkView.setVisibility(View.GONE);
                }else{
                    noDataView.setVisibility(View.GONE);
                    noNetworkView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Dispatches on the runtime type of the tapped item. MenuLevel1 and MenuLevel2 open the
     * product list under different extra keys, ShoppingMenu only swaps the subcategory list, and
     * any other type is ignored.
     */
    @Override
    public void onClick(Object clickdData) {
        if (clickdData instanceof MenuLevel1) {
            MenuLevel1 menuLevel1 = (MenuLevel1) clickdData;
            // FLAG_ACTIVITY_SINGLE_TOP reuses a ProductListActivity already at the top of the task
            // instead of stacking a second one.
            startActivity(new Intent(AllCategoryActivity.this,ProductListActivity.class).putExtra("DataMenuLevel1",menuLevel1).setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (clickdData instanceof MenuLevel2) {
            MenuLevel2 menuLevel2 = (MenuLevel2) clickdData;
            startActivity(new Intent(AllCategoryActivity.this,ProductListActivity.class).putExtra("DataMenuLevel2",menuLevel2).setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }else if (clickdData instanceof ShoppingMenu) {
            ShoppingMenu shoppingMenu = (ShoppingMenu) clickdData;
            if (shoppingMenu!=null && shoppingMenu.getMenuLevel1() != null && shoppingMenu.getMenuLevel1().size() > 0) {
                noDataView.setVisibility(View.GONE);
                // The tapped top-level menu replaces the subcategory list with its own level-1
                // entries and hides the no-data view.
                subCatRecyclerView.setAdapter(new AllCategoryAdapter(shoppingMenu.getMenuLevel1(), AllCategoryActivity.this, AllCategoryActivity.this));
            }else {
                noDataView.setVisibility(View.VISIBLE);
                // A menu with no level-1 entries clears the subcategory list and shows the no-data
                // message, "Categories not found.", set in onCreate.
                subCatRecyclerView.setAdapter(new AllCategoryAdapter(new ArrayList<>(), AllCategoryActivity.this, AllCategoryActivity.this));
            }
        }
    }
}
