/*
 * Stand-in for program B's pay service (a payment service is not rebuilt): the shop's pay types,
 * trade numbers, scan-code payments with their state, refunds, and the merchant's online-pay
 * account. Part of the local test back end of stubs/program-b-server; the pay types and the
 * merchant account come from the Store ("payTypes", each with its shop's "poiId"; a shop's
 * "payMerchant"). A payment stays unpaid (still waiting for the customer) unless a test's own
 * call pay(tradeNo) settles it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

/** Trade states as the pay SDK reads them: 1 waiting for the customer, 2 paid, 3 closed. */
public final class PayRoutes implements BackendServer.Routes {
    static final int WAITING = 1;
    static final int PAID = 2;
    static final int CLOSED = 3;

    private final BackendServer server;
    private final Store store;

    PayRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    @Override
    public JsonElement route(String path, HttpExchange exchange) throws BackendServer.Refusal {
        switch (path) {
            case "/api/config/payTypes/v2":
                return payTypes(poiOf(exchange));
            case "/api/v1/scancode/merchant":
                return merchant(poiOf(exchange));
            case "/api/trade/tradeno":
                return new JsonPrimitive(store.nextId("payTrades", 880000001L));
            case "/api/trade/micropay":
                return micropay(poiOf(exchange), BackendServer.json(exchange).getAsJsonObject());
            case "/api/trade/query":
                return result(trade(BackendServer.query(exchange).get("tradeno")));
            case "/api/trade/reverseOrRefund":
                return refund(BackendServer.json(exchange).getAsJsonObject());
            default:
                return null;
        }
    }

    /** The request's shop: its "poiId" parameter or header, else the signed-in account's. */
    private String poiOf(HttpExchange exchange) throws BackendServer.Refusal {
        String poiId = BackendServer.query(exchange).get("poiId");
        if (poiId == null || poiId.isEmpty() || "null".equals(poiId)) {
            poiId = exchange.getRequestHeaders().getFirst("poiId");
        }
        return poiId == null || poiId.isEmpty() ? Store.text(server.caller(exchange), "poiId") : poiId;
    }

    /** The shop's pay types in their rank order (PayType's fields). */
    private JsonArray payTypes(String poiId) {
        JsonArray types = new JsonArray();
        store.ofPoi("payTypes", poiId).stream()
                .sorted((a, b) -> Integer.compare(a.get("rank").getAsInt(), b.get("rank").getAsInt()))
                .forEach(type -> {
                    JsonObject copy = type.deepCopy();
                    copy.remove("poiId");
                    types.add(copy);
                });
        return types;
    }

    /** The shop's merchant and its online-pay account state, or none when the shop has no account. */
    private JsonElement merchant(String poiId) {
        JsonObject poi = store.poi(poiId, null);
        return poi != null && poi.has("payMerchant") ? poi.get("payMerchant") : JsonNull.INSTANCE;
    }

    /** A scan-code payment (PayBean): kept under its trade number, waiting for the customer. */
    private JsonObject micropay(String poiId, JsonObject bean) throws BackendServer.Refusal {
        if (!bean.has("tradeno") || bean.get("tradeno").getAsLong() == 0 || !bean.has("authCode")) {
            throw new BackendServer.Refusal(400, "缺少流水号或付款码");
        }
        JsonObject trade;
        synchronized (store) {
            trade = trade(bean.get("tradeno").getAsString());
            if (trade == null) {
                trade = new JsonObject();
                trade.add("id", bean.get("tradeno"));
                trade.addProperty("poiId", poiId);
                trade.add("payType", bean.get("payType"));
                trade.add("totalFee", bean.get("totalFee"));
                trade.add("outOrder", bean.get("outOrder"));
                trade.add("authCode", bean.get("authCode"));
                trade.add("source", bean.get("source"));
                trade.addProperty("payStatus", WAITING);
                store.list("payTrades").add(trade);
            }
        }
        return result(trade);
    }

    private JsonObject refund(JsonObject bean) throws BackendServer.Refusal {
        JsonObject trade = trade(bean.has("tradeno") ? bean.get("tradeno").getAsString() : null);
        if (trade == null) {
            throw new BackendServer.Refusal(404, "交易不存在");
        }
        synchronized (store) {
            trade.addProperty("payStatus", CLOSED);
        }
        JsonObject refund = new JsonObject();
        refund.add("tradeno", trade.get("id"));
        refund.addProperty("state", CLOSED);
        return refund;
    }

    private JsonObject trade(String tradeNo) {
        synchronized (store) {
            for (JsonElement entry : store.list("payTrades")) {
                if (entry.getAsJsonObject().get("id").getAsString().equals(tradeNo)) {
                    return entry.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject result(JsonObject trade) throws BackendServer.Refusal {
        if (trade == null) {
            throw new BackendServer.Refusal(404, "交易不存在");
        }
        JsonObject result = new JsonObject();
        synchronized (store) {
            result.add("tradeno", trade.get("id"));
            result.add("payStatus", trade.get("payStatus"));
            result.add("payType", trade.get("payType"));
        }
        return result;
    }

    /** A test's own call: the customer has paid the trade. */
    public void pay(long tradeNo) {
        synchronized (store) {
            trade(String.valueOf(tradeNo)).addProperty("payStatus", PAID);
        }
    }
}
