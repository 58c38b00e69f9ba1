/*
 * Stand-in for program B's stock service (StockApi and the stock screens' own paths): suppliers,
 * purchase bills (stock in) and custom bills (stock out), the stock summary and low-stock alarms,
 * the over-stock ("hoarding") rules and warnings, and pack conversions. Part of the local test back
 * end of stubs/program-b-server; answers are computed from the Store's "suppliers", "stockBills",
 * "hoardingRules", "conversions" lists and the shop's goods, whose stock each bill changes, as each
 * uploaded order does (OrderRoutes); the goods sync then hands the new stock to the program.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class StockRoutes implements BackendServer.Routes {

    private final BackendServer server;
    private final Store store;

    StockRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    @Override
    public JsonElement route(String path, HttpExchange exchange) throws BackendServer.Refusal {
        if (!path.startsWith("/api/v1/suppliers") && !path.startsWith("/api/v1/stocks/") && !path.startsWith("/api/v2/stocks/")
                && !path.startsWith("/api/v3/stocks/")) {
            return null;
        }
        String method = exchange.getRequestMethod();
        Map<String, String> query = BackendServer.query(exchange);
        JsonObject account = server.caller(exchange);
        String poiId = Store.text(account, "poiId");
        synchronized (store) {
            switch (path) {
                case "/api/v1/suppliers":
                    return method.equals("POST") ? saveSupplier(poiId, BackendServer.json(exchange).getAsJsonObject()) : suppliers(poiId);
                case "/api/v3/stocks/purchasebills":
                    return purchase(poiId, account, BackendServer.json(exchange).getAsJsonObject());
                case "/api/v3/stocks/custom":
                    return custom(poiId, account, BackendServer.json(exchange).getAsJsonObject());
                case "/api/v2/stocks/summary":
                    return summary(poiId);
                case "/api/v1/stocks/alarms":
                    return method.equals("POST") ? dismissAlarms(poiId, BackendServer.json(exchange).getAsJsonObject()) : alarms(poiId, query);
                case "/api/v1/stocks/hoarding/alarms/config":
                case "/api/v1/stocks/conversions/config":
                    return switchConfig(poiId, path.contains("hoarding") ? "hoardingAlarm" : "conversion", method, query, exchange);
                case "/api/v1/stocks/hoarding/alarms/rules":
                    return method.equals("POST") ? addRules(poiId, BackendServer.json(exchange).getAsJsonObject()) : rules(poiId, query);
                case "/api/v1/stocks/hoarding/alarms/skus":
                    return method.equals("POST") ? dismissWarnings(poiId, BackendServer.json(exchange).getAsJsonObject()) : warnings(poiId);
                case "/api/v1/stocks/hoarding/alarms/rules/alarm/ruleIds":
                    return deleteIds("hoardingRules", poiId, BackendServer.json(exchange), "alarmRuleIds");
                case "/api/v1/stocks/conversions":
                    return method.equals("POST") ? addConversion(poiId, BackendServer.json(exchange).getAsJsonObject()) : conversions(poiId);
                default:
                    break;
            }
            if (path.startsWith("/api/v1/stocks/hoarding/alarms/rules/")) {
                return updateRule(poiId, Long.parseLong(path.substring(path.lastIndexOf('/') + 1)), BackendServer.json(exchange).getAsJsonObject());
            }
            if (path.startsWith("/api/v1/stocks/conversions/") && method.equals("DELETE")) {
                return deleteIds("conversions", poiId, new com.google.gson.JsonParser().parse("{\"ids\":[" + path.substring(path.lastIndexOf('/') + 1) + "]}"), "ids");
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JsonObject goods(String poiId, long id) throws BackendServer.Refusal {
        for (JsonObject goods : store.ofPoi("goods", poiId)) {
            if (goods.get("id").getAsLong() == id && goods.get("deleted").getAsLong() == 0) {
                return goods;
            }
        }
        throw new BackendServer.Refusal(400, "商品不存在或已删除");
    }

    private void changed(JsonObject goods) {
        GoodsRoutes goodsRoutes = server.part(GoodsRoutes.class);
        goods.addProperty("lastModifiedTime", goodsRoutes.stamp());
    }

    // ------------------------------------------------------------------ suppliers

    private JsonObject suppliers(String poiId) {
        JsonArray list = new JsonArray();
        for (JsonObject supplier : store.ofPoi("suppliers", poiId)) {
            JsonObject copy = supplier.deepCopy();
            copy.remove("poiId");
            copy.remove("skus");
            copy.addProperty("id", supplier.get("id").getAsString());
            copy.addProperty("skuCount", String.valueOf(supplier.has("skus") ? supplier.getAsJsonArray("skus").size() : 0));
            list.add(copy);
        }
        JsonObject answer = new JsonObject();
        answer.add("suppliers", list);
        return answer;
    }

    /** A new supplier (name unique in the shop) with the goods it supplies; answers its id. */
    JsonPrimitive saveSupplier(String poiId, JsonObject request) throws BackendServer.Refusal {
        JsonObject supplier = request.has("supplier") ? request.getAsJsonObject("supplier") : new JsonObject();
        String name = Store.text(supplier, "supplierName");
        if (name == null || name.trim().isEmpty()) {
            throw new BackendServer.Refusal(400, "供应商名称不能为空");
        }
        for (JsonObject other : store.ofPoi("suppliers", poiId)) {
            if (name.trim().equals(Store.text(other, "supplierName"))) {
                throw new BackendServer.Refusal(400, "供应商名称已存在");
            }
        }
        JsonObject kept = new JsonObject();
        long id = store.nextId("suppliers", 3001);
        kept.addProperty("id", id);
        kept.addProperty("poiId", poiId);
        kept.addProperty("supplierName", name.trim());
        for (String field : new String[]{"contact", "contactNum", "address"}) {
            if (supplier.has(field) && !supplier.get(field).isJsonNull()) {
                kept.add(field, supplier.get(field));
            }
        }
        kept.addProperty("createdTime", System.currentTimeMillis());
        kept.addProperty("modifyTime", System.currentTimeMillis());
        kept.add("skus", request.has("skus") ? request.get("skus") : new JsonArray());
        store.list("suppliers").add(kept);
        return new JsonPrimitive(id);
    }

    // ------------------------------------------------------------------ bills

    /** The bill's lines, each checked against the shop's goods; quantities must be above zero. */
    private JsonArray lines(String poiId, JsonArray items) throws BackendServer.Refusal {
        if (items == null || items.size() == 0) {
            throw new BackendServer.Refusal(400, "请先添加商品");
        }
        JsonArray lines = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject goods = goods(poiId, item.get("skuId").getAsLong());
            BigDecimal quantity = new BigDecimal(Store.text(item, "skuQuantity"));
            if (quantity.signum() <= 0) {
                throw new BackendServer.Refusal(400, "商品“" + Store.text(goods, "name") + "”的数量须大于0");
            }
            JsonObject line = item.deepCopy();
            line.addProperty("skuName", Store.text(goods, "name"));
            lines.add(line);
        }
        return lines;
    }

    private JsonObject keepBill(String poiId, JsonObject account, int billType, JsonArray lines, String localId, String reason, JsonElement supplierId) {
        JsonObject bill = new JsonObject();
        long id = store.nextId("stockBills", 1);
        bill.addProperty("id", id);
        bill.addProperty("poiId", poiId);
        bill.addProperty("billNo", (billType == 1 ? "RK" : "CK") + String.format("%08d", id));
        bill.addProperty("billType", billType);
        bill.addProperty("status", 100);
        bill.addProperty("localId", localId);
        bill.addProperty("modifier", Store.text(account, "name"));
        bill.addProperty("modifyTime", now());
        long amount = 0;
        BigDecimal quantity = BigDecimal.ZERO;
        for (JsonElement line : lines) {
            BigDecimal count = new BigDecimal(Store.text(line.getAsJsonObject(), "skuQuantity"));
            quantity = quantity.add(count);
            amount += new BigDecimal(Store.text(line.getAsJsonObject(), "skuPrice") == null ? "0" : Store.text(line.getAsJsonObject(), "skuPrice")).multiply(count).longValue();
        }
        bill.addProperty("totalAmount", String.valueOf(amount));
        bill.addProperty("totalQuantity", quantity.stripTrailingZeros().toPlainString());
        if (reason != null) {
            bill.addProperty("reason", reason);
        }
        if (supplierId != null) {
            bill.add("supplierId", supplierId);
        }
        bill.add("items", lines);
        store.list("stockBills").add(bill);
        return bill;
    }

    /** Stock in from a supplier: each line adds its quantity to the goods' stock and sets its cost price. */
    JsonObject purchase(String poiId, JsonObject account, JsonObject request) throws BackendServer.Refusal {
        JsonObject supplier = null;
        for (JsonObject candidate : store.ofPoi("suppliers", poiId)) {
            if (request.has("supplierId") && candidate.get("id").getAsLong() == request.get("supplierId").getAsLong()) {
                supplier = candidate;
            }
        }
        if (supplier == null) {
            throw new BackendServer.Refusal(400, "请选择供应商");
        }
        JsonArray lines = lines(poiId, request.getAsJsonArray("billItemList"));
        for (JsonElement line : lines) {
            JsonObject item = line.getAsJsonObject();
            JsonObject goods = goods(poiId, item.get("skuId").getAsLong());
            goods.addProperty("stock", new BigDecimal(goods.get("stock").getAsString()).add(new BigDecimal(Store.text(item, "skuQuantity"))));
            if (Store.text(item, "skuPrice") != null && new BigDecimal(Store.text(item, "skuPrice")).signum() >= 0) {
                goods.addProperty("costPrice", new BigDecimal(Store.text(item, "skuPrice")).longValue());
            }
            changed(goods);
        }
        JsonObject bill = keepBill(poiId, account, 1, lines, Store.text(request, "localId"), null, supplier.get("id"));
        JsonObject head = new JsonObject();
        head.addProperty("id", bill.get("id").getAsString());
        head.add("billNo", bill.get("billNo"));
        head.add("operator", bill.get("modifier"));
        head.add("operateTime", bill.get("modifyTime"));
        head.add("totalAmount", bill.get("totalAmount"));
        head.add("localId", bill.get("localId"));
        head.add("supplierId", supplier.get("id"));
        head.add("supplierName", supplier.get("supplierName"));
        head.addProperty("status", 100);
        JsonObject answer = new JsonObject();
        answer.add("bill", head);
        answer.add("items", lines);
        return answer;
    }

    /**
     * Stock out for a reason: each line takes its quantity off the goods' stock. With the shop's auto conversion on,
     * a small goods that runs short first opens as many of its big packs (in stock) as cover the shortfall.
     */
    JsonObject custom(String poiId, JsonObject account, JsonObject request) throws BackendServer.Refusal {
        JsonObject head = request.has("customBill") ? request.getAsJsonObject("customBill") : new JsonObject();
        JsonArray lines = lines(poiId, request.getAsJsonArray("customBillItems"));
        JsonObject poi = store.poi(poiId, null);
        boolean autoConversion = poi.has("conversionSwitch") && poi.get("conversionSwitch").getAsInt() == 1;
        for (JsonElement line : lines) {
            JsonObject item = line.getAsJsonObject();
            JsonObject goods = goods(poiId, item.get("skuId").getAsLong());
            BigDecimal shortfall = new BigDecimal(Store.text(item, "skuQuantity")).subtract(new BigDecimal(goods.get("stock").getAsString()));
            for (JsonObject conversion : store.ofPoi("conversions", poiId)) {
                if (autoConversion && shortfall.signum() > 0 && Store.text(goods, "id").equals(Store.text(conversion, "subSkuId"))) {
                    JsonObject pack = goods(poiId, Long.parseLong(Store.text(conversion, "parentSkuId")));
                    BigDecimal each = new BigDecimal(Store.text(conversion, "subQuantity"));
                    BigDecimal opened = shortfall.divide(each, 0, java.math.RoundingMode.CEILING)
                            .min(new BigDecimal(pack.get("stock").getAsString()).setScale(0, java.math.RoundingMode.FLOOR)).max(BigDecimal.ZERO);
                    pack.addProperty("stock", new BigDecimal(pack.get("stock").getAsString()).subtract(opened));
                    goods.addProperty("stock", new BigDecimal(goods.get("stock").getAsString()).add(opened.multiply(each)));
                    shortfall = shortfall.subtract(opened.multiply(each));
                    changed(pack);
                }
            }
            goods.addProperty("stock", new BigDecimal(goods.get("stock").getAsString()).subtract(new BigDecimal(Store.text(item, "skuQuantity"))));
            changed(goods);
        }
        JsonObject bill = keepBill(poiId, account, head.has("billType") ? head.get("billType").getAsInt() : 2, lines,
                Store.text(head, "localId"), Store.text(head, "reason"), null);
        JsonObject wire = bill.deepCopy();
        wire.remove("poiId");
        wire.remove("items");
        wire.remove("supplierId");
        if (head.has("reasonId")) {
            wire.add("reasonId", head.get("reasonId"));
        }
        JsonObject answer = new JsonObject();
        answer.add("bill", wire);
        answer.add("items", lines);
        return answer;
    }

    /** The shop's stock at cost and at selling price, in cents. */
    private JsonObject summary(String poiId) {
        BigDecimal cost = BigDecimal.ZERO;
        BigDecimal sale = BigDecimal.ZERO;
        for (JsonObject goods : store.ofPoi("goods", poiId)) {
            BigDecimal stock = new BigDecimal(goods.has("stock") ? goods.get("stock").getAsString() : "0");
            if (goods.get("deleted").getAsLong() != 0 || stock.signum() <= 0) {
                continue;
            }
            cost = cost.add(stock.multiply(BigDecimal.valueOf(goods.has("costPrice") ? Math.max(0, goods.get("costPrice").getAsLong()) : 0)));
            sale = sale.add(stock.multiply(BigDecimal.valueOf(goods.get("sellingPrice").getAsLong())));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("totalCostAmount", cost.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
        answer.addProperty("canSaleAmount", sale.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString());
        answer.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
        return answer;
    }

    /** Goods at or below the shop's low-stock line ("stockAlarmLine", 0 unless set), less dismissed ones. */
    private JsonObject alarms(String poiId, Map<String, String> query) {
        JsonObject poi = store.poi(poiId, null);
        BigDecimal line = new BigDecimal(poi != null && poi.has("stockAlarmLine") ? poi.get("stockAlarmLine").getAsString() : "0");
        JsonArray dismissed = poi != null && poi.has("dismissedAlarms") ? poi.getAsJsonArray("dismissedAlarms") : new JsonArray();
        JsonArray list = new JsonArray();
        for (JsonObject goods : store.ofPoi("goods", poiId)) {
            BigDecimal stock = new BigDecimal(goods.has("stock") ? goods.get("stock").getAsString() : "0");
            if (goods.get("deleted").getAsLong() != 0 || stock.compareTo(line) > 0 || dismissed.contains(goods.get("id"))) {
                continue;
            }
            JsonObject alarm = new JsonObject();
            alarm.addProperty("id", goods.get("id").getAsString());
            alarm.addProperty("skuId", goods.get("id").getAsString());
            alarm.add("barcode", goods.get("barcode"));
            alarm.add("skuName", goods.get("name"));
            for (JsonObject category : store.ofPoi("categories", poiId)) {
                if (goods.has("categoryId") && category.get("id").getAsLong() == goods.get("categoryId").getAsLong()) {
                    alarm.add("categoryName", category.get("name"));
                }
            }
            alarm.addProperty("stock", stock.stripTrailingZeros().toPlainString());
            list.add(alarm);
        }
        JsonArray page = new JsonArray();
        int size = Integer.parseInt(query.getOrDefault("pageSize", "20"));
        int from = (Integer.parseInt(query.getOrDefault("pageNo", "1")) - 1) * size;
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            page.add(list.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("stockAlarms", page);
        return answer;
    }

    private JsonPrimitive dismissAlarms(String poiId, JsonObject request) {
        JsonObject poi = store.poi(poiId, null);
        JsonArray dismissed = poi.has("dismissedAlarms") ? poi.getAsJsonArray("dismissedAlarms") : new JsonArray();
        for (JsonElement id : request.has("alarmIds") ? request.getAsJsonArray("alarmIds") : new JsonArray()) {
            dismissed.add(id.getAsLong());
        }
        poi.add("dismissedAlarms", dismissed);
        return new JsonPrimitive("ok");
    }

    // ------------------------------------------------------------------ over-stock rules, conversions

    private JsonElement switchConfig(String poiId, String key, String method, Map<String, String> query, HttpExchange exchange) {
        JsonObject poi = store.poi(poiId, null);
        if (method.equals("POST")) {
            String value = query.get("value");
            if (value == null) {
                String form = BackendServer.body(exchange);
                value = form.startsWith("value=") ? form.substring("value=".length()) : "0";
            }
            poi.addProperty(key + "Switch", Integer.parseInt(value.trim()));
            return new JsonPrimitive("ok");
        }
        return new JsonPrimitive(poi.has(key + "Switch") ? poi.get(key + "Switch").getAsInt() : 0);
    }

    private JsonObject rules(String poiId, Map<String, String> query) {
        JsonArray list = new JsonArray();
        List<JsonObject> all = store.ofPoi("hoardingRules", poiId);
        int size = Integer.parseInt(query.getOrDefault("pageSize", "20"));
        int from = (Integer.parseInt(query.getOrDefault("pageNo", "1")) - 1) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            JsonObject copy = all.get(i).deepCopy();
            copy.remove("poiId");
            copy.remove("dismissed");
            list.add(copy);
        }
        JsonObject answer = new JsonObject();
        answer.add("stockHoardingRuleVOs", list);
        return answer;
    }

    /** Over-stock rules: a goods' expected days of sale, a whole number from 1 to 999, one rule a goods. */
    private JsonPrimitive addRules(String poiId, JsonObject request) throws BackendServer.Refusal {
        for (JsonElement element : request.has("stockHoardingRuleVOs") ? request.getAsJsonArray("stockHoardingRuleVOs") : new JsonArray()) {
            JsonObject rule = element.getAsJsonObject();
            JsonObject goods = goods(poiId, rule.get("skuId").getAsLong());
            checkDays(rule);
            for (JsonObject other : store.ofPoi("hoardingRules", poiId)) {
                if (other.get("skuId").getAsLong() == rule.get("skuId").getAsLong()) {
                    throw new BackendServer.Refusal(400, "商品“" + Store.text(goods, "name") + "”已设置压货预警");
                }
            }
            JsonObject kept = new JsonObject();
            kept.addProperty("id", store.nextId("hoardingRules", 1));
            kept.addProperty("poiId", poiId);
            kept.add("skuId", rule.get("skuId"));
            kept.add("skuName", goods.get("name"));
            kept.add("expectedSaleableTime", rule.get("expectedSaleableTime"));
            store.list("hoardingRules").add(kept);
        }
        return new JsonPrimitive("ok");
    }

    private static void checkDays(JsonObject rule) throws BackendServer.Refusal {
        String days = Store.text(rule, "expectedSaleableTime");
        if (days == null || !days.matches("\\d{1,3}") || Integer.parseInt(days) < 1) {
            throw new BackendServer.Refusal(400, "预计可售天数须为1至999的整数");
        }
    }

    private JsonPrimitive updateRule(String poiId, long id, JsonObject rule) throws BackendServer.Refusal {
        checkDays(rule);
        for (JsonObject kept : store.ofPoi("hoardingRules", poiId)) {
            if (kept.get("id").getAsLong() == id) {
                kept.add("expectedSaleableTime", rule.get("expectedSaleableTime"));
                kept.remove("dismissed");
                return new JsonPrimitive("ok");
            }
        }
        throw new BackendServer.Refusal(400, "预警规则不存在");
    }

    /** Warnings the manager has seen: kept until the rule changes. */
    private JsonPrimitive dismissWarnings(String poiId, JsonObject request) {
        for (JsonObject rule : store.ofPoi("hoardingRules", poiId)) {
            if (request.has("alarmIds") && request.getAsJsonArray("alarmIds").contains(new JsonPrimitive(rule.get("id").getAsLong()))) {
                rule.addProperty("dismissed", true);
            }
        }
        return new JsonPrimitive("ok");
    }

    /** The goods under an over-stock rule that still hold stock (the stand-in keeps no sales pace). */
    private JsonObject warnings(String poiId) {
        JsonArray list = new JsonArray();
        for (JsonObject rule : store.ofPoi("hoardingRules", poiId)) {
            if (rule.has("dismissed")) {
                continue;
            }
            for (JsonObject goods : store.ofPoi("goods", poiId)) {
                if (goods.get("id").getAsLong() == rule.get("skuId").getAsLong() && goods.get("deleted").getAsLong() == 0
                        && new BigDecimal(goods.get("stock").getAsString()).signum() > 0) {
                    JsonObject warning = new JsonObject();
                    warning.add("id", rule.get("id"));
                    warning.add("skuId", goods.get("id"));
                    warning.add("skuName", goods.get("name"));
                    warning.add("expectedSaleableTime", rule.get("expectedSaleableTime"));
                    warning.addProperty("estimatedSaleableTime", "-");
                    list.add(warning);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("stockAlarms", list);
        return answer;
    }

    private JsonPrimitive deleteIds(String listName, String poiId, JsonElement request, String key) {
        JsonArray ids = request.isJsonObject() && request.getAsJsonObject().has(key) ? request.getAsJsonObject().getAsJsonArray(key) : new JsonArray();
        JsonArray list = store.list(listName);
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject entry = list.get(i).getAsJsonObject();
            if (poiId.equals(Store.text(entry, "poiId")) && ids.contains(new JsonPrimitive(entry.get("id").getAsLong()))) {
                list.remove(i);
            }
        }
        return new JsonPrimitive("ok");
    }

    private JsonObject conversions(String poiId) {
        JsonArray list = new JsonArray();
        for (JsonObject conversion : store.ofPoi("conversions", poiId)) {
            JsonObject copy = conversion.deepCopy();
            copy.remove("poiId");
            copy.addProperty("conversionId", conversion.get("id").getAsString());
            list.add(copy);
        }
        JsonObject answer = new JsonObject();
        answer.add("conversions", list);
        return answer;
    }

    /** A big pack that splits into a number of small ones (two different goods of the shop). */
    private JsonPrimitive addConversion(String poiId, JsonObject request) throws BackendServer.Refusal {
        JsonObject parent = goods(poiId, Long.parseLong(Store.text(request, "parentSkuId")));
        JsonObject sub = goods(poiId, Long.parseLong(Store.text(request, "subSkuId")));
        if (parent == sub) {
            throw new BackendServer.Refusal(400, "大包装和小包装不能是同一商品");
        }
        String quantity = Store.text(request, "subQuantity");
        if (quantity == null || !quantity.matches("\\d+") || Integer.parseInt(quantity) < 1) {
            throw new BackendServer.Refusal(400, "换算数量须为正整数");
        }
        JsonObject kept = new JsonObject();
        long id = store.nextId("conversions", 1);
        for (JsonObject earlier : store.ofPoi("conversions", poiId)) {
            if (earlier.get("id").getAsString().equals(Store.text(request, "conversionId"))) {
                // An edited conversion keeps its id.
                id = earlier.get("id").getAsLong();
                store.list("conversions").remove(earlier);
            }
        }
        kept.addProperty("id", id);
        kept.addProperty("poiId", poiId);
        kept.addProperty("parentSkuId", Store.text(parent, "id"));
        kept.add("parentSkuName", parent.get("name"));
        kept.addProperty("subSkuId", Store.text(sub, "id"));
        kept.add("subSkuName", sub.get("name"));
        kept.addProperty("subQuantity", quantity);
        for (String field : new String[]{"parentUnitName", "subUnitName"}) {
            if (request.has(field)) {
                kept.add(field, request.get(field));
            }
        }
        store.list("conversions").add(kept);
        return new JsonPrimitive(id);
    }
}
