/*
 * Sends text commands over UDP to one device address on port 48899 and waits for a text reply.
 * openSocket or open must succeed first. SmartConfigReplyListener stores each reply in response
 * and notifies responseLock, which sendAndWaitResponse waits on. The static LOCK lets only one
 * exchange run at a time across all sessions.
 */
package wifi.module.command;

import android.os.Build;

import app.wifi.Logger;
import app.wifi.network.NetworkBinder;

import java.io.IOException;
import java.net.SocketException;

import welrerio.wifi.library.net.UdpServer;

public class AtCommandSession {

    static Object LOCK = new Object();

    UdpServer socket;

    Object responseLock = new Object();

    String response;

    UdpServer.DataListener listener = new SmartConfigReplyListener(this);

    String targetIp;

    public AtCommandSession(String targetIp) {
        this.targetIp = targetIp;
    }

    public String sendAndWaitResponse(String command, int timeout) throws Exception {
        synchronized (LOCK) {
            socket.setDataListener(listener);
            // The send happens while responseLock is held, so the listener cannot set response and
            // notify before the wait starts.
            synchronized (responseLock) {
                response = null;
                socket.sendPacket(command.getBytes(), targetIp, 48899);
                Logger.debug("---------wait lock:" + command);
                responseLock.wait(timeout);
                // Still null means the wait ended without a reply.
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
     * 通过socket发送指令
     */
    public void send(String command) throws IOException {
        socket.sendPacket(command.getBytes(), targetIp, 48899);
    }

    public boolean openSocket(int port) {
        try { // 创建一个DatagramSocket对象，并指定监听的端口号
            socket = new UdpServer(port);
            // On Android 6.0 and later the socket is bound to NetworkBinder's Wi-Fi network before
            // it is opened.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkBinder.getInstance().bindDatagramSocket(socket.getSocket());
            }
            socket.open();
        } catch (SocketException e) {
            return false;
        }
        return true;
    }

    public String sendAndWaitDefault(String command) throws Exception {
        return sendAndWaitResponse(command, 5000);
    }

    /**
     * 使用系统分配的端口打开socket
     */
    public boolean open() {
        return openSocket(0);
    }

}
