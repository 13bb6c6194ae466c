package com.melvevia.rechargeguru.Api.Request;

/**
 * The fields every call sends: who asks, from which device, in which session.
 */
public class BasicRequest {
    String userID, loginTypeID, appid, imei, regKey, version, serialNo, sessionID, session;

    public BasicRequest(String userID, String loginTypeID, String appid, String imei, String regKey, String version,
                        String serialNo, String sessionID, String session) {
        this.userID = userID;
        this.loginTypeID = loginTypeID;
        this.appid = appid;
        this.imei = imei;
        this.regKey = regKey;
        this.version = version;
        this.serialNo = serialNo;
        this.sessionID = sessionID;
        this.session = session;
    }
}
