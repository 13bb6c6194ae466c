/*
 * Lists the products of one category in a two-column grid. onCreate takes the category ids from
 * the menu extras. getProducts sends the user's picked filters plus tags made from those ids, then
 * refills the shared product list in place. The filter button sends the current filter state and
 * ids to FilterActivity. Its result replaces that state and, unless it came back cancelled,
 * reloads the products.
 */
package com.seldeto.shoppinglib.Shopping.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeto.shoppinglib.Api.Object.FilterDetail;
import com.seldeto.shoppinglib.Api.Object.MenuLevel1;
import com.seldeto.shoppinglib.Api.Object.MenuLevel2;
import com.seldeto.shoppinglib.Api.Object.Product;
import com.seldeto.shoppinglib.Api.Response.GetProductResponse;
import com.seldeto.shoppinglib.ApiHits.AUM;
import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Shopping.Adapter.TrendingProductListAdapter;
import com.seldeto.shoppinglib.Util.CustomLoader;

import java.util.ArrayList;

/**
 * The products of a sub-category ("DataMenuLevel1" or "DataMenuLevel2"), narrowed by the options
 * picked on the filter screen. The category goes with the filters as "C_id", "S_id", "S2_id".
 */
public class ProductListActivity extends AppCompatActivity {
    /**
     * The request code that ties the FilterActivity result back to this screen.
     */
    static final int FILTER = 1;
    /**
     * This same list instance is given to the adapter, so it is only cleared and refilled, never
     * replaced.
     */
    private final ArrayList<Product> products = new ArrayList<>();
    /**
     * Both lists go to FilterActivity and come back from it, so reopening the filter shows the
     * earlier picks.
     */
    private ArrayList<FilterDetail> filterDetails = new ArrayList<>();
    private ArrayList<String> selectedFilters = new ArrayList<>();
    /**
     * All three stay 0 when neither menu extra is present.
     */
    private int cid, sid, s2id;
    private CustomLoader loader;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_product_list);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        MenuLevel1 level1 = (MenuLevel1) getIntent().getSerializableExtra("DataMenuLevel1");
        MenuLevel2 level2 = (MenuLevel2) getIntent().getSerializableExtra("DataMenuLevel2");
        // A MenuLevel2 takes priority when both extras are present; a MenuLevel1 leaves s2id at 0.
        if (level2 != null) {
            cid = level2.getCategoryID();
            sid = level2.getSubCategoryID();
            s2id = level2.getSubCategoryID2();
            setTitle(level2.getSubCategoryName());
        } else if (level1 != null) {
            cid = level1.getCategoryID();
            sid = level1.getSubCategoryID();
            setTitle(level1.getSubCategoryName());
        }
        ((TextView) findViewById(R.id.errorMsg)).setText("Products not found.");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // A tap opens the product details screen with both the product id and the product detail
        // id.
        recyclerView.setAdapter(new TrendingProductListAdapter(products, this, R.layout.adapter_new_arrival_product_grid, data -> {
            Product product = (Product) data;
            startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("ProductId", product.getProductID()).putExtra("ProductDetailId", product.getProductDetailID()));
        }));
        findViewById(R.id.filterBtn).setOnClickListener(v -> startActivityForResult(new Intent(this, FilterActivity.class)
                .putExtra("FilterDetailList", filterDetails).putExtra("SelectedStringFilter", selectedFilters)
                .putExtra("CID", cid).putExtra("SID", sid).putExtra("S2ID", s2id), FILTER));
        findViewById(R.id.retryBtn).setOnClickListener(v -> getProducts());
        getProducts();
    }

    void getProducts() {
        // Works on a copy so the category tags never enter selectedFilters, which is sent back to
        // FilterActivity. With no picks, cid 3, sid 7 and s2id 0, it sends ["C_3", "S_7"].
        ArrayList<String> filters = new ArrayList<>(selectedFilters);
        // The category tag is always added, even when cid is 0; the sub-category tags are added
        // only when above 0.
        filters.add("C_" + cid);
        if (sid > 0) filters.add("S_" + sid);
        if (s2id > 0) filters.add("S2_" + s2id);
        loader.show();
        AUM.INSTANCE.getProductList(this, 1, 0, 0, "", filters, loader, new AUM.ApiResponseCallBack() {
            @Override
            public void onSucess(Object resp) {
                // Replaces the previous results rather than adding to them, then tells the adapter
                // the whole set changed.
                products.clear();
                if (((GetProductResponse) resp).getProducts() != null)
                    products.addAll(((GetProductResponse) resp).getProducts());
                recyclerView.getAdapter().notifyDataSetChanged();
                findViewById(R.id.noDataView).setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
                findViewById(R.id.noNetworkView).setVisibility(View.GONE);
            }

            @Override
            public void onError(int retry) {
                // Clears the grid. A retry value of 1 shows the no-network view; any other value
                // shows the empty view instead.
                products.clear();
                recyclerView.getAdapter().notifyDataSetChanged();
                findViewById(R.id.noDataView).setVisibility(retry == 1 ? View.GONE : View.VISIBLE);
                findViewById(R.id.noNetworkView).setVisibility(retry == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, results other than RESULT_OK, and a missing Intent.
        if (requestCode != FILTER || resultCode != Activity.RESULT_OK || data == null) return;
        filterDetails = (ArrayList<FilterDetail>) data.getSerializableExtra("FilterDetailList");
        selectedFilters = (ArrayList<String>) data.getSerializableExtra("SelectedStringFilter");
        // A cancelled result still saves the returned lists but does not reload; a missing flag
        // counts as not cancelled.
        if (!data.getBooleanExtra("IsCancel", false)) getProducts();
    }
}
