/*
 * The request body for saving a new shipping address, carrying the address fields and the session
 * fields from BasicRequest.
 */
package com.seldeto.shoppinglib.Api.Request;

public class AddShippingAddressRequest extends BasicRequest {
    boolean isDefault, isBillingSame;
    /**
     * stateID and cityId are numeric ids, such as those of the NameId entries in a
     * StatesCitiesResponse.
     */
    int addressType, stateID, cityId;
    String fullName, mobile, address1, address2, pincode, landmark, otherInfo;

    /**
     * Address arguments come first and session arguments last, in BasicRequest's order; since most
     * arguments are Strings, swapping two of them still compiles.
     */
    public AddShippingAddressRequest(boolean isDefault, boolean isBillingSame, int addressType, String fullName, String mobile, String address1, String address2, int stateID, int cityId, String pincode, String landmark, String otherInfo, String userID, int loginTypeID, String appID, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        super(userID, loginTypeID, appID, imei, regKey, version, serialNo, sessionID, session);
        this.isDefault = isDefault;
        this.isBillingSame = isBillingSame;
        this.addressType = addressType;
        this.fullName = fullName;
        this.mobile = mobile;
        this.address1 = address1;
        this.address2 = address2;
        this.stateID = stateID;
        this.cityId = cityId;
        this.pincode = pincode;
        this.landmark = landmark;
        this.otherInfo = otherInfo;
    }
}
