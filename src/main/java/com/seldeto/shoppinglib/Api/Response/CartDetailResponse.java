/*
 * The answer with the cart's lines and its totals: item count, total cost, shipping charge and
 * discount.
 */
package com.seldeto.shoppinglib.Api.Response;

import com.seldeto.shoppinglib.Api.Object.CartItem;

import java.util.List;

public class CartDetailResponse extends BasicResponse {
    List<CartItem> cartDetail;
    int quantity;
    /**
     * These totals are read as sent and are never computed from the cart lines in this class.
     */
    double totalCost, shippingCharge, totalDiscount;

    public List<CartItem> getCartDetail() {
        return cartDetail;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public double getShippingCharge() {
        return shippingCharge;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }
}
