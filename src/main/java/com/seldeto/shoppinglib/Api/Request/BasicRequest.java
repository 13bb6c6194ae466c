/*
 * The base of every request in this package: each subclass constructor passes these nine values
 * straight to super, then sets its own fields.
 */
package com.seldeto.shoppinglib.Api.Request;

/**
 * The session fields every shopping request carries.
 */
public class BasicRequest {
    String userID;
    int loginTypeID;
    String appID;
    String imei;
    String regKey;
    String version;
    String serialNo;
    String sessionID;
    String session;

    /**
     * Every parameter but loginTypeID is a String, so swapping two of them still compiles and only
     * sends wrong values.
     */
    public BasicRequest(String userID, int loginTypeID, String appID, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        this.userID = userID;
        this.loginTypeID = loginTypeID;
        this.appID = appID;
        this.imei = imei;
        this.regKey = regKey;
        this.version = version;
        this.serialNo = serialNo;
        this.sessionID = sessionID;
        this.session = session;
    }
}
