/*
 * Holds either a value or an error code and message: code -99 means nothing has been set yet,
 * setValue sets the code to 0, and setError stores the given code and message.
 */
package com.welrerio.wifi.api;

public class Result<T> {
    private T value;
    private int errorCode = -99;
    private String errorMessage = "";

    public Result() {

        this.errorCode = -99;
        this.errorMessage = "No error message";
    }

    public void setError(int errorCode, String errorMessage) {

        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public void setValue(T value) {
        this.value = value;
        this.errorCode = 0;
    }

    public T getData() {
        return value;
    }

    public int getCode() {
        return errorCode;
    }
}
