/*
 * Holds either a value or an error message with a code. setData stores the value and sets code 0,
 * while the error setters store the message and a code that defaults to -99. The other getters and
 * setters are aliases for these.
 */
package app.wifi.led;

public class ResultWrapper<T> {

    private int code = -99;

    private String message = "";

    private T data;

    public ResultWrapper() {
        code = -99;
        message = "No error message";
    }

    public int getCode() {
        return code;
    }

    public void setError(int code, String message) {
        this.message = message;
        this.code = code;
    }

    public void setData(T t) {
        this.data = t;
        this.code = 0;
    }

    /**
     * Always resets the code to -99, even after an earlier setError gave another code.
     */
    public void setErrorMessage(String msg) {
        this.message = msg;
        this.code = -99;
    }

    public void setError(String msg) {
        setErrorMessage(msg);
    }

    public void set(T t) {
        setData(t);
    }

    public void setResult(T t) {
        setData(t);
    }

    public int getErrorCode() {
        return getCode();
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public T getValue() {
        return getData();
    }

    public T getResult() {
        return getData();
    }

}
