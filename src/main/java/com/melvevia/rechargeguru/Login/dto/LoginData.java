/*
 * Holds the user's profile and session fields read from the login answer. userID, loginTypeID,
 * sessionID and session are copied by MiniBankRequest into every mini-bank request.
 */
package com.melvevia.rechargeguru.Login.dto;

public class LoginData {
    String userID, name, mobileNo, emailID, roleID, loginTypeID, sessionID, session, outletName, address;

    public String getUserID() { return userID; }
    public String getName() { return name; }
    public String getMobileNo() { return mobileNo; }
    public String getEmailID() { return emailID; }
    public String getRoleID() { return roleID; }
    public String getLoginTypeID() { return loginTypeID; }
    public String getSessionID() { return sessionID; }
    public String getSession() { return session; }
    public String getOutletName() { return outletName; }
    public String getAddress() { return address; }
}
