package com.welrerio.wifi.WebService.Models;

/**
 * Envelope of every cloud reply: code 0 means success, msg is the server's text, data the payload
 * and token a new session token (empty when unchanged).
 */
public class BaseResponse<T> {

    public int code;

    public String msg;

    public T data;

    public String token;

    /**
     * Only code 0 counts as success; any other value, negative ones included, is a failure.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
