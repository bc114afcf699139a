package com.welrerio.wifi;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.cloud.CloudStandIn;
import standin.device.LedDeviceStandIn;

/**
 * The host's part for tests: starts the stand-ins on loopback and points the app's settings at them
 * (call before the App starts, i.e. in a static block or @BeforeClass), and waits for background work.
 */
public final class TestHosts {

    private TestHosts() {
    }

    /** One stand-in LED device per spec {ip, mac, model, type}; discovery and the module AP go to loopback. */
    public static LedDeviceStandIn startDevices(Object[]... specs) throws Exception {
        LedDeviceStandIn lan = new LedDeviceStandIn();
        for (Object[] s : specs) {
            lan.add((String) s[0], (String) s[1], (String) s[2], (Integer) s[3]);
        }
        lan.start();
        System.setProperty("wifi.discovery.broadcast", "127.0.0.1");
        System.setProperty("wifi.module.host", (String) specs[0][0]);
        return lan;
    }

    /** The cloud API stand-in over HTTPS on loopback, trusted by the app, sharing the devices' state. */
    public static CloudStandIn startCloud(LedDeviceStandIn lan) throws Exception {
        CloudStandIn.trustStandIn();
        CloudStandIn cloud = new CloudStandIn(0, lan);
        cloud.start();
        System.setProperty("cloud.base.url", cloud.baseUrl());
        return cloud;
    }

    /** Runs the main looper until the condition holds or the time runs out; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }
}
