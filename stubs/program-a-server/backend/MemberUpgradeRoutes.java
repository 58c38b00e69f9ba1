/*
 * The back-end stand-in's part for the member upgrade at start (MemberUpgradeDialog): an OSS
 * stand-in that keeps the uploaded objects in a folder, and the online server's upgrade request
 * and its progress query, answered from those uploads.
 */
package backend;

import com.google.gson.JsonObject;
import com.ixsalia.util.network.util.ResponseCodec;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * OSS: a request signed for OSS (Authorization "OSS ...") that PUTs an object stores its body
 * under the folder by its key, a GET answers it (404 when absent); the SDK names the bucket in the
 * Host header only, so the keys share one folder. The upgrade request of an account's shop is
 * taken when its member backup (backup/member{shopId}.zip) has been uploaded, and from then on the
 * Store keeps the shop's members' balance and points; the progress query answers status 1 for a
 * taken request.
 */
final class MemberUpgradeRoutes {
    private final Store store;
    private final Path folder;
    /** request_id of each taken upgrade request, to its shop. */
    private final Map<String, Long> requests = new ConcurrentHashMap<>();

    private MemberUpgradeRoutes(Store store) throws IOException {
        this.store = store;
        this.folder = Files.createTempDirectory("program-a-oss");
    }

    /**
     * Adds the two upgrade paths to the server; returns the handler of "/": OSS requests here,
     * every other request to the server's own handler.
     */
    static HttpHandler register(HttpServer server, Store store, HttpHandler others) throws IOException {
        MemberUpgradeRoutes routes = new MemberUpgradeRoutes(store);
        server.createContext("/new/member/upgradeProcess", exchange -> routes.online(exchange, true));
        server.createContext("/new/member/queryProcessFinished", exchange -> routes.online(exchange, false));
        return exchange -> {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization != null && authorization.startsWith("OSS ")) {
                routes.oss(exchange);
            } else {
                others.handle(exchange);
            }
        };
    }

    private void oss(HttpExchange exchange) throws IOException {
        // The key follows the slashes of the raw request target ("//backup/member1.zip").
        String key = exchange.getRequestURI().toString().replaceFirst("^[a-z]+://[^/]*", "").replaceFirst("\\?.*$", "").replaceFirst("^/+", "");
        Path object = folder.resolve(URLDecoder.decode(key, StandardCharsets.UTF_8)).normalize();
        if (!object.startsWith(folder)) {
            send(exchange, 400, new byte[0]);
            return;
        }
        String method = exchange.getRequestMethod();
        if ("PUT".equals(method) || "POST".equals(method)) {
            Files.createDirectories(object.getParent());
            Files.write(object, exchange.getRequestBody().readAllBytes());
            exchange.getResponseHeaders().set("ETag", "\"" + Files.size(object) + "\"");
            send(exchange, 200, new byte[0]);
        } else if (Files.isRegularFile(object)) {
            send(exchange, 200, "HEAD".equals(method) ? new byte[0] : Files.readAllBytes(object));
        } else if (TemplateRoutes.defaultTemplateZip(folder.relativize(object).toString()) != null) {
            send(exchange, 200, "HEAD".equals(method) ? new byte[0] : TemplateRoutes.defaultTemplateZip(folder.relativize(object).toString()));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private void online(HttpExchange exchange, boolean upgrade) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String content = body;
            for (String pair : body.split("&")) {
                if (pair.startsWith("ixsalia_encrypt=")) {
                    content = URLDecoder.decode(pair.substring("ixsalia_encrypt=".length()), StandardCharsets.UTF_8);
                }
            }
            BackendServer.Request request = BackendServer.decode(path, content);
            JsonObject reply = upgrade ? upgrade(request) : progress(request);
            String text = ResponseCodec.INSTANCE.encrypt(reply.toString(), request.flag);
            send(exchange, 200, text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject upgrade(BackendServer.Request request) {
        JsonObject account = store.findAccount(request.text("username"));
        if (account == null) {
            return reply(false, "account does not exist");
        }
        long shopId = Store.number(account, "shopId");
        if (!Files.isRegularFile(folder.resolve("backup/member" + shopId + ".zip"))) {
            return reply(false, "no member backup of shop " + shopId);
        }
        requests.put(request.text("request_id"), shopId);
        store.keepMembersOnline(shopId);
        return reply(true, "");
    }

    private JsonObject progress(BackendServer.Request request) {
        Long shopId = requests.get(request.text("request_id"));
        JsonObject account = store.findAccount(request.text("username"));
        if (shopId == null || account == null || Store.number(account, "shopId") != shopId) {
            return reply(false, "no such upgrade request");
        }
        JsonObject status = new JsonObject();
        status.addProperty("status", 1);
        return reply(true, status.toString());
    }

    private static JsonObject reply(boolean result, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.addProperty("msg_no", result ? "0" : "-1");
        reply.addProperty("message", message);
        return reply;
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
