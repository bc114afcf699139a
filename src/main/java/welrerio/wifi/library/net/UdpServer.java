package welrerio.wifi.library.net;

import app.wifi.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;

/**
 * A UDP socket on a local port (0 = any free port) that can send to any address, broadcast
 * included. After open, a thread passes each received datagram to the data listener.
 */
public class UdpServer {

    public interface DataListener {
        void onData(byte[] data);
    }

    /**
     * The part of a datagram beyond 1024 bytes is discarded by the socket.
     */
    private static final int BUFFER_SIZE = 1024;

    private final DatagramSocket socket;

    private volatile DataListener dataListener;

    private volatile boolean closed = false;

    private Thread receiver;

    public UdpServer(int port) throws SocketException {
        socket = new DatagramSocket(port);
        // Needed so sends to a broadcast address such as x.x.x.255 are allowed.
        socket.setBroadcast(true);
    }

    public DatagramSocket getSocket() {
        return socket;
    }

    public void setDataListener(DataListener listener) {
        this.dataListener = listener;
    }

    /**
     * Starts the receive thread; datagrams that arrive while no listener is set are dropped.
     */
    public synchronized void open() throws SocketException {
        if (closed) {
            throw new SocketException("socket closed");
        }
        // Only one receive thread ever runs. After it ends on an error, open does not start
        // another.
        if (receiver != null) {
            return;
        }
        receiver = new Thread(this::receiveLoop, "UdpServer-receive");
        receiver.setDaemon(true);
        receiver.start();
    }

    private void receiveLoop() {
        byte[] buffer = new byte[BUFFER_SIZE];
        while (!closed) {
            // A new packet on every loop, because receive shrinks the packet's length to the last
            // datagram, which would cut off a longer one.
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                if (!closed) {
                    Logger.debug("UdpServer receive error:" + e.getMessage());
                }
                // Any receive error ends the thread for good.
                return;
            }
            DataListener listener = dataListener;
            if (listener != null && !closed) {
                // A copy of just the received bytes, because the buffer is reused for the next
                // datagram.
                listener.onData(Arrays.copyOf(packet.getData(), packet.getLength()));
            }
        }
    }

    public void sendPacket(byte[] data, String ip, int port) throws IOException {
        // A host name is looked up in DNS here, while an IPv4 text needs no lookup.
        DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getByName(ip), port);
        socket.send(packet);
    }

    /**
     * Closing the socket ends the receive thread; no data is passed on afterwards.
     */
    public void close() {
        // Set before the socket closes, so the receive thread does not log the error that the
        // close causes.
        closed = true;
        socket.close();
    }

}
