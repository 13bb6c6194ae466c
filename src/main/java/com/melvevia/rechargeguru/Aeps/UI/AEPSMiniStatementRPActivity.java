package com.melvevia.rechargeguru.Aeps.UI;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldeto.emoneylib.Object.MiniStatements;

import java.util.ArrayList;

/**
 * An AEPS mini statement: bank, Aadhaar number, device, balance and the statement's entries.
 */
public class AEPSMiniStatementRPActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder()
                .append(getIntent().getStringExtra("OP_NAME")).append('\n')
                .append("Aadhaar: ").append(getIntent().getStringExtra("NUMBER")).append('\n')
                .append("Device: ").append(getIntent().getStringExtra("Device_NAME")).append('\n')
                .append("Balance: ").append(getIntent().getStringExtra("BALANCE")).append("\n\n");
        ArrayList<MiniStatements> list = (ArrayList<MiniStatements>) getIntent().getSerializableExtra("MINI_STATEMENT");
        if (list != null)
            for (MiniStatements m : list)
                text.append(m.getDate()).append("  ").append(m.getNarration()).append("  ")
                        .append(m.getTxnType()).append(' ').append(m.getAmount()).append('\n');
        TextView details = new TextView(this);
        details.setPadding(32, 32, 32, 32);
        details.setText(text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(details);
        setContentView(scroll);
    }
}
