/*
 * The answer holding one page of product search results as a list of Product entries.
 */
package com.seldeto.shoppinglib.Api.Response;

import com.seldeto.shoppinglib.Api.Object.Product;

import java.util.List;

public class GetProductResponse extends BasicResponse {
    List<Product> products;

    public List<Product> getProducts() {
        return products;
    }
}
