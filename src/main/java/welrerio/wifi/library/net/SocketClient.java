package welrerio.wifi.library.net;

/**
 * A TcpClient whose subclasses take replies in onDataReceived and status in onStateChanged (1 =
 * connection lost, 2 = connect failed, 3 = connected).
 */
public abstract class SocketClient extends TcpClient {

    public SocketClient(String host, int port) {
        super(host, port);
    }

    /**
     * This is final, so subclasses receive only through onDataReceived. It runs on the receive
     * thread, and data holds exactly length bytes.
     */
    @Override
    public final void onReceived(byte[] data, int length) {
        onDataReceived(data, length);
    }

    @Override
    public final void onStatusChanged(int status) {
        // This runs on the connecting thread for 2 and 3, and on the receive thread for 1.
        onStateChanged(status);
    }

    public abstract void onDataReceived(byte[] data, int length);

    public abstract void onStateChanged(int state);

}
