/*
 * Exercises the delivery screen for a shop whose back end already holds orders 880001 and 880002,
 * and supplies the helpers the other delivery tests share. The test accepts 880001 and refuses
 * 880002 through the reason drop-down. It then places a third order on the back end and lets the
 * main looper run a minute so the till polls the order in. That order is accepted and taken from
 * 待配送 to self delivery and then confirmed delivery. clickTab finds a state tab by its counted
 * label, and stored finds an order in the back end's waimaiOrders list by its inner id. refund and
 * waimaiStatus read numbers from that entry, so every status check reads the back end's state
 * rather than the screen.
 */
package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.start.DeviceActivityManager;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.start.StartProgram;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The delivery screen lists the stand-in's two waiting orders; one is accepted, one refused. An order placed later
 * arrives through the till's poll and is delivered by the shop.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WaimaiTest {
    // Statuses read on the back end after each step: 1100 after acceptance, 1400 after refusal,
    // 1200 after switching to self delivery and 1300 after confirmed delivery.
    @Test
    public void twoDeliveryOrdersAreListedOneAcceptedOneRefused() throws Exception {
        try (SignedInShop shop = SignedInShop.signIn()) {
            View window = shop.main.getWindow().getDecorView();
            shop.open("waimai");
            SignedInShop.idle(1500);
            // Both customers and both totals must be listed before the screenshot, so the wait
            // covers all four texts.
            SignedInShop.waitFor(() -> SignedInShop.texts(window).containsAll(List.of("周先生 幸福路 8 号 13700000001", "吴女士 建设路 21 号 13700000002", "￥14.50", "￥11.00")));
            SignedInShop.screenshot(window, "till-waimai");
            List<String> texts = SignedInShop.texts(window);
            assertTrue(texts.toString(), texts.contains("周先生 幸福路 8 号 13700000001") && texts.contains("吴女士 建设路 21 号 13700000002"));
            assertTrue(texts.toString(), texts.contains("￥14.50") && texts.contains("￥11.00"));
            // The first order's detail, accepted; then the second, refused for the first reason.
            SignedInShop.click(window, "周先生 幸福路 8 号 13700000001");
            SignedInShop.idle(1500);
            // The item name and the order note show that the detail has loaded.
            SignedInShop.waitFor(() -> SignedInShop.texts(window).containsAll(List.of("矿泉水550ml", "少放冰")));
            SignedInShop.screenshot(window, "till-waimai-detail");
            texts = SignedInShop.texts(window);
            assertTrue(texts.toString(), texts.contains("矿泉水550ml") && texts.contains("少放冰"));
            SignedInShop.click(window, "接单");
            SignedInShop.idle(500);
            // The accept dialog, confirmed by its own 接单.
            SignedInShop.screenshot(shop.top(), "till-waimai-accept");
            // The dialog has its own 接单 button, and clicking it on the top view confirms the
            // acceptance.
            SignedInShop.click(shop.top(), "接单");
            SignedInShop.idle(1500);
            SignedInShop.waitFor(() -> waimaiStatus(shop, "880001") == 1100);
            assertEquals(1100, waimaiStatus(shop, "880001"));
            // The second order must be listed again after the first is accepted before it can be
            // clicked.
            SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("吴女士 建设路 21 号 13700000002"));
            SignedInShop.click(window, "吴女士 建设路 21 号 13700000002");
            SignedInShop.idle(1500);
            SignedInShop.click(window, "拒单");
            SignedInShop.idle(1000);
            // The refusal dialog: the reason chosen from its drop-down, then its own 拒单.
            View refusal = shop.top();
            // The drop-down is found by its type. Its choices are clicked in the popup's content
            // view, taken from the private popupWindow field by reflection, because they sit
            // outside the dialog's tree.
            View reasons = SignedInShop.all(refusal).stream().filter(v -> v instanceof com.sankuai.erp.retail.business.ui.widget.WaimaiDropDownListView).findFirst().get();
            reasons.performClick();
            SignedInShop.idle(500);
            java.lang.reflect.Field list = reasons.getClass().getDeclaredField("popupWindow");
            list.setAccessible(true);
            SignedInShop.click(((android.widget.PopupWindow) list.get(reasons)).getContentView(), "店铺太忙");
            SignedInShop.screenshot(refusal, "till-waimai-refuse");
            // The dialog's title reads 拒单 too: its button is the one below it.
            refusal.findViewById(R.id.dlg_right).performClick();
            SignedInShop.idle(1500);
            // The refused order reaches status 1400 on the back end.
            SignedInShop.waitFor(() -> waimaiStatus(shop, "880002") == 1400);
            assertEquals(1400, waimaiStatus(shop, "880002"));

            // An order placed while the till runs arrives with the next poll (each minute); accepted, it is delivered
            // by the shop from 待配送 and confirmed delivered.
            String placed = shop.backend.part(backend.WaimaiRoutes.class).place("20001", "郑先生", "13700000003", "和平路 5 号", 5002, 2);
            // Advancing the main looper 60 seconds lets the minute poll run.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
            SignedInShop.idle(2000);
            // The new-orders path among the served paths shows that the poll has asked for new
            // orders before the list is checked.
            SignedInShop.waitFor(() -> shop.backend.servedPaths().contains("/api/v1/wm/orders/new"));
            assertTrue(shop.backend.servedPaths().contains("/api/v1/wm/orders/new"));
            SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("郑先生 和平路 5 号 13700000003"));
            SignedInShop.screenshot(window, "till-waimai-polled");
            SignedInShop.click(window, "郑先生 和平路 5 号 13700000003");
            SignedInShop.idle(1500);
            SignedInShop.click(window, "接单");
            SignedInShop.idle(500);
            SignedInShop.click(shop.top(), "接单");
            SignedInShop.idle(1500);
            clickTab(window, "待配送");
            SignedInShop.idle(1500);
            SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("郑先生 和平路 5 号 13700000003"));
            SignedInShop.click(window, "郑先生 和平路 5 号 13700000003");
            SignedInShop.idle(1500);
            SignedInShop.screenshot(window, "till-waimai-wait-shipping");
            SignedInShop.click(window, "自行配送");
            SignedInShop.idle(1500);
            // The wait ends only once the back end shows 1200 and 已改为自行配送 is the latest toast.
            SignedInShop.waitFor(() -> waimaiStatus(shop, placed) == 1200 && "已改为自行配送".equals(SignedInShop.lastToast()));
            assertEquals("已改为自行配送", SignedInShop.lastToast());
            assertEquals(1200, waimaiStatus(shop, placed));
            SignedInShop.screenshot(window, "till-waimai-shipping");
            SignedInShop.click(window, "确认送达");
            SignedInShop.idle(500);
            SignedInShop.screenshot(shop.top(), "till-waimai-confirm-delivery");
            SignedInShop.click(shop.top(), "确认送达");
            SignedInShop.idle(1500);
            // Confirming delivery moves the order to 1300 and raises the toast 订单已送达.
            SignedInShop.waitFor(() -> waimaiStatus(shop, placed) == 1300 && "订单已送达".equals(SignedInShop.lastToast()));
            assertEquals("订单已送达", SignedInShop.lastToast());
            assertEquals(1300, waimaiStatus(shop, placed));
        }
    }

    /** Clicks the state tab of that name, which reads its count ("待配送(1)") once the counts are loaded. */
    static void clickTab(View window, String name) {
        // Until the counts load, no text starts with the name followed by "(", so the click waits.
        // It then takes the first matching label, e.g. 待配送(1) for 待配送.
        SignedInShop.waitFor(() -> SignedInShop.texts(window).stream().anyMatch(text -> text.startsWith(name + "(")));
        SignedInShop.click(window, SignedInShop.texts(window).stream().filter(text -> text.startsWith(name + "(")).findFirst().get());
    }

    // Scans the back end's waimaiOrders list for the entry whose order.id equals orderId and
    // returns the whole entry, which also carries keys such as refundInfo and crowdDelivery. An
    // unknown id fails with an AssertionError naming it. Each call scans the list again, so calls
    // inside waitFor see later changes.
    static com.google.gson.JsonObject stored(SignedInShop shop, String orderId) {
        for (com.google.gson.JsonElement order : shop.backend.store().list("waimaiOrders")) {
            if (orderId.equals(order.getAsJsonObject().getAsJsonObject("order").get("id").getAsString())) {
                return order.getAsJsonObject();
            }
        }
        throw new AssertionError(orderId);
    }

    // An order with no refund request has no refundInfo and reads 0 instead of throwing. Otherwise
    // the refund's status is returned, e.g. 3 after a rejection and 2 after agreement in the
    // refund test.
    static int refund(SignedInShop shop, String orderId) {
        com.google.gson.JsonObject order = stored(shop, orderId);
        return order.has("refundInfo") ? order.getAsJsonObject("refundInfo").get("status").getAsInt() : 0;
    }

    // Returns the status of the inner order object, looked up again through stored on each call.
    static int waimaiStatus(SignedInShop shop, String orderId) {
        return stored(shop, orderId).getAsJsonObject("order").get("status").getAsInt();
    }
}
