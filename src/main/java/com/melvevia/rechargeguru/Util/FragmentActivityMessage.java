package com.melvevia.rechargeguru.Util;

/**
 * A message posted on the EventBus from an activity to its fragments.
 */
public class FragmentActivityMessage {
    private final String message, from;

    public FragmentActivityMessage(String message, String from) {
        this.message = message;
        this.from = from;
    }

    public String getMessage() { return message; }
    public String getFrom() { return from; }
}
