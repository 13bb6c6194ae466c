/*
 * Collects a customer's name for the mobile number passed in, registers it with the BC's keys from
 * AuthorizedSingleton, and on a "000" status moves on to Aadhaar Pay bank selection with the
 * transaction type, name, mobile and stored biometric PID. The pending result is forwarded so the
 * next screen answers whoever started this one; a blank name, an error status or a failed call
 * shows a snackbar and keeps the screen open.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.Aadharpay.AadhaarpayBankselectionActivity;
import org.briradex.aepslib.apiService.Body.AepsCustomersDetailsbyMobileBody;
import org.briradex.aepslib.apiService.DataModel.GetEkycResendInputBiometriModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers a customer whom the mobile look-up did not find (CustomerRegistrationActivity's
 * "002"; extras edit_mobile_verify and TransactionType), then goes on to Aadhaar Pay as a known
 * customer does.
 */
public class CustomerRegisterActivity extends AppCompatActivity {
    /**
     * The field initializer runs once the activity object exists, so context is this activity,
     * used for the dialog and the next intent.
     */
    private Context context = this;
    private LinearLayout ParentLayout;
    private EditText edit_customer_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_register);
        ParentLayout = findViewById(R.id.ParentLayout);
        edit_customer_name = findViewById(R.id.edit_customer_name);
        ((TextView) findViewById(R.id.tv_mobile)).setText(getIntent().getStringExtra("edit_mobile_verify"));
        findViewById(R.id.btn_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a name of only spaces count as empty.
                String name = edit_customer_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    new util().snackBar(ParentLayout, "Please enter customer's name!", AllString.SnackBarBackGroundColor);
                } else {
                    RegisterCustomer(name);
                }
            }
        });
    }

    private void RegisterCustomer(String name) {
        // Shown for the request and dismissed in both callbacks.
        Dialog dialog = new util().showDialog(context);
        AepsCustomersDetailsbyMobileBody body = new AepsCustomersDetailsbyMobileBody();
        body.setBcId(AuthorizedSingleton.getInstance().getBcId());
        // The customer number sent is the mobile number from the look-up.
        body.setCustno(getIntent().getStringExtra("edit_mobile_verify"));
        body.setSaltkey(AuthorizedSingleton.getInstance().getSaltkey());
        body.setSecretkey(AuthorizedSingleton.getInstance().getSecretkey());
        body.setCustName(name);
        RetroClient.getApiService("https://uat.payments.example/AEPS/").registerCustomer(body)
                .enqueue(new Callback<GetEkycResendInputBiometriModel>() {
                    @Override
                    public void onResponse(Call<GetEkycResendInputBiometriModel> call, Response<GetEkycResendInputBiometriModel> response) {
                        dialog.dismiss();
                        if (response.code() == 200 && response.body() != null) {
                            // Putting "000" first keeps a null status code from throwing; it falls
                            // to the message branch.
                            if ("000".equals(response.body().getStatuscode())) {
                                Intent intent = new Intent(context, AadhaarpayBankselectionActivity.class);
                                intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                intent.putExtra("customerName", name);
                                // Concatenating with "" forwards the text "null" when no biometric
                                // PID has been stored.
                                intent.putExtra("IciciPidData", "" + AuthorizedSingleton.getInstance().getBiopidtxn());
                                intent.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify"));
                                // Because this screen finishes right away, the result the bank
                                // screen sets goes back to the activity that started this one for
                                // result.
                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(intent);
                                finish();
                                new util().OpenActivityAnimation(CustomerRegisterActivity.this);
                            } else {
                                // Registration refused: the server's message is shown and the user
                                // can correct the name and press register again.
                                new util().snackBar(ParentLayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
                            }
                        } else {
                            // Covers non-200 codes and an empty body.
                            new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetEkycResendInputBiometriModel> call, Throwable t) {
                        dialog.dismiss();
                        new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The back press only asks for confirmation through util instead of closing, since
        // super.onBackPressed is not called.
        new util().confirmationDialog(this);
    }
}
