/*
 * The answer carrying a list of orders, each of which Order.toString summarises in two lines.
 */
package com.seldeto.shoppinglib.Api.Response;

import com.seldeto.shoppinglib.Api.Object.Order;

import java.util.List;

public class OrderListResponse extends BasicResponse {
    List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }
}
