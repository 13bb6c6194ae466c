/*
 * Login answer with BasicResponse's common fields, feature flags and the user's LoginData.
 * MiniBankRequest reads session values through getData(), so it must be non-null there.
 */
package com.melvevia.rechargeguru.Login.dto;

import com.melvevia.rechargeguru.Api.Response.BasicResponse;

/**
 * The login answer, stored whole (as JSON) by UtilMethods.setLoginPref.
 */
public class LoginResponse extends BasicResponse {
    boolean isTargetShow, isAccountStatement, isAreaMaster, isPlanServiceUpdated;
    LoginData data;

    public boolean isTargetShow() { return isTargetShow; }
    public boolean isAccountStatement() { return isAccountStatement; }
    public boolean isAreaMaster() { return isAreaMaster; }
    public boolean isPlanServiceUpdated() { return isPlanServiceUpdated; }
    public LoginData getData() { return data; }
}
