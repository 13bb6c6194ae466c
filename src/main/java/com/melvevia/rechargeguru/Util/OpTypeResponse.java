/*
 * The GetOpTypes answer as Gson fills it. The Boolean switches stay null when the answer leaves
 * them out, while the primitive ones read false. GetOpTypes copies dmtWithPipe and
 * isVirtualAccount into their own preferences.
 */
package com.melvevia.rechargeguru.Util;

import com.melvevia.rechargeguru.Api.Response.BasicResponse;

/**
 * The GetOpTypes answer: the user's services and the switches that go with them.
 */
public class OpTypeResponse extends BasicResponse {
    DataOpType data;
    boolean isECollectEnable, isVirtualAccount, dmtWithPipe;
    Boolean addMoneyEnable, paymentGatway, upi;

    public DataOpType getData() { return data; }
    public boolean isECollectEnable() { return isECollectEnable; }
    public boolean isVirtualAccount() { return isVirtualAccount; }
    public boolean getDMTWithPipe() { return dmtWithPipe; }
    public Boolean getAddMoneyEnable() { return addMoneyEnable; }
    public Boolean getPaymentGatway() { return paymentGatway; }
    public Boolean getUPI() { return upi; }
}
