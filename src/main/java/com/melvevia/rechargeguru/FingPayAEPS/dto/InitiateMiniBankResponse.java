package com.melvevia.rechargeguru.FingPayAEPS.dto;

/**
 * InitiateMiniBank's and UpdateMiniBankStatus's answer; tid is the server's transaction id.
 */
public class InitiateMiniBankResponse {
    int statuscode, tid;
    String msg;

    public int getStatuscode() { return statuscode; }
    public String getMsg() { return msg; }
    public int getTid() { return tid; }
}
