/*
 * Binds new-arrival products exactly as TrendingProductListAdapter does, in the card layout the
 * caller passes; it adds no behaviour of its own.
 */
package com.seldeto.shoppinglib.Shopping.Adapter;

import android.app.Activity;

import com.seldeto.shoppinglib.Api.Object.Product;
import com.seldeto.shoppinglib.Shopping.Interfaces.ClickView;

import java.util.List;

/** The new-arrival cards, shown as the trending ones. */
public class NewArrivalProductListAdapter extends TrendingProductListAdapter {

    public NewArrivalProductListAdapter(List<Product> list, Activity activity, int layout, ClickView clickView) {
        super(list, activity, layout, clickView);
    }
}
