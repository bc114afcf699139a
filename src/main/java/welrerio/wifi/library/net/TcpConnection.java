package welrerio.wifi.library.net;

/**
 * A TcpClient whose subclasses take replies in onReceive and status in onStateChanged (1 =
 * connection lost, 2 = connect failed, 3 = connected).
 */
public abstract class TcpConnection extends TcpClient {

    public TcpConnection(String host, int port) {
        super(host, port);
    }

    /**
     * Blocking connect with the default 5 second timeout.
     */
    public boolean connectDefault() {
        // Uses the port given to the constructor.
        return connect();
    }

    @Override
    public final void onReceived(byte[] data, int length) {
        // This is final; subclasses receive on the receive thread through onReceive.
        onReceive(data, length);
    }

    @Override
    public final void onStatusChanged(int status) {
        onStateChanged(status);
    }

    public abstract void onReceive(byte[] data, int length);

    public abstract void onStateChanged(int state);

}
