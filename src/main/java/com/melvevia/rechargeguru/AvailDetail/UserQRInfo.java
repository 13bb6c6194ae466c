package com.melvevia.rechargeguru.AvailDetail;

import com.melvevia.rechargeguru.Api.Response.BasicResponse;

/**
 * The user's virtual account (the getVADetail answer).
 */
public class UserQRInfo extends BasicResponse {
    String bankName, ifsc, virtualAccount;

    public String getBankName() { return bankName; }
    public String getIfsc() { return ifsc; }
    public String getVirtualAccount() { return virtualAccount; }
}
