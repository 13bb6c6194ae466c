/*
 * Entry screen. With a stored login it goes straight on; otherwise it checks that the two fields
 * are filled and hands them to UtilMethods.Login. Both paths end in openDashboard, which starts
 * Dashboard_new and finishes this activity so Back does not return to login.
 */
package com.melvevia.rechargeguru.Login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.rechargeguru.Dashboard_new;
import com.melvevia.rechargeguru.R;
import com.melvevia.rechargeguru.Util.UtilMethods;
import com.melvevia.rechargeguru.usefull.CustomLoader;

/**
 * The launcher: with a stored login it goes straight to Dashboard_new; otherwise it logs in
 * with mobile number and password and stores the answer.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a logged-in user never sees the form; the return stops
        // the rest of onCreate from running.
        if (UtilMethods.INSTANCE.getLoginPref(this) != null) {
            openDashboard();
            return;
        }
        setContentView(R.layout.activity_login);
        EditText edMobile = findViewById(R.id.edMobile);
        EditText edPassword = findViewById(R.id.edPassword);
        CustomLoader loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        findViewById(R.id.btLogin).setOnClickListener(v -> {
            String mobile = edMobile.getText().toString().trim();
            // Unlike the mobile number, the password is not trimmed, so surrounding spaces count
            // as part of it.
            String password = edPassword.getText().toString();
            // Only emptiness is checked, mobile first; only the first empty field gets the error
            // and focus.
            if (mobile.isEmpty()) {
                edMobile.setError(getString(R.string.err_empty_field));
                edMobile.requestFocus();
            } else if (password.isEmpty()) {
                edPassword.setError(getString(R.string.err_empty_field));
                edPassword.requestFocus();
            } else {
                // The callback ignores its result object and only opens the dashboard.
                UtilMethods.INSTANCE.Login(this, mobile, password, loader, object -> openDashboard());
            }
        });
    }

    private void openDashboard() {
        startActivity(new Intent(this, Dashboard_new.class));
        finish();
    }
}
