// Cloud stand-in server (not part of the app). It replaces the product's cloud service, which can't
// be had: the DM/VSaaS REST API (/hestia, /iris, /api, /v1, /ota, /vsaas), the GraphQL text API
// (/vsaas/api/v1/be/, and ask_media on the binding server, which is this server), the payment and
// coupon paths, the vendor push relay (/tpns?cmd=...) and the event media it hands out. Everything
// is kept in memory and every answer is made from what was sent to it. The sign-in portal is not
// rebuilt: a run or test plays its part through issueLoginCode(email). No licence or plan is ever
// granted: purchases answer unpaid and coupons are refused; only a test's own addContract gives a
// device a contract.
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.StandInSettings;
import standin.camera.StandInCamera;

public final class CloudServer {
    private static final int TOKEN_SECONDS = 3600;
    private static final String REALM = "kalayapp-us";
    private static final String CAMERA_MODEL = "SC-1";
    private static final String CAMERA_VENDOR = "StandIn";
    private static final String CAMERA_NAME = "StandIn Camera";
    /** The profile version the camera stand-in reports with its cert key. */
    private static final String CAMERA_PROFILE_VERSION = "1";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Random random = new Random();

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Tokens> byAccess = new HashMap<>();
    private final Map<String, Tokens> byRefresh = new HashMap<>();
    private final Map<String, String> loginCodes = new HashMap<>();
    private final Map<String, String> dmCodes = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final List<Share> shares = new ArrayList<>();
    private final List<JsonObject> contracts = new ArrayList<>();
    /** Purchase orders received (path and body), each refused. */
    private final List<String> orders = new ArrayList<>();
    private final List<Event> events = new ArrayList<>();
    private final Map<String, Pairing> pairings = new HashMap<>();
    private final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    private final List<JsonObject> catalogue = new ArrayList<>();
    private final Map<String, JsonObject> firmware = new HashMap<>();
    /** Firmware files by their name under /media/: each names its version. */
    private final Map<String, byte[]> firmwareFiles = new HashMap<>();
    private final Map<String, PushInstance> pushInstances = new LinkedHashMap<>();
    private int deviceWrites;
    private int profileFetches;
    private volatile long lastCall;

