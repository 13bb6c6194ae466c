/*
 * The request body for order lookups, where the single id field carries either a page of orders or
 * one order's id.
 */
package com.seldeto.shoppinglib.Api.Request;

public class OrderDetailRequest extends BasicRequest {
    /** a page of orders, or one order's id */
    int id;

    public OrderDetailRequest(int id, String userID, int loginTypeID, String appID, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        super(userID, loginTypeID, appID, imei, regKey, version, serialNo, sessionID, session);
        this.id = id;
    }
}
