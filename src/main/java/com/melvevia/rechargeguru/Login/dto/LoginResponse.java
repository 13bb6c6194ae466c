package com.melvevia.rechargeguru.Login.dto;

/**
 * The login answer, stored whole (as JSON) by UtilMethods.setLoginPref.
 */
public class LoginResponse {
    int statuscode;
    String msg;
    boolean isTargetShow, isAccountStatement, isAreaMaster, isPlanServiceUpdated;
    LoginData data;

    public int getStatuscode() { return statuscode; }
    public String getMsg() { return msg; }
    public boolean isTargetShow() { return isTargetShow; }
    public boolean isAccountStatement() { return isAccountStatement; }
    public boolean isAreaMaster() { return isAreaMaster; }
    public boolean isPlanServiceUpdated() { return isPlanServiceUpdated; }
    public LoginData getData() { return data; }
}
