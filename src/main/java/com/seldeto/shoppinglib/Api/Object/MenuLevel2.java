/*
 * The leaf of the three-tier menu, whose three ids give the path from top category through
 * subcategory to this entry.
 */
package com.seldeto.shoppinglib.Api.Object;

import java.io.Serializable;

public class MenuLevel2 implements Serializable {
    int categoryID, subCategoryID, subCategoryID2;
    String subCategoryName;

    public int getCategoryID() {
        return categoryID;
    }

    public int getSubCategoryID() {
        return subCategoryID;
    }

    public int getSubCategoryID2() {
        return subCategoryID2;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }
}
