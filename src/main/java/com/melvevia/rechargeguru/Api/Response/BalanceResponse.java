package com.melvevia.rechargeguru.Api.Response;

public class BalanceResponse extends BasicResponse {
    double balance;
    boolean isDrawOpImage;

    public double getBalance() { return balance; }
    public boolean isDrawOpImage() { return isDrawOpImage; }
}
