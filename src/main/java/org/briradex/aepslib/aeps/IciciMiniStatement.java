/*
 * Displays a completed mini statement. A label-and-value summary is built from the intent extras
 * and shown above the raw statement text. Done and back both close the flow through
 * DashboardActivity.finishFlow, using the transaction type that came with the intent.
 */
package org.briradex.aepslib.aeps;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;

/**
 * The mini statement a balance enquiry screen received: its details and the statement lines.
 */
public class IciciMiniStatement extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icici_mini_statement);
        Intent in = getIntent();
        StringBuilder details = new StringBuilder();
        // Each pair holds a display label and the extra key it is read from. The array order is
        // the order shown on screen.
        String[][] rows = {{"Customer", "customerName"}, {"Bank", "bankName"}, {"Aadhaar", "aadharNo"},
                {"Mobile", "customerNo"}, {"Balance", "Balance"}, {"RRN", "RRN"}, {"STAN", "StanNo"},
                {"Status", "TxnStatus"}, {"Bank message", "bankMessage"}, {"Date", "dateTime"}};
        // Every row is printed even when its extra is missing; StringBuilder appends a null String
        // as "null".
        for (String[] r : rows) details.append(r[0]).append(": ").append(in.getStringExtra(r[1])).append('\n');
        ((TextView) findViewById(R.id.txt_details)).setText(details);
        ((TextView) findViewById(R.id.txt_ministatement)).setText(in.getStringExtra("ministatement"));
        // Done takes the same path as back, so both end the flow the same way.
        findViewById(R.id.btn_done).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // only a "000" answer opens this screen
        DashboardActivity.finishFlow(this, getIntent().getStringExtra("TransactionType"), "000");
    }
}
