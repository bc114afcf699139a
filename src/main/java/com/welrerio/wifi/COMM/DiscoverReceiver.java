/*
 * Turns each UDP reply into a module, keeps the first one per MAC address in foundModules and
 * posts every accepted reply to the discover handler.
 */
package com.welrerio.wifi.COMM;

import android.os.Message;

import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.Common.DeviceUtils;

import welrerio.wifi.library.net.UdpClient;

class DiscoverReceiver implements UdpClient.ReceiveListener {

    final DeviceDiscover owner;

    DiscoverReceiver(DeviceDiscover owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(byte[] bytes) {
        // Decoded with the platform default charset.
        String data = new String(bytes, 0, bytes.length);
        AppLog.logDebug("discover ReceiveData :" + data);

        // Echoes of the probe string itself are dropped before parsing.
        if (data.equals("HF-A11ASSISTHREAD")) {
            return;
        }

        welrerio.wifi.library.model.Module module = welrerio.wifi.library.model.Module.parse(data);
        if (module == null) {
            return;
        }


        if (!DeviceUtils.isKnownModuleModel(module.getModel())) {
            return;
        }

        String deviceMac = module.getMacAddress();
        // A later reply for a known MAC does not replace the stored module, but it is still posted
        // below, so onDeviceFound can fire more than once for a device.
        if (this.owner.foundModules.containsKey(deviceMac) == false)
        {
            this.owner.foundModules.put(deviceMac, module);
        }

        Message message = this.owner.handler.obtainMessage(0);
        message.obj = module;
        this.owner.handler.sendMessage(message);
    }
}
