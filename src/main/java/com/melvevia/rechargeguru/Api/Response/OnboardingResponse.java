package com.melvevia.rechargeguru.Api.Response;

import com.melvevia.rechargeguru.Aeps.dto.BcResponse;
import com.melvevia.rechargeguru.Aeps.dto.SdkDetail;

import java.util.List;

/**
 * CallOnboarding's answer: which SDK serves the service and the outlet's details for it.
 * isOnboardingPending: the outlet must still finish the PaySprint onboarding.
 */
public class OnboardingResponse {
    int statuscode, sdkType;
    String msg, panid, oId;
    boolean isOnboardingPending;
    SdkDetail sdkDetail;
    List<BcResponse> bcResponse;

    public int getStatuscode() { return statuscode; }
    public String getMsg() { return msg; }
    public int getSdkType() { return sdkType; }
    public SdkDetail getSdkDetail() { return sdkDetail; }
    public List<BcResponse> getBcResponse() { return bcResponse; }
    public String getPanid() { return panid; }
    public String getoId() { return oId; }
    public boolean isOnboardingPending() { return isOnboardingPending; }
}
