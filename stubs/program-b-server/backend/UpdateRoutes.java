/*
 * Stand-in for the update service that program B's updater asks (the updater stand-in's
 * "uptodate.check.url", which HostConfig points at this back end): it answers the version check
 * from the Store's "appVersion", the newest version offered, compared with the version the
 * request carries.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

final class UpdateRoutes {
    private UpdateRoutes() {
    }

    static void register(HttpServer server, Store store) {
        server.createContext("/uptodate/check", exchange -> check(exchange, store));
    }

    /** The updater's VersionInfo: whether the offered version is newer than the request's. */
    private static void check(HttpExchange exchange, Store store) throws IOException {
        int current = 0;
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals("version")) {
                current = Integer.parseInt(URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        JsonObject offered = store.appVersion();
        JsonObject info = new JsonObject();
        int newest = offered == null ? current : offered.get("versionCode").getAsInt();
        info.addProperty("isUpdated", newest > current);
        info.addProperty("currentVersion", newest);
        if (offered != null && newest > current) {
            info.addProperty("versionname", Store.text(offered, "versionName"));
            info.addProperty("changeLog", Store.text(offered, "changeLog"));
            info.addProperty("forceupdate", offered.get("forceupdate").getAsInt());
            String host = exchange.getRequestHeaders().getFirst("Host");
            info.addProperty("appurl", "http://" + host + "/uptodate/app-" + newest + ".apk");
        }
        byte[] bytes = info.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
