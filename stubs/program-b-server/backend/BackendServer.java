/*
 * Stand-in for program B's retail back end: the admin service (shop state, brand check) and the
 * cashier service (staff info, permission config) that the sign-in path asks after the sign-in
 * service has let an account in. The program's hosts are placeholders; this small HTTP server runs
 * on this machine (the loopback address, a free port) and computes its answers from the requests
 * and its Store. It answers in the program's own reply form, the envelope its
 * JsonResponseConverter and PermissionManager read: {"code":200,"data":...}, or
 * {"code":<n>,"msg":"..."} for a refusal.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start()} (store.json beside this class) or {@link #start(Store)}; point the
 * program at it with the system property "erp.hostOverride" = {@link #baseUrl()} (read by
 * HostConfig, set before the Application starts), and tell it who holds the program's sign-in
 * tokens with {@link #setPassport}. {@link #main} runs it alone and prints its address.
 */
public final class BackendServer implements Closeable {

    /** Who holds a sign-in token: the sign-in service's answer. */
    public interface Passport {
        /** The account holding the token, or null when the token is no (longer a) valid one. */
        Identity holderOf(String token);
    }

    /** A signed-in account as the sign-in service knows it: its login and business account id. */
    public static final class Identity {
        public final String login;
        public final int bizAcctId;

