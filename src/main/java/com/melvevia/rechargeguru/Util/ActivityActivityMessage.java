package com.melvevia.rechargeguru.Util;

/**
 * A message posted on the EventBus from one screen to another (e.g. a picked plan's amount).
 */
public class ActivityActivityMessage {
    private final String message, from;

    public ActivityActivityMessage(String message, String from) {
        this.message = message;
        this.from = from;
    }

    public String getMessage() { return message; }
    public String getFrom() { return from; }
}
