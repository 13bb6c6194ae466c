/*
 * The request body for a page of product search results: page number and size, a sort code, a
 * search key and filter keys.
 */
package com.seldeto.shoppinglib.Api.Request;

import java.util.ArrayList;

public class GetProductRequest extends BasicRequest {
    int pageNo, pageSize, sortBy;
    String searchKey;
    /**
     * The filter keys come from FilterOption.getSelectedId, the key a product search takes.
     */
    ArrayList<String> filters;

    public GetProductRequest(int pageNo, int pageSize, int sortBy, String searchKey, ArrayList<String> filters, String userID, int loginTypeID, String appID, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        super(userID, loginTypeID, appID, imei, regKey, version, serialNo, sessionID, session);
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.sortBy = sortBy;
        this.searchKey = searchKey;
        this.filters = filters;
    }
}
