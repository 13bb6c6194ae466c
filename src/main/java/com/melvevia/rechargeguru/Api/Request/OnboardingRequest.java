package com.melvevia.rechargeguru.Api.Request;

/**
 * CallOnboarding's request: the service to open and the onboarding step's values.
 */
public class OnboardingRequest extends BasicRequest {
    int oid, serviceID;
    String otp, otpRefID, pidata, latitude, longitude;
    boolean isPanUpload, isBioAuth;

    public OnboardingRequest(int oid, int serviceID, String otp, String otpRefID, String pidata, boolean isPanUpload,
                             boolean isBioAuth, String latitude, String longitude, String userID, String loginTypeID,
                             String appid, String imei, String version, String serialNo, String sessionID, String session) {
        super(userID, loginTypeID, appid, imei, "", version, serialNo, sessionID, session);
        this.oid = oid;
        this.serviceID = serviceID;
        this.otp = otp;
        this.otpRefID = otpRefID;
        this.pidata = pidata;
        this.isPanUpload = isPanUpload;
        this.isBioAuth = isBioAuth;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
