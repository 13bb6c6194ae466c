/*
 * Opens the system share chooser with the app name as subject and a store link built from the
 * package name. It has no layout and finishes at once.
 */
package com.melvevia.rechargeguru.Util;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.rechargeguru.R;

/**
 * Shares the app's store link through the chooser, then closes.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + ": https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(share, getString(R.string.share_via)));
        // Finishing right after starting the chooser leaves only the chooser on screen.
        finish();
    }
}
