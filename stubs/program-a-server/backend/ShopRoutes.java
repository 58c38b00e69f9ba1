/*
 * Stand-in routes of program A's shop record, kept on the Store's shop: the shop-info screen's
 * save to the channel server (shop/update: name, street and the details in data) and the order
 * server's copy of the shop's details, which the screen fetches when it opens and sends again
 * after a save (shop/gettingshop, shop/settingshop, in the order server's form with its content
 * field and its result/message reply).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class ShopRoutes {
    /** The shop's details as the order server names them, with the Store's name for each. */
    private static final String[][] DETAILS = {
            {"shop_name", "name"}, {"contact", "phone"}, {"address", "address"}, {"cursine", "industryIds"},
            {"shop_type", "shopType"}, {"country", "province"}, {"city", "city"}, {"area", "district"}};

    private ShopRoutes() {
    }

    /** The reply text for the shop paths, or null for another path. */
    static String route(BackendServer server, BackendServer.Request request) throws Exception {
        switch (request.path) {
            case "/shop/update":
                return BackendServer.encode(request, update(server, request));
            case "/shop/gettingshop":
            case "/shop/settingshop":
                return orderServer(server, request).toString();
            default:
                return null;
        }
    }

    private static JsonObject update(BackendServer server, BackendServer.Request request) {
        JsonObject reply = new JsonObject();
        JsonObject shop = server.store().shop(request.number("id", -1L));
        if (shop == null || request.text("name").isEmpty()) {
            reply.addProperty("sResult", "fail");
            return reply;
        }
        JsonElement data = request.json.get("data");
        JsonObject details = data == null || data.isJsonNull() ? new JsonObject()
                : data.isJsonObject() ? data.getAsJsonObject() : JsonParser.parseString(data.getAsString()).getAsJsonObject();
        synchronized (server.store()) {
            shop.addProperty("name", request.text("name"));
            copy(details, "address", shop, "address");
            copy(details, "shopType", shop, "shopType");
            copy(details, "industryID", shop, "industryIds");
            copy(details, "province", shop, "province");
            copy(details, "city", shop, "city");
            copy(details, "area", shop, "district");
            shop.addProperty("updatedAt", System.currentTimeMillis());
        }
        reply.addProperty("sResult", "success");
        return reply;
    }

    /** gettingshop answers the shop's details; settingshop stores those sent in content first. */
    private static JsonObject orderServer(BackendServer server, BackendServer.Request request) {
        JsonObject reply = new JsonObject();
        JsonObject shop = server.store().shop(request.number("shopid", -1L));
        if (shop == null) {
            reply.addProperty("result", "FALSE");
            reply.addProperty("msg_no", "-3");
            return reply;
        }
        JsonObject details = new JsonObject();
        synchronized (server.store()) {
            if ("/shop/settingshop".equals(request.path)) {
                JsonObject sent = JsonParser.parseString(request.text("content")).getAsJsonObject();
                for (String[] detail : DETAILS) {
                    copy(sent, detail[0], shop, detail[1]);
                }
            }
            for (String[] detail : DETAILS) {
                details.addProperty(detail[0], Store.text(shop, detail[1], "shop_type".equals(detail[0]) ? "0" : ""));
            }
        }
        reply.addProperty("result", "TRUE");
        reply.addProperty("message", details.toString());
        return reply;
    }

    private static void copy(JsonObject from, String fromName, JsonObject to, String toName) {
        if (from.has(fromName) && !from.get(fromName).isJsonNull()) {
            to.addProperty(toName, from.get(fromName).getAsString());
        }
    }
}
