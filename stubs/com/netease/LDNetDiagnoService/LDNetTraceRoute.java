package com.netease.LDNetDiagnoService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Stand-in for LDNetDiagnoService's LDNetTraceRoute (a source library, no artifact anywhere): a
// trace made of system "ping -t ttl" steps, ttl 1 to 30. Each hop that answers is pinged once more
// for its time; every hop line goes to the callback's onUpdate, then onEnd. Problems running ping
// go to the log.
public class LDNetTraceRoute {
    private static final int MAX_HOPS = 30;
    private static final Pattern FROM = Pattern.compile("[Ff]rom\\s+(?:[^\\s(]+\\s+\\()?([0-9A-Fa-f.:]+)\\)?");
    private static final Pattern TIME = Pattern.compile("time[=<]\\s*([0-9.]+)\\s*ms");

    private final Callback callback;

    public LDNetTraceRoute(Callback callback) {
        this.callback = callback;
    }

    public void startTraceRoute(String host, StringBuilder log) {
        try {
            for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
                Reply step = ping(host, ttl);
                if (step.unknownHost) {
                    log.append("traceroute: unknown host ").append(host).append('\n');
                    break;
                }
                if (step.hop == null) {
                    callback.onUpdate(ttl + "\t*\n");
                    continue;
                }
                if (step.reached) {
                    callback.onUpdate(ttl + "\t" + step.hop + "\t" + (step.time != null ? step.time + "ms" : "*") + "\n");
                    break;
                }
                // the hop only reported the TTL running out: ask it directly for a time
                Reply hop = ping(step.hop, 0);
                callback.onUpdate(ttl + "\t" + step.hop + "\t" + (hop.time != null ? hop.time + "ms" : "*") + "\n");
            }
        } catch (IOException e) {
            log.append("traceroute needs the system ping command: ").append(e.getMessage()).append('\n');
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            log.append("traceroute interrupted\n");
        }
        callback.onEnd();
    }

    /** One echo request; ttl 0 leaves the TTL at its default. */
    private static Reply ping(String host, int ttl) throws IOException, InterruptedException {
        ProcessBuilder builder = ttl > 0
                ? new ProcessBuilder("ping", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), host)
                : new ProcessBuilder("ping", "-c", "1", "-W", "1", host);
        Process process = builder.redirectErrorStream(true).start();
        Reply reply = new Reply();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String lower = line.toLowerCase();
                if (lower.contains("unknown host") || lower.contains("name or service not known")) {
                    reply.unknownHost = true;
                }
                Matcher from = FROM.matcher(line);
                if (reply.hop == null && from.find()) {
                    String ip = from.group(1);
                    reply.hop = ip.endsWith(":") ? ip.substring(0, ip.length() - 1) : ip;
                    reply.reached = line.contains("bytes from");
                }
                Matcher time = TIME.matcher(line);
                if (reply.time == null && time.find()) {
                    reply.time = time.group(1);
                }
            }
        }
        process.waitFor();
        return reply;
    }

    private static final class Reply {
        String hop;
        String time;
        boolean reached;
        boolean unknownHost;
    }

    public interface Callback {
        void onUpdate(String log);

        void onEnd();
    }
}
