package welrerio.wifi.library.net;

import app.wifi.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * One TCP connection to a device. The socket exists from construction, so it can be bound to a
 * network before connect. Received bytes and status changes are reported through onReceived and
 * onStatusChanged, which subclasses override: status 1 = connection lost, 2 = connect failed,
 * 3 = connected. Nothing is reported after close.
 */
public class TcpClient {

    /**
     * Result of connect(int, ConnectListener), called on the connecting thread.
     */
    public interface ConnectListener {
        void onConnected(TcpClient client);

        void onFailed(TcpClient client);
    }

    private static final int CONNECT_TIMEOUT_MS = 5000;

    private static final int BUFFER_SIZE = 1024;

    private final String host;

    /**
     * Not final because connect(int, ConnectListener) replaces it.
     */
    private int port;

    private final Socket socket = new Socket();

    /**
     * Queued sends run here in order, off the caller's thread; close runs after them.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(runnable -> {
        // A daemon thread, so queued sends do not keep the process alive.
        Thread thread = new Thread(runnable, "TcpClient-send");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Volatile because it is read by the connect, receive and send threads and set by close.
     */
    private volatile boolean closed = false;

    public TcpClient(String host) {
        this.host = host;
    }

    public TcpClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public Socket getSocket() {
        return socket;
    }

    /**
     * Blocking connect with a 5 second timeout; on success a thread starts reading replies.
     */
    public boolean connect() {
        try {
            // A Socket connects only once. A second call throws and is reported as status 2.
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
        } catch (IOException e) {
            Logger.debug("TcpClient connect " + host + ":" + port + " failed:" + e.getMessage());
            // A close during the connect makes it fail, and that must not be reported.
            if (!closed) {
                onStatusChanged(2);
            }
            return false;
        }
        // If the client was closed while connecting, no reader starts and no status 3 is sent; the
        // queued close shuts the socket.
        if (closed) {
            return false;
        }
        // The reader starts before status 3 is reported, so onReceived can run before
        // onStatusChanged(3).
        Thread reader = new Thread(this::receiveLoop, "TcpClient-receive");
        reader.setDaemon(true);
        reader.start();
        onStatusChanged(3);
        return true;
    }

    /**
     * Connects on a new thread and reports the outcome to the listener.
     */
    public void connect(int port, final ConnectListener listener) {
        // Set before the thread starts, so connect() uses this port instead of the constructor's.
        this.port = port;
        Thread thread = new Thread(() -> {
            // The listener runs on this thread, after onStatusChanged has reported 2 or 3.
            if (connect()) {
                listener.onConnected(TcpClient.this);
            } else {
                listener.onFailed(TcpClient.this);
            }
        }, "TcpClient-connect");
        thread.start();
    }

    private void receiveLoop() {
        // There is no framing: one read can hold part of a device message or several messages.
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            InputStream in = socket.getInputStream();
            while (!closed) {
                int count = in.read(buffer);
                // -1 means the device closed the connection, which is reported as status 1.
                if (count < 0) {
                    break;
                }
                if (count > 0 && !closed) {
                    // A copy, because the buffer is reused by the next read while the receiver may
                    // keep the array.
                    onReceived(Arrays.copyOf(buffer, count), count);
                }
            }
        } catch (IOException e) {
            // After close, the read fails because the socket was closed, so that case is not
            // logged.
            if (!closed) {
                Logger.debug("TcpClient receive " + host + ":" + port + " ended:" + e.getMessage());
            }
        }
        // End of stream and read errors both end as status 1, but only while the client is open.
        if (!closed) {
            onStatusChanged(1);
        }
    }

    /**
     * Queues the bytes; they are written in order on the send thread, so this may be called from
     * the main thread. Ignored after close.
     */
    public void send(final byte[] data) {
        if (closed) {
            return;
        }
        try {
            sender.execute(() -> writeNow(data));
        } catch (RejectedExecutionException e) {
            // closed meanwhile
        }
    }

    /**
     * Writes the bytes after any queued sends and returns once they are written. Ignored after
     * close.
     */
    public void write(final byte[] data) {
        if (closed) {
            return;
        }
        try {
            // This blocks the caller until the bytes are written, so don't call it from the main
            // thread. A failed write still returns normally, because writeNow only logs it.
            sender.submit(() -> writeNow(data)).get();
        } catch (RejectedExecutionException | ExecutionException e) {
            // closed meanwhile
        } catch (InterruptedException e) {
            // The interrupt flag is restored for the caller. The queued write may still run
            // afterwards.
            Thread.currentThread().interrupt();
        }
    }

    private void writeNow(byte[] data) {
        try {
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        } catch (IOException e) {
            Logger.debug("TcpClient write " + host + ":" + port + " failed:" + e.getMessage());
        }
    }

    /**
     * Sends still queued are written first, then the socket is closed.
     */
    public void close() {
        // The check and the set are atomic, so only the first of two concurrent closes goes on.
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        try {
            // closeSocket is queued behind the pending sends. shutdown still lets queued tasks
            // run, then ends the send thread.
            sender.execute(this::closeSocket);
            sender.shutdown();
        } catch (RejectedExecutionException e) {
            // If the queue refuses the task, the socket is closed here at once.
            closeSocket();
        }
    }

    private void closeSocket() {
        try {
            // Closing the socket makes the reader's blocked read throw, which ends the receive
            // loop without a status.
            socket.close();
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Does nothing by default. It is called on the receive thread with a copy holding exactly
     * length bytes.
     */
    public void onReceived(byte[] data, int length) {
    }

    public void onStatusChanged(int status) {
    }

}
