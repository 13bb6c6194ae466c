/*
 * Retrofit interface listing the AEPS endpoints. Each method returns a Call that a screen queues
 * with enqueue. The paths are relative, so the URL passed to RetroClient.getApiService decides
 * which server a call reaches. Some endpoints authenticate with secretKey and saltKey headers; the
 * two initiate-transaction calls also send udfParams and accessToken headers. The other endpoints
 * carry everything in the request body.
 */
package org.briradex.aepslib.apiService;

import org.briradex.aepslib.apiService.Body.AadhaarValidationBioBody;
import org.briradex.aepslib.apiService.Body.AepsCashWithdrawScanBody;
import org.briradex.aepslib.apiService.Body.AepsCustomersDetailsbyMobileBody;
import org.briradex.aepslib.apiService.Body.AepsMiniStatementBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsBiometricBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsInitiateTransactionBody;
import org.briradex.aepslib.apiService.Body.GetAepsEkyInputBodyOtp;
import org.briradex.aepslib.apiService.Body.GetAepsEkyResendInputBodyOtp;
import org.briradex.aepslib.apiService.Body.GetAepsEkybiometric;
import org.briradex.aepslib.apiService.Body.GetAepsEkycSendOtpBody;
import org.briradex.aepslib.apiService.Body.GetEkycResendInputOtpModel;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsBiometricModel;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsInitiateTxnModel;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsTxnBeRecepitModel;
import org.briradex.aepslib.apiService.DataModel.AirtelBankListModel;
import org.briradex.aepslib.apiService.DataModel.AirtelCustomerModel;
import org.briradex.aepslib.apiService.DataModel.BankListModel;
import org.briradex.aepslib.apiService.DataModel.GetCustomersDetailsbyMobileModel;
import org.briradex.aepslib.apiService.DataModel.GetEkycInputOtpModel;
import org.briradex.aepslib.apiService.DataModel.GetEkycResendInputBiometriModel;
import org.briradex.aepslib.apiService.DataModel.GetEkycSendOtpModel;
import org.briradex.aepslib.apiService.DataModel.GetIciciCashWithdrawScanModel;
import org.briradex.aepslib.apiService.DataModel.MiniStatementDataModel;
import org.briradex.aepslib.apiService.DataModel.ValidateBioModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;

/**
 * The AEPS APIs, relative to the base URL RetroClient is given.
 */
public interface ApiService {

    @POST("AirtelAeps/Biometric")
    Call<AirtelAepsBiometricModel> getAirtelAepsBiometric(@Header("secretKey") String secretKey, @Header("saltKey") String saltKey,
                                                          @Body AirtelAepsBiometricBody body);

    /**
     * This call and the financial one below take the same headers and body type but return
     * different models.
     */
    @POST("AirtelAeps/InitiateTransaction")
    Call<AirtelAepsTxnBeRecepitModel> getAirtelAepsInitiateTransaction(@Header("secretKey") String secretKey, @Header("saltKey") String saltKey,
                                                                      @Header("udfParams") String udfParams, @Header("accessToken") String accessToken,
                                                                      @Body AirtelAepsInitiateTransactionBody body);

    @POST("AirtelAeps/InitiateTransactionFinancial")
    Call<AirtelAepsInitiateTxnModel> getAirtelAepsInitiateTransactionFinancial(@Header("secretKey") String secretKey, @Header("saltKey") String saltKey,
                                                                              @Header("udfParams") String udfParams, @Header("accessToken") String accessToken,
                                                                              @Body AirtelAepsInitiateTransactionBody body);

    @GET("AirtelAeps/BankList")
    Call<AirtelBankListModel> getAirtelBankList(@Header("secretKey") String secretKey, @Header("saltKey") String saltKey);

    /**
     * Sent as a GET request: bcId and mobile go as query parameters and the keys as headers.
     */
    @GET("AirtelAeps/Customer")
    Call<AirtelCustomerModel> getAirtelCustomer(@Header("secretKey") String secretKey, @Header("saltKey") String saltKey,
                                                @Query("bcId") String bcId, @Query("mobile") String mobile);

    /**
     * Authenticates through its body alone, like every later method except getValidatebio.
     */
    @POST("IciciBalInquiryScan")
    Call<MiniStatementDataModel> getIciciBalInquiryScan(@Body AepsMiniStatementBody body);

    @POST("AadhaarValidation/Biometric")
    Call<ValidateBioModel> getValidatebio(@Header("secretKey") String secretKey, @Header("saltKey") String saltKey,
                                          @Body AadhaarValidationBioBody body);

    /**
     * The reply is a JSON array, read into an ArrayList.
     */
    @POST("GetCustomersDetailsbyMobile")
    Call<ArrayList<GetCustomersDetailsbyMobileModel>> getCustomersDetailsbyMobile(@Body AepsCustomersDetailsbyMobileBody body);

    /**
     * Registration reuses the lookup's body type and returns the model type used by the eKYC
     * biometric call.
     */
    @POST("RegisterCustomer")
    Call<GetEkycResendInputBiometriModel> registerCustomer(@Body AepsCustomersDetailsbyMobileBody body);

    @GET("GetBankList")
    Call<ArrayList<BankListModel>> getBankList();

    /**
     * Used by the cash withdrawal screen to post the captured fingerprint together with the form
     * values.
     */
    @POST("AadharPay")
    Call<GetIciciCashWithdrawScanModel> getAadharpay(@Body AepsCashWithdrawScanBody body);

    /**
     * The first of four eKYC endpoints: send OTP, input OTP, resend OTP and biometric.
     * EkycSendOtpActivity calls this one.
     */
    @POST("IciciEkycSendOtp")
    Call<GetEkycSendOtpModel> getIciciekycSendOtp(@Body GetAepsEkycSendOtpBody body);

    @POST("IciciEkycInputOtp")
    Call<GetEkycInputOtpModel> getIciciekycInputOtp(@Body GetAepsEkyInputBodyOtp body);

    @POST("IciciEkycResendOtp")
    Call<GetEkycResendInputOtpModel> getIciciekycResenrdInputOtp(@Body GetAepsEkyResendInputBodyOtp body);

    /**
     * The biometric eKYC call returns the same model type as registerCustomer.
     */
    @POST("IciciEkycBiometric")
    Call<GetEkycResendInputBiometriModel> getIciciekycBiometric(@Body GetAepsEkybiometric body);
}
