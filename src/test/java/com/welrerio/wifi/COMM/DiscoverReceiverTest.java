/*
 * Feeds raw discovery reply lines to a DiscoverReceiver and checks which ones end up in the
 * DeviceDiscover's foundModules map, keyed by MAC. Lines with one field, a non-address first
 * field, an empty MAC or the model ESP8266-X are dropped. The two-field line with no model is
 * kept.
 */
package com.welrerio.wifi.COMM;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Discovery replies on the LAN: only well-formed "ip,MAC,model" lines of known module models are kept. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverReceiverTest {

    @Test
    public void keepsOnlyWellFormedKnownModules() {
        DeviceDiscover discover = new DeviceDiscover(0);
        DiscoverReceiver receiver = new DiscoverReceiver(discover);

        receiver.onReceive("HF-A11ASSISTHREAD".getBytes());
        receiver.onReceive("127.0.0.9".getBytes());
        receiver.onReceive("lamp,ACCF23000009,HF-LPB100-ZJ200".getBytes());
        receiver.onReceive("127.0.0.9,,HF-LPB100-ZJ200".getBytes());
        receiver.onReceive("127.0.0.9,ACCF23000009,ESP8266-X".getBytes());
        receiver.onReceive("127.0.0.7,ACCF23000007,AK001-ZJ2101".getBytes());
        receiver.onReceive("127.0.0.8,ACCF23000008".getBytes());

        // The keys go through a TreeSet so the comparison is sorted and does not depend on the
        // map's iteration order.
        assertEquals("[ACCF23000007, ACCF23000008]", new java.util.TreeSet<>(discover.foundModules.keySet()).toString());
        // The stored module keeps the address taken from the first field of its reply line.
        assertEquals("127.0.0.7", discover.foundModules.get("ACCF23000007").getIpAddress());
    }
}
