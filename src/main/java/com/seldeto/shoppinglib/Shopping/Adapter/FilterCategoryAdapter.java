/*
 * Shows each filter's name in a text row and reports a tap to the listener as the row's position
 * in the list given at construction.
 */
package com.seldeto.shoppinglib.Shopping.Adapter;

import android.content.Context;
import android.view.View;

import com.seldeto.shoppinglib.Api.Object.FilterDetail;
import com.seldeto.shoppinglib.R;

import java.util.ArrayList;

/** The filters of the filter screen's left pane. */
public class FilterCategoryAdapter extends ItemAdapter<FilterDetail> {
    private ItemClickListener clickListener;

    public FilterCategoryAdapter(ArrayList<FilterDetail> list, Context context) {
        super(list, R.layout.adapter_shopping_text);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    void bind(View view, FilterDetail item, int position) {
        text(view, R.id.text, item.getFilterName());
        // The listener is read at tap time, so setClickListener must have been called before the
        // first row is tapped.
        view.setOnClickListener(v -> clickListener.onItemClick(v, position));
    }
}
