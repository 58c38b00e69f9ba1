/*
 * Stand-in for program B's goods service (GoodsApi): the shop's categories, units, goods with
 * their changes, the barcode query, new barcodes and barcode-scale codes, the custom field pull and
 * the increment pull that fills the program's local goods table. Part of the local test back end
 * of stubs/program-b-server; every answer is computed from the Store's "categories", "units" and
 * "goods" lists, and every change is written back to them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Goods are kept as the program writes them (GoodsTypeAdapter's keys, prices in cents, "costPrice"
 * a number) with the shop's "poiId"; they go out with the cost under "costPriceStr", as the adapter
 * reads it. Each change stamps "lastModifiedTime" later than any before, so the increment pull
 * (ordered by time, then id) hands it on. A deleted goods stays, marked "deleted" 1.
 */
final class GoodsRoutes implements BackendServer.Routes {

    /** The goods fields the program writes, and may change (WeighBarcodeUtils.createGoodsFieldMap). */
    private static final String[] FIELDS = {"barcode", "name", "pinyinInitials", "specification", "costPrice",
            "sellingPrice", "categoryId", "stock", "deleted", "canWeigh", "unitId", "useBarcodeScale", "weighCode",
            "plu", "shortcut", "memberPrice", "shelfLife", "origin", "ingredient", "imgUrl"};

    private final BackendServer server;
    private final Store store;
    private long lastStamp;

    GoodsRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    @Override
    public JsonElement route(String path, HttpExchange exchange) throws BackendServer.Refusal {
        String method = exchange.getRequestMethod();
        if (path.equals("/api/v2/categories")) {
            String poiId = poiOf(exchange);
            return method.equals("POST") ? saveCategory(poiId, null, BackendServer.json(exchange).getAsJsonObject())
                    : categories(poiId);
        } else if (path.startsWith("/api/v2/categories/")) {
            String poiId = poiOf(exchange);
            long id = Long.parseLong(path.substring("/api/v2/categories/".length()));
            return method.equals("DELETE") ? deleteCategory(poiId, id)
                    : saveCategory(poiId, id, BackendServer.json(exchange).getAsJsonObject());
        } else if (path.equals("/api/v1/units")) {
            return units();
        } else if (path.equals("/api/v4/goods")) {
            JsonObject request = BackendServer.json(exchange).getAsJsonObject();
            return addGoods(poiOf(exchange), request.has("goods") ? request.getAsJsonObject("goods") : new JsonObject());
        } else if (path.startsWith("/api/v5/goods/")) {
            return changeGoods(poiOf(exchange), Long.parseLong(path.substring("/api/v5/goods/".length())),
                    BackendServer.json(exchange).getAsJsonObject());
        } else if (path.startsWith("/api/v1/goods/batch-deletion")) {
            return batchChange(poiOf(exchange), BackendServer.json(exchange).getAsJsonObject(), true);
        } else if (path.startsWith("/api/v1/goods/batch-modification")) {
            return batchChange(poiOf(exchange), BackendServer.json(exchange).getAsJsonObject(), false);
        } else if (path.startsWith("/api/v2/goods/barcodes/")) {
            return barcodeQuery(poiOf(exchange), path.substring("/api/v2/goods/barcodes/".length()));
        } else if (path.equals("/api/v1/barcodes")) {
            return newBarcode(poiOf(exchange));
        } else if (path.equals("/api/v1/goods/barcode-scale-fillings")) {
            return scaleFillings(poiOf(exchange));
        } else if (path.equals("/api/v4/goods/custom-pull")) {
            Map<String, String> query = BackendServer.query(exchange);
            return customPull(poiOf(exchange), query.getOrDefault("ids", ""), query.getOrDefault("customFields", ""));
        } else if (path.equals("/api/v2/goods/increment-pulling")) {
            Map<String, String> query = BackendServer.query(exchange);
            return incrementPull(poiOf(exchange), Long.parseLong(query.getOrDefault("minTimestamp", "0")),
                    Long.parseLong(query.getOrDefault("minSkuId", "0")), Integer.parseInt(query.getOrDefault("limit", "800")));
        }
        return null;
    }

    private String poiOf(HttpExchange exchange) throws BackendServer.Refusal {
        return Store.text(server.caller(exchange), "poiId");
    }

