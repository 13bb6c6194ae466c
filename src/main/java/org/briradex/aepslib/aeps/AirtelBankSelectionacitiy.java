/*
 * Fetches the Airtel AEPS bank list with the stored secret and salt keys, shows the bank names in
 * a list and returns the tapped bank as a RESULT_OK result. A progress dialog covers the request
 * and is dismissed on each outcome; an error status or a failed call shows a snackbar and leaves
 * the screen open with no list.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.DataModel.AirtelBankListModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The banks of the Airtel AEPS; the one picked goes back as BankName, BankIIN and BankImageUrl.
 */
public class AirtelBankSelectionacitiy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_bank_selection);
        LinearLayout parent = findViewById(R.id.ParentLayout);
        ListView list = findViewById(R.id.bank_list);
        AuthorizedSingleton s = AuthorizedSingleton.getInstance();
        Dialog dialog = new util().showDialog(this);
        // Prefixing "" sends the text "null" rather than null when a key was never set.
        RetroClient.getApiService("").getAirtelBankList("" + s.getSecretkey(), "" + s.getSaltkey())
                .enqueue(new Callback<AirtelBankListModel>() {
                    @Override
                    public void onResponse(Call<AirtelBankListModel> call, Response<AirtelBankListModel> response) {
                        dialog.dismiss();
                        // Only HTTP 200 with status "000" fills the list; any other status falls
                        // to the snackbar below.
                        if (response.code() == 200 && response.body().getStatuscode().equals("000")) {
                            List<AirtelBankListModel.Data> banks = response.body().getData();
                            List<String> names = new ArrayList<>();
                            // Names are added in the same order as banks, so a list position
                            // indexes both.
                            for (AirtelBankListModel.Data b : banks) names.add(b.getBankName());
                            list.setAdapter(new ArrayAdapter<>(AirtelBankSelectionacitiy.this, android.R.layout.simple_list_item_1, names));
                            list.setOnItemClickListener((p, v, position, id) -> {
                                AirtelBankListModel.Data b = banks.get(position);
                                setResult(RESULT_OK, new Intent().putExtra("BankName", b.getBankName())
                                        .putExtra("BankIIN", b.getIin()).putExtra("BankImageUrl", b.getImageUrl()));
                                // Finishing hands the result to the activity that started this one
                                // for result.
                                finish();
                            });
                        } else {
                            // With HTTP 200 the server's own message is shown, otherwise a generic
                            // one.
                            new util().snackBar(parent, response.code() == 200 ? response.body().getMessage()
                                    : "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                        }
                    }

                    @Override
                    public void onFailure(Call<AirtelBankListModel> call, Throwable t) {
                        dialog.dismiss();
                        // Nothing on this screen retries, so the user must leave and reopen it.
                        new util().snackBar(parent, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
                    }
                });
    }
}
