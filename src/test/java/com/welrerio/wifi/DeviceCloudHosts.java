package com.welrerio.wifi;

import com.welrerio.wifi.COMM.ConnectionManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;

import standin.cloud.CloudStandIn;
import standin.device.LedDeviceStandIn;

/**
 * For a test class of one stand-in module, with the cloud stand-in or without: its @BeforeClass
 * calls startHosts or startModule; each test begins and ends logged out, and its connections are
 * reset after it.
 */
public abstract class DeviceCloudHosts {
    protected static final String MODULE = "AK001-ZJ2101";
    protected static LedDeviceStandIn lan;
    protected static LedDeviceStandIn.Device module;
    protected static CloudStandIn cloud;

    /** One module (type 0x33) at this loopback address, and the cloud sharing its state. */
    protected static void startHosts(String ip, String mac) throws Exception {
        // Type 0x33 is the default here; startModule takes any type.
        startModule(ip, mac, 0x33);
        cloud = TestHosts.startCloud(lan);
    }

    /** One module of this device type at this loopback address, no cloud. */
    protected static void startModule(String ip, String mac, int deviceType) throws Exception {
        lan = TestHosts.startDevices(new Object[]{ip, mac, MODULE, deviceType});
        module = lan.getDevices().get(0);
        // The static fields are shared by every subclass, so this clears a cloud left from an
        // earlier class, which stopHosts would otherwise stop a second time.
        cloud = null;
    }

    @AfterClass
    public static void stopHosts() {
        if (cloud != null) cloud.stop();
        lan.stop();
    }

    @Before
    public void forgetLogin() {
        TestHosts.clearLogin();
    }

    @After
    public void tearDown() {
        // getInstance can be null when a test never reached ConnectionManager.init.
        if (ConnectionManager.getInstance() != null) ConnectionManager.getInstance().reset();
        TestHosts.clearLogin();
    }
}
