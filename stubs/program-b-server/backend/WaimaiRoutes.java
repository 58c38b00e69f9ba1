/*
 * Stand-in for program B's delivery-order service (WaimaiApi): the shop's binding to the delivery
 * platform, its delivery orders by status with their counts, an order's detail, the reasons to
 * refuse, accepting and refusing orders, the till's poll for new orders, the shop's own delivery and
 * its confirmation. Part of the local test back end of stubs/program-b-server; every answer is
 * computed from the Store's "waimaiOrders" and "waimaiRejectReasons" lists, and accepting,
 * refusing, delivering or a poll changes the stored order. Orders come from store.json or a test's
 * own call place(...).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.util.List;
import java.util.Map;

/**
 * An order is kept in the list's form (WaimaiOrderBean: "order", "extendInfo", "dishes") with the
 * shop's "poiId", and "handed" once a poll has handed it to the till. Order states are those of the
 * program's tabs: 1000 waiting to be accepted, 1100 waiting for delivery, 1200 being delivered, 1300
 * done, 1400 invalid (refused).
 */
public final class WaimaiRoutes implements BackendServer.Routes {
    static final int WAITING = 1000;
    static final int ACCEPTED = 1100;
    static final int DELIVERING = 1200;
    static final int DONE = 1300;
    static final int REFUSED = 1400;

    private final BackendServer server;
    private final Store store;

    WaimaiRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    @Override
    public JsonElement route(String path, HttpExchange exchange) throws BackendServer.Refusal {
        switch (path) {
            case "/api/v1/wm/bindings/poi":
                return bindState(server.caller(exchange));
            case "/api/v1/wm/reasons":
                return reasons(BackendServer.query(exchange).get("type"));
            case "/api/v2/wm/orders":
                return orders(poiOf(exchange), BackendServer.query(exchange));
            case "/api/v1/wm/orders/aggregate":
                return aggregate(poiOf(exchange));
            case "/api/v1/wm/orders/refund/count":
                return refundCount();
            case "/api/v1/wm/orders/refund":
                return new JsonArray();
            case "/api/v1/wm/orders/confirmation":
                return accept(poiOf(exchange), BackendServer.json(exchange).getAsJsonObject());
            case "/api/v2/wm/orders/rejection":
                return refuse(poiOf(exchange), BackendServer.json(exchange).getAsJsonObject());
            case "/api/v1/wm/orders/new":
                return newOrders(poiOf(exchange));
            case "/api/v1/wm/orders/delivery":
                return move(poiOf(exchange), BackendServer.json(exchange).getAsJsonObject(), ACCEPTED, DELIVERING, "订单不是待配送状态");
            case "/api/v1/wm/orders/delivery/ok":
                return move(poiOf(exchange), BackendServer.json(exchange).getAsJsonObject(), DELIVERING, DONE, "订单不在配送中");
            default:
                if (path.startsWith("/api/v1/wm/orders/id/")) {
                    return detail(poiOf(exchange), path.substring("/api/v1/wm/orders/id/".length()));
                }
                return null;
        }
    }

    private String poiOf(HttpExchange exchange) throws BackendServer.Refusal {
        return Store.text(server.caller(exchange), "poiId");
    }

    /** WaimaiBindState: whether the account's shop is bound to the delivery platform. */
    private JsonObject bindState(JsonObject account) {
        JsonObject poi = store.poi(Store.text(account, "poiId"), Store.text(account, "tenantId"));
        JsonObject state = new JsonObject();
        state.addProperty("poiBinded", poi != null && !store.ofPoi("waimaiOrders", Store.text(poi, "id")).isEmpty());
        if (poi != null) {
            state.add("poiId", poi.get("id"));
            state.add("tenantId", poi.get("tenantId"));
        }
        return state;
    }

    /** ReasonData of the type asked for (all when none is named). */
    private JsonArray reasons(String type) {
        JsonArray found = new JsonArray();
        synchronized (store) {
            for (JsonElement reason : store.list("waimaiRejectReasons")) {
                String of = Store.text(reason.getAsJsonObject(), "type");
                if (type == null || type.isEmpty() || type.equals(of)) {
                    found.add(reason);
                }
            }
        }
        return found;
    }

    private static int status(JsonObject order) {
        return order.getAsJsonObject("order").get("status").getAsInt();
    }

