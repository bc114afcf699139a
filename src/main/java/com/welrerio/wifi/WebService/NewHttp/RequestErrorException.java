package com.welrerio.wifi.WebService.NewHttp;

/**
 * A failed cloud request: the server's result code (or a local one: -1 no network, -2 timeout,
 * -99 other) and the message to show.
 */
public class RequestErrorException extends RuntimeException {

    private final int code;

    /**
     * It is unchecked, so it can pass through Rx callbacks without a throws clause.
     */
    public RequestErrorException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * This returns the same value as getCode; there is only one code.
     */
    public int getErrorCode() {
        return code;
    }
}
