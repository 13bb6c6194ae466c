/*
 * Fetches the list of payment banks from a fixed base address without sending any keys, shows the
 * bank names, and returns the tapped bank to the caller. A progress dialog covers the request and
 * is dismissed on every outcome; errors appear as a snackbar anchored to the list view.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.DataModel.BankListModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The banks a payment can be made from; the chosen one goes back as RESULT_OK with BankName,
 * BankIIN and BankImageUrl.
 */
public class BankSelectionActivity extends AppCompatActivity {
    /**
     * Kept as a field since the callbacks fill it and anchor their snackbars to it.
     */
    private ListView bankList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_selection);
        bankList = findViewById(R.id.bankList);
        Dialog dialog = new util().showDialog(this);
        RetroClient.getApiService("https://uat.aepsservice.example/AEPS/").getBankList()
                .enqueue(new Callback<ArrayList<BankListModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<BankListModel>> call, Response<ArrayList<BankListModel>> response) {
                        dialog.dismiss();
                        // Any HTTP 200 with a body counts as success: the response is a bare array
                        // with no status code, so an empty array leaves an empty list and no
                        // message.
                        if (response.code() == 200 && response.body() != null) {
                            ArrayList<BankListModel> banks = response.body();
                            ArrayList<String> names = new ArrayList<>();
                            // Names follow the order of banks, so the tapped position indexes both
                            // lists.
                            for (BankListModel bank : banks) names.add(bank.getBankName());
                            bankList.setAdapter(new ArrayAdapter<>(BankSelectionActivity.this, android.R.layout.simple_list_item_1, names));
                            bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // BankName, BankIIN and BankImageUrl are the same keys the
                                    // Airtel bank screen returns, so a caller can read either
                                    // result alike.
                                    Intent data = new Intent();
                                    data.putExtra("BankName", banks.get(position).getBankName());
                                    data.putExtra("BankIIN", banks.get(position).getBankIIN());
                                    data.putExtra("BankImageUrl", banks.get(position).getBankImageUrl());
                                    setResult(RESULT_OK, data);
                                    finish();
                                }
                            });
                        } else {
                            // Covers non-200 codes and a missing body alike.
                            new util().snackBar(bankList, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<BankListModel>> call, Throwable t) {
                        // Called for network or conversion failures; nothing retries, so the user
                        // must reopen the screen.
                        dialog.dismiss();
                        new util().snackBar(bankList, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
                    }
                });
    }
}
