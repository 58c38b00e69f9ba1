/*
 * Stand-in for program B's cashier settings service (CashierSettingApi): the shop's odd settings,
 * one value per type (0 cash, 1 non-cash), read and changed. Part of the local test back end of
 * stubs/program-b-server; answers come from the Store's "oddConfigs" list, and a change is written
 * back to it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

final class CashierRoutes implements BackendServer.Routes {

    private final BackendServer server;
    private final Store store;

    CashierRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    @Override
    public JsonElement route(String path, HttpExchange exchange) throws BackendServer.Refusal {
        if (!path.equals("/api/v1/odd-configs")) {
            return null;
        }
        String poiId = Store.text(server.caller(exchange), "poiId");
        synchronized (store) {
            if (exchange.getRequestMethod().equals("PUT")) {
                JsonObject change = BackendServer.json(exchange).getAsJsonObject();
                int type = change.get("oddConfigType").getAsInt();
                JsonObject kept = null;
                for (JsonObject config : store.ofPoi("oddConfigs", poiId)) {
                    if (config.get("oddConfigType").getAsInt() == type) {
                        kept = config;
                    }
                }
                if (kept == null) {
                    kept = new JsonObject();
                    kept.addProperty("poiId", poiId);
                    kept.addProperty("oddConfigType", type);
                    store.list("oddConfigs").add(kept);
                }
                kept.addProperty("oddConfigValue", change.get("oddConfigValue").getAsInt());
                return new JsonPrimitive(true);
            }
            JsonArray configs = new JsonArray();
            for (JsonObject config : store.ofPoi("oddConfigs", poiId)) {
                JsonObject wire = new JsonObject();
                wire.add("oddConfigType", config.get("oddConfigType"));
                wire.add("oddConfigValue", config.get("oddConfigValue"));
                configs.add(wire);
            }
            return configs;
        }
    }
}
