/*
 * The answer to placing an order, carrying the new order's id.
 */
package com.seldeto.shoppinglib.Api.Response;

public class PlaceOrderResponse extends BasicResponse {
    int orderId;

    public int getOrderId() {
        return orderId;
    }
}
