/*
 * Stand-in for the app's three HTTP hosts (HostConfig.appUrl -> /ljh, apiUrl -> /gk, guapiUrl -> /front)
 * and its object storage, a server that can't be had. One small JDK HttpServer on 127.0.0.1 answers
 * the ApiService endpoints only, keeps its state in memory and computes every answer from the request
 * and that state, in the app's ObjModeBean shape {"code","msg","data"}. Read-only reference data comes
 * from /stubserver/data.json. Payments, VIP, admin and review results are set only by the Java calls
 * below (markPaid, setVip, setAdmin, setSellRight, ...), never by anything the app can send.
 * The app is pointed here with the system property ljh.server (read in HostConfig).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class StubServer {

    /** Access a route needs: none, a known token (guest or user), a logged-in user. */
    private static final int OPEN = 0, KNOWN = 1, USER = 2;
    /** An SMS code stays valid this long. */
    public static final long SMS_VALID_MS = 5 * 60 * 1000L;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final int requestedPort;
    private HttpServer server;
    private java.util.concurrent.ExecutorService executor;
    private final Random random = new Random();
    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private int seq = 1000;

    // ---- state ----
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();      // userId -> user
    private final Map<String, String> tokens = new HashMap<>();                         // token -> userId
    private final Map<String, String[]> smsCodes = new HashMap<>();                     // mobile -> {code, sentAt}
    private final Map<String, String> wechatCodes = new HashMap<>();                    // WeChat auth code -> account
    private final Map<String, Map<String, Object>> addresses = new LinkedHashMap<>();  // addrno -> address
    private final Map<String, Map<String, Object>> blogs = new LinkedHashMap<>();      // id -> post
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final Map<String, Set<String>> follows = new HashMap<>();                   // userId -> followed userIds
    private final Map<String, Map<String, Object>> goods = new LinkedHashMap<>();      // id -> goods (+status)
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();     // id -> order
    private final Map<String, Map<String, Object>> payments = new LinkedHashMap<>();   // outTradeNo -> payment
    private final Map<String, Map<String, Object>> certs = new HashMap<>();             // userId -> AuthInfoBean
    private final Map<String, Map<String, Object>> extCerts = new HashMap<>();          // userId+"/"+type -> OptionalInfoBean
    private final List<Map<String, Object>> bills = new ArrayList<>();
    private final Map<String, Set<String>> readNotices = new HashMap<>();               // userId -> noticeIds
    private final Map<String, Set<String>> likedNotices = new HashMap<>();              // userId -> noticeIds
    private final Map<String, Integer> noticeReads = new HashMap<>();
    private final Map<String, Map<String, Object>> checkRecords = new LinkedHashMap<>();
    private final List<Map<String, Object>> queryRecords = new ArrayList<>();
    private final List<Map<String, Object>> clicks = new ArrayList<>();
    private final List<Map<String, Object>> applications = new ArrayList<>();
    private final Map<String, Map<String, Object>> topOrders = new LinkedHashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private Map<String, Object> releasedVersion;                                       // android_version put up by releaseVersion

    public StubServer() {
        this(0);
    }

    public StubServer(int port) {
        this.requestedPort = port;
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json");
        if (in == null) throw new IllegalStateException("/stubserver/data.json not on the class path");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        registerRoutes();
    }

    // ======================================================================= Java API

    public synchronized StubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The server's address, e.g. http://127.0.0.1:PORT (the value for -Dljh.server). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last SMS code "sent" to a mobile number (login or real-name check), or null. */
    public synchronized String smsCode(String mobile) {
        String[] sent = smsCodes.get(mobile);
        return sent == null ? null : sent[0];
    }

    /** Ages the last SMS code sent to a mobile number past its validity, so using it is refused as expired. */
    public synchronized void expireSmsCode(String mobile) {
        String[] sent = smsCodes.get(mobile);
        if (sent != null) sent[1] = String.valueOf(System.currentTimeMillis() - SMS_VALID_MS - 1);
    }

    /** Puts a new app version up (sys param android_version: val the version code, des its package under /oss/apk/). */
    public synchronized void releaseVersion(int versionCode) {
        String name = "apk/ljh-" + versionCode + ".apk";
        objects.put(name, ("ljh " + versionCode).getBytes(StandardCharsets.UTF_8));
        releasedVersion = obj("val", String.valueOf(versionCode), "des", url() + "/oss/" + name);
    }

    /** Copies of the payments of one kind ("vip", "meeting", "goods", ...), paid or not. */
    public synchronized List<Map<String, Object>> payments(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> pay : payments.values()) if (kind.equals(pay.get("kind"))) out.add(new LinkedHashMap<>(pay));
        return out;
    }

    /** Marks a payment paid, by outTradeNo or by the order id it pays for; false when none is pending. */
    public synchronized boolean markPaid(String orderNo) {
        for (Map<String, Object> pay : payments.values()) {
            if ((orderNo.equals(pay.get("outTradeNo")) || orderNo.equals(pay.get("orderId"))) && !"1".equals(pay.get("paid"))) {
                pay.put("paid", "1");
                pay.put("payTime", now());
                applyPayment(pay);
                return true;
            }
        }
        return false;
    }

    /** Adds months of VIP to a user (months &lt;= 0 makes the VIP permanent). */
    public synchronized void setVip(String userId, int months) {
        addVip(user(userId), months);
    }

    /** Whether a user's VIP is in force now. */
    public synchronized boolean isVip(String userId) {
        return isVip(user(userId));
    }

    /** The gift delivery address a user sent (life-time VIP gift), or null. */
    public synchronized String giftAddress(String userId) {
        return (String) user(userId).get("giftAddress");
    }

    /** The share link a user's personal QR was generated from, or null. */
    public synchronized String qrcodeLink(String userId) {
        return (String) user(userId).get("qrcodeLink");
    }

    /** Adds a shipping address for a user in a district of the reference data; returns its addrno. */
    public synchronized String addAddress(String userId, String recipients, String mobile, String did, String addr) {
        String[] owners = districtOwners(did);
        String addrno = next();
        addresses.put(addrno, obj("addrno", addrno, "userseq", userId, "defaultaddr", "0", "recipients", recipients,
                "mobileno", mobile, "addr", addr, "pid", owners[0], "cid", owners[1], "did", did,
                "residence", residence(owners[0], owners[1], did)));
        return addrno;
    }

    /** Copies of the applications, sign-ups and withdrawals received, of one kind (e.g. "applyFor/join", "privilege/9"). */
    public synchronized List<Map<String, Object>> applications(String kind) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> app : applications) if (kind.equals(app.get("kind"))) out.add(new LinkedHashMap<>(app));
        return out;
    }

    public synchronized void setAdmin(String userId) {
        user(userId).put("isAdmin", "true");
    }

    /** Guaranteed-trade selling right: "0" none, "1" under review, "2" granted, "3" refused (with reason). */
    public synchronized void setSellRight(String userId, String seStatus, String reason) {
        user(userId).put("seStatus", seStatus);
        user(userId).put("seReason", reason);
    }

    /** Right to release resource and buying posts (checkCertUser answers "1"). */
    public synchronized void setReleaseRight(String userId, boolean granted) {
        user(userId).put("releaseRight", granted ? "1" : "0");
    }

    /** Reviews a resource/buying post: passed (status "1") or not passed (status "5", with reason). */
    public synchronized void reviewPost(String blogId, boolean pass, String reason) {
        Map<String, Object> blog = blogs.get(blogId);
        blog.put("status", pass ? "1" : "5");
        blog.put("reason", pass ? "" : reason);
    }

    /** A copy of a resource/buying post (status "0" pending, "1" passed, "5" not passed, "9" deleted; hasTop), or null. */
    public synchronized Map<String, Object> post(String blogId) {
        Map<String, Object> blog = blogs.get(blogId);
        return blog == null ? null : new LinkedHashMap<>(blog);
    }

    /** Copies of the reports received on a post. */
    public synchronized List<Map<String, Object>> reportsOf(String blogId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : reports) if (blogId.equals(r.get("blogseq"))) out.add(new LinkedHashMap<>(r));
        return out;
    }

    /** Copies of the pin orders made for a post ("status" "1" once paid). */
    public synchronized List<Map<String, Object>> topOrdersOf(String blogId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : topOrders.values()) if (blogId.equals(t.get("blogseq"))) out.add(new LinkedHashMap<>(t));
        return out;
    }

    /** White-lists a user for merchant certification: the 我的 page then shows its entry. */
    public synchronized void setWhite(String userId) {
        user(userId).put("white", "1");
    }

    /** Reviews a trade certification: status "1" passed, "2" not passed (with reason). */
    public synchronized void reviewCert(String userId, boolean pass, String reason) {
        Map<String, Object> cert = certs.get(userId);
        cert.put("status", pass ? "1" : "2");
        cert.put("reason", pass ? "" : reason);
        cert.put("handleTime", now());
        // The user's certify (/ljh user info, 我的 page's label) is "1" once the certification passed.
        user(userId).put("tradeCertify", pass ? "1" : "0");
        if (pass) {
            cert.put("certUrl", url() + "/oss/cert/" + userId + ".png");
            Calendar end = Calendar.getInstance();
            end.add(Calendar.MONTH, ((Number) refObj("certRule").get("validMonths")).intValue());
            cert.put("endTime", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()));
        } else cert.put("endTime", "");
        score(userId);
    }

    /** The certification's score: integral for the passed required one, integralExt for each passed optional one. */
    private void score(String userId) {
        Map<String, Object> cert = certs.get(userId), rule = refObj("certRule");
        if (cert == null) return;
        int passed = 0;
        for (Map.Entry<String, Map<String, Object>> e : extCerts.entrySet())
            if (e.getKey().startsWith(userId + "/") && "1".equals(e.getValue().get("status"))) passed++;
        cert.put("integral", "1".equals(cert.get("status")) ? str(((Number) rule.get("integral")).intValue()) : "0");
        cert.put("integralExt", str(passed * ((Number) rule.get("integralExt")).intValue()));
    }

    /** Reviews an optional certification of a type ("1".."5"): status "1" passed, "2" not passed. */
    public synchronized void reviewOptionalCert(String userId, String type, boolean pass, String reason) {
        Map<String, Object> ext = extCerts.get(userId + "/" + type);
        ext.put("status", pass ? "1" : "2");
        ext.put("reason", pass ? "" : reason);
        score(userId);
    }

    /** Sets a wallet balance, in cents. */
    public synchronized void setBalance(String userId, long cents) {
        user(userId).put("balance", cents);
    }

    /** Sets the invitation commission a user can withdraw to WeChat, in cents. */
    public synchronized void setCommission(String userId, long cents) {
        user(userId).put("commission", cents);
    }

    /** Credits an income bill of cents to the user's balance, as a finished sale does. */
    public synchronized void addIncome(String userId, long cents, String des) {
        addBill(userId, "1", cents, des, "S" + next(), "1");
        user(userId).put("balance", (Long) user(userId).get("balance") + cents);
    }

    /** The id of the user registered with a mobile number, or null. */
    /** The check reports saved for a user, newest first. */
    public synchronized List<Map<String, Object>> checkRecordsOf(String userId) {
        return newestFirst(filter(checkRecords.values(), r -> userId.equals(r.get("userId"))));
    }

    /**
     * WeChat authorizes the app for the WeChat account of this nickname: the one-time code WeChat
     * hands the app (to WXEntryActivity), which the WeChat-login endpoint takes once.
     */
    public synchronized String wechatAuthCode(String nickname) {
        String code = "wx" + newToken().substring(0, 16);
        wechatCodes.put(code, nickname);
        return code;
    }

    /** The user id of the referee a user registered with, or "" when none. */
    public synchronized String refereeOf(String userId) {
        return str(user(userId).get("referee"));
    }

    public synchronized String userIdOf(String mobile) {
        for (Map<String, Object> u : users.values()) if (mobile.equals(u.get("mobile"))) return (String) u.get("userId");
        return null;
    }

    /** A copy of the order as the app would get it (status, step, saleFlag, statusSale, ...). */
    public synchronized Map<String, Object> order(String orderId) {
        Map<String, Object> order = orders.get(orderId);
        return order == null ? null : new LinkedHashMap<>(order);
    }

    /** The after-sale window (security_sell_time) of a received order has passed: it awaits the buyer's comment (step "3"). */
    public synchronized void endAfterSaleWindow(String orderId) {
        Map<String, Object> order = orders.get(orderId);
        if ("2".equals(order.get("step")) && !"1".equals(order.get("saleFlag"))) order.put("step", "3");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("ljh.server.port", 0);
        StubServer stub = new StubServer(port).start();
        System.out.println("stub server: " + stub.url());
        Thread.currentThread().join();
    }

    // ======================================================================= HTTP plumbing

    private interface Handler {
        Object handle(Ctx c);
    }

    private static final class Route {
        final int access;
        final Handler handler;

        Route(int access, Handler handler) {
            this.access = access;
            this.handler = handler;
        }
    }

    /** A refused request: answered with this code and message. */
    private static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final class Ctx {
        final Map<String, String> p = new HashMap<>();
        Map<String, Object> user;
        String userId;
        String token;

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key, String what) {
            String v = s(key);
            if (v.isEmpty()) throw new Fail("1", what + "不能为空");
            return v;
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private void route(String path, int access, Handler handler) {
        routes.put(path, new Route(access, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/oss/")) {
                serveObject(ex, path.substring(5), body);
                return;
            }
            Route route = routes.get(path);
            JsonElement page = data.getAsJsonObject("pages").get(path);
            if (route == null && page != null) {
                // A plain page (policies, hotline): its title and its one paragraph.
                String title = page.getAsJsonArray().get(0).getAsString(), text = page.getAsJsonArray().get(1).getAsString();
                send(ex, 200, "text/html;charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (route == null) {
                send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Ctx c = new Ctx();
            parseForm(ex.getRequestURI().getRawQuery(), c.p);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!text.startsWith("{")) {
                parseForm(text, c.p);
            } else {
                JsonObject whole = JsonParser.parseString(text).getAsJsonObject();
                JsonElement param = whole.get("param");
                if (param != null && param.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : param.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        c.p.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
            Object answer;
            synchronized (this) {
                try {
                    authorize(c, route.access, ex.getRequestHeaders().getFirst("token"));
                    answer = ok(route.handler.handle(c));
                } catch (Fail f) {
                    answer = result(f.code, f.getMessage(), null);
                }
            }
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void authorize(Ctx c, int access, String token) {
        c.token = token == null || token.equals("0") ? "" : token.trim();
        c.userId = tokens.get(c.token);
        if (c.userId != null) c.user = users.get(c.userId);
        if (access == OPEN) return;
        if (c.user == null) throw new Fail("401", "登录已失效，请重新登录");
        if (access == USER && "1".equals(c.user.get("guest"))) throw new Fail("401", "请先登录");
    }

    private void serveObject(HttpExchange ex, String name, byte[] body) throws IOException {
        if ("PUT".equals(ex.getRequestMethod())) {
            synchronized (this) {
                objects.put(name, body);
            }
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(result("0", "", url() + "/oss/" + name)).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes;
        synchronized (this) {
            bytes = objects.get(name);
            if (bytes == null) bytes = qrImage(name);
        }
        if (bytes == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, "application/octet-stream", bytes);
    }

    /**
     * A user's QR images, drawn on request: qrcode/ID.png holds the share link the app generated it
     * from, invite/ID.png the invitation link with the user as referee, cert/ID.png the certificate
     * of a passed trade certification, static/NAME.png a picture the data names (group and founder QR
     * codes, logos) as a QR of its own address. Null for anything else.
     */
    private byte[] qrImage(String name) throws IOException {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(qrcode|invite|cert|static)/(\\w+)\\.png").matcher(name);
        if (!m.matches()) return null;
        String kind = m.group(1), id = m.group(2);
        Map<String, Object> user = users.get(id), cert = certs.get(id);
        String content;
        if ("static".equals(kind)) content = url() + "/oss/" + name;
        else if (user == null) return null;
        else if ("qrcode".equals(kind)) content = str(user.get("qrcodeLink"));
        else if ("invite".equals(kind)) content = url() + "/invite?referee_code=" + id;
        // A passed certification's certificate carries its number, holder and date.
        else if (cert != null && "1".equals(cert.get("status")))
            content = "交易认证证书 编号：" + id + " 姓名：" + cert.get("name") + " 认证时间：" + cert.get("handleTime");
        else return null;
        if (content.isEmpty()) return null;
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(content, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300, "cert".equals(kind)
                            ? java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8") : null);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 300; x++)
                for (int y = 0; y < 300; y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Map<String, Object> result(String code, String msg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    private static Map<String, Object> ok(Object data) {
        return result("0", "成功", data);
    }

    // ======================================================================= helpers

    private String next() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A "yyyy-MM-dd HH:mm:ss" time as epoch seconds, the form some of the app's lists read. */
    private static String seconds(Object time) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(time)).getTime() / 1000);
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    private static long cents(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A reference-data entry as plain Java objects, with {base} replaced by the server address. */
    private Object ref(String key) {
        String json = data.get(key).toString();
        if (server != null) json = json.replace("{base}", url());
        return GSON.fromJson(json, Object.class);
    }

    /** A yuan amount as typed ("12.5") in cents, or -1. */
    private static long yuanToCents(String s) {
        try {
            return new java.math.BigDecimal(s.trim()).movePointRight(2).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            return -1;
        }
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> refList(String key) {
        return (List<Map<String, Object>>) ref(key);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> refObj(String key) {
        return (Map<String, Object>) ref(key);
    }

    private Map<String, Object> user(String userId) {
        Map<String, Object> u = users.get(userId);
        if (u == null) throw new IllegalArgumentException("no user " + userId);
        return u;
    }

    /** Pages a list as BaseResultBean (page from 1, limit defaults to 10). */
    private static Map<String, Object> page(List<?> all, Ctx c) {
        int limit = Math.max(1, c.i("limit", 10));
        int page = Math.max(1, c.i("page", 1));
        int from = Math.min(all.size(), (page - 1) * limit);
        int to = Math.min(all.size(), from + limit);
        return obj("totalCount", String.valueOf(all.size()), "pageSize", String.valueOf(limit),
                "totalPage", String.valueOf((all.size() + limit - 1) / limit), "currPage", String.valueOf(page),
                "list", new ArrayList<>(all.subList(from, to)));
    }

    private static <T> List<T> filter(Iterable<T> all, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : all) if (keep.test(t)) out.add(t);
        return out;
    }

    private static <T> List<T> newestFirst(List<T> list) {
        Collections.reverse(list);
        return list;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static List<Map<String, Object>> images(String commaPaths, String base) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String path : commaPaths.split(",")) {
            path = path.trim();
            if (path.isEmpty()) continue;
            list.add(obj("filepath", path, "fullFilepath", path.startsWith("http") ? path : base + "/oss/" + path));
        }
        return list;
    }

    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private Map<String, Object> newUser(String mobile, boolean guest) {
        String id = next();
        Map<String, Object> u = obj("userId", id, "mobile", mobile, "guest", guest ? "1" : "0",
                "nickname", mobile.isEmpty() ? "游客" + id : "用户" + mobile.substring(Math.max(0, mobile.length() - 4)),
                "head", "", "weixinNickname", "", "company", "", "addr", "", "pid", "", "cid", "", "did", "",
                "businessphoto", "", "certify", "0", "tradeCertify", "0", "isAdmin", "false", "vipEnd", 0L, "permanent", "false",
                "seStatus", "0", "seReason", "", "releaseRight", "0", "releaseApply", "0", "balance", 0L,
                "queryBalance", 0L, "commission", 0L, "referee", "", "createTime", now());
        users.put(id, u);
        return u;
    }

    private String login(Map<String, Object> u) {
        String token = newToken();
        tokens.put(token, (String) u.get("userId"));
        u.put("token", token);
        return token;
    }

    private Map<String, Object> userInfoBean(Map<String, Object> u) {
        return obj("userId", u.get("userId"), "token", u.get("token"), "mobile", u.get("mobile"),
                "nickname", u.get("nickname"), "head", u.get("head"),
                "qrcode", str(u.get("qrcode")), "weixinOpenid", str(u.get("weixinOpenid")),
                "certify", u.get("tradeCertify"), "white", "1".equals(u.get("white")) ? "1" : "0");
    }

    private String residence(String pid, String cid, String did) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> prov : refList("provinces")) {
            boolean provHit = pid.equals(prov.get("pid"));
            for (Object co : (List<?>) prov.get("cities")) {
                Map<?, ?> city = (Map<?, ?>) co;
                for (Object dob : (List<?>) city.get("districts")) {
                    Map<?, ?> d = (Map<?, ?>) dob;
                    if (did.equals(d.get("did"))) return prov.get("pname") + " " + city.get("cname") + " " + d.get("dname");
                }
                if (cid.equals(city.get("cid")) && sb.length() == 0) sb.append(prov.get("pname")).append(" ").append(city.get("cname"));
            }
            if (provHit && sb.length() == 0) sb.append(prov.get("pname"));
        }
        return sb.toString();
    }

    /** {pid, cid} of a district id, or null. */
    private String[] districtOwners(String did) {
        for (Map<String, Object> prov : refList("provinces"))
            for (Object co : (List<?>) prov.get("cities"))
                for (Object dob : (List<?>) ((Map<?, ?>) co).get("districts"))
                    if (did.equals(((Map<?, ?>) dob).get("did"))) return new String[]{str(prov.get("pid")), str(((Map<?, ?>) co).get("cid"))};
        return null;
    }

    private boolean isVip(Map<String, Object> u) {
        return "true".equals(u.get("permanent")) || ((Long) u.get("vipEnd")) > System.currentTimeMillis();
    }

    private void addVip(Map<String, Object> u, int months) {
        if (months <= 0) {
            u.put("permanent", "true");
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(Math.max(System.currentTimeMillis(), (Long) u.get("vipEnd")));
        cal.add(Calendar.MONTH, months);
        u.put("vipEnd", cal.getTimeInMillis());
    }

    private void checkSms(String mobile, String code) {
        String[] sent = smsCodes.get(mobile);
        if (sent == null || !sent[0].equals(code)) throw new Fail("1001", "验证码错误");
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > SMS_VALID_MS) throw new Fail("1002", "验证码已过期");
        smsCodes.remove(mobile);
    }

    private void sendSms(String mobile) {
        if (!mobile.matches("\\d{5,15}")) throw new Fail("1", "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[stubserver] SMS to " + mobile + ": 验证码 " + code);
    }

    private void addBill(String userId, String billType, long amount, String des, String sourceId, String status) {
        bills.add(obj("userId", userId, "billType", billType, "status", status, "buyType", billType, "des", des,
                "incomeTime", now(), "createTime", now(), "sourceObjId", sourceId, "mobileno", user(userId).get("mobile"),
                "remark", "", "goodsRemark", des, "balance", String.valueOf("2".equals(billType) ? -amount : amount), "amount", amount, "recordSn", "B" + next(),
                "attachments", new ArrayList<>()));
    }

    /** A pending payment for something; markPaid makes it take effect. */
    private Map<String, Object> newPayment(String kind, String orderId, String userId, long amount, String channel) {
        String outTradeNo = "P" + System.currentTimeMillis() + next();
        Map<String, Object> pay = obj("kind", kind, "orderId", orderId, "outTradeNo", outTradeNo, "userId", userId,
                "amount", amount, "payChannel", channel, "paid", "0", "createTime", now());
        payments.put(outTradeNo, pay);
        return pay;
    }

    private Map<String, Object> payInfo(Map<String, Object> pay) {
        String out = (String) pay.get("outTradeNo");
        // The WeChat fields are made from outTradeNo alone (prepayid is "prepay" plus it, sign its
        // hashCode in hex), and alipayOrderStr holds only out_trade_no and total_amount, so
        // neither payment SDK would accept them; a real payment needs WeChat's prepay id with a
        // signature made with the merchant's key, and an Alipay order string signed with the app's
        // key. Here a payment only takes effect through markPaid.
        return obj("appid", "wx-stub", "orderId", pay.get("orderId"), "outTradeNo", out,
                "partnerid", "stub", "prepayid", "prepay" + out, "noncestr", out, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "package", "Sign=WXPay", "sign", Integer.toHexString(out.hashCode()),
                "alipayOrderStr", "out_trade_no=" + out + "&total_amount=" + yuan((Long) pay.get("amount")));
    }


    private void applyPayment(Map<String, Object> pay) {
        String kind = (String) pay.get("kind");
        Map<String, Object> u = users.get(pay.get("userId"));
        switch (kind) {
            case "goods": {
                Map<String, Object> order = orders.get(pay.get("orderId"));
                if ("1".equals(order.get("status"))) {
                    order.put("status", "2");
                    order.put("step", "0");
                    order.put("payTime", now());
                    order.put("payChannel", pay.get("payChannel"));
                    order.put("tradeNo", pay.get("outTradeNo"));
                    Map<String, Object> g = goods.get(order.get("goodId"));
                    if (g != null) g.put("status", "2");
                    addBill((String) order.get("buyUserId"), "2", (Long) pay.get("amount"), "担保交易付款", (String) order.get("id"), "1");
                }
                break;
            }
            case "vip": {
                addVip(u, ((Number) pay.get("months")).intValue());
                String referee = str(u.get("referee"));
                if (users.containsKey(referee)) {
                    long rate = Long.parseLong(str(refObj("inviteRule").get("commission_rate")));
                    long commission = (Long) pay.get("amount") * rate / 100;
                    Map<String, Object> r = users.get(referee);
                    r.put("commission", (Long) r.get("commission") + commission);
                    pay.put("commission", commission);
                }
                break;
            }
            case "recharge":
                u.put("queryBalance", (Long) u.get("queryBalance") + ((Number) pay.get("times")).longValue());
                break;
            case "mbr1":
                u.put("vipEnd", Math.max(System.currentTimeMillis(), (Long) u.get("vipEnd")) + 24L * 3600 * 1000 * ((Number) pay.get("days")).longValue());
                break;
            case "top": {
                Map<String, Object> top = topOrders.get(pay.get("orderId"));
                top.put("status", "1");
                top.put("startTime", now());
                top.put("endTime", fmt(System.currentTimeMillis() + 24L * 3600 * 1000 * Long.parseLong(str(top.get("days")))));
                Map<String, Object> blog = blogs.get(top.get("blogseq"));
                if (blog != null) blog.put("hasTop", "1");
                break;
            }
            default:
                break;
        }
    }

    private Map<String, Object> orderFor(Ctx c, String key, boolean asSeller) {
        Map<String, Object> order = orders.get(c.need(key, "订单"));
        if (order == null || !c.userId.equals(order.get(asSeller ? "sellUserId" : "buyUserId"))) throw new Fail("1", "订单不存在");
        return order;
    }

    private static void expect(boolean ok, String msg) {
        if (!ok) throw new Fail("1", msg);
    }

    private String companyName(String compid) {
        for (Map<String, Object> comp : refList("postCompanies")) if (compid.equals(comp.get("compid"))) return str(comp.get("name"));
        throw new Fail("1", "快递公司不存在");
    }

    private void addTrace(Map<String, Object> order, String listKey, String station) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> list = (List<Map<String, Object>>) order.get(listKey);
        list.add(0, obj("acceptstation", station, "accepttime", now()));
    }

    private Map<String, Object> merchant(Map<String, Object> u, String viewerId) {
        Set<String> followed = follows.getOrDefault(viewerId, Collections.emptySet());
        return obj("id", u.get("userId"), "userId", u.get("userId"), "username", u.get("mobile"), "mobileno", u.get("mobile"),
                "nickname", u.get("nickname"), "residence", residence(str(u.get("pid")), str(u.get("cid")), str(u.get("did"))),
                "head", u.get("head"), "referee", u.get("referee"), "businessphoto", u.get("businessphoto"),
                "weixinNickname", u.get("weixinNickname"), "company", u.get("company"), "addr", u.get("addr"),
                "certify", u.get("certify"), "iconImages", iconImages(u), "degrade", "0",
                "isCollect", followed.contains(str(u.get("userId"))) ? "1" : "0", "agentamount", "0", "securedamount", "0",
                "isSecured", "2".equals(u.get("certify")) ? "1" : "0", "isAgent", "0");
    }

    private List<String> iconImages(Map<String, Object> u) {
        List<String> list = new ArrayList<>();
        for (Map<String, Object> img : images(str(u.get("businessphoto")), url())) list.add(str(img.get("fullFilepath")));
        return list;
    }

    private Map<String, Object> goodsView(Map<String, Object> g) {
        Map<String, Object> v = new LinkedHashMap<>(g);
        Map<String, Object> seller = users.get(g.get("sellUserId"));
        v.put("nickname", seller.get("nickname"));
        v.put("mobileno", seller.get("mobile"));
        v.put("head", seller.get("head"));
        v.put("company", seller.get("company"));
        return v;
    }

    private Map<String, Object> blogView(Map<String, Object> b, String viewerId) {
        Map<String, Object> v = new LinkedHashMap<>(b);
        Map<String, Object> owner = users.get(b.get("userseq"));
        v.put("head", owner.get("head"));
        v.put("nickname", owner.get("nickname"));
        v.put("company", owner.get("company"));
        v.put("mobileno", owner.get("mobile"));
        v.put("residence", residence(str(owner.get("pid")), str(owner.get("cid")), str(owner.get("did"))));
        v.put("isCollect", follows.getOrDefault(viewerId, Collections.emptySet()).contains(str(b.get("userseq"))) ? "1" : "0");
        v.put("isSecured", "2".equals(owner.get("certify")) ? "1" : "0");
        v.put("isAgent", "0");
        return v;
    }

    private Map<String, Object> noticeView(Map<String, Object> n, String userId) {
        String id = str(n.get("noticeId"));
        int likes = 0;
        for (Set<String> liked : likedNotices.values()) if (liked.contains(id)) likes++;
        Map<String, Object> v = new LinkedHashMap<>(n);
        v.put("isRead", readNotices.getOrDefault(userId, Collections.emptySet()).contains(id) ? "1" : "0");
        v.put("isLike", likedNotices.getOrDefault(userId, Collections.emptySet()).contains(id) ? "1" : "0");
        v.put("likeNum", String.valueOf(likes));
        v.put("readNum", String.valueOf(noticeReads.getOrDefault(id, 0)));
        v.put("sharePath", url() + "/oss/notice/" + id + ".html");
        return v;
    }

    private static boolean validIdNo(String idno) {
        if (!idno.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (idno.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idno.charAt(17));
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private Map<String, Object> vipConfig(String id) {
        for (Map<String, Object> conf : (List<Map<String, Object>>) refObj("vipInfo").get("configs"))
            if (id.equals(conf.get("id"))) return conf;
        Map<String, Object> life = refObj("lifeVip");
        if (id.equals(life.get("id"))) return life;
        throw new Fail("1", "套餐不存在");
    }

    private Map<String, Object> vipOrder(Ctx c) {
        Map<String, Object> conf = vipConfig(c.need("id", "套餐"));
        Map<String, Object> pay = newPayment("vip", "V" + next(), c.userId, yuanToCents(str(conf.get("price"))), c.s("terminal_type"));
        pay.put("months", conf.containsKey("months") ? ((Number) conf.get("months")).intValue() : 0);
        pay.put("unit_title", conf.get("unit_title"));
        if (!c.s("delivery_address").isEmpty()) c.user.put("giftAddress", c.s("delivery_address"));
        return pay;
    }

    /** The conference pay endpoints: a VIP plan (id), or a meeting / training sign-up (nickname, mobile, optional config_id). */
    private Map<String, Object> conferenceOrder(Ctx c) {
        if (!c.s("id").isEmpty()) return vipOrder(c);
        Map<String, Object> meetings = refObj("meetings");
        String price = str(meetings.get("price"));
        if (!c.s("config_id").isEmpty()) {
            price = null;
            for (Map<String, Object> conf : (List<Map<String, Object>>) meetings.get("conferences"))
                if (c.s("config_id").equals(conf.get("id"))) price = str(conf.get("user_price"));
            expect(price != null, "会议套餐不存在");
        }
        String nickname = c.need("nickname", "姓名");
        String mobile = c.need("mobile", "手机号");
        Map<String, Object> pay = newPayment("meeting", "M" + next(), c.userId, yuanToCents(price), c.s("terminal_type"));
        pay.put("nickname", nickname);
        pay.put("mobile", mobile);
        pay.put("config_id", c.s("config_id"));
        return pay;
    }

    private Map<String, Object> application(Ctx c, String kind) {
        Map<String, Object> app = obj("kind", kind, "userId", c.userId, "createTime", now());
        app.putAll(c.p);
        applications.add(app);
        return app;
    }

    // ======================================================================= routes

    private void registerRoutes() {
        registerFront();
        registerLjh();
        registerGkTrade();
        registerGkUserAndBlog();
    }

    /** /front: guapiUrl. */
    private void registerFront() {
        route("/front/member/isAdmin", KNOWN, c -> obj("is_admin", c.user.get("isAdmin")));
        route("/front/member/payConfig", USER, c -> {
            expect("true".equals(c.user.get("isAdmin")), "无权限");
            return refObj("memberPayConfig");
        });
        route("/front/member/topup", USER, c -> {
            expect("true".equals(c.user.get("isAdmin")), "无权限");
            String target = userIdOf(c.need("mobile", "手机号"));
            expect(target != null, "该手机号未注册");
            int months = c.i("month_num", 0);
            expect(months > 0, "月数不正确");
            addVip(users.get(target), months);
            applications.add(obj("kind", "topup", "userId", c.userId, "target", target, "month_num", months, "price", c.s("price"), "createTime", now()));
            return "充值成功";
        });
        route("/front/user/isPay", KNOWN, c -> obj("is_pay", isVip(c.user) ? "true" : "false"));
        route("/front/user/orderRecord", USER, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> pay : payments.values())
                if ("vip".equals(pay.get("kind")) && c.userId.equals(pay.get("userId")) && "1".equals(pay.get("paid")))
                    list.add(obj("price", yuan((Long) pay.get("amount")), "create_time", seconds(pay.get("payTime")), "unit_title", pay.get("unit_title")));
            return newestFirst(list);
        });
        Handler wechatVip = c -> payInfo(vipOrder(c));
        Handler alipayVip = c -> payInfo(vipOrder(c)).get("alipayOrderStr");
        route("/front/pay/wechatOrder", USER, wechatVip);
        route("/front/pay/alipayOrder", USER, alipayVip);
        route("/front/payConference/wechatOrder", USER, c -> payInfo(conferenceOrder(c)));
        route("/front/payConference/alipayOrder", USER, c -> payInfo(conferenceOrder(c)).get("alipayOrderStr"));
        route("/front/payConference/getPayConfig", OPEN, c -> refObj("meetings"));
        route("/front/user/memberInfo", KNOWN, c -> {
            long end = (Long) c.user.get("vipEnd");
            boolean permanent = "true".equals(c.user.get("permanent"));
            return obj("end_time", end > 0 ? fmt(end) : "", "end_time_title", permanent ? "永久会员" : end > 0 ? "到期时间：" + fmt(end) : "未开通",
                    "is_member", end > 0 || permanent ? "true" : "false", "is_pay", isVip(c.user) ? "true" : "false",
                    "is_permanent", permanent ? "true" : "false", "mobile", c.user.get("mobile"));
        });
        route("/front/groupCustomerService/info", USER, c -> {
            if (!isVip(c.user)) throw new Fail("402", "请先开通会员");
            return refObj("groupCs");
        });
        route("/front/payConfig", OPEN, c -> refObj("vipInfo"));
        route("/front/invite", USER, c -> {
            long members = 0;
            for (Map<String, Object> u : users.values()) if (c.userId.equals(u.get("referee"))) members++;
            Map<String, Object> rule = refObj("inviteRule");
            return obj("invite_num", String.valueOf(members), "wallet_total", yuan((Long) c.user.get("commission")),
                    "member_days", String.valueOf(members * Long.parseLong(str(rule.get("reward_days")))), "share_rule", rule.get("share_rule"));
        });
        route("/front/invite/getQrcode", USER, c -> url() + "/oss/invite/" + c.userId + ".png");
        route("/front/invite/earningsList", USER, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> pay : payments.values())
                if (pay.containsKey("commission") && c.userId.equals(users.get(pay.get("userId")).get("referee")))
                    list.add(obj("mobile", users.get(pay.get("userId")).get("mobile"), "commission", yuan((Long) pay.get("commission")),
                            "create_time", seconds(pay.get("payTime")), "order_price", yuan((Long) pay.get("amount"))));
            return page(newestFirst(list), c).get("list");
        });
        route("/front/invite/promoteList", USER, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> u : users.values())
                if (c.userId.equals(u.get("referee"))) list.add(obj("mobile", u.get("mobile"), "create_time", seconds(u.get("createTime"))));
            long days = Long.parseLong(str(refObj("inviteRule").get("reward_days")));
            return obj("invite_info", obj("invite_num", String.valueOf(list.size()), "reward_days", String.valueOf(list.size() * days)),
                    "list", page(newestFirst(list), c).get("list"));
        });
        route("/front/quote/lookv2", KNOWN, c -> {
            String key = c.need("quote_key", "报价");
            boolean vip = isVip(c.user);
            return obj("is_see", vip ? "true" : "false", "quotation_url", vip ? url() + "/oss/quote/" + key + ".png" : "");
        });
        route("/front/popup/saveGiftAddress", USER, c -> {
            c.user.put("giftAddress", c.need("delivery_address", "收货地址"));
            return "提交成功";
        });
        route("/front/popup/isHasGift", USER, c -> "true".equals(c.user.get("permanent")) && !c.user.containsKey("giftAddress") ? "true" : "false");
        route("/front/popup/getPopup", KNOWN, c -> {
            Map<String, Object> pop = refObj("popup");
            pop.put("is_pop", c.user.containsKey("popupSeen") || isVip(c.user) ? "false" : "true");
            return pop;
        });
        route("/front/popup/savePopupRecord", KNOWN, c -> {
            c.user.put("popupSeen", now());
            return null;
        });
        route("/front/activity/memberActivityData", KNOWN, c -> {
            Map<String, Object> life = refObj("lifeVip");
            long sold = 0;
            for (Map<String, Object> pay : payments.values())
                if ("vip".equals(pay.get("kind")) && "1".equals(pay.get("paid")) && Integer.valueOf(0).equals(pay.get("months"))) sold++;
            return obj("end_time", life.get("end_time"), "pay_config", obj("id", life.get("id")),
                    "remaining_num", String.valueOf(((Number) life.get("total_num")).longValue() - sold));
        });
        for (String kind : new String[]{"submit", "custodyLockgroup", "join", "douyin", "rental", "trade"}) {
            route("/front/applyFor/" + kind, USER, c -> {
                c.need("mobile", "手机号");
                application(c, "applyFor/" + kind);
                return "提交成功";
            });
        }
        route("/front/releaseApplyFor/submit", USER, c -> {
            expect(!"1".equals(c.user.get("releaseRight")), "已有发布权限");
            expect(!"1".equals(c.user.get("releaseApply")), "申请审核中");
            c.user.put("releaseApply", "1");
            application(c, "releaseApply");
            return "申请已提交";
        });
        route("/front/privilege/fill", USER, c -> {
            expect(isVip(c.user), "请先开通会员");
            c.need("mobile", "手机号");
            application(c, "privilege/" + c.s("type"));
            return "提交成功";
        });
        route("/front/privilege/quoteList", OPEN, c -> refList("quoteList"));
        route("/front/privilege/getQuoteUrl", USER, c -> {
            String key = c.need("quote_key", "报价");
            if (!isVip(c.user)) throw new Fail("402", "请先开通会员");
            return url() + "/oss/quote/" + key + ".png";
        });
        route("/front/privilege/kefu", USER, c -> {
            if (!isVip(c.user)) throw new Fail("402", "请先开通会员");
            return refObj("kefu");
        });
        route("/front/company/nearAddress", OPEN, c -> {
            List<Map<String, Object>> stores = refList("stores");
            double lon, lat;
            try {
                lon = Double.parseDouble(c.s("longitude"));
                lat = Double.parseDouble(c.s("latitude"));
            } catch (NumberFormatException e) {
                Map<String, Object> first = stores.get(0);
                first.put("distance", "");
                return first;
            }
            Map<String, Object> best = null;
            double bestKm = Double.MAX_VALUE;
            for (Map<String, Object> s : stores) {
                double km = distanceKm(lat, lon, Double.parseDouble(str(s.get("latitude"))), Double.parseDouble(str(s.get("longitude"))));
                if (km < bestKm) {
                    bestKm = km;
                    best = s;
                }
            }
            best.put("distance", String.format("%.1fkm", bestKm));
            return best;
        });
        route("/front/privilege/getPermanentMemberKefu", USER, c -> {
            expect("true".equals(c.user.get("permanent")), "仅限终身会员");
            return refObj("permanentKefu");
        });
        route("/front/privilege/bossInfo", USER, c -> {
            if (!isVip(c.user)) throw new Fail("402", "请先开通会员");
            return refObj("boss");
        });
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** /ljh: appUrl. */
    private void registerLjh() {
        route("/ljh/api/home/getHomeList", OPEN, c -> c.s("showLocation").isEmpty() ? refList("homeList")
                : filter(refList("homeList"), f -> c.s("showLocation").equals(f.get("show_location"))));
        route("/ljh/api/menu/list", OPEN, c -> refList("menus"));
        route("/ljh/api/menu/click", KNOWN, c -> {
            String id = c.need("menuId", "菜单");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> tab : refList("menus")) {
                all.add(tab);
                if (tab.get("childList") != null) all.addAll((List<Map<String, Object>>) tab.get("childList"));
            }
            for (Map<String, Object> m : all)
                if (id.equals(m.get("menuId"))) {
                    clicks.add(obj("userId", c.userId, "menuId", id, "createTime", now()));
                    // Way 7 (the query count) answers from the user's VIP and balance; a share link the app built follows.
                    String content = !"7".equals(m.get("jumpWay")) ? str(m.get("respName")) : isVip(c.user) ? "会员有效期内查询不限次数"
                            : "剩余查询次数：" + c.user.get("queryBalance") + "次，分享链接邀请好友可获得更多次数";
                    if (!c.s("linkedUrl").isEmpty()) content += "\n" + c.s("linkedUrl");
                    return Collections.singletonList(obj("content", content));
                }
            throw new Fail("1", "菜单不存在");
        });
        route("/ljh/api/query/order", USER, c -> query(c, c.need("sn", "查询内容"), c.s("instructionCode")));
        route("/ljh/api/query/req", USER, c -> query(c, c.need("reqContent", "查询内容"), ""));
        route("/ljh/api/query/sn/allins", OPEN, c -> refList("commands"));
        route("/ljh/api/phone/getCheckRecordsByImei", OPEN, c -> {
            String imei = c.need("imei", "IMEI");
            return newestFirst(filter(checkRecords.values(), r -> imei.equals(r.get("imei"))));
        });
        route("/ljh/api/phone/getCheckRecordsById", OPEN, c -> {
            Map<String, Object> r = checkRecords.get(c.need("id", "记录"));
            expect(r != null, "记录不存在");
            return r;
        });
        route("/ljh/api/phone/pageList", USER, c -> page(newestFirst(filter(checkRecords.values(), r -> c.userId.equals(r.get("userId")))), c));
        route("/ljh/api/phone/saveCheckReport", USER, c -> {
            String owner = c.s("registerUserId").isEmpty() ? c.userId : c.s("registerUserId");
            expect(users.containsKey(owner), "用户不存在");
            String id = next();
            Object report = c.s("report").startsWith("[") ? GSON.fromJson(c.s("report"), Object.class) : new ArrayList<>();
            Object manualReport = c.s("manualReport").startsWith("[") ? GSON.fromJson(c.s("manualReport"), Object.class) : new ArrayList<>();
            checkRecords.put(id, obj("id", id, "userId", owner, "phoneType", c.s("phoneType"), "brand", c.s("brand"),
                    "phoneName", c.s("phoneName"), "network", c.s("network"), "createTime", now(), "report", c.s("report"),
                    "manualReport", c.s("manualReport"), "ram", c.s("ram"), "rom", c.s("rom"), "mobile", users.get(owner).get("mobile"),
                    "accoutStatus", "", "imei", c.s("imei").isEmpty() ? c.s("device") : c.s("imei"), "remark", "", "checkReport", report, "manualCheckReport", manualReport));
            return id;
        });
        route("/ljh/api/phone/clickCheck", OPEN, c -> {
            Map<String, Object> click = obj("userId", c.userId, "createTime", now());
            click.putAll(c.p);
            clicks.add(click);
            return null;
        });
        route("/ljh/api/phoneData/phoneInfo", OPEN, c -> {
            String type = c.s("phoneType").isEmpty() ? c.need("type", "型号") : c.s("phoneType");
            for (Map<String, Object> m : refList("phoneModels")) if (type.equalsIgnoreCase(str(m.get("type")))) return m;
            throw new Fail("1", "未识别的机型");
        });
        route("/ljh/api/oauth/login_by_weixin", OPEN, c -> {
            // Only a code that a test's own wechatAuthCode call issued stands for a WeChat account.
            String wechat = wechatCodes.remove(c.need("code", "授权码"));
            if (wechat == null) throw new Fail("1", "微信授权失败，请重试");
            Map<String, Object> u = null;
            for (Map<String, Object> x : users.values()) if (wechat.equals(x.get("wechat"))) u = x;
            // Binding (withdraw to WeChat): the signed-in user named by userId takes the WeChat account.
            Map<String, Object> binding = c.s("userId").isEmpty() ? null : users.get(c.s("userId"));
            if (u == null && binding != null && c.s("userId").equals(tokens.get(c.token)) && !binding.containsKey("wechat")) {
                u = binding;
                u.put("wechat", wechat);
                u.put("weixinNickname", wechat);
            }
            if (u == null) {
                u = newUser("", false);
                u.put("wechat", wechat);
                u.put("weixinNickname", wechat);
                if (users.containsKey(c.s("referralsId"))) u.put("referee", c.s("referralsId"));
            }
            // WeChat login normally trades the code for an openid at WeChat's OAuth service; here
            // the code only maps to an account name, and the openid is built from that name's hash
            // plus the user id, so it stays the same per account but is not one WeChat would know.
            if (!u.containsKey("weixinOpenid")) u.put("weixinOpenid", "o" + Integer.toHexString(wechat.hashCode()) + u.get("userId"));
            String token = login(u);
            return obj("token", token, "userId", u.get("userId"), "userInfo", userInfoBean(u));
        });
        route("/ljh/api/oauth/getUserInfo", USER, c -> obj("userInfo", userInfoBean(c.user)));
        route("/ljh/api/oauth/register", OPEN, c -> {
            String mobile = c.need("mobileno", "手机号");
            checkSms(mobile, c.need("checkcode", "验证码"));
            String id = userIdOf(mobile);
            Map<String, Object> u = id != null ? users.get(id) : newUser(mobile, false);
            if (id == null && users.containsKey(c.s("referralsId"))) u.put("referee", c.s("referralsId"));
            String token = login(u);
            return obj("token", token, "userId", u.get("userId"), "userInfo", userInfoBean(u));
        });
        route("/ljh/api/oauth/sendCheckCode", OPEN, c -> {
            sendSms(c.need("mobileno", "手机号"));
            return "验证码已发送";
        });
        route("/ljh/api/oauth/simpleMobileLogin", OPEN, c -> {
            throw new Fail("1", "一键登录校验失败，请使用验证码登录");
        });
        route("/ljh/api/oauth/getUserId", OPEN, c -> {
            Map<String, Object> guest = newUser("", true);
            guest.put("device", c.s("device"));
            String token = login(guest);
            return obj("token", token, "userId", guest.get("userId"), "userInfo", obj("token", token, "userId", guest.get("userId")));
        });
        route("/ljh/api/oauth/upLoadHeadImg", USER, c -> {
            c.user.put("head", c.need("head", "头像"));
            return obj("token", c.token, "userId", c.userId, "userInfo", userInfoBean(c.user));
        });
        route("/ljh/api/oauth/getUserQrcode", USER, c -> {
            // The personal QR carries the share link the app built (LinkedME, with referee_code).
            c.user.put("qrcodeLink", c.need("linkedUrl", "链接"));
            c.user.put("qrcode", url() + "/oss/qrcode/" + c.userId + ".png");
            return c.user.get("qrcode");
        });
        route("/ljh/api/phone/aiQuerySn", USER, c -> {
            String sn = c.need("sn", "序列号");
            queryRecords.add(obj("userId", c.userId, "content", sn, "code", "warranty", "createTime", now()));
            // One "名称：值" row per fact, rows joined by <br>: the check screens split the answer so.
            return sn.matches("\\d{15}") ? "IMEI：" + sn + "<br>校验位：" + (luhn(sn) ? "正确" : "错误") + "<br>保修状态：暂无保修记录"
                    : "序列号：" + sn + "<br>长度：" + sn.length() + "位<br>保修状态：暂无保修记录";
        });
        route("/ljh/api/sysparam/getSysParams", OPEN, c -> {
            List<Map<String, Object>> list = sysParams(c.need("code", "参数"));
            expect(!list.isEmpty(), "参数不存在");
            return list.get(0);
        });
        route("/ljh/api/tradecert/addUserTradeExtCert", USER, c -> {
            String type = c.need("type", "类型");
            Map<String, Object> ext = obj("id", next(), "userId", c.userId, "type", type, "status", "0", "reason", "");
            ext.putAll(c.p);
            ext.put("status", "0");
            ext.put("userId", c.userId);
            extCerts.put(c.userId + "/" + type, ext);
            score(c.userId);
            return ext;
        });
        route("/ljh/api/tradecert/addUserTradeCert", USER, c -> {
            c.need("name", "姓名");
            expect(validIdNo(c.s("idno")), "身份证号不正确");
            Map<String, Object> cert = certs.getOrDefault(c.userId, obj("id", next(), "createTime", now(), "integral", "0", "bond", "0", "violatNum", "0"));
            cert.putAll(c.p);
            cert.put("userId", c.userId);
            cert.put("status", "0");
            cert.put("reason", "");
            cert.put("residence", residence(c.s("pid"), c.s("cid"), c.s("did")));
            cert.put("realImg", c.s("yrealImg"));
            cert.put("violateList", new ArrayList<>());
            certs.put(c.userId, cert);
            score(c.userId);
            // The store's region is the user's region (shown with their posts, filtered on in the resource list).
            for (String key : new String[]{"pid", "cid", "did"}) c.user.put(key, c.s(key));
            return cert;
        });
        route("/ljh/api/tradecert/userCertifyQuery", USER, c -> {
            c.need("name", "姓名");
            expect(validIdNo(c.s("idno")), "身份证号不正确");
            return "校验通过";
        });
        route("/ljh/api/tradecert/getUserTradeCertInfo", USER, c -> certs.get(c.s("id").isEmpty() ? c.userId : c.s("id")));
        route("/ljh/api/tradecert/getUserTradeCert", USER, c -> {
            Map<String, Object> cert = certs.get(c.s("id").isEmpty() ? c.userId : c.s("id"));
            expect(cert != null && "1".equals(cert.get("status")), "证书未生成");
            return cert;
        });
        route("/ljh/api/tradecert/getUserTradeCertExtInfo", USER, c -> extCerts.get(c.userId + "/" + c.need("type", "类型")));
        route("/ljh/api/tradecert/mingjingVerify", USER, c -> {
            boolean match = !c.s("image").isEmpty() && validIdNo(c.s("idno")) && !c.s("name").isEmpty();
            return obj("result", obj("score", match ? "90" : "0"));
        });
        Handler areas = c -> refList("provinces");
        route("/ljh/api/common/getAreas", OPEN, areas);
        route("/ljh/api/nationcode/queryNationCodeList", OPEN, c -> refList("nations"));
        route("/ljh/api/notice/getNoticeById", OPEN, c -> {
            String id = c.need("noticeId", "公告");
            for (Map<String, Object> n : refList("notices"))
                if (id.equals(n.get("noticeId"))) {
                    noticeReads.merge(id, 1, Integer::sum);
                    if (c.userId != null) readNotices.computeIfAbsent(c.userId, k -> new HashSet<>()).add(id);
                    return noticeView(n, c.userId);
                }
            throw new Fail("1", "公告不存在");
        });
        route("/ljh/api/notice/getNewNotice", OPEN, c -> {
            List<Map<String, Object>> all = refList("notices");
            Map<String, Object> latest = noticeView(all.get(all.size() - 1), c.userId);
            int unread = 0;
            for (Map<String, Object> n : all) if ("0".equals(noticeView(n, c.userId).get("isRead"))) unread++;
            latest.put("noReadNum", String.valueOf(unread));
            return latest;
        });
        route("/ljh/api/notice/getNoticeList", OPEN, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> n : refList("notices")) list.add(noticeView(n, c.userId));
            return page(newestFirst(list), c);
        });
        route("/ljh/api/notice/setLike", USER, c -> {
            String id = c.need("noticeId", "公告");
            Set<String> liked = likedNotices.computeIfAbsent(c.userId, k -> new HashSet<>());
            if (!liked.remove(id)) liked.add(id);
            return liked.contains(id) ? "1" : "0";
        });
        route("/ljh/api/user/personalCenter", KNOWN, c -> {
            long invited = 0;
            for (Map<String, Object> u : users.values()) if (c.userId.equals(u.get("referee"))) invited++;
            return obj("queryBalance", String.valueOf(c.user.get("queryBalance")), "totalRecomend", String.valueOf(invited));
        });
        route("/ljh/api/recharge/page/getData", USER, c -> {
            Map<String, Object> conf = refObj("rechargeConfig");
            long end = (Long) c.user.get("vipEnd");
            conf.putAll(obj("userLevel", isVip(c.user) ? "1" : "0", "mobile", c.user.get("mobile"), "head", c.user.get("head"),
                    "queryBalance", String.valueOf(c.user.get("queryBalance")), "mbr1EndTime", end > 0 ? fmt(end) : "", "userId", c.userId));
            return conf;
        });
        route("/ljh/api/recharge/order/pay", USER, c -> {
            String type = c.need("type", "充值类型");
            for (Map<String, Object> conf : (List<Map<String, Object>>) refObj("rechargeConfig").get("balanceConfigList"))
                if (type.equals(conf.get("type")) && c.s("amount").equals(conf.get("amount"))) {
                    Map<String, Object> pay = newPayment("recharge", "R" + next(), c.userId, yuanToCents(str(conf.get("amount"))), c.s("payChannel"));
                    pay.put("times", (yuanToCents(str(conf.get("amount"))) + yuanToCents(str(conf.get("givenAmount")))) / 100);
                    return payInfo(pay);
                }
            // Query membership packages (MBR1ConfigList): paid, they lengthen the membership by their days.
            for (Map<String, Object> conf : (List<Map<String, Object>>) refObj("rechargeConfig").get("MBR1ConfigList"))
                if (type.equals(conf.get("type")) && c.s("amount").equals(conf.get("amount"))) {
                    Map<String, Object> pay = newPayment("mbr1", "R" + next(), c.userId, yuanToCents(str(conf.get("amount"))), c.s("payChannel"));
                    pay.put("days", conf.get("days"));
                    return payInfo(pay);
                }
            throw new Fail("1", "充值套餐不存在");
        });
        Handler checkPay = c -> {
            Map<String, Object> pay = payments.get(c.s("outTradeNo"));
            if (pay == null && !c.s("orderId").isEmpty())
                for (Map<String, Object> p : payments.values()) if (c.s("orderId").equals(p.get("orderId"))) pay = p;
            expect(pay != null && c.userId.equals(pay.get("userId")), "订单不存在");
            if (!"1".equals(pay.get("paid"))) throw new Fail("1", "订单未支付");
            return "支付成功";
        };
        route("/ljh/api/pay/order/checkTopOrderPayStatus", USER, checkPay);
        route("/ljh/api/pay/order/checkPayStatus", USER, checkPay);
        route("/ljh/api/blog/blog/getMyTopOrderList", USER, c -> page(newestFirst(filter(topOrders.values(),
                t -> c.userId.equals(t.get("userId")) && "1".equals(t.get("status")))), c));
        route("/ljh/api/blog/blog/createTopOrder", USER, c -> {
            Map<String, Object> blog = blogs.get(c.need("blogseq", "帖子"));
            expect(blog != null && c.userId.equals(blog.get("userseq")), "帖子不存在");
            expect("1".equals(blog.get("status")), "帖子未通过审核");
            int days = Math.max(1, c.i("num", 1));
            long start = System.currentTimeMillis();
            String id = next();
            Map<String, Object> top = obj("id", id, "userId", c.userId, "blogseq", blog.get("id"), "days", String.valueOf(days),
                    "num", blog.get("num"), "price", blog.get("price"), "amount", String.valueOf(500L * days), "btype", blog.get("btype"), "content", blog.get("content"),
                    "categoryName", blog.get("categoryName"), "proName", blog.get("proName"), "val", blog.get("val"),
                    "startTime", fmt(start), "endTime", fmt(start + 24L * 3600 * 1000 * days), "status", "0");
            topOrders.put(id, top);
            return top;
        });
        route("/ljh/api/blog/blog/payBlogTopOrder", USER, c -> {
            Map<String, Object> top = topOrders.get(c.need("id", "订单"));
            expect(top != null && c.userId.equals(top.get("userId")), "订单不存在");
            return payInfo(newPayment("top", str(top.get("id")), c.userId, cents(str(top.get("amount"))), c.s("payChannel")));
        });
        route("/ljh/api/commission/loadUserData", USER, c -> obj("balance", yuan((Long) c.user.get("commission")),
                "alipayAccount", str(c.user.get("alipayAccount")), "alipayName", str(c.user.get("alipayName")), "wxWithdraw", "1"));
        route("/ljh/api/commission/withdraw", USER, c -> {
            long amount = yuanToCents(c.need("amount", "金额"));
            long have = (Long) c.user.get("commission");
            expect(amount > 0, "金额不正确");
            expect(amount <= have, "可提现佣金不足");
            c.user.put("commission", have - amount);
            applications.add(obj("kind", "commissionWithdraw", "userId", c.userId, "amount", amount, "channel", c.s("channel"), "createTime", now()));
            // The app takes data "true" as the withdrawal made.
            return "true";
        });
        route("/ljh/api/ad/getHomeAdLast", OPEN, c -> refObj("homeAd"));
        route("/ljh/api/cgcount/activeUserCount", OPEN, c -> {
            clicks.add(obj("kind", "active", "userId", c.userId, "createTime", now()));
            long active = 0;
            for (Map<String, Object> click : clicks) if ("active".equals(click.get("kind"))) active++;
            return String.valueOf(active);
        });
        route("/ljh/api/cgcount/categoryCount", OPEN, c -> {
            String id = c.need("categoryId", "分类");
            clicks.add(obj("kind", "category", "categoryId", id, "userId", c.userId, "createTime", now()));
            long n = 0;
            for (Map<String, Object> click : clicks) if (id.equals(click.get("categoryId"))) n++;
            return String.valueOf(n);
        });
    }

    private List<Map<String, Object>> sysParams(String code) {
        Object list = ((Map<?, ?>) ref("sysParams")).get(code);
        List<Map<String, Object>> out = new ArrayList<>();
        if ("android_version".equals(code) && releasedVersion != null) list = Collections.singletonList(releasedVersion);
        if (list != null) for (Object o : (List<?>) list) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = new LinkedHashMap<>((Map<String, Object>) o);
            m.put("code", code);
            if (m.containsKey("icon")) m.put("fullIcon", url() + "/oss/static/" + m.get("icon"));
            out.add(m);
        }
        return out;
    }

    private List<Map<String, Object>> query(Ctx c, String content, String code) {
        boolean vip = isVip(c.user);
        long balance = (Long) c.user.get("queryBalance");
        expect(vip || balance > 0, "查询次数不足，请充值");
        if (!vip) c.user.put("queryBalance", balance - 1);
        String digits = content.replaceAll("\\s", "");
        String answer;
        if (digits.matches("\\d{15}")) answer = "IMEI：" + digits + "\n校验：" + (luhn(digits) ? "通过" : "未通过") + "\nTAC：" + digits.substring(0, 8);
        else answer = "序列号：" + digits + "\n长度：" + digits.length() + "位\n查询指令：" + (code.isEmpty() ? "默认" : code);
        queryRecords.add(obj("userId", c.userId, "content", content, "code", code, "answer", answer, "createTime", now()));
        return Collections.singletonList(obj("content", answer));
    }

    /** /gk/api/security: guaranteed trade (goods and orders), on apiUrl. */
    private void registerGkTrade() {
        route("/gk/api/security/segoodsExtend/checkPublish", USER, c -> obj("seStatus", c.user.get("seStatus"), "reason", c.user.get("seReason")));
        route("/gk/api/security/segoodsExtend/apply", USER, c -> {
            expect(!"2".equals(c.user.get("seStatus")), "已有销售权限");
            expect(!"1".equals(c.user.get("seStatus")), "申请审核中");
            c.user.put("seStatus", "1");
            c.user.put("seReason", "");
            return "申请已提交";
        });
        Handler publish = c -> {
            expect(isVip(c.user), "请先开通会员");
            expect("2".equals(c.user.get("seStatus")), "暂无销售权限");
            expect("2".equals(c.user.get("certify")), "请先完成实名认证");
            long amount = cents(c.need("amount", "价格"));
            expect(amount > 0, "价格不正确");
            Map<String, Object> g;
            if (!c.s("id").isEmpty()) {
                g = goods.get(c.s("id"));
                expect(g != null && c.userId.equals(g.get("sellUserId")), "商品不存在");
                expect(!"2".equals(g.get("status")), "商品已售出");
            } else {
                String id = next();
                g = obj("id", id, "sellUserId", c.userId, "createTime", now(), "browsecount", "0");
                goods.put(id, g);
            }
            g.put("des", c.need("des", "描述"));
            g.put("amount", String.valueOf(amount));
            g.put("amountStr", yuan(amount));
            g.put("attachments", images(c.s("filepath"), url()));
            g.put("pid", c.s("pid"));
            g.put("cid", c.s("cid"));
            g.put("did", c.s("did"));
            String[] place = residence(c.s("pid"), c.s("cid"), c.s("did")).split(" ");
            g.put("pname", place.length > 0 ? place[0] : "");
            g.put("cname", place.length > 1 ? place[1] : "");
            g.put("dname", place.length > 2 ? place[2] : "");
            g.put("lastPublishTag", now());
            g.put("status", "1");
            return goodsView(g);
        };
        route("/gk/api/security/segoodsExtend/publishGoods", USER, publish);
        route("/gk/api/security/segoodsExtend/updateGoods", USER, publish);
        route("/gk/api/security/segoodsExtend/downGoods", USER, c -> {
            Map<String, Object> g = goods.get(c.need("goodsId", "商品"));
            expect(g != null && c.userId.equals(g.get("sellUserId")), "商品不存在");
            expect("1".equals(g.get("status")), "商品不在售");
            g.put("status", "3");
            return "已下架";
        });
        route("/gk/api/security/segoodsExtend/delGoods", USER, c -> {
            Map<String, Object> g = goods.get(c.need("goodsId", "商品"));
            expect(g != null && c.userId.equals(g.get("sellUserId")), "商品不存在");
            expect(!"1".equals(g.get("status")), "请先下架商品");
            g.put("status", "9");
            return "已删除";
        });
        route("/gk/api/security/segoodsExtend/getMyGoodsList", USER, c -> {
            String status = c.s("status");
            return page(newestFirst(mapped(filter(goods.values(), g -> c.userId.equals(g.get("sellUserId"))
                    && (status.isEmpty() ? !"9".equals(g.get("status")) : status.equals(g.get("status")))), this::goodsView)), c);
        });
        route("/gk/api/security/commonExtend/getGoodsList", OPEN, c -> {
            String key = c.s("key"), seller = c.s("sellUserId");
            return page(newestFirst(mapped(filter(goods.values(), g -> "1".equals(g.get("status"))
                    && (seller.isEmpty() || seller.equals(g.get("sellUserId")))
                    && (key.isEmpty() || str(g.get("des")).contains(key))), this::goodsView)), c);
        });
        route("/gk/api/security/commonExtend/getSellOrderCommentList", OPEN, c -> {
            String seller = c.need("sellUserId", "卖家");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> o : orders.values())
                if (seller.equals(o.get("sellUserId")) && "4".equals(o.get("step"))) {
                    Map<String, Object> buyer = users.get(o.get("buyUserId"));
                    boolean anony = "1".equals(o.get("anony")) || "true".equals(o.get("anony"));
                    list.add(obj("nicknameBuy", anony ? "匿名用户" : buyer.get("nickname"), "mobilenoBuy", anony ? "" : buyer.get("mobile"),
                            "headBuy", anony ? "" : buyer.get("head"), "evalTime", o.get("evalTime"), "eval", o.get("eval"),
                            "evalScore", o.get("evalScore"), "anony", o.get("anony"), "evalImage", o.get("evalImage")));
                }
            return page(newestFirst(list), c);
        });
        route("/gk/api/security/seorderExtend/payOrder", USER, c -> {
            Map<String, Object> g = goods.get(c.need("goodsId", "商品"));
            expect(g != null && "1".equals(g.get("status")), "商品已下架或已售出");
            expect(!c.userId.equals(g.get("sellUserId")), "不能购买自己的商品");
            Map<String, Object> addr = addresses.get(c.need("addrno", "收货地址"));
            expect(addr != null && c.userId.equals(addr.get("userseq")), "收货地址不存在");
            for (Map<String, Object> open : orders.values())
                if (g.get("id").equals(open.get("goodId")) && "1".equals(open.get("status"))) {
                    expect(c.userId.equals(open.get("buyUserId")), "商品已被他人下单");
                    setOrderAddress(open, addr);
                    return payInfo(newPayment("goods", str(open.get("id")), c.userId, cents(str(g.get("amount"))), c.s("payChannel")));
                }
            Map<String, Object> seller = users.get(g.get("sellUserId"));
            String id = next();
            Map<String, Object> order = obj("id", id, "orderNum", "O" + System.currentTimeMillis() + id, "goodId", g.get("id"),
                    "sellUserId", g.get("sellUserId"), "buyUserId", c.userId, "amount", g.get("amount"), "status", "1", "step", "0",
                    "saleFlag", "0", "statusSale", "", "createTime", now(), "serverTime", String.valueOf(System.currentTimeMillis()), "payChannel", c.s("payChannel"),
                    "remark", g.get("des"), "attachments", g.get("attachments"), "company", seller.get("company"),
                    "head", seller.get("head"), "mobileno", seller.get("mobile"), "companyBuy", c.user.get("company"),
                    "headBuy", c.user.get("head"), "mobilenoBuy", c.user.get("mobile"), "evalFlag", "0",
                    "traceList", new ArrayList<>(), "traceSaleList", new ArrayList<>());
            setOrderAddress(order, addr);
            orders.put(id, order);
            return payInfo(newPayment("goods", id, c.userId, cents(str(g.get("amount"))), c.s("payChannel")));
        });
        route("/gk/api/security/seorderExtend/cancelPayAgain", USER, c -> {
            Map<String, Object> order = orderFor(c, "id", false);
            expect("1".equals(order.get("status")), "订单状态已变更");
            order.put("status", "4");
            order.put("cancelTime", now());
            return "交易已关闭";
        });
        route("/gk/api/security/seorderExtend/payOrderAgain", USER, c -> {
            Map<String, Object> order = orderFor(c, "orderId", false);
            expect("1".equals(order.get("status")), "订单状态已变更");
            if (!c.s("addrno").isEmpty()) {
                Map<String, Object> addr = addresses.get(c.s("addrno"));
                expect(addr != null && c.userId.equals(addr.get("userseq")), "收货地址不存在");
                setOrderAddress(order, addr);
            }
            return payInfo(newPayment("goods", str(order.get("id")), c.userId, cents(str(order.get("amount"))), c.s("payChannel")));
        });
        route("/gk/api/pay/order/checkSecuOrderPayStatus", USER, c -> {
            Map<String, Object> pay = payments.get(c.s("outTradeNo"));
            Map<String, Object> order = orders.get(pay != null ? str(pay.get("orderId")) : c.need("orderId", "订单"));
            expect(order != null && c.userId.equals(order.get("buyUserId")), "订单不存在");
            if (order.get("payTime") == null) throw new Fail("1", "订单未支付");
            return "支付成功";
        });
        route("/gk/api/security/seorderExtend/applyRefund", USER, c -> {
            Map<String, Object> order = orderFor(c, "orderId", false);
            String step = str(order.get("step"));
            expect("2".equals(order.get("status")) && !"1".equals(order.get("saleFlag")), "订单状态已变更");
            expect("0".equals(step) || "2".equals(step), "当前状态不能申请售后");
            order.put("saleFlag", "1");
            order.put("statusSale", "1");
            order.put("saleId", next());
            order.put("desSale", c.need("des", "原因"));
            order.put("refundamount", order.get("amount"));
            order.put("refundamountStr", yuan(cents(str(order.get("amount")))));
            order.put("refundamountSale", order.get("amount"));
            order.put("saleTime", now());
            return "已提交";
        });
        route("/gk/api/security/seorderExtend/applyPass", USER, c -> {
            Map<String, Object> order = orderFor(c, "id", true);
            expect("1".equals(order.get("saleFlag")) && "1".equals(order.get("statusSale")), "售后状态已变更");
            order.put("handleTimeSale", now());
            if ("0".equals(order.get("step"))) {
                refund(order);
                order.put("statusSale", "2");
            } else {
                Map<String, Object> addr = addresses.get(c.need("addrno", "退货地址"));
                expect(addr != null && c.userId.equals(addr.get("userseq")), "退货地址不存在");
                order.put("statusSale", "2");
                order.put("recipientsSale", addr.get("recipients"));
                order.put("addrMobilenoSale", addr.get("mobileno"));
                order.put("residenceSale", addr.get("residence"));
                order.put("addrSale", addr.get("addr"));
            }
            return "已同意";
        });
        route("/gk/api/security/seorderExtend/applyReject", USER, c -> {
            Map<String, Object> order = orderFor(c, "orderId", true);
            expect("1".equals(order.get("saleFlag")) && "1".equals(order.get("statusSale")), "售后状态已变更");
            order.put("saleFlag", "0");
            order.put("statusSale", "0".equals(order.get("step")) ? "5" : "6");
            order.put("reasonSale", c.need("reason", "拒绝原因"));
            order.put("handleTimeSale", now());
            return "已拒绝";
        });
        route("/gk/api/security/seorderExtend/sendRefundGoods", USER, c -> {
            Map<String, Object> order = orderFor(c, "orderId", false);
            expect("1".equals(order.get("saleFlag")) && "2".equals(order.get("statusSale")), "售后状态已变更");
            setPost(order, c, "Sale");
            order.put("statusSale", "3");
            order.put("sendTimeSale", now());
            if (!c.s("videoUrl").isEmpty()) order.put("imagesSale", c.s("videoUrl"));
            addTrace(order, "traceSaleList", "买家已寄回，" + order.get("compnameSale") + " 运单号 " + order.get("postorderSale"));
            return "已提交";
        });
        route("/gk/api/security/seorderExtend/upRefundGoodsLogist", USER, c -> {
            Map<String, Object> order = orderFor(c, "orderId", false);
            expect("1".equals(order.get("saleFlag")) && "3".equals(order.get("statusSale")), "售后状态已变更");
            setPost(order, c, "Sale");
            addTrace(order, "traceSaleList", "买家修改物流，" + order.get("compnameSale") + " 运单号 " + order.get("postorderSale"));
            return "已修改";
        });
        route("/gk/api/security/seorderExtend/getRefundGoods", USER, c -> {
            Map<String, Object> order = orderFor(c, "id", true);
            expect("1".equals(order.get("saleFlag")) && "3".equals(order.get("statusSale")), "售后状态已变更");
            addTrace(order, "traceSaleList", "卖家已签收退货");
            order.put("getTimeSale", now());
            refund(order);
            order.put("statusSale", "4");
            return "已确认收货";
        });
        route("/gk/api/security/seorderExtend/getGoods", USER, c -> {
            Map<String, Object> order = orderFor(c, "id", false);
            expect("2".equals(order.get("status")) && "1".equals(order.get("step")) && !"1".equals(order.get("saleFlag")), "订单状态已变更");
            order.put("step", "2");
            order.put("getTime", now());
            addTrace(order, "traceList", "买家已签收");
            long amount = cents(str(order.get("amount")));
            Map<String, Object> seller = users.get(order.get("sellUserId"));
            seller.put("balance", (Long) seller.get("balance") + amount);
            order.put("getAmount", String.valueOf(amount));
            addBill(str(order.get("sellUserId")), "1", amount, "担保交易收入", str(order.get("id")), "1");
            return "已确认收货";
        });
        route("/gk/api/security/seorderExtend/sendGoods", USER, c -> {
            Map<String, Object> order = orderFor(c, "orderId", true);
            expect("2".equals(order.get("status")) && "0".equals(order.get("step")) && !"1".equals(order.get("saleFlag")), "订单状态已变更");
            setPost(order, c, "");
            order.put("step", "1");
            order.put("sendTime", now());
            if (!c.s("videoUrl").isEmpty()) order.put("videoUrl", c.s("videoUrl"));
            addTrace(order, "traceList", "卖家已发货，" + order.get("compname") + " 运单号 " + order.get("postorder"));
            return "已发货";
        });
        route("/gk/api/security/seorderExtend/updateGoodsLogist", USER, c -> {
            Map<String, Object> order = orderFor(c, "orderId", true);
            expect("1".equals(order.get("step")), "订单状态已变更");
            setPost(order, c, "");
            addTrace(order, "traceList", "卖家修改物流，" + order.get("compname") + " 运单号 " + order.get("postorder"));
            return "已修改";
        });
        route("/gk/api/security/seorderExtend/getOrderInfoById", USER, c -> {
            Map<String, Object> order = orders.get(c.need("id", "订单"));
            expect(order != null && (c.userId.equals(order.get("buyUserId")) || c.userId.equals(order.get("sellUserId"))), "订单不存在");
            Map<String, Object> v = new LinkedHashMap<>(order);
            // The detail screens count down against it, in milliseconds.
            v.put("serverTime", String.valueOf(System.currentTimeMillis()));
            return v;
        });
        route("/gk/api/security/seorderExtend/closeOrder", USER, c -> {
            Map<String, Object> order = orderFor(c, "orderId", true);
            String status = str(order.get("status"));
            expect("1".equals(status) || ("2".equals(status) && "0".equals(order.get("step")) && !"1".equals(order.get("saleFlag"))), "订单状态已变更");
            if ("2".equals(status)) refund(order);
            order.put("status", "6");
            order.put("reason", c.need("reason", "关闭原因"));
            order.put("cancelTime", now());
            return "交易已关闭";
        });
        route("/gk/api/security/seorderExtend/addOrderMoment", USER, c -> {
            Map<String, Object> order = orderFor(c, "orderId", false);
            String step = str(order.get("step"));
            expect("2".equals(order.get("status")) && ("2".equals(step) || "3".equals(step)) && !"1".equals(order.get("saleFlag")), "订单状态已变更");
            order.put("eval", c.need("eval", "评价"));
            order.put("evalScore", c.s("evalScore"));
            order.put("anony", c.s("anony"));
            order.put("evalImage", c.s("evalImage"));
            order.put("evalTime", now());
            order.put("evalFlag", "1");
            order.put("step", "4");
            return "评价成功";
        });
        route("/gk/api/security/seorderExtend/delBuyOrder", USER, c -> deleteOrder(orderFor(c, "id", false), "delBuy"));
        route("/gk/api/security/seorderExtend/delSellOrder", USER, c -> deleteOrder(orderFor(c, "id", true), "delSell"));
        route("/gk/api/security/seorderExtend/getSellOrderList", USER, c -> page(newestFirst(filter(orders.values(),
                o -> c.userId.equals(o.get("sellUserId")) && !"1".equals(o.get("delSell")))), c));
        route("/gk/api/security/seorderExtend/getBuyOrderList", USER, c -> page(newestFirst(filter(orders.values(),
                o -> c.userId.equals(o.get("buyUserId")) && !"1".equals(o.get("delBuy")))), c));
        route("/gk/api/security/seorderExtend/getOrderTracInfo", USER, c -> traces(c, "traceList"));
        route("/gk/api/security/seorderExtend/getOrderSaleTracInfo", USER, c -> traces(c, "traceSaleList"));
    }

    private Object traces(Ctx c, String key) {
        Map<String, Object> order = orders.get(c.need("id", "订单"));
        expect(order != null && (c.userId.equals(order.get("buyUserId")) || c.userId.equals(order.get("sellUserId"))), "订单不存在");
        return order.get(key);
    }

    private Object deleteOrder(Map<String, Object> order, String side) {
        String status = str(order.get("status"));
        boolean over = !"1".equals(status) && !"2".equals(status) || "4".equals(order.get("step"))
                || "3".equals(order.get("step")) && ("2".equals(order.get("statusSale")) || "4".equals(order.get("statusSale")));
        expect(over, "交易未结束，不能删除");
        order.put(side, "1");
        return "已删除";
    }

    private void refund(Map<String, Object> order) {
        order.put("saleFlag", "0");
        order.put("step", "3");
        order.put("handleTime", now());
        addBill(str(order.get("buyUserId")), "1", cents(str(order.get("amount"))), "担保交易退款", str(order.get("id")), "1");
        Map<String, Object> buyer = users.get(order.get("buyUserId"));
        buyer.put("balance", (Long) buyer.get("balance") + cents(str(order.get("amount"))));
    }

    private void setPost(Map<String, Object> order, Ctx c, String suffix) {
        String compid = c.need("compid", "快递公司");
        order.put("postcompid" + suffix, compid);
        order.put("compname" + suffix, companyName(compid));
        order.put("postorder" + suffix, c.need("postorder", "快递单号"));
    }

    private static void setOrderAddress(Map<String, Object> order, Map<String, Object> addr) {
        order.put("addrno", addr.get("addrno"));
        order.put("recipients", addr.get("recipients"));
        order.put("addrMobileno", addr.get("mobileno"));
        order.put("residence", addr.get("residence"));
        order.put("addr", addr.get("addr"));
    }

    private static <T> List<T> mapped(List<T> list, java.util.function.UnaryOperator<T> f) {
        List<T> out = new ArrayList<>();
        for (T t : list) out.add(f.apply(t));
        return out;
    }

    /** /gk: common data, user profile, addresses, wallet, follows and posts, on apiUrl. */
    private void registerGkUserAndBlog() {
        route("/gk/api/common/getPostCompanList", OPEN, c -> filter(refList("postCompanies"), p -> str(p.get("name")).contains(c.s("name"))));
        route("/gk/api/common/getAreas", OPEN, c -> refList("provinces"));
        route("/gk/api/common/getFullAreas", OPEN, c -> refList("provinces"));
        route("/gk/api/common/selectParamByCode", OPEN, c -> sysParams(c.need("code", "参数")));
        route("/gk/api/userExtend/getUserBusiContact", OPEN, c -> {
            Map<String, Object> u = users.get(c.need("userId", "用户"));
            expect(u != null && !"1".equals(u.get("guest")), "用户不存在");
            return merchant(u, c.userId);
        });
        route("/gk/api/userExtend/sendCheckCode", USER, c -> {
            sendSms(c.need("mobileno", "手机号"));
            return "验证码已发送";
        });
        route("/gk/api/userExtend/netCertifyQuery", USER, c -> {
            String phone = c.need("phone", "手机号");
            checkSms(phone, c.need("checkcode", "验证码"));
            expect(!c.s("name").isEmpty(), "姓名不能为空");
            expect(validIdNo(c.s("cardNo")), "身份证号不正确");
            c.user.put("certify", "2");
            c.user.put("realName", c.s("name"));
            c.user.put("cardNo", c.s("cardNo"));
            return "认证成功";
        });
        route("/gk/api/userExtend/getKdUserAddrList", USER, c -> filter(addresses.values(), a -> c.userId.equals(a.get("userseq"))));
        route("/gk/api/userExtend/setDefalutUserAddr", USER, c -> {
            Map<String, Object> addr = ownAddress(c, c.need("id", "地址"));
            for (Map<String, Object> a : addresses.values()) if (c.userId.equals(a.get("userseq"))) a.put("defaultaddr", "0");
            addr.put("defaultaddr", "1".equals(c.s("defaultFlag")) || c.s("defaultFlag").isEmpty() ? "1" : "0");
            return "设置成功";
        });
        route("/gk/api/userExtend/removeKdUserAddr", USER, c -> {
            addresses.remove(ownAddress(c, c.need("id", "地址")).get("addrno"));
            return "删除成功";
        });
        route("/gk/api/userExtend/addKdUserAddr", USER, c -> {
            String addrno = next();
            Map<String, Object> addr = obj("addrno", addrno, "userseq", c.userId, "defaultaddr",
                    filter(addresses.values(), a -> c.userId.equals(a.get("userseq"))).isEmpty() ? "1" : "0");
            addresses.put(addrno, fillAddress(addr, c));
            return addrno;
        });
        route("/gk/api/userExtend/updateKdUserAddr", USER, c -> {
            fillAddress(ownAddress(c, c.need("addrno", "地址")), c);
            return "修改成功";
        });
        route("/gk/api/userExtend/submitRemit", USER, c -> {
            long amount = cents(c.need("amount", "金额"));
            long balance = (Long) c.user.get("balance");
            expect(amount > 0, "金额不正确");
            expect(amount <= balance, "余额不足");
            c.need("alipayAccount", "支付宝账号");
            c.user.put("balance", balance - amount);
            c.user.put("alipayAccount", c.s("alipayAccount"));
            c.user.put("alipayName", c.s("alipayName"));
            addBill(c.userId, "2", amount, "提现到支付宝 " + c.s("alipayAccount"), "W" + next(), "0");
            return "提现申请已提交";
        });
        route("/gk/api/userExtend/getUserIunfoParam", KNOWN, c -> {
            Map<String, Object> u = c.user;
            return obj("userId", u.get("userId"), "username", u.get("mobile"), "nickname", u.get("nickname"),
                    "weixinNickname", u.get("weixinNickname"), "head", u.get("head"), "company", u.get("company"),
                    "cid", u.get("cid"), "did", u.get("did"), "pid", u.get("pid"), "addr", u.get("addr"),
                    "residence", residence(str(u.get("pid")), str(u.get("cid")), str(u.get("did"))), "iconImages", iconImages(u),
                    "businessphoto", u.get("businessphoto"), "mobileno", u.get("mobile"), "agentamount", "0", "securedamount", "0",
                    "isSecured", "2".equals(u.get("certify")) ? "1" : "0", "isAgent", "0", "certify", u.get("certify"), "isCollect", "0");
        });
        route("/gk/api/userExtend/updateUserIunfoParam", USER, c -> {
            for (String key : new String[]{"head", "nickname", "weixinNickname", "company", "addr", "businessphoto", "pid", "cid", "did"})
                if (c.p.containsKey(key)) c.user.put(key, c.s(key));
            return "修改成功";
        });
        route("/gk/api/userExtend/userMoneyCount", USER, c -> {
            String month = new SimpleDateFormat("yyyy-MM").format(new Date());
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
            long total = 0, yesterday = 0, thisMonth = 0;
            for (Map<String, Object> b : bills)
                if (c.userId.equals(b.get("userId")) && "1".equals(b.get("billType"))) {
                    long amount = (Long) b.get("amount");
                    total += amount;
                    if (str(b.get("createTime")).startsWith(today)) yesterday += amount;
                    if (str(b.get("createTime")).startsWith(month)) thisMonth += amount;
                }
            return obj("alipay", str(c.user.get("alipayAccount")), "myname", str(c.user.get("alipayName")),
                    "balance", String.valueOf(c.user.get("balance")), "totalIncomeMoney", String.valueOf(total),
                    "yesterIncomeMoney", String.valueOf(yesterday), "mthIncomeMoney", String.valueOf(thisMonth));
        });
        route("/gk/api/userExtend/getUserChangeSum", USER, c -> {
            long sum = 0;
            for (Map<String, Object> b : billsOf(c)) sum += (Long) b.get("amount");
            return String.valueOf(sum);
        });
        route("/gk/api/userExtend/getUserChangeList", USER, c -> page(newestFirst(billsOf(c)), c));
        route("/gk/api/userExtend/getUserCollect", USER, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : follows.getOrDefault(c.userId, Collections.emptySet())) list.add(merchant(users.get(id), c.userId));
            return page(list, c);
        });
        route("/gk/api/userExtend/addUserCollect", USER, c -> {
            String id = c.need("userId", "用户");
            expect(users.containsKey(id) && !id.equals(c.userId), "用户不存在");
            expect(follows.computeIfAbsent(c.userId, k -> new java.util.LinkedHashSet<>()).add(id), "已关注");
            return "关注成功";
        });
        route("/gk/api/userExtend/delUserCollect", USER, c -> {
            expect(follows.getOrDefault(c.userId, new HashSet<>()).remove(c.need("userId", "用户")), "未关注");
            return "已取消关注";
        });
        route("/gk/api/blog/product/getProCategoryList", OPEN, c -> refList("brands"));
        route("/gk/api/blog/product/getVolumeByProId", OPEN, c -> {
            String pro = c.need("proId", "型号");
            return mapped(filter(refList("capacities"), v -> ((List<?>) v.get("productIds")).contains(pro)), v -> obj("id", v.get("id"), "val", v.get("val")));
        });
        route("/gk/api/blog/product/getVolume", OPEN, c -> mapped(refList("capacities"), v -> obj("id", v.get("id"), "val", v.get("val"))));
        route("/gk/api/blog/blogExtend/getBlogList", OPEN, c -> {
            String key = c.s("key"), btype = c.s("btype");
            if (!key.isEmpty()) queryRecords.add(obj("userId", c.userId, "content", key, "code", "blogSearch", "createTime", now()));
            List<Map<String, Object>> list = filter(blogs.values(), b -> "1".equals(b.get("status"))
                    && (btype.isEmpty() || btype.equals(b.get("btype")))
                    && (key.isEmpty() || str(b.get("content")).contains(key) || str(b.get("proName")).contains(key))
                    && in(c.s("categoryIds"), b.get("categoryId")) && in(c.s("productIds"), b.get("productId"))
                    && in(c.s("volumeIds"), b.get("volumeId")) && inArea(c, users.get(b.get("userseq"))));
            list.sort((a, b) -> str(b.get("hasTop")).compareTo(str(a.get("hasTop"))) != 0 ? str(b.get("hasTop")).compareTo(str(a.get("hasTop")))
                    : str(b.get("updatetime")).compareTo(str(a.get("updatetime"))));
            return page(mapped(list, b -> blogView(b, c.userId)), c);
        });
        route("/gk/api/blog/blogExtend/getMyBlogList", USER, c -> {
            String status = c.s("status"), btype = c.s("btype");
            return page(newestFirst(mapped(filter(blogs.values(), b -> c.userId.equals(b.get("userseq")) && !"9".equals(b.get("status"))
                    && (status.isEmpty() || status.equals(b.get("status"))) && (btype.isEmpty() || btype.equals(b.get("btype")))),
                    b -> blogView(b, c.userId))), c);
        });
        route("/gk/api/blog/blogExtend/getUserBlogList", OPEN, c -> {
            String owner = c.need("userseq", "用户"), btype = c.s("btype");
            return page(newestFirst(mapped(filter(blogs.values(), b -> owner.equals(b.get("userseq")) && "1".equals(b.get("status"))
                    && (btype.isEmpty() || btype.equals(b.get("btype")))), b -> blogView(b, c.userId))), c);
        });
        route("/gk/api/blog/blogExtend/publishBlog", USER, c -> blogView(saveBlog(c, null, "1"), c.userId));
        route("/gk/api/blog/blogExtend/publishAllBlog", USER, c -> blogView(saveBlog(c, null, "2"), c.userId));
        route("/gk/api/blog/blogExtend/rePublishBlog", USER, c -> blogView(saveBlog(c, ownBlog(c, c.need("id", "帖子")), "1"), c.userId));
        route("/gk/api/blog/blogExtend/rePublishAllBlog", USER, c -> blogView(saveBlog(c, ownBlog(c, c.need("id", "帖子")), "2"), c.userId));
        route("/gk/api/blog/blogExtend/getBlogKeywords", OPEN, c -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Map<String, Object> q : queryRecords) if ("blogSearch".equals(q.get("code"))) counts.merge(str(q.get("content")), 1, Integer::sum);
            List<String> words = new ArrayList<>(counts.keySet());
            words.sort((a, b) -> counts.get(b) - counts.get(a));
            for (Object w : (List<?>) ref("hotKeywords")) if (!words.contains(str(w))) words.add(str(w));
            return mapped(new ArrayList<Object>(words), w -> obj("keyword", w));
        });
        route("/gk/api/blog/blogExtend/updateBlog", USER, c -> {
            Map<String, Object> b = ownBlog(c, c.need("blogseq", "帖子"));
            expect("1".equals(b.get("status")), "帖子未通过审核");
            b.put("updatetime", now());
            b.put("lastPublishTag", "刚刚");
            return "刷新成功";
        });
        route("/gk/api/blog/blogExtend/checkCertUser", USER, c -> c.user.get("releaseRight"));
        route("/gk/api/blog/blogExtend/accusatBlog", USER, c -> {
            Map<String, Object> b = blogs.get(c.need("blogseq", "帖子"));
            expect(b != null, "帖子不存在");
            reports.add(obj("blogseq", b.get("id"), "userId", c.userId, "body", c.need("body", "举报内容"), "createTime", now()));
            return "举报成功";
        });
        route("/gk/api/blog/blogExtend/hideBlog", USER, c -> {
            ownBlog(c, c.need("blogseq", "帖子")).put("status", "9");
            return "已删除";
        });
    }

    /** True when no ids are asked for or the value is one of the comma-separated ids. */
    private static boolean in(String commaIds, Object value) {
        return commaIds.isEmpty() || Arrays.asList(commaIds.split(",")).contains(str(value));
    }

    /**
     * The area filter: a province picked whole (pids) or a city (cids) holds the author's region,
     * which their trade certification's store sets; nothing picked holds every author.
     */
    private static boolean inArea(Ctx c, Map<String, Object> author) {
        String pids = c.s("pids"), cids = c.s("cids");
        return pids.isEmpty() && cids.isEmpty() || !pids.isEmpty() && in(pids, author.get("pid")) || !cids.isEmpty() && in(cids, author.get("cid"));
    }

    private Map<String, Object> ownBlog(Ctx c, String id) {
        Map<String, Object> b = blogs.get(id);
        expect(b != null && c.userId.equals(b.get("userseq")) && !"9".equals(b.get("status")), "帖子不存在");
        return b;
    }

    private Map<String, Object> saveBlog(Ctx c, Map<String, Object> b, String ftype) {
        expect("1".equals(c.user.get("releaseRight")), "暂无发布权限");
        String btype = c.need("btype", "类型");
        String content = c.need("content", "内容");
        if (b == null) {
            String id = next();
            b = obj("id", id, "userseq", c.userId, "createtime", now(), "browsecount", "0", "ord", id, "hasTop", "0");
            blogs.put(id, b);
        }
        b.put("btype", btype);
        b.put("content", content);
        b.put("ftype", ftype);
        b.put("status", "0");
        b.put("reason", "");
        b.put("updatetime", now());
        b.put("lastPublishTag", "刚刚");
        b.put("attachments", images(c.s("filepath"), url()));
        if ("1".equals(ftype)) {
            String cat = c.need("categoryId", "品牌"), pro = c.need("productId", "型号"), vol = c.s("volumeId");
            b.put("categoryId", cat);
            b.put("productId", pro);
            b.put("volumeId", vol);
            b.put("price", c.s("price"));
            b.put("num", c.s("num"));
            for (Map<String, Object> brand : refList("brands"))
                if (cat.equals(brand.get("id"))) {
                    b.put("categoryName", brand.get("name"));
                    for (Object m : (List<?>) brand.get("children"))
                        if (pro.equals(((Map<?, ?>) m).get("id"))) b.put("proName", ((Map<?, ?>) m).get("name"));
                }
            for (Map<String, Object> v : refList("capacities")) if (vol.equals(v.get("id"))) b.put("val", v.get("val"));
            expect(b.get("proName") != null, "型号不存在");
        }
        return b;
    }

    private List<Map<String, Object>> billsOf(Ctx c) {
        String digits = c.s("yearMon").replaceAll("\\D", "");
        String month = digits.length() >= 5 ? digits.substring(0, 4) + "-" + String.format("%02d", Integer.parseInt(digits.substring(4))) : "";
        String type = c.s("billType");
        return filter(bills, b -> c.userId.equals(b.get("userId")) && (type.isEmpty() || type.equals(b.get("billType")))
                && (month.isEmpty() || str(b.get("createTime")).startsWith(month)));
    }

    private Map<String, Object> ownAddress(Ctx c, String addrno) {
        Map<String, Object> addr = addresses.get(addrno);
        expect(addr != null && c.userId.equals(addr.get("userseq")), "地址不存在");
        return addr;
    }

    private Map<String, Object> fillAddress(Map<String, Object> addr, Ctx c) {
        String did = c.need("did", "所在地区");
        String[] owners = districtOwners(did);
        expect(owners != null, "地区不存在");
        addr.put("recipients", c.need("recipients", "收货人"));
        addr.put("mobileno", c.need("mobile", "手机号"));
        addr.put("addr", c.need("addr", "详细地址"));
        addr.put("pid", owners[0]);
        addr.put("cid", owners[1]);
        addr.put("did", did);
        addr.put("residence", residence(owners[0], owners[1], did));
        return addr;
    }
}
