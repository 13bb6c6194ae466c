/*
 * Shows one parent_list row per FundRequestToUsers entry, with the parent's name and a nested bank
 * list. Filling that nested list is handed to UtilMethods.GetBankAndPaymentModeMore. It receives
 * the row's parent ID as a string, the row's nested RecyclerView and the row's no-bank text view.
 */
package com.melvevia.rechargeguru.BankDetails.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rechargeguru.R;
import com.melvevia.rechargeguru.Util.FundRequestToUsers;
import com.melvevia.rechargeguru.Util.UtilMethods;

import java.util.ArrayList;

public class FundreqToResponseAdapter extends RecyclerView.Adapter<FundreqToResponseAdapter.MyViewHolder> {

    ArrayList<FundRequestToUsers> fundRequestToUsers;
    Context context;

    public FundreqToResponseAdapter(ArrayList<FundRequestToUsers> fundRequestToUsers, Context context) {
        this.fundRequestToUsers = fundRequestToUsers;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.parent_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.parentName.setText(fundRequestToUsers.get(position).getParentName());
        // This call runs on every bind, including when a recycled row is bound to another
        // position. The views passed in always belong to the row being bound at that moment.
        UtilMethods.INSTANCE.GetBankAndPaymentModeMore(context, String.valueOf(fundRequestToUsers.get(position).getParentID()),
                holder.rvBank, holder.tv_noBankFound);
    }

    @Override
    public int getItemCount() {
        return fundRequestToUsers.size();
    }

    /**
     * Holds the name view, the nested bank RecyclerView and the no-bank text view, found once per
     * inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView parentName;
        RecyclerView rvBank;
        AppCompatTextView tv_noBankFound;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            parentName = itemView.findViewById(R.id.parentName);
            rvBank = itemView.findViewById(R.id.rvBank);
            tv_noBankFound = itemView.findViewById(R.id.tv_noBankFound);
        }
    }


}
