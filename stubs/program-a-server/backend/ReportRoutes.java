/*
 * Stand-in routes of program A's report server: the order detail's fetch of one order
 * (new/client/transaction/getRelateRecords) and the cash summary's reconciliation
 * (new/client/report/reconciliation), computed from the sale rows the till uploaded
 * (t_accountdoc, t_productdoc, t_productdoc_header, kept by SaleRoutes) and the members' top-ups
 * (t_bpartner_chargedoc, kept by MemberRoutes) for the asking shop, the time range, the cashier
 * when given and the cashier type ("type": 0 all, 1 sales, 2 top-ups).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixsalia.util.network.util.ResponseCodec;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class ReportRoutes {
    /** The member card's pay type. */
    private static final long MEMBER_PAY = 10006L;
    /** A returned goods line. */
    private static final long RETURN_LINE = 100015L;
    /** The goods lines of sales (the till's reports count these, less the returned ones; stock lines are not sales). */
    private static final Set<Long> SALE_LINES = new HashSet<>(java.util.Arrays.asList(100001L, 100047L));
    /** A member's top-up. */
    private static final long TOP_UP = 370004L;

    private final BackendServer server;

    ReportRoutes(BackendServer server) {
        this.server = server;
    }

    /** The reply text for the report paths, or null for another path. */
    String route(BackendServer.Request request) throws Exception {
        if ("/new/client/transaction/getRelateRecords".equals(request.path)) {
            return ResponseCodec.INSTANCE.encrypt(relatedRecords(request).toString(), request.flag);
        }
        if (!"/new/client/report/reconciliation".equals(request.path)) {
            return null;
        }
        JsonObject reply = new JsonObject();
        try {
            reply.addProperty("info", reconciliation(request).toString());
            reply.addProperty("result", true);
            reply.addProperty("code", 0);
        } catch (BackendServer.Refusal refusal) {
            reply.addProperty("info", refusal.getMessage());
            reply.addProperty("result", false);
            reply.addProperty("code", Integer.parseInt(refusal.code));
        }
        return ResponseCodec.INSTANCE.encrypt(reply.toString(), request.flag);
    }

    /**
     * The order detail's fetch of one order: {"table": [rows]} for each asked table, the rows of
     * the order (by its number in sOrderNo or sText) and, with isQueryReturn, those of its returns
     * (sRefNo).
     */
    private JsonObject relatedRecords(BackendServer.Request request) {
        JsonObject reply = new JsonObject();
        long shopId;
        try {
            shopId = Store.number(server.shopOf(request), "id");
        } catch (BackendServer.Refusal refusal) {
            reply.addProperty("result", false);
            reply.addProperty("msg_no", refusal.code);
            reply.addProperty("message", refusal.getMessage());
            return reply;
        }
        String orderNo = request.text("orderNo");
        boolean returns = "true".equals(request.text("isQueryReturn"));
        JsonObject tables = new JsonObject();
        for (String table : request.text("tables").split(",")) {
            JsonArray rows = new JsonArray();
            for (JsonElement element : server.store().rows(table.trim(), shopId, Long.MIN_VALUE, Long.MAX_VALUE)) {
                JsonObject row = element.getAsJsonObject();
                if (orderNo.equals(Store.text(row, "sOrderNo", null)) || orderNo.equals(Store.text(row, "sText", null))
                        || returns && orderNo.equals(Store.text(row, "sRefNo", null))) {
                    rows.add(row);
                }
            }
            tables.add(table.trim(), rows);
        }
        reply.addProperty("result", true);
        reply.addProperty("msg_no", "0");
        reply.addProperty("message", tables.toString());
        return reply;
    }

    private JsonObject reconciliation(BackendServer.Request request) throws BackendServer.Refusal {
        long shopId = Store.number(server.shopOf(request), "id");
        long from = request.number("from_time", Long.MIN_VALUE);
        long to = request.number("to_time", Long.MAX_VALUE);
        long userId = request.number("user_id", 0);
        long type = request.number("type", 0);
        Store store = server.store();

        // Pay lines per pay type: sales ("out") and refunds ("in"), and the orders they belong to.
        Map<Long, JsonObject> payTypes = new LinkedHashMap<>();
        Map<Long, Set<String>> payOrders = new LinkedHashMap<>();
        Set<String> saleOrders = new HashSet<>();
        BigDecimal income = BigDecimal.ZERO;
        BigDecimal memberConsume = BigDecimal.ZERO;
        for (JsonObject row : type == 2 ? new java.util.ArrayList<JsonObject>() : rows(store, "t_accountdoc", shopId, from, to, userId)) {
            long accountId = Store.number(row, "nAccountID");
            BigDecimal amount = amount(row, "fAccountAmount");
            boolean refund = Store.number(row, "nMoneyDirection") < 0 || amount.signum() < 0;
            amount = amount.abs();
            JsonObject payType = payType(payTypes, accountId, Store.text(row, "sAccountName", ""));
            String side = refund ? "in" : "out";
            payType.addProperty(side, new BigDecimal(payType.get(side).getAsString()).add(amount).toPlainString());
            payOrders.computeIfAbsent(accountId, id -> new HashSet<>()).add(Store.text(row, "sText", ""));
            BigDecimal signed = refund ? amount.negate() : amount;
            income = income.add(signed);
            if (accountId == MEMBER_PAY) {
                memberConsume = memberConsume.add(signed);
            }
            if (!refund) {
                saleOrders.add(Store.text(row, "sText", ""));
            }
        }
        // The top-ups, under the pay type that took them.
        BigDecimal charged = BigDecimal.ZERO;
        for (JsonObject row : type == 1 ? new java.util.ArrayList<JsonObject>() : rows(store, "t_bpartner_chargedoc", shopId, from, to, userId)) {
            if (Store.number(row, "nChargeType") != TOP_UP) {
                continue;
            }
            long accountId = Store.number(row, "nSpareField2");
            BigDecimal amount = amount(row, "fReceived");
            JsonObject payType = payType(payTypes, accountId, "");
            payType.addProperty("charge", new BigDecimal(payType.get("charge").getAsString()).add(amount).toPlainString());
            payOrders.computeIfAbsent(accountId, id -> new HashSet<>()).add(Store.text(row, "sText", ""));
            charged = charged.add(amount);
        }
        JsonArray payTypeRank = new JsonArray();
        for (Map.Entry<Long, JsonObject> entry : payTypes.entrySet()) {
            JsonObject payType = entry.getValue();
            BigDecimal out = new BigDecimal(payType.remove("out").getAsString());
            BigDecimal in = new BigDecimal(payType.remove("in").getAsString());
            BigDecimal charge = new BigDecimal(payType.remove("charge").getAsString());
            payType.addProperty("amt", text(out.subtract(in).add(charge)));
            payType.addProperty("orderCount", String.valueOf(payOrders.get(entry.getKey()).size()));
            JsonObject orderType = new JsonObject();
            // Sales at the till are order type 0.
            orderType.addProperty("orderType", "0");
            orderType.addProperty("payTypeName", payType.get("accountName").getAsString());
            orderType.addProperty("out", text(out));
            orderType.addProperty("in", text(in));
            JsonArray orderTypeRank = new JsonArray();
            orderTypeRank.add(orderType);
            JsonObject detail = new JsonObject();
            detail.add("orderTypeRank", orderTypeRank);
            detail.add("vipCharge", inOut("in", text(charge), "out", "0"));
            detail.add("vipReturn", inOut("in", "0", "out", "0"));
            detail.add("paySale", inOut("mark", "0", "online", text(out.subtract(in))));
            detail.add("payVip", inOut("mark", "0", "online", text(charge)));
            payType.addProperty("detail", detail.toString());
            payTypeRank.add(payType);
        }

        BigDecimal qty = BigDecimal.ZERO;
        for (JsonObject line : type == 2 ? new java.util.ArrayList<JsonObject>() : rows(store, "t_productdoc", shopId, from, to, userId)) {
            BigDecimal lineQty = amount(line, "nProductQty");
            long lineType = Store.number(line, "nProductTransacType");
            if (lineType == RETURN_LINE) {
                qty = qty.subtract(lineQty);
            } else if (SALE_LINES.contains(lineType)) {
                qty = qty.add(lineQty);
            }
        }
        BigDecimal discount = BigDecimal.ZERO;
        for (JsonObject header : type == 2 ? new java.util.ArrayList<JsonObject>() : rows(store, "t_productdoc_header", shopId, from, to, userId)) {
            discount = discount.add(amount(header, "fTotalAmount").subtract(amount(header, "fAmount")).max(BigDecimal.ZERO));
        }

        JsonObject saleOverview = new JsonObject();
        saleOverview.addProperty("discountAmt", text(discount));
        saleOverview.addProperty("totalOrders", String.valueOf(saleOrders.size()));
        saleOverview.addProperty("productQty", text(qty));
        saleOverview.addProperty("incomeAmt", text(income));
        JsonObject memberOverview = new JsonObject();
        memberOverview.addProperty("consumeAmount", text(memberConsume));
        memberOverview.addProperty("chargeAmount", text(charged));
        memberOverview.addProperty("giftAmount", "0");
        memberOverview.addProperty("cardConsumeAmt", text(memberConsume));
        memberOverview.addProperty("returnAmount", "0");
        JsonObject info = new JsonObject();
        info.add("payTypeRank", payTypeRank);
        info.add("saleOverview", saleOverview);
        info.add("memberOverview", memberOverview);
        // Sales income without the member card (paid from balances the top-ups already brought in) plus the top-ups.
        info.addProperty("turnover", text(income.subtract(memberConsume).add(charged)));
        return info;
    }

    /** The pay type's row of the reply, made on its first line with nothing booked. */
    private static JsonObject payType(Map<Long, JsonObject> payTypes, long accountId, String name) {
        return payTypes.computeIfAbsent(accountId, id -> {
            JsonObject created = new JsonObject();
            created.addProperty("accountId", String.valueOf(id));
            created.addProperty("accountName", name);
            created.addProperty("out", "0");
            created.addProperty("in", "0");
            created.addProperty("charge", "0");
            return created;
        });
    }

    /** The shop's rows of a table made in [from, to], by the cashier when one is given, not deleted. */
    private static Iterable<JsonObject> rows(Store store, String table, long shopId, long from, long to, long userId) {
        java.util.List<JsonObject> result = new java.util.ArrayList<>();
        for (JsonElement element : store.rows(table, shopId, Long.MIN_VALUE, Long.MAX_VALUE)) {
            JsonObject row = element.getAsJsonObject();
            long time = Store.number(row, "nDateTime");
            if (time < from || time > to || Store.number(row, "nDeletionFlag") == 1
                    || userId > 0 && Store.number(row, "nUserID") != userId) {
                continue;
            }
            result.add(row);
        }
        return result;
    }

    private static BigDecimal amount(JsonObject row, String name) {
        String value = Store.text(row, name, "0");
        return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static String text(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonObject inOut(String first, String firstValue, String second, String secondValue) {
        JsonObject object = new JsonObject();
        object.addProperty(first, firstValue);
        object.addProperty(second, secondValue);
        return object;
    }
}
