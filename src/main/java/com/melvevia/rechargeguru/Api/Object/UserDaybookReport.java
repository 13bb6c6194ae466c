package com.melvevia.rechargeguru.Api.Object;

/**
 * One operator's row of the day book. The server sends numbers as text, so each getter parses.
 */
public class UserDaybookReport {
    String operator, totalHits, successHits, pendingHits, failedHits, successAmount, pendingAmount, failedAmount,
            commission, selfCommission;

    public String getOperator() { return operator; }
    public int getTotalHits() { return Integer.parseInt(totalHits); }
    public int getSuccessHits() { return Integer.parseInt(successHits); }
    public int getPendingHits() { return Integer.parseInt(pendingHits); }
    public int getFailedHits() { return Integer.parseInt(failedHits); }
    public double getSuccessAmount() { return Double.parseDouble(successAmount); }
    public double getPendingAmount() { return Double.parseDouble(pendingAmount); }
    public double getFailedAmount() { return Double.parseDouble(failedAmount); }
    public double getCommission() { return Double.parseDouble(commission); }
    public double getSelfCommission() { return Double.parseDouble(selfCommission); }
}
