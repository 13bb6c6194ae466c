/*
 * Sends the two micro-ATM transaction calls and handles their answers the same way. Each public
 * method shows the loader if one is given. It then builds a MiniBankRequest from the stored login
 * plus the device's IMEI and serial number, and passes the Retrofit call to enqueue. enqueue runs
 * the call asynchronously, and the callback arrives on the main thread through ApiClient's
 * executor. The callback dismisses the loader and forwards only a body with statuscode 1 to the
 * caller's ApiCallBack; anything else goes to UtilMethods.Error instead.
 */
package com.melvevia.rechargeguru.FingPayAEPS;

import android.app.Activity;

import com.melvevia.rechargeguru.FingPayAEPS.dto.InitiateMiniBankResponse;
import com.melvevia.rechargeguru.FingPayAEPS.dto.MiniBankRequest;
import com.melvevia.rechargeguru.Login.dto.LoginResponse;
import com.melvevia.rechargeguru.Util.ApiClient;
import com.melvevia.rechargeguru.Util.EndPointInterface;
import com.melvevia.rechargeguru.Util.UtilMethods;
import com.melvevia.rechargeguru.usefull.CustomLoader;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The micro-ATM transaction calls: InitiateMiniBank opens a transaction on the server (its tid),
 * UpdateMiniBankStatus records the micro-ATM's answer for it.
 */
public enum AEPSWebConnectivity {
    /**
     * The single instance; the enum keeps no fields, so screens calling it share nothing but the
     * Retrofit client.
     */
    INSTANCE;

    /**
     * On success the response's tid identifies the opened transaction, and the later
     * UpdateMiniBankStatus call must pass it back.
     */
    public void InitiateMiniBank(Activity context, String sdkType, String oid, String amount, LoginResponse login,
                                 CustomLoader loader, UtilMethods.ApiCallBack mApiCallBack) {
        if (loader != null)
            loader.show();
        enqueue(context, ApiClient.getClient().create(EndPointInterface.class).InitiateMiniBank(new MiniBankRequest(login,
                UtilMethods.INSTANCE.getIMEI(context), UtilMethods.INSTANCE.getSerialNo(context), sdkType, oid, amount)), loader, mApiCallBack);
    }

    /**
     * Argument order here differs from the request constructor's, where tid and rrn come before
     * cardNo and bankName, so the values are reordered when the request is built.
     */
    public void UpdateMiniBankStatus(Activity context, String cardNo, String bankName, CustomLoader loader, String tid, String rrn,
                                     String status, String msg, LoginResponse login, UtilMethods.ApiCallBack mApiCallBack) {
        if (loader != null)
            loader.show();
        enqueue(context, ApiClient.getClient().create(EndPointInterface.class).UpdateMiniBankStatus(new MiniBankRequest(login,
                UtilMethods.INSTANCE.getIMEI(context), UtilMethods.INSTANCE.getSerialNo(context), tid, rrn, cardNo, bankName, status, msg)), loader, mApiCallBack);
    }

    /**
     * Both endpoints answer with InitiateMiniBankResponse, which lets this one handler serve both
     * calls.
     */
    private void enqueue(Activity context, Call<InitiateMiniBankResponse> call, CustomLoader loader, UtilMethods.ApiCallBack mApiCallBack) {
        call.enqueue(new Callback<InitiateMiniBankResponse>() {
            @Override
            public void onResponse(Call<InitiateMiniBankResponse> call, Response<InitiateMiniBankResponse> response) {
                // The loader may be null when the caller wants no progress, and dismiss is skipped
                // if it is no longer showing.
                if (loader != null && loader.isShowing())
                    loader.dismiss();
                InitiateMiniBankResponse resp = response.body();
                // A non-2xx answer leaves the body null in Retrofit, so it is reported by HTTP
                // code; for example, a 404 with no body shows "Error 404". A parsed body with any
                // statuscode other than 1 shows the server's msg.
                if (resp != null && resp.getStatuscode() == 1) {
                    // A success with no callback is dropped without any message.
                    if (mApiCallBack != null)
                        mApiCallBack.onSucess(resp);
                } else {
                    UtilMethods.INSTANCE.Error(context, resp != null ? resp.getMsg() : "Error " + response.code());
                }
            }

            @Override
            public void onFailure(Call<InitiateMiniBankResponse> call, Throwable t) {
                if (loader != null && loader.isShowing())
                    loader.dismiss();
                // An IOException means no answer was received, as with no network or a timeout.
                // Other throwables, such as a JSON parse error, show their own message.
                if (t instanceof IOException)
                    UtilMethods.INSTANCE.NetworkError(context);
                else
                    UtilMethods.INSTANCE.displayingOnFailuireMessage(context, t.getMessage());
            }
        });
    }
}
