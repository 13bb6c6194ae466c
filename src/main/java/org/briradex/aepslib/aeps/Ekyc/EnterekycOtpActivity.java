/*
 * Runs the OTP step of an eKYC flow: the user types a 7-character code, submit posts it with the
 * transaction and key ids received in the launching Intent, and a success status opens the
 * biometric capture screen and finishes this one. A separate resend request, sent with an empty
 * OTP, starts a 20-second countdown that keeps the resend label disabled. Both requests show a
 * progress dialog, report results through snackbars on the root layout and read the BC id from
 * AuthorizedSingleton. Back and the cross view ask for confirmation instead of simply closing.
 */
package org.briradex.aepslib.aeps.Ekyc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.GetAepsEkyInputBodyOtp;
import org.briradex.aepslib.apiService.Body.GetAepsEkyResendInputBodyOtp;
import org.briradex.aepslib.apiService.Body.GetEkycResendInputOtpModel;
import org.briradex.aepslib.apiService.DataModel.GetEkycInputOtpModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterekycOtpActivity extends AppCompatActivity {

    private  RelativeLayout Parentlayoutes;
    private TextView txt_resend,text_no;
   private LinearLayout btn_submit;
   private OtpView otpView;
   private ImageView logo_appHeader;
   private EditText EditText_otp;
   /**
    * Close control; its click opens the same confirmation dialog as the back key.
    */
   private View cross;
   /**
    * Set at construction to this activity, used as the Glide context in init.
    */
   private Context context=this;
    CountDownTimer resendTimer;


    /**
     * Must run after setContentView, because every lookup here depends on the layout being set.
     * The logo URL comes from AuthorizedSingleton, and the placeholder drawable shows until the
     * image loads.
     */
    public void init(){
        Parentlayoutes=findViewById( R.id.Parentlayoutes );
        txt_resend=findViewById( R.id.text_resned );
        text_no=findViewById( R.id.text_no );
        btn_submit=findViewById( R.id.btn_submit );
        cross=findViewById( R.id.cross );
        otpView = findViewById(R.id.otp_view_);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        RequestOptions options = new RequestOptions().placeholder(R.drawable.aeps_logo);
        Glide.with( context ).load( AuthorizedSingleton.getInstance().getAndroidlogourl() ).apply(options).into(logo_appHeader);
        // If the "mobilenumber" extra is absent, string concatenation prints the word "null" in
        // the message.
        text_no.setText( "A text message with a 7-digit \nverification code was just \nsent to "+getIntent().getStringExtra( "mobilenumber" ) );
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_enterekyc_otp);
        // The action bar is hidden, so the up-arrow setting has no visible effect while it stays
        // hidden.
        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

       init();

        // Entering the full code only hides the keyboard and refreshes the submit button's look
        // and clickability; it does not submit by itself.
        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {

                util u=new util();
                u.hideKeyBoard(otpView,EnterekycOtpActivity.this);
                isAllInputValid();


            }
        });

        cross.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                util u=new util();
                u.confirmationDialog(EnterekycOtpActivity.this);
            }
        } );
        txt_resend.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GetResendOtpnInput();
            }
        } );
        btn_submit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a code of exactly 7 characters is sent. A 6- or 8-character entry shows the
                // snackbar and makes no request.
                if (otpView.getText().toString().length()==7) {
                    getInputOtp();
                }else {
                    util u=new util();
                    u.snackBar(Parentlayoutes,"Please Enter Otp First", AllString.SnackBarBackGroundColor);
                }
            }
        } );

        // Called after the click listener is attached, because setOnClickListener makes a view
        // clickable again. With the empty starting OTP this leaves submit gray and unclickable.
        isAllInputValid();
    }

    /**
     * Sends the same ids as the verify request but with an empty OTP, asking the service to issue
     * a new code.
     */
    private void GetResendOtpnInput() {
        final Dialog progressDialog = new util().showDialog(EnterekycOtpActivity.this);

        GetAepsEkyResendInputBodyOtp getAepsRequest = new GetAepsEkyResendInputBodyOtp();
        // Prefixing with "" turns a missing extra into the text "null" rather than a null field.
        getAepsRequest.setBcid(""+ AuthorizedSingleton.getInstance().getBcId());
        getAepsRequest.setEncodeFPTxnId(""+getIntent().getStringExtra("Encodefptxnid"));
        getAepsRequest.setPrimaryKeyId(""+getIntent().getStringExtra("PrimaryKeyId"));
        getAepsRequest.setOtp("");


        Call<GetEkycResendInputOtpModel> call = RetroClient.getApiService("https://uat.aeps-service.example/aeps/").getIciciekycResenrdInputOtp(getAepsRequest);
        call.enqueue(new Callback<GetEkycResendInputOtpModel>() {
            @Override
            public void onResponse(Call<GetEkycResendInputOtpModel> call, Response<GetEkycResendInputOtpModel> response) {

                try {
                    if (response.code()==200) {
                        // A missing body or an empty data list falls through without a snackbar;
                        // only the dialog is dismissed.
                        if (response.body() != null && !response.body().getData().isEmpty()) {
                            // Status "000" is compared ignoring case here and taken as success.
                            // That starts the countdown and shows the top-level message in green.
                            if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                                ResendButtonTimer();
                                util u=new util();
                                u.snackBar(Parentlayoutes,response.body().getMessage(), AllString.SnackBarBackGroundColorGreen);
                            }else {
                                util u=new util();
                                // On a failure status the message comes from the first data entry,
                                // not the top-level message.
                                u.snackBar(Parentlayoutes,response.body().getData().get(0).getMessage(), AllString.SnackBarBackGroundColor);
                            }
                        }
                    }else {
                        util u=new util();
                        u.snackBar(Parentlayoutes,"Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                    }
                }catch (Exception e){
                    util u=new util();
                    u.snackBar(Parentlayoutes,"Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                    e.printStackTrace();
                }
                // Placed after the try/catch so the progress dialog closes on every onResponse
                // path.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetEkycResendInputOtpModel> call, Throwable t) {
                progressDialog.dismiss();
                util u=new util();
                u.snackBar(Parentlayoutes,"Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
                Log.e("conn",""+t);
            }
        });
    }

    /**
     * Verifies the entered OTP against the transaction identified by the Intent extras
     * "Encodefptxnid" and "PrimaryKeyId".
     */
    private void getInputOtp() {
        final Dialog progressDialog = new util().showDialog(EnterekycOtpActivity.this);
        GetAepsEkyInputBodyOtp getAepsRequest = new GetAepsEkyInputBodyOtp();
        getAepsRequest.setBcid(""+ AuthorizedSingleton.getInstance().getBcId());
        getAepsRequest.setEncodeFPTxnId(""+getIntent().getStringExtra("Encodefptxnid"));
        getAepsRequest.setPrimaryKeyId(""+getIntent().getStringExtra("PrimaryKeyId"));
        getAepsRequest.setOtp(""+otpView.getText().toString());

        Call<GetEkycInputOtpModel> call = RetroClient.getApiService("https://uat.aeps-service.example/aeps/").getIciciekycInputOtp(getAepsRequest);
        call.enqueue(new Callback<GetEkycInputOtpModel>() {
            @Override
            public void onResponse(Call<GetEkycInputOtpModel> call, Response<GetEkycInputOtpModel> response) {
                 // Dismissed first so the dialog is gone before any snackbar or navigation that
                 // follows.
                 progressDialog.dismiss();
                if (response.code()==200) {
                    // An empty data list is treated as failure, and the top-level message is
                    // shown.
                    if (response.body().getData().isEmpty()) {
                        util u=new util();
                        u.snackBar(Parentlayoutes,""+response.body().getMessage(), AllString.SnackBarBackGroundColor);
                    }else {
                        // Unlike the resend check, this comparison is case-sensitive.
                        if (response.body().getStatuscode().equals("000")) {
                            // The PID value stored in the singleton is passed on as the
                            // "icipiddata" extra.
                            String pidData=""+ AuthorizedSingleton.getInstance().getEkycpid();
                            Intent intent=new Intent(EnterekycOtpActivity.this, CaptureEkycBIometric.class);
                            intent.putExtra("Encodefptxnid", ""+getIntent().getStringExtra("Encodefptxnid"));
                            intent.putExtra("PrimaryKeyId", ""+getIntent().getStringExtra("PrimaryKeyId"));
                            // The incoming extra "aadharnumber" is forwarded under the different
                            // key "AaddharNumber", which the next screen must use.
                            intent.putExtra("AaddharNumber", ""+getIntent().getStringExtra("aadharnumber"));
                            intent.putExtra("icipiddata", ""+pidData);
                            // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to
                            // the capture screen, so its result reaches whoever started this one
                            // even though this screen finishes.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                            // Finishing removes the OTP screen from the back stack, so back from
                            // the capture screen skips it.
                            finish();
                        }else {
                            util u=new util();
                            u.snackBar(Parentlayoutes,""+response.body().getMessage(), AllString.SnackBarBackGroundColor);
                        }


                    }
                }else {
                    util u=new util();
                    u.snackBar(Parentlayoutes,"Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<GetEkycInputOtpModel> call, Throwable t) {
                progressDialog.dismiss();
                util u=new util();
                u.snackBar(Parentlayoutes,"Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }



    /**
     * Runs only after a successful resend. A tap on the disabled label does nothing until the
     * timer finishes.
     */
    private void ResendButtonTimer() {

        txt_resend.setEnabled(false);
        // The gray colour marks the disabled state; onFinish restores a fixed dark colour.
        txt_resend.setTextColor(getResources().getColor(R.color.bhartgray));
        // Ticks every 2000 ms over 20000 ms, so the label counts down the seconds in two-second
        // steps. Resend stays disabled until onFinish re-enables it.
        resendTimer = new CountDownTimer(20000, 2000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left: with 11000 ms left the label reads "RESEND IN 11".
                txt_resend.setText("RESEND IN " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                txt_resend.setText("RESEND OTP");
                txt_resend.setEnabled(true);
                txt_resend.setTextColor(Color.parseColor("#343352"));
            }
        };
        resendTimer.start();

    }
    /**
     * Checks only that some text is present, so a partial code still enables the button. The exact
     * length of 7 is enforced in the submit handler.
     */
    private void isAllInputValid() {

        if (!TextUtils.isEmpty(otpView.getText().toString())) {
            btn_submit.setClickable(true);
            btn_submit.setBackgroundResource(R.drawable.layout_button_bg);
        } else {
            btn_submit.setClickable(false);
            btn_submit.setBackgroundResource(R.drawable.curve_rect_gray);
        }

    }

    @Override
    protected void onDestroy() {
        // A resend countdown still running would go on updating this finished screen.
        if (resendTimer != null) resendTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        util u=new util();
        u.confirmationDialog(EnterekycOtpActivity.this);

    }
}