    /** A page of the shop's orders in the state asked for, newest first as stored. */
    private JsonArray orders(String poiId, Map<String, String> query) {
        String wanted = query.get("orderStatus");
        int pageNo = Integer.parseInt(query.getOrDefault("pageNo", "1"));
        int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "10"));
        String search = query.get("wmViewOrderId");
        JsonArray page = new JsonArray();
        int skipped = 0;
        synchronized (store) {
            for (JsonObject order : store.ofPoi("waimaiOrders", poiId)) {
                if (wanted != null && Integer.parseInt(wanted) != status(order)) {
                    continue;
                }
                if (search != null && !search.isEmpty() && !search.equals(Store.text(order.getAsJsonObject("extendInfo"), "wmViewOrderId"))) {
                    continue;
                }
                if (skipped++ < Math.max(0, pageNo - 1) * pageSize) {
                    continue;
                }
                if (page.size() < pageSize) {
                    page.add(order);
                }
            }
        }
        return page;
    }

    /** OrderStatusBean per state that has orders, counted by delivery time type 8 (all). */
    private JsonArray aggregate(String poiId) {
        JsonArray counts = new JsonArray();
        for (int state : new int[]{WAITING, ACCEPTED, DELIVERING}) {
            int count = 0;
            synchronized (store) {
                for (JsonObject order : store.ofPoi("waimaiOrders", poiId)) {
                    count += status(order) == state ? 1 : 0;
                }
            }
            JsonObject all = new JsonObject();
            all.addProperty("deliveryTimeType", 8);
            all.addProperty("count", count);
            JsonArray byTime = new JsonArray();
            byTime.add(all);
            JsonObject entry = new JsonObject();
            entry.addProperty("status", state);
            entry.addProperty("count", count);
            entry.add("deliveryTimeAggregation", byTime);
            counts.add(entry);
        }
        return counts;
    }

    /** RefundOrderCountBean: this stand-in keeps no refund requests of delivery orders. */
    private JsonObject refundCount() {
        JsonObject count = new JsonObject();
        for (String name : new String[]{"ALL", "HOLD", "AGREE", "REJECT"}) {
            count.addProperty(name, 0);
        }
        return count;
    }

    private JsonObject find(String poiId, String orderId) throws BackendServer.Refusal {
        for (JsonObject order : store.ofPoi("waimaiOrders", poiId)) {
            if (orderId.equals(Store.text(order.getAsJsonObject("order"), "id"))) {
                return order;
            }
        }
        throw new BackendServer.Refusal(404, "订单不存在");
    }

    /** OrderDetailBean: the order, its delivery details and its lines as the detail names them. */
    private JsonObject detail(String poiId, String orderId) throws BackendServer.Refusal {
        synchronized (store) {
            JsonObject order = find(poiId, orderId);
            JsonArray dishes = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("dishes")) {
                JsonObject dish = element.getAsJsonObject();
                JsonObject line = new JsonObject();
                line.add("name", dish.get("skuName"));
                line.add("specs", dish.get("specs"));
                line.add("price", dish.get("price"));
                line.add("count", dish.get("count"));
                line.addProperty("totalPrice", dish.get("price").getAsLong() * dish.get("count").getAsInt());
                dishes.add(line);
            }
            JsonObject detail = new JsonObject();
            detail.add("order", order.get("order"));
            detail.add("extendInfo", order.get("extendInfo"));
            detail.add("dishes", dishes);
            detail.add("campaigns", new JsonArray());
            return detail;
        }
    }

    /** Accepts the waiting orders named: each moves to waiting for delivery; others fail. */
    private JsonArray accept(String poiId, JsonObject request) throws BackendServer.Refusal {
        JsonArray results = new JsonArray();
        synchronized (store) {
            for (JsonElement id : request.getAsJsonArray("orderIds")) {
                JsonObject order = find(poiId, id.getAsString());
                boolean waiting = status(order) == WAITING;
                if (waiting) {
                    order.getAsJsonObject("order").addProperty("status", ACCEPTED);
                }
                JsonObject state = new JsonObject();
                state.addProperty("code", waiting ? 0 : 1);
                state.addProperty("msg", waiting ? "接单成功" : "订单已处理");
                JsonObject result = new JsonObject();
                result.add("orderId", id);
                result.addProperty("success", waiting);
                result.add("status", state);
                results.add(result);
            }
        }
        return results;
    }

    /** Refuses a waiting order with the reason given: it becomes invalid and keeps the reason. */
    private JsonObject refuse(String poiId, JsonObject request) throws BackendServer.Refusal {
        String orderId = Store.text(request, "orderId");
        synchronized (store) {
            JsonObject order = find(poiId, orderId);
            if (status(order) != WAITING) {
                throw new BackendServer.Refusal(400, "订单已处理，不能拒单");
            }
            order.getAsJsonObject("order").addProperty("status", REFUSED);
            JsonObject cancel = new JsonObject();
            cancel.add("reason", request.get("reason"));
            cancel.add("reasonCode", request.get("reasonCode"));
            order.add("cancelInfo", cancel);
        }
        JsonObject result = new JsonObject();
        result.addProperty("orderId", orderId);
        result.add("success", new JsonPrimitive(true));
        return result;
    }

    /** WaimaiPollingBean: the shop's waiting orders not yet handed to the till (each handed once), and the time asked. */
    private JsonObject newOrders(String poiId) {
        JsonArray fresh = new JsonArray();
        synchronized (store) {
            for (JsonObject order : store.ofPoi("waimaiOrders", poiId)) {
                if (status(order) == WAITING && !order.has("handed")) {
                    order.addProperty("handed", true);
                    fresh.add(order);
                }
            }
        }
        JsonObject polling = new JsonObject();
        polling.add("newOrders", fresh);
        polling.add("refundOrders", new JsonArray());
        polling.addProperty("queryTime", System.currentTimeMillis());
        return polling;
    }

    /** The order named moves from one state to the next (the delivery keeps its staff where sent); refused in another state. */
    private JsonPrimitive move(String poiId, JsonObject request, int from, int to, String refusal) throws BackendServer.Refusal {
        synchronized (store) {
            JsonObject order = find(poiId, String.valueOf(Store.text(request, "orderId")));
            if (status(order) != from) {
                throw new BackendServer.Refusal(400, refusal);
            }
            order.getAsJsonObject("order").addProperty("status", to);
            for (String field : new String[]{"deliveryStaffName", "deliveryStaffPhone"}) {
                if (request.has(field)) {
                    order.getAsJsonObject("extendInfo").add(field, request.get(field));
                }
            }
        }
        return new JsonPrimitive(true);
    }

    /**
     * A test's own call: a customer orders {@code count} of the shop's stored goods for delivery by
     * the shop; the order waits to be accepted. Its id.
     */
    public String place(String poiId, String recipientName, String recipientPhone, String recipientAddress, long goodsId, int count) {
        synchronized (store) {
            JsonObject goods = null;
            for (JsonObject candidate : store.ofPoi("goods", poiId)) {
                goods = candidate.get("id").getAsLong() == goodsId ? candidate : goods;
            }
            List<JsonObject> orders = store.ofPoi("waimaiOrders", poiId);
            long id = 880001;
            for (JsonElement stored : store.list("waimaiOrders")) {
                id = Math.max(id, Long.parseLong(Store.text(stored.getAsJsonObject().getAsJsonObject("order"), "id")) + 1);
            }
            long now = System.currentTimeMillis();
            long amount = goods.get("sellingPrice").getAsLong() * count;
            JsonObject fields = new JsonObject();
            fields.addProperty("id", String.valueOf(id));
            fields.add("tenantId", store.poi(poiId, null).get("tenantId"));
            fields.addProperty("poiId", poiId);
            fields.addProperty("orderTime", now);
            fields.addProperty("status", WAITING);
            fields.addProperty("amount", amount);
            fields.addProperty("payed", amount);
            fields.addProperty("payTime", now);
            fields.addProperty("comment", "");
            fields.addProperty("customerCount", 1);
            fields.addProperty("businessType", 1);
            JsonObject extend = new JsonObject();
            extend.addProperty("wmViewOrderId", "5301" + id);
            extend.addProperty("wmOrderSeq", String.valueOf(orders.size() + 1));
            extend.addProperty("recipientName", recipientName);
            extend.addProperty("recipientPhone", recipientPhone);
            extend.addProperty("recipientAddress", recipientAddress);
            extend.addProperty("deliveryTime", 0);
            extend.addProperty("pickType", 0);
            extend.addProperty("shippingType", 1);
            extend.addProperty("shippingFee", 0);
            extend.addProperty("payType", 2);
            extend.addProperty("settlement", amount);
            JsonObject dish = new JsonObject();
            dish.addProperty("skuId", String.valueOf(goodsId));
            dish.add("skuName", goods.get("name"));
            dish.addProperty("count", count);
            dish.add("price", goods.get("sellingPrice"));
            dish.add("specs", goods.get("specification"));
            JsonArray dishes = new JsonArray();
            dishes.add(dish);
            JsonObject order = new JsonObject();
            order.addProperty("poiId", poiId);
            order.add("order", fields);
            order.add("extendInfo", extend);
            order.add("dishes", dishes);
            store.list("waimaiOrders").add(order);
            return String.valueOf(id);
        }
    }
}
