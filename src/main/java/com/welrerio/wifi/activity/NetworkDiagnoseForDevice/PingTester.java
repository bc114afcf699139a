package com.welrerio.wifi.activity.NetworkDiagnoseForDevice;

import com.netease.LDNetDiagnoService.LDNetPing;

/**
 * @description Ping 操作
 */
public class PingTester {

    public boolean pingSuccess;
    private LDNetPing socketPing;

    /** 执行 Ping 操作，首次失败后最多再重试两次 */
    public StringBuilder ping(StringBuilder out, String dest) {
        // Reset per call, so the flag only reflects the most recent destination.
        pingSuccess = true;
        out.append("\nStart ping..." + "\n");
        int pingTime = 0;
        // 初始化 ping 对象
        socketPing = new LDNetPing(2);
        out.append("ping..." + dest + "\n");
        socketPing.exec(dest, false, out);
        out.append("\n");
        // One first attempt plus up to two retries gives at most three exec calls; success after
        // any of them leaves pingSuccess true.
        do {
            if (socketPing.isSuccess){
                return out;
            }
            socketPing.exec(dest, false, out);
            out.append("\n");
            pingTime++;
        } while (pingTime != 2);
        this.pingSuccess = socketPing.isSuccess;
        return out;
    }
}
