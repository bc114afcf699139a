package welrerio.wifi.library.api;

import app.wifi.led.ResultWrapper;
import wifi.module.command.WifiModuleConfig;

/**
 * Router setup and remote access for a module, sent over its AT channel on UDP 48899 to the
 * module's address (the address its discovery reply gave). Code 0 means every step was
 * acknowledged; the error codes are WifiModuleConfig's. The server has the form "TCP,port,host".
 */
public class WifiDeviceApi {

    /**
     * Router SSID and key, station mode and the cloud socket (AT+SOCKB); the password is escaped
     * for the AT command.
     */
    public static ResultWrapper<Integer> setupRouter(String ip, String ssid, String authMode, String encryption,
                                                     String password, String server) {
        // The result comes back only after the steps are answered or fail, so call this off the
        // main thread.
        return WifiModuleConfig.joinWifiAndSocket(ip, ssid, authMode, encryption, password, server);
    }

    /**
     * As setupRouter, for AK modules, which take the password as it is.
     */
    public static ResultWrapper<Integer> setupRouterForAk(String ip, String ssid, String authMode, String encryption,
                                                          String password, String server) {
        // This differs from setupRouter only in leaving the password unescaped for the AT command.
        return WifiModuleConfig.joinWifiAndSocketPlain(ip, ssid, authMode, encryption, password, server);
    }

    /**
     * Router SSID and key and station mode only, for AK modules whose firmware takes no socket
     * setting; their remote access is opened later with enableRemoteAccess.
     */
    public static ResultWrapper<Integer> setupRouterLegacy(String ip, String ssid, String authMode, String encryption,
                                                           String password) {
        // The module gets no server here; enableRemoteAccess must follow for it to reach the
        // cloud.
        return WifiModuleConfig.joinWifi(ip, ssid, authMode, encryption, password);
    }

    /**
     * Points the module's TCP client at the server (AT+TCPPTB, AT+TCPADDB, AT+TCPB=on) and restarts
     * it.
     */
    public static ResultWrapper<Boolean> enableRemoteAccess(String ip, String server) {
        // This returns a Boolean, unlike the setup calls, which return an error code. The server
        // uses the same "TCP,port,host" form.
        return WifiModuleConfig.configureTcpClient(ip, server);
    }

}
