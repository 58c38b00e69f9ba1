/*
 * Stand-in for program B's delivery-order service (WaimaiApi): the shop's binding to the delivery
 * platform, its delivery orders by status with their counts, an order's detail, the reasons to
 * refuse, accepting and refusing orders, the till's poll for new orders and refund requests, the
 * shop's own delivery and its confirmation, crowd delivery (its fee, the call and its confirmation)
 * and the customers' refund requests (their list and count, agreeing and rejecting). Part of the
 * local test back end of stubs/program-b-server; every answer is computed from the Store's
 * "waimaiOrders" and "waimaiRejectReasons" lists and the shop's "crowdDelivery" fees, and
 * accepting, refusing, delivering, a refund decision or a poll changes the stored order. Orders
 * come from store.json or a test's own call place(...), refund requests from requestRefund(...).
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
 * shop's "poiId", and "handed" once a poll has handed it to the till; a customer's refund request as
 * "refundInfo" (RefundInfoBean, "handed" too once polled), a called crowd delivery as "crowdDelivery"
 * (the fee and tip paid). Order states are those of the program's tabs: 1000 waiting to be accepted,
 * 1100 waiting for delivery, 1200 being delivered, 1300 done, 1400 invalid (refused, or refunded).
 */
public final class WaimaiRoutes implements BackendServer.Routes {
    static final int WAITING = 1000;
    static final int ACCEPTED = 1100;
    static final int DELIVERING = 1200;
    static final int DONE = 1300;
    static final int REFUSED = 1400;
    /** Refund request states (RefundInfoBean): asked, agreed, rejected. */
    static final int REFUND_ASKED = 1;
    static final int REFUND_AGREED = 2;
    static final int REFUND_REJECTED = 3;
    /** The shipping type of crowd delivery (众包), whose fee the platform asks of the shop. */
    static final int CROWD = 3;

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
                return refundCount(poiOf(exchange));
            case "/api/v1/wm/orders/refund":
                return refunds(poiOf(exchange), BackendServer.query(exchange));
            case "/api/v1/wm/orders/refund/confirmation":
                return decideRefund(poiOf(exchange), BackendServer.json(exchange).getAsJsonObject(), REFUND_AGREED);
            case "/api/v1/wm/orders/refund/rejection":
                return decideRefund(poiOf(exchange), BackendServer.json(exchange).getAsJsonObject(), REFUND_REJECTED);
            case "/api/v1/wm/zb/orders/fees":
                return crowdFees(poiOf(exchange), BackendServer.query(exchange).get("orderIds"));
            case "/api/v1/wm/zb/pre/orders":
                return crowdPreOrder(poiOf(exchange), BackendServer.json(exchange).getAsJsonObject());
            case "/api/v1/wm/zb/orders":
                return crowdConfirm(poiOf(exchange), BackendServer.json(exchange).getAsJsonObject());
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

    private static int refundStatus(JsonObject order) {
        return order.has("refundInfo") ? order.getAsJsonObject("refundInfo").get("status").getAsInt() : 0;
    }

    /** RefundOrderCountBean: the shop's orders with a refund request, all and by the request's state. */
    private JsonObject refundCount(String poiId) {
        int[] counts = new int[4];
        synchronized (store) {
            for (JsonObject order : store.ofPoi("waimaiOrders", poiId)) {
                int state = refundStatus(order);
                counts[0] += state == 0 ? 0 : 1;
                counts[Math.min(state, 3)] += state == 0 ? 0 : 1;
            }
        }
        JsonObject count = new JsonObject();
        String[] names = {"all", "hold", "agree", "reject"};
        for (int i = 0; i < names.length; i++) {
            count.addProperty(names[i], counts[i]);
        }
        return count;
    }

