package welrerio.wifi.library.discovery;

import app.wifi.led.ResultWrapper;
import com.welrerio.wifi.api.Result;
import welrerio.wifi.library.model.DiscoveredDevice;
import welrerio.wifi.library.model.Module;
import wifi.module.command.WifiModuleConfig;

/**
 * Finds the module while the phone is on the device's own access point, and reads its security
 * id. The probe goes through WifiModuleConfig/UdpSocket to the module address and the AP broadcast
 * (10.10.123.3 and 10.10.123.255, overridable by the system properties wifi.module.host and
 * wifi.discovery.broadcast). Both calls block; run them off the main thread.
 */
public class DeviceDiscovery {

    /**
     * Sends the discovery probe HF-A11ASSISTHREAD and parses the "ip,MAC,model" reply.
     */
    public static Result<DiscoveredDevice> discover() {
        Result<DiscoveredDevice> result = new Result<>();
        ResultWrapper<Module> info = WifiModuleConfig.getModuleInfo();
        Module module = info.getData();
        // Both a success code and a parsed module are needed. Otherwise the wrapper's code and
        // message are passed on as the error.
        if (info.getCode() == 0 && module != null) {
            // The MAC becomes the device id and the model becomes the module type.
            result.setValue(new DiscoveredDevice(module.getIpAddress(), module.getMacAddress(), module.getModuleId()));
        } else {
            result.setError(info.getCode(), info.getMessage());
        }
        return result;
    }

    /**
     * The module's security id (AT+MACID), which the cloud binding needs.
     */
    public static Result<String> querySecurityId(String ip) {
        Result<String> result = new Result<>();
        // ip is the address that discover reported.
        ResultWrapper<String> macId = WifiModuleConfig.getMacId(ip);
        if (macId.getCode() == 0) {
            // The id is passed on as the module returned it.
            result.setValue(macId.getData());
        } else {
            result.setError(macId.getCode(), macId.getMessage());
        }
        return result;
    }

}
