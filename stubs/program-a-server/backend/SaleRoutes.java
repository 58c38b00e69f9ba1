/*
 * Stand-in routes of program A's till: the upload of a settled sale's rows (the online server's
 * transaction address, which the program's sync queue posts to) and the wallet server's barcode and
 * QR-code payment, its pay-state query and its reverse. A payment stands in the Store's "payments"
 * table under its order number and is unpaid until a test's own call marks it paid ({@link #pay});
 * no money is ever taken. A paid payment's refunds (new/pay/refund, refundQuery) are kept on it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsalia.util.network.util.ResponseCodec;

final class SaleRoutes {
    static final String PAYMENTS = "payments";

    private SaleRoutes() {
    }

    /** The reply text for the till's paths, or null for a path that is not the till's. */
    static String route(Store store, BackendServer.Request request) throws Exception {
        switch (request.path) {
            case "/new/transaction/index":
                // the real-time upload of member rows ("tables") is the member part's
                return request.json.has("sync_key") ? reply(request, upload(store, request)) : null;
            case "/wxservice/barcodepay":
            case "/wxservice/query":
            case "/new/pay/query":
                return reply(request, payState(store, request, true));
            case "/wxservice/precreate":
                return reply(request, payState(store, request, false));
            case "/wxservice/reverse":
                return reply(request, reverse(store, request));
            case "/new/pay/refund":
                return reply(request, refund(store, request));
            case "/new/pay/refundQuery":
                // a refund the payment doesn't hold answers 404, on which the till asks the refund itself
                JsonObject refund = payment(store, request.text("out_trade_no")).getAsJsonObject("refunds");
                return refund == null || !refund.has(request.text("out_refund_no")) ? null : reply(request, answer(true, "refunded", "1"));
            default:
                return null;
        }
    }

    /** A test's own call: the customer paid the order. */
    public static void pay(Store store, String orderNo) {
        JsonObject payment = payment(store, orderNo);
        payment.addProperty("paid", true);
        store.putRow(PAYMENTS, payment);
    }

    /** The payment of an order as stored, or a new unpaid one. */
    static JsonObject payment(Store store, String orderNo) {
        for (JsonElement row : store.rows(PAYMENTS, 0, Long.MIN_VALUE, Long.MAX_VALUE)) {
            if (orderNo.equals(row.getAsJsonObject().get("_id").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("_id", orderNo);
        payment.addProperty("paid", false);
        return payment;
    }

    /** Plain JSON for a plain form, else in the request's own encoding. */
    private static String reply(BackendServer.Request request, JsonObject reply) throws Exception {
        return request.encrypted ? ResponseCodec.INSTANCE.encrypt(reply.toString(), request.flag) : reply.toString();
    }

    private static JsonObject answer(boolean result, String message, String data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.addProperty("msg_no", result ? "0" : "-1");
        reply.addProperty("message", message);
        if (data != null) {
            reply.addProperty("data", data);
        }
        return reply;
    }

    /**
     * The sync queue's upload: "sync_key" holds {"shop_id", "data": [{"table", "operate_type",
     * "record"}]}; inserted and changed rows are kept in their table, deleted ones are kept marked
     * deleted. The online sync client's rows ("tables") are kept in their tables as sent.
     */
    private static JsonObject upload(Store store, BackendServer.Request request) {
        int count = 0;
        if (request.json.has("tables")) {
            // The online sync client's form (a change of payment): {"tables": {table: [{"type", "values"}]}}.
            for (java.util.Map.Entry<String, JsonElement> table : request.json.getAsJsonObject("tables").entrySet()) {
                JsonArray rows = new JsonArray();
                for (JsonElement item : table.getValue().getAsJsonArray()) {
                    rows.add(item.getAsJsonObject().get("values"));
                }
                count += store.upload(table.getKey(), rows);
            }
            return answer(true, String.valueOf(count), null);
        }
        JsonObject sync = JsonParser.parseString(request.text("sync_key")).getAsJsonObject();
        for (JsonElement element : sync.getAsJsonArray("data")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject record = item.getAsJsonObject("record");
            if ("delete".equals(item.get("operate_type").getAsString())) {
                record.addProperty("nDeletionFlag", 1);
            }
            JsonArray rows = new JsonArray();
            rows.add(record);
            count += store.upload(item.get("table").getAsString(), rows);
        }
        return answer(true, String.valueOf(count), null);
    }

    /**
     * A barcode pay or its state ("data" 1 paid, -1 refused as unpaid), or a QR code to show
     * (precreate: "data" the code, then the state is polled).
     */
    private static JsonObject payState(Store store, BackendServer.Request request, boolean barcode) {
        String orderNo = request.text("out_trade_no");
        if (orderNo.isEmpty()) {
            return answer(false, "out_trade_no missing", null);
        }
        JsonObject payment = payment(store, orderNo);
        if (request.json.has("total_amount")) {
            payment.addProperty("amount", request.text("total_amount"));
            payment.addProperty("shopId", request.number("shop_id", 0));
            store.putRow(PAYMENTS, payment);
        }
        if (!barcode) {
            JsonObject reply = answer(true, "", "pay:" + orderNo);
            reply.addProperty("total_amount_pay", Store.text(payment, "amount", "0"));
            return reply;
        }
        boolean paid = payment.get("paid").getAsBoolean();
        JsonObject reply = answer(true, paid ? "paid" : "unpaid", paid ? "1" : "-1");
        reply.addProperty("out_trade_no", orderNo);
        return reply;
    }

    /**
     * Gives back part or all of a paid payment under a refund number ("data" 1 refunded); an unpaid
     * payment, or more than is left of it, is refused. A refund number asked again is not paid twice.
     */
    private static JsonObject refund(Store store, BackendServer.Request request) {
        JsonObject payment = payment(store, request.text("out_trade_no"));
        JsonObject refunds = payment.has("refunds") ? payment.getAsJsonObject("refunds") : new JsonObject();
        String refundNo = request.text("out_refund_no");
        if (refunds.has(refundNo)) {
            return answer(true, "refunded", "1");
        }
        java.math.BigDecimal amount = new java.math.BigDecimal(request.text("total_amount").isEmpty() ? "0" : request.text("total_amount"));
        java.math.BigDecimal refunded = new java.math.BigDecimal(Store.text(payment, "refunded", "0"));
        if (!payment.get("paid").getAsBoolean()) {
            return answer(false, "the payment is not paid", null);
        }
        if (refundNo.isEmpty() || amount.signum() <= 0 || refunded.add(amount).compareTo(new java.math.BigDecimal(Store.text(payment, "amount", "0"))) > 0) {
            return answer(false, "more than is left of the payment", null);
        }
        refunds.addProperty(refundNo, amount.toPlainString());
        payment.add("refunds", refunds);
        payment.addProperty("refunded", refunded.add(amount).toPlainString());
        store.putRow(PAYMENTS, payment);
        return answer(true, "refunded", "1");
    }

    /** Cancels an unpaid order's payment; a paid one is kept. */
    private static JsonObject reverse(Store store, BackendServer.Request request) {
        JsonObject payment = payment(store, request.text("out_trade_no"));
        if (payment.get("paid").getAsBoolean()) {
            return answer(false, "paid", null);
        }
        payment.addProperty("reversed", true);
        store.putRow(PAYMENTS, payment);
        return answer(true, "reversed", null);
    }
}
