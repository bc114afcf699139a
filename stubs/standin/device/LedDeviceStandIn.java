// Stand-in for the LED controller / Wi-Fi module (a device that can't be had here): answers the app's
// UDP discovery probe on port 48899 and its TCP command protocol on port 5577 with a state it keeps.
// Each device listens on its own loopback address (127.0.0.N); the discovery probe, which the app
// broadcasts, is answered on 127.0.0.1:48899 by every device that runs (point the app's broadcast there).
// The AT channel (UDP 48899 of the device's address; on 127.0.0.1:48899 for a device at 127.0.0.1)
// answers the handshake with "ip,MAC,model" and each "AT+X=v" / "AT+X" with +ok / +ok=value / +ERR=-2,
// keeping the router SSID/key, work mode, AP settings and socket server; AT+Z restarts it into the
// work mode set (station mode after setup), AT+RELD restores the factory settings, AT+UPURL updates
// the firmware AT+LVER reports to the URL's version, AT+TCPLKB tells whether the socket server link is up.
// Timers: it keeps the timer list (0x21 frames of 58/88/94/100 bytes, read with 0x22 2A 2B),
// the delay timers (0x72 frame, read with 0x73 7A 7B), the cycle timers (0x61 frame of 56 bytes, read
// with 0x62 6A 6B), a switch's channels (0x75, shown in bytes 3..6 of the state reply) and its
// power-on states (0x31 v1..v4 0F, read with 0x32 3A 3B), and answers
// the clock query 0x11 1A 1B with this machine's time.
// It keeps a ceiling light's warm/cool/assist levels (0x31 8-byte frames by mode, 0x73 assist on/off)
// and a digital light's location (0x33 frame, read with 82 FF 81).
// It records every frame received (Device.received); keeps symphony settings (0xa2
// 0x62 11-byte frame / 0x63 12 21 F0|0F, 0xa1 0x62 13-byte frame / 0x63 12 21 36), the settled
// mode (0x41 13 bytes, read with 0x44 4A 4B), function modes (0x42), the custom symphony (0x51) and
// the ten scene slots (0x58 read, 0x56 header + 300 acknowledged 0x54 lines, 0x57 play, 0x53 stream).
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
        // A switch's channels (0x23 on, 0x24 off), carried in bytes 3..6 of its state reply.
        public final int[] channels = {0x23, 0x23, 0x23, 0x23};
        // Timer state: the slot bytes of the last timer, delay and cycle frames written (null until
        // one is written) and the power-on state per switch channel (15 on, 255 off, 240 keep).
        public byte[] timerSlots, delaySlots, cycleSlots;
        public final int[] electrify = {240, 240, 240, 240};
        private ServerSocket server;
        private DatagramSocket atSocket;

        // AT channel settings (AT+WSSSID, WSKEY, WMODE, WAP, WAKEY, SOCKB) and the mode the module
        // runs in, taken from workMode when AT+Z restarts it.
        public String routerSsid, routerKey, workMode, apSettings, apKey, socketServer;
        public boolean stationMode;
        public int restarts;
        public String firmware = "33_07_20240101";
        // Digital light (0xD1) location, as the 0x33 frame carries it: signed latitude and
        // longitude of 11 characters each; read back with 82 FF 81.
        public String latitude = "+000.000000", longitude = "+000.000000";
        // AT+UPURL=<url>?version=<new>&...,<check code>: the module fetches and flashes <new> and
        // then reports it in AT+LVER; with otaFails set the fetch never succeeds.
        public boolean otaFails;
        // AT+TCPLKB: the link to the socket server set with AT+SOCKB is up unless cloudLinked is cleared.
        public boolean cloudLinked = true;
        public final Map<String, String> otherSettings = new HashMap<>();
        // Every TCP frame received, in order, for tests to read what the app sent. Symphony: the
        // strip settings as the 0xa2 settings frame 0x62 writes them (points and parts as
        // high, low byte, IC type, colour order, music points, music parts), read with 0x63 12 21
        // F0|0F (9-byte reply); the 0xa1 symphony setting frame 0x62 (LED count, IC fields), read with
        // 0x63 12 21 36 (12-byte reply); the last custom symphony frame 0x51.
        public final List<byte[]> received = java.util.Collections.synchronizedList(new ArrayList<>());
        public final byte[] stripSettings = {0, 30, 0, 10, 1, 0, 30, 10};
        public final byte[] symphonySetting = {0, 50, 1, 40, 10, 10, 40, 1, (byte) 0xE0, 2};
        public byte[] customSymphony;
        // 0xa2 scenes: the 10-byte identifier of the picture in each of the ten slots (null when
        // empty), read with 0x58; a picture comes as a 0x56 header and lines 0x54 1..300, each
        // acknowledged with its number, and is kept once the last line is in; 0x56 with a zero
        // identifier empties a slot; 0x57 plays one; 0x53 frames stream pixels.
        // 0xa2 settled mode as the 13-byte 0x41 frame sets it (effect, two colours, speed, direction),
        // read with 0x44 4A 4B (14-byte reply)
        public final byte[] settled = {1, (byte) 255, 0, 0, 0, 0, 0, 50, 0};
        public final byte[][] sceneIds = new byte[10][];
        public int sceneSelected = -1;
        public int sceneLines;
        public int pixelFrames;
        private int uploadSlot;
        private byte[] uploadId;
        // Custom mode: the 16 colours (0xRRGGBB) of the last palette frame 0x51 of 70 bytes
        // (r g b 0 per colour, 31 - speed, run type 3A|3B|3C, FF, F0|0F), null until one is sent.
        public int[] palette;

        public Device(String ip, String mac, String model, int type) {
            this.ip = ip;
            this.mac = mac;
            this.model = model;
            this.type = type;
            factorySettings();
        }

        /** The settings of a new module: its own open access point, no router, no socket server. */
        public synchronized void factorySettings() {
            routerSsid = "";
            routerKey = "OPEN,NONE";
            workMode = "AP";
            stationMode = false;
            apSettings = "11BGN,LEDnet" + mac.substring(Math.max(0, mac.length() - 6)) + ",CH1";
            apKey = "OPEN,NONE";
            socketServer = "";
            otherSettings.clear();
        }

        /** Answers one AT line; null where the module sends nothing ("+ok" after the handshake, AT+Q). */
        public synchronized String atCommand(String line) {
            if (!line.startsWith("AT+")) return null;
            String body = line.substring(3);
            int eq = body.indexOf('=');
            String name = eq < 0 ? body : body.substring(0, eq);
            String value = eq < 0 ? null : body.substring(eq + 1);
            switch (name) {
                case "Q":
                    return null;
                case "Z":
                    stationMode = workMode.equals("STA");
                    restarts++;
                    return "+ok";
                case "RELD":
                    factorySettings();
                    return "+ok=rebooting...";
                case "MACID":
                    return "+ok=" + mac;
                case "LVER":
                    return "+ok=" + firmware;
                case "WSLK":
                    return stationMode && !routerSsid.isEmpty() ? "+ok=" + routerSsid + "(" + mac + ")" : "+ok=Disconnected";
                case "WSSSID":
                    if (value == null) return "+ok=" + routerSsid;
                    routerSsid = value;
                    return "+ok";
                case "WSKEY":
                    if (value == null) return "+ok=" + routerKey;
                    routerKey = value;
                    return "+ok";
                case "WMODE":
                    if (value == null) return "+ok=" + workMode;
                    workMode = value;
                    return "+ok";
                case "WAP":
                    if (value == null) return "+ok=" + apSettings;
                    apSettings = value;
                    return "+ok";
                case "WAKEY":
                    if (value == null) return "+ok=" + apKey;
                    apKey = value;
                    return "+ok";
                case "TCPLKB":
                    return "+ok=" + (cloudLinked && !socketServer.isEmpty() ? "on" : "off");
                case "UPURL": {
                    if (value == null) return "+ERR=-2";
                    int v = value.indexOf("version=");
                    if (!otaFails && v >= 0) firmware = value.substring(v + 8).split("[&,]")[0];
                    return "+ok=";
                }
                case "SOCKB":
                    if (value == null) return "+ok=" + socketServer;
                    socketServer = value.equals("NONE") ? "" : value;
                    return "+ok";
                default:
                    if (value != null) {
                        otherSettings.put(name, value);
                        return "+ok";
                    }
                    return otherSettings.containsKey(name) ? "+ok=" + otherSettings.get(name) : "+ERR=-2";
            }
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
            if (isSwitch()) {
                for (int i = 0; i < 4; i++) b[3 + i] = (byte) channels[i];
            }
            b[7] = (byte) green;
            b[8] = (byte) blue;
            b[9] = (byte) warmWhite;
            b[10] = (byte) version;
            b[11] = (byte) coolWhite;
            b[12] = (byte) channelMode;
            b[13] = checksum(b, 13);
            return b;
        }

        boolean isSwitch() {
            return (type >= 0x93 && type <= 0x97) || type == 0x0B;
        }

        /** Ceiling lights (0xE1, 0xE2 with an assist light, 0x09): warm in red, cool in green, assist in blue. */
        boolean isCeiling() {
            return type == 0xE1 || type == 0xE2 || type == 0x09;
        }

        /** Length of this type's timer frames, written and read alike. */
        int timerLength() {
            if (type == 0xD1) return 58;
            if (type == 0x35 || type == 0x07 || type == 0x25) return 94;
            if (isSwitch()) return 100;
            return 88;
        }

        /** The slot bytes of a written frame: after the first byte, before the last three. */
        static byte[] slots(byte[] f, int length) {
            byte[] s = new byte[length - 4];
            System.arraycopy(f, 1, s, 0, s.length);
            return s;
        }

        /** 0x0F, the query's command byte, the slots (all disabled until written), 0, checksum. */
        static byte[] slotReply(int cmd, int length, byte[] slots) {
            byte[] b = new byte[length];
            b[0] = 0x0F;
            b[1] = (byte) cmd;
            if (slots != null) {
                System.arraycopy(slots, 0, b, 2, slots.length);
            } else {
                int size = length == 58 ? 9 : length == 88 ? 14 : length == 94 ? 15 : length == 56 ? 13 : 12;
                for (int off = 2; off + size <= length - 2; off += size) b[off] = 0x0F;
            }
            b[length - 1] = checksum(b, length - 1);
            return b;
        }

        /** The 12-byte clock reply: year - 2000, month 1..12, day, hour, minute, second, weekday. */
        static byte[] clockReply() {
            java.util.Calendar c = java.util.Calendar.getInstance();
            byte[] b = new byte[12];
            b[0] = 0x0F;
            b[1] = 0x11;
            b[2] = 0x14;
            b[3] = (byte) (c.get(java.util.Calendar.YEAR) - 2000);
            b[4] = (byte) (c.get(java.util.Calendar.MONTH) + 1);
            b[5] = (byte) c.get(java.util.Calendar.DAY_OF_MONTH);
            b[6] = (byte) c.get(java.util.Calendar.HOUR_OF_DAY);
            b[7] = (byte) c.get(java.util.Calendar.MINUTE);
            b[8] = (byte) c.get(java.util.Calendar.SECOND);
            b[9] = (byte) c.get(java.util.Calendar.DAY_OF_WEEK);
            b[11] = checksum(b, 11);
            return b;
        }

        /** Applies one frame; returns the reply to write, or null. */
        public synchronized byte[] handle(byte[] f) {
            int cmd = f[0] & 0xFF;
            received.add(f.clone());
            switch (cmd) {
                case 0x62:
                    if (f.length == 11) {
                        System.arraycopy(f, 1, stripSettings, 0, 8);
                        return null;
                    }
                    if (f.length == 13) {
                        System.arraycopy(f, 1, symphonySetting, 0, 10);
                        return null;
                    }
                    return slotReply(0x62, 56, cycleSlots);
                case 0x63: {
                    if (f.length == 5) {
                        byte[] b = new byte[9];
                        b[0] = 0x63;
                        System.arraycopy(stripSettings, 0, b, 1, 8);
                        return b;
                    }
                    byte[] b = new byte[12];
                    b[0] = 0x63;
                    System.arraycopy(symphonySetting, 0, b, 1, 10);
                    b[11] = checksum(b, 11);
                    return b;
                }
                case 0x44: {
                    byte[] b = new byte[14];
                    b[0] = 0x44;
                    System.arraycopy(settled, 0, b, 2, 9);
                    b[13] = checksum(b, 13);
                    return b;
                }
                case 0x58: {
                    byte[] b = new byte[116];
                    b[0] = 0x58;
                    b[2] = (byte) sceneSelected;
                    for (int i = 0; i < 10; i++) {
                        for (int j = 0; j < 10; j++) {
                            b[15 + i * 10 + j] = sceneIds[i] == null ? (byte) 0xFF : sceneIds[i][j];
                        }
                    }
                    b[115] = checksum(b, 115);
                    return b;
                }
                case 0x56: {
                    int slot = f[1] & 0xFF;
                    byte[] id = java.util.Arrays.copyOfRange(f, 2, 12);
                    boolean empty = true;
                    for (byte x : id) empty &= x == 0;
                    if (slot < 10 && empty) {
                        sceneIds[slot] = null;
                    } else {
                        uploadSlot = slot;
                        uploadId = id;
                        sceneLines = 0;
                    }
                    byte[] b = {0x56, f[1], 0, 0, 0};
                    b[4] = checksum(b, 4);
                    return b;
                }
                case 0x54: {
                    int line = ((f[2] & 0xFF) << 8) | (f[3] & 0xFF);
                    sceneLines++;
                    if (line == 300 && uploadId != null && uploadSlot < 10) {
                        sceneIds[uploadSlot] = uploadId;
                        uploadId = null;
                    }
                    byte[] b = {0x54, f[1], f[2], f[3], 0};
                    b[4] = checksum(b, 4);
                    return b;
                }
                case 0x57:
                    sceneSelected = f[1] & 0xFF;
                    return null;
                case 0x53: {
                    pixelFrames++;
                    byte[] b = {0x53, f[1], f[2], 0};
                    b[3] = checksum(b, 3);
                    return b;
                }
                case 0x51:
                    if (f.length == 70) {
                        palette = new int[16];
                        for (int i = 0; i < 16; i++) {
                            palette[i] = ((f[1 + 4 * i] & 0xFF) << 16) | ((f[2 + 4 * i] & 0xFF) << 8) | (f[3 + 4 * i] & 0xFF);
                        }
                        speed = f[65] & 0xFF;
                        mode = 0x60;
                        return null;
                    }
                    customSymphony = f.clone();
                    mode = 0x60;
                    return null;
                case 0x41:
                    // 0x41 r g b: colour (8 bytes); 0x41 mode r g b r g b: settled colours (13 bytes)
                    int at = f.length == 13 ? 2 : 1;
                    if (f.length == 13) System.arraycopy(f, 1, settled, 0, 9);
                    red = f[at] & 0xFF;
                    green = f[at + 1] & 0xFF;
                    blue = f[at + 2] & 0xFF;
                    mode = 0x61;
                    return null;
                case 0x42:
                    // 0xa2 function mode (mode, speed, brightness): reported as dynamic mode 0x25 with
                    // the mode in byte 4, the brightness in byte 5 and the speed in byte 6
                    mode = 0x25;
                    runState = f[1] & 0xFF;
                    speed = f[3] & 0xFF;
                    red = f[2] & 0xFF;
                    return null;
                case 0x81:
                    return stateReply();
                case 0x71:
                    powerOn = f[1] == 0x23;
                    return null;
                case 0x31:
                    if (f.length == 8 && isCeiling()) {
                        // 31 warm cool assist mode 01 0F|F0: mode 1 sets warm, 2 cool, 3 all three,
                        // 4 assist; byte 4 of the state tells whether warm or cool is lit (23/24)
                        int m = f[4];
                        if (m == 1 || m == 3) red = f[1] & 0xFF;
                        if (m == 2 || m == 3) green = f[2] & 0xFF;
                        if (m == 3 || m == 4) blue = f[3] & 0xFF;
                        runState = red > 0 || green > 0 ? 0x23 : 0x24;
                        return null;
                    }
                    if (f.length == 7 && isSwitch()) {
                        for (int i = 0; i < 4; i++) electrify[i] = f[1 + i] & 0xFF;
                        return null;
                    }
                    red = f[1] & 0xFF;
                    green = f[2] & 0xFF;
                    blue = f[3] & 0xFF;
                    warmWhite = f[4] & 0xFF;
                    if (f.length >= 9) coolWhite = f[5] & 0xFF;
                    mode = 0x61;
                    return null;
                case 0x61:
                    if (f.length == 56) {
                        cycleSlots = slots(f, 56);
                        return null;
                    }
                    if (f.length == 6) {
                        // built-in effect with speed: the effect number as high, low byte
                        mode = ((f[1] & 0xFF) << 8) | (f[2] & 0xFF);
                        speed = f[3] & 0xFF;
                        return null;
                    }
                    mode = f[1] & 0xFF;
                    speed = f[2] & 0xFF;
                    return null;
                case 0x75:
                    // 0x23 / 0x24 switch a channel on / off; 0 leaves it as it is.
                    for (int i = 0; i < 4; i++) if (f[1 + i] != 0) channels[i] = f[1 + i] & 0xFF;
                    powerOn = false;
                    for (int c : channels) powerOn |= c == 0x23;
                    return null;
                case 0x21:
                    if (f.length == timerLength()) timerSlots = slots(f, f.length);
                    return null;
                case 0x72:
                    if (f.length == 100) delaySlots = slots(f, 100);
                    return null;
                case 0x11:
                    return clockReply();
                case 0x22:
                    return slotReply(0x22, timerLength(), timerSlots);
                case 0x73:
                    if (f.length == 4 && isCeiling() && (f[1] == 0x23 || f[1] == 0x24)) {
                        // 73 23|24 0F|F0: the ceiling's assist light on or off, byte 5 of the state
                        speed = f[1];
                        return null;
                    }
                    // 0x73 7A 7B 0F reads the delay timers; the other 0x73 frames (the 5-byte mic mode
                    // 73 on sensitivity F0|0F, the 13-byte music mode) only set
                    if (f.length != 5 || f[1] != 0x7A) return null;
                    return slotReply(0x73, 100, delaySlots);
                case 0xA0: {
                    // identify frame (a0 a1 a2 a3 a4 00 ...): a0..a4 00, id, index, body length
                    // high and low byte, the device information as text, one checksum byte
                    byte[] text = ("mac:" + mac + ",model:" + model + ",firmware:" + firmware).getBytes();
                    byte[] b = new byte[10 + text.length + 1];
                    System.arraycopy(f, 0, b, 0, 8);
                    b[8] = (byte) (text.length >> 8);
                    b[9] = (byte) text.length;
                    System.arraycopy(text, 0, b, 10, text.length);
                    b[b.length - 1] = checksum(b, b.length - 1);
                    return b;
                }
                case 0x33:
                    if (f.length == 26) {
                        latitude = new String(f, 1, 11);
                        longitude = new String(f, 13, 11);
                    }
                    return null;
                case 0x82: {
                    if (f.length != 3 || (f[1] & 0xFF) != 0xFF) return null;
                    // the location query: answered in the 26-byte layout of the 0x33 frame
                    byte[] b = new byte[26];
                    b[0] = 0x33;
                    System.arraycopy(latitude.getBytes(), 0, b, 1, 11);
                    System.arraycopy(longitude.getBytes(), 0, b, 13, 11);
                    b[25] = checksum(b, 25);
                    return b;
                }
                case 0x32: {
                    byte[] b = new byte[7];
                    b[0] = 0x0F;
                    b[1] = 0x32;
                    for (int i = 0; i < 4; i++) b[2 + i] = (byte) electrify[i];
                    b[6] = checksum(b, 6);
                    return b;
                }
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
        thread(() -> answerUdp(discovery, null));
        for (Device d : devices) {
            if (!d.ip.equals("127.0.0.1")) {
                d.atSocket = new DatagramSocket(null);
                d.atSocket.setReuseAddress(true);
                d.atSocket.bind(new InetSocketAddress(InetAddress.getByName(d.ip), DISCOVERY_PORT));
                thread(() -> answerUdp(d.atSocket, d));
            }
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
                if (d.atSocket != null) d.atSocket.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    /**
     * The probe is answered by the socket's own device, or on the discovery socket by every device;
     * AT lines by the socket's own device, or on the discovery socket by the device at 127.0.0.1.
     */
    private void answerUdp(DatagramSocket socket, Device own) {
        byte[] buf = new byte[512];
        while (running) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                String text = new String(p.getData(), 0, p.getLength()).trim();
                List<String> replies = new ArrayList<>();
                if (text.equals(PROBE)) {
                    for (Device d : devices) {
                        if (own == null || own == d) replies.add(d.ip + "," + d.mac + "," + d.model);
                    }
                } else {
                    for (Device d : devices) {
                        if (own == d || (own == null && d.ip.equals("127.0.0.1"))) {
                            String reply = d.atCommand(text);
                            if (reply != null) replies.add(reply + "\r\n\r\n");
                        }
                    }
                }
                for (String r : replies) {
                    byte[] reply = r.getBytes();
                    socket.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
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
        // The long timer frames are taken whole first, so a chance checksum inside them does not
        // cut them short.
        int cmd = b[off] & 0xFF;
        if (cmd == 0x53 && avail >= 3) {
            // pixel frames carry their length in bytes 1 and 2
            return Math.min(avail, ((b[off + 1] & 0xFF) << 8) | (b[off + 2] & 0xFF));
        }
        int[] lengths = cmd == 0x51 ? new int[]{323, 291, 70} : cmd == 0x43 ? new int[]{54}
                : cmd == 0x54 ? new int[]{905} : cmd == 0x56 ? new int[]{15}
                : cmd == 0x62 ? new int[]{13, 11} : cmd == 0x41 || cmd == 0x73 ? new int[]{13}
                : cmd == 0x31 ? new int[]{9, 8, 7} : cmd == 0x33 ? new int[]{26} : null;
        if (cmd == 0x21 || cmd == 0x72 || cmd == 0x61 || lengths != null) {
            for (int length : lengths != null ? lengths : new int[]{100, 94, 88, 58, 56}) {
                if (length <= avail && checksum(java.util.Arrays.copyOfRange(b, off, off + length), length - 1) == b[off + length - 1]) {
                    return length;
                }
            }
        }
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
