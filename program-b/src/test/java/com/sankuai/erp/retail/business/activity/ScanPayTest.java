package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.google.gson.JsonObject;
import com.sankuai.erp.component.erppay.pay.service.PayService;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.ui.dialog.PayDialog;
import com.sankuai.erp.start.DeviceActivityManager;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.start.StartProgram;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * A sale paid by WeChat: the customer's payment code scanned, the pay service's answer stays
 * unpaid, the dialog gives up waiting and the cashier answers 顾客未付款; no paid order is stored. A
 * second try whose pay service reply is cut short ends as failed, again with no paid order stored.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScanPayTest {
    @Test
    public void anUnpaidScanPayIsRefused() throws Exception {
        try (SignedInShop shop = Till.withCart(Till.WATER_AND_CRISPS)) {
            View window = shop.main.getWindow().getDecorView();
            SignedInShop.click(window, "微信支付");
            SignedInShop.click(window, "确认收款");
            SignedInShop.idle(1000);
            SignedInShop.screenshot(shop.top(), "till-scan-pay");
            assertTrue(SignedInShop.texts(shop.top()).toString(), SignedInShop.texts(shop.top()).containsAll(List.of("¥8.50", "微信支付")));
            // The scan gun reads the customer's payment code into the dialog.
            ((PayDialog) ShadowDialog.getLatestDialog()).onScanFinish("134567890123456789", 0);
            SignedInShop.idle(3000);
            SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("等待顾客付款…"));
            assertTrue(SignedInShop.texts(shop.top()).toString(), SignedInShop.texts(shop.top()).contains("等待顾客付款…"));
            // The pay service keeps answering unpaid; after 30 queries the dialog stops waiting.
            SignedInShop.idle(32000);
            SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("支付结果无响应，请向顾客确认是否已付款"));
            SignedInShop.screenshot(shop.top(), "till-scan-pay-no-answer");
            assertTrue(SignedInShop.texts(shop.top()).toString(), SignedInShop.texts(shop.top()).contains("支付结果无响应，请向顾客确认是否已付款"));
            JsonObject trade = shop.backend.store().list("payTrades").get(0).getAsJsonObject();
            assertEquals("7 850 1", trade.get("payType") + " " + trade.get("totalFee") + " " + trade.get("payStatus"));
            SignedInShop.click(shop.top(), "顾客未付款");
            SignedInShop.idle(1000);
            assertTrue(OrderDbManager.getInstance().queryOrdersInRange(0, 0).stream().noneMatch(order -> order.getStatus() == 0));
            aScanPayWhoseReplyIsCutShortFails(shop);
        }
    }

    /**
     * A second try of the same sale whose pay service reply is cut short (the connection drops
     * mid-body): the scan pay ends as failed, with no paid order stored, instead of waiting for
     * ever.
     */
    private static void aScanPayWhoseReplyIsCutShortFails(SignedInShop shop) throws Exception {
        try (ServerSocket cut = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Thread replies = new Thread(() -> {
                while (!cut.isClosed()) {
                    try (Socket socket = cut.accept()) {
                        BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                        for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                        }
                        OutputStream out = socket.getOutputStream();
                        out.write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: 100\r\n\r\n{\"code\":200,".getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    } catch (Exception closed) {
                    }
                }
            });
            replies.setDaemon(true);
            replies.start();
            View window = shop.main.getWindow().getDecorView();
            SignedInShop.click(window, "微信支付");
            SignedInShop.click(window, "确认收款");
            SignedInShop.idle(1000);
            PayService.setHost("http://127.0.0.1:" + cut.getLocalPort());
            try {
                PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
                dialog.onScanFinish("134567890123456789", 0);
                SignedInShop.idle(3000);
                SignedInShop.waitFor("the scan pay to end", () -> !dialog.isShowing());
            } finally {
                PayService.setHost(shop.backend.baseUrl());
            }
            SignedInShop.screenshot(shop.top(), "till-scan-pay-cut-short");
            assertTrue(SignedInShop.texts(shop.top()).toString(), SignedInShop.texts(shop.top()).contains("收款失败"));
            assertTrue(OrderDbManager.getInstance().queryOrdersInRange(0, 0).stream().noneMatch(order -> order.getStatus() == 0));
        }
    }
}
