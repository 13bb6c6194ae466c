/*
 * Lists a filter's options as check boxes ticked from each option's selected flag, narrows them by
 * a search query through getFilter, and reports a tap as the option's index in the full list, so
 * the caller's positions stay valid while a search is active.
 */
package com.seldeto.shoppinglib.Shopping.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;

import com.seldeto.shoppinglib.Api.Object.FilterOption;
import com.seldeto.shoppinglib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The options of one filter, with their ticks. The search narrows the rows shown; a tap reports
 * the option's position in the full list the adapter was given.
 */
public class FilterCategorySubListAdapter extends ItemAdapter<FilterOption> implements Filterable {
    /**
     * The full option list; the inherited list field is swapped for the filtered rows, while this
     * one stays whole.
     */
    private final List<FilterOption> all;
    private ItemClickListener clickListener;

    public FilterCategorySubListAdapter(List<FilterOption> list, Context context) {
        super(list, R.layout.adapter_filter_option);
        all = list;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    void bind(View view, FilterOption item, int position) {
        CheckBox box = view.findViewById(R.id.text);
        box.setText(item.getOptionName());
        box.setChecked(item.isSelected());
        // Maps the shown row back into the full list: with options A, B, C and query "c", C sits
        // on row 0 but is reported as 2.
        view.setOnClickListener(v -> clickListener.onItemClick(v, all.indexOf(item)));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // Lower-casing both sides with Locale.ROOT makes the match case-insensitive and
                // the same on every device locale.
                String q = query.toString().toLowerCase(Locale.ROOT);
                List<FilterOption> shown = new ArrayList<>();
                for (FilterOption option : new ArrayList<>(all))
                    if (option.getOptionName().toLowerCase(Locale.ROOT).contains(q)) shown.add(option);
                FilterResults results = new FilterResults();
                // An empty query publishes the full list itself rather than the copy.
                results.values = q.isEmpty() ? all : shown;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // Replacing list makes getItemCount and onBindViewHolder use only the matching
                // rows.
                list = (List<FilterOption>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
