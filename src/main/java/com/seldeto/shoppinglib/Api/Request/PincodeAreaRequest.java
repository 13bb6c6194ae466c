/*
 * The request body for looking up a pincode's areas.
 */
package com.seldeto.shoppinglib.Api.Request;

public class PincodeAreaRequest extends BasicRequest {
    String pincode;

    /**
     * The session values arrive in a different order from its siblings, but are passed to super in
     * the standard order.
     */
    public PincodeAreaRequest(String pincode, String appID, String imei, String regKey, String version, String serialNo, int loginTypeID, String userID, String sessionID, String session) {
        super(userID, loginTypeID, appID, imei, regKey, version, serialNo, sessionID, session);
        this.pincode = pincode;
    }
}
