package welrerio.wifi.library.model;

import java.io.Serializable;

/**
 * A Wi-Fi module as its discovery reply on UDP 48899 describes it: "ip,MAC,model", for example
 * "192.168.1.100,ACCF23A1B2C3,HF-LPB100-ZJ200". The model is the module id.
 */
public class Module implements Serializable {

    /**
     * Fields start as "", so the getters never return null unless a setter was given null.
     */
    private String ipAddress = "";

    private String macAddress = "";

    private String moduleId = "";

    /**
     * Returns null for anything that is not such a reply: fewer than two fields, a first field
     * that is no IPv4 address, or an empty MAC. A missing model gives "".
     */
    public static Module parse(String reply) {
        if (reply == null) {
            return null;
        }
        // trim drops a trailing line break. The -1 limit keeps empty trailing fields, so "ip,MAC,"
        // has three fields with an empty model.
        String[] fields = reply.trim().split(",", -1);
        if (fields.length < 2) {
            return null;
        }
        String ip = fields[0].trim();
        String mac = fields[1].trim();
        if (!ip.matches("\\d{1,3}(\\.\\d{1,3}){3}") || mac.isEmpty()) {
            return null;
        }
        Module module = new Module();
        module.setIpAddress(ip);
        module.setMacAddress(mac);
        // Extra fields after the model are ignored.
        module.setModuleId(fields.length > 2 ? fields[2].trim() : "");
        return module;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Same value as getModuleId.
     */
    public String getModel() {
        return moduleId;
    }

}
