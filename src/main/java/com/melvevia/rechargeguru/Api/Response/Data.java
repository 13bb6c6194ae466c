package com.melvevia.rechargeguru.Api.Response;

/**
 * A stored notification.
 */
public class Data {
    String title, message;
}
