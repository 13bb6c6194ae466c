package com.seldeto.shoppinglib.ApiHits;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shopping API's Retrofit, on the base URL the host app handed over (AUM.mBaseUrl).
 */
public class ACH {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(AUM.mBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AUM.mBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // answers are handed to the main thread, where the screens use them
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
