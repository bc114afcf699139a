/*
 * Pairs one ScreenRegion with a public list of DeviceLocation entries that starts empty.
 */
package com.welrerio.wifi.activity.NewCamera.Model;

import java.util.ArrayList;

public class DeviceLocationGroup {
    public ScreenRegion region;
    public ArrayList<DeviceLocation> locations;

    public DeviceLocationGroup(ScreenRegion screenRegion) {
        locations = new ArrayList<>();
        region = screenRegion;
    }
}
