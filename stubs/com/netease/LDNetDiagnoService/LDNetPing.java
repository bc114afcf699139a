package com.netease.LDNetDiagnoService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.Locale;

// Stand-in for LDNetDiagnoService's LDNetPing (a source library, no artifact anywhere): pings a host
// count times with the system "ping" command, writing its lines to the log; where that command
// can't be run it times InetAddress.isReachable instead. isSuccess tells whether a reply came.
public class LDNetPing {
    private static final int TIMEOUT_MS = 2000;

    private final int count;
    public boolean isSuccess;

    public LDNetPing(int count) {
        this.count = count;
    }

    /** largePacket sends 1 KB echo requests instead of the default size. */
    public void exec(String host, boolean largePacket, StringBuilder log) {
        isSuccess = false;
        try {
            pingCommand(host, largePacket, log);
        } catch (IOException e) {
            // no ping command here
            pingReachable(host, log);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log.append("ping interrupted\n");
        }
    }

    private void pingCommand(String host, boolean largePacket, StringBuilder log) throws IOException, InterruptedException {
        ProcessBuilder builder = largePacket
                ? new ProcessBuilder("ping", "-c", String.valueOf(count), "-W", "2", "-s", "1024", String.valueOf(host))
                : new ProcessBuilder("ping", "-c", String.valueOf(count), "-W", "2", String.valueOf(host));
        Process process = builder.redirectErrorStream(true).start();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                log.append(line).append('\n');
                if (line.contains("bytes from")) {
                    isSuccess = true;
                }
            }
        }
        process.waitFor();
    }

    private void pingReachable(String host, StringBuilder log) {
        InetAddress address;
        try {
            address = InetAddress.getByName(host);
        } catch (IOException e) {
            log.append("ping: unknown host ").append(host).append('\n');
            return;
        }
        log.append("PING ").append(host).append(" (").append(address.getHostAddress()).append(")\n");
        int received = 0;
        for (int i = 1; i <= count; i++) {
            long start = System.nanoTime();
            boolean reached;
            try {
                reached = address.isReachable(TIMEOUT_MS);
            } catch (IOException e) {
                reached = false;
            }
            long micros = (System.nanoTime() - start) / 1000;
            if (reached) {
                received++;
                log.append(String.format(Locale.ROOT, "reply from %s: seq=%d time=%.1f ms%n",
                        address.getHostAddress(), i, micros / 1000.0));
            } else {
                log.append(String.format(Locale.ROOT, "no reply from %s: seq=%d%n", address.getHostAddress(), i));
            }
        }
        log.append(String.format(Locale.ROOT, "%d packets transmitted, %d received, %d%% packet loss%n",
                count, received, count == 0 ? 0 : (count - received) * 100 / count));
        isSuccess = received > 0;
    }
}
