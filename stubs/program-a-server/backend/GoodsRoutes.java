package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the back-end stand-in (stubs/program-a-server): the goods' stock paths. The cost price
 * (ServerUrls.costPrice), which the goods list asks before it opens a goods' editor online, is
 * the stored goods' cost, as the shop's download and the device's uploads leave it. The stock
 * detail's server half (ServerUrls.productStockInfo) is the stored goods' stock and cost. The
 * guarantee-period warning (ServerUrls.productWarnedQualityPeriod) lists the batches that the
 * device's guarantee-period changes left in stock (OnlineRoutes.GUARANTEE_CHANGES: type 2 brings
 * a batch in, 1 and 3 take from it) whose goods' guarantee period, as the shop's t_product_ext1
 * row holds it (nSpareField5 days, sSpareField7 "1" on, sSpareField8 days warned before), ends
 * within the warned days. The stock records' list (ServerUrls.recordListReport: the inventory
 * check records) is one entry per order of the uploaded t_productdoc rows of the asked types
 * ("type", comma separated) and time range: its time (_id), order number and the user's name;
 * a record's detail (ServerUrls.recordDetailReport) is that order's rows.
 */
final class GoodsRoutes {
    static final String PREFIX = "/api/v1/stock/";
    static final String COST_PRICE = PREFIX + "cost-price";
    static final String STOCK_INFO = "/api/v1/product/product-stock-info";
    static final String WARNED = "/api/v3/quality-guarantee-period/product-warned";
    static final String RECORD_LIST = "/api/v3/report/record-list";
    static final String RECORD_DETAIL = "/api/v3/report/record-detail";
    private static final long DAY = 24L * 60 * 60 * 1000;

    private GoodsRoutes() {
    }

