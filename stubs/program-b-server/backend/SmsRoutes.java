/*
 * Stand-in for the SMS part of program B's member service (MemberApi's smsPriceList, smsProtocol,
 * smsPrePay, smsOrderStatus, smsOrders and smsRule): the SMS packages on sale, the service agreement
 * the shop accepted, the shop's package purchases and its sending rules. Part of the local test back
 * end of stubs/program-b-server; the packages are the Store's "smsPrices" list, the accepted
 * agreement the shop's "smsProtocolVersion", the purchases its "smsOrders" list, the sending rules
 * the shop's "smsRules" (SmsSendRule's fields), the messages its switched-on rules sent the Store's "smsRecords"
 * (smsRecord: one row a type). A purchase stays unpaid
 * (waiting for the payment) unless a test's own call pay(tradeNo) pays it; a paid purchase adds
 * its messages to the shop's "smsCount".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.util.List;
import java.util.Map;

/** Purchase states: 0 waiting for the payment, 1 paid. */
public final class SmsRoutes implements BackendServer.Routes {
    static final int UNPAID = 0;
    static final int PAID = 1;

    private final BackendServer server;
    private final Store store;

    SmsRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    @Override
    public JsonElement route(String path, HttpExchange exchange) throws BackendServer.Refusal {
        if (!path.startsWith("/api/v1/crm/sms") && !path.startsWith("/api/v2/crm/sms")) {
            return null;
        }
        String method = exchange.getRequestMethod();
        Map<String, String> query = BackendServer.query(exchange);
        String poiId = Store.text(server.caller(exchange), "poiId");
        synchronized (store) {
            JsonObject poi = store.poi(poiId, null);
            if (poi == null) {
                throw new BackendServer.Refusal(403, "账号未绑定门店");
            }
            switch (path) {
                case "/api/v1/crm/smsPriceList":
                    return prices();
                case "/api/v1/crm/smsProtocol":
                    if (method.equals("PUT")) {
                        String version = Store.text(BackendServer.json(exchange).getAsJsonObject(), "version");
                        if (version == null || version.isEmpty()) {
                            throw new BackendServer.Refusal(400, "缺少协议版本");
                        }
                        poi.addProperty("smsProtocolVersion", version);
                        return new JsonPrimitive(true);
                    }
                    return new JsonPrimitive(query.get("version") != null && query.get("version").equals(Store.text(poi, "smsProtocolVersion")));
                case "/api/v2/crm/smsPrePay":
                    return prePay(poiId, BackendServer.json(exchange).getAsJsonObject());
                case "/api/v1/crm/smsOrderStatus":
                    JsonObject order = order(poiId, "id", query.get("id"));
                    JsonObject status = new JsonObject();
                    status.add("id", order.get("id"));
                    status.add("status", order.get("status"));
                    return status;
                case "/api/v1/crm/smsOrders":
                    return orders(poiId);
                case "/api/v1/crm/smsRecord":
                    return records(poi);
                case "/api/v1/crm/smsRule":
                    return method.equals("PUT") ? saveRule(poi, BackendServer.json(exchange).getAsJsonObject()) : rules(poi, query.get("smsType"));
                default:
                    return null;
            }
        }
    }

    /** SmsPriceResp: the packages on sale, as SmsPriceBean reads them. */
    private JsonObject prices() {
        JsonArray list = new JsonArray();
        for (JsonElement price : store.list("smsPrices")) {
            list.add(price.deepCopy());
        }
        JsonObject resp = new JsonObject();
        resp.add("smsFeeVOList", list);
        return resp;
    }

    /** The shop's sending rules of that type (0 or none named: all of them). */
    private JsonArray rules(JsonObject poi, String smsType) {
        JsonArray found = new JsonArray();
        for (JsonElement rule : Store.array(poi, "smsRules")) {
            String type = Store.text(rule.getAsJsonObject(), "smsType");
            if (smsType == null || smsType.isEmpty() || "0".equals(smsType) || smsType.equals(type)) {
                found.add(rule.deepCopy());
            }
        }
        return found;
    }

    /** SmsRecord: how many messages of each type the shop sent, in its rules' order; types never sent are left out. */
    private JsonArray records(JsonObject poi) {
        JsonArray list = new JsonArray();
        List<JsonObject> sent = store.ofPoi("smsRecords", Store.text(poi, "id"));
        for (JsonElement rule : Store.array(poi, "smsRules")) {
            String type = Store.text(rule.getAsJsonObject(), "smsType");
            long count = sent.stream().filter(record -> type.equals(Store.text(record, "smsType"))).count();
            if (count > 0) {
                JsonObject record = new JsonObject();
                record.add("smsType", rule.getAsJsonObject().get("smsType"));
                record.add("desc", rule.getAsJsonObject().get("desc"));
                record.addProperty("count", count);
                list.add(record);
            }
        }
        return list;
    }

