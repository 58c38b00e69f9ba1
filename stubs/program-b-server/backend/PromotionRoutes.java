/*
 * Stand-in for program B's campaign service (PromotionApi): the shop's promotions with their
 * status counts, one promotion, create, change, start, stop and delete, and the lists that the
 * cashier's promotion sync reads. Part of the local test back end of stubs/program-b-server;
 * answers are computed from the Store's "promotions" list, and every change is written back.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A promotion is kept as the program sends it (title, target, type, timeLimit with yyyyMMdd dates,
 * its type's rule) with an id, the shop's "poiId" and a status: 0 not started, 1 under way,
 * 2 stopped; a promotion past its end date reads as 4 (ended).
 */
final class PromotionRoutes implements BackendServer.Routes {

    private static final String BASE = "/retail/api/v1/campaign/";

    private final BackendServer server;
    private final Store store;

    PromotionRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    @Override
    public JsonElement route(String path, HttpExchange exchange) throws BackendServer.Refusal {
        if (!path.startsWith(BASE)) {
            return null;
        }
        String method = exchange.getRequestMethod();
        JsonObject account = server.caller(exchange);
        String poiId = Store.text(account, "poiId");
        synchronized (store) {
            if (path.equals(BASE + "admin/promotions") || path.equals(BASE + "business/promotions")) {
                return method.equals("POST") ? create(poiId, account, BackendServer.json(exchange).getAsJsonObject())
                        : list(poiId, BackendServer.query(exchange));
            }
            if (path.equals(BASE + "admin/promotions/status-count")) {
                return counts(poiId);
            }
            if (path.startsWith(BASE + "admin/promotions/")) {
                String[] parts = path.substring((BASE + "admin/promotions/").length()).split("/");
                JsonObject promotion = promotion(poiId, Long.parseLong(parts[0]));
                if (parts.length == 2) {
                    return startOrStop(promotion, parts[1].equals("start"));
                }
                switch (method) {
                    case "DELETE":
                        store.list("promotions").remove(promotion);
                        return new JsonPrimitive(true);
                    case "PUT":
                        return change(promotion, BackendServer.json(exchange).getAsJsonObject());
                    default:
                        return wire(promotion);
                }
            }
        }
        return null;
    }

