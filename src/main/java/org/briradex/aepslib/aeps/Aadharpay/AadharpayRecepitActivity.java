/*
 * Shows the receipt for a finished payment from the intent extras and lets the user share it as an
 * image. onCreate inflates the layout and calls init. init stores the extras in the bundle field,
 * picks a success, pending or failed look from two status codes, and fills the text views. A back
 * press reads the same bundle again: closeActivity starts the bank selection screen with four of
 * the extras and finishes this one.
 */
package org.briradex.aepslib.aeps.Aadharpay;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.briradex.aepslib.R;
import org.briradex.aepslib.other.ScreenNShare;

public class AadharpayRecepitActivity extends AppCompatActivity {

    TextView txtrrn, txtstanno, txtremarks, txtdate, txtaadhar, txtbankname, txtCustName, txtamount, txtsuccssorfailed;
    Button btnshare;
    ImageView imgicon, img_bank_logo_icon;
    private ScrollView scrollView;
    private Context context = this;
    LinearLayout parentLayout;
    private View tittle_bar;
    /**
     * Request code passed to requestPermissions when asking for storage access before sharing.
     */
    private final int PERMISSION_CODE = 1;
    /**
     * Holds the intent extras. init sets it and closeActivity reads it again, so init must have
     * run before a back press.
     */
    private Bundle bundle;

    public void init() {
        parentLayout = findViewById(R.id.parentLayout);
        txtCustName = findViewById(R.id.txtCustName);
        txtbankname = findViewById(R.id.txtbankname);
        txtaadhar = findViewById(R.id.txtaadhar);
        txtdate = findViewById(R.id.txtdate);
        txtrrn = findViewById(R.id.txtrrn);
        txtstanno = findViewById(R.id.txtstanno);
        txtremarks = findViewById(R.id.txtremarks);
        txtsuccssorfailed = findViewById(R.id.txtsuccssorfailed);
        btnshare = findViewById(R.id.btnshare);
        imgicon = findViewById(R.id.imgicon);
        scrollView = findViewById(R.id.scrollView);
        tittle_bar = findViewById(R.id.tittle_bar);
        img_bank_logo_icon = findViewById(R.id.img_bank_logo_icon);
        txtamount = findViewById(R.id.txtamount);
        // StatusCode is read without a null check, so the intent must carry it. BankStatusCode is
        // also needed whenever StatusCode is 000 or 999.
        bundle = getIntent().getExtras();
        // Success needs StatusCode 000 together with BankStatusCode 10000. For example, 000 with
        // 10001 fails both tests and is shown as failed.
        if (bundle.getString("StatusCode").equalsIgnoreCase("000") && bundle.getString("BankStatusCode").equalsIgnoreCase("10000")) {
            txtsuccssorfailed.setText("Successfully paid");
            imgicon.setImageResource(R.drawable.ic_check_icon);
            txtremarks.setTextColor(getResources().getColor(R.color.darkGreen2));

        } else if (bundle.getString("StatusCode").equalsIgnoreCase("999") && bundle.getString("BankStatusCode").equalsIgnoreCase("10000")) {
            txtsuccssorfailed.setText("Transaction Pending");
            imgicon.setImageResource(R.drawable.icon_pend);
            txtremarks.setTextColor(getResources().getColor(R.color.yellow_dark));
            txtsuccssorfailed.setTextColor(getResources().getColor(R.color.yellow_dark));
        } else {
            txtsuccssorfailed.setText("Transaction Failed");
            imgicon.setImageResource(R.drawable.icon_wrong);
            txtremarks.setTextColor(getResources().getColor(R.color.red1));
            txtsuccssorfailed.setTextColor(getResources().getColor(R.color.red1));
        }
        // The logo is loaded only when a URL extra exists, and the placeholder shows until Glide
        // finishes. With no URL, the layout's own image stays.
        if (bundle.getString("BankImageUrl") != null){
            Glide.with(context).load(bundle.getString("BankImageUrl")).apply(new RequestOptions().placeholder(R.drawable.icon_bank)).into(img_bank_logo_icon);
        }
        txtrrn.setText(bundle.getString("RRN"));
        txtstanno.setText(bundle.getString("Stan"));
        txtremarks.setText(bundle.getString("bankMessage"));
        txtdate.setText(bundle.getString("DateTime"));
        txtaadhar.setText(bundle.getString("customeraadharno"));
        txtbankname.setText(bundle.getString("bankName"));
        txtCustName.setText(bundle.getString("customerName"));
        txtamount.setText(bundle.getString("TxnAmount"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadharpay_recepit);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        init();

        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               shareImage();
            }
        });
    }
    /**
     * When neither storage permission is granted, this only asks for write access and returns, and
     * nothing here shares on grant, so the user taps share again. Otherwise ScreenNShare captures
     * the scroll view together with the title bar.
     */
    private void shareImage(){
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // permission not granted, request it.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_CODE);
        } else {
            new ScreenNShare().sendImage(scrollView,tittle_bar,context);
        }

    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * Back does not just pop this screen. It starts a fresh bank selection screen with the
     * transaction type, PID data, mobile and customer name, then finishes.
     * FLAG_ACTIVITY_FORWARD_RESULT hands any pending result request on to the new screen.
     */
    private void closeActivity() {
        Intent intent = new Intent(context, AadhaarpayBankselectionActivity.class);
        intent.putExtra("TransactionType", bundle.getString("TransactionType"));
        // Appending an empty string means a missing extra is passed on as the text "null" rather
        // than as a null extra.
        intent.putExtra("IciciPidData", bundle.getString("IciciPidData")+"");
        intent.putExtra("edit_mobile_verify", bundle.getString("edit_mobile_verify")+"");
        intent.putExtra("customerName", bundle.getString("customerName")+"");
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
        // Called right after finish so the closing animation replaces the default transition.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }
}
