/*
 * Carries one of two request shapes to the mini-bank endpoints, chosen by constructor: initiation
 * (sdkType, oid, amount) or status update (tid, rrn, cardNo, bankName, status, msg). Fields the
 * chosen constructor leaves unset stay null, and Gson by default leaves null fields out of the
 * JSON.
 */
package com.melvevia.rechargeguru.FingPayAEPS.dto;

import com.melvevia.rechargeguru.Api.Request.BasicRequest;
import com.melvevia.rechargeguru.Login.dto.LoginResponse;
import com.melvevia.rechargeguru.Util.ApplicationConstant;

/**
 * InitiateMiniBank's request (sdkType, oid, amount) and UpdateMiniBankStatus's (tid and the
 * micro-ATM's answer).
 */
public class MiniBankRequest extends BasicRequest {
    String sdkType, oid, amount, tid, rrn, cardNo, bankName, status, msg;

    /**
     * Shared base for both shapes. It fills BasicRequest with the login's user, login type and
     * session values, the app id, the device ids and a fixed version string. login.getData() must
     * be non-null here.
     */
    private MiniBankRequest(LoginResponse login, String imei, String serialNo) {
        super(login.getData().getUserID(), login.getData().getLoginTypeID(), ApplicationConstant.INSTANCE.APP_ID, imei, "",
                "4.1", serialNo, login.getData().getSessionID(), login.getData().getSession());
    }

    public MiniBankRequest(LoginResponse login, String imei, String serialNo, String sdkType, String oid, String amount) {
        this(login, imei, serialNo);
        this.sdkType = sdkType;
        this.oid = oid;
        this.amount = amount;
    }

    public MiniBankRequest(LoginResponse login, String imei, String serialNo, String tid, String rrn, String cardNo,
                           String bankName, String status, String msg) {
        this(login, imei, serialNo);
        this.tid = tid;
        this.rrn = rrn;
        this.cardNo = cardNo;
        this.bankName = bankName;
        this.status = status;
        this.msg = msg;
    }
}
