package welrerio.wifi.library.model;

import java.io.Serializable;

/**
 * The module found on the device's own access point during setup: its address, its id (the MAC)
 * and its module type (the model name).
 */
public class DiscoveredDevice implements Serializable {

    /**
     * All fields are set once in the constructor, and there are no setters.
     */
    private final String address;

    private final String deviceId;

    private final String moduleType;

    /**
     * deviceId is the MAC and moduleType is the model name, as DeviceDiscovery fills them.
     */
    public DiscoveredDevice(String address, String deviceId, String moduleType) {
        this.address = address;
        this.deviceId = deviceId;
        this.moduleType = moduleType;
    }

    public String getAddress() {
        return address;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getModuleType() {
        return moduleType;
    }

}
