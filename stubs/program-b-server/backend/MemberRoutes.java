/*
 * Stand-in for program B's member service (member/sdk/data/api/MemberApi and MemberApiLiveData):
 * the shop's members with their points and stored value, member levels, counts, the member
 * settings (verification, base settings, point rule, recharge rules), bills, and recharges through
 * a payment service. Part of the local test back end of stubs/program-b-server; answers are
 * computed from the Store's "members", "memberBills", "memberPayments", "scanPayments" and the shop's and tenant's
 * settings, and every change is written back. A payment stays unpaid until a test's own call
 * (markPaid) pays it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Members are kept with the shop's "poiId": customerId, memberNo, mobile, name, gender, birthday,
 * levelId, point, depositAsset, grantAsset, status (1 active, 2 frozen), createdTime, modifiedTime
 * (its creation, a change of its details or its state). Amounts are in cents.
 */
public final class MemberRoutes implements BackendServer.Routes {

    private final BackendServer server;
    private final Store store;

    MemberRoutes(BackendServer server) {
        this.server = server;
        this.store = server.store();
    }

    @Override
    public JsonElement route(String path, HttpExchange exchange) throws BackendServer.Refusal {
        if (path.startsWith("/api/v1/scancode/") && !path.endsWith("/merchant")) {
            return scanPay(path, exchange);
        }
        if (!path.startsWith("/api/v1/crm/") && !path.startsWith("/api/v2/crm/")) {
            return null;
        }
        String method = exchange.getRequestMethod();
        Map<String, String> query = BackendServer.query(exchange);
        JsonObject account = server.caller(exchange);
        String poiId = Store.text(account, "poiId");
        JsonObject poi = store.poi(poiId, Store.text(account, "tenantId"));
        JsonObject tenant = store.tenant(Store.text(account, "tenantId"));
        if (poi == null || tenant == null) {
            throw new BackendServer.Refusal(403, "账号未绑定门店");
        }
        synchronized (store) {
            switch (path) {
                case "/api/v1/crm/tenantVerifyConfig":
                    return setting(tenant, "memberVerifyConfig", method, exchange, "{\"verifyType\":0}");
                case "/api/v1/crm/basesetting":
                    return setting(poi, "memberBaseSetting", method, exchange, "{\"poiName\":\"" + Store.text(poi, "name") + "\"}");
                case "/api/v1/crm/memberRule":
                    return saveMemberRule(poi, BackendServer.json(exchange).getAsJsonObject());
                case "/api/v1/crm/members/asset/rules":
                    return rechargeRules(poi, method, exchange);
                case "/api/v1/crm/memberlevels":
                    return levels(tenant, poiId);
                case "/api/v1/crm/memberLevel":
                    return method.equals("POST") ? addLevel(tenant, BackendServer.json(exchange).getAsJsonObject())
                            : changeLevel(tenant, method, BackendServer.json(exchange).getAsJsonObject());
                case "/api/v1/crm/members/counts":
                    return counts(poiId);
                case "/api/v2/crm/members":
                    return page(poiId, Integer.parseInt(query.getOrDefault("pageNo", "1")), Integer.parseInt(query.getOrDefault("pageSize", "20")));
                case "/api/v1/crm/newmembers/billids":
                    return new JsonPrimitive("N" + store.nextId("memberBills", 900001));
                case "/api/v1/crm/newmembers":
                    return create(poi, tenant, BackendServer.json(exchange).getAsJsonObject());
                case "/api/v1/crm/property/records":
                    return records(poiId, query.get("customerId"), Integer.parseInt(query.getOrDefault("type", "1")),
                            Integer.parseInt(query.getOrDefault("pageNo", "1")), Integer.parseInt(query.getOrDefault("pageSize", "20")));
                case "/api/v1/crm/bills/order":
                    return billsOfOrder(poiId, query.get("customerId"), query.get("orderId"));
                case "/api/v1/crm/bills/asset/prepay":
                    return billPrePay(poiId, member(poiId, query.get("customerId"), query.get("memberNo")));
                case "/api/v1/crm/bills/assets":
                    return recharge(poi, account, BackendServer.json(exchange).getAsJsonObject());
                case "/api/v1/crm/prePay":
                    return prePay(poiId, BackendServer.json(exchange).getAsJsonObject());
                case "/api/v1/crm/tryPay":
                    tryPay(poiId, BackendServer.json(exchange).getAsJsonObject());
                    return payments(poiId, BackendServer.json(exchange), query.get("customerId"), false);
                case "/api/v1/crm/payment/due":
                    return payments(poiId, BackendServer.json(exchange), query.get("customerId"), path.endsWith("due"));
                case "/api/v1/crm/cancelPay":
                    return cancelPay(poiId, BackendServer.json(exchange).getAsJsonObject());
                case "/api/v1/crm/confirmPay":
                    return confirmPay(poi, account, BackendServer.json(exchange).getAsJsonObject());
                case "/api/v1/crm/points": {
                    // A manual change of points: 401 adds, 402 takes off (never below nothing).
                    JsonObject request = BackendServer.json(exchange).getAsJsonObject();
                    JsonObject member = member(poiId, Store.text(request, "customerId"), null);
                    long amount = Math.max(request.get("amount").getAsLong(), -member.get("point").getAsLong());
                    bill(member, 2, amount < 0 ? 402 : 401, 0, amount, 0, Store.text(request, "remark"), null);
                    return new JsonPrimitive(true);
                }
                case "/api/v1/crm/sendcode": {
                    // The code texted to the member's phone, kept on the member until it is checked.
                    JsonObject member = member(poiId, query.get("customerId"), query.get("memberNo"));
                    member.addProperty("smsCode", String.format("%06d", new java.util.Random().nextInt(1000000)));
                    return new JsonPrimitive(true);
                }
                case "/api/v1/crm/verifycode": {
                    JsonObject member = member(poiId, query.get("customerId"), query.get("memberNo"));
                    boolean right = query.get("smsCode") != null && query.get("smsCode").equals(Store.text(member, "smsCode"));
                    if (right) {
                        member.remove("smsCode");
                    }
                    return new JsonPrimitive(right);
                }
                case "/api/v1/crm/members/changecard":
                    return changeCard(poiId, BackendServer.json(exchange).getAsJsonObject());
                case "/api/v1/crm/payPwd":
                    return setPassword(poiId, BackendServer.json(exchange).getAsJsonObject());
                case "/api/v1/crm/resetPwd":
                    return resetPassword(poiId, query.get("customerId"));
                case "/api/v1/crm/verifyPayPwd": {
                    JsonObject request = BackendServer.json(exchange).getAsJsonObject();
                    JsonObject member = member(poiId, Store.text(request, "customerId"), null);
                    return passwordResult(member.has("payPwd") && member.get("payPwd").getAsString().equals(Store.text(request, "pwd")));
                }
                case "/api/v1/crm/checkCanRefundReward":
                    return checkRefund(poiId, query.get("orderId"));
                case "/api/v1/crm/refund":
                    return refundOrder(poiId, BackendServer.json(exchange).getAsJsonObject());
                case "/api/v1/crm/AvailableSmsCount":
                    return new JsonPrimitive(poi.has("smsCount") ? poi.get("smsCount").getAsLong() : 0);
                default:
                    break;
            }
            String[] parts = path.split("/");
            if (path.startsWith("/api/v1/crm/bills/") && path.endsWith("/refund") && parts.length == 7) {
                return refundRecharge(poiId, parts[5]);
            }
            if (path.startsWith("/api/v2/crm/members/") && parts.length == 6) {
                return search(poiId, parts[5]);
            }
            if (path.startsWith("/api/v1/crm/members/") && parts.length == 7) {
                JsonObject member = member(poiId, query.get("customerId"), parts[5]);
                switch (parts[6]) {
                    case "base":
                        return method.equals("PUT") ? change(member, BackendServer.json(exchange).getAsJsonObject()) : detail(tenant, poiId, poi, member);
                    case "assets":
                        return assets(member);
                    case "deactivate":
                    case "activate":
                        member.addProperty("status", parts[6].equals("activate") ? 1 : 2);
                        member.addProperty("modifiedTime", System.currentTimeMillis());
                        return new JsonPrimitive(true);
                    case "logout": {
                        // The member leaves the shop; the cash paid in is refunded (MemberUnRegister's bill).
                        store.list("members").remove(member);
                        JsonObject bill = new JsonObject();
                        bill.add("customerId", member.get("customerId"));
                        bill.add("customerName", member.get("name"));
                        bill.add("memberNo", member.get("memberNo"));
                        bill.add("mobile", member.get("mobile"));
                        bill.addProperty("subType", 204);
                        bill.add("depositAssetAmt", member.get("depositAsset"));
                        bill.add("grantAssetAmt", member.get("grantAsset"));
                        JsonObject answer = new JsonObject();
                        answer.addProperty("isSuccess", true);
                        answer.add("bill", bill);
                        return answer;
                    }
                    default:
                        return null;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ settings

    /** A settings object of the tenant or shop: read (default when none is stored) or replaced. */
    private JsonElement setting(JsonObject owner, String key, String method, HttpExchange exchange, String fallback) {
        if (method.equals("PUT")) {
            owner.add(key, BackendServer.json(exchange));
            return new JsonPrimitive(true);
        }
        return owner.has(key) ? owner.get(key).deepCopy() : new com.google.gson.JsonParser().parse(fallback);
    }

    /** The point and experience rule (openInfo reads it back): bases and rates must be whole and not negative. */
    JsonPrimitive saveMemberRule(JsonObject poi, JsonObject rule) throws BackendServer.Refusal {
        for (Map.Entry<String, JsonElement> field : rule.entrySet()) {
            if (field.getValue().isJsonPrimitive() && !field.getValue().getAsString().matches("\\d*")) {
                throw new BackendServer.Refusal(400, "积分规则填写有误：" + field.getKey());
            }
        }
        poi.add("memberRule", rule);
        return new JsonPrimitive(true);
    }

    /** The recharge rules (deposit X, gift Y and points): read, or the whole list replaced. */
    private JsonObject rechargeRules(JsonObject poi, String method, HttpExchange exchange) throws BackendServer.Refusal {
        if (method.equals("PUT")) {
            JsonArray rules = BackendServer.json(exchange).getAsJsonArray();
            int nextId = 1;
            for (JsonElement rule : rules) {
                nextId = Math.max(nextId, rule.getAsJsonObject().has("id") ? rule.getAsJsonObject().get("id").getAsInt() + 1 : 1);
            }
            for (JsonElement element : rules) {
                JsonObject rule = element.getAsJsonObject();
                if (!rule.has("deposit") || rule.get("deposit").getAsLong() <= 0) {
                    throw new BackendServer.Refusal(400, "充值金额须大于0");
                }
                if (!rule.has("id") || rule.get("id").getAsInt() == 0) {
                    rule.addProperty("id", nextId++);
                }
            }
            poi.add("rechargeRules", rules);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("name", "充值规则");
        bean.addProperty("status", true);
        bean.add("subRules", poi.has("rechargeRules") ? poi.get("rechargeRules").deepCopy() : new JsonArray());
        return bean;
    }

    /** A new level of the tenant, enabled, under the next free id, its benefit in words; refused without a name. */
    private JsonPrimitive addLevel(JsonObject tenant, JsonObject request) throws BackendServer.Refusal {
        String name = Store.text(request, "name");
        if (name == null || name.trim().isEmpty()) {
            throw new BackendServer.Refusal(400, "请填写等级名称");
        }
        if (!tenant.has("memberLevels")) {
            tenant.add("memberLevels", new JsonArray());
        }
        JsonArray levels = tenant.getAsJsonArray("memberLevels");
        int id = 1;
        for (JsonElement level : levels) {
            id = Math.max(id, level.getAsJsonObject().get("id").getAsInt() + 1);
        }
        JsonObject level = request.deepCopy();
        level.addProperty("id", id);
        level.addProperty("status", 1);
        level.addProperty("defaultLevel", 0);
        describe(level);
        levels.add(level);
        return new JsonPrimitive(true);
    }

    /** The level's benefit in words, from its discount. */
    private static void describe(JsonObject level) {
        int discount = level.has("discount") ? level.get("discount").getAsInt() : 100;
        level.addProperty("campaignDesc", discount >= 100 ? "无优惠" : discount <= 0 ? "商品会员价" : (discount % 10 == 0 ? discount / 10 : discount) + "折");
    }

    /** A stored level of the tenant changed (PUT: its name, discount and status) or deleted (DELETE), found by its id. */
    private JsonPrimitive changeLevel(JsonObject tenant, String method, JsonObject request) throws BackendServer.Refusal {
        JsonArray levels = tenant.has("memberLevels") ? tenant.getAsJsonArray("memberLevels") : new JsonArray();
        for (int i = 0; i < levels.size(); i++) {
            JsonObject level = levels.get(i).getAsJsonObject();
            if (!request.has("id") || level.get("id").getAsInt() != request.get("id").getAsInt()) {
                continue;
            }
            if (method.equals("DELETE")) {
                levels.remove(i);
                return new JsonPrimitive(true);
            }
            String name = Store.text(request, "name");
            if (name == null || name.trim().isEmpty()) {
                throw new BackendServer.Refusal(400, "请填写等级名称");
            }
            for (String field : new String[]{"name", "discount", "status"}) {
                if (request.has(field)) {
                    level.add(field, request.get(field));
                }
            }
            describe(level);
            return new JsonPrimitive(true);
        }
        throw new BackendServer.Refusal(404, "等级不存在");
    }

    /** The tenant's levels, each with the number of the shop's members in it. */
    private JsonArray levels(JsonObject tenant, String poiId) {
        JsonArray levels = tenant.has("memberLevels") ? tenant.getAsJsonArray("memberLevels").deepCopy() : new JsonArray();
        for (JsonElement level : levels) {
            long count = 0;
            for (JsonObject member : store.ofPoi("members", poiId)) {
                if (member.get("levelId").getAsInt() == level.getAsJsonObject().get("id").getAsInt()) {
                    count++;
                }
            }
            level.getAsJsonObject().addProperty("memberCount", count);
        }
        return levels;
    }

    private JsonObject counts(String poiId) {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        int all = 0;
        int fresh = 0;
        for (JsonObject member : store.ofPoi("members", poiId)) {
            all++;
            if (member.get("createdTime").getAsLong() >= today) {
                fresh++;
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("allMemberCount", all);
        counts.addProperty("applyMemberCount", all);
        counts.addProperty("newMemberCount", fresh);
        return counts;
    }

    // ------------------------------------------------------------------ members

    private JsonObject member(String poiId, String customerId, String memberNo) throws BackendServer.Refusal {
        for (JsonObject member : store.ofPoi("members", poiId)) {
            if ((customerId != null && !customerId.isEmpty() && customerId.equals(Store.text(member, "customerId")))
                    || (memberNo != null && (memberNo.equals(Store.text(member, "memberNo")) || memberNo.equals(Store.text(member, "mobile"))))) {
                return member;
            }
        }
        throw new BackendServer.Refusal(404, "会员不存在");
    }

    private String levelName(JsonObject tenant, int levelId) {
        for (JsonElement level : tenant.has("memberLevels") ? tenant.getAsJsonArray("memberLevels") : new JsonArray()) {
            if (level.getAsJsonObject().get("id").getAsInt() == levelId) {
                return Store.text(level.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** A member as the lists and the search show it. */
    private JsonObject listed(JsonObject member) {
        JsonObject tenant = store.tenant(Store.text(member, "tenantId"));
        JsonObject listed = new JsonObject();
        for (String field : new String[]{"tenantId", "poiId", "customerId", "mobile", "createdTime", "levelId", "point", "status"}) {
            listed.add(field, member.get(field));
        }
        listed.add("number", member.get("memberNo"));
        listed.addProperty("customerName", Store.text(member, "name") == null ? "" : Store.text(member, "name"));
        listed.addProperty("levelName", levelName(tenant, member.get("levelId").getAsInt()));
        listed.addProperty("balance", member.get("depositAsset").getAsLong() + member.get("grantAsset").getAsLong());
        listed.addProperty("type", 1);
        listed.add("memberAssets", assets(member));
        return listed;
    }

    private JsonObject page(String poiId, int pageNo, int pageSize) {
        List<JsonObject> all = store.ofPoi("members", poiId);
        JsonArray members = new JsonArray();
        int size = Math.max(1, pageSize);
        for (int i = (Math.max(1, pageNo) - 1) * size; i < Math.min(all.size(), Math.max(1, pageNo) * size); i++) {
            members.add(listed(all.get(all.size() - 1 - i)));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", size);
        page.addProperty("totalCount", all.size());
        page.addProperty("totalPageSize", (all.size() + size - 1) / size);
        JsonObject result = new JsonObject();
        result.add("items", members);
        result.add("page", page);
        return result;
    }

    /** The shop's members whose phone, member number or name is the key. */
    private JsonArray search(String poiId, String key) {
        JsonArray found = new JsonArray();
        for (JsonObject member : store.ofPoi("members", poiId)) {
            if (key.equals(Store.text(member, "mobile")) || key.equals(Store.text(member, "memberNo")) || key.equals(Store.text(member, "name"))) {
                found.add(listed(member));
            }
        }
        return found;
    }

    /** Makes a member of a new phone (11 digits, starting with 1), giving the rule's opening points; sends the 开卡通知. */
    JsonObject create(JsonObject poi, JsonObject tenant, JsonObject request) throws BackendServer.Refusal {
        String mobile = Store.text(request, "mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new BackendServer.Refusal(400, "手机号格式不正确");
        }
        String poiId = Store.text(poi, "id");
        for (JsonObject member : store.ofPoi("members", poiId)) {
            if (mobile.equals(Store.text(member, "mobile"))) {
                throw new BackendServer.Refusal(400, "该手机号已是会员");
            }
        }
        long id = store.nextId("members", 800001);
        JsonObject member = new JsonObject();
        member.addProperty("id", id);
        member.addProperty("poiId", poiId);
        member.addProperty("tenantId", Store.text(poi, "tenantId"));
        member.addProperty("customerId", String.valueOf(id));
        // A card number sent makes a card member (memberType 2) numbered by it; else the member is numbered "M" + id.
        String cardNo = Store.text(request, "cardNO");
        boolean card = cardNo != null && !cardNo.isEmpty();
        member.addProperty("memberNo", card ? cardNo : "M" + id);
        member.addProperty("memberType", card ? 2 : 5);
        member.addProperty("physicalCardNo", card ? cardNo : "");
        if (request.has("payPwd") && !request.get("payPwd").isJsonNull()) {
            member.add("payPwd", request.get("payPwd"));
        }
        member.addProperty("mobile", mobile);
        member.addProperty("name", Store.text(request, "name"));
        member.addProperty("gender", request.has("gender") ? request.get("gender").getAsInt() : 0);
        member.addProperty("birthday", request.has("birthday") ? request.get("birthday").getAsLong() : 0);
        int levelId = request.has("memberLevelId") && !request.get("memberLevelId").isJsonNull() ? request.get("memberLevelId").getAsInt() : defaultLevel(tenant);
        member.addProperty("levelId", levelId);
        JsonObject rule = poi.has("memberRule") ? poi.getAsJsonObject("memberRule") : new JsonObject();
        long openPoints = rule.has("openCardPoint") ? rule.get("openCardPoint").getAsLong() : 0;
        member.addProperty("point", 0);
        member.addProperty("depositAsset", 0);
        member.addProperty("grantAsset", 0);
        member.addProperty("status", 1);
        member.addProperty("createdTime", System.currentTimeMillis());
        member.add("modifiedTime", member.get("createdTime"));
        store.list("members").add(member);
        SmsRoutes.send(store, poi, member, 1, member.get("memberNo").getAsString());
        if (openPoints > 0) {
            bill(member, 2, 119, 0, openPoints, 0, "开卡赠送积分", null);
        }
        JsonObject created = new JsonObject();
        created.addProperty("customerId", String.valueOf(id));
        created.addProperty("mobile", mobile);
        return created;
    }

    /** The member's details as the edit form sends them (MemberDetail: a phone only when changed). */
    private JsonPrimitive change(JsonObject member, JsonObject sent) {
        String mobile = Store.text(sent, "mobile");
        if (mobile != null && !mobile.isEmpty()) {
            member.addProperty("mobile", mobile);
        }
        for (String field : new String[]{"name", "gender", "birthday"}) {
            if (sent.has(field) && !sent.get(field).isJsonNull()) {
                member.add(field, sent.get(field));
            }
        }
        // The card number typed on the form (MemberEditDialogViewModel: memberNo, physicalCardNo, memberType 2).
        for (String field : new String[]{"memberNo", "physicalCardNo", "memberType"}) {
            if (sent.has(field) && !sent.get(field).isJsonNull() && !sent.get(field).getAsString().isEmpty()) {
                member.add(field, sent.get(field));
            }
        }
        if (sent.has("memberLevel") && !sent.get("memberLevel").isJsonNull()) {
            member.add("levelId", sent.get("memberLevel"));
        }
        member.addProperty("modifiedTime", System.currentTimeMillis());
        return new JsonPrimitive(true);
    }

    /** A card member's card changed (type 1, to newMemberNo) or unbound (type 2: numbered "M" + its id again). */
    private JsonPrimitive changeCard(String poiId, JsonObject request) throws BackendServer.Refusal {
        JsonObject member = member(poiId, Store.text(request, "customerId"), Store.text(request, "memberNo"));
        boolean unbind = request.has("type") && request.get("type").getAsInt() == 2;
        String cardNo = unbind ? "" : Store.text(request, "newMemberNo");
        member.addProperty("memberNo", unbind ? "M" + Store.text(member, "customerId") : cardNo);
        member.addProperty("physicalCardNo", cardNo);
        member.addProperty("memberType", unbind ? 5 : 2);
        member.addProperty("modifiedTime", System.currentTimeMillis());
        return new JsonPrimitive(true);
    }

    // ------------------------------------------------------------------ pay password

    /** The answer of the password requests (MemberPwdResponse). */
    private static JsonObject passwordResult(boolean result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        return answer;
    }

    /** Sets the member's pay password (its MD5 digest, as the till sends it); a change must name the current one. */
    private JsonObject setPassword(String poiId, JsonObject request) throws BackendServer.Refusal {
        JsonObject member = member(poiId, Store.text(request, "customerId"), null);
        boolean right = !member.has("payPwd") || member.get("payPwd").getAsString().equals(Store.text(request, "originalPwd"));
        if (right) {
            member.add("payPwd", request.get("newPwd"));
        }
        return passwordResult(right);
    }

    /** A new six-digit pay password texted to the member's phone: kept on the member as sent ("sentPwd") and as its digest. */
    private JsonObject resetPassword(String poiId, String customerId) throws BackendServer.Refusal {
        JsonObject member = member(poiId, customerId, null);
        String password = String.format("%06d", new java.util.Random().nextInt(1000000));
        try {
            StringBuilder digest = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(password.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                digest.append(String.format("%02x", b));
            }
            member.addProperty("payPwd", digest.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        member.addProperty("sentPwd", password);
        return passwordResult(true);
    }

    private int defaultLevel(JsonObject tenant) {
        for (JsonElement level : tenant.has("memberLevels") ? tenant.getAsJsonArray("memberLevels") : new JsonArray()) {
            if (level.getAsJsonObject().get("defaultLevel").getAsInt() == 1) {
                return level.getAsJsonObject().get("id").getAsInt();
            }
        }
        return 0;
    }

    private JsonObject detail(JsonObject tenant, String poiId, JsonObject poi, JsonObject member) {
        JsonObject detail = new JsonObject();
        detail.add("customerId", member.get("customerId"));
        detail.add("memberNo", member.get("memberNo"));
        detail.add("customerNo", member.get("memberNo"));
        detail.add("memberType", member.get("memberType"));
        detail.add("physicalCardNo", member.get("physicalCardNo"));
        detail.add("mobile", member.get("mobile"));
        detail.addProperty("name", Store.text(member, "name") == null ? "" : Store.text(member, "name"));
        detail.add("gender", member.get("gender"));
        detail.add("birthday", member.get("birthday"));
        detail.add("memberLevel", member.get("levelId"));
        detail.addProperty("memberLevelDesc", levelName(tenant, member.get("levelId").getAsInt()));
        // The level's benefit in words (会员权益), as the level keeps it.
        for (JsonElement level : tenant.has("memberLevels") ? tenant.getAsJsonArray("memberLevels") : new JsonArray()) {
            if (level.getAsJsonObject().get("id").getAsInt() == member.get("levelId").getAsInt()) {
                detail.add("campaignDesc", level.getAsJsonObject().get("campaignDesc"));
            }
        }
        detail.add("createPoiId", poi.get("id"));
        detail.add("createPoiName", poi.get("name"));
        detail.add("createMemberTime", member.get("createdTime"));
        detail.add("createCustomerTime", member.get("createdTime"));
        detail.add("modifyTime", member.get("modifiedTime"));
        detail.addProperty("asset", member.get("depositAsset").getAsLong() + member.get("grantAsset").getAsLong());
        detail.add("status", member.get("status"));
        long count = 0;
        long sum = 0;
        long last = 0;
        // A sale books its stored value and its points apart (both 101): each order counts once.
        Set<String> sales = new HashSet<>();
        for (JsonObject bill : store.ofPoi("memberBills", poiId)) {
            if (Store.text(bill, "customerId").equals(Store.text(member, "customerId")) && bill.get("subType").getAsInt() == 101
                    && sales.add(bill.has("orderId") ? Store.text(bill, "orderId") : Store.text(bill, "billId"))) {
                count++;
                sum += -bill.get("assetAmt").getAsLong();
                last = Math.max(last, bill.get("opTime").getAsLong());
            }
        }
        detail.addProperty("consumeCount", String.valueOf(count));
        detail.addProperty("consumeSumMoney", sum);
        detail.addProperty("lastConsumeTime", last);
        return detail;
    }

    private JsonObject assets(JsonObject member) {
        JsonObject assets = new JsonObject();
        assets.add("memberNo", member.get("memberNo"));
        assets.add("point", member.get("point"));
        assets.add("depositAsset", member.get("depositAsset"));
        assets.add("grantAsset", member.get("grantAsset"));
        assets.addProperty("asset", member.get("depositAsset").getAsLong() + member.get("grantAsset").getAsLong());
        assets.add("coupons", new JsonArray());
        assets.add("allCoupons", new JsonArray());
        // What the member's bills ever added: stored value (deposits with their gifts), gifts alone, points.
        long added = 0;
        long granted = 0;
        long points = 0;
        for (JsonObject bill : store.ofPoi("memberBills", Store.text(member, "poiId"))) {
            if (Store.text(member, "customerId").equals(Store.text(bill, "customerId"))) {
                added += Math.max(0, bill.get("assetAmt").getAsLong()) + bill.get("assetGrant").getAsLong();
                granted += bill.get("assetGrant").getAsLong();
                points += Math.max(0, bill.get("pointAmt").getAsLong());
            }
        }
        assets.addProperty("accumulatedAsset", added);
        assets.addProperty("accumulatedGrantAsset", granted);
        assets.addProperty("accumulatedPoint", points);
        return assets;
    }

    // ------------------------------------------------------------------ bills and recharges

    /** Books a change of the member's stored value (type 1) or points (type 2), and sends the change's SMS. */
    private JsonObject bill(JsonObject member, int type, int subType, long assetAmt, long pointAmt, long grant, String remark, String orderId) {
        JsonObject bill = new JsonObject();
        bill.addProperty("billId", store.nextId("memberBills", 900001));
        bill.addProperty("id", bill.get("billId").getAsLong());
        bill.add("poiId", member.get("poiId"));
        bill.add("customerId", member.get("customerId"));
        bill.add("memberNo", member.get("memberNo"));
        bill.addProperty("type", type);
        bill.addProperty("subType", subType);
        bill.addProperty("opTime", System.currentTimeMillis());
        bill.addProperty("assetBefore", member.get("depositAsset").getAsLong() + member.get("grantAsset").getAsLong());
        bill.add("pointBefore", member.get("point"));
        bill.addProperty("assetAmt", assetAmt);
        bill.addProperty("assetGrant", grant);
        bill.addProperty("pointAmt", pointAmt);
        bill.addProperty("remark", remark);
        if (orderId != null) {
            bill.addProperty("orderId", orderId);
        }
        store.list("memberBills").add(bill);
        member.addProperty("depositAsset", member.get("depositAsset").getAsLong() + assetAmt);
        member.addProperty("grantAsset", member.get("grantAsset").getAsLong() + grant);
        member.addProperty("point", member.get("point").getAsLong() + pointAmt);
        JsonObject poi = store.poi(Store.text(member, "poiId"), null);
        if (assetAmt + grant != 0) {
            SmsRoutes.send(store, poi, member, 2, String.format("%.2f", (assetAmt + grant) / 100.0),
                    String.format("%.2f", (member.get("depositAsset").getAsLong() + member.get("grantAsset").getAsLong()) / 100.0));
        }
        if (pointAmt != 0) {
            SmsRoutes.send(store, poi, member, 4, pointAmt, member.get("point").getAsLong());
        }
        return bill;
    }

    /** The member's stored-value (type 1) or points (type 2) records, newest first. */
    private JsonArray records(String poiId, String customerId, int type, int pageNo, int pageSize) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject bill : store.ofPoi("memberBills", poiId)) {
            // Type 8 asks for the records of both kinds.
            if (Store.text(bill, "customerId").equals(customerId) && (type == 8 || bill.get("type").getAsInt() == type)) {
                found.add(0, bill);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (Math.max(1, pageNo) - 1) * pageSize; i < Math.min(found.size(), Math.max(1, pageNo) * pageSize); i++) {
            JsonObject record = found.get(i).deepCopy();
            // The record's change of stored value holds the gift; its deposit part stands beside it.
            record.add("assetDeposite", record.get("assetAmt"));
            record.addProperty("assetAmt", record.get("assetAmt").getAsLong() + record.get("assetGrant").getAsLong());
            record.addProperty("canRefund", canRefundRecharge(found.get(i)) ? 1 : 0);
            page.add(record);
        }
        return page;
    }

    /** The member's bills of one order. */
    private JsonArray billsOfOrder(String poiId, String customerId, String orderId) {
        JsonArray found = new JsonArray();
        for (JsonObject bill : store.ofPoi("memberBills", poiId)) {
            if (Store.text(bill, "customerId").equals(customerId) && (orderId == null || orderId.equals(Store.text(bill, "orderId")))) {
                JsonObject info = new JsonObject();
                info.add("id", bill.get("billId"));
                info.add("type", bill.get("type"));
                info.add("subType", bill.get("subType"));
                info.add("payTime", bill.get("opTime"));
                info.add("memberNo", bill.get("memberNo"));
                info.addProperty("amount", Math.abs(bill.get("assetAmt").getAsLong()));
                info.add("assetAmt", bill.get("assetAmt"));
                info.add("grantAssetAmt", bill.get("assetGrant"));
                info.add("pointNum", bill.get("pointAmt"));
                info.add("remark", bill.get("remark"));
                found.add(info);
            }
        }
        return found;
    }

    /** A bill id and token for a recharge the cashier is about to take. */
    private JsonObject billPrePay(String poiId, JsonObject member) {
        JsonObject prepay = new JsonObject();
        long id = store.nextId("memberPrepays", 700001);
        prepay.addProperty("id", id);
        prepay.addProperty("poiId", poiId);
        prepay.addProperty("billId", "R" + id);
        prepay.addProperty("token", Long.toHexString(Double.doubleToLongBits(Math.random())));
        prepay.add("customerId", member.get("customerId"));
        store.list("memberPrepays").add(prepay);
        JsonObject answer = new JsonObject();
        answer.add("billId", prepay.get("billId"));
        answer.add("token", prepay.get("token"));
        return answer;
    }

    /** Books a recharge whose money the cashier took: the deposit, and the chosen rule's gift and points. */
    JsonObject recharge(JsonObject poi, JsonObject account, JsonObject request) throws BackendServer.Refusal {
        String poiId = Store.text(poi, "id");
        JsonObject prepay = null;
        for (JsonObject candidate : store.ofPoi("memberPrepays", poiId)) {
            if (Store.text(candidate, "billId").equals(Store.text(request, "billId")) && Store.text(candidate, "token").equals(Store.text(request, "token"))) {
                prepay = candidate;
            }
        }
        if (prepay == null || prepay.has("used")) {
            throw new BackendServer.Refusal(400, "充值单已失效，请重新充值");
        }
        long money = request.has("payMoney") ? request.get("payMoney").getAsLong() : 0;
        if (money <= 0) {
            throw new BackendServer.Refusal(400, "充值金额须大于0");
        }
        JsonObject member = member(poiId, Store.text(request, "customerId"), Store.text(request, "memberNo"));
        long grant = 0;
        long points = 0;
        int ruleId = request.has("assetSubRuleId") ? request.get("assetSubRuleId").getAsInt() : 0;
        for (JsonElement rule : poi.has("rechargeRules") ? poi.getAsJsonArray("rechargeRules") : new JsonArray()) {
            if (ruleId != 0 && rule.getAsJsonObject().get("id").getAsInt() == ruleId && money >= rule.getAsJsonObject().get("deposit").getAsLong()) {
                grant = rule.getAsJsonObject().has("grant") ? rule.getAsJsonObject().get("grant").getAsLong() : 0;
                points = rule.getAsJsonObject().has("grantPoint") ? rule.getAsJsonObject().get("grantPoint").getAsLong() : 0;
            }
        }
        prepay.addProperty("used", true);
        JsonObject bill = bill(member, 1, 201, money, points, grant, "充值", null);
        JsonObject resp = new JsonObject();
        resp.add("id", bill.get("billId"));
        resp.add("poiId", poi.get("id"));
        resp.add("poiName", poi.get("name"));
        resp.addProperty("type", 1);
        resp.addProperty("subType", 201);
        resp.add("payTime", bill.get("opTime"));
        resp.add("memberNo", member.get("memberNo"));
        resp.addProperty("isMember", true);
        resp.add("operatorName", account.get("name"));
        // amount is what the balance gains (the money paid and the gift), depositAmt the money paid.
        resp.addProperty("amount", money + grant);
        resp.addProperty("depositAmt", money);
        resp.addProperty("grantAssetAmt", grant);
        resp.addProperty("grantPoint", points);
        resp.add("payType", request.get("payType"));
        for (JsonObject type : store.ofPoi("payTypes", poiId)) {
            if (request.has("payType") && type.get("payTypeId").getAsInt() == request.get("payType").getAsInt()) {
                resp.add("payTypeName", type.get("payTypeName"));
            }
        }
        resp.addProperty("asset", member.get("depositAsset").getAsLong() + member.get("grantAsset").getAsLong());
        resp.add("point", member.get("point"));
        resp.add("mobile", member.get("mobile"));
        resp.add("customerId", member.get("customerId"));
        return resp;
    }

    /** A recharge (201) not yet refunded whose deposit and gift are still in the member's stored value. */
    private boolean canRefundRecharge(JsonObject bill) {
        if (bill.get("subType").getAsInt() != 201 || bill.get("type").getAsInt() != 1 || bill.has("refunded")) {
            return false;
        }
        for (JsonObject member : store.ofPoi("members", Store.text(bill, "poiId"))) {
            if (Store.text(member, "customerId").equals(Store.text(bill, "customerId"))) {
                return member.get("depositAsset").getAsLong() >= bill.get("assetAmt").getAsLong()
                        && member.get("grantAsset").getAsLong() >= bill.get("assetGrant").getAsLong();
            }
        }
        return false;
    }

    /** Refunds a recharge bill (撤销): its deposit, gift and points taken back (points never below nothing), booked as 202; the bill marked refunded. */
    private JsonPrimitive refundRecharge(String poiId, String billId) throws BackendServer.Refusal {
        for (JsonObject bill : store.ofPoi("memberBills", poiId)) {
            if (!Store.text(bill, "billId").equals(billId)) {
                continue;
            }
            if (!canRefundRecharge(bill)) {
                throw new BackendServer.Refusal(400, "该账单不可撤销");
            }
            JsonObject member = member(poiId, Store.text(bill, "customerId"), null);
            long points = Math.min(Math.max(0, bill.get("pointAmt").getAsLong()), member.get("point").getAsLong());
            bill.addProperty("refunded", true);
            bill(member, 1, 202, -bill.get("assetAmt").getAsLong(), -points, -bill.get("assetGrant").getAsLong(), "充值退款", null);
            return new JsonPrimitive(true);
        }
        throw new BackendServer.Refusal(404, "账单不存在");
    }

    /** The bills an order's sale booked that are not yet refunded. */
    private List<JsonObject> orderBills(String poiId, String orderId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject bill : store.ofPoi("memberBills", poiId)) {
            if (orderId != null && orderId.equals(Store.text(bill, "orderId")) && !bill.has("refunded")) {
                found.add(bill);
            }
        }
        return found;
    }

    /** Whether the member still holds the points that the order's sale gave (else the till asks before refunding). */
    private JsonPrimitive checkRefund(String poiId, String orderId) throws BackendServer.Refusal {
        for (JsonObject bill : orderBills(poiId, orderId)) {
            if (bill.get("subType").getAsInt() == 111) {
                JsonObject member = member(poiId, Store.text(bill, "customerId"), null);
                return new JsonPrimitive(member.get("point").getAsLong() >= bill.get("pointAmt").getAsLong());
            }
        }
        return new JsonPrimitive(true);
    }

    /**
     * The member's side of a refunded sale: each bill the order booked is booked back and marked refunded; the
     * stored value paid (102) unless the refund is handed out in cash (offlineCash), the points spent (102), the
     * points the sale gave (112, never below nothing).
     */
    private JsonPrimitive refundOrder(String poiId, JsonObject request) throws BackendServer.Refusal {
        JsonObject member = member(poiId, Store.text(request, "customerId"), null);
        boolean cash = request.has("offlineCash") && request.get("offlineCash").getAsBoolean();
        String orderId = Store.text(request, "orderId");
        for (JsonObject bill : orderBills(poiId, orderId)) {
            if (!Store.text(bill, "customerId").equals(Store.text(member, "customerId"))) {
                continue;
            }
            bill.addProperty("refunded", true);
            long asset = cash ? 0 : -bill.get("assetAmt").getAsLong();
            long grant = cash ? 0 : -bill.get("assetGrant").getAsLong();
            long points = bill.get("subType").getAsInt() == 111 ? -Math.min(bill.get("pointAmt").getAsLong(), member.get("point").getAsLong())
                    : -bill.get("pointAmt").getAsLong();
            if (asset != 0 || grant != 0 || points != 0) {
                bill(member, bill.get("type").getAsInt(), bill.get("subType").getAsInt() + 1, asset, points, grant,
                        bill.get("type").getAsInt() == 1 ? "储值退款" : bill.get("subType").getAsInt() == 101 ? "消费积分抵扣撤销" : "消费积分奖励撤销", orderId).addProperty("refunded", true);
            }
        }
        return new JsonPrimitive(true);
    }

    /** Opens unpaid payments of the member's stored value, points or online pay for an amount. */
    private JsonArray prePay(String poiId, JsonObject request) throws BackendServer.Refusal {
        JsonObject member = member(poiId, Store.text(request, "customerId"), null);
        JsonArray answer = new JsonArray();
        for (JsonElement element : request.has("paymentTOList") ? request.getAsJsonArray("paymentTOList") : new JsonArray()) {
            JsonObject payment = element.getAsJsonObject().deepCopy();
            payment.addProperty("id", store.nextId("memberPayments", 600001));
            payment.addProperty("poiId", poiId);
            payment.add("customerId", member.get("customerId"));
            payment.addProperty("payStatus", 0);
            payment.addProperty("payId", "P" + payment.get("id").getAsLong());
            store.list("memberPayments").add(payment);
            answer.add(wire(payment));
        }
        return answer;
    }

    private static JsonObject wire(JsonObject payment) {
        JsonObject copy = payment.deepCopy();
        copy.remove("poiId");
        copy.remove("customerId");
        return copy;
    }

    /**
     * Tries the payments named by the request (the pay states the member SDK reads: 0 opened, 1
     * waiting, 2 paid): the member's stored value (type 5) and points (6) are paid when the
     * member's assets cover them, else they stay open with the reason; an online payment (3, 4)
     * waits for its pay service (a test's own call markPaid); the till's own cash and cards are paid.
     */
    private void tryPay(String poiId, JsonObject request) throws BackendServer.Refusal {
        JsonObject member = member(poiId, Store.text(request, "customerId"), null);
        long asset = member.get("depositAsset").getAsLong() + member.get("grantAsset").getAsLong();
        long points = member.get("point").getAsLong();
        for (JsonObject payment : store.ofPoi("memberPayments", poiId)) {
            if (!request.has("paymentIdList") || !request.getAsJsonArray("paymentIdList").contains(payment.get("id"))
                    || payment.get("payStatus").getAsInt() != 0) {
                continue;
            }
            int type = payment.get("type").getAsInt();
            long total = payment.has("payTotal") ? payment.get("payTotal").getAsLong() : 0;
            long pointNum = payment.has("pointNum") ? payment.get("pointNum").getAsLong() : 0;
            if ((type == 5 && total > asset) || (type == 6 && pointNum > points)) {
                payment.addProperty("errorMessage", type == 5 ? "会员储值余额不足" : "会员积分不足");
            } else {
                payment.addProperty("payStatus", type == 3 || type == 4 ? 1 : 2);
                asset -= type == 5 ? total : 0;
                points -= type == 6 ? pointNum : 0;
            }
        }
    }

    /** The member's payments named by the request (tryPay), or all still due (payment/due). */
    private JsonElement payments(String poiId, JsonElement body, String customerId, boolean due) {
        JsonObject request = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        String customer = due ? customerId : Store.text(request, "customerId");
        JsonArray list = new JsonArray();
        for (JsonObject payment : store.ofPoi("memberPayments", poiId)) {
            boolean named = request.has("paymentIdList") && request.getAsJsonArray("paymentIdList").contains(payment.get("id"));
            if (Store.text(payment, "customerId").equals(customer) && (due ? payment.get("payStatus").getAsInt() == 0 : named)) {
                list.add(wire(payment));
            }
        }
        if (!due) {
            return list;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", list.size());
        answer.add("payments", list);
        return answer;
    }

    private JsonArray cancelPay(String poiId, JsonObject request) {
        JsonArray list = new JsonArray();
        for (JsonObject payment : store.ofPoi("memberPayments", poiId)) {
            if (request.has("paymentIdList") && request.getAsJsonArray("paymentIdList").contains(payment.get("id")) && payment.get("payStatus").getAsInt() != 3
                    && !payment.has("confirmed")) {
                payment.addProperty("payStatus", 3);
                list.add(wire(payment));
            }
        }
        return list;
    }

    /** Confirms the member's payments: refused while any is unpaid; else books the spend from the member. */
    private JsonObject confirmPay(JsonObject poi, JsonObject account, JsonObject request) throws BackendServer.Refusal {
        String poiId = Store.text(poi, "id");
        JsonObject member = member(poiId, Store.text(request, "customerId"), null);
        long assetSpent = 0;
        long pointsSpent = 0;
        for (JsonObject payment : store.ofPoi("memberPayments", poiId)) {
            if (request.has("paymentIdList") && request.getAsJsonArray("paymentIdList").contains(payment.get("id")) && !payment.has("confirmed")) {
                if (payment.get("payStatus").getAsInt() != 2) {
                    throw new BackendServer.Refusal(400, "支付未完成");
                }
                if (payment.get("type").getAsInt() == 5) {
                    assetSpent += payment.get("payTotal").getAsLong();
                } else if (payment.get("type").getAsInt() == 6) {
                    pointsSpent += payment.get("pointNum").getAsLong();
                }
                payment.addProperty("confirmed", true);
            }
        }
        long grantUsed = Math.min(member.get("grantAsset").getAsLong(), Math.max(0, assetSpent - member.get("depositAsset").getAsLong()));
        // The stored value spent is a stored-value bill, the points spent a points bill (积分抵现); the answer names the first.
        JsonObject bill = assetSpent > 0 || pointsSpent == 0 ? bill(member, 1, 101, -(assetSpent - grantUsed), 0, -grantUsed, "消费", Store.text(request, "orderId")) : null;
        if (pointsSpent > 0) {
            JsonObject points = bill(member, 2, 101, 0, -pointsSpent, 0, "积分抵现", Store.text(request, "orderId"));
            bill = bill == null ? points : bill;
        }
        // The rule's reward for the sale: rewardPayPoint points for each payBaseMoney of the money paid.
        JsonObject rule = poi.has("memberRule") ? poi.getAsJsonObject("memberRule") : new JsonObject();
        long base = number(rule, "payBaseMoney");
        long paid = 0;
        for (String field : new String[]{"payMoney", "money", "orderMoney"}) {
            paid = Math.max(paid, request.has(field) ? request.get(field).getAsLong() : 0);
        }
        long reward = base > 0 ? paid / base * number(rule, "rewardPayPoint") : 0;
        if (reward > 0) {
            bill(member, 2, 111, 0, reward, 0, "积分奖励", Store.text(request, "orderId"));
        }
        JsonObject info = new JsonObject();
        info.add("id", bill.get("billId"));
        info.addProperty("type", 1);
        info.addProperty("subType", 101);
        info.add("payTime", bill.get("opTime"));
        info.add("memberNo", member.get("memberNo"));
        info.addProperty("amount", assetSpent);
        info.addProperty("assetAmt", assetSpent);
        info.addProperty("pointNum", pointsSpent);
        info.add("operatorName", account.get("name"));
        info.addProperty("asset", member.get("depositAsset").getAsLong() + member.get("grantAsset").getAsLong());
        info.add("point", member.get("point"));
        info.add("mobile", member.get("mobile"));
        return info;
    }

    /** A whole number of the rule (kept as text; empty reads 0). */
    private static long number(JsonObject rule, String key) {
        String text = Store.text(rule, key);
        return text == null || text.isEmpty() ? 0 : Long.parseLong(text);
    }

    /**
     * The pay SDK's scan-code payments that the member screens take (a recharge paid online), kept in
     * "scanPayments" in the pay SDK's states (0 paying, 1 paid, 3 cancelled): a trade number opens one,
     * the customer's code is kept on it unpaid (a code of no wallet is refused), its state is read back, a
     * cancel closes it.
     */
    private JsonElement scanPay(String path, HttpExchange exchange) throws BackendServer.Refusal {
        synchronized (store) {
            switch (path) {
                case "/api/v1/scancode/tradeno": {
                    JsonObject payment = new JsonObject();
                    payment.addProperty("id", store.nextId("scanPayments", 700001));
                    payment.addProperty("payStatus", 0);
                    store.list("scanPayments").add(payment);
                    return payment.get("id");
                }
                case "/api/v1/scancode/pay": {
                    JsonObject body = BackendServer.json(exchange).getAsJsonObject();
                    JsonObject payment = scanPayment(Store.text(body, "tradeNo"));
                    if (payment != null && !payment.has("authCode")) {
                        // The customer's code tells the wallet: 10-15 WeChat (7), 25-30 Alipay (8); no wallet
                        // issues another, so the payment is refused.
                        int head = Integer.parseInt(Store.text(body, "authCode").substring(0, 2));
                        if (head < 10 || head > 15 && head < 25 || head > 30) {
                            throw new BackendServer.Refusal(400, "付款码无效");
                        }
                        payment.add("payTotal", body.get("totalFee"));
                        payment.add("authCode", body.get("authCode"));
                        payment.add("orderNo", body.get("orderNo"));
                        payment.addProperty("payType", head >= 25 ? 8 : 7);
                    }
                    return scanStatus(payment);
                }
                case "/api/v1/scancode/paystatus":
                    return scanStatus(scanPayment(BackendServer.query(exchange).get("tradeNo")));
                case "/api/v1/scancode/cancel": {
                    JsonObject payment = scanPayment(Store.text(BackendServer.json(exchange).getAsJsonObject(), "tradeno"));
                    if (payment != null && payment.get("payStatus").getAsInt() == 0) {
                        payment.addProperty("payStatus", 3);
                    }
                    JsonObject answer = new JsonObject();
                    answer.add("state", payment == null ? new JsonPrimitive(3) : payment.get("payStatus"));
                    return answer;
                }
                default:
                    return null;
            }
        }
    }

    private JsonObject scanPayment(String tradeNo) {
        for (JsonElement payment : store.list("scanPayments")) {
            if (payment.getAsJsonObject().get("id").getAsString().equals(tradeNo)) {
                return payment.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject scanStatus(JsonObject payment) throws BackendServer.Refusal {
        if (payment == null) {
            throw new BackendServer.Refusal(404, "交易不存在");
        }
        JsonObject status = new JsonObject();
        status.add("payStatus", payment.get("payStatus"));
        status.add("payType", payment.get("payType"));
        return status;
    }

    /** A test's own call: the payment is paid (the payment service's answer: 2 for a member payment, 1 for a scan-code one). */
    public void markPaid(long paymentId) {
        synchronized (store) {
            for (String kind : new String[]{"memberPayments", "scanPayments"}) {
                for (JsonElement payment : store.list(kind)) {
                    if (payment.getAsJsonObject().get("id").getAsLong() == paymentId) {
                        payment.getAsJsonObject().addProperty("payStatus", kind.equals("scanPayments") ? 1 : 2);
                    }
                }
            }
        }
    }
}
