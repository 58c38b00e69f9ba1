/*
 * Stand-in for program A's billing service: the cloud-service fee, the VIP service (the
 * acceleration package), cloud storage with the daily order quota, the SMS purchase and the
 * wallet. A billing service is not rebuilt: this one answers every shop unpaid or lapsed. Its fee
 * lists come from store.json ("tables": "billing_fees"); a pay request opens a trade that stays
 * unpaid, and only a test's own call (pay) settles a trade, which extends its service (an SMS
 * package adds its messages to the shop's SMS left).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** The billing paths of BackendServer's back end; state is kept per server in memory. */
public final class BillingRoutes {
    public static final String CLOUD_SERVICE = "cloudService";
    public static final String VIP = "cloudServiceVip";
    public static final String STORAGE = "cloudServiceStorage";
    public static final String SMS = "smsPurchase";

    private final BackendServer server;
    /** Shop id and service to the end (seconds) that a settled trade paid for. */
    private final Map<String, Long> paidUntil = new LinkedHashMap<>();
    /** Trade number to the trade: shop, service, fee and whether a test's call settled it. */
    private final Map<String, JsonObject> trades = new LinkedHashMap<>();

    BillingRoutes(BackendServer server) {
        this.server = server;
    }

    /**
     * A test's own call: settles the trade (as the payer's app would), which extends its service
     * by the fee's period from its end or from now, whichever is later. False for no such trade.
     */
    public synchronized boolean pay(String tradeNo) {
        JsonObject trade = trades.get(tradeNo);
        if (trade == null || trade.get("paid").getAsBoolean()) {
            return false;
        }
        trade.addProperty("paid", true);
        if (SMS.equals(trade.get("service").getAsString())) {
            // an SMS package adds its messages to what the shop has left
            new MemberRoutes(server.store()).addSmsLeft(trade.get("shopId").getAsLong(),
                    Store.number(trade.getAsJsonObject("fee"), "quantity"));
            return true;
        }
        String key = trade.get("shopId").getAsLong() + "/" + trade.get("service").getAsString();
        long from = Math.max(BackendServer.nowSeconds(), paidUntil.getOrDefault(key, 0L));
        paidUntil.put(key, from + days(trade.getAsJsonObject("fee")) * 86400L);
        return true;
    }

    /** Serves /pay/{tradeNo}, the link a pay request names: the QR code of that link while the trade exists. */
    void registerPayPicture(com.sun.net.httpserver.HttpServer http) {
        http.createContext("/pay/", exchange -> {
            String tradeNo = exchange.getRequestURI().getPath().substring("/pay/".length());
            boolean known;
            synchronized (this) {
                known = trades.containsKey(tradeNo);
            }
            MemberRoutes.sendQrPicture(exchange, known ? server.baseUrl() + "/pay/" + tradeNo : null);
        });
    }

    /** The trade numbers asked for so far, in order. */
    public synchronized java.util.List<String> tradeNumbers() {
        return new java.util.ArrayList<>(trades.keySet());
    }

    /**
     * End of a shop's service in seconds: what a settled trade paid for, else the lapsed end the
     * store names, else 0 (the program's "free service has expired"). A stored end that has not
     * passed, or none (-1, the program's "free to use"), pays for nothing here.
     */
    synchronized long serviceEnd(JsonObject shop, String service, String storedKey) {
        long now = BackendServer.nowSeconds();
        Long paid = paidUntil.get(Store.number(shop, "id") + "/" + service);
        if (paid != null && paid > now) {
            return paid;
        }
        long stored = shop.has(storedKey) ? shop.get(storedKey).getAsLong() : 0L;
        return stored > 0 && stored < now ? stored : 0L;
    }

    private boolean paid(JsonObject shop, String service, String storedKey) {
        return serviceEnd(shop, service, storedKey) > BackendServer.nowSeconds();
    }

