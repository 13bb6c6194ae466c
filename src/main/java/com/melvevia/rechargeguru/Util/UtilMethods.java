package com.melvevia.rechargeguru.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;

import com.google.gson.Gson;
import com.melvevia.rechargeguru.Api.Request.OnboardingRequest;
import com.melvevia.rechargeguru.Api.Response.OnboardingResponse;
import com.melvevia.rechargeguru.Login.LoginActivity;
import com.melvevia.rechargeguru.Login.dto.LoginRequest;
import com.melvevia.rechargeguru.Login.dto.LoginResponse;
import com.melvevia.rechargeguru.usefull.CustomLoader;

import cn.pedant.SweetAlert.SweetAlertDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.fragment.app.FragmentManager;

/**
 * The app's stored preferences (JSON strings), device values, dialogs and API calls.
 */
public enum UtilMethods {
    INSTANCE;

    public interface ApiCallBack {
        void onSucess(Object object);
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
    }

    private String getPref(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    private void setPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public String getLoginPref(Context context) {
        return getPref(context, ApplicationConstant.INSTANCE.LoginPref);
    }

    public void setLoginPref(Context context, String loginJson) {
        setPref(context, ApplicationConstant.INSTANCE.LoginPref, loginJson);
    }

    public String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getSerialNo(Context context) {
        return getIMEI(context);
    }

    public void Error(Context context, String message) {
        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Error")
                .setContentText(message)
                .show();
    }

    /**
     * Clears every stored value and goes back to the login screen.
     */
    public void logout(Context context) {
        prefs(context).edit().clear().apply();
        context.startActivity(new Intent(context, LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public void Login(Activity context, String mobile, String password, CustomLoader loader, ApiCallBack mApiCallBack) {
        if (loader != null)
            loader.show();
        ApiClient.getClient().create(EndPointInterface.class)
                .Login(new LoginRequest(mobile, password, ApplicationConstant.INSTANCE.APP_ID,
                        getIMEI(context), getSerialNo(context), "4.1"))
                .enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        if (loader != null && loader.isShowing())
                            loader.dismiss();
                        LoginResponse resp = response.body();
                        if (resp != null && resp.getStatuscode() == 1) {
                            setLoginPref(context, new Gson().toJson(resp));
                            mApiCallBack.onSucess(resp);
                        } else {
                            Error(context, resp != null ? resp.getMsg() : "Error " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        if (loader != null && loader.isShowing())
                            loader.dismiss();
                        Error(context, "" + t.getMessage());
                    }
                });
    }

    // ---- recharge and the app's other screens ----

    // ---- onboarding (DMT, AEPS, micro-ATM, PAN, account opening) ----

    public interface ApiCallBackThreeMethod {
        void onSucess(Object object);

        void onError(Object object);

        void onBoardingPaysprint(OnboardingResponse response);
    }

    /**
     * Asks the server how the service is served for this outlet (sdkType, its details, the BC
     * details, the PAN id, the operator id). An answer whose PaySprint onboarding is still pending
     * goes to onBoardingPaysprint, others to onSucess; failures go to onError and, with
     * showError, to an error dialog. The OTP and biometric steps' values go with the request;
     * their dialogs and fragmentManager belong to those steps, which no caller starts here.
     */
    public void CallOnboarding(Activity context, int oid, boolean isOTPStep, FragmentManager fragmentManager, int serviceId,
                               String otp, String otpRefID, String pidata, boolean isPanUpload, boolean isBioAuth, boolean showError,
                               Dialog otpDialog, Dialog bioAuthDialog, View otpView, CustomLoader loader, LoginResponse login,
                               String latitude, String longitude, String imei, String serialNo, ApiCallBackThreeMethod mApiCallBack) {
        ApiClient.getClient().create(EndPointInterface.class)
                .CallOnboarding(new OnboardingRequest(oid, serviceId, otp, otpRefID, pidata, isPanUpload, isBioAuth, latitude, longitude,
                        login.getData().getUserID(), login.getData().getLoginTypeID(), ApplicationConstant.INSTANCE.APP_ID, imei, "4.1",
                        serialNo, login.getData().getSessionID(), login.getData().getSession()))
                .enqueue(new Callback<OnboardingResponse>() {
                    @Override
                    public void onResponse(Call<OnboardingResponse> call, Response<OnboardingResponse> response) {
                        if (loader != null && loader.isShowing())
                            loader.dismiss();
                        OnboardingResponse resp = response.body();
                        if (resp != null && resp.getStatuscode() == 1) {
                            if (resp.isOnboardingPending())
                                mApiCallBack.onBoardingPaysprint(resp);
                            else
                                mApiCallBack.onSucess(resp);
                        } else {
                            mApiCallBack.onError(resp != null ? resp.getStatuscode() : response.code());
                            if (showError)
                                Error(context, resp != null ? resp.getMsg() : "Error " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<OnboardingResponse> call, Throwable t) {
                        if (loader != null && loader.isShowing())
                            loader.dismiss();
                        mApiCallBack.onError(0);
                        if (showError)
                            Error(context, "" + t.getMessage());
                    }
                });
    }
}