    private static String today() {
        return LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** The status as the lists show it: a promotion past its end date has ended. */
    private static int status(JsonObject promotion) {
        JsonObject limit = promotion.has("timeLimit") && promotion.get("timeLimit").isJsonObject() ? promotion.getAsJsonObject("timeLimit") : null;
        String end = limit == null ? null : Store.text(limit, "endDate");
        if (end != null && !end.isEmpty() && end.compareTo(today()) < 0) {
            return 4;
        }
        return promotion.get("status").getAsInt();
    }

    private static JsonObject wire(JsonObject promotion) {
        JsonObject copy = promotion.deepCopy();
        copy.remove("poiId");
        copy.addProperty("status", status(promotion));
        return copy;
    }

    private JsonObject promotion(String poiId, long id) throws BackendServer.Refusal {
        for (JsonObject promotion : store.ofPoi("promotions", poiId)) {
            if (promotion.get("id").getAsLong() == id) {
                return promotion;
            }
        }
        throw new BackendServer.Refusal(400, "活动不存在");
    }

    /** The shop's promotions of the target, type and status asked for, newest first, a page of them. */
    private JsonObject list(String poiId, Map<String, String> query) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject promotion : store.ofPoi("promotions", poiId)) {
            if ((!query.containsKey("target") || query.get("target").equals(promotion.get("target").getAsString()))
                    && (!query.containsKey("type") || query.get("type").equals(promotion.get("type").getAsString()))
                    && (!query.containsKey("status") || Integer.parseInt(query.get("status")) == status(promotion))) {
                found.add(0, promotion);
            }
        }
        int size = Integer.parseInt(query.getOrDefault("pageSize", "20"));
        int pageNo = Integer.parseInt(query.getOrDefault("pageNo", "1"));
        JsonArray items = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(found.size(), pageNo * size); i++) {
            items.add(wire(found.get(i)));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", size);
        page.addProperty("totalCount", found.size());
        page.addProperty("totalPageSize", (found.size() + size - 1) / size);
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.add("page", page);
        return answer;
    }

    private JsonObject counts(String poiId) {
        int[] counts = new int[5];
        int total = 0;
        for (JsonObject promotion : store.ofPoi("promotions", poiId)) {
            counts[status(promotion)]++;
            total++;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalCount", total);
        answer.addProperty("unstartedCount", counts[0]);
        answer.addProperty("underwayCount", counts[1]);
        answer.addProperty("stoppedCount", counts[2]);
        answer.addProperty("expiredCount", counts[4]);
        return answer;
    }

    /** Refuses a promotion without a title, a type or its type's rule, or whose dates run backwards. */
    private static void check(JsonObject promotion) throws BackendServer.Refusal {
        String title = Store.text(promotion, "title");
        if (title == null || title.trim().isEmpty()) {
            throw new BackendServer.Refusal(400, "请填写活动名称");
        }
        String[] rules = {null, "orderFullReduceRule", "orderFullFreeRule", "itemSpecialRule", "itemBuyFreeRule", "itemSecondDiscountRule"};
        int type = promotion.has("type") ? promotion.get("type").getAsInt() : 0;
        boolean hasRule = false;
        for (String rule : rules) {
            hasRule |= rule != null && promotion.has(rule) && !promotion.get(rule).isJsonNull();
        }
        if (type <= 0 || !hasRule) {
            throw new BackendServer.Refusal(400, "请设置活动规则");
        }
        JsonObject limit = promotion.has("timeLimit") && promotion.get("timeLimit").isJsonObject() ? promotion.getAsJsonObject("timeLimit") : null;
        String start = limit == null ? null : Store.text(limit, "startDate");
        String end = limit == null ? null : Store.text(limit, "endDate");
        if (start != null && end != null && !start.isEmpty() && !end.isEmpty() && end.compareTo(start) < 0) {
            throw new BackendServer.Refusal(400, "结束日期不能早于开始日期");
        }
    }

    /** A new promotion: under way at once when its start date has come, else not started. */
    JsonPrimitive create(String poiId, JsonObject account, JsonObject request) throws BackendServer.Refusal {
        check(request);
        JsonObject promotion = request.deepCopy();
        long id = store.nextId("promotions", 50001);
        long now = System.currentTimeMillis();
        promotion.addProperty("id", id);
        promotion.addProperty("poiId", poiId);
        promotion.add("tenantId", account.get("tenantId"));
        promotion.add("creator", account.get("staffId"));
        promotion.add("modifier", account.get("staffId"));
        promotion.addProperty("createdTime", now);
        promotion.addProperty("modifiedTime", now);
        JsonObject limit = promotion.has("timeLimit") && promotion.get("timeLimit").isJsonObject() ? promotion.getAsJsonObject("timeLimit") : null;
        String start = limit == null ? null : Store.text(limit, "startDate");
        promotion.addProperty("status", start == null || start.isEmpty() || start.compareTo(today()) <= 0 ? 1 : 0);
        store.list("promotions").add(promotion);
        return new JsonPrimitive(id);
    }

    /** A change of a promotion that is not under way. */
    private JsonPrimitive change(JsonObject promotion, JsonObject request) throws BackendServer.Refusal {
        if (status(promotion) == 1) {
            throw new BackendServer.Refusal(400, "进行中的活动不能编辑，请先停用");
        }
        JsonObject changed = promotion.deepCopy();
        for (Map.Entry<String, JsonElement> field : request.entrySet()) {
            if (!field.getKey().equals("id") && !field.getKey().equals("status") && !field.getKey().equals("poiId")) {
                changed.add(field.getKey(), field.getValue());
            }
        }
        check(changed);
        for (Map.Entry<String, JsonElement> field : changed.entrySet()) {
            promotion.add(field.getKey(), field.getValue());
        }
        promotion.addProperty("modifiedTime", System.currentTimeMillis());
        return new JsonPrimitive(true);
    }

    private JsonPrimitive startOrStop(JsonObject promotion, boolean start) throws BackendServer.Refusal {
        if (status(promotion) == 4) {
            throw new BackendServer.Refusal(400, "活动已结束");
        }
        promotion.addProperty("status", start ? 1 : 2);
        promotion.addProperty("modifiedTime", System.currentTimeMillis());
        return new JsonPrimitive(true);
    }
}
