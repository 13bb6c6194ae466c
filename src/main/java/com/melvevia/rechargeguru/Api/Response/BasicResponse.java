package com.melvevia.rechargeguru.Api.Response;

/**
 * What every answer carries: statuscode (1 is success) and a message.
 */
public class BasicResponse {
    int statuscode;
    String msg;

    public int getStatuscode() { return statuscode; }
    public String getMsg() { return msg; }
}
