/*
 * A small stand-in for the two outside servers the SDK talks to: the "LY server"
 * (login token, real-name and play-time endpoints) and the analytics "tracking server"
 * (event upload, device id, thinking-data sync). It keeps what it is sent in memory and
 * answers from it. Used by the example and the tests on this machine only.
 */
package com.ly.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {
    public final List<JSONObject> trackRequests = new CopyOnWriteArrayList<>();
    public final List<JSONObject> trackEvents = new CopyOnWriteArrayList<>();
    public final List<JSONObject> thinkingEvents = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> timeReports = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> realNameReports = new CopyOnWriteArrayList<>();

    private final int requestedPort;
    /** The app key that every sign is checked with; a test may change it. */
    public volatile String appKey;
    private final Map<String, Integer> userIds = new ConcurrentHashMap<>();
    private final AtomicInteger nextUserId = new AtomicInteger(10001);
    private final Map<String, RealName> realNames = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** What is kept for a real-named user. */
    private record RealName(String name, String idCard, String birthday, int age) {}

    public StubServer(int port, String appKey) {
        this.requestedPort = port;
        this.appKey = appKey;
    }

    public synchronized StubServer start() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + requestedPort, e);
        }
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int getPort() { return server != null ? server.getAddress().getPort() : requestedPort; }

    public String getUrl() { return "http://127.0.0.1:" + getPort(); }

    public synchronized void stop() {
        if (server != null) { server.stop(0); server = null; }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18321;
        String key = args.length > 1 ? args[1] : "ly_demo_app_key";
        StubServer s = new StubServer(port, key).start();
        System.out.println(s.getUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject answer;
            switch (path) {
                case "/track/sdk/client/stat": answer = trackStat(body); break;
                case "/track/sdk/client/sbxx": answer = sbxx(body); break;
                case "/ta/sync": answer = taSync(body); break;
                case "/user/getToken": case "/realName/realNameRegister": case "/realName/realNameInfo":
                case "/realName/realNameReport": case "/realName/timeReport":
                    answer = ly(path, parseForm(body)); break;
                default: answer = null;
            }
            if (answer == null) send(ex, 404, new JSONObject().put("code", 404).put("msg", "not found"));
            else send(ex, 200, answer);
        } catch (Exception e) {
            try { send(ex, 500, new JSONObject().put("code", 500).put("msg", String.valueOf(e))); }
            catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    // ---------------------------------------------------------------- tracking server

    private JSONObject trackStat(String body) throws JSONException {
        JSONObject req;
        JSONArray list;
        try {
            req = new JSONObject(body);
            list = req.getJSONArray("dataList");
        } catch (JSONException e) {
            return new JSONObject().put("code", 400).put("msg", "bad body");
        }
        trackRequests.add(req);
        JSONObject pub = req.optJSONObject("behaviorPublic");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) continue;
            JSONObject copy = new JSONObject(item.toString());
            if (pub != null) copy.put("behaviorPublic", pub);
            trackEvents.add(copy);
        }
        return new JSONObject().put("code", 200).put("msg", "ok");
    }

    private JSONObject sbxx(String body) throws JSONException {
        String androidId;
        try { androidId = new JSONObject(body).optString("androidId", ""); }
        catch (JSONException e) { return new JSONObject().put("code", 400).put("msg", "bad body"); }
        return new JSONObject().put("code", 200)
                .put("data", new JSONObject().put("sbxx", "sbxx_" + md5(androidId).substring(0, 16)));
    }

    private JSONObject taSync(String body) throws JSONException {
        try {
            JSONArray data = new JSONObject(body).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item != null) thinkingEvents.add(item);
            }
        } catch (JSONException e) {
            return new JSONObject().put("code", 400).put("msg", "bad body");
        }
        return new JSONObject().put("code", 0);
    }

    // ---------------------------------------------------------------- LY server

    private JSONObject ly(String path, Map<String, String> p) throws JSONException {
        if (!signOk(p)) return fail("sign error");
        String userId = p.getOrDefault("userId", "");
        switch (path) {
            case "/user/getToken": {
                String cuid;
                try { cuid = new JSONObject(p.getOrDefault("extension", "")).optString("channelUserId", ""); }
                catch (JSONException e) { cuid = ""; }
                if (cuid.isEmpty()) return fail("missing channelUserId");
                int id = userIds.computeIfAbsent(cuid, k -> nextUserId.getAndIncrement());
                byte[] tok = new byte[16];
                random.nextBytes(tok);
                return ok().put("data", new JSONObject().put("userId", id).put("sdkUserId", cuid)
                        .put("username", "ly_" + id).put("token", hex(tok)).put("adId", "ad_" + cuid));
            }
            case "/realName/realNameRegister": {
                String idCard = p.getOrDefault("idCard", "");
                LocalDate birth = idCard.length() == 18 ? parseDate(idCard.substring(6, 14), "uuuuMMdd") : null;
                if (birth == null || birth.isAfter(LocalDate.now())) return fail("invalid idCard");
                realNames.put(userId, new RealName(p.getOrDefault("name", ""), idCard,
                        birth.toString(), Period.between(birth, LocalDate.now()).getYears()));
                return ok();
            }
            case "/realName/realNameInfo":
                return ok().put("data", realNameData(userId));
            case "/realName/realNameReport": {
                realNameReports.add(p);
                String bd = p.getOrDefault("birthday", "");
                LocalDate birth = bd.isEmpty() ? null : parseDate(bd, "uuuu-MM-dd");
                int age = 0;
                if (birth != null) age = Math.max(0, Period.between(birth, LocalDate.now()).getYears());
                else try { age = Integer.parseInt(p.getOrDefault("channelAge", "").trim()); } catch (NumberFormatException ignored) { }
                realNames.put(userId, new RealName("", p.getOrDefault("channelRealNameId", ""),
                        birth != null ? birth.toString() : "", age));
                return ok().put("data", realNameData(userId));
            }
            case "/realName/timeReport":
                timeReports.add(p);
                return ok();
            default:
                return null;
        }
    }

    private JSONObject realNameData(String userId) throws JSONException {
        RealName rn = realNames.get(userId);
        JSONObject info = new JSONObject();
        boolean minor = false;
        if (rn == null) {
            info.put("realName", false).put("realNameType", -1).put("age", 0);
        } else {
            int age = rn.age();
            minor = age < 18;
            info.put("realName", true).put("realNameId", mask(rn.idCard()))
                    .put("realNameType", age < 8 ? 1 : age < 16 ? 2 : age < 18 ? 3 : 4)
                    .put("age", age).put("birthday", rn.birthday());
        }
        JSONObject anti = new JSONObject().put("antiAddictType", minor ? 1 : 0)
                .put("antiAddictDesc", minor ? "minor: play time is limited" : "adult: no limit");
        return new JSONObject().put("realNameInfo", info).put("antiAddictInfo", anti);
    }

    private boolean signOk(Map<String, String> p) {
        String sign = p.get("sign");
        if (sign == null) return false;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet())
            if (!e.getKey().equals("sign")) sb.append(e.getKey()).append('=').append(e.getValue());
        return md5(sb.append(appKey).toString()).equalsIgnoreCase(sign);
    }

    private static JSONObject ok() throws JSONException { return new JSONObject().put("state", 1); }

    private static JSONObject fail(String msg) throws JSONException {
        return new JSONObject().put("state", 0).put("msg", msg);
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, String> parseForm(String body) {
        Map<String, String> m = new TreeMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static LocalDate parseDate(String s, String pattern) {
        try {
            return LocalDate.parse(s, DateTimeFormatter.ofPattern(pattern).withResolverStyle(ResolverStyle.STRICT));
        } catch (Exception e) {
            return null;
        }
    }

    private static String mask(String idCard) {
        if (idCard == null || idCard.length() < 10) return idCard == null ? "" : idCard;
        return idCard.substring(0, 6) + "********" + idCard.substring(idCard.length() - 4);
    }

    static String md5(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