    private CloudServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
    }

    /** Starts a server on 127.0.0.1 at StandInSettings.cloudPort() (0 = a free port). */
    public static CloudServer start() throws IOException {
        HttpServer http = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), StandInSettings.cloudPort()), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-cloud");
            t.setDaemon(true);
            return t;
        });
        CloudServer server = new CloudServer(http, executor);
        server.addCameraProfile();
        http.createContext("/", server::handle);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---------------------------------------------------------------- hooks for runs and tests

    /** Adds an account; the first account made while nobody owns the stand-in camera gets it. */
    public synchronized String addAccount(String email, String name, String password) {
        if (findAccount(email) != null) {
            throw new IllegalArgumentException("account exists: " + email);
        }
        Account a = new Account(newId(), email, name, password);
        accounts.put(a.userId, a);
        String udid = StandInSettings.cameraUdid();
        if (!devices.containsKey(udid)) {
            Device d = new Device(udid, StandInSettings.cameraUid(), a.userId);
            d.displayName = CAMERA_NAME;
            d.fwVer = "deviceType=0,ota=1,cloud=1";
            d.credential = credential(StandInSettings.cameraPassword());
            devices.put(udid, d);
        }
        return a.userId;
    }

    /**
     * The stand-in camera registered to the account, as its owner's phone would add it (any earlier
     * owner loses it, with its shares).
     */
    public synchronized void giveCamera(String email) {
        String udid = StandInSettings.cameraUdid();
        Device old = devices.remove(udid);
        shares.removeIf(sh -> sh.udid.equals(udid));
        Device d = new Device(udid, StandInSettings.cameraUid(), need(findAccount(email), "no account " + email).userId);
        d.displayName = old != null ? old.displayName : CAMERA_NAME;
        d.fwVer = old != null ? old.fwVer : "deviceType=0,ota=1,cloud=1";
        d.credential = old != null ? old.credential : credential(StandInSettings.cameraPassword());
        devices.put(udid, d);
    }

    /**
     * The owner shares the stand-in camera with another account (permission as the app sends it), as
     * the owner's phone would; with accepted, the receiver has accepted it too. Returns the share's pk.
     */
    public synchronized String shareCamera(String ownerEmail, String toEmail, int permission, boolean accepted) {
        Device d = need(devices.get(StandInSettings.cameraUdid()), "no camera");
        Share sh = new Share(newId(), d.udid, need(findAccount(ownerEmail), "no account " + ownerEmail).userId,
                need(findAccount(toEmail), "no account " + toEmail).userId);
        sh.credential = d.credential;
        sh.name = d.displayName;
        sh.permission = permission;
        sh.status = accepted ? "accept" : "new";
        shares.add(sh);
        return sh.pk;
    }

    public synchronized boolean hasAccount(String email) {
        return findAccount(email) != null;
    }

    /** The shares held, each as "receiver e-mail: permission status", for a test to check. */
    public synchronized List<String> shares() {
        List<String> out = new ArrayList<>();
        for (Share s : shares) {
            out.add(accounts.get(s.receiverId).email + ": " + s.permission + " " + s.status);
        }
        return out;
    }

    /**
     * Plays the sign-in portal: a one-time code for the account (made, with an empty password and
     * the e-mail's local part as name, if it does not exist) that the app trades at
     * POST /hestia/api/v2/auth/oauth_token.
     */
    public synchronized String issueLoginCode(String email) {
        Account a = findAccount(email);
        String userId = a != null ? a.userId : addAccount(email, email.replaceAll("@.*", ""), "");
        String code = newId();
        loginCodes.put(code, userId);
        return code;
    }

    /** The account-deletion code that POST /api/v1/accounts/d/{email} "mailed", or null. */
    public synchronized String deletionCode(String email) {
        Account a = findAccount(email);
        return a == null ? null : a.deletionCode;
    }

    /** The account's name as stored, or null if there is no such account. */
    public synchronized String accountName(String email) {
        Account a = findAccount(email);
        return a == null ? null : a.name;
    }

    /** Milliseconds since the app's last call came in, so a test can wait until its calls are done. */
    public long millisSinceLastCall() {
        return System.currentTimeMillis() - lastCall;
    }

    /** Ends the life of every access token, so the app's next call gets 401 and refreshes. */
    public synchronized void expireAccessTokens() {
        for (Tokens t : byAccess.values()) {
            t.expiresAt = 0;
        }
    }

    /** Plays the stand-in camera after it scanned the app's pairing QR code (session id "s"). */
    public boolean completePairing(String sessionId) {
        return completePairing(sessionId, StandInSettings.cameraUdid(), StandInSettings.cameraPassword());
    }

    /** A camera registers its udid and password for a pairing session; false if no such session. */
    public synchronized boolean completePairing(String sessionId, String udid, String password) {
        Pairing p = pairings.get(sessionId);
        if (p == null) {
            return false;
        }
        p.udid = udid;
        p.credential = credential(password);
        return true;
    }

    /** Records a cloud event (as the camera's upload would) and returns its pk. */
    public synchronized String addEvent(String udid, long startMillis, int eventType, boolean archived) {
        Event e = new Event(newId(), udid, startMillis, eventType, archived, newId());
        events.add(e);
        return e.pk;
    }

    public String addEvent(String udid, long startMillis, int eventType) {
        return addEvent(udid, startMillis, eventType, false);
    }

    /** The pks of the cloud events the camera has (in the order they came). */
    public synchronized List<String> eventPks(String udid) {
        List<String> out = new ArrayList<>();
        for (Event e : events) {
            if (e.udid.equals(udid)) {
                out.add(e.pk);
            }
        }
        return out;
    }

    /**
     * Gives the camera a cloud-recording contract, as a paid order would (a test's own call: purchases
     * here always answer unpaid). Returns its pk.
     */
    public synchronized String addContract(String udid, String plan, int months, int eventDays) {
        JsonObject c = new JsonObject();
        c.addProperty("pk", newId());
        c.addProperty("plan", plan);
        c.addProperty("state", "ACTIVATE");
        c.addProperty("duration", months * 30);
        c.addProperty("event_duration", eventDays);
        c.addProperty("duration_type", "Regular");
        c.addProperty("description", "");
        java.time.LocalDate today = java.time.LocalDate.now();
        c.addProperty("created", today.toString());
        c.addProperty("expires", today.plusMonths(months).toString());
        JsonObject device = new JsonObject();
        device.addProperty("udid", udid);
        device.addProperty("nickname", devices.containsKey(udid) ? devices.get(udid).displayName : "");
        JsonArray list = new JsonArray();
        list.add(device);
        c.add("devices", list);
        contracts.add(c);
        return c.get("pk").getAsString();
    }

    /** The contract lapses: its state is no longer "ACTIVATE". */
    public synchronized void expireContract(String pk) {
        for (JsonObject c : contracts) {
            if (c.get("pk").getAsString().equals(pk)) {
                c.addProperty("state", "EXPIRED");
            }
        }
    }

    /** The purchase orders received, each as "path body", for a test to check. */
    public synchronized List<String> orders() {
        return new ArrayList<>(orders);
    }

    /** How many contracts the camera holds, for a test to check. */
    public synchronized int contractCount(String udid) {
        int n = 0;
        for (JsonObject c : contracts) {
            if (c.getAsJsonArray("devices").get(0).getAsJsonObject().get("udid").getAsString().equals(udid)) {
                n++;
            }
        }
        return n;
    }

    /** Publishes a firmware for GET /ota/GET/i/{company}/{deviceName}/{model}, and its file at url. */
    public synchronized void addFirmware(String company, String deviceName, String model, String version,
                                         String url, String summary) {
        // The served file is only the version's UTF-8 text, and file_checksum below is the hex of
        // Java's String.hashCode over company, deviceName, model and version joined together. It
        // is not a digest of those bytes. Nothing downloaded here is firmware data, and its size
        // and checksum can't be checked as a firmware image would be.
        byte[] file = version.getBytes(StandardCharsets.UTF_8);
        firmwareFiles.put(url.substring(url.lastIndexOf('/') + 1), file);
        JsonObject m = new JsonObject();
        m.addProperty("description", summary);
        m.addProperty("ios_version", version);
        m.addProperty("android_version", version);
        m.addProperty("version", version);
        m.addProperty("file_checksum", Integer.toHexString((company + deviceName + model + version).hashCode()));
        m.addProperty("summary", summary);
        m.addProperty("file_size", file.length);
        m.addProperty("url", url);
        firmware.put(company + "/" + deviceName + "/" + model, m);
    }

    /** The name the cloud lists the device under, or null when it lists no such device. */
    public synchronized String deviceName(String udid) {
        Device d = devices.get(udid);
        return d == null ? null : d.displayName;
    }

    /** How many times the app has written a device (its name, fwVer or credential). */
    public synchronized int deviceWrites() {
        return deviceWrites;
    }

    /** How many times the app has fetched a camera profile. */
    public synchronized int profileFetches() {
        return profileFetches;
    }

    /** The device password ("av") of the credential the cloud keeps for the device. */
    public synchronized String devicePassword(String udid) {
        return JsonParser.parseString(decode64(devices.get(udid).credential)).getAsJsonObject().get("av").getAsString();
    }

    /** One message the relay would hand to FCM: the app instance's token and the data keys. */
    public static final class PushDelivery {
        public final String token;
        public final Map<String, String> data;
        /** The customized payload the app registered for the uid (decoded), or null. */
        public final String customizedPayload;
        /** The alias the app registered for the uid, or null. */
        public final String alias;

        PushDelivery(String token, Map<String, String> data, String customizedPayload, String alias) {
            this.token = token;
            this.data = data;
            this.customizedPayload = customizedPayload;
            this.alias = alias;
        }
    }

    /** A camera event reaching the relay: one delivery per app instance mapped to the uid. */
    public synchronized List<PushDelivery> pushEvent(String uid, int eventType, long eventTime, String alert) {
        List<PushDelivery> out = new ArrayList<>();
        for (PushInstance instance : pushInstances.values()) {
            PushMapping m = instance.mappings.get(uid);
            if (m == null) {
                continue;
            }
            Map<String, String> data = new LinkedHashMap<>();
            data.put("uid", uid);
            data.put("alert", alert);
            data.put("event_type", String.valueOf(eventType));
            data.put("event_time", String.valueOf(eventTime));
            data.put("channel", "0");
            out.add(new PushDelivery(instance.token, data, m.payload, m.alias));
        }
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Request r = new Request(ex.getRequestMethod(), path, parseForm(ex.getRequestURI().getRawQuery()),
                    new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    ex.getRequestHeaders().getFirst("Authorization"));
            synchronized (this) {
                lastCall = System.currentTimeMillis();
                reply = route(r);
            }
        } catch (Fail f) {
            reply = f.reply;
        } catch (RuntimeException e) {
            reply = error(400, -1, String.valueOf(e.getMessage()));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.body == null) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    private Reply route(Request r) {
        String p = r.path;
        String m = r.method;
        // Open paths: sign-in, refresh, the push relay, pairing (its own checks) and event media.
        if (p.equals("/tpns")) {
            return pushRelay(r.query);
        }
        if (p.startsWith("/media/")) {
            return media(p.substring("/media/".length()));
        }
        if (m.equals("POST") && p.equals("/hestia/api/v2/auth/oauth_token")) {
            Map<String, String> form = r.form();
            grant(form, "authorization_code");
            String userId = loginCodes.remove(form.getOrDefault("code", ""));
            return ok(tokenJson(issue(need(userId, "invalid_grant"), false)));
        }
        if (m.equals("POST") && p.equals("/vsaas/api/v1/auth/oauth_token")) {
            Map<String, String> form = r.form();
            grant(form, "authorization_code");
            String userId = dmCodes.remove(form.getOrDefault("code", ""));
            return ok(tokenJson(issue(need(userId, "invalid_grant"), true)));
        }
        if (m.equals("POST") && (p.equals("/hestia/api/v2/auth/refresh_token") || p.equals("/vsaas/api/v1/auth/refresh_token"))) {
            Map<String, String> form = r.form();
            grant(form, "refresh_token");
            boolean vsaas = p.startsWith("/vsaas");
            Tokens old = byRefresh.get(form.getOrDefault("refresh_token", ""));
            if (old == null || old.vsaas != vsaas || !accounts.containsKey(old.userId)) {
                throw new Fail(400, -1, "invalid_grant");
            }
            byRefresh.remove(old.refresh);
            byAccess.remove(old.access);
            return ok(tokenJson(issue(old.userId, vsaas)));
        }
        if (m.equals("GET") && p.equals("/iris/api/v1/prevali/session")) {
            Tokens t = byAccess.get(r.query.getOrDefault("state", ""));
            if (t == null || t.vsaas || t.expiresAt < System.currentTimeMillis()) {
                throw new Fail(400, -8201, "invalid session state");
            }
            String sessionId = newId();
            pairings.put(sessionId, new Pairing());
            JsonObject result = new JsonObject();
            result.addProperty("sessionId", sessionId);
            return ok(wrap("result", result));
        }
        if (m.equals("GET") && p.startsWith("/iris/api/v1/session/")) {
            Pairing pairing = pairings.get(p.substring("/iris/api/v1/session/".length()));
            if (pairing == null || pairing.udid == null) {
                throw new Fail(404, -1, pairing == null ? "no such session" : "pending");
            }
            JsonObject secret = new JsonObject();
            secret.addProperty("credential", pairing.credential);
            secret.addProperty("udid", pairing.udid);
            return ok(wrap("result", wrap("secretData", secret)));
        }

        Account me = caller(r);
        if (m.equals("POST") && p.equals("/hestia/api/v2/auth/code")) {
            String code = newId();
            dmCodes.put(code, me.userId);
            JsonObject data = new JsonObject();
            data.addProperty("code", code);
            return ok(wrap("data", data));
        }
        if (p.equals("/hestia/api/v2/dm/account")) {
            if (m.equals("GET")) {
                return ok(accountJson(me));
            }
            if (m.equals("PUT")) {
                me.name = need(str(r.json(), "name"), "name required");
                return ok(accountJson(me));
            }
            if (m.equals("DELETE")) {
                if (!me.deletionConfirmed) {
                    throw new Fail(403, -1, "deletion not confirmed");
                }
                deleteAccount(me);
                return noContent();
            }
        }
        if (m.equals("PUT") && p.equals("/v1/accounts/password")) {
            JsonObject body = r.json();
            String login = str(body, "loginId");
            if (findAccount(login) != me) {
                throw new Fail(403, -1, "not your account");
            }
            if (!me.password.equals(str(body, "oldPassword"))) {
                throw new Fail(400, -1001, "wrong password");
            }
            me.password = need(str(body, "password"), "password required");
            return noContent();
        }
        if (p.startsWith("/api/v1/accounts/d/")) {
            if (findAccount(p.substring("/api/v1/accounts/d/".length())) != me) {
                throw new Fail(403, -1, "not your account");
            }
            if (m.equals("POST")) {
                me.deletionCode = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                return noContent();
            }
            if (m.equals("DELETE")) {
                String code = str(r.json(), "code");
                if (me.deletionCode == null || !me.deletionCode.equals(code)) {
                    throw new Fail(400, -1, "wrong code");
                }
                me.deletionConfirmed = true;
                return noContent();
            }
        }
        if (p.equals("/hestia/api/v2/dm/devices")) {
            if (m.equals("GET")) {
                JsonArray list = new JsonArray();
                for (Device d : devices.values()) {
                    if (d.ownerId.equals(me.userId)) {
                        list.add(deviceJson(d));
                    }
                }
                return ok(wrap("data", list));
            }
            if (m.equals("POST")) {
                JsonObject body = r.json();
                String udid = need(str(body, "udid"), "udid required");
                if (devices.containsKey(udid)) {
                    throw new Fail(400, -1, "Device already exists");
                }
                String uid = str(body, "uid");
                Device d = new Device(udid, uid != null ? uid : uid20(udid), me.userId);
                d.fwVer = orEmpty(str(body, "fwVer"));
                d.displayName = orEmpty(str(body, "displayName"));
                d.credential = orEmpty(str(body, "credential"));
                devices.put(udid, d);
                JsonObject data = new JsonObject();
                data.addProperty("dmToken", d.dmToken);
                return ok(wrap("data", data));
            }
        }
        if (p.startsWith("/hestia/api/v2/dm/devices/")) {
            Device d = ownDevice(me, p.substring("/hestia/api/v2/dm/devices/".length()));
            if (m.equals("PUT")) {
                deviceWrites++;
                JsonObject body = r.json();
                if (str(body, "fwVer") != null) {
                    d.fwVer = str(body, "fwVer");
                }
                if (str(body, "displayName") != null) {
                    d.displayName = str(body, "displayName");
                }
                if (str(body, "credential") != null) {
                    d.credential = str(body, "credential");
                }
                return ok(deviceJson(d));
            }
            if (m.equals("DELETE")) {
                devices.remove(d.udid);
                shares.removeIf(s -> s.udid.equals(d.udid));
                JsonObject data = new JsonObject();
                data.addProperty("udid", d.udid);
                return ok(data);
            }
        }
        if (p.equals("/hestia/api/v2/dm/share/device/receiver")) {
            if (m.equals("GET")) {
                JsonArray list = new JsonArray();
                for (Share s : shares) {
                    if (s.receiverId.equals(me.userId)) {
                        list.add(shareJson(s, false));
                    }
                }
                return ok(wrap("data", list));
            }
            if (m.equals("DELETE")) {
                String message = r.query.getOrDefault("message", "");
                if (!shares.removeIf(s -> s.receiverId.equals(me.userId) && (s.pk.equals(message) || s.udid.equals(message)))) {
                    throw new Fail(404, -1, "no such share");
                }
                return ok(new JsonObject());
            }
        }
        if (p.equals("/hestia/api/v2/dm/share/device/owner")) {
            if (m.equals("GET")) {
                JsonArray list = new JsonArray();
                for (Share s : shares) {
                    if (s.ownerId.equals(me.userId)) {
                        list.add(shareJson(s, true));
                    }
                }
                return ok(wrap("data", list));
            }
            if (m.equals("POST")) {
                JsonObject body = r.json();
                JsonObject content = body.has("content") && body.get("content").isJsonObject()
                        ? body.getAsJsonObject("content") : new JsonObject();
                Share s = share(me, need(str(body, "udid"), "udid required"), need(str(body, "to"), "to required"),
                        str(body, "credential"), str(content, "name"), integer(content, "permission"), true);
                return ok(shareJson(s, true));
            }
            if (m.equals("PUT")) {
                JsonObject body = r.json();
                String pk = str(body, "message");
                Share s = find(x -> x.ownerId.equals(me.userId) && x.pk.equals(pk));
                if (str(body, "credential") != null) {
                    s.credential = str(body, "credential");
                }
                if (body.has("permission")) {
                    s.permission = integer(body, "permission");
                }
                return ok(shareJson(s, true));
            }
            if (m.equals("DELETE")) {
                String message = r.query.getOrDefault("message", "");
                if (!shares.removeIf(s -> s.ownerId.equals(me.userId) && (s.pk.equals(message) || s.udid.equals(message)))) {
                    throw new Fail(404, -1, "no such share");
                }
                return ok(new JsonObject());
            }
        }
        if (m.equals("POST") && p.equals("/hestia/api/v2/dm/share/device")) {
            String pk = str(r.json(), "message");
            Share s = find(x -> x.receiverId.equals(me.userId) && x.pk.equals(pk));
            s.status = "accept";
            return ok(shareJson(s, false));
        }
        if (m.equals("GET") && p.startsWith("/api/v1/certificate/device/")) {
            JsonArray list = new JsonArray();
            catalogue.forEach(list::add);
            return ok(wrap("list", list));
        }
        if (m.equals("GET") && p.startsWith("/api/v1/certificate/profile/")) {
            profileFetches++;
            JsonObject profile = profiles.get(p.substring("/api/v1/certificate/profile/".length()));
            if (profile == null) {
                throw new Fail(404, -1, "no such profile");
            }
            return ok(profile);
        }
        if (m.equals("GET") && p.startsWith("/ota/GET/i/")) {
            JsonObject model = firmware.get(p.substring("/ota/GET/i/".length()));
            if (model == null) {
                JsonObject none = new JsonObject();
                none.addProperty("status", 501);
                return new Reply(501, none);
            }
            return ok(wrap("productmodel", model));
        }
        if (m.equals("POST") && (p.equals("/vsaas/api/v1/be") || p.equals("/vsaas_stream/api/v1/ask"))) {
            return graphQl(me, r.body);
        }
        if (m.equals("POST") && p.startsWith("/v1/purchase/")) {
            orders.add(p + " " + r.body);
        }
        if (m.equals("POST") && p.equals("/v1/purchase/google")) {
            visibleDevice(me, orEmpty(str(r.json(), "purpose")));
            // Billing here always answers unpaid: no order is made and no contract created.
            throw new Fail(402, -1, "payment not completed");
        }
        if (m.equals("POST") && p.equals("/v1/purchase/coupon")) {
            throw new Fail(403, -1, "coupon refused");
        }
        throw new Fail(404, -1, "no route " + m + " " + p);
    }

    // ---------------------------------------------------------------- GraphQL

    private Reply graphQl(Account me, String body) {
        GraphQl.Operation op = GraphQl.parse(body);
        JsonObject data = new JsonObject();
        JsonArray errors = new JsonArray();
        for (GraphQl.Field f : op.fields) {
            try {
                // Mutations are told apart by this fixed list of field names rather than by a
                // schema. A listed field in a query, an unlisted one in a mutation, or an unknown
                // field gets null and an error entry while the other fields still run. Standard
                // GraphQL validation would instead reject the whole document before running any
                // field.
                boolean mutation = f.name.matches("remove_event|deviceShare|updateDeviceSharing|deviceUnshare"
                        + "|acceptSharedDevice|rejectSharedDevice|removeSharedDevice");
                if (mutation != op.type.equals("mutation")) {
                    throw new IllegalArgumentException("Cannot query field " + f.name + " on " + op.type);
                }
                data.add(f.alias, field(me, f));
            } catch (Fail | IllegalArgumentException e) {
                data.add(f.alias, JsonNull.INSTANCE);
                JsonObject err = new JsonObject();
                err.addProperty("message", e.getMessage());
                JsonArray path = new JsonArray();
                path.add(f.alias);
                err.add("path", path);
                errors.add(err);
            }
        }
        JsonObject out = wrap("data", data);
        if (errors.size() > 0) {
            out.add("errors", errors);
            return new Reply(400, out);
        }
        return ok(out);
    }

    private JsonElement field(Account me, GraphQl.Field f) {
        switch (f.name) {
            case "get_binding_server":
                visibleDevice(me, orEmpty(f.arg("udid")));
                return new JsonPrimitive(baseUrl());
            case "get_device_list": {
                JsonArray list = new JsonArray();
                for (Device d : devices.values()) {
                    if (d.ownerId.equals(me.userId)) {
                        list.add(vsaasDeviceJson(d, me));
                    }
                }
                return list;
            }
            case "get_contract_list": {
                String udid = visibleDevice(me, orEmpty(f.arg("device"))).udid;
                // No purchase succeeds here: only a test's own addContract gives a device one.
                JsonArray list = new JsonArray();
                for (JsonObject c : contracts) {
                    if (c.getAsJsonArray("devices").get(0).getAsJsonObject().get("udid").getAsString().equals(udid)) {
                        list.add(c);
                    }
                }
                return list;
            }
            case "get_event_list": {
                Device d = ownDevice(me, orEmpty(f.arg("device")));
                String archived = f.arg("is_archieve");
                return eventList(d.udid, f, archived == null ? null : Boolean.valueOf(archived));
            }
            case "getSharedEvents":
                return eventList(sharedDevice(me, orEmpty(f.arg("device"))).udid, f, null);
            case "getEventDailyStatistics":
            case "getSharedEventDailyStatistics": {
                boolean shared = f.name.startsWith("getShared");
                List<String> udids = new ArrayList<>();
                for (Device d : devices.values()) {
                    if (shared ? isSharedTo(me, d.udid) : d.ownerId.equals(me.userId)) {
                        udids.add(d.udid);
                    }
                }
                return daily(udids, need(f.arg("from"), "from required"), need(f.arg("to"), "to required"));
            }
            case "ask_media":
                return askMedia(me, f);
            case "remove_event": {
                String pk = f.arg("pk");
                Event e = null;
                for (Event x : events) {
                    if (x.pk.equals(pk)) {
                        e = x;
                    }
                }
                if (e == null) {
                    throw new Fail(404, -1, "no such event");
                }
                ownDevice(me, e.udid);
                events.remove(e);
                return new JsonPrimitive(true);
            }
            case "deviceShare": {
                String to = f.arg("email") != null ? f.arg("email") : f.arg("phone");
                share(me, orEmpty(f.arg("device")), need(to, "email or phone required"), f.arg("credential"), null,
                        Integer.parseInt(need(f.arg("permission"), "permission required")), false);
                return new JsonPrimitive(true);
            }
            case "updateDeviceSharing": {
                String udid = orEmpty(f.arg("device"));
                String receiver = need(f.arg("receiver"), "receiver required");
                int permission = Integer.parseInt(need(f.arg("permission"), "permission required"));
                Share s = findOrNull(x -> x.ownerId.equals(me.userId) && x.udid.equals(udid)
                        && (x.pk.equals(receiver) || findAccount(receiver) == accounts.get(x.receiverId)));
                if (s == null) {
                    share(me, udid, receiver, f.arg("credential"), null, permission, false);
                } else {
                    if (f.arg("credential") != null) {
                        s.credential = f.arg("credential");
                    }
                    s.permission = permission;
                }
                return new JsonPrimitive(true);
            }
            case "deviceUnshare": {
                String udid = orEmpty(f.arg("device"));
                String account = orEmpty(f.arg("account"));
                if (!shares.removeIf(x -> x.ownerId.equals(me.userId) && x.udid.equals(udid)
                        && (x.pk.equals(account) || findAccount(account) == accounts.get(x.receiverId)))) {
                    throw new Fail(404, -1, "no such share");
                }
                return new JsonPrimitive(true);
            }
            case "acceptSharedDevice": {
                String udid = orEmpty(f.arg("device"));
                find(x -> x.receiverId.equals(me.userId) && x.udid.equals(udid)).status = "accept";
                return new JsonPrimitive(true);
            }
            case "rejectSharedDevice":
            case "removeSharedDevice": {
                String udid = orEmpty(f.arg("device"));
                shares.remove(find(x -> x.receiverId.equals(me.userId) && x.udid.equals(udid)));
                return new JsonPrimitive(true);
            }
            default:
                throw new IllegalArgumentException("Cannot query field " + f.name);
        }
    }

    private JsonArray eventList(String udid, GraphQl.Field f, Boolean archived) {
        long start = Long.parseLong(need(f.arg("start_time"), "start_time required"));
        long end = Long.parseLong(need(f.arg("end_time"), "end_time required"));
        List<Event> found = new ArrayList<>();
        for (Event e : events) {
            if (e.udid.equals(udid) && e.start >= start && e.start < end && (archived == null || e.archived == archived)) {
                found.add(e);
            }
        }
        found.sort((a, b) -> Long.compare(a.start, b.start));
        JsonArray list = new JsonArray();
        for (Event e : found) {
            JsonObject o = new JsonObject();
            o.addProperty("pk", e.pk);
            o.addProperty("device", e.udid);
            o.addProperty("is_archieve", e.archived);
            o.addProperty("start_time_ts", String.valueOf(e.start));
            o.addProperty("event_type", e.type);
            o.addProperty("event_id", e.type);
            list.add(o);
        }
        return list;
    }

    /** Event counts per day (the JVM's time zone, as the app's calendar) and device, from..to inclusive. */
    private JsonArray daily(List<String> udids, String from, String to) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        TreeMap<String, Integer> counts = new TreeMap<>();
        for (Event e : events) {
            String date = day.format(e.start);
            if (udids.contains(e.udid) && date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                counts.merge(date + "\n" + e.udid, 1, Integer::sum);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            String[] key = c.getKey().split("\n");
            JsonObject o = new JsonObject();
            o.addProperty("date", key[0]);
            o.addProperty("device", key[1]);
            o.addProperty("count", c.getValue());
            list.add(o);
        }
        return list;
    }

    private JsonObject askMedia(Account me, GraphQl.Field f) {
        String udid = visibleDevice(me, orEmpty(f.arg("device"))).udid;
        long time = Long.parseLong(need(f.arg("timestamp"), "timestamp required"));
        Event hit = null;
        for (Event e : events) {
            if (e.udid.equals(udid) && time >= e.start && time < e.start + Event.LENGTH_SECONDS * 1000L
                    && (hit == null || e.start == time)) {
                hit = e;
            }
        }
        JsonObject media = new JsonObject();
        if (hit == null) {
            media.addProperty("code", 1);
            media.addProperty("ret", "NO_MEDIA");
            media.addProperty("url", "");
        } else {
            boolean icon = "ASK_ICON".equals(f.arg("mode"));
            media.addProperty("code", 0);
            media.addProperty("ret", "OK");
            media.addProperty("url", baseUrl() + "media/" + hit.mediaKey + (icon ? ".png" : ".krf"));
        }
        return media;
    }

    private Reply media(String name) {
        if (firmwareFiles.containsKey(name)) {
            return new Reply(200, "application/octet-stream", firmwareFiles.get(name));
        }
        if (name.startsWith("model/") && name.endsWith(".png")) {
            String certKey = name.substring("model/".length(), name.length() - 4);
            if (profiles.containsKey(certKey)) {
                return new Reply(200, "image/png", Media.thumbnail(certKey, 0));
            }
        }
        for (Event e : events) {
            if (name.equals(e.mediaKey + ".png")) {
                return new Reply(200, "image/png", Media.thumbnail(e.pk, e.type));
            }
            if (name.equals(e.mediaKey + ".krf")) {
                return new Reply(200, "application/octet-stream", Media.clip(e.udid, e.start, Event.LENGTH_SECONDS));
            }
        }
        throw new Fail(404, -1, "no such media");
    }

    // ---------------------------------------------------------------- push relay

    private Reply pushRelay(Map<String, String> q) {
        String cmd = q.getOrDefault("cmd", "");
        String key = need(q.get("appid"), "appid required") + "/" + need(q.get("udid"), "udid required");
        if (cmd.equals("client")) {
            PushInstance instance = pushInstances.computeIfAbsent(key, k -> new PushInstance());
            instance.os = need(q.get("os"), "os required");
            instance.token = need(q.get("token"), "token required");
            instance.lang = q.get("lang");
            instance.model = q.get("model");
            return relayReply(200, "ok");
        }
        PushInstance instance = pushInstances.get(key);
        if (instance == null) {
            return relayReply(400, "client not registered");
        }
        switch (cmd) {
            case "mapping": {
                PushMapping m = new PushMapping();
                m.alias = q.get("alias");
                m.payload = q.get("customized_payload") == null ? null : decode64(q.get("customized_payload"));
                m.url = q.get("url");
                instance.mappings.put(need(q.get("uid"), "uid required"), m);
                return relayReply(200, "ok");
            }
            case "rm_mapping":
                instance.mappings.remove(need(q.get("uid"), "uid required"));
                return relayReply(200, "ok");
            case "mapsync": {
                JsonArray list = JsonParser.parseString(decode64(need(q.get("map"), "map required"))).getAsJsonArray();
                instance.mappings.clear();
                for (JsonElement item : list) {
                    JsonObject o = item.getAsJsonObject();
                    if (str(o, "uid") == null) {
                        continue;
                    }
                    PushMapping m = new PushMapping();
                    m.alias = str(o, "alias");
                    m.payload = str(o, "customized_payload") == null ? null : decode64(str(o, "customized_payload"));
                    instance.mappings.put(str(o, "uid"), m);
                }
                return relayReply(200, "ok");
            }
            default:
                return relayReply(400, "unknown cmd " + cmd);
        }
    }

    /** The relay's reply; the app's receiver counts a body containing "200" as success. */
    private static Reply relayReply(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.addProperty("message", message);
        return new Reply(status, o);
    }

    // ---------------------------------------------------------------- state helpers

    private Account caller(Request r) {
        String auth = r.authorization == null ? "" : r.authorization;
        Tokens t = auth.startsWith("Bearer ") ? byAccess.get(auth.substring(7).trim()) : null;
        if (t == null || t.expiresAt < System.currentTimeMillis() || !accounts.containsKey(t.userId)) {
            throw new Fail(401, 401, "invalid or expired token");
        }
        return accounts.get(t.userId);
    }

    private Tokens issue(String userId, boolean vsaas) {
        Tokens t = new Tokens(newId() + newId(), newId() + newId(), userId, vsaas);
        t.expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000L;
        byAccess.put(t.access, t);
        byRefresh.put(t.refresh, t);
        return t;
    }

    private Account findAccount(String login) {
        for (Account a : accounts.values()) {
            if (a.userId.equals(login) || a.email.equalsIgnoreCase(login) || (!a.phone.isEmpty() && a.phone.equals(login))) {
                return a;
            }
        }
        return null;
    }

    private void deleteAccount(Account a) {
        devices.values().removeIf(d -> d.ownerId.equals(a.userId));
        shares.removeIf(s -> s.ownerId.equals(a.userId) || s.receiverId.equals(a.userId));
        byAccess.values().removeIf(t -> t.userId.equals(a.userId));
        byRefresh.values().removeIf(t -> t.userId.equals(a.userId));
        accounts.remove(a.userId);
    }

    private Device ownDevice(Account me, String udid) {
        Device d = devices.get(udid);
        if (d == null || !d.ownerId.equals(me.userId)) {
            throw new Fail(404, -1, "no such device");
        }
        return d;
    }

    private boolean isSharedTo(Account me, String udid) {
        return findOrNull(s -> s.receiverId.equals(me.userId) && s.udid.equals(udid) && s.status.equals("accept")) != null;
    }

    private Device sharedDevice(Account me, String udid) {
        Device d = devices.get(udid);
        if (d == null || !isSharedTo(me, udid)) {
            throw new Fail(404, -1, "no such shared device");
        }
        return d;
    }

    private Device visibleDevice(Account me, String udid) {
        Device d = devices.get(udid);
        return d != null && d.ownerId.equals(me.userId) ? d : sharedDevice(me, udid);
    }

    /** Shares the owner's device with an account; an existing share is updated or refused (-3007). */
    private Share share(Account owner, String udid, String to, String credential, String name, int permission,
                        boolean refuseExisting) {
        Device d = ownDevice(owner, udid);
        Account receiver = findAccount(to);
        if (receiver == null) {
            throw new Fail(404, -1, "no such account");
        }
        if (receiver == owner) {
            throw new Fail(400, -1, "cannot share with yourself");
        }
        Share s = findOrNull(x -> x.udid.equals(udid) && x.receiverId.equals(receiver.userId));
        if (s != null && refuseExisting) {
            throw new Fail(400, -3007, "device already shared");
        }
        if (s == null) {
            s = new Share(newId(), udid, owner.userId, receiver.userId);
            s.name = d.displayName;
            shares.add(s);
        }
        s.credential = credential != null ? credential : d.credential;
        if (name != null) {
            s.name = name;
        }
        s.permission = permission;
        return s;
    }

    private interface ShareTest {
        boolean test(Share s);
    }

    private Share findOrNull(ShareTest test) {
        for (Share s : shares) {
            if (test.test(s)) {
                return s;
            }
        }
        return null;
    }

    private Share find(ShareTest test) {
        Share s = findOrNull(test);
        if (s == null) {
            throw new Fail(404, -1, "no such share");
        }
        return s;
    }

    private void addCameraProfile() {
        String certKey = StandInSettings.cameraCertKey();
        String icon = baseUrl() + "media/model/" + certKey + ".png";
        JsonObject description = new JsonObject();
        description.add("audio", flagList(false, "G711A"));
        description.addProperty("certkey", certKey);
        description.addProperty("icon_url", icon);
        description.add("liveview", flagList(true, "ptz", "listener", "speak", "two_way_voice", "sd_event", "cloud_event"));
        description.addProperty("model", CAMERA_MODEL);
        description.add("pairing_mode", flagList(true, "qrcode", "ap", "iris"));
        JsonObject settings = new JsonObject();
        settings.add("group1", flagList(true, "set_night_vision", "set_video_mode", "set_stream_ctrl",
                "set_pilot_lamp", "set_motion_detect", "set_intelligent_detect", "set_human_detection",
                "set_motion_tracking"));
        settings.add("group2", flagList(true, "set_name", "set_password", "set_wifi",
                "set_timezone", "set_time", "set_summer_time", "set_sleep", "set_sd_info", "set_ota_info",
                "set_cloud_setting", "reset"));
        settings.add("group3", flagList(true, "delete"));
        settings.add("group4", flagList(true, "set_motion_detect", "set_humanoid_detect", "set_pet_detect",
                "set_cry_detect", "set_fall_detect"));
        settings.add("group5", flagList(true, "set_object_trace", "set_human_trace", "set_audio_trace"));
        description.add("settings", settings);
        description.addProperty("sub_type", "ptz_cam");
        description.addProperty("type", "ipcam");
        description.addProperty("vendor", CAMERA_VENDOR);
        description.add("video", flagList(false, "H264"));
        JsonObject profile = new JsonObject();
        profile.add("description", description);
        profile.addProperty("fw_ver", CAMERA_PROFILE_VERSION);
        profile.addProperty("thumbnail", icon);
        profiles.put(certKey, profile);

        JsonObject detail = new JsonObject();
        detail.addProperty("certkey", certKey);
        detail.addProperty("fw_ver", CAMERA_PROFILE_VERSION);
        detail.addProperty("icon_url", icon);
        detail.addProperty("model_name_cn", CAMERA_NAME);
        detail.addProperty("model_name_tw", CAMERA_NAME);
        detail.addProperty("model_name_us", CAMERA_NAME);
        detail.addProperty("sub_type", "ptz_cam");
        detail.addProperty("type", "ipcam");
        catalogue.add(detail);
    }

    // ---------------------------------------------------------------- JSON

    private static JsonArray flagList(boolean objects, String... values) {
        JsonArray list = new JsonArray();
        for (String v : values) {
            if (objects) {
                JsonObject o = new JsonObject();
                o.addProperty("flag", v);
                list.add(o);
            } else {
                list.add(v);
            }
        }
        return list;
    }

    private static JsonObject tokenJson(Tokens t) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t.access);
        o.addProperty("refresh_token", t.refresh);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", TOKEN_SECONDS);
        o.addProperty("scope", "email");
        return o;
    }

    private static JsonObject accountJson(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("username", a.name);
        o.addProperty("email", a.email);
        o.addProperty("userId", a.userId);
        o.addProperty("phone", a.phone);
        return o;
    }

    private static JsonObject deviceJson(Device d) {
        JsonObject o = new JsonObject();
        o.addProperty("created", d.created);
        o.addProperty("account_id", d.ownerId);
        o.addProperty("udid", d.udid);
        o.addProperty("displayName", d.displayName);
        o.addProperty("iotcChannel", 0);
        o.addProperty("thumbnail", "");
        o.addProperty("fwVer", d.fwVer);
        o.addProperty("dmToken", d.dmToken);
        o.addProperty("credential", d.credential);
        o.addProperty("state", 1);
        o.addProperty("type", "owner");
        o.addProperty("owner", d.ownerId);
        o.addProperty("realm", REALM);
        return o;
    }

    private JsonObject vsaasDeviceJson(Device d, Account owner) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", d.uid);
        o.addProperty("udid", d.udid);
        o.addProperty("credential", d.credential);
        o.addProperty("nickname", d.displayName);
        o.addProperty("account", owner.email);
        o.addProperty("vendor", CAMERA_VENDOR);
        o.addProperty("fw_ver", d.fwVer);
        o.addProperty("st", d.dmToken);
        JsonArray shareTo = new JsonArray();
        for (Share s : shares) {
            if (s.udid.equals(d.udid)) {
                Account r = accounts.get(s.receiverId);
                JsonObject t = new JsonObject();
                t.addProperty("account", r.userId);
                t.addProperty("name", r.name);
                t.addProperty("email", r.email);
                t.addProperty("phone", r.phone);
                t.addProperty("state", s.status);
                t.addProperty("credential", s.credential);
                t.addProperty("permission", s.permission);
                shareTo.add(t);
            }
        }
        o.add("shareTo", shareTo);
        return o;
    }

    /** A share as its owner (other side = receiver) or its receiver (other side = owner) sees it. */
    private JsonObject shareJson(Share s, boolean ownerView) {
        Account other = accounts.get(ownerView ? s.receiverId : s.ownerId);
        JsonObject content = new JsonObject();
        content.addProperty("credential", s.credential);
        content.addProperty("udid", s.udid);
        content.addProperty("name", s.name);
        content.addProperty("permission", s.permission);
        JsonObject o = new JsonObject();
        o.addProperty("pk", s.pk);
        o.addProperty("other_side", other.email.isEmpty() ? other.phone : other.email);
        o.addProperty("other_side_name", other.name);
        o.addProperty("status", s.status);
        o.addProperty("msg", "");
        o.add("content", content);
        o.addProperty("type", "device");
        return o;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int integer(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? 0 : Integer.parseInt(s);
    }

    /** The camera credential as the app builds it: Base64 (no wrap) of {av, ak, identity, authType}. */
    private static String credential(String password) {
        JsonObject o = new JsonObject();
        o.addProperty("av", password);
        o.addProperty("ak", StandInCamera.AUTH_KEY);
        o.addProperty("identity", "vsaas");
        o.addProperty("authType", "authPass");
        return Base64.getEncoder().encodeToString(o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String decode64(String text) {
        // A query decoder turns the '+' of unescaped Base64 into a space.
        return new String(Base64.getDecoder().decode(text.replace(' ', '+')), StandardCharsets.UTF_8);
    }

    private static String uid20(String udid) {
        return udid.length() <= 20 ? udid : udid.substring(20);
    }

    private static void grant(Map<String, String> form, String type) {
        if (!type.equals(form.get("grant_type"))) {
            throw new Fail(400, -1, "unsupported_grant_type");
        }
    }

    private static <T> T need(T value, String message) {
        if (value == null || "".equals(value)) {
            throw new Fail(400, -1, message);
        }
        return value;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply noContent() {
        return new Reply(204, "application/json", null);
    }

    private static Reply error(int status, int code, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("code", code);
        err.addProperty("message", message);
        return new Reply(status, wrap("error", err));
    }

    // ---------------------------------------------------------------- records

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply(int status, JsonElement json) {
            this(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Ends a request early with its reply. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Reply reply;

        Fail(int status, int code, String message) {
            super(message, null, false, false);
            this.reply = error(status, code, message);
        }
    }

    private static final class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final String body;
        final String authorization;

        Request(String method, String path, Map<String, String> query, String body, String authorization) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.authorization = authorization;
        }

        Map<String, String> form() {
            return parseForm(body);
        }

        JsonObject json() {
            JsonElement e = body.isBlank() ? null : JsonParser.parseString(body);
            if (e == null || !e.isJsonObject()) {
                throw new Fail(400, -1, "JSON object expected");
            }
            return e.getAsJsonObject();
        }
    }

    private static final class Account {
        final String userId;
        final String email;
        final String phone = "";
        String name;
        String password;
        String deletionCode;
        boolean deletionConfirmed;

        Account(String userId, String email, String name, String password) {
            this.userId = userId;
            this.email = email;
            this.name = name;
            this.password = password;
        }
    }

    private static final class Tokens {
        final String access;
        final String refresh;
        final String userId;
        final boolean vsaas;
        long expiresAt;

        Tokens(String access, String refresh, String userId, boolean vsaas) {
            this.access = access;
            this.refresh = refresh;
            this.userId = userId;
            this.vsaas = vsaas;
        }
    }

    private static final class Device {
        final String udid;
        final String uid;
        final String ownerId;
        final String created = Instant.now().toString();
        final String dmToken = newId();
        String displayName = "";
        String fwVer = "";
        String credential = "";

        Device(String udid, String uid, String ownerId) {
            this.udid = udid;
            this.uid = uid;
            this.ownerId = ownerId;
        }
    }

    private static final class Share {
        final String pk;
        final String udid;
        final String ownerId;
        final String receiverId;
        String credential;
        String name;
        int permission;
        String status = "new";

        Share(String pk, String udid, String ownerId, String receiverId) {
            this.pk = pk;
            this.udid = udid;
            this.ownerId = ownerId;
            this.receiverId = receiverId;
        }
    }

    private static final class Event {
        static final int LENGTH_SECONDS = 60;
        final String pk;
        final String udid;
        final long start;
        final int type;
        final boolean archived;
        final String mediaKey;

        Event(String pk, String udid, long start, int type, boolean archived, String mediaKey) {
            this.pk = pk;
            this.udid = udid;
            this.start = start;
            this.type = type;
            this.archived = archived;
            this.mediaKey = mediaKey;
        }
    }

    private static final class Pairing {
        String udid;
        String credential;
    }

    private static final class PushInstance {
        String os;
        String token;
        String lang;
        String model;
        final Map<String, PushMapping> mappings = new LinkedHashMap<>();
    }

    private static final class PushMapping {
        String alias;
        String payload;
        String url;
    }
}
