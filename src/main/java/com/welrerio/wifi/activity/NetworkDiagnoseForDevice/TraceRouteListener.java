/*
 * Receives traceroute callbacks: each update string is logged under the "traceroutelog" tag and
 * appended unchanged to the tester's builder, the end callback does nothing, and owner is not
 * read.
 */
package com.welrerio.wifi.activity.NetworkDiagnoseForDevice;

import android.util.Log;

import com.netease.LDNetDiagnoService.LDNetTraceRoute;

class TraceRouteListener implements LDNetTraceRoute.Callback {
    final StringBuilder output;
    final TraceRouteTester owner;

    TraceRouteListener(TraceRouteTester owner, StringBuilder output) {
        this.owner = owner;
        this.output = output;
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onUpdate(String value) {
        Log.d("traceroutelog", value);
        output.append(value);
    }
}
