/*
 * Decides whether two device id strings name the same device by parsing each into port, id and
 * suffix and comparing those fields case-insensitively.
 */
package app.wifi.network;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceIdMatcher {

    protected static class ParsedInfo {
        public String port = "";
        public String deviceId = "";
        public String suffix = "";
    }

    private static ParsedInfo parse(String deviceId) {
        ParsedInfo result =  null;
        // Format: TCP, a 4–5 digit port, an id of ra plus 6 or mh plus 7 word characters, up to
        // two digits, a dot, then any suffix. Group 3, the digits, is not kept, so
        // TCP,8899,ra12345601.x and TCP,8899,RA123456.X match.
        String regex = "^TCP,(\\d{4,5}),(ra\\w{6}|mh\\w{7})(\\d{0,2})\\.(.*)";
        try {
            result = new ParsedInfo();
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(deviceId);
            if (!m.matches()) {
                return null;
            }
            if (m.groupCount() + 1 < 4) {
                return null;
            }
            result.port = m.group(1);
            result.deviceId = m.group(2);
            result.suffix = m.group(4);
            System.out.println(deviceId + ":" + result.port + "," + result.deviceId + "," + result.suffix);
        } catch (Exception e) {
            // A null id makes matcher throw, which lands here and makes parse return null, so
            // matches gives false.
            result = null;
        }
        return result;
    }

    public static boolean matches(String deviceId1, String deviceId2) {
        ParsedInfo result1 = parse(deviceId1);
        ParsedInfo result2 = parse(deviceId2);
        if (result1 == null || result2 == null) {
            return false;
        }
        if (!result1.port.equalsIgnoreCase(result2.port)) {
            return false;
        }
        if (!result1.deviceId.equalsIgnoreCase(result2.deviceId)) {
            return false;
        }
        if (!result1.suffix.equalsIgnoreCase(result2.suffix)) {
            return false;
        }
        return true;
    }

}
