/*
 * Request and response over UDP port 48899. sendAndWaitResponse installs BroadcastReplyListener,
 * sends the command twice through broadcast, and waits on responseLock until the listener stores a
 * reply or the timeout passes. The static LOCK lets only one exchange run at a time across
 * instances. The send happens inside responseLock, so a reply cannot be notified before the wait
 * begins.
 */
package wifi.module.command;

import android.os.Build;

import app.wifi.Logger;
import app.wifi.network.NetworkBinder;

import java.io.IOException;
import java.net.SocketException;

import welrerio.wifi.library.net.UdpServer;

/**
 * UDP request/response sent to a fixed address and its subnet broadcast. You must call open or
 * openSocket first. The system properties wifi.module.host and wifi.discovery.broadcast override
 * the two addresses (10.10.123.3 and 10.10.123.255), e.g. with 127.0.0.1 for runs and tests.
 */
public class UdpSocket {

    static Object LOCK = new Object();

    UdpServer socket;

    Object responseLock = new Object();

    String response;

    UdpServer.DataListener listener = new BroadcastReplyListener(this);

    public String sendAndWaitResponse(String command, int timeout) throws Exception {
        synchronized (LOCK) {
            socket.setDataListener(listener);
            synchronized (responseLock) {
                response = null;
                broadcast(command);
                Logger.debug("---------wait lock:" + command);
                responseLock.wait(timeout);
                // Null here means the timeout ran out without a reply; a reply to either of the
                // two packets ends the wait.
                if (response == null) {
                    throw new Exception("request time out:" + command + "!");
                }
                String tmp = response;
                response = null;
                return tmp;
            }
        }
    }

    public void close() throws InterruptedException {
        socket.close();
    }

    /**
     * 广播式发送指令，发送两次
     */
    public void broadcast(String command) throws IOException {
        socket.sendPacket(command.getBytes(), System.getProperty("wifi.module.host", "10.10.123.3"), 48899);
        try {
            // Waits 100 ms between the direct packet and the broadcast packet; an interrupt is
            // ignored and the second packet still goes out.
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
        socket.sendPacket(command.getBytes(), System.getProperty("wifi.discovery.broadcast", "10.10.123.255"), 48899);
    }

    /**
     * Port 0 lets the system pick a free port; a SocketException from creating or opening the
     * socket gives false.
     */
    public boolean openSocket(int port) {
        try { // 创建一个DatagramSocket对象，并指定监听的端口号
            socket = new UdpServer(port);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkBinder.getInstance().bindDatagramSocket(socket.getSocket());
            }
            socket.open();
        } catch (SocketException e) {
            return false;
        }
        return true;
    }

    /**
     * 使用系统分配的端口打开socket
     */
    public boolean open() {
        return openSocket(0);
    }

}
