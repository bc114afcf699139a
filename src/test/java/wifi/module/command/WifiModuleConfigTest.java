/*
 * Runs WifiModuleConfig's readers against one LedDeviceStandIn device at a loopback address,
 * started once for the class and stopped after it. Each test first sets the device's state with AT
 * commands or fields. It then calls a reader that queries the device at IP and checks the parsed
 * result, where code 0 means success.
 */
package wifi.module.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.wifi.led.ResultWrapper;

import com.welrerio.wifi.TestHosts;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.device.LedDeviceStandIn;

/** The module's AT replies as the setup reads them: +ok=value fields, and +ERR. */
@RunWith(RobolectricTestRunner.class)
public class WifiModuleConfigTest {

    private static final String IP = "127.0.0.86";
    private static LedDeviceStandIn lan;

    @BeforeClass
    public static void startDevice() throws Exception {
        // Shared by both tests, so each sets the device state it reads rather than relying on the
        // other test's.
        lan = TestHosts.startDevices(new Object[]{IP, "ACCF23A1B2C7", "HF-LPB100-ZJ200", 0x33});
    }

    @AfterClass
    public static void stopDevice() {
        lan.stop();
    }

    /** A module in station mode on a router: mode, link, router and hotspot fields out of the +ok=v replies. */
    @Test
    public void readsStationReplies() {
        LedDeviceStandIn.Device module = lan.getDevices().get(0);
        // Router name, security and station mode are set first; the reader then reports them back.
        module.atCommand("AT+WSSSID=HomeRouter");
        module.atCommand("AT+WSKEY=WPA2PSK,AES,secret123");
        module.atCommand("AT+WMODE=STA");
        module.atCommand("AT+Z");

        ResultWrapper<WifiModuleConfig.WifiInfo2> result = WifiModuleConfig.getStationInfo(IP);

        assertEquals(0, result.getCode());
        WifiModuleConfig.WifiInfo2 info = result.getData();
        assertTrue(info.enabled);
        assertEquals(2, info.linkState);
        assertEquals("HomeRouter", info.ssid);
        assertEquals("WPA2PSK/AES/secret123", info.authMode + "/" + info.cipher + "/" + info.password);
        // The hotspot name, in the field named channel, ends with the last six characters of the
        // device address given at startup, ACCF23A1B2C7.
        assertEquals("LEDnetA1B2C7", info.channel);
        // No hotspot security was set, so it reads as open with no cipher and an empty password.
        assertEquals("OPEN/NONE/", info.apAuthMode + "/" + info.apCipher + "/" + info.apPassword);
    }

    /** The cloud socket matches; the link query's +ok=off leaves it unlinked, +ok=on marks it linked. */
    @Test
    public void linkReplyDecidesLinked() {
        LedDeviceStandIn.Device module = lan.getDevices().get(0);
        String server = "TCP,8806,us8806.lightcloud.example";
        module.atCommand("AT+SOCKB=" + server);

        // cloudLinked is set directly on the device and chooses the answer to the link query.
        module.cloudLinked = false;
        ResultWrapper<WifiModuleConfig.TcpStatus> down = WifiModuleConfig.getSocketStatus(IP, "", server, true);
        assertEquals(0, down.getCode());
        // connected is true even while unlinked, because the socket configuration matches server;
        // only linked follows the link reply.
        assertTrue(down.getData().connected);
        assertFalse(down.getData().linked);

        module.cloudLinked = true;
        ResultWrapper<WifiModuleConfig.TcpStatus> linked = WifiModuleConfig.getSocketStatus(IP, "", server, true);
        assertEquals(0, linked.getCode());
        assertEquals(server, linked.getData().socketConfig);
        assertTrue(linked.getData().linked);
    }
}
