package com.melvevia.rechargeguru.Util;

import com.melvevia.rechargeguru.Api.Request.OnboardingRequest;
import com.melvevia.rechargeguru.Api.Response.OnboardingResponse;
import com.melvevia.rechargeguru.FingPayAEPS.dto.InitiateMiniBankResponse;
import com.melvevia.rechargeguru.FingPayAEPS.dto.MiniBankRequest;
import com.melvevia.rechargeguru.Login.dto.LoginRequest;
import com.melvevia.rechargeguru.Login.dto.LoginResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's API: every call is a JSON POST.
 */
public interface EndPointInterface {

    @POST("App/Login")
    Call<LoginResponse> Login(@Body LoginRequest request);

    // ---- home ----

    // ---- recharge and the app's other screens ----

    // ---- onboarding ----

    @POST("App/CallOnboarding")
    Call<OnboardingResponse> CallOnboarding(@Body OnboardingRequest request);

    @POST("App/InitiateMiniBank")
    Call<InitiateMiniBankResponse> InitiateMiniBank(@Body MiniBankRequest request);

    @POST("App/UpdateMiniBankStatus")
    Call<InitiateMiniBankResponse> UpdateMiniBankStatus(@Body MiniBankRequest request);
}
