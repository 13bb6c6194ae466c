/*
 * The top tier of the category menu: one category and its MenuLevel1 subcategories, each of which
 * holds MenuLevel2 entries.
 */
package com.seldeto.shoppinglib.Api.Object;

import java.io.Serializable;
import java.util.List;

public class ShoppingMenu implements Serializable {
    int categoryID;
    String categoryName;
    List<MenuLevel1> menuLevel1;

    public int getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<MenuLevel1> getMenuLevel1() {
        return menuLevel1;
    }
}
