/*
 * Stand-in for program B's platform service (PlatformApi) and the admin service's activities
 * (CPSApi): the device report that the main screen sends after its start (serial, model, brand
 * and where the shop is), kept per shop, and the activities offered to the program's client type.
 * Part of the local test back end of stubs/program-b-server; the reports are written to the Store's
 * "deviceReports" list, the activities are read from its "activities" list (each with its
 * "clientType" and, when it is offered to one shop only, that shop's "poiId").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

final class PlatformRoutes implements BackendServer.Routes {

    private final BackendServer server;
    private final Store store;

    PlatformRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    @Override
    public JsonElement route(String path, HttpExchange exchange) throws BackendServer.Refusal {
        switch (path) {
            case "/api/v2/multibrand/merchant/sn":
                return report(Store.text(server.caller(exchange), "poiId"), BackendServer.json(exchange));
            case "/api/v1/activities":
                return activities(Store.text(server.caller(exchange), "poiId"), BackendServer.query(exchange).get("clientType"));
            default:
                return null;
        }
    }

    /** The device's report (a map of texts), kept as the shop's latest one for that serial number. */
    private JsonPrimitive report(String poiId, JsonElement body) throws BackendServer.Refusal {
        if (!body.isJsonObject() || !body.getAsJsonObject().has("sn")) {
            throw new BackendServer.Refusal(400, "缺少设备序列号");
        }
        JsonObject report = body.getAsJsonObject().deepCopy();
        report.addProperty("poiId", poiId);
        report.addProperty("reportedTime", System.currentTimeMillis());
        synchronized (store) {
            JsonArray reports = store.list("deviceReports");
            for (int i = reports.size() - 1; i >= 0; i--) {
                JsonObject kept = reports.get(i).getAsJsonObject();
                if (poiId != null && poiId.equals(Store.text(kept, "poiId")) && Store.text(report, "sn").equals(Store.text(kept, "sn"))) {
                    reports.remove(i);
                }
            }
            reports.add(report);
        }
        return new JsonPrimitive(true);
    }

    /** CPSData: the activities of that client type offered to every shop or to this one. */
    private JsonObject activities(String poiId, String clientType) {
        JsonArray found = new JsonArray();
        synchronized (store) {
            for (JsonElement entry : store.list("activities")) {
                JsonObject activity = entry.getAsJsonObject();
                String shop = Store.text(activity, "poiId");
                if ((clientType == null || clientType.equals(Store.text(activity, "clientType"))) && (shop == null || shop.equals(poiId))) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"id", "title", "icon", "url"}) {
                        item.addProperty(field, Store.text(activity, field));
                    }
                    found.add(item);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("activities", found);
        return data;
    }
}
