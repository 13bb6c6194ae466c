/*
 * A read-only product line with its quantity, name, image and selling price; it is Serializable,
 * so it can be placed in an Android Bundle or Intent.
 */
package com.seldeto.shoppinglib.Api.Object;

import java.io.Serializable;

/** A cart line, and a line of an order. */
public class CartItem implements Serializable {
    /**
     * cartId identifies this line when a ChangeQuantityRequest or RemoveFromCartRequest is sent.
     */
    int cartId, productID, productDetailID, quantity;
    String productName, image;
    double sellingPrice;

    public int getCartId() {
        return cartId;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getProductName() {
        return productName;
    }

    public String getImage() {
        return image;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }
}
