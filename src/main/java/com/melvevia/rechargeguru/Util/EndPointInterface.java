package com.melvevia.rechargeguru.Util;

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
}
