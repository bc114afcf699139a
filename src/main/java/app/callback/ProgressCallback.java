/*
 * Listener that receives progress counts and can be asked to cancel the work.
 */
package app.callback;

public interface ProgressCallback {
    void onProgress(long progress);
    void cancel();
}
