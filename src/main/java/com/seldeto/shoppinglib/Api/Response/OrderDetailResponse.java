/*
 * The answer carrying one order's full record, including its item lines.
 */
package com.seldeto.shoppinglib.Api.Response;

import com.seldeto.shoppinglib.Api.Object.Order;

public class OrderDetailResponse extends BasicResponse {
    Order order;

    public Order getOrder() {
        return order;
    }
}
