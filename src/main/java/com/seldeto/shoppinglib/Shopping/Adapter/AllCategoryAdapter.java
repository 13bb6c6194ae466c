/*
 * Binds one top-level menu entry per item through ItemAdapter's bind: its name as a tappable
 * heading and a row for each of its MenuLevel2 children. The heading passes the MenuLevel1 to
 * ClickView and each row passes its MenuLevel2, so the receiver must tell the two types apart.
 */
package com.seldeto.shoppinglib.Shopping.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeto.shoppinglib.Api.Object.MenuLevel1;
import com.seldeto.shoppinglib.Api.Object.MenuLevel2;
import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Shopping.Interfaces.ClickView;

import java.util.List;

/** Sub-categories, each with its own sub-categories beneath; a tap hands over the one tapped. */
public class AllCategoryAdapter extends ItemAdapter<MenuLevel1> {
    private final ClickView clickView;

    public AllCategoryAdapter(List<MenuLevel1> list, Activity activity, ClickView clickView) {
        super(list, R.layout.adapter_all_category);
        this.clickView = clickView;
    }

    @Override
    void bind(View view, MenuLevel1 item, int position) {
        text(view, R.id.text, item.getSubCategoryName());
        view.findViewById(R.id.text).setOnClickListener(v -> clickView.onClick(item));
        LinearLayout subList = view.findViewById(R.id.subList);
        // Clears rows from an earlier bind of this view so binding again does not stack
        // duplicates.
        subList.removeAllViews();
        // With no sub-categories only the heading is shown.
        if (item.getMenuLevel2() == null) return;
        for (MenuLevel2 level2 : item.getMenuLevel2()) {
            TextView row = (TextView) LayoutInflater.from(view.getContext()).inflate(R.layout.adapter_shopping_text, subList, false);
            row.setText(level2.getSubCategoryName());
            row.setOnClickListener(v -> clickView.onClick(level2));
            subList.addView(row);
        }
    }
}
