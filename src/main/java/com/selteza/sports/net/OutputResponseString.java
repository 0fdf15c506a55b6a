package com.selteza.sports.net;

/**
 * The body of a reply as text, or, when the request failed, a null body and the failure.
 */
public class OutputResponseString {

    private final String data;
    private final Exception exception;

    public OutputResponseString(String data, Exception exception) {
        this.data = data;
        this.exception = exception;
    }

    public String getData() {
        return data;
    }

    public Exception getException() {
        return exception;
    }
}
