package com.melvevia.rechargeguru.Api.Object;

/**
 * One row of the recharge report (Gson).
 */
public class RechargeStatus {
    String txnId, operator, number, status, date;
    double amount;

    public String getTxnId() { return txnId; }
    public String getOperator() { return operator; }
    public String getNumber() { return number; }
    public String getStatus() { return status; }
    public String getDate() { return date; }
    public double getAmount() { return amount; }
}
