package com.welrerio.wifi.Widget;

import app.wifi.network.WifiNetworkInfo;

import com.welrerio.wifi.COMM.DeviceDiscover;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.RecentDeviceInfo;
import com.welrerio.wifi.Data.RecentDeviceStore;

import java.net.SocketException;
import java.util.HashMap;

import welrerio.wifi.library.model.Module;

/**
 * Finds the modules on the current Wi-Fi (a deep UDP discovery through DeviceDiscover) for the small
 * widget, and stores each one found with the access point's BSSID in RecentDeviceStore, where
 * MagicHomeService looks them up to switch them.
 */
public class DeviceDiscoverer implements DeviceDiscover.DiscoverListener {
    /**
     * Only creation in getInstance is synchronized; the other methods take no lock.
     */
    private static DeviceDiscoverer instance;

    private DeviceDiscover discover;
    private String bssid;

    public static synchronized DeviceDiscoverer getInstance() {
        if (instance == null) {
            instance = new DeviceDiscoverer();
        }
        return instance;
    }

    /**
     * Without a Wi-Fi connection nothing is searched. A search still running is aborted first.
     */
    public void startDiscovery() {
        WifiNetworkInfo network = new WifiNetworkInfo(App.getInstance());
        if (!network.isConnected()) {
            return;
        }
        // The older search is aborted before the field is replaced, so only one search is tracked.
        if (discover != null) {
            discover.abort2();
        }
        // The BSSID is set before the search starts, so every module found is saved with this
        // network's BSSID.
        bssid = network.getBssid();
        discover = new DeviceDiscover(network.getLocalIp());
        discover.setListener(this);
        // If the socket cannot open, the error is only logged, and discover stays set to this
        // search.
        try {
            discover.startDeepDiscover();
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(DeviceDiscover deviceDiscover, int percent) {
    }

    @Override
    public void onCompleted(DeviceDiscover deviceDiscover, HashMap<String, Module> result) {
        // A late completion from an aborted search must not clear the newer search.
        if (deviceDiscover == discover) {
            discover = null;
        }
    }

    @Override
    public void onDeviceFound(DeviceDiscover deviceDiscover, Module module) {
        // Each module is saved as soon as it is found, with one store write per device.
        new RecentDeviceStore(App.getInstance()).save(new RecentDeviceInfo(module.getMacAddress(),
                module.getIpAddress(), module.getModuleId(), bssid));
    }
}
