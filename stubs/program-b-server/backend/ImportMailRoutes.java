/*
 * Stand-in for program B's import address mail (GoodsApi.sendImportUrl, which the goods and member
 * import dialogs call): the back end mails the shop's import address to the address typed in. Part
 * of the local test back end of stubs/program-b-server; each send is kept in the Store's
 * "importMails" list (the shop, the address, when), and the kept mail is the answer. The goods
 * export (GoodsApi.batchExport) mails the names of the shop's goods not deleted, kept in "exportMails".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

final class ImportMailRoutes implements BackendServer.Routes {

    private final BackendServer server;
    private final Store store;

    ImportMailRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    @Override
    public JsonElement route(String path, HttpExchange exchange) throws BackendServer.Refusal {
        boolean export = path.equals("/api/v1/goods/batch-export");
        if (!export && !path.equals("/api/v1/goods/import-url-sending")) {
            return null;
        }
        JsonObject request = BackendServer.json(exchange).getAsJsonObject();
        String address = request.has("userEmail") && !request.get("userEmail").isJsonNull() ? request.get("userEmail").getAsString() : "";
        if (!address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new BackendServer.Refusal(400, "邮箱格式有误");
        }
        synchronized (store) {
            JsonObject mail = new JsonObject();
            String kind = export ? "exportMails" : "importMails";
            String poiId = Store.text(server.caller(exchange), "poiId");
            mail.addProperty("id", store.nextId(kind, 1));
            mail.addProperty("poiId", poiId);
            mail.addProperty("userEmail", address);
            mail.addProperty("sentTime", System.currentTimeMillis());
            if (export) {
                JsonArray names = new JsonArray();
                for (JsonObject goods : store.ofPoi("goods", poiId)) {
                    if (goods.get("deleted").getAsLong() == 0) {
                        names.add(goods.get("name"));
                    }
                }
                mail.add("goods", names);
            }
            store.list(kind).add(mail);
            return mail;
        }
    }
}
