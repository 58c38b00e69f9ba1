/*
 * Stand-in for program A's shop back end: the account server (login, token login), the online
 * server (data sync download/upload, shop settings), the channel server (dealer info, log switch, upgrade checks),
 * the order server (AI scale limits) and the CDN's domain config. The program's hosts are
 * placeholders; this small HTTP server runs on this machine (127.0.0.1, a free port) and computes
 * its answers from the requests and its Store. It speaks the program's own wire form: a form
 * field "ixsalia_encrypt" carrying the JSON request encoded by the program's ResponseCodec, and
 * a reply encoded the same way (the server calls the program's own codec classes for it).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsalia.util.network.util.ResponseCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start()} (store.json beside this class) or {@link #start(Store)}; point the
 * program at it with the system property "ixsalia.domainConfigUrl" = {@link #domainConfigUrl()}
 * (read by DomainConfig), or store {@link #domainConfigJson()} as the program's domain config
 * preference. {@link #main} runs it alone and prints its address.
 */
public final class BackendServer implements Closeable {

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final List<String> served = Collections.synchronizedList(new ArrayList<>());
    private final List<String> unanswered = Collections.synchronizedList(new ArrayList<>());
    private final BillingRoutes billing = new BillingRoutes(this);

    private BackendServer(Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "program-a-backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", WeshopRoutes.register(store, MemberUpgradeRoutes.register(server, store, this::handle)));
        MemberRoutes.registerBarcodePicture(server, store, baseUrl());
        billing.registerPayPicture(server);
        server.start();
    }

    public static BackendServer start() throws IOException {
        return start(Store.loadDefault());
    }

    public static BackendServer start(Store store) throws IOException {
        return new BackendServer(store);
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = args.length > 0 ? start(Store.load(java.nio.file.Paths.get(args[0]))) : start();
        System.out.println(backend.domainConfigUrl());
        Thread.currentThread().join();
    }

    public Store store() {
        return store;
    }

    public BillingRoutes billing() {
        return billing;
    }

    /** http://host:port of this server, no trailing slash. */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        String host = address.getAddress().getHostAddress();
        if (host.contains(":")) {
            host = "[" + host + "]";
        }
        return "http://" + host + ":" + address.getPort();
    }

    /** Where the program fetches its domain config (the CDN's JSON) from this server. */
    public String domainConfigUrl() {
        return baseUrl() + "/client_domain/local.json";
    }

    /** Where the program reads the CDN's status page from this server (the system property "ixsalia.aliWebStoppedUrl"). */
    public String aliWebStoppedUrl() {
        return baseUrl() + CdnRoutes.STATUS_PAGE;
    }

    /**
     * The domain config naming this server for every host, in the keys DomainConfig reads (it
     * appends "/" to some of them itself).
     */
    public String domainConfigJson() {
        JsonObject config = new JsonObject();
        String base = baseUrl();
        for (String key : new String[]{"hotpatch", "online", "onlineGA", "open-table", "wallet", "walletGA", "channel",
                "order", "download", "swoole", "file", "news-system", "news-system-nginx", "qrcode-login", "account",
                "wmb", "ads", "interface", "hair"}) {
            config.addProperty(key, base);
        }
        return config.toString();
    }

    /** Paths answered so far, in order. */
    public List<String> servedPaths() {
        synchronized (served) {
            return new ArrayList<>(served);
        }
    }

    /** Paths asked for that this stand-in does not serve (answered 404). */
    public List<String> unansweredPaths() {
        synchronized (unanswered) {
            return new ArrayList<>(unanswered);
        }
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ------------------------------------------------------------------ wire form

    /** One request: its JSON and the codec flag it came in (null: plain). */
    static final class Request {
        final String path;
        final JsonObject json;
        final Integer flag;
        final boolean encrypted;

        Request(String path, JsonObject json, Integer flag, boolean encrypted) {
            this.path = path;
            this.json = json;
            this.flag = flag;
            this.encrypted = encrypted;
        }

        String text(String... names) {
            for (String name : names) {
                if (json.has(name) && !json.get(name).isJsonNull()) {
                    return json.get(name).getAsString().trim();
                }
            }
            return "";
        }

        long number(String name, long fallback) {
            try {
                String value = text(name);
                return value.isEmpty() ? fallback : Long.parseLong(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** A refusal: the server's code and message. */
    static final class Refusal extends Exception {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (body == null || body.isEmpty()) {
            return fields;
        }
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /**
     * The JSON inside "ixsalia_encrypt": plain JSON (no flag), else whichever of the program's
     * codec flags (1, then 0) turns it into a JSON object.
     */
    static Request decode(String path, String content) {
        String trimmed = content.trim();
        if (trimmed.startsWith("{")) {
            return new Request(path, JsonParser.parseString(trimmed).getAsJsonObject(), null, true);
        }
        for (Integer flag : new Integer[]{1, 0}) {
            try {
                JsonElement element = JsonParser.parseString(ResponseCodec.INSTANCE.decrypt(content, flag));
                if (element.isJsonObject()) {
                    return new Request(path, element.getAsJsonObject(), flag, true);
                }
            } catch (Exception ignored) {
                // not this flag
            }
        }
        throw new IllegalArgumentException("request body in no known encoding");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> fields = parseForm(body);
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (Map.Entry<String, String> field : parseForm(query).entrySet()) {
                    fields.putIfAbsent(field.getKey(), field.getValue());
                }
            }
            Request request;
            if (fields.containsKey("ixsalia_encrypt")) {
                request = decode(path, fields.get("ixsalia_encrypt"));
            } else {
                JsonObject json = new JsonObject();
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    json.addProperty(field.getKey(), field.getValue());
                }
                request = new Request(path, json, null, false);
            }
            String reply = route(request);
            if (reply == null) {
                unanswered.add(path);
                System.err.println("program-a-server: no stand-in for " + path);
                send(exchange, 404, "no such service: " + path);
                return;
            }
            served.add(path);
            send(exchange, 200, reply);
        } catch (Exception e) {
            System.err.println("program-a-server: " + path + ": " + e);
            send(exchange, 500, String.valueOf(e.getMessage()));
        }
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply in the request's own encoding. */
    static String encode(Request request, JsonObject reply) throws Exception {
        return ResponseCodec.INSTANCE.encrypt(reply.toString(), request.flag);
    }

    /** The reply text for a path, or null for a path this stand-in does not serve. */
    private String route(Request request) throws Exception {
        String path = request.path;
        String online = OnlineRoutes.route(this, request); if (online != null) return online;
        String sale = SaleRoutes.route(store, request);
        if (sale != null) {
            return sale;
        }
        if (path.startsWith("/client_domain/")) {
            return domainConfigJson();
        }
        String cdn = CdnRoutes.route(request); if (cdn != null) return cdn;
        String billed = billing.route(request);
        if (billed != null) {
            return billed;
        }
        String member = new MemberRoutes(store).route(request);
        if (member != null) {
            return member;
        }
        String goods = GoodsRoutes.route(store, request); if (goods != null) return goods;
        String scale = ScaleRoutes.route(store, request); if (scale != null) return scale;
        String news = NewsRoutes.route(store, request); if (news != null) return news;
        String mail = MailRoutes.route(request); if (mail != null) return mail;
        String shop = ShopRoutes.route(this, request); if (shop != null) return shop;
        String settings = SettingsRoutes.route(this, request); if (settings != null) return settings;
        String register = RegisterRoutes.route(store, request); if (register != null) return register;
        String wallet = WalletRoutes.route(this, request); if (wallet != null) return wallet;
        if (path.startsWith("/new/client/report/") || path.startsWith("/new/client/transaction/")) return new ReportRoutes(this).route(request);
        switch (path) {
            case "/api/v1/login":
                return encode(request, login(request));
            case "/new/hyAccount/loginByToken":
                // The program reads this reply undecoded (postEncryptedTracked without decrypt).
                return loginByToken(request).toString();
            case "/new/data/sync":
                return encode(request, dataSync(request));
            case "/interface/channel-info":
                return encode(request, channelInfo(request));
            case "/new/shop/setting":
                return encode(request, shopSetting(request));
            case "/new/member/barcode":
                return MemberRoutes.memberBarcode(store, request, baseUrl());
            case "/new/client/ai-scale/getScaleLimit":
                return encode(request, aiScaleLimit(request));
            case "/interface/getlog":
                return encode(request, logSwitch(request));
            case "/activity/show-entry":
                return encode(request, activityEntry(request));
            case "/interface/message-rate":
                return encode(request, messageRate(request));
            case "/interface/check-apk":
                // This stand-in holds no installation package: "-1" is the program's "no upgrade".
                return "-1";
            case "/interface/check-patch":
            case "/interface/check-systempack":
                return noUpgrade().toString();
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ answers

    static JsonObject refused(Refusal refusal) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", false);
        reply.addProperty("msg_no", refusal.code);
        reply.addProperty("message", refusal.getMessage());
        reply.add("data", new JsonObject());
        return reply;
    }

    static JsonObject success(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        reply.addProperty("msg_no", "0");
        reply.addProperty("message", message);
        return reply;
    }

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /** The shop's dealer (channel): name, phone, WeChat. */
    private static JsonObject channel(JsonObject shop) {
        JsonObject channel = new JsonObject();
        JsonObject given = shop.has("channel") ? shop.getAsJsonObject("channel") : new JsonObject();
        channel.addProperty("name", Store.text(given, "name", ""));
        channel.addProperty("phone", Store.text(given, "phone", ""));
        channel.addProperty("wechatCode", Store.text(given, "wechatCode", ""));
        return channel;
    }

    /**
     * End of the shop's licence in seconds. This stand-in is a licence server that grants none:
     * the licence ended at the stored end when that has passed, else now.
     */
    private static long licenceEndedAt(JsonObject shop) {
        long now = nowSeconds();
        long stored = shop.has("licenceExpiresAt") ? shop.get("licenceExpiresAt").getAsLong() : now;
        return Math.min(stored, now);
    }

    /** The shop's lapsed licence as the login refusal's data carries it ("info" and "channel"). */
    private static JsonObject licence(JsonObject shop) {
        JsonObject info = new JsonObject();
        info.addProperty("expiredAt", licenceEndedAt(shop));
        info.addProperty("current", nowSeconds());
        info.addProperty("expired", 1);
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("channel", channel(shop));
        return data;
    }

    /**
     * Account check: unknown account -1, wrong password -2, no shop or disabled -3; a known
     * account with its password gets the licence refusal -7 (this stand-in is a licence server,
     * and it always refuses), whatever the store holds.
     */
    private JsonObject login(Request request) {
        JsonObject account = store.findAccount(request.text("userName", "username"));
        if (account == null) {
            return refused(new Refusal("-1", "account does not exist"));
        }
        if (!Store.passwordMatches(account, request.text("password"))) {
            return refused(new Refusal("-2", "wrong password"));
        }
        if (account.has("active") && !account.get("active").getAsBoolean()) {
            return refused(new Refusal("-3", "account is disabled"));
        }
        JsonObject shop = store.shop(Store.number(account, "shopId"));
        if (shop == null) {
            return refused(new Refusal("-3", "account belongs to no shop"));
        }
        JsonObject reply = refused(new Refusal("-7", "shop licence has expired"));
        reply.add("data", licence(shop));
        return reply;
    }

    /** The account of a token from an earlier login: its phone and password digest. */
    private JsonObject loginByToken(Request request) {
        JsonObject account = store.accountOfToken(request.text("token"));
        if (account == null) {
            JsonObject reply = refused(new Refusal("-1", "token is not valid"));
            reply.remove("data");
            return reply;
        }
        JsonObject message = new JsonObject();
        message.addProperty("account", Store.text(account, "phone", ""));
        message.addProperty("password", Store.passwordDigest(account));
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        reply.addProperty("msg_no", "0");
        reply.add("message", message);
        return reply;
    }

    /**
     * The shop a request speaks for: by user name and password when given; else by the device's
     * shop id; else the shop of the latest login.
     */
    JsonObject shopOf(Request request) throws Refusal {
        String userName = request.text("username", "userName", "user_name");
        long shopId = request.number("shop_id", request.number("shopid", -1L));
        if (!userName.isEmpty()) {
            JsonObject account = store.findAccount(userName);
            if (account == null) {
                throw new Refusal("-1", "account does not exist");
            }
            if (!Store.passwordMatches(account, request.text("password"))) {
                throw new Refusal("-2", "wrong password");
            }
            if (shopId > 0 && shopId != Store.number(account, "shopId")) {
                throw new Refusal("-3", "account does not belong to shop " + shopId);
            }
            shopId = Store.number(account, "shopId");
        } else if (shopId <= 0) {
            JsonObject last = store.lastLoginAccount();
            if (last == null) {
                throw new Refusal("-1", "not signed in");
            }
            shopId = Store.number(last, "shopId");
        }
        JsonObject shop = store.shop(shopId);
        if (shop == null) {
            throw new Refusal("-3", "no shop " + shopId);
        }
        return shop;
    }

    /**
     * Download: the rows of the asked tables ("tables", comma separated) between start_time and
     * end_time, as {table: [rows]} in the message. Upload ("syncData"): the rows are stored.
     */
    private JsonObject dataSync(Request request) {
        JsonObject shop;
        try {
            shop = shopOf(request);
        } catch (Refusal refusal) {
            return refused(refusal);
        }
        long shopId = Store.number(shop, "id");
        if (request.json.has("syncData")) {
            JsonElement data = request.json.get("syncData");
            JsonObject tables = data.isJsonObject() ? data.getAsJsonObject()
                    : JsonParser.parseString(data.getAsString()).getAsJsonObject();
            JsonObject counts = new JsonObject();
            for (Map.Entry<String, JsonElement> table : tables.entrySet()) {
                JsonArray rows = table.getValue().isJsonArray() ? table.getValue().getAsJsonArray() : new JsonArray();
                for (JsonElement row : rows) {
                    if (row.isJsonObject() && !row.getAsJsonObject().has("nShopID")) {
                        row.getAsJsonObject().addProperty("nShopID", shopId);
                    }
                }
                counts.addProperty(table.getKey(), store.upload(table.getKey(), rows));
            }
            return success(counts.toString());
        }
        long from = request.number("start_time", 0L);
        long to = request.number("end_time", System.currentTimeMillis());
        JsonObject content = new JsonObject();
        for (String table : request.text("tables").split(",")) {
            if (!table.trim().isEmpty()) {
                content.add(table.trim(), store.rows(table.trim(), shopId, from, to));
            }
        }
        return success(content.toString());
    }

    /** The shop's dealer (channel): name, phone, WeChat. */
    private JsonObject channelInfo(Request request) {
        try {
            JsonObject reply = success("");
            reply.add("data", channel(shopOf(request)));
            return reply;
        } catch (Refusal refusal) {
            return refused(refusal);
        }
    }

    /**
     * Shop settings: "base" (expiry times, lapsed unless a settled trade paid for them: see
     * BillingRoutes; shop, delays) and "member" (the member settings kept, with the SMS notice
     * switches as the SMS settings page saved them), each as JSON text.
     */
    private JsonObject shopSetting(Request request) {
        JsonObject shop;
        try {
            shop = shopOf(request);
        } catch (Refusal refusal) {
            return refused(refusal);
        }
        JsonObject base = new JsonObject();
        base.addProperty("vip_expire_time", billing.serviceEnd(shop, BillingRoutes.VIP, "vipExpiresAt"));
        base.addProperty("storage_expire_time", billing.serviceEnd(shop, BillingRoutes.STORAGE, "storageExpiresAt"));
        base.addProperty("current_timestamp", nowSeconds());
        base.addProperty("expire_timestamp", licenceEndedAt(shop));
        JsonObject shopInfo = new JsonObject();
        shopInfo.addProperty("id", Store.number(shop, "id"));
        shopInfo.addProperty("name", Store.text(shop, "name", ""));
        shopInfo.addProperty("phone", Store.text(shop, "phone", ""));
        shopInfo.addProperty("address", Store.text(shop, "address", ""));
        base.add("shop_info", shopInfo);
        if (shop.has("delay")) {
            base.add("delay_time", shop.get("delay"));
        }
        JsonObject message = new JsonObject();
        message.addProperty("base", base.toString());
        JsonObject member = shop.has("member") ? shop.getAsJsonObject("member").deepCopy() : new JsonObject();
        new MemberRoutes(store).smsNotices(Store.number(shop, "id")).entrySet().forEach(notice -> member.add(notice.getKey(), notice.getValue()));
        message.addProperty("member", member.toString());
        return success(message.toString());
    }

    /** The shop's AI scale: switched on, registered, production mode. */
    private JsonObject aiScaleLimit(Request request) {
        JsonObject shop;
        try {
            shop = shopOf(request);
        } catch (Refusal refusal) {
            return refused(refusal);
        }
        JsonObject scale = shop.has("aiScale") ? shop.getAsJsonObject("aiScale") : new JsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("isOpen", scale.has("isOpen") && scale.get("isOpen").getAsBoolean());
        data.addProperty("isRegisteredAndActive", scale.has("isRegisteredAndActive") && scale.get("isRegisteredAndActive").getAsBoolean());
        data.addProperty("prodMode", !scale.has("prodMode") || scale.get("prodMode").getAsBoolean());
        JsonObject reply = success("");
        reply.add("data", data);
        return reply;
    }

    /** The shop's log switch: open_log and min_number when the store names them. */
    private JsonObject logSwitch(Request request) {
        JsonObject shop;
        try {
            shop = shopOf(request);
        } catch (Refusal refusal) {
            return refused(refusal);
        }
        JsonObject reply = new JsonObject();
        if (shop.has("openLog")) {
            reply.addProperty("open_log", shop.get("openLog").getAsBoolean() ? 1 : 0);
            reply.addProperty("min_number", shop.has("logMinNumber") ? shop.get("logMinNumber").getAsLong() : 0L);
        }
        return reply;
    }

    /** Whether the shop's zero-rate activity is shown: info.status 1 or 0. */
    private JsonObject activityEntry(Request request) {
        JsonObject shop;
        try {
            shop = shopOf(request);
        } catch (Refusal refusal) {
            return refused(refusal);
        }
        JsonObject info = new JsonObject();
        info.addProperty("status", shop.has("zeroRating") && shop.get("zeroRating").getAsBoolean() ? 1 : 0);
        JsonObject reply = success("");
        reply.add("info", info);
        return reply;
    }

    /** The patch and system-package checks' answer when no newer package is held. */
    private static JsonObject noUpgrade() {
        JsonObject reply = new JsonObject();
        reply.addProperty("bIsUpgradeNeeded", "FALSE");
        return reply;
    }

    /** How often the device asks for messages ("rate"), when the store names it for the shop. */
    private JsonObject messageRate(Request request) {
        JsonObject shop;
        try {
            shop = shopOf(request);
        } catch (Refusal refusal) {
            return refused(refusal);
        }
        JsonObject reply = success("");
        if (shop.has("messageRate")) {
            reply.add("rate", shop.get("messageRate"));
        }
        return reply;
    }
}
