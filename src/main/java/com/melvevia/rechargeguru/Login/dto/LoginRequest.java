/*
 * Body of the App/Login POST: credentials plus the app id, device ids and version, set only
 * through the constructor.
 */
package com.melvevia.rechargeguru.Login.dto;

public class LoginRequest {
    String userID, password, appid, imei, serialNo, version;

    public LoginRequest(String userID, String password, String appid, String imei, String serialNo, String version) {
        this.userID = userID;
        this.password = password;
        this.appid = appid;
        this.imei = imei;
        this.serialNo = serialNo;
        this.version = version;
    }
}
