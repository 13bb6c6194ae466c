/*
 * Binds one filter per item: its name, then a chip for each option, styled by whether the option
 * is selected. A chip tap hands its FilterOption to ClickView. Whatever gets that option must
 * change the selection and rebind for the chip styles to follow.
 */
package com.seldeto.shoppinglib.Shopping.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeto.shoppinglib.Api.Object.FilterDetail;
import com.seldeto.shoppinglib.Api.Object.FilterOption;
import com.seldeto.shoppinglib.R;
import com.seldeto.shoppinglib.Shopping.Interfaces.ClickView;

import java.util.List;

/** A product's variant filters, each with a chip per option; a chip tap hands the option over. */
public class DescriptionFilterAdapter extends ItemAdapter<FilterDetail> {
    private final ClickView clickView;

    public DescriptionFilterAdapter(List<FilterDetail> list, Activity activity, ClickView clickView) {
        super(list, R.layout.adapter_description_filter);
        this.clickView = clickView;
    }

    @Override
    void bind(View view, FilterDetail item, int position) {
        text(view, R.id.text, item.getFilterName());
        LinearLayout options = view.findViewById(R.id.subList);
        // Clears chips left from an earlier bind of this view before adding the current options.
        options.removeAllViews();
        for (FilterOption option : item.getFilterOption()) {
            TextView chip = (TextView) LayoutInflater.from(view.getContext()).inflate(R.layout.adapter_shopping_text, options, false);
            chip.setText(option.getOptionName());
            // A selected chip gets the primary color and white text; any other chip gets the light
            // grey background.
            chip.setBackgroundResource(option.isSelected() ? R.color.colorPrimary : R.color.light_grey);
            if (option.isSelected()) chip.setTextColor(view.getResources().getColor(R.color.white));
            chip.setOnClickListener(v -> clickView.onClick(option));
            options.addView(chip);
        }
    }
}
