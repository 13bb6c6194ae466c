/*
 * Binds AssignedOpType items to tiles that show only the name, and turns a tap into a ClickView
 * call. The call carries the tile's service id, its current adapter position, its name and its
 * sub-list. The list is held by reference, so the screen must call a notify method after changing
 * it.
 */
package com.melvevia.rechargeguru.Fragments.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rechargeguru.R;
import com.melvevia.rechargeguru.Util.AssignedOpType;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard's service tiles; a tap hands the tile's id, position, name and sub-list to the
 * screen.
 */
public class DashboardOptionListAdapter extends RecyclerView.Adapter<DashboardOptionListAdapter.Holder> {

    /**
     * Implemented by the screen to receive tile taps.
     */
    public interface ClickView {
        void onClick(int serviceId, int position, String name, ArrayList<AssignedOpType> list);
    }

    private final List<AssignedOpType> list;
    private final Activity activity;
    private final ClickView clickView;

    public DashboardOptionListAdapter(List<AssignedOpType> list, Activity activity, String userId, ClickView clickView) {
        this.list = list;
        this.activity = activity;
        this.clickView = clickView;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.adapter_dashboard_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AssignedOpType op = list.get(position);
        holder.name.setText(op.getName());
        // The position is read at tap time rather than captured at bind time, so it reflects later
        // moves, and it can be -1 (NO_POSITION) while the item is being removed. The sub-list is
        // null when none was set, since AssignedOpType's constructor does not fill it.
        holder.itemView.setOnClickListener(v -> clickView.onClick(op.getServiceID(), holder.getAdapterPosition(), op.getName(), op.getSubOpTypeList()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
