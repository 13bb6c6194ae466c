/*
 * Holds the extra names as string constants so the sender and the reader of each session value use
 * the same key; changing a value breaks any side still using the old string.
 */
package com.seldeto.shoppinglib.Util;

/**
 * Names of the session extras that the host app hands to ShopDashboardActivity.
 */
public class KeyContants {
    public static final String APP_ID = "AppId";
    public static final String VERSION_NAME = "VersionName";
    public static final String IMEI = "Imei";
    public static final String LOGIN_TYPE_ID = "LoginTypeId";
    public static final String SESSION_ID = "SessionId";
    public static final String SESSION = "Session";
    public static final String USER_ID = "UserId";
    public static final String SERIAL_NO = "SerialNo";
    public static final String REG_KEY = "RegKey";
    public static final String BASE_URL = "BaseUrl";
}
