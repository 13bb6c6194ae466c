/*
 * STAND-IN: the PaySprint onboarding SDK's screen (com.paysprint.onboardinglib, served by no
 * registry here), which onboards the merchant with the provider. It answers at once: status true
 * when partner id, API key, merchant code and mobile are given, else status false with the error.
 */
package com.paysprint.onboardinglib.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean ok = true;
        for (String key : new String[]{"pId", "pApiKey", "mCode", "mobile"}) {
            String v = getIntent().getStringExtra(key);
            ok &= v != null && !v.isEmpty();
        }
        setResult(RESULT_OK, new Intent().putExtra("status", ok).putExtra("response", ok ? 200 : 400)
                .putExtra("message", ok ? "Merchant " + getIntent().getStringExtra("mCode") + " onboarded" : "Merchant details are missing"));
        finish();
    }
}
