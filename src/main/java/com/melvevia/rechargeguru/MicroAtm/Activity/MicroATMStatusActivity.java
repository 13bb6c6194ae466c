package com.melvevia.rechargeguru.MicroAtm.Activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.TreeSet;

/**
 * A micro-ATM transaction's result: every extra the SDK answered with.
 */
public class MicroATMStatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            for (String key : new TreeSet<>(extras.keySet()))
                text.append(key).append(": ").append(extras.get(key)).append('\n');
        TextView details = new TextView(this);
        details.setPadding(32, 32, 32, 32);
        details.setText(text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(details);
        setContentView(scroll);
    }
}
