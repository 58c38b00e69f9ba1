/*
 * The back-end stand-in's part for the feedback and the introduction pages: the hotpatch server's
 * version comment (More › Feedback, VersionApi.submitComment) and its message pages, which the Ali
 * ordering tabs (/message/introduction?id=N) and the WeChat shop settings' Help
 * (/message/detail?id=18&type=order_introduction) show in a web view.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsalia.util.encrypt.CryptoUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Feedback: the form field "content" carries the request's JSON as CryptoUtil encodes it
 * (RequestBodyConverter), the header "id" the shop; the comment is kept in the store's "feedback"
 * table (nShopID, type: the rating the program sends, text, version) and answered msg_no 0 in the
 * same encoding (ResponseBodyConverter decodes it); a shop the store doesn't hold is refused with
 * 403. Pages: the store's "message_pages" rows (page: "introduction" or "detail", id, type for a
 * detail, html) answered as HTML; a page the store doesn't hold is 404.
 */
public final class WeshopRoutes {
    static final String FEEDBACK = "feedback";
    static final String PAGES = "message_pages";

    private WeshopRoutes() {
    }

    /** The handler of "/": these paths here, every other request to others. */
    static HttpHandler register(Store store, HttpHandler others) {
        return exchange -> {
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            switch (path) {
                case "/version/comment":
                    comment(store, exchange);
                    break;
                case "/message/introduction":
                    page(store, exchange, "introduction");
                    break;
                case "/message/detail":
                    page(store, exchange, "detail");
                    break;
                default:
                    others.handle(exchange);
            }
        };
    }

    /** The feedback the shop has sent, oldest first (a test's own look). */
    public static java.util.List<JsonObject> feedback(Store store, long shopId) {
        java.util.List<JsonObject> sent = new java.util.ArrayList<>();
        for (JsonElement row : store.rows(FEEDBACK, shopId, 0, Long.MAX_VALUE)) {
            sent.add(row.getAsJsonObject());
        }
        return sent;
    }

    private static void comment(Store store, HttpExchange exchange) throws IOException {
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject request;
        try {
            request = JsonParser.parseString(CryptoUtil.INSTANCE.decode(form.getOrDefault("content", ""))).getAsJsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", "content in no known encoding");
            return;
        }
        String shopId = exchange.getRequestHeaders().getFirst("id");
        if (shopId == null || shopId.isEmpty()) {
            shopId = Store.text(request, "shop_id", "");
        }
        JsonObject shop;
        try {
            shop = store.shop(Long.parseLong(shopId));
        } catch (NumberFormatException e) {
            shop = null;
        }
        JsonObject reply = new JsonObject();
        if (shop == null) {
            reply.addProperty("result", "FALSE");
            reply.addProperty("msg_no", -3);
            reply.addProperty("msg_info", "no shop " + shopId);
            send(exchange, 403, "text/plain", CryptoUtil.INSTANCE.encode(reply.toString()));
            return;
        }
        JsonObject row = new JsonObject();
        row.addProperty("nShopID", Store.number(shop, "id"));
        row.addProperty("type", Store.text(request, "star", ""));
        row.addProperty("text", Store.text(request, "suggestions", ""));
        row.addProperty("version", Store.text(request, "version_id", ""));
        row.addProperty("nOperationTime", System.currentTimeMillis());
        store.putRow(FEEDBACK, row);
        reply.addProperty("result", "TRUE");
        reply.addProperty("msg_no", 0);
        reply.addProperty("message", "");
        send(exchange, 200, "text/plain", CryptoUtil.INSTANCE.encode(reply.toString()));
    }

    private static void page(Store store, HttpExchange exchange, String kind) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        for (JsonElement element : store.rows(PAGES, -1L, 0, Long.MAX_VALUE)) {
            JsonObject row = element.getAsJsonObject();
            if (kind.equals(Store.text(row, "page", "")) && Store.text(row, "id", "").equals(query.getOrDefault("id", ""))
                    && ("introduction".equals(kind) || Store.text(row, "type", "").equals(query.getOrDefault("type", "")))) {
                send(exchange, 200, "text/html", Store.text(row, "html", ""));
                return;
            }
        }
        send(exchange, 404, "text/plain", "no page " + kind + " " + query);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (body == null) {
            return fields;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
