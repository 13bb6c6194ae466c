/*
 * The request body for one product's detail, where the optional filters list picks a variant.
 */
package com.seldeto.shoppinglib.Api.Request;

import java.util.ArrayList;

public class GetProductDescriptionRequest extends BasicRequest {
    int productId, sellerId;
    /** the chosen variant options, each "filterId_optionId" */
    ArrayList<String> filters;

    public GetProductDescriptionRequest(int productId, int sellerId, String userID, int loginTypeID, String appID, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        // The short form passes null for filters, so the product is requested without any chosen
        // variant.
        this(productId, sellerId, null, userID, loginTypeID, appID, imei, regKey, version, serialNo, sessionID, session);
    }

    public GetProductDescriptionRequest(int productId, int sellerId, ArrayList<String> filters, String userID, int loginTypeID, String appID, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        super(userID, loginTypeID, appID, imei, regKey, version, serialNo, sessionID, session);
        this.productId = productId;
        this.sellerId = sellerId;
        // The caller's list is stored as is, so changes made to it before the request is sent are
        // included.
        this.filters = filters;
    }
}
