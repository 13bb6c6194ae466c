/*
 * The request body for deleting one cart line by the id that CartItem.getCartId returns.
 */
package com.seldeto.shoppinglib.Api.Request;

public class RemoveFromCartRequest extends BasicRequest {
    int cartId;

    public RemoveFromCartRequest(int cartId, String userID, int loginTypeID, String appID, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        super(userID, loginTypeID, appID, imei, regKey, version, serialNo, sessionID, session);
        this.cartId = cartId;
    }
}
