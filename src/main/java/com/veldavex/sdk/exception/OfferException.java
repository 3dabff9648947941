package com.veldavex.sdk.exception;

/**
 * An error of the SDK: its code (1005 unknown host, 1006 timeout, 1007 bad JSON,
 * 1008/1010 the server's error text, 1000 anything else) and its message
 */
public class OfferException extends Exception {

    private final int code;
    private final ErrorType type;

    public OfferException(int code, String message, ErrorType type) {
        super(message);
        this.code = code;
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public ErrorType getType() {
        return type;
    }
}
