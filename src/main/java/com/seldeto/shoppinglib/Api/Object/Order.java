/*
 * One placed order with its totals, delivery address text and item lines, where toString builds a
 * two-line summary.
 */
package com.seldeto.shoppinglib.Api.Object;

import com.seldeto.shoppinglib.Util.Utility;

import java.util.List;

public class Order {
    int orderId, quantity;
    double totalCost;
    String status, orderDate, address;
    List<CartItem> items;

    public int getOrderId() {
        return orderId;
    }

    public String getAddress() {
        return address;
    }

    public List<CartItem> getItems() {
        return items;
    }

    @Override
    public String toString() {
        // totalCost is turned into a string before formatting, so 250.0 reaches the rupee
        // formatter as "250.0".
        return "Order #" + orderId + "  " + orderDate + "  " + status + "\n" + quantity + " item(s), " + Utility.INSTANCE.formatedAmountWithRupees("" + totalCost);
    }
}
