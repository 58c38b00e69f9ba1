/*
 * Stand-in routes of program A's online side: the change of goods' guarantee periods that the
 * upload queue sends (kept in "guarantee_period_changes"), the shop's WeChat delivery settings (its
 * "delivery" entry), the takeaway platforms' bindings and
 * service fees (a shop is bound when its merchant opens the platform's authorisation link, kept in
 * "channel_bindings"; fees answer unpaid), the takeaway order service and the message system that hands
 * pushed orders to the till. A platform's order stands in the Store's "takeaway_orders" table under
 * its id, with its status ("pending", "confirmed_new", "cancel", "refunding") and the money refunded; each new order or
 * change a platform pushes is kept as a TAKEAWAY_ORDER message in "takeaway_messages" until the
 * till deletes it (NewsRoutes queues its shop notices there too, as NOTIFICATION). Orders come only from a test's own call (push, requestRefund), as a platform's
 * would; the till's lists, accepts and refusals are answered from and written to the stored orders.
 * Meituan's customer phone numbers are those of the stored Meituan orders. Douyin coupons are kept in
 * "dy_coupons" (sold only by a test's own call, sellCoupon): checked, used, listed and reversed there.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsalia.util.network.util.ResponseCodec;

import java.util.Arrays;
import java.util.List;

public final class OnlineRoutes {
    static final String ORDERS = "takeaway_orders";
    static final String MESSAGES = "takeaway_messages";
    static final String TYPE = "TAKEAWAY_ORDER";
    static final String GUARANTEE_CHANGES = "guarantee_period_changes";
    static final String GUARANTEE_CHANGE = "/api/v3/quality-guarantee-period/product-change";
    static final String BINDINGS = "channel_bindings";
    static final String AUTHORIZE = "/channel/authorize";
    private static final String PREFIX = "/new/client/order/";
    static final String DELIVERY = "/new/client/shop/deliverySetting";

    /** Set by a test's own call: the guarantee-period service is down and refuses every change. */
    public static volatile boolean guaranteeServiceDown;

    private OnlineRoutes() {
    }

    /** A test's own call: the platform pushes a new order (its JSON, with "id" and "type") to the shop. */
    public static void push(Store store, long shopId, JsonObject order) {
        order.addProperty("_id", order.get("id").getAsString());
        order.addProperty("nShopID", shopId);
        if (!order.has("businessType")) {
            order.addProperty("businessType", order.get("type").getAsString());
        }
        order.addProperty("status", "pending");
        store.putRow(ORDERS, order);
        message(store, shopId, order);
    }

    /** A test's own call: the customer asks for the order's money back; the till is told. */
    public static void requestRefund(Store store, long shopId, String orderId) {
        JsonObject order = order(store, shopId, orderId);
        order.addProperty("status", "refunding");
        store.putRow(ORDERS, order);
        message(store, shopId, order);
    }

    /** The stored order, or null. */
    public static JsonObject order(Store store, long shopId, String orderId) {
        for (JsonElement row : store.rows(ORDERS, shopId, Long.MIN_VALUE, Long.MAX_VALUE)) {
            if (orderId.equals(row.getAsJsonObject().get("_id").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static void message(Store store, long shopId, JsonObject order) {
        JsonObject orders = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(order);
        orders.add(order.get("type").getAsString(), list);
        JsonObject body = new JsonObject();
        body.add("orders", orders);
        JsonObject message = new JsonObject();
        message.addProperty("_id", String.valueOf(System.nanoTime()));
        message.addProperty("nShopID", shopId);
        message.addProperty("type", TYPE);
        message.addProperty("msg", body.toString());
        store.putRow(MESSAGES, message);
    }

    /** The reply text for the takeaway and message paths, or null for another path. */
    static String route(BackendServer server, BackendServer.Request request) throws Exception {
        String path = request.path;
        if (path.startsWith("/new/client/dy/coupon") || path.equals("/new/client/dy/prepareCheck")) {
            return reply(request, douyinCoupons(server.store(), Store.number(server.shopOf(request), "id"), request));
        }
        if (path.equals("/meituan/batch-pull-phone-numbers") || path.equals("/takeaway/phone-number-callback")) {
            return phoneNumbers(server.store(), Store.number(server.shopOf(request), "id"), request).toString();
        }
        if (!path.startsWith(PREFIX) && !path.startsWith("/news/") && !path.equals("/order/confirm")
                && !path.endsWith(".html") && !path.equals(GUARANTEE_CHANGE) && !path.equals("/new/client/shop/thirdPlatformFeeInfo")
                && !path.equals("/new/client/shop/ebAuth") && !path.equals("/new/client/dy/set") && !path.equals(DELIVERY)
                && !path.equals("/meituan/get-shop-list") && !path.equals("/push/update-eleme-shops") && !path.equals(AUTHORIZE)) {
            return null;
        }
        Store store = server.store();
        if (path.equals(AUTHORIZE)) {
            // The platform's authorisation page, opened from the binding link or QR code.
            return authorize(store, request.number("shop", 0), request.text("platform"));
        }
        if (path.equals(GUARANTEE_CHANGE)) {
            return reply(request, guaranteeChange(server, request));
        }
        if (path.endsWith(".html")) {
            // The message system's marker page /{shop}/{device}.html is there while messages wait.
            String[] parts = path.split("/");
            long shopId = parts.length > 2 && parts[1].matches("\\d+") ? Long.parseLong(parts[1]) : -1;
            return waitingTypes(store, shopId).size() > 0 ? "1" : null;
        }
        long shopId = Store.number(server.shopOf(request), "id");
        switch (path) {
            case "/news/get-news-status":
                return reply(request, news(waitingTypes(store, shopId).toString()));
            case "/news/get-news-data":
                return reply(request, news(messages(store, shopId, request.text("type")).toString()));
            case "/news/delete-news":
                return reply(request, news(String.valueOf(deleteMessages(store, shopId, request.text("msg_id")))));
            case PREFIX + "allIds":
                return reply(request, allIds(store, shopId));
            case PREFIX + "getOrderById":
                return reply(request, orders(store, shopId, request.text("order_ids"), null));
            case PREFIX + "autoConfirm":
                return reply(request, orders(store, shopId, request.text("order_ids"), "confirmed_new"));
            case "/order/confirm":
                return reply(request, confirm(store, shopId, request));
            case "/new/client/shop/thirdPlatformFeeInfo":
                return reply(request, platformFees(server, shopId));
            case "/new/client/shop/ebAuth":
                return reply(request, ebAuth(server, shopId));
            case "/new/client/dy/set":
                return reply(request, douyin(server, shopId));
            case DELIVERY:
                return reply(request, delivery(store.shop(shopId)));
            case "/push/update-eleme-shops":
                return reply(request, pushShops(server, shopId, "eleme", request.text("pushShops")));
            case "/meituan/get-shop-list":
                return reply(request, meituanShops(server, shopId, request.text("token")));
            default:
                return null;
        }
    }

    /**
     * A change of goods' guarantee periods (the upload queue's request): kept with the shop it names
     * ("shop_id"), refused when it names none.
     */
    private static JsonObject guaranteeChange(BackendServer server, BackendServer.Request request) {
        if (guaranteeServiceDown) {
            return BackendServer.refused(new BackendServer.Refusal("-1", "service unavailable"));
        }
        if (request.number("shop_id", 0) <= 0) {
            return BackendServer.refused(new BackendServer.Refusal("-3", "no shop"));
        }
        try {
            server.shopOf(request);
        } catch (BackendServer.Refusal refusal) {
            return BackendServer.refused(refusal);
        }
        JsonObject change = new JsonObject();
        change.addProperty("nShopID", request.number("shop_id", 0));
        change.addProperty("operationType", request.text("operationType"));
        change.add("products", request.json.get("products"));
        server.store().putRow(GUARANTEE_CHANGES, change);
        return BackendServer.success("");
    }

    /** The shop's binding on a platform ("eb", "eleme", "meituan", "jd", "dy"), or null. */
    static JsonObject binding(Store store, long shopId, String platform) {
        for (JsonElement row : store.rows(BINDINGS, shopId, Long.MIN_VALUE, Long.MAX_VALUE)) {
            if (platform.equals(row.getAsJsonObject().get("platform").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The merchant authorises the shop on the platform: the shop is bound, its shop there open. */
    private static String authorize(Store store, long shopId, String platform) {
        JsonObject shop = store.shop(shopId);
        if (shop == null || platform.isEmpty()) {
            return null;
        }
        JsonObject binding = new JsonObject();
        binding.addProperty("_id", shopId + "_" + platform);
        binding.addProperty("nShopID", shopId);
        binding.addProperty("platform", platform);
        binding.addProperty("platformShopId", platform + "-" + shopId);
        binding.addProperty("name", Store.text(shop, "name", ""));
        binding.addProperty("open", 1);
        store.putRow(BINDINGS, binding);
        return "authorised";
    }

    private static String authorizeUrl(BackendServer server, long shopId, String platform) {
        return server.baseUrl() + AUTHORIZE + "?platform=" + platform + "&shop=" + shopId;
    }

    /**
     * Each platform's service fee and binding; the fee is unpaid (lapsed now, renewal offered), as
     * no fee is ever taken here.
     */
    private static JsonObject platformFees(BackendServer server, long shopId) {
        long now = System.currentTimeMillis();
        JsonObject list = new JsonObject();
        for (String platform : new String[]{"meituan", "eleme", "jd"}) {
            JsonObject binding = binding(server.store(), shopId, platform);
            JsonObject fee = new JsonObject();
            fee.addProperty("isBind", binding != null);
            fee.addProperty("bindUrl", authorizeUrl(server, shopId, platform));
            fee.addProperty("payUrl", server.baseUrl() + "/channel/pay?platform=" + platform + "&shop=" + shopId);
            fee.addProperty("showRenewalButton", "true");
            fee.addProperty("expireTime", String.valueOf(now));
            if (binding != null) {
                JsonObject bindInfo = new JsonObject();
                bindInfo.addProperty("pushShops", Store.text(binding, "pushShops", ""));
                JsonArray shops = new JsonArray();
                JsonObject shop = new JsonObject();
                shop.addProperty("id", binding.get("platformShopId").getAsString());
                shop.addProperty("name", binding.get("name").getAsString());
                shop.addProperty("isOpen", binding.get("open").getAsInt());
                shops.add(shop);
                bindInfo.addProperty("authorizedShops", shops.toString());
                bindInfo.addProperty("bind_type", "{\"takeaway\":true}");
                bindInfo.addProperty("token", token(binding));
                // The platform shop's name and its hours each weekday (Monday 1): all day while open.
                bindInfo.addProperty("stationName", binding.get("name").getAsString());
                JsonArray days = new JsonArray();
                for (int day = 1; day <= 7; day++) {
                    JsonObject hours = new JsonObject();
                    hours.addProperty("weekDay", day);
                    JsonArray parts = new JsonArray();
                    if (binding.get("open").getAsInt() == 1) {
                        JsonObject part = new JsonObject();
                        part.addProperty("startTime", "00:00");
                        part.addProperty("endTime", "23:59");
                        parts.add(part);
                    }
                    hours.add("serviceTimePartList", parts);
                    days.add(hours);
                }
                bindInfo.add("serviceTimeDays", days);
                fee.add("bindInfo", bindInfo);
            }
            list.add(platform, fee);
        }
        JsonObject data = new JsonObject();
        data.addProperty("serverTime", String.valueOf(now));
        data.add("list", list);
        JsonObject reply = BackendServer.success("");
        reply.addProperty("data", data.toString());
        return reply;
    }

    /** The platform shops whose orders are pushed to the shop's devices (comma separated ids). */
    private static JsonObject pushShops(BackendServer server, long shopId, String platform, String shopIds) {
        JsonObject binding = binding(server.store(), shopId, platform);
        if (binding == null) {
            return BackendServer.refused(new BackendServer.Refusal("-1", "not bound"));
        }
        binding.addProperty("pushShops", shopIds);
        server.store().putRow(BINDINGS, binding);
        return BackendServer.success("");
    }

    private static String token(JsonObject binding) {
        return "token-" + binding.get("platformShopId").getAsString();
    }

    /** The shop's Meituan shops for the binding's token; an authorisation error for another token. */
    private static JsonObject meituanShops(BackendServer server, long shopId, String token) {
        JsonObject binding = binding(server.store(), shopId, "meituan");
        JsonObject reply = new JsonObject();
        if (binding == null || !token(binding).equals(token)) {
            JsonObject error = new JsonObject();
            error.addProperty("error_type", "OP_UNIAUTH_FAILED");
            error.addProperty("message", "not authorised");
            reply.add("error", error);
            return reply;
        }
        JsonObject shop = new JsonObject();
        shop.addProperty("ePoiId", binding.get("platformShopId").getAsString());
        shop.addProperty("name", binding.get("name").getAsString());
        shop.addProperty("isOpen", binding.get("open").getAsInt());
        shop.addProperty("isOnline", 1);
        JsonArray data = new JsonArray();
        data.add(shop);
        reply.add("data", data);
        return reply;
    }

    /** The shop's EB (retail) binding: its authorised shop, or the authorisation link. */
    private static JsonObject ebAuth(BackendServer server, long shopId) {
        JsonObject binding = binding(server.store(), shopId, "eb");
        JsonObject data = new JsonObject();
        data.addProperty("bind", binding != null);
        if (binding != null) {
            JsonObject shop = new JsonObject();
            shop.addProperty("shop_id", binding.get("platformShopId").getAsString());
            shop.addProperty("name", binding.get("name").getAsString());
            data.addProperty("authorizedShops", shop.toString());
            data.addProperty("shopStatus", binding.get("open").getAsInt());
        } else {
            data.addProperty("url", authorizeUrl(server, shopId, "eb"));
        }
        JsonObject reply = BackendServer.success("");
        reply.addProperty("data", data.toString());
        return reply;
    }

    /**
     * The shop's WeChat delivery settings, as its "delivery" entry in the store holds them (open,
     * weight worked out, weight editable, delivery types); refused for a shop that has none.
     */
    private static JsonObject delivery(JsonObject shop) {
        if (!shop.has("delivery")) {
            return BackendServer.refused(new BackendServer.Refusal("-1", "no delivery settings"));
        }
        JsonObject settings = shop.getAsJsonObject("delivery");
        JsonObject data = new JsonObject();
        data.addProperty("isOpen", settings.get("isOpen").getAsBoolean());
        data.addProperty("autoCalcWeight", settings.get("autoCalcWeight").getAsBoolean() ? "1" : "0");
        data.addProperty("isTempEditWeight", settings.get("isTempEditWeight").getAsBoolean() ? "1" : "0");
        data.addProperty("deliveryTypes", settings.get("deliveryTypes").getAsString());
        JsonObject reply = BackendServer.success("");
        reply.add("data", data);
        return reply;
    }

    /** The shop's Douyin binding: 4 bound (its shop), 0 unbound with the authorisation link. */
    private static JsonObject douyin(BackendServer server, long shopId) {
        JsonObject binding = binding(server.store(), shopId, "dy");
        JsonObject data = new JsonObject();
        data.addProperty("bindStatus", binding != null ? 4 : 0);
        data.addProperty("errorMsg", "");
        data.addProperty("mode", 1);
        data.addProperty("oAuthAccountId", binding != null ? String.valueOf(shopId) : "");
        data.addProperty("oAuthPoiId", binding != null ? binding.get("platformShopId").getAsString() : "");
        data.addProperty("oauthLink", authorizeUrl(server, shopId, "dy"));
        data.addProperty("open", binding != null);
        data.addProperty("shopName", binding != null ? binding.get("name").getAsString() : "");
        JsonObject reply = BackendServer.success("");
        reply.addProperty("data", data.toString());
        return reply;
    }

    private static String reply(BackendServer.Request request, JsonObject reply) throws Exception {
        return request.encrypted ? ResponseCodec.INSTANCE.encrypt(reply.toString(), request.flag) : reply.toString();
    }

    private static JsonObject news(String message) {
        return BackendServer.success(message);
    }

    /** The types of the shop's waiting messages (takeaway orders, shop notices), as [{type: 1}]. */
    private static JsonArray waitingTypes(Store store, long shopId) {
        JsonObject types = new JsonObject();
        for (JsonElement row : store.rows(MESSAGES, shopId, Long.MIN_VALUE, Long.MAX_VALUE)) {
            if (!row.getAsJsonObject().has("deleted")) {
                types.addProperty(row.getAsJsonObject().get("type").getAsString(), 1);
            }
        }
        JsonArray statuses = new JsonArray();
        for (String type : types.keySet()) {
            JsonObject status = new JsonObject();
            status.addProperty(type, 1);
            statuses.add(status);
        }
        return statuses;
    }

    /** The shop's waiting messages of a type, as [{"msg_id", "msg"}]. */
    private static JsonArray messages(Store store, long shopId, String type) {
        JsonArray result = new JsonArray();
        for (JsonElement row : store.rows(MESSAGES, shopId, Long.MIN_VALUE, Long.MAX_VALUE)) {
            JsonObject message = row.getAsJsonObject();
            if (type.equals(message.get("type").getAsString()) && !message.has("deleted")) {
                JsonObject item = new JsonObject();
                item.addProperty("msg_id", message.get("_id").getAsString());
                item.addProperty("msg", message.get("msg").getAsString());
                result.add(item);
            }
        }
        return result;
    }

    private static int deleteMessages(Store store, long shopId, String ids) {
        List<String> wanted = Arrays.asList(ids.split(","));
        int count = 0;
        for (JsonElement row : store.rows(MESSAGES, shopId, Long.MIN_VALUE, Long.MAX_VALUE)) {
            JsonObject message = row.getAsJsonObject();
            if (wanted.contains(message.get("_id").getAsString())) {
                message.addProperty("deleted", true);
                store.putRow(MESSAGES, message);
                count++;
            }
        }
        return count;
    }

    /** Every order's id by platform and status: {"orders": {type: {status: [ids]}}}; "refunding" lists as "refund". */
    private static JsonObject allIds(Store store, long shopId) {
        JsonObject byType = new JsonObject();
        for (JsonElement row : store.rows(ORDERS, shopId, Long.MIN_VALUE, Long.MAX_VALUE)) {
            JsonObject order = row.getAsJsonObject();
            String type = order.get("type").getAsString();
            String status = order.get("status").getAsString();
            status = "refunding".equals(status) ? "refund" : status;
            if (!byType.has(type)) {
                byType.add(type, new JsonObject());
            }
            JsonObject statuses = byType.getAsJsonObject(type);
            if (!statuses.has(status)) {
                statuses.add(status, new JsonArray());
            }
            statuses.getAsJsonArray(status).add(order.get("_id").getAsString());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("orders", byType);
        return reply;
    }

    /**
     * The asked orders ("order_ids": {type: [id or {"order_id": id}]}) as {"orders": {type: [order]}};
     * with newStatus, the pending ones among them move to it first.
     */
    private static JsonObject orders(Store store, long shopId, String orderIds, String newStatus) {
        JsonObject asked = orderIds.isEmpty() ? new JsonObject() : JsonParser.parseString(orderIds).getAsJsonObject();
        JsonObject found = new JsonObject();
        for (String type : asked.keySet()) {
            JsonArray list = new JsonArray();
            for (JsonElement id : asked.getAsJsonArray(type)) {
                String orderId = id.isJsonObject() ? id.getAsJsonObject().get("order_id").getAsString() : id.getAsString();
                JsonObject order = order(store, shopId, orderId);
                if (order == null) {
                    continue;
                }
                if (newStatus != null && "pending".equals(order.get("status").getAsString())) {
                    order.addProperty("status", newStatus);
                    store.putRow(ORDERS, order);
                }
                list.add(order);
            }
            found.add(type, list);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("orders", found);
        return reply;
    }

    /**
     * The till accepts ("status" 1) or refuses (0, "reason") a pending order; for an order whose
     * customer asked for a refund, 1 agrees the refund (the order is cancelled) and 0 keeps it
     * confirmed.
     */
    private static JsonObject confirm(Store store, long shopId, BackendServer.Request request) {
        JsonObject order = order(store, shopId, request.text("order_id"));
        JsonObject reply = new JsonObject();
        String status = order == null ? "" : order.get("status").getAsString();
        boolean refund = "refunding".equals(status);
        if (order == null || !"pending".equals(status) && !refund) {
            reply.addProperty("status", false);
            reply.addProperty("code", order == null ? 404 : 409);
            return reply;
        }
        boolean accept = "1".equals(request.text("status"));
        order.addProperty("status", accept != refund ? "confirmed_new" : "cancel");
        if (!accept) {
            order.addProperty("refuseReason", request.text("return_message", "reason"));
        }
        // An agreed refund, or a refused order that the customer paid online, pays the money back.
        if (refund ? accept : !accept && "ONLINE".equals(Store.text(order, "payType", ""))) {
            order.addProperty("refunded", order.get("amount").getAsDouble());
        }
        store.putRow(ORDERS, order);
        reply.addProperty("status", true);
        return reply;
    }
    /**
     * A test's own call: a customer buys the shop's coupon on Douyin (price in cents), good for one
     * of the shop's goods; the code the customer shows at the till is returned.
     */
    public static String sellCoupon(Store store, long shopId, String code, String title, int cents, long goodsId) {
        JsonObject coupon = new JsonObject();
        String certificate = "cert-" + System.nanoTime();
        coupon.addProperty("_id", certificate);
        coupon.addProperty("nShopID", shopId);
        coupon.addProperty("code", code);
        coupon.addProperty("title", title);
        coupon.addProperty("cents", cents);
        coupon.addProperty("goodsId", goodsId);
        coupon.addProperty("status", "unused");
        coupon.addProperty("soldAt", System.currentTimeMillis());
        store.putRow(DY_COUPONS, coupon);
        return code;
    }

    static final String DY_COUPONS = "dy_coupons";

    /**
     * The Douyin coupon service: prepareCheck finds the unused coupons of a code (with a verify
     * token and the goods they are good for), couponVerify uses those the token and ids name for an
     * order, couponList lists the used ones, couponReverse makes a used one unused again.
     */
    private static JsonObject douyinCoupons(Store store, long shopId, BackendServer.Request request) {
        String path = request.path;
        List<JsonObject> coupons = new java.util.ArrayList<>();
        for (JsonElement row : store.rows(DY_COUPONS, shopId, Long.MIN_VALUE, Long.MAX_VALUE)) {
            coupons.add(row.getAsJsonObject());
        }
        long now = System.currentTimeMillis();
        JsonArray data = new JsonArray();
        if (path.endsWith("/prepareCheck")) {
            String token = "token-" + System.nanoTime();
            JsonArray products = new JsonArray();
            for (JsonObject coupon : coupons) {
                if (!coupon.get("code").getAsString().equals(request.text("code")) || !"unused".equals(coupon.get("status").getAsString())) {
                    continue;
                }
                coupon.addProperty("verifyToken", token);
                store.putRow(DY_COUPONS, coupon);
                JsonObject amount = new JsonObject();
                amount.addProperty("coupon_pay_amount", coupon.get("cents").getAsInt());
                amount.addProperty("list_market_amount", coupon.get("cents").getAsInt());
                JsonObject sku = new JsonObject();
                sku.addProperty("account_id", String.valueOf(shopId));
                sku.addProperty("groupon_type", 1);
                sku.addProperty("market_price", coupon.get("cents").getAsInt());
                sku.addProperty("sku_id", "sku-" + coupon.get("goodsId").getAsString());
                sku.addProperty("sold_start_time", coupon.get("soldAt").getAsLong());
                sku.addProperty("third_sku_id", coupon.get("goodsId").getAsString());
                sku.addProperty("title", coupon.get("title").getAsString());
                JsonObject certificate = new JsonObject();
                certificate.add("amount", amount);
                certificate.addProperty("certificate_id", coupon.get("_id").getAsString());
                certificate.addProperty("encrypted_code", "enc-" + coupon.get("_id").getAsString());
                certificate.addProperty("expire_time", now + 30L * 24 * 3600 * 1000);
                certificate.add("sku", sku);
                certificate.addProperty("start_time", coupon.get("soldAt").getAsLong());
                data.add(certificate);
                JsonObject product = new JsonObject();
                product.addProperty("recordId", products.size() + 1);
                product.addProperty("productId", coupon.get("goodsId").getAsLong());
                product.addProperty("dyProductId", coupon.get("goodsId").getAsLong());
                JsonObject goods = store.goods(coupon.get("goodsId").getAsLong());
                product.addProperty("productName", goods == null ? "" : Store.text(goods, "name", ""));
                if (!products.contains(product)) {
                    products.add(product);
                }
            }
            if (data.size() == 0) {
                return BackendServer.refused(new BackendServer.Refusal("-1", "No unused coupon has this code"));
            }
            JsonObject check = new JsonObject();
            check.add("certificates", new JsonArray());
            check.add("certificates_v2", data);
            check.addProperty("description", "");
            check.addProperty("error_code", 0);
            check.addProperty("order_id", request.text("code"));
            check.addProperty("verify_token", token);
            check.add("bindProducts", products);
            JsonObject reply = BackendServer.success("");
            reply.addProperty("data", check.toString());
            return reply;
        }
        JsonArray asked = path.endsWith("/couponVerify") ? request.json.getAsJsonArray("encryptedCodes") : new JsonArray();
        int changed = 0;
        for (JsonObject coupon : coupons) {
            String id = coupon.get("_id").getAsString();
            String status = coupon.get("status").getAsString();
            if (path.endsWith("/couponList") && "used".equals(status)) {
                JsonObject used = new JsonObject();
                used.addProperty("certificateId", id);
                used.addProperty("dateTime", coupon.get("soldAt").getAsLong());
                used.addProperty("expireTime", coupon.get("soldAt").getAsLong() + 30L * 24 * 3600 * 1000);
                used.addProperty("id", data.size() + 1);
                used.addProperty("marketPrice", String.format(java.util.Locale.ROOT, "%.2f", coupon.get("cents").getAsInt() / 100d));
                used.addProperty("name", coupon.get("title").getAsString());
                used.addProperty("orderId", coupon.get("orderNo").getAsString());
                used.addProperty("originalAmount", String.format(java.util.Locale.ROOT, "%.2f", coupon.get("cents").getAsInt() / 100d));
                used.addProperty("productRaw", coupon.get("title").getAsString());
                used.addProperty("status", 1);
                used.addProperty("updateTime", coupon.get("usedAt").getAsLong());
                data.add(used);
            } else if (path.endsWith("/couponReverse") && "used".equals(status) && id.equals(request.text("certificateId"))) {
                coupon.addProperty("status", "unused");
                store.putRow(DY_COUPONS, coupon);
                changed++;
            } else if ("unused".equals(status) && request.text("verifyToken").equals(Store.text(coupon, "verifyToken", ""))) {
                for (JsonElement code : asked) {
                    if (id.equals(code.getAsJsonObject().get("certificate_id").getAsString())) {
                        coupon.addProperty("status", "used");
                        coupon.addProperty("orderNo", request.text("orderNo"));
                        coupon.addProperty("usedAt", now);
                        store.putRow(DY_COUPONS, coupon);
                        changed++;
                    }
                }
            }
        }
        if (!path.endsWith("/couponList") && (changed == 0 || changed < asked.size())) {
            return BackendServer.refused(new BackendServer.Refusal("-1", path.endsWith("/couponReverse")
                    ? "The coupon is not used" : "The coupons are not those checked, or already used"));
        }
        JsonObject reply = BackendServer.success("");
        reply.addProperty("data", data.toString());
        return reply;
    }

    /**
     * Meituan's customer phone numbers: the pull lists the shop's Meituan orders whose numbers are
     * not yet reported printed, each as "order id/last four digits" (msg_no 10000); the callback
     * after printing ("orders", that list) marks them printed.
     */
    private static JsonObject phoneNumbers(Store store, long shopId, BackendServer.Request request) {
        JsonArray printed = request.path.endsWith("callback") ? JsonParser.parseString(request.text("orders")).getAsJsonArray() : null;
        JsonArray numbers = new JsonArray();
        for (JsonElement row : store.rows(ORDERS, shopId, Long.MIN_VALUE, Long.MAX_VALUE)) {
            JsonObject order = row.getAsJsonObject();
            String mobile = Store.text(order, "mobile", "");
            String line = order.get("_id").getAsString() + "/" + mobile.substring(Math.max(0, mobile.length() - 4));
            if (!"meituan".equals(order.get("type").getAsString()) || order.has("phonePrinted")) {
                continue;
            }
            if (printed != null && printed.contains(new com.google.gson.JsonPrimitive(line))) {
                order.addProperty("phonePrinted", true);
                store.putRow(ORDERS, order);
            }
            numbers.add(line);
        }
        JsonObject message = new JsonObject();
        message.add("phoneNumber", numbers);
        JsonObject reply = new JsonObject();
        reply.addProperty("msg_no", 10000);
        reply.addProperty("message", message.toString());
        return reply;
    }
}
