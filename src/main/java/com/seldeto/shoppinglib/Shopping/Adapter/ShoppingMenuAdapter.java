/*
 * Lists each top-level category by name in a text row; a tap passes the ShoppingMenu entry itself,
 * not a position, to the ClickView given at construction.
 */
package com.seldeto.shoppinglib.Shopping.Adapter;

import android.app.Activity;
import android.view.View;

import com.seldeto.shoppinglib.Api.Object.ShoppingMenu;
import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Shopping.Interfaces.ClickView;

import java.util.List;

/** The top-level categories; a tap hands the category over. */
public class ShoppingMenuAdapter extends ItemAdapter<ShoppingMenu> {
    private final ClickView clickView;

    public ShoppingMenuAdapter(List<ShoppingMenu> list, Activity activity, ClickView clickView) {
        super(list, R.layout.adapter_shopping_text);
        this.clickView = clickView;
    }

    @Override
    void bind(View view, ShoppingMenu item, int position) {
        text(view, R.id.text, item.getCategoryName());
        // The lambda captures the entry bound to this row, so a recycled row reports its latest
        // entry.
        view.setOnClickListener(v -> clickView.onClick(item));
    }
}
