/*
 * Generic listener for an asynchronous result: a success value, a failure cause, and completion.
 */
package app.callback;

public interface Callback<T> {
    void onSuccess(T result);
    void onFailure(Throwable t);
    void onComplete();
}