    /** The reply for one of the goods and label template paths, or null for another path. */
    static String route(Store store, BackendServer.Request request) throws Exception {
        if (request.path.startsWith(TemplateRoutes.PREFIX)) {
            return TemplateRoutes.of(store).route(request);
        }
        if (STOCK_INFO.equals(request.path)) {
            return BackendServer.encode(request, stockInfo(store, store.goods(request.number("productID", -1L))));
        }
        if (RECORD_LIST.equals(request.path)) {
            return BackendServer.encode(request, records(store, request));
        }
        if (RECORD_DETAIL.equals(request.path)) {
            return BackendServer.encode(request, recordDetail(store, request));
        }
        if (WARNED.equals(request.path)) {
            return BackendServer.encode(request, warned(store, request));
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

    /** The goods' stock and cost as the detail's rows read them, or a refusal for unknown goods. */
    private static JsonObject stockInfo(Store store, JsonObject goods) {
        if (goods == null) {
            return BackendServer.refused(new BackendServer.Refusal("-1", "no such goods"));
        }
        String stock = String.valueOf(store.stock(goods));
        String cost = String.valueOf(goods.has("cost") ? goods.get("cost").getAsDouble() : 0d);
        JsonObject row = new JsonObject();
        row.addProperty("pStockQty", stock);
        row.addProperty("pStockPrice", cost);
        row.addProperty("nDateTime", String.valueOf(goods.has("updatedAt") ? goods.get("updatedAt").getAsLong() : System.currentTimeMillis()));
        row.addProperty("sStockQty", stock);
        row.addProperty("sStockPrice", cost);
        row.addProperty("nStatus", Store.number(goods, "status") == 600003L ? "1" : "0");
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject data = new JsonObject();
        data.add("data", rows);
        return BackendServer.success(data.toString());
    }

    /** One page ("page", "pageSize") of the shop's batches whose guarantee period ends within its warned days. */
    private static JsonObject warned(Store store, BackendServer.Request request) {
        long shopId = request.number("shop_id", -1L);
        Map<String, JsonObject> batches = new LinkedHashMap<>();
        for (JsonElement element : store.rows(OnlineRoutes.GUARANTEE_CHANGES, shopId, Long.MIN_VALUE, Long.MAX_VALUE)) {
            JsonObject change = element.getAsJsonObject();
            JsonElement products = change.get("products");
            if (products != null && products.isJsonPrimitive()) {
                products = JsonParser.parseString(products.getAsString());
            }
            if (products == null || !products.isJsonArray()) {
                continue;
            }
            boolean in = "2".equals(Store.text(change, "operationType", ""));
            for (JsonElement item : products.getAsJsonArray()) {
                JsonObject product = item.getAsJsonObject();
                long productId = Store.number(product, "productId");
                double quantity = product.has("quantity") ? product.get("quantity").getAsDouble() : 0d;
                String batchId = Store.text(product, "batchId", "");
                if (in) {
                    JsonObject batch = new JsonObject();
                    batch.addProperty("productId", productId);
                    batch.addProperty("batchId", batchId.isEmpty() ? productId + "-" + (batches.size() + 1) : batchId);
                    batch.addProperty("quantity", quantity);
                    batch.addProperty("producedDate", Math.max(0L, Store.number(product, "producedDate")));
                    batch.addProperty("createdTime", Math.max(0L, Store.number(change, "createdTime")));
                    batches.put(batch.get("batchId").getAsString(), batch);
                    continue;
                }
                // Taken from the named batch, else from the goods' batches in the order they came in.
                for (JsonObject batch : batches.values()) {
                    if (quantity > 0 && Store.number(batch, "productId") == productId
                            && (batchId.isEmpty() || batchId.equals(batch.get("batchId").getAsString()))) {
                        double taken = Math.min(quantity, batch.get("quantity").getAsDouble());
                        batch.addProperty("quantity", batch.get("quantity").getAsDouble() - taken);
                        quantity -= taken;
                    }
                }
            }
        }
        Map<Long, JsonObject> periods = new LinkedHashMap<>();
        for (JsonElement row : store.rows("t_product_ext1", shopId, Long.MIN_VALUE, Long.MAX_VALUE)) {
            periods.put(Store.number(row.getAsJsonObject(), "_id"), row.getAsJsonObject());
        }
        long now = System.currentTimeMillis();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject batch : batches.values()) {
            long productId = Store.number(batch, "productId");
            JsonObject period = periods.get(productId);
            JsonObject goods = store.goods(productId);
            if (period == null || goods == null || !"1".equals(Store.text(period, "sSpareField7", ""))
                    || batch.get("quantity").getAsDouble() <= 0) {
                continue;
            }
            long expires = batch.get("producedDate").getAsLong() + Store.number(period, "nSpareField5") * DAY;
            if (now >= expires - Math.max(0L, Store.number(period, "sSpareField8")) * DAY) {
                batch.addProperty("productName", Store.text(goods, "name", ""));
                batch.addProperty("productBarcode", Store.text(goods, "barcode", ""));
                batch.addProperty("expirationDate", expires);
                batch.addProperty("nShopId", shopId);
                found.add(batch);
            }
        }
        long size = Math.max(1L, request.number("pageSize", 100L));
        long from = (Math.max(1L, request.number("page", 1L)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = (int) from; i < found.size() && i < from + size; i++) {
            page.add(found.get(i));
        }
        return BackendServer.success(page.toString());
    }

    /** One page ("page" from 0, "page_size") of the shop's record orders, newest first. */
    private static JsonObject records(Store store, BackendServer.Request request) {
        long shopId = request.number("shop_id", -1L);
        List<String> types = java.util.Arrays.asList(request.text("type").split(","));
        Map<String, JsonObject> orders = new LinkedHashMap<>();
        for (JsonElement element : store.rows("t_productdoc", shopId, Long.MIN_VALUE, Long.MAX_VALUE)) {
            JsonObject row = element.getAsJsonObject();
            long time = Store.number(row, "nDateTime");
            String orderNo = Store.text(row, "sOrderNo", "");
            if (!types.contains(Store.text(row, "nProductTransacType", "")) || orderNo.isEmpty()
                    || time < request.number("start_time", Long.MIN_VALUE) || time > request.number("end_time", Long.MAX_VALUE)) {
                continue;
            }
            JsonObject order = orders.get(orderNo);
            if (order == null) {
                order = new JsonObject();
                order.addProperty("_id", time);
                order.addProperty("sOrderNo", orderNo);
                order.addProperty("name", Store.text(store.account(Store.number(row, "nUserID")), "name", ""));
                orders.put(orderNo, order);
            }
        }
        List<JsonObject> found = new ArrayList<>(orders.values());
        found.sort((a, b) -> Long.compare(b.get("_id").getAsLong(), a.get("_id").getAsLong()));
        long size = Math.max(1L, request.number("page_size", 20L));
        long from = Math.max(0L, request.number("page", 0L)) * size;
        JsonArray page = new JsonArray();
        for (int i = (int) from; i < found.size() && i < from + size; i++) {
            page.add(found.get(i));
        }
        return BackendServer.success(page.toString());
    }

    /**
     * The lines of one record order ("sOrderNo"): each uploaded t_productdoc row of the order with
     * its goods' barcode and name, the stock before, the quantity and direction and the reason.
     */
    private static JsonObject recordDetail(Store store, BackendServer.Request request) {
        String orderNo = request.text("sOrderNo");
        JsonArray lines = new JsonArray();
        for (JsonElement element : store.rows("t_productdoc", request.number("shop_id", -1L), Long.MIN_VALUE, Long.MAX_VALUE)) {
            JsonObject row = element.getAsJsonObject();
            if (orderNo.isEmpty() || !orderNo.equals(Store.text(row, "sOrderNo", ""))) {
                continue;
            }
            JsonObject goods = store.goods(Store.number(row, "nProductID"));
            JsonObject line = new JsonObject();
            line.addProperty("_id", Store.text(row, "_id", ""));
            line.addProperty("code", Store.text(goods, "barcode", ""));
            line.addProperty("name", Store.text(row, "sProductName", Store.text(goods, "name", "")));
            line.addProperty("nPhysicalInventoryID", Math.max(0L, Store.number(row, "nPhysicalInventoryID")));
            line.addProperty("nProductQty", Store.text(row, "nProductQty", "0"));
            line.addProperty("nStcokDirection", Store.text(row, "nStcokDirection", ""));
            line.addProperty("nStockQty", Store.text(row, "nStockQty", "0"));
            lines.add(line);
        }
        return BackendServer.success(lines.toString());
    }
}
