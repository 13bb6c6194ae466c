/*
 * STAND-IN: the outside micro-ATM app (package org.briradex.microatm, not on any registry), whose
 * card-reader screen Home starts for SDK types 2 and 4. Without BC id, keys and client ref id it
 * answers RESULT_CANCELED with statuscode and message; otherwise its buttons answer a balance
 * enquiry or a cash withdrawal of the amount typed, with the receipt's extras. It keeps the card's
 * balance in memory (from 2500.00), lowered by each withdrawal it grants.
 */
package org.briradex.microatm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BluetoothMacSearchActivity extends Activity {
    private static final Map<String, Double> balances = new HashMap<>();
    private static int txns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String key : new String[]{"bcid", "secretkey", "saltkey", "clientrefid"}) {
            String v = getIntent().getStringExtra(key);
            if (v == null || v.isEmpty()) {
                setResult(RESULT_CANCELED, new Intent().putExtra("statuscode", "101").putExtra("message", "Missing " + key));
                finish();
                return;
            }
        }
        EditText amount = new EditText(this);
        amount.setId(android.R.id.edit);
        amount.setHint("Amount");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(amount);
        root.addView(button(android.R.id.button1, "Balance enquiry", () -> answer("0")));
        root.addView(button(android.R.id.button2, "Cash withdrawal", () -> answer(amount.getText().toString().trim())));
        setContentView(root);
    }

    private Button button(int id, String text, Runnable action) {
        Button b = new Button(this);
        b.setId(id);
        b.setText(text);
        b.setOnClickListener(v -> action.run());
        return b;
    }

    private void answer(String txnAmount) {
        Intent in = getIntent();
        String ref = in.getStringExtra("clientrefid");
        String rrn = String.format(Locale.ROOT, "%012d", Math.abs((long) ref.hashCode()));
        String card = "XXXXXXXXXXXX4321";
        double balance = balances.getOrDefault(card, 2500.0);
        String refusal = !txnAmount.matches("\\d+(\\.\\d+)?") ? "Invalid amount"
                : Double.parseDouble(txnAmount) > balance ? "Insufficient balance" : null;
        boolean ok = refusal == null;
        if (ok) balances.put(card, balance -= Double.parseDouble(txnAmount));
        Intent out = new Intent().putExtra("respcode", ok ? "00" : "91").putExtra("respCode", ok ? "00" : "91")
                .putExtra("msg", ok ? "Transaction successful" : refusal)
                .putExtra("refstan", rrn).putExtra("rrn", rrn).putExtra("txnamount", ok ? txnAmount : "0")
                .putExtra("amount", String.format(Locale.ROOT, "%.2f", balance))
                .putExtra("requesttxn", "0".equals(txnAmount) ? "Balance Enquiry" : "Cash Withdrawal")
                .putExtra("tid", String.format(Locale.ROOT, "MATM%06d", ++txns))
                .putExtra("cardno", card).putExtra("cardType", "RuPay").putExtra("bankName", "Demo Bank")
                .putExtra("date", new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ROOT).format(new Date()))
                .putExtra("terminalId", "T" + in.getStringExtra("bcid")).putExtra("clientrefid", ref)
                .putExtra("type", "0".equals(txnAmount) ? 1 : 2);
        for (String key : new String[]{"vendorid", "udf1", "udf2", "udf3", "udf4"})
            out.putExtra(key, in.getStringExtra(key));
        setResult(RESULT_OK, out);
        finish();
    }
}
