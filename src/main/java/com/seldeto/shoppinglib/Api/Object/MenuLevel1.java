/*
 * The middle tier of the category menu: one subcategory of a category, with its own list of
 * third-tier entries.
 */
package com.seldeto.shoppinglib.Api.Object;

import java.io.Serializable;
import java.util.List;

public class MenuLevel1 implements Serializable {
    /**
     * categoryID repeats the parent's id, so an entry can name its path without a reference to the
     * parent.
     */
    int categoryID, subCategoryID;
    String subCategoryName;
    List<MenuLevel2> menuLevel2;

    public int getCategoryID() {
        return categoryID;
    }

    public int getSubCategoryID() {
        return subCategoryID;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public List<MenuLevel2> getMenuLevel2() {
        return menuLevel2;
    }
}
