package com.melvevia.rechargeguru.Aeps.dto;

import java.io.Serializable;

/**
 * The outlet's BC (business correspondent) details for the AEPS and micro-ATM SDKs; errorCode 0
 * when the BC is approved.
 */
public class BcResponse implements Serializable {
    int errorCode;
    String mobileno, secretKey, saltKey, bcid, userId, cpid, emailId, aepsOutletId, password, merchantId;

    public int getErrorCode() { return errorCode; }
    public String getMobileno() { return mobileno; }
    public String getSecretKey() { return secretKey; }
    public String getSaltKey() { return saltKey; }
    public String getBcid() { return bcid; }
    public String getUserId() { return userId; }
    public String getCpid() { return cpid; }
    public String getEmailId() { return emailId; }
    public String getAepsOutletId() { return aepsOutletId; }
    public String getPassword() { return password; }
    public String getMerchantId() { return merchantId; }
}
