/*
 * Stand-in for program B's order and shift uploads (OrderApi.uploadOrders, RotaApi.uploadRotas):
 * the till's paid orders and handed-over shifts, kept in the Store's "orders" and "rotas" lists
 * under the signed-in shop, one entry per local id (an upload again replaces it). An order's first
 * upload moves its goods' stock (a sale takes it off, a refund puts it back). The report pages
 * (ReportRoutes) count the kept orders; the pay records (OrderApi.getOrderTradeHistory) list the
 * payments of the kept paid orders, each with the source its scan-code payment was sent with; an
 * order's detail (OrderApi.getOrder) is the kept order of that local id that holds the trade.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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
            case "/api/report/query":
                return payments(Store.text(server.caller(exchange), "poiId"), BackendServer.query(exchange));
            case "/api/v1/orders/detail":
                return detail(Store.text(server.caller(exchange), "poiId"), BackendServer.query(exchange));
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
                    boolean known = false;
                    for (int i = kept.size() - 1; i >= 0; i--) {
                        if (id != null && id.equals(Store.text(kept.get(i).getAsJsonObject().getAsJsonObject(head), idName))) {
                            kept.remove(i);
                            known = true;
                        }
                    }
                    upload.addProperty("poiId", poiId);
                    kept.add(upload);
                    if (!known && listName.equals("orders")) {
                        moveStock(poiId, upload);
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add(failedName, new JsonArray());
        return answer;
    }

    /**
     * The goods' stock that a newly kept order moves: a sale takes each line's count (a weighed goods'
     * weight) off the goods' stock, a refund (a payment of type 1) puts it back. The goods are
     * stamped changed, so the goods sync hands the new stock to the till.
     */
    private void moveStock(String poiId, JsonObject order) {
        boolean refund = false;
        for (JsonElement payment : Store.array(order, "orderPayments")) {
            refund |= payment.getAsJsonObject().get("paymentType").getAsInt() == 1;
        }
        for (JsonElement item : Store.array(order, "orderItems")) {
            JsonObject line = item.getAsJsonObject();
            BigDecimal count = new BigDecimal(line.get("count").getAsString());
            for (JsonObject goods : store.ofPoi("goods", poiId)) {
                if (goods.get("id").getAsString().equals(Store.text(line, "skuId"))) {
                    goods.addProperty("stock", new BigDecimal(goods.get("stock").getAsString()).add(refund ? count : count.negate()));
                    goods.addProperty("lastModifiedTime", server.part(GoodsRoutes.class).stamp());
                }
            }
        }
    }

    /**
     * The pay records of the shop's paid orders (PayOrderResult's fields, status 2 paid), newest
     * first, a page of them: each payment whose day (yyyyMMdd) lies from beginDate to endDate and
     * whose pay type and status are among those asked for (an empty list asks for all).
     */
    private JsonObject payments(String poiId, Map<String, String> query) {
        List<String> payTypes = listed(query.get("payTypeList"));
        List<String> statuses = listed(query.get("statusList"));
        long begin = Long.parseLong(query.getOrDefault("beginDate", "0"));
        long end = Long.parseLong(query.getOrDefault("endDate", "99991231"));
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            for (JsonElement entry : store.list("orders")) {
                JsonObject order = entry.getAsJsonObject();
                JsonObject base = order.getAsJsonObject("orderBase");
                if (!poiId.equals(Store.text(order, "poiId")) || base == null || base.get("status").getAsInt() != 0
                        || !order.has("orderPayments") || !statuses.isEmpty() && !statuses.contains("2")) {
                    continue;
                }
                for (JsonElement paid : order.getAsJsonArray("orderPayments")) {
                    JsonObject payment = paid.getAsJsonObject();
                    long time = payment.get("createdTime").getAsLong();
                    long day = Long.parseLong(DateTimeFormatter.ofPattern("yyyyMMdd").format(Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault())));
                    if (payment.get("paymentType").getAsInt() != 0 || day < begin || day > end
                            || !payTypes.isEmpty() && !payTypes.contains(payment.get("payType").getAsString())) {
                        continue;
                    }
                    JsonObject record = new JsonObject();
                    record.addProperty("orderNo", Store.text(base, "localId"));
                    record.add("tenantId", base.get("tenantId"));
                    record.addProperty("poiId", Long.parseLong(poiId));
                    record.addProperty("tradeno", Store.text(payment, "tradeNo"));
                    record.addProperty("source", source(Store.text(payment, "tradeNo")));
                    record.addProperty("createdTime", time);
                    record.add("totalFee", payment.get("payed"));
                    record.add("payType", payment.get("payType"));
                    record.addProperty("payTypeName", Store.text(payment, "payName"));
                    record.addProperty("status", 2);
                    record.addProperty("statusName", "支付成功");
                    found.add(0, record);
                }
            }
        }
        int size = Integer.parseInt(query.getOrDefault("pageSize", "20"));
        int pageNo = Integer.parseInt(query.getOrDefault("pageNo", "1"));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(found.size(), pageNo * size); i++) {
            page.add(found.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", found.size());
        answer.add("payOrders", page);
        return answer;
    }

    /** The source that the scan-code payment of this trade number was sent with, 0 for none. */
    private int source(String tradeNo) {
        for (JsonElement entry : store.list("payTrades")) {
            JsonObject trade = entry.getAsJsonObject();
            if (trade.get("id").getAsString().equals(tradeNo) && trade.has("source")) {
                return trade.get("source").getAsInt();
            }
        }
        return 0;
    }

    /** The shop's kept order of the asked local id that holds a payment of the asked trade number. */
    private JsonObject detail(String poiId, Map<String, String> query) throws BackendServer.Refusal {
        synchronized (store) {
            for (JsonElement entry : store.list("orders")) {
                JsonObject order = entry.getAsJsonObject();
                if (!poiId.equals(Store.text(order, "poiId")) || !order.has("orderBase")
                        || !String.valueOf(query.get("localId")).equals(Store.text(order.getAsJsonObject("orderBase"), "localId"))
                        || !order.has("orderPayments")) {
                    continue;
                }
                for (JsonElement paid : order.getAsJsonArray("orderPayments")) {
                    if (String.valueOf(query.get("tradeNo")).equals(Store.text(paid.getAsJsonObject(), "tradeNo"))) {
                        JsonObject answer = order.deepCopy();
                        answer.remove("poiId");
                        return answer;
                    }
                }
            }
        }
        throw new BackendServer.Refusal(404, "订单不存在");
    }

    /** A list sent as its JSON form without the brackets ("8,27"), as its items. */
    private static List<String> listed(String value) {
        return value == null || value.trim().isEmpty() ? new ArrayList<>() : Arrays.asList(value.replace(" ", "").split(","));
    }
}
