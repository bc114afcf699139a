/*
 * Checks one remote domain by resolving it through NetworkUtils and then running a TCP connect
 * test on the shared LDNetSocket instance, appending each step's text to a caller-supplied
 * StringBuilder. checkDomain resets the flag and address fields, calls parseDns to fill
 * remoteAddresses and remoteIpList, then hands both to the socket before exec; success ends false
 * if either step fails.
 */
package com.welrerio.wifi.activity.NetworkDiagnoseForDevice;

import com.netease.LDNetDiagnoService.LDNetSocket;

import netutil.NetworkUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @description DomainChecker : 目标域名检测 （域名解析 / TCP 连通性测试）
 */
public class DomainChecker {

    /**
     * Set true at the start of checkDomain and cleared when DNS or TCP fails, so it holds the
     * combined result.
     */
    public boolean success;
    private LDNetSocket socket;
    private InetAddress[] remoteAddresses;

    private Boolean dnsResult;
    private Boolean tcpResult;
    /**
     * Holds the host address string of each resolved address; cleared per check and passed to the
     * socket as this same list.
     */
    private List<String> remoteIpList = new ArrayList<>();

    /** DNS 解析 */
    private boolean parseDns(String domain, StringBuilder out) {
        // 解析远程 Inet
        Map<String, Object> result = NetworkUtils.resolveDomain(domain);
        // The elapsed time comes back as a string of milliseconds and is parsed with
        // Integer.parseInt below.
        String useTime = (String) result.get("useTime");
        this.remoteAddresses = (InetAddress[]) result.get("remoteInet");
        // 记录解析所用时间
        String parseTime = "";
        //useTime 的单位为毫秒(ms)，超过 5 秒时转换为秒(s)
        if (Integer.parseInt(useTime) > 5000) {
            // Integer division truncates: 7342 ms prints as " (7s)", while 4800 ms prints as "
            // (4800ms)".
            parseTime = " (" + Integer.parseInt(useTime) / 1000 + "s)";
        } else {
            parseTime = " (" + useTime + "ms)";
        }
        // 解析目标域名的所有 Inet（解析失败且耗时超过十秒时重试一次）
        if (this.remoteAddresses != null) {
            String remotIps = "";
            for (int i = 0; i < this.remoteAddresses.length; i++) {
                this.remoteIpList.add(this.remoteAddresses[i].getHostAddress());
                remotIps += this.remoteAddresses[i].getHostAddress() + ",";
            }
            // Drops the trailing comma the loop leaves, so two addresses print as "a,b".
            remotIps = remotIps.substring(0, remotIps.length() - 1);
            out.append("DNS parse:" + "\t" + remotIps + parseTime + "\n");
            return true;
        } else {
            // A failed lookup is retried once, and only when it took over 10000 ms; a quicker
            // failure is reported at once.
            if (Integer.parseInt(useTime) > 10000) {
                result = NetworkUtils.resolveDomain(domain);
                useTime = (String) result.get("useTime");
                this.remoteAddresses = (InetAddress[]) result.get("remoteInet");
                if (Integer.parseInt(useTime) > 5000) {
                    parseTime = " (" + Integer.parseInt(useTime) / 1000 + "s)";
                } else {
                    parseTime = " (" + useTime + "ms)";
                }
                if (this.remoteAddresses != null) {
                    String remotIps = "";
                    for (int i = 0; i < this.remoteAddresses.length; i++) {
                        this.remoteIpList.add(this.remoteAddresses[i].getHostAddress());
                        remotIps += this.remoteAddresses[i].getHostAddress() + ",";
                    }
                    remotIps = remotIps.substring(0, remotIps.length() - 1);
                    out.append("DNS parse:" + "\t" + remotIps + parseTime + "\n");
                    return true;
                } else {
                    out.append("DNS parse:" + "\t" + "parse failure" + parseTime + "\n");
                    this.success = false;
                    return false;
                }
            } else {
                out.append("DNS parse:" + "\t" + "parse failure" + parseTime + "\n");
                this.success = false;
                return false;
            }
        }
    }

    /** Socket 连通性测试 */
    // 该条会调用 DNS 解析操作
    public StringBuilder checkDomain(StringBuilder out, String remoteDomain, int port) {
        this.success = true;
        this.remoteAddresses = null;
        this.remoteIpList.clear();
        out.append("\n\nCheck Domain " + remoteDomain + "..." + "\n");
        // 域名解析
        this.dnsResult = parseDns(remoteDomain, out);
        // Socket 连接检测
        out.append("\nStart TCP connect test..." + "\n");
        socket = LDNetSocket.getInstance();
        // The socket is a shared instance, so its address fields are overwritten before each exec;
        // after a DNS failure it gets a null array and an empty list.
        socket._remoteInet = this.remoteAddresses;
        socket._remoteIpList = this.remoteIpList;
        socket.isCConn = false;
        this.tcpResult = socket.exec(out, port);
        // 检测结果
        if (!this.dnsResult || !this.tcpResult) {
            this.success = false;
        }
        return out;
    }
}
