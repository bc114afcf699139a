/*
 * Wraps UdpServer so the receive listener can be set or replaced at any time. Send encodes text
 * with the platform default charset.
 */
package welrerio.wifi.library.net;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * A UDP socket that sends text datagrams and, after startReceive, passes each received datagram to
 * the receive listener. Built on UdpServer.
 */
public class UdpClient {

    public interface ReceiveListener {
        void onReceive(byte[] data);
    }

    private final UdpServer server;

    private volatile ReceiveListener receiveListener;

    public UdpClient(int port) throws SocketException {
        server = new UdpServer(port);
        // This server listener is set once and reads the volatile field for each datagram, so a
        // later setReceiveListener applies at once. While it is null, datagrams are dropped.
        server.setDataListener(data -> {
            ReceiveListener listener = receiveListener;
            if (listener != null) {
                listener.onReceive(data);
            }
        });
    }

    public DatagramSocket getSocket() {
        return server.getSocket();
    }

    /**
     * A second call does nothing once receiving has started; after close, UdpServer.open throws.
     */
    public void startReceive() throws SocketException {
        server.open();
    }

    public void setReceiveListener(ReceiveListener listener) {
        this.receiveListener = listener;
    }

    public void send(String data, String ip, int port) throws IOException {
        server.sendPacket(data.getBytes(), ip, port);
    }

    public void close() {
        server.close();
    }

}
