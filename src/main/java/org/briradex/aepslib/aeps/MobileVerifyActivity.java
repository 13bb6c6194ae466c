/*
 * Collects the customer's mobile number and looks the customer up, sending the stored secret and
 * salt keys. On success it moves on to a transaction screen chosen by the AepsIntent extra. "CW"
 * opens the cash withdrawal screen; any other value, or none, opens the balance enquiry screen.
 * The looked-up name, the PID value held in AuthorizedSingleton and the intent value travel on as
 * extras. The cross button and back both ask for confirmation.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.airtelaeps.Airtelbalanceinquiryactivity;
import org.briradex.aepslib.aeps.airtelaeps.Airtelcashwithdrawlactivity;
import org.briradex.aepslib.apiService.DataModel.AirtelCustomerModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * After the Airtel biometric check: the customer's mobile number, then the transaction screen
 * (AepsIntent "CW" cash withdrawal, else balance enquiry / mini statement).
 */
public class MobileVerifyActivity extends AppCompatActivity {

    private RelativeLayout ParentLayout;
    private EditText edit_mobile_verify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verify);
        ParentLayout = findViewById(R.id.ParentLayout);
        edit_mobile_verify = findViewById(R.id.edit_mobile_verify);
        // The cross button and onBackPressed share the same confirmation dialog.
        findViewById(R.id.cross).setOnClickListener(v -> new util().confirmationDialog(this));
        findViewById(R.id.btn_proceed).setOnClickListener(v -> {
            String mobile = edit_mobile_verify.getText().toString().trim();
            // Only the length of the trimmed text is checked before the lookup.
            if (mobile.length() != 10) {
                new util().snackBar(ParentLayout, "Please enter customer's 10 digit mobile number!", AllString.SnackBarBackGroundColor);
            } else {
                customer(mobile);
            }
        });
    }

    private void customer(String mobile) {
        AuthorizedSingleton s = AuthorizedSingleton.getInstance();
        Dialog dialog = new util().showDialog(this);
        // The secret and salt keys are turned into text and sent as headers; the BC id and mobile
        // go as query parameters, as ApiService.getAirtelCustomer declares.
        RetroClient.getApiService("").getAirtelCustomer("" + s.getSecretkey(), "" + s.getSaltkey(), s.getBcId(), mobile)
                .enqueue(new Callback<AirtelCustomerModel>() {
                    @Override
                    public void onResponse(Call<AirtelCustomerModel> call, Response<AirtelCustomerModel> response) {
                        dialog.dismiss();
                        // Success needs both HTTP 200 and status code "000" in the body.
                        if (response.code() == 200 && response.body().getStatuscode().equals("000")) {
                            String aepsIntent = getIntent().getStringExtra("AepsIntent");
                            // Writing "CW".equals(aepsIntent) instead of the reverse means a
                            // missing extra picks the balance enquiry screen rather than throwing.
                            Intent intent = new Intent(MobileVerifyActivity.this, "CW".equals(aepsIntent)
                                    ? Airtelcashwithdrawlactivity.class : Airtelbalanceinquiryactivity.class);
                            intent.putExtra("edit_mobile_verify", mobile);
                            intent.putExtra("customerName", response.body().getCustomerName());
                            intent.putExtra("IciciPidData", s.getBiopidtxn());
                            // The same value is sent under two keys, TransactionType and
                            // AepsIntent, so the next screen can read either one.
                            intent.putExtra("TransactionType", aepsIntent);
                            intent.putExtra("AepsIntent", aepsIntent);
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                            // This screen finishes before the transition animation is applied, and
                            // FORWARD_RESULT passes any later result back to the activity that
                            // started it.
                            finish();
                            new util().OpenActivityAnimation(MobileVerifyActivity.this);
                        } else if (response.code() == 200) {
                            new util().snackBar(ParentLayout, response.body().getMessage(), AllString.SnackBarBackGroundColor);
                        } else {
                            new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                        }
                    }

                    @Override
                    public void onFailure(Call<AirtelCustomerModel> call, Throwable t) {
                        dialog.dismiss();
                        new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        new util().confirmationDialog(this);
    }
}
