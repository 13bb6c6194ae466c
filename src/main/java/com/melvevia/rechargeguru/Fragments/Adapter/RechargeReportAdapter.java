/*
 * Shows recharge transactions as rows of four text views, filled directly from each
 * RechargeStatus's getters. The only formatting is joining operator and number and prefixing the
 * amount with the rupee string. The list is held by reference, so any change must be followed by a
 * notify call.
 */
package com.melvevia.rechargeguru.Fragments.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rechargeguru.Activities.RechargeFragment;
import com.melvevia.rechargeguru.Api.Object.RechargeStatus;
import com.melvevia.rechargeguru.R;

import java.util.ArrayList;

/**
 * Rows of the recharge report: operator and number, amount, status and date.
 */
public class RechargeReportAdapter extends RecyclerView.Adapter<RechargeReportAdapter.MyViewHolder> {

    private final ArrayList<RechargeStatus> transactions;
    private final Activity activity;

    public RechargeReportAdapter(ArrayList<RechargeStatus> transactions, Activity activity, RechargeFragment fragment, boolean isDetail, String roleID) {
        this.transactions = transactions;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.recharge_report_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        RechargeStatus txn = transactions.get(position);
        // Operator and number are joined by two spaces; for example, operator A and number 12345
        // show "A  12345".
        holder.operator.setText(txn.getOperator() + "  " + txn.getNumber());
        // The amount is shown as given, after R.string.rupiya and a space; a null amount would
        // show the text "null".
        holder.amount.setText(activity.getString(R.string.rupiya) + " " + txn.getAmount());
        holder.status.setText(txn.getStatus());
        holder.date.setText(txn.getDate());
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row and reused on every rebind.
         */
        TextView operator, amount, status, date;

        MyViewHolder(View itemView) {
            super(itemView);
            operator = itemView.findViewById(R.id.tv_operator);
            amount = itemView.findViewById(R.id.tv_amount);
            status = itemView.findViewById(R.id.tv_status);
            date = itemView.findViewById(R.id.tv_date);
        }
    }
}
