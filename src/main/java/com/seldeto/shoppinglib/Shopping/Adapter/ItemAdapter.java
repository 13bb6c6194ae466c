/*
 * Base for the shopping RecyclerView adapters: every row inflates the one layout given at
 * construction, and onBindViewHolder hands the row view, its entry and position to the subclass's
 * bind. The static image and text helpers skip views the layout lacks, so layouts without some ids
 * still bind.
 */
package com.seldeto.shoppinglib.Shopping.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldeto.shoppinglib.R;

import java.util.List;

/**
 * The shopping adapters' common part: one item layout bound per list entry.
 */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<ItemAdapter.Holder> {

    /** A tap on the row at a position of the list the adapter was given. */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Not final so a subclass can swap in filtered rows, as the option search does.
     */
    protected List<T> list;
    private final int layout;

    ItemAdapter(List<T> list, int layout) {
        this.list = list;
        this.layout = layout;
    }

    /**
     * Runs on every bind, recycled rows included, so it must set every view and listener the row
     * uses.
     */
    abstract void bind(View view, T item, int position);

    static void image(ImageView view, String url) {
        if (view != null)
            Glide.with(view).load(url).placeholder(R.drawable.shop_placeholder).error(R.drawable.shop_placeholder).into(view);
    }

    static void text(View row, int id, CharSequence text) {
        TextView view = row.findViewById(id);
        if (view != null) view.setText(text);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        bind(holder.itemView, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
