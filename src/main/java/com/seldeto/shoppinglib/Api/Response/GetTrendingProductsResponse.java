/*
 * The answer with trending products, typed as ArrayList rather than the List that
 * GetProductResponse uses.
 */
package com.seldeto.shoppinglib.Api.Response;

import com.seldeto.shoppinglib.Api.Object.Product;

import java.util.ArrayList;

public class GetTrendingProductsResponse extends BasicResponse {
    ArrayList<Product> products;

    public ArrayList<Product> getProducts() {
        return products;
    }
}
