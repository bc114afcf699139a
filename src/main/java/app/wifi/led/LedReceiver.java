/*
 * Parses incoming TCP bytes for a DeviceSocketClient, gathering them in the client's buffer until
 * one full frame is present, then hands its body to the client and wakes the waiting sender.
 */
package app.wifi.led;

import app.wifi.Logger;
import app.wifi.network.HexUtil;

import java.util.ArrayList;

import welrerio.wifi.library.net.TcpConnection;

class LedReceiver extends TcpConnection {

    final DeviceSocketClient client;

    LedReceiver(DeviceSocketClient socketClient, String address, int port) {
        super(address, port);
        this.client = socketClient;
    }

    /**
     * 接收到数据时触发此处
     */
    @Override
    public void onReceive(byte[] bytes, int size) {
        Logger.debug("LEDCommandRequest onReceived:" + size);
        synchronized (client.bufferLock) {
            if (client.buffer == null || bytes == null || size <= 0) {
                return;
            }
            // Copies at most the free space left in the 1024-byte buffer; with 1000 bytes held and
            // 50 arriving, 24 are copied.
            int count = Math.min(size, Math.min(bytes.length, client.buffer.length - client.bufferLength));
            if (count <= 0) {
                return;
            }
            System.arraycopy(bytes, 0, client.buffer, client.bufferLength, count);
            client.bufferLength += count;
            // Ten bytes cover the six header bytes, two single bytes and the two-byte length.
            if (client.bufferLength < 10) {
                return;
            }
            byte[] head = new byte[6];
            System.arraycopy(client.buffer, 0, head, 0, 6);

            // a0 a1 a2 a3 a4 00
            if (!client.checkHeader(head)) {
                // invalid response
                return;
            }

            byte responseId = client.buffer[6];
            byte responseIndex = client.buffer[7];

            byte[] lenBytes = new byte[2];
            lenBytes[0] = client.buffer[9];
            lenBytes[1] = client.buffer[8];
            int bodyLen = HexUtil.bytesToInt(lenBytes);
            // A frame is 10 leading bytes, bodyLen body bytes and one more trailing byte; with
            // bodyLen 4 it waits until 15 bytes are buffered.
            if (client.bufferLength < (bodyLen + 10 + 1)) {
                return;
            }

            byte[] body = new byte[bodyLen];
            System.arraycopy(client.buffer, 10, body, 0, bodyLen);
            // received is set only here, which is how the waiting sender tells a reply from a
            // timeout.
            if (client.received == null) {
                client.received = new ArrayList<>();
            }
            for (int i = 0; i < body.length; i++) {
                client.received.add(body[i]);
            }

            client.bufferLock.notify();
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Only state 2 acts: it wakes the waiter if body bytes were already collected.
        if (state != 1 && state == 2) {
            synchronized (client.bufferLock) {
                if (client.received != null) {
                    client.bufferLock.notify();
                }
            }
        }
    }

}
