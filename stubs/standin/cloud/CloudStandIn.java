// Stand-in for the cloud HTTP API (a server that can't be had here): answers the endpoints the app's
// CloudApi and SceneImageService call (`<base>/<name>/Rayn01`, and `change/server`) with the envelope
// BaseResponse{code,msg,data,token}, and keeps what it is given: accounts (userID, password as the app
// sends it, server code, session tokens), devices bound to accounts (their module record, the users
// bound to them, online flag and a device state), groups, scenes with their items and pictures.
// Commands sent through sendCommandBatch / sendRequestCommand / manipulationGroup / manipulationScene
// act on the device state (standin.device.LedDeviceStandIn.Device; a device of an attached
// LedDeviceStandIn shares its state with the LAN side).
// It serves HTTPS only on loopback (the app builds every base URL as https://), with the self-signed
// key in stubs/standin/cloud/standin-cloud.p12 (password "standin", SAN 127.0.0.1 and localhost; made
// with keytool for this stand-in, for loopback runs and tests only). The app trusts it when the JVM's
// trust store is that file: -Djavax.net.ssl.trustStore=stubs/standin/cloud/standin-cloud.p12
// -Djavax.net.ssl.trustStorePassword=standin (or call CloudStandIn.trustStandIn() before the first call).
// The app's first calls go to App.initServerConfig's base URL: set -Dcloud.base.url=<baseUrl()>; after
// login the reply's webApi (127.0.0.1:<port>/app) points every call here.
// Run: java standin.cloud.CloudStandIn [port]   (default 8443; needs stubs/standin/device on the class path)
package standin.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import standin.device.LedDeviceStandIn;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CloudStandIn {

    public static final String KEYSTORE = System.getProperty("standin.cloud.keystore", "stubs/standin/cloud/standin-cloud.p12");
    public static final String KEYSTORE_PASSWORD = "standin";

    /** An account as registered. */
    static class Account {
        String userID;
        String password;
        String uniID = UUID.randomUUID().toString();
        String serverCode;
    }

    /** A device bound to one or more accounts. */
    static class Device {
        Map<String, Object> module;
        final Set<String> users = new LinkedHashSet<>();
        boolean online = true;
        LedDeviceStandIn.Device state;
    }

    /** One reply: a JSON envelope, or raw bytes for the picture downloads. */
    static class Reply {
        int code;
        String msg = "";
        Object data;
        String token = "";
        byte[] raw;
    }

    private final int requestedPort;
    private final LedDeviceStandIn lan;
    private HttpsServer server;
    private final List<Map<String, Object>> nations = new ArrayList<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> groups = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> scenes = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<String, byte[]> icons = new LinkedHashMap<>();
    /** checkNewVer and genCheckCode offer this module firmware (e.g. "33_07_20240101"); null: none newer. */
    public String newFirmware;
    /** Accounts (uniID) linked to the voice assistant with linkToAlexa, and the code each gave. */
    public final Map<String, String> alexaLinks = new HashMap<>();
    /** The errorMessage of each reportError call, in order. */
    public final List<String> errorReports = new ArrayList<>();
    /** versionComparison answers this build number; 0 means no newer app. */
    public int latestBuildVersion = 0;

    public CloudStandIn(int port) {
        this(port, null);
    }

    /** lan: bound MACs that are devices of this LAN stand-in share its state. */
    public CloudStandIn(int port, LedDeviceStandIn lan) {
        this.requestedPort = port;
        this.lan = lan;
        nations.add(nation("us", "America", "Cloud stand-in (us)", "US", "CA", "MX"));
        nations.add(nation("eu", "Europe", "Cloud stand-in (eu)", "DE", "FR", "GB", "IT", "ES", "NL"));
        nations.add(nation("cn", "China", "Cloud stand-in (cn)", "CN"));
    }

    private static Map<String, Object> nation(String code, String name, String description, String... countries) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("serverCode", code);
        n.put("serverName", name);
        n.put("description", description);
        Map<String, Object> recommend = new LinkedHashMap<>();
        recommend.put("nationCodes", new ArrayList<Object>(List.of((Object[]) countries)));
        n.put("recommend", recommend);
        return n;
    }

    /** Makes this JVM trust the stand-in's certificate (sets the javax.net.ssl trust store to it). */
    public static void trustStandIn() {
        System.setProperty("javax.net.ssl.trustStore", KEYSTORE);
        System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
    }

    public void start() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD.toCharArray());
        // The default provider, so the server side matches whatever TLS provider the JVM prefers.
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-standin");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The host/path the login reply hands out as webApi; the app calls https://<webApi>/. */
    public String webApi() {
        return "127.0.0.1:" + port() + "/app";
    }

    /** The base URL for -Dcloud.base.url. */
    public String baseUrl() {
        return "https://" + webApi() + "/";
    }

    // ---- for tests and runs ----

    /** Adds an account directly; password as the app sends it (CipherUtils.encode of the typed one). */
    public synchronized void addAccount(String userID, String password) {
        Account a = new Account();
        a.userID = userID;
        a.password = password;
        a.serverCode = "us";
        accounts.put(userID, a);
    }

    /** The state the cloud keeps for a bound device, or null. */
    public synchronized LedDeviceStandIn.Device deviceState(String mac) {
        Device d = devices.get(normMac(mac));
        return d == null ? null : d.state;
    }

    public synchronized void setOnline(String mac, boolean online) {
        Device d = devices.get(normMac(mac));
        if (d != null) d.online = online;
    }

    /** Everything the stand-in keeps, as JSON (passwords and tokens left out). */
    public synchronized String dump() {
        Map<String, Object> all = new LinkedHashMap<>();
        List<Object> users = new ArrayList<>();
        for (Account a : accounts.values()) {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("userID", a.userID);
            u.put("uniID", a.uniID);
            u.put("serverCode", a.serverCode);
            u.put("groups", groups.getOrDefault(a.uniID, new ArrayList<>()));
            u.put("scenes", scenes.getOrDefault(a.uniID, new ArrayList<>()));
            users.add(u);
        }
        all.put("accounts", users);
        List<Object> devs = new ArrayList<>();
        for (Device d : devices.values()) {
            Map<String, Object> m = moduleOut(d);
            m.put("users", new ArrayList<Object>(d.users));
            m.put("state", hex(d.state.stateReply()));
            devs.add(m);
        }
        all.put("devices", devs);
        return Json.write(all);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        String name = ex.getRequestURI().getPath();
        try {
            int app = name.indexOf("/app/");
            name = app >= 0 ? name.substring(app + 5) : name.substring(1);
            if (name.endsWith("/Rayn01")) name = name.substring(0, name.length() - 7);
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String token = ex.getRequestHeaders().getFirst("token");
            synchronized (this) {
                reply = route(name, query, body, contentType, token);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(40004, "Server exception: " + e);
        }
        System.out.println("cloud stand-in: " + ex.getRequestMethod() + " " + name + " -> "
                + (reply.raw != null ? reply.raw.length + " bytes" : "code " + reply.code));
        byte[] out;
        if (reply.raw != null) {
            out = reply.raw;
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("code", reply.code);
            envelope.put("msg", reply.msg);
            envelope.put("data", reply.data);
            envelope.put("token", reply.token);
            out = Json.write(envelope).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        }
        ex.sendResponseHeaders(reply.code == 404 ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Reply ok(Object data) {
        Reply r = new Reply();
        r.data = data;
        return r;
    }

    private static Reply error(int code, String msg) {
        Reply r = new Reply();
        r.code = code;
        r.msg = msg;
        return r;
    }

    @SuppressWarnings("unchecked")
    private Reply route(String name, Map<String, String> q, byte[] raw, String contentType, String token) throws Exception {
        boolean multipart = contentType != null && contentType.startsWith("multipart/");
        Object parsed = multipart ? null : Json.parse(new String(raw, StandardCharsets.UTF_8));
        Map<String, Object> body = parsed instanceof Map ? (Map<String, Object>) parsed : new LinkedHashMap<>();
        switch (name) {
            case "loadNation":
                return ok(nations);
            case "registerUser":
                return registerUser(body);
            case "login":
                return login(body);
            case "forgetPassword":
                return ok(accounts.containsKey(str(body, "userID")));
            case "versionComparison": {
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("buildVersion", latestBuildVersion);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("data", detail);
                return ok(info);
            }
            case "reportError":
                System.out.println("cloud stand-in: error report " + Json.write(body));
                errorReports.add(str(body, "errorMessage"));
                return ok(true);
            case "loadSceneIcon":
                return ok(loadSceneIcon());
            case "downloadSceneIcon": {
                loadSceneIcon();
                byte[] icon = icons.get(q.get("iconMd5"));
                if (icon == null) return error(40007, "No such icon");
                Reply r = new Reply();
                r.raw = icon;
                return r;
            }
            default:
                break;
        }
        Account user = token == null ? null : tokens.get(token);
        if (user == null) return error(401, "Unauthorized");
        switch (name) {
            case "updatePassword": {
                if (!user.password.equals(str(body, "oldPassword"))) return error(10033, "Bad password");
                if (user.password.equals(str(body, "newPassword"))) return error(40011, "Same password");
                user.password = str(body, "newPassword");
                return ok(true);
            }
            case "change/server": {
                if (findNation(str(body, "serverCode")) == null) return error(10034, "No such server");
                user.serverCode = str(body, "serverCode");
                return ok(true);
            }
            case "getMyBindDevicesAndState": {
                List<Object> list = new ArrayList<>();
                for (Device d : devices.values())
                    if (d.users.contains(user.uniID)) list.add(moduleOut(d));
                return ok(list);
            }
            case "bindToMeWithModel":
            case "bindToMeWithModelAES":
                return bind(user, body);
            case "removeDevice": {
                Device d = devices.get(normMac(q.get("macAddress")));
                if (d == null || !d.users.remove(user.uniID)) return error(40003, "No such device");
                if (d.users.isEmpty()) devices.remove(normMac(q.get("macAddress")));
                return ok(true);
            }
            case "closeRemoteController": {
                Device d = devices.get(normMac(q.get("macAddress")));
                if (d == null || !d.users.contains(user.uniID)) return error(40003, "No such device");
                devices.remove(normMac(q.get("macAddress")));
                return ok(true);
            }
            case "postUpdateDeviceName":
                for (Object o : list(body, "devices")) {
                    Map<String, Object> item = (Map<String, Object>) o;
                    Device d = devices.get(normMac(str(item, "macAddress")));
                    if (d != null && d.users.contains(user.uniID)) d.module.put("deviceName", str(item, "deviceName"));
                }
                return ok(true);
            case "sendCommandBatch":
                for (Object o : list(body, "dataCommandItems")) {
                    Map<String, Object> item = (Map<String, Object>) o;
                    Device d = devices.get(normMac(str(item, "macAddress")));
                    if (d == null || !d.users.contains(user.uniID)) return error(40005, "Not permitted");
                    if (!d.online) return error(40001, "Device offline");
                    send(d, str(item, "hexData"));
                }
                return ok(true);
            case "sendRequestCommand": {
                Device d = devices.get(normMac(str(body, "macAddress")));
                if (d == null || !d.users.contains(user.uniID)) return error(40005, "Not permitted");
                if (!d.online) return error(40001, "Device offline");
                byte[] answer = send(d, str(body, "hexData"));
                if (answer == null) return error(40002, "Device did not respond");
                return ok(hex(answer));
            }
            case "getBindedUserListByMacAddress": {
                Device d = devices.get(normMac(q.get("macAddress")));
                if (d == null || !d.users.contains(user.uniID)) return error(40003, "No such device");
                List<Object> list = new ArrayList<>();
                for (String uniID : d.users) {
                    Account a = byUniID(uniID);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("bindedUniID", uniID);
                    m.put("userName", a == null ? "" : a.userID);
                    list.add(m);
                }
                return ok(list);
            }
            case "removeBindedUserItem": {
                Device d = devices.get(normMac(q.get("macAddress")));
                if (d == null || !d.users.contains(user.uniID)) return error(40003, "No such device");
                d.users.remove(q.get("bindedUniID"));
                if (d.users.isEmpty()) devices.remove(normMac(q.get("macAddress")));
                return ok(true);
            }
            case "shareDevice": {
                Device d = devices.get(normMac(str(body, "macAddress")));
                if (d == null || !d.users.contains(user.uniID)) return error(40003, "No such device");
                Account friend = accounts.get(str(body, "friendUserID"));
                if (friend == null) return error(10031, "No such user");
                d.users.add(friend.uniID);
                return ok(true);
            }
            case "getUserGroupList":
                return ok(groupsOf(user));
            case "addUserGroup": {
                Map<String, Object> g = newGroup(user, UUID.randomUUID().toString(), str(body, "groupName"));
                for (Object mac : list(body, "addGroupDevices")) addToGroup(user, g, (String) mac);
                groupsOf(user).add(g);
                return ok(g);
            }
            case "updateGroupAndDevices": {
                String id = str(body, "groupUniID");
                Map<String, Object> g = findByKey(groupsOf(user), "uniID", id);
                if (g == null) {
                    g = newGroup(user, id, str(body, "groupName"));
                    groupsOf(user).add(g);
                }
                if (body.get("groupName") != null) g.put("groupName", str(body, "groupName"));
                for (Object mac : list(body, "addGroupDevices")) addToGroup(user, g, (String) mac);
                List<Object> members = (List<Object>) g.get("userGroupDevices");
                for (Object mac : list(body, "deleteGroupDevices"))
                    members.removeIf(m -> normMac(str((Map<String, Object>) m, "macAddress")).equals(normMac((String) mac)));
                return ok(g);
            }
            case "deleteUserGroup":
                return ok(groupsOf(user).removeIf(g -> q.get("groupUniID").equals(g.get("uniID"))));
            case "manipulationGroup": {
                Map<String, Object> g = findByKey(groupsOf(user), "uniID", str(body, "groupUniID"));
                if (g == null) return error(30004, "No such group");
                boolean on = Boolean.TRUE.equals(body.get("manipulation"));
                List<Object> allow = new ArrayList<>();
                StringBuilder errors = new StringBuilder();
                for (Object o : (List<Object>) g.get("userGroupDevices")) {
                    String mac = str((Map<String, Object>) o, "macAddress");
                    Device d = devices.get(normMac(mac));
                    if (d != null && d.online && d.users.contains(user.uniID)) {
                        d.state.handle(frame(0x71, on ? 0x23 : 0x24, 0x0F));
                        allow.add(mac);
                    } else {
                        errors.append(errors.length() == 0 ? "" : ", ").append(mac).append(" offline");
                    }
                }
                return ok(widgetResponse(allow, errors.toString()));
            }
            case "manipulationScene":
                return manipulationScene(user, str(body, "sceneUniID"));
            case "batchGroupScene":
                return batchGroupScene(user, body);
            case "loadScene":
                return ok(scenesOf(user));
            case "saveScene": {
                Map<String, Object> s = sceneFor(user, str(body, "sceneUniId"));
                s.put("sceneName", str(body, "sceneName"));
                s.put("fileMd5", str(body, "fileMd5"));
                s.put("fileFormat", str(body, "fileFormat"));
                s.put("lastUpdateDate", now());
                return ok(s);
            }
            case "saveSceneItems": {
                Map<String, Object> s = sceneFor(user, str(body, "sceneUniId"));
                List<Object> items = (List<Object>) s.get("sceneItems");
                for (Object del : list(body, "deleteSceneItems"))
                    items.removeIf(i -> del.equals(((Map<String, Object>) i).get("uniId")));
                for (Object o : list(body, "sceneItems")) {
                    Map<String, Object> item = (Map<String, Object>) o;
                    fixDates(item);
                    items.removeIf(i -> item.get("uniId") != null && item.get("uniId").equals(((Map<String, Object>) i).get("uniId")));
                    items.add(item);
                }
                s.put("lastUpdateDate", now());
                return ok(s);
            }
            case "deleteScene": {
                String id = q.get("sceneUniId");
                if (!scenesOf(user).removeIf(s -> id.equals(s.get("sceneUniId")))) return error(40009, "No such scene");
                pictures.remove(id);
                return ok(id);
            }
            case "uploadSceneImg": {
                Map<String, Object> s = sceneFor(user, q.get("sceneUniId"));
                pictures.put(q.get("sceneUniId"), multipartFile(raw, contentType));
                s.put("fileMd5", q.get("fileMd5"));
                s.put("fileFormat", q.get("fileFormat"));
                s.put("lastUpdateDate", now());
                return ok(s);
            }
            case "downloadSceneImg": {
                byte[] picture = pictures.get(q.get("sceneUniId"));
                if (picture == null) return error(40007, "No such scene picture");
                Reply r = new Reply();
                r.raw = picture;
                return r;
            }
            case "checkNewVer": {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("moduleID_New", str(body, "moduleID"));
                boolean newer = newFirmware != null && !newFirmware.equals(str(body, "firmwareVer"));
                info.put("hasNewVersion", newer);
                info.put("ledversionNum_New", body.getOrDefault("ledversionNum", 0L));
                info.put("firmwareVerStr_New", newer ? newFirmware : str(body, "firmwareVer"));
                info.put("firmwareVerNum_New", newer && newFirmware.split("_").length > 1
                        ? Long.parseLong(newFirmware.split("_")[1]) : body.getOrDefault("firmwareVerNum", 0L));
                info.put("timeoutSeconds", 120);
                return ok(info);
            }
            case "genCheckCode": {
                Map<String, Object> code = new LinkedHashMap<>();
                code.put("uniID", str(body, "macAddress"));
                code.put("firmwareVerStr_New", newFirmware != null ? newFirmware : str(body, "firmwareVer"));
                code.put("moduleID_New", str(body, "moduleID"));
                code.put("checkCode", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                return ok(code);
            }
            case "upgradeSuccess":
            case "resetedSocketSuccess":
                return ok(true);
            case "bindToAlexa": {
                Map<String, Object> alexa = new LinkedHashMap<>();
                alexa.put("bind", alexaLinks.containsKey(user.uniID));
                alexa.put("webLinkUrl", baseUrl() + "alexa");
                alexa.put("skillName", "Cloud stand-in skill");
                alexa.put("state", UUID.randomUUID().toString());
                return ok(alexa);
            }
            case "linkToAlexa":
                if (str(body, "code") == null || str(body, "code").isEmpty()) return ok(false);
                alexaLinks.put(user.uniID, str(body, "code"));
                return ok(true);
            default:
                return error(404, "Unknown endpoint " + name);
        }
    }

    // ---- accounts ----

    private Reply registerUser(Map<String, Object> body) {
        String userID = str(body, "userID");
        if (userID == null || userID.isEmpty()) return error(10031, "Bad user");
        if (accounts.containsKey(userID)) return error(10032, "User exists");
        if (findNation(str(body, "serverCode")) == null) return error(10034, "No such server");
        Account a = new Account();
        a.userID = userID;
        a.password = str(body, "password");
        a.serverCode = str(body, "serverCode");
        accounts.put(userID, a);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", userID);
        return ok(data);
    }

    private Reply login(Map<String, Object> body) {
        Account a = accounts.get(str(body, "userID"));
        if (a == null) return error(10031, "No such user");
        if (!a.password.equals(str(body, "password"))) return error(10033, "Bad password");
        Map<String, Object> nation = findNation(a.serverCode);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userUniID", a.uniID);
        data.put("userName", a.userID);
        data.put("userEmail", a.userID);
        data.put("serverCode", a.serverCode);
        data.put("serverName", nation == null ? a.serverCode : nation.get("serverName"));
        data.put("webApi", webApi());
        data.put("webPathOta", baseUrl() + "ota");
        // The modules' socket servers, named as the cloud names them (ra + 6 + 0-2 digits + "." +
        // domain, as DeviceIdMatcher reads them); the stand-in modules never connect to them.
        data.put("tcpServerBulb", "TCP,8815,ra8815us01.cloud.example");
        data.put("tcpServerController", "TCP,8816,ra8816us01.cloud.example");
        data.put("tcpServerBulbOld", "TCP,8805,ra8805us01.cloud.example");
        data.put("tcpServerControllerOld", "TCP,8806,ra8806us01.cloud.example");
        Reply r = ok(data);
        r.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(r.token, a);
        return r;
    }

    private Map<String, Object> findNation(String serverCode) {
        for (Map<String, Object> n : nations)
            if (n.get("serverCode").equals(serverCode)) return n;
        return null;
    }

    private Account byUniID(String uniID) {
        for (Account a : accounts.values())
            if (a.uniID.equals(uniID)) return a;
        return null;
    }

    // ---- devices ----

    @SuppressWarnings("unchecked")
    private Reply bind(Account user, Map<String, Object> body) {
        Map<String, Object> module = (Map<String, Object>) body.get("module");
        if (module == null || str(module, "macAddress") == null) return error(40003, "No MAC address");
        String mac = normMac(str(module, "macAddress"));
        Device d = devices.get(mac);
        if (d == null) {
            d = new Device();
            d.state = lanDevice(mac);
            if (d.state == null)
                d.state = new LedDeviceStandIn.Device(str(module, "localIP"), mac, str(module, "moduleID"),
                        ((Number) module.getOrDefault("deviceType", 0L)).intValue());
            devices.put(mac, d);
        }
        if (str(module, "deviceName") == null && body.get("moduleFriendlyName") != null)
            module.put("deviceName", str(body, "moduleFriendlyName"));
        d.module = module;
        d.users.add(user.uniID);
        return ok(true);
    }

    private LedDeviceStandIn.Device lanDevice(String mac) {
        if (lan == null) return null;
        for (LedDeviceStandIn.Device d : lan.getDevices())
            if (normMac(d.mac).equals(mac)) return d;
        return null;
    }

    private Map<String, Object> moduleOut(Device d) {
        Map<String, Object> m = new LinkedHashMap<>(d.module);
        m.put("isOnline", d.online);
        return m;
    }

    /** Applies each frame of the hex text to the device; returns the last answer, or null. */
    private static byte[] send(Device d, String hexData) {
        byte[] all = unhex(hexData == null ? "" : hexData);
        byte[] answer = null;
        int off = 0;
        while (off < all.length) {
            int len = frameLength(all, off);
            byte[] f = new byte[len];
            System.arraycopy(all, off, f, 0, len);
            byte[] r = d.state.handle(f);
            if (r != null) answer = r;
            off += len;
        }
        return answer;
    }

    /** The shortest prefix from off that ends in a valid checksum; the rest when none does. */
    private static int frameLength(byte[] b, int off) {
        int sum = 0;
        for (int i = off; i < b.length - 1; i++) {
            sum += b[i] & 0xFF;
            if (i > off && (byte) sum == b[i + 1]) return i + 2 - off;
        }
        return b.length - off;
    }

    /** The bytes followed by their checksum. */
    private static byte[] frame(int... values) {
        byte[] f = new byte[values.length + 1];
        int sum = 0;
        for (int i = 0; i < values.length; i++) {
            f[i] = (byte) values[i];
            sum += values[i];
        }
        f[values.length] = (byte) sum;
        return f;
    }

    static String normMac(String mac) {
        return mac == null ? "" : mac.replace(":", "").replace("-", "").toUpperCase();
    }

    // ---- groups and scenes ----

    private List<Map<String, Object>> groupsOf(Account user) {
        return groups.computeIfAbsent(user.uniID, k -> new ArrayList<>());
    }

    private List<Map<String, Object>> scenesOf(Account user) {
        return scenes.computeIfAbsent(user.uniID, k -> new ArrayList<>());
    }

    private Map<String, Object> newGroup(Account user, String uniID, String name) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("uniID", uniID);
        g.put("groupName", name);
        g.put("recDate", now());
        g.put("expanded", true);
        g.put("userGroupDevices", new ArrayList<Object>());
        return g;
    }

    @SuppressWarnings("unchecked")
    private void addToGroup(Account user, Map<String, Object> g, String mac) {
        List<Object> members = (List<Object>) g.get("userGroupDevices");
        for (Object m : members)
            if (normMac(str((Map<String, Object>) m, "macAddress")).equals(normMac(mac))) return;
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("userID", user.uniID);
        member.put("uniID", UUID.randomUUID().toString());
        member.put("groupUniID", g.get("uniID"));
        member.put("macAddress", mac);
        member.put("recDate", now());
        members.add(member);
    }

    private Map<String, Object> sceneFor(Account user, String sceneUniId) {
        if (sceneUniId == null || sceneUniId.isEmpty()) sceneUniId = UUID.randomUUID().toString();
        Map<String, Object> s = findByKey(scenesOf(user), "sceneUniId", sceneUniId);
        if (s == null) {
            s = new LinkedHashMap<>();
            s.put("userUniId", user.uniID);
            s.put("sceneUniId", sceneUniId);
            s.put("sceneName", "");
            s.put("createDate", now());
            s.put("lastUpdateDate", now());
            s.put("sceneImgUrl", baseUrl() + "downloadSceneImg/Rayn01?sceneUniId=" + sceneUniId);
            s.put("sceneItems", new ArrayList<Object>());
            scenesOf(user).add(s);
        }
        return s;
    }

    /** Merges the uploaded groups and scenes (by id) and answers the account's full set. */
    @SuppressWarnings("unchecked")
    private Reply batchGroupScene(Account user, Map<String, Object> body) {
        for (Object o : list(body, "userGroupDTOS")) {
            Map<String, Object> g = (Map<String, Object>) o;
            fixDates(g);
            if (!(g.get("userGroupDevices") instanceof List)) g.put("userGroupDevices", new ArrayList<Object>());
            for (Object m : (List<Object>) g.get("userGroupDevices")) fixDates((Map<String, Object>) m);
            if (g.get("recDate") == null) g.put("recDate", now());
            groupsOf(user).removeIf(old -> old.get("uniID") != null && old.get("uniID").equals(g.get("uniID")));
            groupsOf(user).add(g);
        }
        for (Object o : list(body, "sceneDTOS")) {
            Map<String, Object> s = (Map<String, Object>) o;
            fixDates(s);
            s.put("userUniId", user.uniID);
            if (!(s.get("sceneItems") instanceof List)) s.put("sceneItems", new ArrayList<Object>());
            for (Object i : (List<Object>) s.get("sceneItems")) fixDates((Map<String, Object>) i);
            if (s.get("createDate") == null) s.put("createDate", now());
            scenesOf(user).removeIf(old -> old.get("sceneUniId") != null && old.get("sceneUniId").equals(s.get("sceneUniId")));
            scenesOf(user).add(s);
        }
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("userGroupDTOS", groupsOf(user));
        all.put("sceneDTOS", scenesOf(user));
        return ok(all);
    }

    /** Runs the power (modeType 0/1) and colour (2) actions of a scene on the devices it names. */
    @SuppressWarnings("unchecked")
    private Reply manipulationScene(Account user, String sceneUniID) {
        Map<String, Object> s = findByKey(scenesOf(user), "sceneUniId", sceneUniID);
        if (s == null) return error(40009, "No such scene");
        List<Object> allow = new ArrayList<>();
        StringBuilder errors = new StringBuilder();
        for (Object o : (List<Object>) s.get("sceneItems")) {
            Map<String, Object> item = (Map<String, Object>) o;
            String mac = str(item, "targetUniId");
            Device d = devices.get(normMac(mac));
            if (d == null || !d.online || !d.users.contains(user.uniID)) {
                errors.append(errors.length() == 0 ? "" : ", ").append(mac).append(" offline");
                continue;
            }
            int mode = num(item, "modeType");
            d.state.handle(frame(0x71, mode == 0 ? 0x24 : 0x23, 0x0F));
            if (mode == 2) {
                int level = item.containsKey("value4") ? num(item, "value4") : 100;
                d.state.handle(frame(0x31, num(item, "value1") * level / 100, num(item, "value2") * level / 100,
                        num(item, "value3") * level / 100, 0, 0, 0x0F));
            }
            allow.add(mac);
        }
        return ok(widgetResponse(allow, errors.toString()));
    }

    private static Map<String, Object> widgetResponse(List<Object> allow, String errorInfo) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("allow", allow);
        r.put("errorInfo", errorInfo);
        return r;
    }

    /** One theme of plain colour icons, made on first use. */
    private List<Object> loadSceneIcon() throws Exception {
        List<Object> items = new ArrayList<>();
        String[] names = {"Red", "Green", "Blue", "Warm"};
        Color[] colors = {Color.RED, Color.GREEN, Color.BLUE, new Color(255, 180, 90)};
        if (icons.isEmpty()) {
            for (Color c : colors) {
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < 64; y++)
                    for (int x = 0; x < 64; x++) image.setRGB(x, y, c.getRGB());
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                icons.put(hex(MessageDigest.getInstance("MD5").digest(png.toByteArray())).toLowerCase(), png.toByteArray());
            }
        }
        int i = 0;
        for (String md5 : icons.keySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("iconName", names[i++]);
            item.put("iconMd5", md5);
            items.add(item);
        }
        Map<String, Object> theme = new LinkedHashMap<>();
        theme.put("themeName", "Stand-in");
        theme.put("items", items);
        List<Object> themes = new ArrayList<>();
        themes.add(theme);
        return themes;
    }

    // ---- helpers ----

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    /**
     * The app writes dates without a zone ("yyyy-MM-dd'T'HH:mm:ss", GsonHelper) but reads replies with
     * a default Gson, which needs one: such dates are kept with "Z" added.
     */
    private static void fixDates(Map<String, Object> m) {
        for (String key : new String[]{"recDate", "createDate", "lastUpdateDate"}) {
            Object v = m.get(key);
            if (v instanceof String && ((String) v).matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d")) m.put(key, v + "Z");
        }
    }

    private static Map<String, Object> findByKey(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list)
            if (value != null && value.equals(m.get(key))) return m;
        return null;
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? null : v.toString();
    }

    private static int num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** The content of the first part of a multipart/form-data body. */
    private static byte[] multipartFile(byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] end = ("\r\n" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0) + 4;
        int stop = indexOf(body, end, start);
        byte[] file = new byte[(stop < 0 ? body.length : stop) - start];
        System.arraycopy(body, start, file, 0, file.length);
        return file;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }

    static byte[] unhex(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        return b;
    }

    /** A small JSON reader and writer: objects are LinkedHashMaps, arrays ArrayLists, numbers Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            if (text == null || text.trim().isEmpty()) return null;
            return new Json(text).value();
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    ws();
                    String key = string();
                    ws();
                    i++; // ':'
                    m.put(key, value());
                    ws();
                    if (s.charAt(i++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i++) == ']') return l;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (n.contains(".") || n.contains("e") || n.contains("E")) return Double.parseDouble(n);
            return Long.parseLong(n);
        }

        private String string() {
            StringBuilder sb = new StringBuilder();
            i++; // opening quote
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') {
                    sb.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 't': sb.append('\t'); break;
                    case 'r': sb.append('\r'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                        break;
                    default: sb.append(e);
                }
            }
        }

        static String write(Object v) {
            StringBuilder sb = new StringBuilder();
            write(sb, v);
            return sb.toString();
        }

        @SuppressWarnings("unchecked")
        private static void write(StringBuilder sb, Object v) {
            if (v == null) {
                sb.append("null");
            } else if (v instanceof String) {
                sb.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') sb.append('\\').append(c);
                    else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
                }
                sb.append('"');
            } else if (v instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                    if (!first) sb.append(',');
                    first = false;
                    write(sb, e.getKey());
                    sb.append(':');
                    write(sb, e.getValue());
                }
                sb.append('}');
            } else if (v instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object o : (List<Object>) v) {
                    if (!first) sb.append(',');
                    first = false;
                    write(sb, o);
                }
                sb.append(']');
            } else {
                sb.append(v);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        CloudStandIn standIn = new CloudStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
        standIn.start();
        System.out.println("Cloud stand-in running: " + standIn.baseUrl());
        System.out.println("App settings: -Dcloud.base.url=" + standIn.baseUrl()
                + " -Djavax.net.ssl.trustStore=" + KEYSTORE + " -Djavax.net.ssl.trustStorePassword=" + KEYSTORE_PASSWORD);
        Thread.currentThread().join();
    }
}
