// Stand-in for the LED controller / Wi-Fi module (a device that can't be had here): answers the app's
// UDP discovery probe on port 48899 and its TCP command protocol on port 5577 with a state it keeps.
// Each device listens on its own loopback address (127.0.0.N); the discovery probe, which the app
// broadcasts, is answered on 127.0.0.1:48899 by every device that runs (point the app's broadcast there).
// Run: java standin.device.LedDeviceStandIn <ip>,<MAC>,<model>,<type hex> [more devices...]
package standin.device;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class LedDeviceStandIn {

    public static final int DISCOVERY_PORT = 48899;
    public static final int COMMAND_PORT = 5577;
    private static final String PROBE = "HF-A11ASSISTHREAD";

    /** One device: its identity and the state the protocol reads and writes. */
    public static class Device {
        public final String ip;
        public final String mac;
        public final String model;
        public int type;
        public boolean powerOn = true;
        public int mode = 0x61;
        public int runState = 0x21;
        public int speed = 0x10;
        public int red, green, blue, warmWhite, coolWhite;
        public int version = 8;
        public int channelMode = 0xF0;
        public final int[] channels = new int[4];
        private ServerSocket server;

        public Device(String ip, String mac, String model, int type) {
            this.ip = ip;
            this.mac = mac;
            this.model = model;
            this.type = type;
        }

        /** The 14-byte 0x81 state reply built from the state. */
        public synchronized byte[] stateReply() {
            byte[] b = new byte[14];
            b[0] = (byte) 0x81;
            b[1] = (byte) type;
            b[2] = (byte) (powerOn ? 0x23 : 0x24);
            b[3] = (byte) mode;
            b[4] = (byte) runState;
            b[5] = (byte) speed;
            b[6] = (byte) red;
            b[7] = (byte) green;
            b[8] = (byte) blue;
            b[9] = (byte) warmWhite;
            b[10] = (byte) version;
            b[11] = (byte) coolWhite;
            b[12] = (byte) channelMode;
            b[13] = checksum(b, 13);
            return b;
        }

        /** Applies one frame; returns the reply to write, or null. */
        public synchronized byte[] handle(byte[] f) {
            int cmd = f[0] & 0xFF;
            switch (cmd) {
                case 0x81:
                    return stateReply();
                case 0x71:
                    powerOn = f[1] == 0x23;
                    return null;
                case 0x31:
                    red = f[1] & 0xFF;
                    green = f[2] & 0xFF;
                    blue = f[3] & 0xFF;
                    warmWhite = f[4] & 0xFF;
                    if (f.length >= 9) coolWhite = f[5] & 0xFF;
                    mode = 0x61;
                    return null;
                case 0x61:
                    mode = f[1] & 0xFF;
                    speed = f[2] & 0xFF;
                    return null;
                case 0x75:
                    for (int i = 0; i < 4; i++) channels[i] = f[1 + i] & 0xFF;
                    powerOn = false;
                    for (int c : channels) powerOn |= c == 0x23;
                    return null;
                default:
                    return null;
            }
        }
    }

    private final List<Device> devices = new ArrayList<>();
    private DatagramSocket discovery;
    private volatile boolean running;

    public static byte checksum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) sum += data[i] & 0xFF;
        return (byte) sum;
    }

    public Device add(String ip, String mac, String model, int type) {
        Device d = new Device(ip, mac, model, type);
        devices.add(d);
        return d;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void start() throws Exception {
        running = true;
        discovery = new DatagramSocket(null);
        discovery.setReuseAddress(true);
        discovery.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), DISCOVERY_PORT));
        thread(this::answerDiscovery);
        for (Device d : devices) {
            d.server = new ServerSocket();
            d.server.setReuseAddress(true);
            d.server.bind(new InetSocketAddress(InetAddress.getByName(d.ip), COMMAND_PORT));
            thread(() -> accept(d));
        }
    }

    public void stop() {
        running = false;
        if (discovery != null) discovery.close();
        for (Device d : devices) {
            try {
                if (d.server != null) d.server.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private void answerDiscovery() {
        byte[] buf = new byte[512];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                discovery.receive(p);
                String text = new String(p.getData(), 0, p.getLength()).trim();
                if (!text.equals(PROBE)) continue;
                for (Device d : devices) {
                    byte[] reply = (d.ip + "," + d.mac + "," + d.model).getBytes();
                    discovery.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
                }
            } catch (Exception e) {
                if (!running) return;
            }
        }
    }

    private void accept(Device d) {
        while (running) {
            try {
                Socket s = d.server.accept();
                thread(() -> serve(d, s));
            } catch (Exception e) {
                if (!running) return;
            }
        }
    }

    private void serve(Device d, Socket s) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                int off = 0;
                while (off < n) {
                    int len = frameLength(buf, off, n - off);
                    byte[] frame = new byte[len];
                    System.arraycopy(buf, off, frame, 0, len);
                    off += len;
                    byte[] reply = d.handle(frame);
                    if (reply != null) {
                        out.write(reply);
                        out.flush();
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /** The shortest prefix that ends in a valid checksum; the whole chunk when none does. */
    static int frameLength(byte[] b, int off, int avail) {
        int sum = 0;
        for (int i = 0; i < avail - 1; i++) {
            sum += b[off + i] & 0xFF;
            if (i >= 1 && (byte) sum == b[off + i + 1]) return i + 2;
        }
        return avail;
    }

    public static void main(String[] args) throws Exception {
        LedDeviceStandIn standIn = new LedDeviceStandIn();
        for (String a : args) {
            String[] p = a.split(",");
            standIn.add(p[0], p[1], p[2], Integer.parseInt(p[3], 16));
        }
        standIn.start();
        System.out.println("LED device stand-in running: " + args.length + " device(s)");
        Thread.currentThread().join();
    }
}