    /** The reply for a billing path, or null for another path. */
    String route(BackendServer.Request request) throws Exception {
        String path = request.path;
        if (path.equals("/wallet/status") || path.startsWith("/api/ms-bank-wallet/")) {
            return BackendServer.encode(request, wallet(request));
        }
        if (path.startsWith("/new/client/platformFee/")) {
            return BackendServer.encode(request, platformFee(request, path.substring("/new/client/platformFee/".length())));
        }
        if (!path.startsWith("/new/")) {
            return null;
        }
        String[] parts = path.substring("/new/".length()).split("/");
        if (parts.length != 2) {
            return null;
        }
        String service = parts[0];
        if (!service.equals(CLOUD_SERVICE) && !service.equals(VIP) && !service.equals(STORAGE) && !service.equals(SMS)) {
            return null;
        }
        JsonObject shop;
        try {
            shop = server.shopOf(request);
        } catch (BackendServer.Refusal refusal) {
            return BackendServer.encode(request, BackendServer.refused(refusal));
        }
        JsonObject reply;
        switch (parts[1]) {
            case "check":
                reply = cloudServiceCheck(shop);
                break;
            case "fee":
            case "meals":
                reply = BackendServer.success(fees(shop, service).toString());
                break;
            case "qrcode":
                reply = openTrade(request, shop, service);
                break;
            case "query":
                reply = query(request, shop, service);
                break;
            case "orderQuantityLimit":
                reply = orderQuantityLimit(shop);
                break;
            case "refreshOrderLimit":
                reply = paid(shop, STORAGE, "storageExpiresAt") ? BackendServer.success("")
                        : BackendServer.refused(new BackendServer.Refusal("-1", "the cloud storage service is not paid"));
                break;
            default:
                return null;
        }
        return BackendServer.encode(request, reply);
    }

    /**
     * The cloud service as the login's fee check reads it (times in milliseconds): 2 (in service)
     * while a settled trade's period runs, else 1 (fee due); the phone is the shop's.
     */
    private JsonObject cloudServiceCheck(JsonObject shop) {
        long end = serviceEnd(shop, CLOUD_SERVICE, "cloudServiceExpiresAt");
        long now = BackendServer.nowSeconds();
        JsonObject check = new JsonObject();
        check.addProperty("account", Store.text(shop, "phone", ""));
        check.addProperty("phone", Store.text(shop, "phone", ""));
        check.addProperty("status", end > now ? 2 : 1);
        check.addProperty("checkTime", end * 1000L);
        check.addProperty("currentTime", now * 1000L);
        check.addProperty("expireTime", end * 1000L);
        return BackendServer.success(check.toString());
    }

    /** The service's fees for the shop, in the store's order, without the store's own keys. */
    private JsonArray fees(JsonObject shop, String service) {
        JsonArray list = new JsonArray();
        for (JsonElement row : server.store().rows("billing_fees", Store.number(shop, "id"), Long.MIN_VALUE, Long.MAX_VALUE)) {
            JsonObject fee = row.getAsJsonObject();
            if (service.equals(Store.text(fee, "service", ""))) {
                JsonObject item = fee.deepCopy();
                item.remove("_id");
                item.remove("service");
                item.remove("nShopID");
                item.remove("days");
                list.add(item);
            }
        }
        return list;
    }

    private JsonObject fee(JsonObject shop, String service, long id) {
        for (JsonElement row : server.store().rows("billing_fees", Store.number(shop, "id"), Long.MIN_VALUE, Long.MAX_VALUE)) {
            JsonObject fee = row.getAsJsonObject();
            if (service.equals(Store.text(fee, "service", "")) && Store.number(fee, "id") == id) {
                return fee;
            }
        }
        return null;
    }

    /** Days a fee pays for: the store's "days", else its quantity of years, months or days. */
    private static long days(JsonObject fee) {
        if (fee.has("days")) {
            return fee.get("days").getAsLong();
        }
        long quantity = Math.max(1L, Store.number(fee, "quantity"));
        String unit = Store.text(fee, "unit", "3");
        switch (unit) {
            case "1":
            case "year":
                return quantity * 365L;
            case "2":
            case "month":
                return quantity * 30L;
            default:
                return quantity;
        }
    }

    /**
     * A pay request: a new unpaid trade for one of the service's fees (under the caller's trade
     * number, else one given here), and the address to pay it at.
     */
    private synchronized JsonObject openTrade(BackendServer.Request request, JsonObject shop, String service) {
        String tradeNo = request.text("trade_no");
        if (tradeNo.isEmpty()) {
            tradeNo = service + "-" + (trades.size() + 1);
        }
        JsonObject fee = fee(shop, service, request.number("fee_id", -1L));
        if (fee == null) {
            return BackendServer.refused(new BackendServer.Refusal("-1", "no such fee"));
        }
        if (trades.containsKey(tradeNo)) {
            return BackendServer.refused(new BackendServer.Refusal("-1", "trade " + tradeNo + " exists"));
        }
        keepTrade(tradeNo, shop, service, fee);
        JsonObject message = new JsonObject();
        message.addProperty("pay_url", server.baseUrl() + "/pay/" + tradeNo);
        message.addProperty("trade_no", tradeNo);
        return BackendServer.success(message.toString());
    }

