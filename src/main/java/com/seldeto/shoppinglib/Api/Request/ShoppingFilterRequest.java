/*
 * The request body asking which filters and brands apply to a category, a subcategory or a search
 * key.
 */
package com.seldeto.shoppinglib.Api.Request;

public class ShoppingFilterRequest extends BasicRequest {
    /**
     * Unlike the numeric ids of the other requests, these ids are sent as Strings.
     */
    String categoryId, subCategoryId, searchkey;

    public ShoppingFilterRequest(String categoryId, String subCategoryId, String searchkey, String userID, int loginTypeID, String appID, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        super(userID, loginTypeID, appID, imei, regKey, version, serialNo, sessionID, session);
        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
        this.searchkey = searchkey;
    }
}
