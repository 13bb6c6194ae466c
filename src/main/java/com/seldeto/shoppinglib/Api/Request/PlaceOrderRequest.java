/*
 * The request body that places an order to the saved address whose id Address.getId returns.
 */
package com.seldeto.shoppinglib.Api.Request;

public class PlaceOrderRequest extends BasicRequest {
    int addressId;

    public PlaceOrderRequest(int addressId, String userID, int loginTypeID, String appID, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        super(userID, loginTypeID, appID, imei, regKey, version, serialNo, sessionID, session);
        this.addressId = addressId;
    }
}
