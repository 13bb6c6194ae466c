package com.melvevia.rechargeguru.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rechargeguru.Activities.CircleZoneActivity;
import com.melvevia.rechargeguru.Api.Response.CircleList;
import com.melvevia.rechargeguru.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The circles, filtered by name; a tap hands the circle to the screen.
 */
public class CircleZoneAdapter extends RecyclerView.Adapter<CircleZoneAdapter.MyViewHolder> implements Filterable {

    private final ArrayList<CircleList> circles;
    private ArrayList<CircleList> shown;
    private final CircleZoneActivity activity;

    public CircleZoneAdapter(ArrayList<CircleList> circles, CircleZoneActivity activity) {
        this.circles = circles;
        this.shown = circles;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.circle_zone_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        CircleList circle = shown.get(position);
        holder.name.setText(circle.getCircle());
        holder.itemView.setOnClickListener(v -> activity.ItemClick(circle.getLogo(), circle.getId(), circle.getCircle()));
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                ArrayList<CircleList> found = new ArrayList<>();
                for (CircleList circle : circles)
                    if (circle.getCircle().toLowerCase(Locale.ROOT).contains(text.toString().toLowerCase(Locale.ROOT)))
                        found.add(circle);
                FilterResults results = new FilterResults();
                results.values = found;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                shown = (ArrayList<CircleList>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.circleName);
        }
    }
}
