/*
 * Checks a customer's mobile and Aadhaar number on the device, then posts them with the BC id from
 * AuthorizedSingleton to the eKYC send-OTP endpoint. A progress dialog covers the call. A "000"
 * answer that carries data starts EnterekycOtpActivity with the first data entry's ids and closes
 * this screen. Every other outcome keeps the user here and shows a snackbar. Back asks for
 * confirmation instead of leaving.
 */
package org.briradex.aepslib.aeps.Ekyc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.apiService.Body.GetAepsEkycSendOtpBody;
import org.briradex.aepslib.apiService.DataModel.GetEkycSendOtpModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Starts a customer's eKYC: the customer's mobile and Aadhaar number go to the server, which sends
 * an OTP; its transaction ids go on to EnterekycOtpActivity.
 */
public class EkycSendOtpActivity extends AppCompatActivity {
    /**
     * Holds the activity itself, so the anonymous listener and callbacks can build dialogs and
     * intents without writing EkycSendOtpActivity.this.
     */
    private Context context = this;
    private LinearLayout ParentLayout;
    private EditText edit_mobile, edit_aadhaar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ekyc_send_otp);
        ParentLayout = findViewById(R.id.ParentLayout);
        edit_mobile = findViewById(R.id.edit_mobile);
        edit_aadhaar = findViewById(R.id.edit_aadhaar);
        findViewById(R.id.btn_send_otp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length of the trimmed text is checked, so exactly 10 characters passes
                // this step.
                if (edit_mobile.getText().toString().trim().length() != 10) {
                    new util().snackBar(ParentLayout, "Please enter customer's 10 digit mobile number!", AllString.SnackBarBackGroundColor);
                } else if (!AadhaarVerify.validateVerhoeff(edit_aadhaar.getText().toString().trim())) {
                    new util().snackBar(ParentLayout, "Please enter valid Aadhar Number!", AllString.SnackBarBackGroundColor);
                } else {
                    // Both fields are trimmed again here, so the request carries exactly the text
                    // that passed the checks.
                    SendOtp(edit_mobile.getText().toString().trim(), edit_aadhaar.getText().toString().trim());
                }
            }
        });
    }

    private void SendOtp(String mobile, String aadhaar) {
        // The dialog opens before the call is queued, and both callbacks dismiss it, so it closes
        // on every outcome.
        Dialog dialog = new util().showDialog(context);
        GetAepsEkycSendOtpBody body = new GetAepsEkycSendOtpBody();
        // The id is turned into text by concatenation with an empty string, as the body setter
        // takes a String.
        body.setBcid("" + AuthorizedSingleton.getInstance().getBcId());
        body.setAadhar(aadhaar);
        body.setMobile(mobile);
        RetroClient.getApiService("https://uat.aeps-service.example/aeps/").getIciciekycSendOtp(body)
                .enqueue(new Callback<GetEkycSendOtpModel>() {
                    @Override
                    public void onResponse(Call<GetEkycSendOtpModel> call, Response<GetEkycSendOtpModel> response) {
                        dialog.dismiss();
                        if (response.code() == 200 && response.body() != null) {
                            // Both conditions are required: status "000" and a non-empty data
                            // list. Only the list's first entry supplies EncodeFPTxnId and
                            // PrimaryKeyId.
                            if ("000".equals(response.body().getStatuscode()) && response.body().getData() != null && !response.body().getData().isEmpty()) {
                                Intent intent = new Intent(context, EnterekycOtpActivity.class);
                                intent.putExtra("mobilenumber", mobile);
                                intent.putExtra("Encodefptxnid", response.body().getData().get(0).getEncodeFPTxnId());
                                intent.putExtra("PrimaryKeyId", response.body().getData().get(0).getPrimaryKeyId());
                                intent.putExtra("aadharnumber", aadhaar);
                                // Because this activity finishes right after starting the next
                                // one, FORWARD_RESULT passes any result set later in the flow back
                                // to the activity that started this screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(intent);
                                finish();
                            } else {
                                // Concatenating with an empty string makes a null server message
                                // appear as the text "null" rather than throwing.
                                new util().snackBar(ParentLayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
                            }
                        } else {
                            new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetEkycSendOtpModel> call, Throwable t) {
                        dialog.dismiss();
                        new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back opens util's confirmation dialog instead of closing the screen.
        new util().confirmationDialog(this);
    }
}
