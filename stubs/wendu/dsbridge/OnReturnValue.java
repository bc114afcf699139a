package wendu.dsbridge;

// Stand-in for DSBridge's OnReturnValue (com.github.wendux:DSBridge-Android, not served by any
// registry): receives what a page handler called by DWebView.callHandler returned.
public interface OnReturnValue<T> {

    void onValue(T retValue);
}
