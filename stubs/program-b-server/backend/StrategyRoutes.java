/*
 * Stand-in for program B's strategy service (RetailAdminApi, asked by StrategyConfig's refresh):
 * the tenant's strategies (StrategyModel's fields) and its AB sandbox name, as the Store keeps
 * them under the tenant ("strategies", "sandbox"); a tenant without them answers none (null).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class StrategyRoutes implements BackendServer.Routes {

    private final BackendServer server;
    private final Store store;

    StrategyRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    @Override
    public JsonElement route(String path, HttpExchange exchange) throws BackendServer.Refusal {
        String field = path.equals("/api/v2/strategies") ? "strategies" : path.equals("/api/v1/ab") ? "sandbox" : null;
        if (field == null) {
            return null;
        }
        synchronized (store) {
            JsonObject tenant = store.tenant(Store.text(server.caller(exchange), "tenantId"));
            return tenant != null && tenant.has(field) ? tenant.get(field).deepCopy() : JsonNull.INSTANCE;
        }
    }
}
