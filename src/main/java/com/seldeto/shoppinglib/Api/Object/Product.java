/*
 * A catalogue entry used in listings, with ids, name, image and two prices; for example, an mrp of
 * 500 and a sellingPrice of 400 differ by 100.
 */
package com.seldeto.shoppinglib.Api.Object;

import java.io.Serializable;

public class Product implements Serializable {
    int productID, productDetailID;
    String productName, image;
    double sellingPrice, mrp;

    public int getProductID() {
        return productID;
    }

    public int getProductDetailID() {
        return productDetailID;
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

    public double getMrp() {
        return mrp;
    }
}
