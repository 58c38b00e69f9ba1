/*
 * Stand-in for program B's order and shift uploads (OrderApi.uploadOrders, RotaApi.uploadRotas):
 * the till's paid orders and handed-over shifts, kept in the Store's "orders" and "rotas" lists
 * under the signed-in shop, one entry per local id (an upload again replaces it). The report pages
 * (ReportRoutes) count the kept orders.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class OrderRoutes implements BackendServer.Routes {

    private final BackendServer server;
    private final Store store;

    OrderRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    @Override
    public JsonElement route(String path, HttpExchange exchange) throws BackendServer.Refusal {
        switch (path) {
            case "/api/v1/orders/upload":
                return keep(exchange, "orders", "orderBase", "localId", "failedLocalIds");
            case "/api/v1/rota/upload":
                return keep(exchange, "rotas", "rota", "localRotaId", "failedRotaIds");
            default:
                return null;
        }
    }

    /** Keeps each uploaded entry of the body's one list under its local id; none fails. */
    private JsonObject keep(HttpExchange exchange, String listName, String head, String idName, String failedName) throws BackendServer.Refusal {
        String poiId = Store.text(server.caller(exchange), "poiId");
        JsonObject body = BackendServer.json(exchange).getAsJsonObject();
        synchronized (store) {
            JsonArray kept = store.list(listName);
            for (String key : body.keySet()) {
                for (JsonElement entry : body.getAsJsonArray(key)) {
                    JsonObject upload = entry.getAsJsonObject();
                    String id = Store.text(upload.getAsJsonObject(head), idName);
                    for (int i = kept.size() - 1; i >= 0; i--) {
                        if (id != null && id.equals(Store.text(kept.get(i).getAsJsonObject().getAsJsonObject(head), idName))) {
                            kept.remove(i);
                        }
                    }
                    upload.addProperty("poiId", poiId);
                    kept.add(upload);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add(failedName, new JsonArray());
        return answer;
    }
}
