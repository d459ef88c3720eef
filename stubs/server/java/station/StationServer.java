// Stand-in for the cashier app's backend, written for local runs and tests only.
// Three HTTP listeners on 127.0.0.1 play the app's three domains (global, "pay", "oil").
// Every answer is computed from the station data (stubs/server/station.json, kept in memory)
// and from the request; nothing is written back to the file.
package station;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import javax.crypto.Cipher;

public final class StationServer {
    /** The shared key the app mixes into the header sign: MD5(seckey + SIGN_KEY + timestr). */
    static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    static final Gson OUT = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final Gson SIGN_GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] DOMAINS = {"global", "pay", "oil"};
    static final SecureRandom RANDOM = new SecureRandom();

    /** An error answer: status 0, errcode {@code code}, msg the message. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** What a handler sees of a request. */
    record Req(HttpExchange ex, String body, Map<String, String> form, Map<String, String> query) {
        String h(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v.trim();
        }
        String f(String name) { return form.getOrDefault(name, ""); }
    }

    /** A raw (non-envelope) answer. */
    record Raw(String type, byte[] bytes) { }

    /** A success envelope with its own msg. */
    record Msg(String msg, JsonElement data) { }

    interface Handler { Object handle(Req r) throws Exception; }

    private final JsonObject data;
    private final PrivateKey key;
    private final HttpServer[] servers = new HttpServer[3];
    private final Map<String, Handler> routes = new HashMap<>();

    private StationServer(JsonObject data, PrivateKey key) {
        this.data = data;
        this.key = key;
        for (String k : new String[] {"seckeys", "tokens"}) {
            if (!data.has(k) || !data.get(k).isJsonObject()) data.add(k, new JsonObject());
        }
        routes.put("global POST /api/basic/getKey.html", this::getKey);
        routes.put("global POST /api/merIndex/pwdLogin.html", this::login);
        routes.put("pay POST /api/merc.php/dfOilVer", this::version);
        routes.put("pay POST /api/merc.php/queryOilPay", this::queryOilPay);
        routes.put("pay POST /api/user.php/refreshtoken", this::refreshToken);
        routes.put("pay GET /api/pay.php", this::pay);
        routes.put("pay GET /download/cashier.apk", r -> new Raw("application/vnd.android.package-archive",
                ("PK\u0003\u0004 stand-in apk, version code " + data.get("last").getAsInt() + "\n")
                        .getBytes(StandardCharsets.UTF_8)));
        routes.put("oil POST /api/posf.php", this::posf);
    }

    /** Binds the three listeners on 127.0.0.1 (port 0 picks a free one; see globalPort() etc.). */
    public static StationServer start(Path dataFile, Path privateKeyPem, int globalPort, int payPort, int oilPort) {
        StationServer s = null;
        try {
            JsonObject d = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
            String pem = Files.readString(privateKeyPem).replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            PrivateKey k = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
            s = new StationServer(d, k);
            int[] ports = {globalPort, payPort, oilPort};
            for (int i = 0; i < 3; i++) {
                String domain = DOMAINS[i];
                StationServer me = s;
                s.servers[i] = HttpServer.create(new InetSocketAddress("127.0.0.1", ports[i]), 0);
                s.servers[i].createContext("/", ex -> me.serve(domain, ex));
                s.servers[i].start();
            }
            return s;
        } catch (IOException e) {
            if (s != null) s.stop();
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("bad private key " + privateKeyPem, e);
        }
    }

    public void stop() {
        for (HttpServer hs : servers) if (hs != null) hs.stop(0);
    }

    public JsonObject data() { return data; }

    public int globalPort() { return servers[0].getAddress().getPort(); }
    public int payPort() { return servers[1].getAddress().getPort(); }
    public int oilPort() { return servers[2].getAddress().getPort(); }

    /** The customer's pay url of a trade (what the QR code holds). */
    public String payUrl(String tradeId) { return "http://127.0.0.1:" + payPort() + "/api/pay.php?id=" + tradeId; }

    public static void main(String[] args) throws Exception {
        Path dir = Path.of("stubs/server");
        if (!Files.exists(dir.resolve("station.json"))) dir = Path.of(".");
        int[] p = {18080, 18081, 18082};
        for (int i = 0; i < Math.min(3, args.length); i++) p[i] = Integer.parseInt(args[i]);
        StationServer s = start(dir.resolve("station.json"), dir.resolve("server_private_key.pem"), p[0], p[1], p[2]);
        System.out.println("station stand-in: global http://127.0.0.1:" + s.globalPort() + "/, pay http://127.0.0.1:"
                + s.payPort() + "/, oil http://127.0.0.1:" + s.oilPort() + "/");
        System.out.println("pay url: " + s.payUrl("<tradeId>") + "[&pm=<amount>]");
        Thread.currentThread().join();
    }

    private void serve(String domain, HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Handler h = routes.get(domain + " " + ex.getRequestMethod() + " " + path);
            byte[] in = ex.getRequestBody().readAllBytes();
            if (h == null) {
                send(ex, 404, "text/plain;charset=UTF-8", ("no " + path + " on the " + domain + " domain\n").getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(in, StandardCharsets.UTF_8);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = ct != null && ct.contains("form") ? parseQuery(body) : Map.of();
            Req r = new Req(ex, body, form, parseQuery(ex.getRequestURI().getRawQuery()));
            JsonObject env;
            int status = 200;
            try {
                Object out;
                synchronized (data) { out = h.handle(r); }
                if (out instanceof Raw raw) { send(ex, 200, raw.type(), raw.bytes()); return; }
                env = out instanceof Msg m ? envelope(1, 0, m.msg(), m.data()) : envelope(1, 0, "操作成功", (JsonElement) out);
            } catch (Fail f) {
                env = envelope(0, f.code, f.getMessage(), JsonNull.INSTANCE);
            } catch (Exception e) {
                status = 500;
                env = envelope(0, 2, "服务器内部错误：" + e, JsonNull.INSTANCE);
            }
            send(ex, status, "application/json;charset=UTF-8", OUT.toJson(env).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static Map<String, String> parseQuery(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String part : s.split("&")) {
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static JsonObject envelope(int status, int errcode, String msg, JsonElement d) {
        return obj("status", status, "errcode", errcode, "msg", msg, "data", d);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement e ? e
                    : v instanceof Number n ? new JsonPrimitive(n) : v instanceof Boolean b ? new JsonPrimitive(b)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject sub(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static boolean flag(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean(); }

    static BigDecimal money(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP); }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** Lowercase hex digest; compare with equalsIgnoreCase (the app sends both cases). */
    static String hash(String alg, String s) {
        try {
            return hex(MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) { return hash("MD5", s); }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    long now() { return System.currentTimeMillis(); }

    ZoneId zone() { return ZoneId.of(data.has("timezone") ? str(data, "timezone") : "Asia/Shanghai"); }

    String nowText() { return LocalDateTime.ofInstant(Instant.now(), zone()).format(TIME); }

    long lifetime(String k) { return data.has(k) ? data.get(k).getAsLong() : 7_200_000L; }

    /** Header seckey known and unexpired, uuid matching, header sign right; answers the seckey. */
    String checkSeckey(Req r) {
        String sk = r.h("seckey");
        JsonObject e = sk.isEmpty() ? null : sub(data.getAsJsonObject("seckeys"), sk);
        if (e == null || e.get("expire").getAsLong() < now()) throw new Fail(1, "密钥无效或已过期，请重新获取密钥");
        if (!r.h("uuid").isEmpty() && !r.h("uuid").equals(str(e, "uuid"))) throw new Fail(1, "密钥与设备不符，请重新获取密钥");
        if (!md5(sk + SIGN_KEY + r.h("timestr")).equalsIgnoreCase(r.h("sign"))) throw new Fail(1, "请求头签名错误");
        return sk;
    }

    /** Header token known and unexpired; answers its record {account, exp}. */
    JsonObject checkToken(Req r) {
        String t = r.h("token");
        JsonObject e = t.isEmpty() ? null : sub(data.getAsJsonObject("tokens"), t);
        if (e == null || e.get("exp").getAsLong() < now()) throw new Fail(99, "登录已过期，请重新登录");
        return e;
    }

    /** Parses a signed JSON body and checks its sign (SHA256 or MD5 of the sorted JSON + seckey). */
    JsonObject checkBody(Req r, String seckey) {
        JsonObject b;
        try {
            b = JsonParser.parseString(r.body()).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(2, "请求数据格式错误");
        }
        String type = str(b, "signtype");
        String alg = "SHA256".equals(type) ? "SHA-256" : "MD5".equals(type) ? "MD5" : null;
        if (alg == null) throw new Fail(2, "不支持的签名类型：" + type);
        TreeMap<String, JsonElement> sorted = new TreeMap<>();
        b.entrySet().forEach(en -> { if (!en.getKey().equals("sign")) sorted.put(en.getKey(), en.getValue()); });
        if (!hash(alg, SIGN_GSON.toJson(sorted) + seckey).equalsIgnoreCase(str(b, "sign"))) throw new Fail(2, "签名错误");
        return b;
    }

    /** Adds signtype and sign (same scheme as the app's bodies) to an answer. */
    static JsonObject signed(JsonObject d, String type, String seckey) {
        d.addProperty("signtype", type);
        TreeMap<String, JsonElement> sorted = new TreeMap<>();
        d.entrySet().forEach(en -> sorted.put(en.getKey(), en.getValue()));
        d.addProperty("sign", hash("SHA256".equals(type) ? "SHA-256" : "MD5", SIGN_GSON.toJson(sorted) + seckey).toUpperCase());
        return d;
    }

    String issueToken(String account) {
        String t = randomHex(16);
        data.getAsJsonObject("tokens").add(t, obj("account", account, "exp", now() + lifetime("tokenLifetimeMs")));
        return t;
    }

    JsonObject find(String array, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (str(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject user(String account) { return account.isEmpty() ? null : find("users", "account", account); }

    JsonObject gun(String gun) { return find("guns", "gun", gun); }

    JsonObject product(JsonObject trade) { return find("products", "id", str(gun(str(trade, "gun")), "product")); }

    JsonObject trade(String id) {
        JsonObject t = id.isEmpty() ? null : find("trades", "id", id);
        if (t == null) throw new Fail(2, "订单不存在：" + id);
        return t;
    }

    List<JsonObject> trades(String gun, boolean openOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("trades")) {
            JsonObject t = e.getAsJsonObject();
            if ((gun == null || str(t, "gun").equals(gun)) && (!openOnly || isOpen(t))) out.add(t);
        }
        return out;
    }

    static boolean isOpen(JsonObject t) { return sub(t, "paid") == null && !flag(t, "finished"); }

    BigDecimal volume(JsonObject t) { return money(t.get("volume").getAsBigDecimal()); }

    BigDecimal price(JsonObject t) { return money(product(t).get("price").getAsBigDecimal()); }

    BigDecimal amount(JsonObject t) { return money(volume(t).multiply(price(t))); }

    /** Discount in whole yuan: offYuan for every full everyYuan of the amount. */
    int youhui(JsonObject t) {
        JsonObject rule = sub(data, "discount");
        if (rule == null || rule.get("everyYuan").getAsInt() <= 0) return 0;
        return amount(t).intValue() / rule.get("everyYuan").getAsInt() * rule.get("offYuan").getAsInt();
    }

    BigDecimal due(JsonObject t) { return money(amount(t).subtract(BigDecimal.valueOf(youhui(t)))); }

    BigDecimal paidAmount(JsonObject t) { return money(sub(t, "paid").get("pm").getAsBigDecimal()); }

    String paysign(JsonObject t) { return md5(str(t, "id") + paidAmount(t).toPlainString() + str(data, "paySecret")); }

    String mid() { return str(data.getAsJsonObject("merchant"), "mid"); }

    /** OrderListBean of a trade. */
    JsonObject order(JsonObject t) {
        JsonObject p = product(t);
        String time = str(t, "time");
        BigDecimal oilsum = BigDecimal.ZERO, fuelsum = BigDecimal.ZERO;
        for (JsonObject o : trades(str(t, "gun"), false)) {   // pump totals up to this trade
            oilsum = oilsum.add(volume(o));
            fuelsum = fuelsum.add(amount(o));
            if (o == t) break;
        }
        return obj("id", str(t, "id"), "gun", str(t, "gun"), "youping", str(p, "id"),
                "volume", volume(t).toPlainString(), "price", price(t).toPlainString(), "money", amount(t).toPlainString(),
                "saletime", obj("date", time + ".000000", "timezone_type", 3, "timezone", zone().getId()),
                "oilsum", oilsum.toPlainString(), "oid", mid() + str(t, "id"), "jmoney", due(t).toPlainString(),
                "op", str(t, "op"), "sid", str(t, "sid"), "otag", str(t, "heldBy").isEmpty() ? "0" : "1",
                "fuelsum", fuelsum.toPlainString(),
                "tflag", flag(t, "finished") ? "2" : sub(t, "paid") != null ? "1" : "0",
                "saletime25", time, "ypn", str(p, "name"),
                "isaletime", String.valueOf(LocalDateTime.parse(time, TIME).atZone(zone()).toEpochSecond()));
    }

    /** TradePageBean: OrderListBean + posid + pm (amount due). */
    JsonObject page(JsonObject t) {
        JsonObject o = order(t);
        o.addProperty("posid", str(t, "heldBy"));
        o.addProperty("pm", due(t));
        return o;
    }

    JsonArray orders(List<JsonObject> ts) {
        JsonArray a = new JsonArray();
        ts.forEach(t -> a.add(order(t)));
        return a;
    }

    Object getKey(Req r) {
        JsonObject p;
        try {
            byte[] ct = Base64.getMimeDecoder().decode(r.body().trim());
            int block = (((RSAPrivateKey) key).getModulus().bitLength() + 7) / 8;
            if (ct.length == 0 || ct.length % block != 0) throw new Fail(2, "密钥请求数据长度错误");
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, key);
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (int i = 0; i < ct.length; i += block) plain.writeBytes(c.doFinal(ct, i, block));
            p = JsonParser.parseString(plain.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (GeneralSecurityException | RuntimeException e) {
            if (e instanceof Fail f) throw f;
            throw new Fail(2, "密钥请求解密失败");
        }
        String uuid = str(p, "uuid");
        if (uuid.isEmpty()) throw new Fail(2, "密钥请求缺少设备标识uuid");
        String seckey = randomHex(16);
        long expire = now() + lifetime("seckeyLifetimeMs");
        data.getAsJsonObject("seckeys").add(seckey, obj("uuid", uuid, "apptype", str(p, "apptype"), "expire", expire));
        return obj("seckey", seckey, "expire", expire);
    }

    Object login(Req r) {
        checkSeckey(r);
        JsonObject u = user(r.f("account"));
        if (u == null || r.f("pwd").isEmpty() || !str(u, "pwdMd5").equalsIgnoreCase(r.f("pwd"))) throw new Fail(400, "账号或密码错误");
        if (!str(u, "code").isEmpty() && !str(u, "code").equals(r.f("code"))) throw new Fail(2, "验证码错误");
        String token = issueToken(str(u, "account"));
        JsonObject m = data.getAsJsonObject("merchant");
        return obj("token", token, "exp", sub(data.getAsJsonObject("tokens"), token).get("exp"),
                "oilInfo", obj("posurl", "http://127.0.0.1:" + oilPort() + "/", "appsecret", str(u, "appsecret")),
                "baseInfo", obj("mid", str(m, "mid"), "merName", str(m, "name"), "account", str(u, "account"),
                        "name", str(u, "name"), "auction", m.get("auction"), "oil", m.get("oil"), "mall", m.get("mall")));
    }

    Object version(Req r) {
        String sk = checkSeckey(r);
        checkBody(r, sk);
        int last = data.get("last").getAsInt(), have;
        try { have = Integer.parseInt(r.h("version")); } catch (NumberFormatException e) { have = 0; }
        return signed(obj("last", last, "new", have >= last ? 0 : flag(data, "forceUpdate") ? 2 : 1), "SHA256", sk);
    }

    Object queryOilPay(Req r) {
        String sk = checkSeckey(r);
        checkToken(r);
        JsonObject b = checkBody(r, sk);
        if (!str(b, "mid").equals(mid())) throw new Fail(2, "商户号不符");
        JsonObject t = trade(str(b, "id")), paid = sub(t, "paid");
        JsonObject pay = paid == null ? null : obj("id", str(paid, "id"), "ptime", str(paid, "ptime"), "zid", mid(),
                "oid", mid() + str(t, "id"), "pm", paidAmount(t), "ck", "1", "pid", str(t, "id"));
        return signed(obj("result", paid == null ? "WAIT" : "SUCCESS", "pay", pay, "paysign", paid == null ? "" : paysign(t)),
                str(b, "signtype"), sk);
    }

    Object refreshToken(Req r) {
        String sk = checkSeckey(r);
        JsonObject b = checkBody(r, sk), tokens = data.getAsJsonObject("tokens");
        JsonObject old = sub(tokens, str(b, "token"));
        if (old == null) throw new Fail(3, "登录信息无效，请重新登录");
        tokens.remove(str(b, "token"));
        String token = issueToken(str(old, "account"));
        return signed(obj("token", token, "exp", sub(tokens, token).get("exp")), "MD5", sk);
    }

    /** The customer's side: pays the trade with its amount due, or with pm when given. */
    Object pay(Req r) {
        JsonObject t = trade(r.query().getOrDefault("id", ""));
        if (flag(t, "finished")) throw new Fail(2, "订单已完成，不能重复支付");
        if (sub(t, "paid") != null) throw new Fail(2, "订单已支付，不能重复支付");
        BigDecimal pm;
        try {
            pm = r.query().containsKey("pm") ? money(new BigDecimal(r.query().get("pm"))) : due(t);
        } catch (NumberFormatException e) {
            throw new Fail(2, "支付金额格式错误");
        }
        if (pm.signum() <= 0) throw new Fail(2, "支付金额必须大于0");
        int n = data.get("nextPayId").getAsInt();
        data.addProperty("nextPayId", n + 1);
        t.add("paid", obj("id", String.format("P%04d", n), "pm", pm, "ptime", nowText()));
        return obj("id", str(t, "id"), "payId", String.format("P%04d", n), "pm", pm, "due", due(t), "result", "PAID");
    }

    Object posf(Req r) {
        JsonObject tok = checkToken(r);
        String opid = r.f("opid"), posid = r.f("posid"), time = r.f("time");
        JsonObject u = user(opid);
        if (u == null) throw new Fail(2, "操作员不存在：" + opid);
        if (!str(tok, "account").equals(opid)) throw new Fail(2, "操作员与登录账号不符");
        if (!md5(str(u, "appsecret") + opid + time).equalsIgnoreCase(r.f("key"))) throw new Fail(2, "key校验失败");
        long secs;
        try { secs = Long.parseLong(time); } catch (NumberFormatException e) { throw new Fail(2, "时间格式错误"); }
        long skew = data.has("maxClockSkewSeconds") ? data.get("maxClockSkewSeconds").getAsLong() : 300;
        if (Math.abs(now() / 1000 - secs) > skew) throw new Fail(2, "请求时间与服务器相差过大，请校准设备时间");
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("posIds")) known |= e.getAsString().equals(posid);
        if (!known) throw new Fail(2, "POS机编号无效：" + posid);
        String what = r.f("do");
        switch (what) {
            case "STATUS": {
                JsonArray guns = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("guns")) {
                    String g = str(e.getAsJsonObject(), "gun");
                    List<JsonObject> open = trades(g, true);
                    BigDecimal tqty = BigDecimal.ZERO, tmoney = BigDecimal.ZERO;
                    for (JsonObject t : trades(g, false)) {
                        if (flag(t, "finished")) { tqty = tqty.add(volume(t)); tmoney = tmoney.add(amount(t)); }
                    }
                    JsonObject p = find("products", "id", str(e.getAsJsonObject(), "product"));
                    JsonObject latest = open.isEmpty() ? null : open.get(open.size() - 1);
                    guns.add(obj("gun", g, "ypid", str(p, "id"), "ypn", str(p, "name"), "stat", open.isEmpty() ? "0" : "1",
                            "volume", latest == null ? "0.00" : volume(latest).toPlainString(),
                            "money", latest == null ? "0.00" : amount(latest).toPlainString(),
                            "price", money(p.get("price").getAsBigDecimal()).toPlainString(),
                            "tqty", money(tqty).toPlainString(), "tmoney", money(tmoney).toPlainString(), "order_number", 0));
                }
                return obj("status", guns, "posid", posid, "result", "OK");
            }
            case "GETORDER": {
                List<JsonObject> open = trades(null, true);
                return obj("order", orders(open), "num", open.size(), "result", "OK");
            }
            case "GETGUNS": {
                if (gun(r.f("gun")) == null) throw new Fail(2, "油枪不存在：" + r.f("gun"));
                List<JsonObject> open = trades(r.f("gun"), true);
                return obj("trade", orders(open), "posid", posid, "num", open.size(), "result", "OK");
            }
            case "GETGUND": {
                JsonObject t = trade(r.f("id"));
                if (flag(t, "finished")) throw new Fail(2, "订单已完成：" + r.f("id"));
                String held = str(t, "heldBy");
                if (!held.isEmpty() && !held.equals(posid)) throw new Fail(2, "订单正在POS机" + held + "处理中");
                t.addProperty("heldBy", posid);
                t.addProperty("closed", false);
                JsonObject rule = sub(data, "discount");
                int off = youhui(t);
                return obj("trade", page(t), "url", payUrl(str(t, "id")),
                        "hd", off > 0 ? "每满" + rule.get("everyYuan") + "元减" + rule.get("offYuan") + "元" : "无优惠",
                        "youhui", off, "result", "OK");
            }
            case "CLOSETRD": {
                JsonObject t = trade(r.f("id"));
                String held = str(t, "heldBy");
                if (!held.isEmpty() && !held.equals(posid)) throw new Fail(2, "订单正在POS机" + held + "处理中");
                if (!flag(t, "finished")) t.add("heldBy", JsonNull.INSTANCE);
                t.addProperty("closed", true);
                return obj("result", "OK");
            }
            case "FINISHPAY": {
                JsonObject t = trade(r.f("id"));
                String why = null;
                BigDecimal pm = null;
                try { pm = new BigDecimal(r.f("pm")); } catch (NumberFormatException e) { why = "金额格式错误"; }
                if (flag(t, "finished")) why = "订单已完成";
                else if (sub(t, "paid") == null) why = "订单尚未支付";
                else if (!paysign(t).equalsIgnoreCase(r.f("sign"))) why = "支付签名错误";
                else if (why == null && pm.subtract(paidAmount(t)).abs().compareTo(new BigDecimal("0.01")) >= 0) {
                    why = "金额不符：实付" + paidAmount(t).toPlainString() + "元";
                }
                if (why == null) {
                    int sid = data.get("nextSid").getAsInt();
                    data.addProperty("nextSid", sid + 1);
                    t.addProperty("finished", true);
                    t.addProperty("shift", str(data, "shift"));
                    t.addProperty("sid", String.valueOf(sid));
                    t.addProperty("op", opid);
                    t.addProperty("heldBy", posid);
                }
                return new Msg(why == null ? "支付完成" : "未完成：" + why, obj("trade", page(t), "shift", str(t, "shift"),
                        "payMoney", sub(t, "paid") == null ? "0.00" : paidAmount(t).toPlainString(),
                        "result", why == null ? "OK" : "FAIL"));
            }
            default:
                throw new Fail(2, "未知操作：" + what);
        }
    }
}
