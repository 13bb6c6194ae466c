/*
 * Binds each category section: the category name, then a horizontal RecyclerView of that section's
 * products through TrendingProductListAdapter. Tapping a product starts ProductDetailsActivity
 * from the stored activity, passing ProductId and ProductDetailId.
 */
package com.seldeto.shoppinglib.Shopping.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeto.shoppinglib.Api.Object.CategoryProductObject;
import com.seldeto.shoppinglib.Api.Object.Product;
import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Shopping.Activity.ProductDetailsActivity;

import java.util.ArrayList;

/** The home's category sections: a title over a row of product cards that open the product. */
public class CategoryProductListAdapter extends ItemAdapter<CategoryProductObject> {
    private final Activity activity;

    public CategoryProductListAdapter(ArrayList<CategoryProductObject> list, Activity activity) {
        super(list, R.layout.adapter_category_product);
        this.activity = activity;
    }

    @Override
    void bind(View view, CategoryProductObject item, int position) {
        text(view, R.id.text, item.categoryName);
        RecyclerView products = view.findViewById(R.id.recyclerView);
        // A new layout manager and a new adapter are set on every bind, so the row always shows
        // this item's products.
        products.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        products.setAdapter(new TrendingProductListAdapter(item.products, activity, R.layout.adapter_new_arrival_product_grid, data -> {
            Product product = (Product) data;
            activity.startActivity(new Intent(activity, ProductDetailsActivity.class).putExtra("ProductId", product.getProductID()).putExtra("ProductDetailId", product.getProductDetailID()));
        }));
    }
}
