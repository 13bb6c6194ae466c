/*
 * Binds a list of Bank entries to bank_details rows, one row per entry, filling five text fields
 * and building a plain-text summary of the fields that are not null. Tapping a row's share icon
 * opens the system chooser with an ACTION_SEND intent that carries that summary, with the app name
 * as its subject. The Context passed in is used both to inflate rows and to start the chooser.
 */
package com.melvevia.rechargeguru.BankDetails.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.rechargeguru.R;
import com.melvevia.rechargeguru.Util.Bank;

import java.util.List;

public class BanksResponseAdapter extends RecyclerView.Adapter<BanksResponseAdapter.MyViewHolder> {

    /**
     * Kept as passed in; getItemCount and each bind read from it by position.
     */
    List<Bank> banks;
    Context context;

    public BanksResponseAdapter(List<Bank> banks, Context context) {
        this.banks = banks;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bank_details, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Only non-null fields are shown and added to the share text, one "Label : value" line
        // each. For example, a name of "ABC" and an account of "123" alone give "Bank Name :
        // ABC\nAccount No : 123\n". A null field empties its view.
        String share = "";
        holder.bankName.setText(banks.get(position).getBankName());
        if (banks.get(position).getBankName() != null) {
            share = "Bank Name : " + banks.get(position).getBankName() + "\n";
        }
        holder.acName.setText(banks.get(position).getAccountHolder());
        if (banks.get(position).getAccountHolder() != null) {
            share = share + "Account Holder : " + banks.get(position).getAccountHolder() + "\n";
        }
        holder.acNo.setText(banks.get(position).getAccountNo());
        if (banks.get(position).getAccountNo() != null) {
            share = share + "Account No : " + banks.get(position).getAccountNo() + "\n";
        }
        holder.branch.setText(banks.get(position).getBranchName());
        if (banks.get(position).getBranchName() != null) {
            share = share + "Branch Name : " + banks.get(position).getBranchName() + "\n";
        }
        holder.ifsc.setText(banks.get(position).getIfscCode());
        if (banks.get(position).getIfscCode() != null) {
            share = share + " Ifsc Code : " + banks.get(position).getIfscCode() + "\n";
        }
        // The listener below can capture only an effectively final local, and share is reassigned
        // above, so its final value is copied into this variable.
        String finalShare = share;
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener shares the text built during its row's bind, so a recycled row
                // shares whatever its most recent bind built.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        context.getResources().getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, finalShare);
                // Wrapping the intent with createChooser shows the picker titled "Choose One" each
                // time, instead of going straight to a default app.
                context.startActivity(Intent.createChooser(shareIntent, "Choose One"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    /**
     * Looks up the six views once, when a row is inflated; onBindViewHolder then only sets their
     * content, so recycled rows skip the lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView acName, acNo, ifsc, branch, bankName;
        ImageView share;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            bankName = itemView.findViewById(R.id.bank);
            acName = itemView.findViewById(R.id.acName);
            acNo = itemView.findViewById(R.id.acNo);
            branch = itemView.findViewById(R.id.branch);
            ifsc = itemView.findViewById(R.id.ifsc);
            share = itemView.findViewById(R.id.share);
        }
    }


}
