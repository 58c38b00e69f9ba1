package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the back-end stand-in (stubs/program-a-server): the barcode-scale goods paths. A goods'
 * scale code, price, PLU and hot key, as the scale goods dialog and the goods editor upload them
 * (ServerUrls.editRetailProduct), change the stored goods and the shop's t_product_ext1 row of
 * that goods; ServerUrls.nowMaxPlu answers the PLU for the next goods: one above the highest that
 * the shop's t_product_ext1 rows hold.
 */
final class ScaleRoutes {
    static final String PREFIX = "/frontend/retail/product/";
    /** The program's codes: -500001 a refusal whose message is {"msg": ...}, -500003 a held hot key. */
    private static final int REFUSED = -500001;
    private static final int UNKNOWN = -500002;
    private static final int HOT_KEY_HELD = -500003;

    private ScaleRoutes() {
    }

    /** The reply for the PLU and goods-edit paths, or null for another path. */
    static String route(Store store, BackendServer.Request request) throws Exception {
        if ((PREFIX + "now-max-plu").equals(request.path)) {
            long max = 0;
            for (JsonElement row : store.rows("t_product_ext1", request.number("shop_id", -1L), 0, Long.MAX_VALUE)) {
                max = Math.max(max, Store.number(row.getAsJsonObject(), "nSpareField1"));
            }
            JsonObject plu = new JsonObject();
            plu.addProperty("PLU", max + 1);
            return reply(request, true, 0, plu.toString());
        }
        if (!(PREFIX + "edit").equals(request.path)) {
            return null;
        }
        JsonObject product = object(request.json, "t_product");
        JsonObject ext = object(request.json, "t_product_ext1");
        JsonObject goods = store.goods(Store.number(product, "_id"));
        if (goods == null) {
            return reply(request, false, UNKNOWN, "no such goods");
        }
        long shopId = Store.number(goods, "shopId");
        long plu = Store.number(ext, "nSpareField1");
        long hotKey = Store.number(ext, "nSpareField2");
        JsonObject hotKeyHolder = null;
        for (JsonElement element : store.rows("t_product_ext1", shopId, 0, Long.MAX_VALUE)) {
            JsonObject row = element.getAsJsonObject();
            if (Store.number(row, "_id") == Store.number(goods, "id")) {
                continue;
            }
            if (plu > 0 && Store.number(row, "nSpareField1") == plu && flag(request, "checkWeightCode")) {
                JsonObject msg = new JsonObject();
                msg.addProperty("msg", "PLU " + plu + " is held by other goods");
                return reply(request, false, REFUSED, msg.toString());
            }
            if (hotKey > 0 && Store.number(row, "nSpareField2") == hotKey && flag(request, "checkShortKey")) {
                hotKeyHolder = row;
            }
        }
        if (hotKeyHolder != null) {
            if (request.number("forceOverwriteShortKeyMode", 0) != 1) {
                return reply(request, false, HOT_KEY_HELD, "hot key " + hotKey + " is held by other goods");
            }
            hotKeyHolder.addProperty("nSpareField2", 0);
            hotKeyHolder.addProperty("nOperationTime", System.currentTimeMillis());
            store.putRow("t_product_ext1", hotKeyHolder);
        }
        for (String[] field : new String[][]{{"sProductName", "name"}, {"sBarcode", "barcode"}, {"fSalePrice", "price"},
                {"nSpareField3", "scaleCode"}}) {
            if (product.has(field[0]) && !product.get(field[0]).getAsString().isEmpty()) {
                goods.add(field[1], product.get(field[0]));
            }
        }
        Store.keep(goods, product);
        goods.addProperty("updatedAt", System.currentTimeMillis());
        store.putGoods(goods);
        JsonObject row = new JsonObject();
        row.addProperty("_id", Store.number(goods, "id"));
        row.addProperty("nShopID", shopId);
        row.addProperty("nSpareField1", plu);
        row.addProperty("nSpareField2", hotKey);
        row.addProperty("nOperationTime", System.currentTimeMillis());
        store.putRow("t_product_ext1", row);
        return reply(request, true, 0, "");
    }

    private static JsonObject object(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : new JsonObject();
    }

    private static boolean flag(BackendServer.Request request, String name) {
        return "true".equals(request.text(name));
    }

    private static String reply(BackendServer.Request request, boolean result, int code, String message) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.addProperty("msg_no", code);
        reply.addProperty("message", message);
        return BackendServer.encode(request, reply);
    }
}