    /** A page of the shop's orders with a refund request in the state asked for ("status"), as stored. */
    private JsonArray refunds(String poiId, Map<String, String> query) {
        String wanted = query.get("status");
        int pageNo = Integer.parseInt(query.getOrDefault("pageNo", "1"));
        int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "10"));
        JsonArray page = new JsonArray();
        int matched = 0;
        synchronized (store) {
            for (JsonObject order : store.ofPoi("waimaiOrders", poiId)) {
                int state = refundStatus(order);
                if (state == 0 || (wanted != null && Integer.parseInt(wanted) != state)) {
                    continue;
                }
                if (matched++ >= Math.max(0, pageNo - 1) * pageSize && page.size() < pageSize) {
                    page.add(order);
                }
            }
        }
        return page;
    }

    /**
     * Agrees or rejects the order's open refund request: agreed, the customer gets the amount paid back and
     * the order closes (invalid, with the refund as its cancel reason); rejected, the order keeps its state
     * and the request keeps the shop's reason. An order with no open request is refused.
     */
    private JsonPrimitive decideRefund(String poiId, JsonObject request, int decision) throws BackendServer.Refusal {
        synchronized (store) {
            JsonObject order = find(poiId, String.valueOf(Store.text(request, "orderId")));
            if (refundStatus(order) != REFUND_ASKED) {
                throw new BackendServer.Refusal(400, "该订单没有待处理的退款");
            }
            JsonObject refund = order.getAsJsonObject("refundInfo");
            refund.addProperty("status", decision);
            refund.addProperty("modifyTime", System.currentTimeMillis());
            if (decision == REFUND_AGREED) {
                JsonObject fields = order.getAsJsonObject("order");
                refund.add("refunded", fields.get("payed"));
                fields.addProperty("status", REFUSED);
                JsonObject cancel = new JsonObject();
                cancel.add("reason", refund.get("reason"));
                cancel.addProperty("createdTime", System.currentTimeMillis());
                order.add("cancelInfo", cancel);
            } else {
                refund.add("rejectReason", request.get("reason"));
            }
        }
        return new JsonPrimitive(true);
    }

    /** The platform's fee for delivering the order by crowd: the shop's base fee and its fee per item. */
    private int crowdFee(JsonObject order) {
        JsonObject poi = store.poi(Store.text(order, "poiId"), null);
        JsonObject fees = poi != null && poi.has("crowdDelivery") ? poi.getAsJsonObject("crowdDelivery") : new JsonObject();
        int items = 0;
        for (JsonElement dish : order.getAsJsonArray("dishes")) {
            items += dish.getAsJsonObject().get("count").getAsInt();
        }
        return (fees.has("baseFee") ? fees.get("baseFee").getAsInt() : 0) + items * (fees.has("perItemFee") ? fees.get("perItemFee").getAsInt() : 0);
    }

    /** ShippingInfo of each order named (ids joined by commas) that waits for delivery by crowd. */
    private JsonArray crowdFees(String poiId, String orderIds) throws BackendServer.Refusal {
        JsonArray infos = new JsonArray();
        synchronized (store) {
            for (String id : String.valueOf(orderIds).split(",")) {
                JsonObject order = find(poiId, id.trim());
                if (status(order) != ACCEPTED || order.getAsJsonObject("extendInfo").get("shippingType").getAsInt() != CROWD) {
                    continue;
                }
                JsonObject info = new JsonObject();
                info.addProperty("wmOrderId", Long.parseLong(id.trim()));
                info.add("wmOrderViewId", order.getAsJsonObject("extendInfo").get("wmViewOrderId"));
                info.addProperty("shippingFee", crowdFee(order));
                info.addProperty("shippingTip", 0);
                infos.add(info);
            }
        }
        return infos;
    }

    /** Calls the crowd delivery: the order moves to being delivered and keeps the fee and tip paid. */
    private static void callCrowd(JsonObject order, JsonObject request) {
        order.getAsJsonObject("order").addProperty("status", DELIVERING);
        JsonObject crowd = new JsonObject();
        crowd.add("shippingFee", request.get("shippingFee"));
        crowd.add("tipAmount", request.get("tipAmount"));
        crowd.addProperty("calledTime", System.currentTimeMillis());
        order.add("crowdDelivery", crowd);
    }

    private JsonObject crowdOrder(String poiId, JsonObject request) throws BackendServer.Refusal {
        JsonObject order = find(poiId, String.valueOf(Store.text(request, "orderId")));
        if (status(order) != ACCEPTED || order.getAsJsonObject("extendInfo").get("shippingType").getAsInt() != CROWD) {
            throw new BackendServer.Refusal(400, "订单不是待众包配送状态");
        }
        return order;
    }

    /**
     * OrderResponse of a crowd delivery asked at the fee the shop was shown: at today's fee the delivery is
     * called (code 0); at another the order keeps waiting and the answer names the fee now asked (code 1).
     */
    private JsonObject crowdPreOrder(String poiId, JsonObject request) throws BackendServer.Refusal {
        JsonObject response = new JsonObject();
        synchronized (store) {
            JsonObject order = crowdOrder(poiId, request);
            int fee = crowdFee(order);
            boolean same = request.has("shippingFee") && request.get("shippingFee").getAsInt() == fee;
            if (same) {
                callCrowd(order, request);
            }
            response.addProperty("code", same ? 0 : 1);
            response.addProperty("msg", same ? "已呼叫配送" : "配送费已变化");
            response.addProperty("newShippingFee", fee);
        }
        return response;
    }

    /** The crowd delivery confirmed at the fee now asked: called (true); at another fee not (false). */
    private JsonPrimitive crowdConfirm(String poiId, JsonObject request) throws BackendServer.Refusal {
        synchronized (store) {
            JsonObject order = crowdOrder(poiId, request);
            if (!request.has("shippingFee") || request.get("shippingFee").getAsInt() != crowdFee(order)) {
                return new JsonPrimitive(false);
            }
            callCrowd(order, request);
        }
        return new JsonPrimitive(true);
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
            detail.add("refundInfo", order.get("refundInfo"));
            detail.add("cancelInfo", order.get("cancelInfo"));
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

    /**
     * WaimaiPollingBean: the shop's waiting orders and open refund requests not yet handed to the till (each
     * handed once), and the time asked.
     */
    private JsonObject newOrders(String poiId) {
        JsonArray fresh = new JsonArray();
        JsonArray refunds = new JsonArray();
        synchronized (store) {
            for (JsonObject order : store.ofPoi("waimaiOrders", poiId)) {
                if (status(order) == WAITING && !order.has("handed")) {
                    order.addProperty("handed", true);
                    fresh.add(order);
                }
                if (refundStatus(order) == REFUND_ASKED && !order.getAsJsonObject("refundInfo").has("handed")) {
                    order.getAsJsonObject("refundInfo").addProperty("handed", true);
                    refunds.add(order);
                }
            }
        }
        JsonObject polling = new JsonObject();
        polling.add("newOrders", fresh);
        polling.add("refundOrders", refunds);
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
     * A test's own call: a customer orders {@code count} of the shop's stored goods for delivery as the
     * platform ships the shop's orders (the shop's "waimaiShippingType": 1 by the shop itself, 3 by crowd;
     * by the shop when it names none); the order waits to be accepted. Its id.
     */
    public String place(String poiId, String recipientName, String recipientPhone, String recipientAddress, long goodsId, int count) {
        synchronized (store) {
            JsonObject poi = store.poi(poiId, null);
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
            fields.add("tenantId", poi.get("tenantId"));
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
            extend.addProperty("shippingType", poi.has("waimaiShippingType") ? poi.get("waimaiShippingType").getAsInt() : 1);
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

    /**
     * A test's own call: the customer of a kept order asks for a refund with the reason given; the request
     * waits for the shop's decision and reaches the till with the next poll.
     */
    public void requestRefund(String poiId, String orderId, String reason) {
        synchronized (store) {
            JsonObject order = null;
            for (JsonObject kept : store.ofPoi("waimaiOrders", poiId)) {
                order = orderId.equals(Store.text(kept.getAsJsonObject("order"), "id")) ? kept : order;
            }
            long now = System.currentTimeMillis();
            JsonObject refund = new JsonObject();
            refund.addProperty("status", REFUND_ASKED);
            refund.addProperty("reason", reason);
            refund.addProperty("createdTime", now);
            refund.addProperty("modifyTime", now);
            order.add("refundInfo", refund);
        }
    }
}
