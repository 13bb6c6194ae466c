package com.melvevia.rechargeguru.Util;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that shows only its title (its manifest label): the screens the dashboard opens
 * whose content the app doesn't have yet extend it.
 */
public class PlainScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getTitle());
        title.setTextSize(20);
        title.setPadding(32, 32, 32, 32);
        setContentView(title);
    }
}