    /** A time later than every one given before, so changes keep their order. */
    synchronized long stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return lastStamp;
    }

    // ------------------------------------------------------------------ categories

    /** The shop's categories, flat, each with its parent's id (0 at the top), in rank order. */
    JsonArray categories(String poiId) {
        JsonArray list = new JsonArray();
        List<JsonObject> found = store.ofPoi("categories", poiId);
        found.sort((a, b) -> Long.compare(a.get("rank").getAsLong(), b.get("rank").getAsLong()));
        for (JsonObject category : found) {
            JsonObject copy = category.deepCopy();
            copy.remove("poiId");
            copy.addProperty("leaf", childrenOf(poiId, category.get("id").getAsLong()).isEmpty());
            list.add(copy);
        }
        return list;
    }

    private List<JsonObject> childrenOf(String poiId, long id) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonObject category : store.ofPoi("categories", poiId)) {
            if (category.get("parentId").getAsLong() == id) {
                children.add(category);
            }
        }
        return children;
    }

    private JsonObject category(String poiId, long id) {
        for (JsonObject category : store.ofPoi("categories", poiId)) {
            if (category.get("id").getAsLong() == id) {
                return category;
            }
        }
        return null;
    }

    /** Creates (id null) or renames a category; a name is unique among its siblings. */
    JsonObject saveCategory(String poiId, Long id, JsonObject request) throws BackendServer.Refusal {
        synchronized (store) {
            String name = Store.text(request, "name");
            if (name == null || name.trim().isEmpty()) {
                throw new BackendServer.Refusal(400, "分类名称不能为空");
            }
            name = name.trim();
            JsonObject category = id == null ? new JsonObject() : category(poiId, id);
            if (category == null) {
                throw new BackendServer.Refusal(52200, "分类不存在");
            }
            long parentId = id != null ? category.get("parentId").getAsLong()
                    : request.has("parentId") && !request.get("parentId").isJsonNull() ? request.get("parentId").getAsLong() : 0;
            JsonObject parent = parentId == 0 ? null : category(poiId, parentId);
            if (parentId != 0 && parent == null) {
                throw new BackendServer.Refusal(52200, "上级分类不存在");
            }
            for (JsonObject sibling : childrenOf(poiId, parentId)) {
                if (name.equals(Store.text(sibling, "name")) && (id == null || sibling.get("id").getAsLong() != id)) {
                    throw new BackendServer.Refusal(400, "分类名称已存在");
                }
            }
            long now = stamp();
            if (id == null) {
                id = store.nextId("categories", 1001);
                category.addProperty("id", id);
                category.addProperty("poiId", poiId);
                category.addProperty("parentId", parentId);
                category.addProperty("level", parent == null ? 1 : parent.get("level").getAsInt() + 1);
                category.addProperty("rank", id);
                category.addProperty("visible", true);
                category.addProperty("createdTime", now);
                store.list("categories").add(category);
            }
            category.addProperty("name", name);
            category.addProperty("modifiedTime", now);
            // The ancestors' ids and names, each followed by a comma ("" at the top).
            category.addProperty("idPath", parent == null ? "" : Store.text(parent, "idPath") + Store.text(parent, "id") + ",");
            category.addProperty("namePath", parent == null ? "" : Store.text(parent, "namePath") + Store.text(parent, "name") + ",");
            JsonObject copy = category.deepCopy();
            copy.remove("poiId");
            JsonObject ext = new JsonObject();
            ext.add("category", copy);
            return ext;
        }
    }

    /** Deletes a category that holds no sub-category and no goods. */
    JsonPrimitive deleteCategory(String poiId, long id) throws BackendServer.Refusal {
        synchronized (store) {
            JsonObject category = category(poiId, id);
            if (category == null) {
                throw new BackendServer.Refusal(52200, "分类不存在");
            }
            if (!childrenOf(poiId, id).isEmpty()) {
                throw new BackendServer.Refusal(400, "分类下有子分类，不能删除");
            }
            for (JsonObject goods : store.ofPoi("goods", poiId)) {
                if (goods.get("categoryId").getAsLong() == id && goods.get("deleted").getAsLong() == 0) {
                    throw new BackendServer.Refusal(400, "分类下有商品，不能删除");
                }
            }
            store.list("categories").remove(category);
            return new JsonPrimitive(true);
        }
    }

    /** The units goods are sold in, for every shop. */
    JsonArray units() {
        synchronized (store) {
            return store.list("units").deepCopy();
        }
    }

    // ------------------------------------------------------------------ goods

    private JsonObject goods(String poiId, long id) {
        for (JsonObject goods : store.ofPoi("goods", poiId)) {
            if (goods.get("id").getAsLong() == id) {
                return goods;
            }
        }
        return null;
    }

    /** The goods as the program reads it: no shop, the cost price under "costPriceStr". */
    static JsonObject wire(JsonObject goods) {
        JsonObject copy = goods.deepCopy();
        copy.remove("poiId");
        JsonElement cost = copy.remove("costPrice");
        if (cost != null && !cost.isJsonNull()) {
            copy.addProperty("costPriceStr", cost.getAsString());
        }
        return copy;
    }

    /** Refuses a goods whose category is unknown, or whose barcode or scale codes another goods holds. */
    private void check(String poiId, JsonObject goods) throws BackendServer.Refusal {
        String name = Store.text(goods, "name");
        if (name == null || name.trim().isEmpty()) {
            throw new BackendServer.Refusal(400, "商品名称不能为空");
        }
        if (category(poiId, goods.has("categoryId") ? goods.get("categoryId").getAsLong() : 0) == null) {
            throw new BackendServer.Refusal(52200, "商品分类不存在");
        }
        long id = goods.has("id") ? goods.get("id").getAsLong() : 0;
        boolean scale = goods.has("useBarcodeScale") && goods.get("useBarcodeScale").getAsBoolean();
        for (JsonObject other : store.ofPoi("goods", poiId)) {
            if (other.get("id").getAsLong() == id || other.get("deleted").getAsLong() != 0) {
                continue;
            }
            String barcode = Store.text(goods, "barcode");
            if (barcode != null && !barcode.isEmpty() && barcode.equals(Store.text(other, "barcode"))) {
                throw new BackendServer.Refusal(400, "条码已被商品“" + Store.text(other, "name") + "”使用");
            }
            if (scale && other.has("useBarcodeScale") && other.get("useBarcodeScale").getAsBoolean()) {
                for (String code : new String[]{"weighCode", "plu"}) {
                    String value = Store.text(goods, code);
                    if (value != null && !value.isEmpty() && value.equals(Store.text(other, code))) {
                        throw new BackendServer.Refusal(400, ("plu".equals(code) ? "PLU" : "商品标识") + "已被商品“"
                                + Store.text(other, "name") + "”使用");
                    }
                }
            }
        }
    }

    /** Creates a goods of the shop from the program's fields. */
    JsonObject addGoods(String poiId, JsonObject request) throws BackendServer.Refusal {
        synchronized (store) {
            JsonObject goods = new JsonObject();
            for (String field : FIELDS) {
                if (request.has(field) && !request.get(field).isJsonNull()) {
                    goods.add(field, request.get(field));
                }
            }
            check(poiId, goods);
            long now = stamp();
            goods.addProperty("id", store.nextId("goods", 5001));
            goods.addProperty("poiId", poiId);
            goods.addProperty("deleted", 0);
            goods.addProperty("createdTime", now);
            goods.addProperty("lastModifiedTime", now);
            if (!goods.has("stock")) {
                goods.addProperty("stock", 0);
            }
            store.list("goods").add(goods);
            return wire(goods);
        }
    }

    /** Changes the fields the request names (the program sends only those that differ). */
    JsonObject changeGoods(String poiId, long id, JsonObject diff) throws BackendServer.Refusal {
        synchronized (store) {
            JsonObject goods = goods(poiId, id);
            if (goods == null || goods.get("deleted").getAsLong() != 0) {
                throw new BackendServer.Refusal(400, "商品不存在");
            }
            JsonObject changed = goods.deepCopy();
            for (String field : FIELDS) {
                if (diff.has(field)) {
                    if (diff.get(field).isJsonNull()) {
                        changed.remove(field);
                    } else {
                        changed.add(field, diff.get(field));
                    }
                }
            }
            if (changed.get("deleted").getAsLong() == 0) {
                check(poiId, changed);
            }
            for (String field : FIELDS) {
                goods.remove(field);
                if (changed.has(field)) {
                    goods.add(field, changed.get(field));
                }
            }
            goods.addProperty("lastModifiedTime", stamp());
            return wire(goods);
        }
    }

    /** Deletes the listed goods, or moves them to another category. */
    JsonPrimitive batchChange(String poiId, JsonObject request, boolean delete) throws BackendServer.Refusal {
        synchronized (store) {
            long categoryId = request.has("categoryId") ? request.get("categoryId").getAsLong() : 0;
            if (!delete && category(poiId, categoryId) == null) {
                throw new BackendServer.Refusal(52200, "商品分类不存在");
            }
            int count = 0;
            for (JsonElement id : request.has("goodsIdList") ? request.getAsJsonArray("goodsIdList") : new JsonArray()) {
                JsonObject goods = goods(poiId, id.getAsLong());
                if (goods == null || goods.get("deleted").getAsLong() != 0) {
                    continue;
                }
                if (delete) {
                    goods.addProperty("deleted", 1);
                } else {
                    goods.addProperty("categoryId", categoryId);
                }
                goods.addProperty("lastModifiedTime", stamp());
                count++;
            }
            return new JsonPrimitive(count);
        }
    }

    /** The shop's goods of that barcode, else the stored standard product of it, else nothing. */
    JsonObject barcodeQuery(String poiId, String barcode) {
        synchronized (store) {
            JsonObject result = new JsonObject();
            for (JsonObject goods : store.ofPoi("goods", poiId)) {
                if (barcode.equals(Store.text(goods, "barcode")) && goods.get("deleted").getAsLong() == 0) {
                    result.add("goods", wire(goods));
                    return result;
                }
            }
            for (JsonElement product : store.list("standardProducts")) {
                if (barcode.equals(Store.text(product.getAsJsonObject(), "barcode"))) {
                    result.add("standardProduct", product.deepCopy());
                    return result;
                }
            }
            return result;
        }
    }

    /** A 13-digit shop barcode (prefix 2, with its EAN-13 check digit) that no goods of the shop holds. */
    JsonPrimitive newBarcode(String poiId) {
        synchronized (store) {
            long number = 200000000000L;
            for (JsonObject goods : store.ofPoi("goods", poiId)) {
                String barcode = Store.text(goods, "barcode");
                if (barcode != null && barcode.matches("2\\d{12}")) {
                    number = Math.max(number, Long.parseLong(barcode.substring(0, 12)));
                }
            }
            String digits = String.valueOf(number + 1);
            int sum = 0;
            for (int i = 0; i < 12; i++) {
                sum += (digits.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
            }
            return new JsonPrimitive(digits + (10 - sum % 10) % 10);
        }
    }

    /** The next free weigh code, PLU and shortcut of the shop's barcode-scale goods. */
    JsonObject scaleFillings(String poiId) {
        synchronized (store) {
            JsonObject fillings = new JsonObject();
            long[] next = {10001, 1, 1};
            String[] codes = {"weighCode", "plu", "shortcut"};
            for (JsonObject goods : store.ofPoi("goods", poiId)) {
                for (int i = 0; i < codes.length; i++) {
                    String value = Store.text(goods, codes[i]);
                    if (goods.get("deleted").getAsLong() == 0 && value != null && value.matches("\\d{1,12}")) {
                        next[i] = Math.max(next[i], Long.parseLong(value) + 1);
                    }
                }
            }
            for (int i = 0; i < codes.length; i++) {
                fillings.addProperty(codes[i], String.valueOf(next[i]));
            }
            return fillings;
        }
    }

    /** The asked fields (cost price, stock) of the listed goods, as texts. */
    JsonArray customPull(String poiId, String ids, String fields) {
        synchronized (store) {
            JsonArray list = new JsonArray();
            for (String id : ids.split(",")) {
                JsonObject goods = id.trim().isEmpty() ? null : goods(poiId, Long.parseLong(id.trim()));
                if (goods == null) {
                    continue;
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("skuId", id.trim());
                for (String field : fields.split(",")) {
                    if (goods.has(field.trim()) && !goods.get(field.trim()).isJsonNull()) {
                        entry.addProperty(field.trim(), goods.get(field.trim()).getAsString());
                    }
                }
                list.add(entry);
            }
            return list;
        }
    }

    /** The shop's goods changed after (minTimestamp, minSkuId), oldest first, at most limit of them. */
    JsonObject incrementPull(String poiId, long minTimestamp, long minSkuId, int limit) {
        synchronized (store) {
            List<JsonObject> changed = new ArrayList<>();
            for (JsonObject goods : store.ofPoi("goods", poiId)) {
                long time = goods.get("lastModifiedTime").getAsLong();
                long id = goods.get("id").getAsLong();
                if (time > minTimestamp || (time == minTimestamp && id > minSkuId)) {
                    changed.add(goods);
                }
            }
            changed.sort((a, b) -> a.get("lastModifiedTime").getAsLong() != b.get("lastModifiedTime").getAsLong()
                    ? Long.compare(a.get("lastModifiedTime").getAsLong(), b.get("lastModifiedTime").getAsLong())
                    : Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
            JsonArray page = new JsonArray();
            for (JsonObject goods : changed.subList(0, Math.min(Math.max(limit, 1), changed.size()))) {
                page.add(wire(goods));
            }
            JsonObject result = new JsonObject();
            result.add("goodsList", page);
            result.addProperty("nextLimit", limit);
            return result;
        }
    }
}
