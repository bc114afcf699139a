/*
 * Runs a traceroute to a domain, attaching a TraceRouteListener to the caller's builder so both
 * the callbacks and startTraceRoute write into that same output, which is returned.
 */
package com.welrerio.wifi.activity.NetworkDiagnoseForDevice;

import com.netease.LDNetDiagnoService.LDNetTraceRoute;

/**
 * @description Traceroute 操作类
 */
public class TraceRouteTester {

    /** 执行 Traceroute 操作 */
    public StringBuilder traceRoute(StringBuilder out, String remoteDomain) {
        out.append("\nStart traceroute..." + "\n");
        // 对目标域名进行 Traceroute 操作
        LDNetTraceRoute traceroute = new LDNetTraceRoute(new TraceRouteListener(this, out));
        traceroute.startTraceRoute(remoteDomain, out);
        return out;
    }
}
