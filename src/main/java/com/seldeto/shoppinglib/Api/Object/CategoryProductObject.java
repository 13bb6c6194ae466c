/*
 * Pairs a category name with its product list, and both fields are final; the list is stored as
 * passed, not copied.
 */
package com.seldeto.shoppinglib.Api.Object;

import java.util.List;

/** One category's section on the shopping home. */
public class CategoryProductObject {
    public final String categoryName;
    public final List<Product> products;

    public CategoryProductObject(String categoryName, List<Product> products) {
        this.categoryName = categoryName;
        this.products = products;
    }
}
