/*
 * The request body asking for one state's cities, using the id of a NameId from the states list.
 */
package com.seldeto.shoppinglib.Api.Request;

public class CitiesRequest extends BasicRequest {
    int stateId;

    public CitiesRequest(int stateId, String userID, int loginTypeID, String appID, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        super(userID, loginTypeID, appID, imei, regKey, version, serialNo, sessionID, session);
        this.stateId = stateId;
    }
}
