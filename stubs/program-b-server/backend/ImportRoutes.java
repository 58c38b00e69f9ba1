/*
 * Stand-in for program B's import address service (GoodsApi.getImportUrl, which the goods import
 * and the member import dialogs ask): the web address where the shop imports its goods or members
 * from a spreadsheet. Part of the local test back end of stubs/program-b-server; the address is
 * the shop's "importUrl" in the Store.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

final class ImportRoutes implements BackendServer.Routes {

    private final BackendServer server;
    private final Store store;

    ImportRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    @Override
    public JsonElement route(String path, HttpExchange exchange) throws BackendServer.Refusal {
        if (!path.equals("/api/v1/imports/url")) {
            return null;
        }
        String poiId = Store.text(server.caller(exchange), "poiId");
        String url;
        synchronized (store) {
            url = Store.text(store.poi(poiId, null), "importUrl");
        }
        if (url == null || url.isEmpty()) {
            throw new BackendServer.Refusal(404, "门店未开通导入");
        }
        return new JsonPrimitive(url);
    }
}
