package com.netease.LDNetDiagnoService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Locale;

// Stand-in for LDNetDiagnoService's LDNetSocket (a source library, no artifact anywhere): opens TCP
// connections to each resolved address of a host on a port, times them and writes the times to
// the log. Connections are java.net.Socket ones whatever isCConn says (there is no native part).
public class LDNetSocket {
    private static final int CONNECT_TIMES = 4;
    private static final int TIMEOUT_MS = 6000;
    private static LDNetSocket instance;

    public InetAddress[] _remoteInet;
    public List<String> _remoteIpList;
    public boolean isCConn;

    private LDNetSocket() {
    }

    public static synchronized LDNetSocket getInstance() {
        if (instance == null) {
            instance = new LDNetSocket();
        }
        return instance;
    }

    /** True when at least one connection to one of the addresses succeeded. */
    public boolean exec(StringBuilder log, int port) {
        if (_remoteInet == null || _remoteInet.length == 0) {
            log.append("DNS parse failed, no address to connect to\n");
            return false;
        }
        boolean connected = false;
        for (int i = 0; i < _remoteInet.length; i++) {
            InetAddress address = _remoteInet[i];
            String ip = _remoteIpList != null && i < _remoteIpList.size() ? _remoteIpList.get(i) : address.getHostAddress();
            log.append("Connect to host: ").append(ip).append(':').append(port).append("...\n");
            long total = 0;
            int succeeded = 0;
            for (int n = 1; n <= CONNECT_TIMES; n++) {
                long start = System.nanoTime();
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
                    long ms = (System.nanoTime() - start) / 1000000;
                    total += ms;
                    succeeded++;
                    log.append(n).append("'s time=").append(ms).append("ms, ");
                } catch (IOException e) {
                    log.append(n).append("'s time=").append(e instanceof java.net.SocketTimeoutException ? "TimeOut" : "IOException")
                            .append(", ");
                }
            }
            if (succeeded > 0) {
                connected = true;
                log.append(String.format(Locale.ROOT, "average=%dms%n", total / succeeded));
            } else {
                log.append("connect failed\n");
            }
        }
        return connected;
    }
}
