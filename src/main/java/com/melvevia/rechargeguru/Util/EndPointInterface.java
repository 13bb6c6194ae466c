/*
 * Declares the app's Retrofit endpoints, each a POST relative to the base URL with a body
 * serialized by the Gson converter. Typed calls pair request and response classes. The group from
 * GetOperators to GetBankAndPaymentModeMore sends and receives raw JsonObject, so callers build
 * and read that JSON by key themselves. Implementations come from
 * ApiClient.getClient().create(EndPointInterface.class), as AEPSWebConnectivity does.
 */
package com.melvevia.rechargeguru.Util;

import com.google.gson.JsonObject;
import com.melvevia.rechargeguru.Api.Request.BasicRequest;
import com.melvevia.rechargeguru.Api.Request.DayBookRequest;
import com.melvevia.rechargeguru.Api.Response.AppGetAMResponse;
import com.melvevia.rechargeguru.Api.Response.AppUserListResponse;
import com.melvevia.rechargeguru.Api.Response.BalanceResponse;
import com.melvevia.rechargeguru.Api.Response.WalletTypeResponse;
import com.melvevia.rechargeguru.AvailDetail.UserQRInfo;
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

    /**
     * Paths have no leading slash, so Retrofit resolves them under the base URL's path; Retrofit
     * also requires that URL to end in "/".
     */
    @POST("App/Login")
    Call<LoginResponse> Login(@Body LoginRequest request);

    // ---- home ----

    @POST("App/GetAppBanner")
    Call<AppUserListResponse> GetAppBanner(@Body BasicRequest request);

    /**
     * OpTypeResponse is not imported, so it resolves from this package, unlike the other response
     * types.
     */
    @POST("App/GetOpTypes")
    Call<OpTypeResponse> GetOpTypes(@Body BasicRequest request);

    @POST("App/GetNews")
    Call<AppUserListResponse> GetNews(@Body BasicRequest request);

    /**
     * The only home call with its own request type, DayBookRequest, instead of the plain
     * BasicRequest.
     */
    @POST("App/UserDayBook")
    Call<AppUserListResponse> UserDayBook(@Body DayBookRequest request);

    @POST("App/UserAchieveTarget")
    Call<AppUserListResponse> UserAchieveTarget(@Body BasicRequest request);

    /**
     * Answers with UserQRInfo directly rather than a wrapped response class.
     */
    @POST("App/GetVADetail")
    Call<UserQRInfo> GetVADetail(@Body BasicRequest request);

    /**
     * Answers with AppGetAMResponse, unlike the neighbouring list calls that use
     * AppUserListResponse.
     */
    @POST("App/GetAreaList")
    Call<AppGetAMResponse> GetAreaList(@Body BasicRequest request);

    @POST("App/GetFOSList")
    Call<AppUserListResponse> GetFOSList(@Body BasicRequest request);

    @POST("App/GetBalance")
    Call<BalanceResponse> GetBalance(@Body BasicRequest request);

    @POST("App/WalletType")
    Call<WalletTypeResponse> WalletType(@Body BasicRequest request);

    // ---- operators, circles, plans, recharge and bank details ----

    @POST("App/GetOperators")
    Call<JsonObject> GetOperators(@Body JsonObject request);

    /**
     * As with every JsonObject call, key names and response shape are not checked at compile time,
     * so a misspelt key shows up only as missing data at run time.
     */
    @POST("App/GetNumberSeries")
    Call<JsonObject> GetNumberSeries(@Body JsonObject request);

    @POST("App/GetCircles")
    Call<JsonObject> GetCircles(@Body JsonObject request);

    @POST("App/GetCompanyProfile")
    Call<JsonObject> GetCompanyProfile(@Body JsonObject request);

    @POST("App/HLRLookup")
    Call<JsonObject> HLRLookup(@Body JsonObject request);

    @POST("App/ROffer")
    Call<JsonObject> ROffer(@Body JsonObject request);

    @POST("App/ViewPlan")
    Call<JsonObject> ViewPlan(@Body JsonObject request);

    /**
     * A Retrofit Call can be executed only once, so repeating a recharge needs a fresh call from
     * this method.
     */
    @POST("App/Recharge")
    Call<JsonObject> Recharge(@Body JsonObject request);

    @POST("App/RechargeReport")
    Call<JsonObject> RechargeReport(@Body JsonObject request);

    @POST("App/FundRequestTo")
    Call<JsonObject> FundRequestTo(@Body JsonObject request);

    @POST("App/GetBankAndPaymentModeMore")
    Call<JsonObject> GetBankAndPaymentModeMore(@Body JsonObject request);


    // ---- onboarding ----

    @POST("App/CallOnboarding")
    Call<OnboardingResponse> CallOnboarding(@Body OnboardingRequest request);

    /**
     * Both mini-bank endpoints share MiniBankRequest and InitiateMiniBankResponse, which lets
     * AEPSWebConnectivity route both through one enqueue helper.
     */
    @POST("App/InitiateMiniBank")
    Call<InitiateMiniBankResponse> InitiateMiniBank(@Body MiniBankRequest request);

    @POST("App/UpdateMiniBankStatus")
    Call<InitiateMiniBankResponse> UpdateMiniBankStatus(@Body MiniBankRequest request);
}
