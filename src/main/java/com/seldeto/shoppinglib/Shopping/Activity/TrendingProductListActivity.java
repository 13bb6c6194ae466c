/*
 * Shows the product list passed in the "Trending" extra in a two-column grid titled from "Title",
 * with the filter button hidden. Tapping a product opens ProductDetailsActivity with its product
 * id and product detail id.
 */
package com.seldeto.shoppinglib.Shopping.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeto.shoppinglib.Api.Object.Product;
import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Shopping.Adapter.TrendingProductListAdapter;

import java.util.ArrayList;

/**
 * "View all": every product of the list handed over in "Trending", under "Title".
 */
public class TrendingProductListActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_product_list);
        setTitle(getIntent().getStringExtra("Title"));
        findViewById(R.id.filterBtn).setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The unchecked cast assumes the extra holds an ArrayList of Product. That list goes
        // straight to the adapter, and the screen makes no request of its own.
        recyclerView.setAdapter(new TrendingProductListAdapter((ArrayList<Product>) getIntent().getSerializableExtra("Trending"), this, R.layout.adapter_new_arrival_product_grid, data -> {
            Product product = (Product) data;
            startActivity(new Intent(this, ProductDetailsActivity.class).putExtra("ProductId", product.getProductID()).putExtra("ProductDetailId", product.getProductDetailID()));
        }));
    }
}
