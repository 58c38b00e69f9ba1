/*
 * Stand-in for the back office's report pages that program B's report screen shows in its web
 * container (ReportFragment: report.html#/revenue, #/profits, #/goods, #/stock, purchase.html,
 * stockIn.html#/stockOutList under the admin host). Each page is plain HTML whose figures are
 * computed from the Store: the delivery orders ("waimaiOrders", refused ones left out), the till's
 * uploaded orders and shifts ("orders", "rotas", kept by OrderRoutes), the goods'
 * cost and stock, and the stock bills. On load the page calls the program's JS bridge
 * (window.KNBBridge, getUserInfo) and shows who is signed in from its answer (KNB.callback).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class ReportRoutes {
    private ReportRoutes() {
    }

    static void register(HttpServer server, Store store) {
        server.createContext("/report.html", exchange -> send(exchange, "报表", report(store)));
        server.createContext("/purchase.html", exchange -> send(exchange, "采购单", bills(store, 1, "采购入库单")));
        server.createContext("/stockIn.html", exchange -> send(exchange, "出库单", bills(store, 2, "出库单")));
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** The four report sections; the page's script shows the one its address's anchor names. */
    private static String report(Store store) {
        long revenue = 0;
        long cost = 0;
        int orders = 0;
        int rotas;
        Map<String, long[]> goods = new LinkedHashMap<>();
        synchronized (store) {
            for (JsonElement entry : store.list("waimaiOrders")) {
                JsonObject order = entry.getAsJsonObject();
                if (order.getAsJsonObject("order").get("status").getAsInt() == WaimaiRoutes.REFUSED) {
                    continue;
                }
                orders++;
                revenue += order.getAsJsonObject("order").get("payed").getAsLong();
                for (JsonElement dish : order.getAsJsonArray("dishes")) {
                    JsonObject line = dish.getAsJsonObject();
                    long count = line.get("count").getAsLong();
                    long[] sold = goods.computeIfAbsent(Store.text(line, "skuName"), name -> new long[2]);
                    sold[0] += count;
                    sold[1] += count * line.get("price").getAsLong();
                    for (JsonElement item : store.list("goods")) {
                        if (Store.text(line, "skuId").equals(Store.text(item.getAsJsonObject(), "id"))) {
                            cost += count * item.getAsJsonObject().get("costPrice").getAsLong();
                        }
                    }
                }
            }
            // The till's paid orders (OrderRoutes): a sale adds what it took, a refund takes it off.
            for (JsonElement entry : store.list("orders")) {
                JsonObject order = entry.getAsJsonObject();
                JsonObject base = order.getAsJsonObject("orderBase");
                if (base.get("status").getAsInt() != 0) {
                    continue;
                }
                boolean refund = false;
                for (JsonElement payment : order.getAsJsonArray("orderPayments")) {
                    refund |= payment.getAsJsonObject().get("paymentType").getAsInt() == 1;
                }
                int sign = refund ? -1 : 1;
                orders += refund ? 0 : 1;
                revenue += sign * (base.get("payed").getAsLong() - base.get("changeOddment").getAsLong());
                for (JsonElement item : order.getAsJsonArray("orderItems")) {
                    JsonObject line = item.getAsJsonObject();
                    long count = Math.round(line.get("count").getAsDouble());
                    long[] sold = goods.computeIfAbsent(Store.text(line, "skuName"), name -> new long[2]);
                    sold[0] += sign * count;
                    sold[1] += sign * line.get("totalPrice").getAsLong();
                    for (JsonElement kept : store.list("goods")) {
                        if (Store.text(line, "skuId").equals(Store.text(kept.getAsJsonObject(), "id"))) {
                            cost += sign * count * kept.getAsJsonObject().get("costPrice").getAsLong();
                        }
                    }
                }
            }
            rotas = store.list("rotas").size();
        }
        StringBuilder html = new StringBuilder();
        html.append("<section id=\"revenue\"><h2>营业额</h2><p>订单数 ").append(orders).append(" 笔</p><p>实收 ")
                .append(yuan(revenue)).append(" 元</p><p>交班 ").append(rotas).append(" 次</p></section>");
        html.append("<section id=\"profits\"><h2>利润</h2><p>实收 ").append(yuan(revenue)).append(" 元</p><p>成本 ")
                .append(yuan(cost)).append(" 元</p><p>毛利 ").append(yuan(revenue - cost)).append(" 元</p></section>");
        html.append("<section id=\"goods\"><h2>商品销售</h2><table>");
        for (Map.Entry<String, long[]> sold : goods.entrySet()) {
            html.append("<tr><td>").append(sold.getKey()).append("</td><td>").append(sold.getValue()[0])
                    .append(" 件</td><td>").append(yuan(sold.getValue()[1])).append(" 元</td></tr>");
        }
        html.append("</table></section><section id=\"stock\"><h2>库存</h2><table>");
        synchronized (store) {
            for (JsonElement item : store.list("goods")) {
                html.append("<tr><td>").append(Store.text(item.getAsJsonObject(), "name")).append("</td><td>")
                        .append(Store.text(item.getAsJsonObject(), "stock")).append("</td></tr>");
            }
        }
        return html.append("</table></section>").toString();
    }

    /** The stock bills of one type (1 purchase, 2 stock out), with their numbers and amounts. */
    private static String bills(Store store, int billType, String title) {
        StringBuilder html = new StringBuilder("<section id=\"bills\"><h2>").append(title).append("</h2><table>");
        int count = 0;
        synchronized (store) {
            for (JsonElement entry : store.list("stockBills")) {
                JsonObject bill = entry.getAsJsonObject();
                if (bill.get("billType").getAsInt() == billType) {
                    count++;
                    html.append("<tr><td>").append(Store.text(bill, "billNo")).append("</td><td>")
                            .append(yuan(Long.parseLong(Store.text(bill, "totalAmount")))).append(" 元</td></tr>");
                }
            }
        }
        return html.append("</table><p>共 ").append(count).append(" 张</p></section>").toString();
    }

    private static void send(HttpExchange exchange, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<p id=\"user\"></p>" + body
                + "<script>\n"
                + "var shown = (location.hash || '#/').split('/')[1];\n"
                + "document.querySelectorAll('section').forEach(function (s) {\n"
                + "  s.style.display = !shown || s.id === shown || s.id === 'bills' ? '' : 'none'; });\n"
                + "window.KNB = window.KNB || {};\n"
                + "KNB.callback = function (id, result) {\n"
                + "  if (id === 'user' && result.status === 'success') {\n"
                + "    document.getElementById('user').textContent = '店员 ' + result.userId; } };\n"
                + "if (window.KNBBridge) { KNBBridge.call('getUserInfo', '{}', 'user'); }\n"
                + "</script></body></html>";
        byte[] bytes = page.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
