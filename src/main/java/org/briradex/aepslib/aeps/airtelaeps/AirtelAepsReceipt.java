/*
 * Shows the receipt for a balance enquiry or cash withdrawal, built entirely from the extras of
 * the intent that opened it. The status line comes from StatusCode, and the detail list shows only
 * the extras that are present. Done and back both end the flow through
 * DashboardActivity.finishFlow with ActivityName and the real status code.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;

/**
 * Receipt of an Airtel balance enquiry or cash withdrawal, from the extras the screen handed over.
 */
public class AirtelAepsReceipt extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_aeps_receipt);
        Intent in = getIntent();
        // "000" shows success and "001" shows failure. Any other code, including a missing one,
        // shows the transaction as pending.
        String code = in.getStringExtra("StatusCode");
        ((TextView) findViewById(R.id.txt_status)).setText("000".equals(code) ? "Transaction Successful"
                : "001".equals(code) ? "Transaction Failed" : "Transaction Pending");
        StringBuilder details = new StringBuilder();
        String[][] rows = {{"Customer", "customerNamee"}, {"Mobile", "customerNo"}, {"Aadhaar", "customerAadharNo"},
                {"Bank", "bankName"}, {"Amount", "TxnAmount"}, {"Balance", "Balance"}, {"RRN", "RRN"},
                {"STAN", "StanNo"}, {"Terminal", "TerminalId"}, {"Status", "TxnStatus"},
                {"Bank message", "bankMessage"}, {"Date", "dateTime"}, {"BC", "BCName"}, {"BC location", "BCLocation"}};
        // Rows whose extra is absent are skipped. An extra that is present but null still prints
        // as "null".
        for (String[] r : rows)
            if (in.hasExtra(r[1])) details.append(r[0]).append(": ").append(in.getStringExtra(r[1])).append('\n');
        ((TextView) findViewById(R.id.txt_details)).setText(details);
        findViewById(R.id.btn_done).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Unlike the mini statement screen, the actual StatusCode is passed on, so a failed or
        // pending receipt ends the flow with its own code.
        DashboardActivity.finishFlow(this, getIntent().getStringExtra("ActivityName"), getIntent().getStringExtra("StatusCode"));
    }
}
