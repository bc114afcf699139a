/*
 * All three values are set only by the constructor and read through getters.
 */
package com.welrerio.wifi.WebService;

/**
 * Result handed to an AccountService callback: code 0 means success.
 */
public class ServiceResponse<T> {

    private int code;

    private String message;

    /**
     * AccountService passes null here on the error path of its command and module calls, and false
     * for a failed login.
     */
    private T data;

    public ServiceResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