        public Identity(String login, int bizAcctId) {
            this.login = login;
            this.bizAcctId = bizAcctId;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private volatile Passport passport;
    private final List<String> served = Collections.synchronizedList(new ArrayList<>());
    private final List<String> unanswered = Collections.synchronizedList(new ArrayList<>());
    /** The parts' request paths, each part in a class of its own. */
    private final List<Routes> parts = new ArrayList<>();

    private BackendServer(Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "program-b-backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        parts.add(new GoodsRoutes(this));
        parts.add(new WaimaiRoutes(this));
        parts.add(new MemberRoutes(this));
        UpdateRoutes.register(server, store);
        ReportRoutes.register(server, store);
        parts.add(new StockRoutes(this));
        parts.add(new PromotionRoutes(this));
        parts.add(new PayRoutes(this));
        parts.add(new CashierRoutes(this));
        parts.add(new OrderRoutes(this));
        parts.add(new ImportRoutes(this));
        parts.add(new SmsRoutes(this));
        parts.add(new PlatformRoutes(this));
        parts.add(new ImportMailRoutes(this));
        parts.add(new StrategyRoutes(this));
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
        System.out.println(backend.baseUrl());
        Thread.currentThread().join();
    }

    public Store store() {
        return store;
    }

    public void setPassport(Passport passport) {
        this.passport = passport;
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

    /** A part's request paths: the answer's data, or null when the path is not the part's. */
    public interface Routes {
        JsonElement route(String path, HttpExchange exchange) throws Refusal;
    }

    /** The part of that class (a test's own calls, such as paying a payment). */
    public <T extends Routes> T part(Class<T> type) {
        for (Routes part : parts) {
            if (type.isInstance(part)) {
                return type.cast(part);
            }
        }
        return null;
    }

    /** The request's body as text (read before routing). */
    static String body(HttpExchange exchange) {
        Object body = exchange.getAttribute("body");
        return body == null ? "" : (String) body;
    }

    /** The request's body as JSON (an empty object when there is none). */
    static JsonElement json(HttpExchange exchange) {
        String body = body(exchange).trim();
        return body.isEmpty() ? new JsonObject() : new com.google.gson.JsonParser().parse(body);
    }

    /** The request's query parameters, decoded. */
    static java.util.Map<String, String> query(HttpExchange exchange) {
        java.util.Map<String, String> values = new java.util.LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int at = pair.indexOf('=');
                String name = java.net.URLDecoder.decode(at < 0 ? pair : pair.substring(0, at), StandardCharsets.UTF_8);
                values.put(name, at < 0 ? "" : java.net.URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** A refusal: the envelope's code and message. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        try {
            exchange.setAttribute("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonElement data;
            try {
                data = route(path, exchange);
            } catch (Refusal refusal) {
                served.add(path);
                JsonObject reply = new JsonObject();
                reply.addProperty("code", refusal.code);
                reply.addProperty("msg", refusal.getMessage());
                send(exchange, 200, reply.toString());
                return;
            }
            if (data == null) {
                unanswered.add(path);
                System.err.println("program-b-server: no stand-in for " + path);
                send(exchange, 404, "{\"code\":404,\"msg\":\"no such service: " + path + "\"}");
                return;
            }
            served.add(path);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.add("data", data);
            send(exchange, 200, reply.toString());
        } catch (Exception e) {
            System.err.println("program-b-server: " + path + ": " + e);
            send(exchange, 500, "{\"code\":500,\"msg\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}");
        }
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The login_token of the request's Cookie header, or null. */
    static String loginToken(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies) {
            for (String part : cookie.split(";")) {
                String pair = part.trim();
                if (pair.startsWith("login_token=") && pair.length() > "login_token=".length()) {
                    return pair.substring("login_token=".length());
                }
            }
        }
        return null;
    }

    /** The signed-in account of the request: its token, as the sign-in service knows it. */
    JsonObject caller(HttpExchange exchange) throws Refusal {
        String token = loginToken(exchange);
        Passport known = passport;
        Identity identity = token == null || known == null ? null : known.holderOf(token);
        if (identity == null || identity.login == null || identity.login.isEmpty()) {
            throw new Refusal(401, "登录已失效，请重新登录");
        }
        return store.signedIn(identity.login, identity.bizAcctId);
    }

    // ------------------------------------------------------------------ services

    private JsonElement route(String path, HttpExchange exchange) throws Refusal {
        switch (path) {
            case "/api/v1/pois/state":
                return poiState(caller(exchange));
            case "/api/v1/tenants/check-brand":
                return checkBrand(caller(exchange), exchange.getRequestHeaders().getFirst("posBrand"));
            case "/api/v1/staffs/info":
                return staffInfo(caller(exchange), exchange.getRequestHeaders().getFirst("poiId"));
            case "/api/v1/permissions/config":
                return permissionConfig(exchange);
            case "/api/v1/crm/openInfo":
                return memberRule(caller(exchange));
            default:
                for (Routes part : parts) {
                    JsonElement data = part.route(path, exchange);
                    if (data != null) {
                        return data;
                    }
                }
                return null;
        }
    }

    /** TenantApi.getPoiState: the shop the account is bound to (PoiState's fields). */
    JsonObject poiState(JsonObject account) {
        String tenantId = Store.text(account, "tenantId");
        JsonObject poi = store.poi(Store.text(account, "poiId"), tenantId);
        JsonObject state = new JsonObject();
        state.addProperty("bindPoi", poi != null);
        state.addProperty("tenantId", tenantId);
        if (poi != null) {
            state.addProperty("poiId", Store.text(poi, "id"));
            state.addProperty("name", Store.text(poi, "name"));
            state.addProperty("logo", Store.text(poi, "logo"));
        }
        return state;
    }

    /** TenantApi.checkBrand: whether the account's tenant may use the program's brand. */
    JsonPrimitive checkBrand(JsonObject account, String brand) {
        JsonObject tenant = store.tenant(Store.text(account, "tenantId"));
        if (tenant == null || brand == null || !tenant.has("brands")) {
            return new JsonPrimitive(false);
        }
        for (JsonElement allowed : tenant.getAsJsonArray("brands")) {
            if (brand.equalsIgnoreCase(allowed.getAsString())) {
                return new JsonPrimitive(true);
            }
        }
        return new JsonPrimitive(false);
    }

    /** MemberApi.getMemberRule: the point and experience rule of the account's shop, or none set. */
    JsonElement memberRule(JsonObject account) {
        JsonObject poi = store.poi(Store.text(account, "poiId"), Store.text(account, "tenantId"));
        return poi != null && poi.has("memberRule") ? poi.get("memberRule") : JsonNull.INSTANCE;
    }

    /** PoiApi.getStaffInfo: the staff record of the account in the shop the request names. */
    JsonObject staffInfo(JsonObject account, String poiId) throws Refusal {
        String boundPoi = Store.text(account, "poiId");
        if (boundPoi == null || store.poi(boundPoi, Store.text(account, "tenantId")) == null) {
            throw new Refusal(403, "账号未绑定门店");
        }
        if (poiId != null && !poiId.isEmpty() && !"0".equals(poiId) && !poiId.equals(boundPoi)) {
            throw new Refusal(403, "账号不是该门店的员工");
        }
        JsonObject staff = new JsonObject();
        staff.add("id", account.get("staffId"));
        staff.addProperty("name", Store.text(account, "name"));
        staff.addProperty("bizAcctLogin", Store.text(account, "login"));
        for (String field : new String[]{"gender", "phone", "avatar", "status", "idCard"}) {
            staff.addProperty(field, Store.text(account, field));
        }
        staff.add("bizAccId", account.get("bizAcctId"));
        return staff;
    }

    /**
     * PermissionManager's config (PosAllPermissionTO): the roles of each account by business
     * account id, and the permissions of each of those roles. The request carries no sign-in
     * headers; a poiId header or a token narrows it to one shop's accounts.
     */
    JsonObject permissionConfig(HttpExchange exchange) {
        String poiId = exchange.getRequestHeaders().getFirst("poiId");
        if ((poiId == null || poiId.isEmpty() || "0".equals(poiId)) && loginToken(exchange) != null) {
            try {
                poiId = Store.text(caller(exchange), "poiId");
            } catch (Refusal unknownToken) {
                poiId = null;
            }
        } else if ("0".equals(poiId) || (poiId != null && poiId.isEmpty())) {
            poiId = null;
        }
        JsonObject accountRoles = new JsonObject();
        Set<Integer> roleIds = new LinkedHashSet<>();
        for (JsonObject account : store.accountsOf(poiId)) {
            if (!account.has("bizAcctId") || !account.has("roles")) {
                continue;
            }
            JsonArray list = new JsonArray();
            for (JsonElement roleId : account.getAsJsonArray("roles")) {
                JsonObject role = store.role(roleId.getAsInt());
                if (role == null) {
                    continue;
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("roleId", roleId.getAsInt());
                entry.add("type", role.get("type"));
                list.add(entry);
                roleIds.add(roleId.getAsInt());
            }
            accountRoles.add(account.get("bizAcctId").getAsString(), list);
        }
        JsonObject rolePermissions = new JsonObject();
        for (Integer roleId : roleIds) {
            JsonObject role = store.role(roleId);
            rolePermissions.add(String.valueOf(roleId), role.has("permissions") ? role.get("permissions") : new JsonArray());
        }
        JsonObject config = new JsonObject();
        config.add("accountRoleVOMap", accountRoles);
        config.add("rolePermissionVOMap", rolePermissions);
        return config;
    }
}
