/*
 * Lists a category's sub-categories by name in a text row; a tap passes the MenuLevel1 entry
 * itself to the ClickView given at construction.
 */
package com.seldeto.shoppinglib.Shopping.Adapter;

import android.app.Activity;
import android.view.View;

import com.seldeto.shoppinglib.Api.Object.MenuLevel1;
import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Shopping.Interfaces.ClickView;

import java.util.ArrayList;

/** A category's sub-categories; a tap hands the sub-category over. */
public class SubCategoryMenuLevel1Adapter extends ItemAdapter<MenuLevel1> {
    private final ClickView clickView;

    public SubCategoryMenuLevel1Adapter(ArrayList<MenuLevel1> list, Activity activity, ClickView clickView) {
        super(list, R.layout.adapter_shopping_text);
        this.clickView = clickView;
    }

    @Override
    void bind(View view, MenuLevel1 item, int position) {
        text(view, R.id.text, item.getSubCategoryName());
        // Rebound on every bind, so a recycled row always reports the entry it currently shows.
        view.setOnClickListener(v -> clickView.onClick(item));
    }
}
