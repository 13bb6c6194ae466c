/*
 * Posts a biometric validation built from an Aadhaar number, a mobile number and the capture data.
 * The BC id, secret key and salt key come from AuthorizedSingleton. Each call returns new LiveData
 * that receives one value when the request ends.
 */
package org.briradex.aepslib.aeps.verification;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.briradex.aepslib.apiService.Body.AadhaarValidationBioBody;
import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.briradex.aepslib.apiService.DataModel.ValidateBioModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AuthorizedSingleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends an Aadhaar + mobile biometric validation; each call gets its own answer.
 */
public class VerificationModel extends ViewModel {

    /**
     * The secret and salt keys go as headers, and the BC id goes with the other inputs into the
     * body.
     */
    public LiveData<ValidateBioModel> getValidatebio(Context context, String aadhaar, String mobile, DeviceDataModel deviceData) {
        MutableLiveData<ValidateBioModel> answer = new MutableLiveData<>();
        AuthorizedSingleton s = AuthorizedSingleton.getInstance();
        RetroClient.getApiService("").getValidatebio("" + s.getSecretkey(), "" + s.getSaltkey(),
                new AadhaarValidationBioBody(s.getBcId(), aadhaar, mobile, deviceData)).enqueue(new Callback<ValidateBioModel>() {
            @Override
            public void onResponse(Call<ValidateBioModel> call, Response<ValidateBioModel> response) {
                // A non-200 response and an empty body both collapse into the same error model.
                // This way observers receive a value on every outcome, not just on success.
                answer.setValue(response.code() == 200 && response.body() != null ? response.body()
                        : new ValidateBioModel(null, "Server Error.Please try again later"));
            }

            @Override
            public void onFailure(Call<ValidateBioModel> call, Throwable t) {
                answer.setValue(new ValidateBioModel(null, "Connection Problem.Please try again later."));
            }
        });
        // The LiveData is returned before the request completes, so it holds no value until one of
        // the callbacks sets it.
        return answer;
    }
}
