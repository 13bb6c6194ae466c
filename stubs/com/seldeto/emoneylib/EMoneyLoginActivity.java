/*
 * STAND-IN: the e-money SDK's login screen (com.seldeto.emoneylib, served by no registry here),
 * which runs an AEPS (SERVICE_TYPE 22) or micro-ATM (44) transaction for the outlet and answers
 * with its result. Without a partner id, outlet id and PIN it answers RESULT_CANCELED with the
 * error; otherwise its buttons answer a balance enquiry (TYPE 2), for AEPS a mini statement
 * (TYPE 7), or a cancel.
 */
package com.seldeto.emoneylib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.seldeto.emoneylib.Object.MiniStatements;

import java.util.ArrayList;

public class EMoneyLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        int outlet = in.getIntExtra("OUTLET_ID", 0);
        String pin = in.getStringExtra("PIN");
        if (in.getIntExtra("USER_ID", 0) == 0 || outlet == 0 || pin == null || pin.isEmpty()) {
            setResult(RESULT_CANCELED, new Intent().putExtra("STATUS_CODE", "FAILED").putExtra("ERROR_CODE", 401)
                    .putExtra("ERROR_MSG", "Invalid partner, outlet or PIN"));
            finish();
            return;
        }
        boolean aeps = in.getIntExtra("SERVICE_TYPE", 0) == 22;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(button(android.R.id.button1, "Balance enquiry", () -> answer(2, outlet, aeps)));
        if (aeps)
            root.addView(button(android.R.id.button2, "Mini statement", () -> answer(7, outlet, true)));
        root.addView(button(android.R.id.button3, "Cancel", () -> {
            setResult(RESULT_OK, new Intent().putExtra("TRANS_STATUS", false).putExtra("MESSAGE", "Canceled"));
            finish();
        }));
        setContentView(root);
    }

    private Button button(int id, String text, Runnable action) {
        Button b = new Button(this);
        b.setId(id);
        b.setText(text);
        b.setOnClickListener(v -> action.run());
        return b;
    }

    private void answer(int type, int outlet, boolean aeps) {
        Intent out = new Intent().putExtra("TRANS_STATUS", true).putExtra("ERROR_CODE", 0).putExtra("ERROR_MSG", "")
                .putExtra("STATUS_CODE", "SUCCESS").putExtra("MESSAGE", "Transaction successful")
                .putExtra("AADHAR_NUM", "XXXXXXXX" + String.format("%04d", outlet % 10000)).putExtra("BANK_NAME", "Demo Bank")
                .putExtra("DEVICE_NAME", aeps ? "Demo fingerprint scanner" : "Demo card reader")
                .putExtra("TYPE", type).putExtra("BALANCE_AMOUNT", 2500.0);
        if (type == 7) {
            ArrayList<MiniStatements> list = new ArrayList<>();
            list.add(new MiniStatements("01/12/2026", "Cash deposit", "Cr", "3000.00"));
            list.add(new MiniStatements("05/12/2026", "AEPS withdrawal", "Dr", "500.00"));
            out.putExtra("MINI_STATEMENT_LIST", list);
        }
        setResult(RESULT_OK, out);
        finish();
    }
}
