package backend;

import com.google.gson.JsonObject;

/**
 * Part of the back-end stand-in (stubs/program-a-server): the goods' stock paths. The cost price
 * (ServerUrls.costPrice), which the goods list asks before it opens a goods' editor online, is
 * the stored goods' cost, as the shop's download and the device's uploads leave it.
 */
final class GoodsRoutes {
    static final String PREFIX = "/api/v1/stock/";
    static final String COST_PRICE = PREFIX + "cost-price";

    private GoodsRoutes() {
    }

    /** The reply for one of the goods and label template paths, or null for another path. */
    static String route(Store store, BackendServer.Request request) throws Exception {
        if (request.path.startsWith(TemplateRoutes.PREFIX)) {
            return TemplateRoutes.of(store).route(request);
        }
        if (!COST_PRICE.equals(request.path)) {
            return null;
        }
        JsonObject goods = store.goods(request.number("productId", -1L));
        JsonObject reply = new JsonObject();
        reply.addProperty("result", goods != null);
        reply.addProperty("msg_no", goods != null ? "0" : "-1");
        reply.addProperty("message", goods == null ? "no such goods"
                : String.valueOf(goods.has("cost") ? goods.get("cost").getAsDouble() : 0d));
        return BackendServer.encode(request, reply);
    }
}
