/*
 * The request body that sets a new quantity on one existing cart line, identified by CartItem's
 * cartId.
 */
package com.seldeto.shoppinglib.Api.Request;

public class ChangeQuantityRequest extends BasicRequest {
    int cartId, quantity;

    public ChangeQuantityRequest(int cartId, int quantity, String userID, int loginTypeID, String appID, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        super(userID, loginTypeID, appID, imei, regKey, version, serialNo, sessionID, session);
        this.cartId = cartId;
        this.quantity = quantity;
    }
}
