/*
 * The request body for adding a quantity of one product from a given seller to the cart.
 */
package com.seldeto.shoppinglib.Api.Request;

public class AddToCartRequest extends BasicRequest {
    int productId, quantity, sellerId;

    public AddToCartRequest(int productId, int quantity, int sellerId, String userID, int loginTypeID, String appID, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        super(userID, loginTypeID, appID, imei, regKey, version, serialNo, sessionID, session);
        this.productId = productId;
        this.quantity = quantity;
        this.sellerId = sellerId;
    }
}