    /**
     * The message the back end sends the member when an event of the shop's rule of that type happens and the rule is
     * on (status 1): kept with the member's phone, the rule's text with its {…} filled in order, and the time.
     */
    static void send(Store store, JsonObject poi, JsonObject member, int smsType, Object... values) {
        for (JsonElement element : Store.array(poi, "smsRules")) {
            JsonObject rule = element.getAsJsonObject();
            if (String.valueOf(smsType).equals(Store.text(rule, "smsType")) && "1".equals(Store.text(rule, "status"))) {
                String text = Store.text(rule, "content");
                for (Object value : values) {
                    text = text.replaceFirst("\\{[^}]*}", java.util.regex.Matcher.quoteReplacement(String.valueOf(value)));
                }
                JsonObject record = new JsonObject();
                record.add("poiId", poi.get("id"));
                record.add("mobile", member.get("mobile"));
                record.addProperty("smsType", smsType);
                record.addProperty("content", text);
                record.addProperty("time", System.currentTimeMillis());
                store.list("smsRecords").add(record);
            }
        }
    }

    /** The stored rule of the type sent takes its on or off state, and its send time where the shop may choose one. */
    private JsonPrimitive saveRule(JsonObject poi, JsonObject sent) throws BackendServer.Refusal {
        String type = Store.text(sent, "smsType");
        for (JsonElement element : Store.array(poi, "smsRules")) {
            JsonObject rule = element.getAsJsonObject();
            if (type != null && type.equals(Store.text(rule, "smsType"))) {
                rule.add("status", sent.get("status"));
                if (rule.get("canUserDefinedTime").getAsInt() != 0 && sent.has("sendTime")) {
                    rule.add("sendTime", sent.get("sendTime"));
                }
                return new JsonPrimitive(true);
            }
        }
        throw new BackendServer.Refusal(404, "短信规则不存在");
    }

    /** A purchase of the package of that many messages, kept unpaid; its trade number and pay token. */
    private JsonObject prePay(String poiId, JsonObject body) throws BackendServer.Refusal {
        long amount = body.has("amount") ? body.get("amount").getAsLong() : 0;
        JsonObject price = null;
        for (JsonElement entry : store.list("smsPrices")) {
            if (entry.getAsJsonObject().get("amount").getAsLong() == amount) {
                price = entry.getAsJsonObject();
            }
        }
        if (price == null) {
            throw new BackendServer.Refusal(400, "没有该短信套餐");
        }
        long id = store.nextId("smsOrders", 1);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("poiId", poiId);
        order.addProperty("amount", amount);
        order.add("fee", price.get("cost"));
        order.addProperty("createTime", System.currentTimeMillis());
        order.addProperty("status", UNPAID);
        order.addProperty("tradeNo", "SMS" + poiId + "-" + id);
        order.addProperty("payToken", Long.toHexString(Double.doubleToLongBits(Math.random())));
        order.add("returnUrl", body.get("returnUrl"));
        store.list("smsOrders").add(order);
        JsonObject resp = new JsonObject();
        resp.add("tradeNo", order.get("tradeNo"));
        resp.add("payToken", order.get("payToken"));
        return resp;
    }

    /** AllSmsOrder: the shop's paid purchases, newest first. */
    private JsonObject orders(String poiId) {
        JsonArray list = new JsonArray();
        List<JsonObject> orders = store.ofPoi("smsOrders", poiId);
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            if (order.get("status").getAsInt() == PAID) {
                JsonObject wire = new JsonObject();
                wire.add("createTime", order.get("createTime"));
                wire.add("amount", order.get("amount"));
                wire.add("fee", order.get("fee"));
                list.add(wire);
            }
        }
        JsonObject resp = new JsonObject();
        resp.add("smsOrders", list);
        return resp;
    }

    private JsonObject order(String poiId, String field, String value) throws BackendServer.Refusal {
        for (JsonObject order : store.ofPoi("smsOrders", poiId)) {
            if (order.get(field).getAsString().equals(value)) {
                return order;
            }
        }
        throw new BackendServer.Refusal(404, "短信订单不存在");
    }

    /** A test's own call: the purchase of that trade number is paid; its messages are the shop's. */
    public void pay(String tradeNo) {
        synchronized (store) {
            for (JsonElement entry : store.list("smsOrders")) {
                JsonObject order = entry.getAsJsonObject();
                if (order.get("tradeNo").getAsString().equals(tradeNo) && order.get("status").getAsInt() != PAID) {
                    order.addProperty("status", PAID);
                    JsonObject poi = store.poi(Store.text(order, "poiId"), null);
                    poi.addProperty("smsCount", (poi.has("smsCount") ? poi.get("smsCount").getAsLong() : 0) + order.get("amount").getAsLong());
                }
            }
        }
    }
}