    /** Keeps an unpaid trade of the shop for a fee of the service. */
    private void keepTrade(String tradeNo, JsonObject shop, String service, JsonObject fee) {
        JsonObject trade = new JsonObject();
        trade.addProperty("shopId", Store.number(shop, "id"));
        trade.addProperty("service", service);
        trade.add("fee", fee);
        trade.addProperty("paid", false);
        trades.put(tradeNo, trade);
    }

    /**
     * A takeaway platform's service fee ("type": meituan, eleme, jd): "list" answers the store's
     * plans for it (billing_fees rows of service "platformFee" and that platform), "create" opens
     * an unpaid trade for the plan of the given fee type and years, with the link to pay it at.
     */
    private synchronized JsonObject platformFee(BackendServer.Request request, String action) {
        JsonObject shop;
        try {
            shop = server.shopOf(request);
        } catch (BackendServer.Refusal refusal) {
            return BackendServer.refused(refusal);
        }
        String service = "platformFee/" + request.text("type");
        JsonArray plans = new JsonArray();
        for (JsonElement row : server.store().rows("billing_fees", Store.number(shop, "id"), Long.MIN_VALUE, Long.MAX_VALUE)) {
            JsonObject fee = row.getAsJsonObject();
            if (("platformFee/" + Store.text(fee, "platform", "")).equals(service)) {
                plans.add(fee);
            }
        }
        if (action.equals("list")) {
            JsonArray list = new JsonArray();
            for (JsonElement plan : plans) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"title", "year", "feeType", "amount"}) {
                    item.add(key, plan.getAsJsonObject().get(key));
                }
                // Paid today, the service would run until this day.
                item.addProperty("validDate", java.time.LocalDate.now().plusDays(days(plan.getAsJsonObject())).toString());
                list.add(item);
            }
            JsonObject reply = BackendServer.success("");
            reply.addProperty("data", list.toString());
            return reply;
        }
        for (JsonElement plan : plans) {
            JsonObject fee = plan.getAsJsonObject();
            if (action.equals("create") && Store.number(fee, "feeType") == request.number("feeType", -1)
                    && Store.number(fee, "year") == request.number("year", -1)) {
                String tradeNo = "platformFee-" + (trades.size() + 1);
                keepTrade(tradeNo, shop, service, fee);
                JsonObject data = new JsonObject();
                data.addProperty("order_no", tradeNo);
                data.addProperty("link", server.baseUrl() + "/pay/" + tradeNo);
                JsonObject reply = BackendServer.success("");
                reply.add("data", data);
                return reply;
            }
        }
        return BackendServer.refused(new BackendServer.Refusal("-1", "no such plan"));
    }

    /** A trade's state: 1 once settled, else 0 (awaiting payment). SMS purchases get it as an object. */
    private synchronized JsonObject query(BackendServer.Request request, JsonObject shop, String service) {
        JsonObject trade = trades.get(request.text("trade_no"));
        if (trade == null || trade.get("shopId").getAsLong() != Store.number(shop, "id")
                || !service.equals(trade.get("service").getAsString())) {
            return BackendServer.refused(new BackendServer.Refusal("-1", "no such trade"));
        }
        JsonObject status = new JsonObject();
        status.addProperty("trade_status", trade.get("paid").getAsBoolean() ? 1 : 0);
        JsonObject reply = BackendServer.success(status.toString());
        if (service.equals(SMS)) {
            reply.addProperty("result", "TRUE");
            reply.add("message", status);
        }
        return reply;
    }

    /** The shop's daily order quota: the store's free quota, unless cloud storage is paid. */
    private JsonObject orderQuantityLimit(JsonObject shop) {
        JsonObject message = new JsonObject();
        long free = shop.has("freeOrderQuantity") ? shop.get("freeOrderQuantity").getAsLong() : 0L;
        message.addProperty("order_quantity_limit", paid(shop, STORAGE, "storageExpiresAt") ? -1L : free);
        return BackendServer.success(message.toString());
    }

    /**
     * The shop's wallet account, its balance, token and withdrawals: this stand-in opens no
     * wallet, so each is refused as not opened.
     */
    private static JsonObject wallet(BackendServer.Request request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("msg", "the shop's wallet is not opened");
        return reply;
    }
}
