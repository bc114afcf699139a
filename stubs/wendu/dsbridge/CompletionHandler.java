package wendu.dsbridge;

// Stand-in for DSBridge's CompletionHandler (com.github.wendux:DSBridge-Android, not served by any
// registry): how an asynchronous Java method answers the page, with progress values first if it
// likes (see DWebView for how they reach the page).
public interface CompletionHandler<T> {

    /** Sends the final value; the page's callback is then released. */
    void complete(T retValue);

    /** Sends an intermediate value; more may follow. */
    void setProgressData(T value);
}
