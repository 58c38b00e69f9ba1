/*
 * Checks crowd delivery on the delivery screen against a back end started with the shop's shipping
 * type set. An order placed there is accepted, and its 众包配送 dialog from 待配送 is first cancelled,
 * then closed by its cross, and finally used with a tip. The stored order, read through
 * WaimaiTest's helpers, shows whether a delivery was called and at what fee and tip. A 60-second
 * looper advance then runs the till's next poll before the order is checked under 配送中.
 */
package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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

/** Crowd delivery (众包配送) of a delivery order, from the delivery screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WaimaiCrowdTest {
    /**
     * For a shop whose orders the platform ships by crowd, an order of two accepted offers 众包配送: its dialog
     * shows the fee (base 4.00 + 2 x 0.50); cancelled, nothing is called; a 25-yuan tip is refused, a 3-yuan
     * one taken, and the delivery called stays called after the next poll.
     */
    @Test
    public void crowdDeliveryIsCalledWithATip() throws Exception {
        backend.BackendServer server = backend.BackendServer.start();
        server.store().poi("20001", null).addProperty("waimaiShippingType", 3);
        try (SignedInShop shop = SignedInShop.signIn(server)) {
            View window = shop.main.getWindow().getDecorView();
            // The order is placed before the screen opens, so it is in the first list without
            // waiting for a poll. The returned id is what the helpers look up.
            String placed = shop.backend.part(backend.WaimaiRoutes.class).place("20001", "郑先生", "13700000003", "和平路 5 号", 5002, 2);
            shop.open("waimai");
            SignedInShop.idle(1500);
            SignedInShop.click(window, "郑先生 和平路 5 号 13700000003");
            SignedInShop.idle(1500);
            SignedInShop.click(window, "接单");
            SignedInShop.idle(500);
            SignedInShop.click(shop.top(), "接单");
            SignedInShop.idle(1500);
            // Waiting for the accepted status keeps the 待配送 tab from being opened before the
            // acceptance has reached the back end.
            SignedInShop.waitFor(() -> WaimaiTest.waimaiStatus(shop, placed) == 1100);
            WaimaiTest.clickTab(window, "待配送");
            SignedInShop.idle(1500);
            SignedInShop.click(window, "郑先生 和平路 5 号 13700000003");
            SignedInShop.idle(1500);
            SignedInShop.click(window, "众包配送");
            SignedInShop.idle(1500);
            // ¥5.00 is 4.00 + 2 x 0.50 for two goods. Waiting for it means the fee has loaded
            // before the dialog's texts are compared.
            SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("¥5.00"));
            View dialog = shop.top();
            SignedInShop.screenshot(dialog, "till-waimai-crowd");
            // The dialog's whole text list is compared in order, so an extra, missing or moved
            // label fails here.
            assertEquals(List.of("众包配送", "配送费", "¥5.00", "小费（元）", "取消", "呼叫配送"), SignedInShop.texts(dialog));
            SignedInShop.click(dialog, "取消");
            SignedInShop.idle(1000);
            // Cancelling leaves the accepted status 1100 and adds no crowdDelivery entry to the
            // stored order.
            assertEquals(1100, WaimaiTest.waimaiStatus(shop, placed));
            assertTrue(!WaimaiTest.stored(shop, placed).has("crowdDelivery"));
            // Closed by its cross: nothing called either.
            SignedInShop.click(window, "众包配送");
            SignedInShop.idle(1500);
            SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("¥5.00"));
            // The close cross carries no text, so it is found by its content description 关闭.
            SignedInShop.all(shop.top()).stream().filter(v -> "关闭".contentEquals(String.valueOf(v.getContentDescription()))).findFirst().get().performClick();
            SignedInShop.idle(1000);
            assertTrue(!WaimaiTest.stored(shop, placed).has("crowdDelivery"));
            SignedInShop.click(window, "众包配送");
            SignedInShop.idle(1500);
            SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("¥5.00"));
            // The tip field is found by its hint 0～20. 25 is above 20, so the dialog answers with
            // the toast, and the next value typed is 3.
            SignedInShop.type(shop.top(), "0～20", "25");
            assertEquals("小费最多20元", SignedInShop.lastToast());
            SignedInShop.type(shop.top(), "0～20", "3");
            SignedInShop.click(shop.top(), "呼叫配送");
            SignedInShop.idle(1500);
            SignedInShop.waitFor(() -> WaimaiTest.waimaiStatus(shop, placed) == 1200);
            com.google.gson.JsonObject crowd = WaimaiTest.stored(shop, placed).getAsJsonObject("crowdDelivery");
            // Fee and tip are stored in fen: ¥5.00 becomes 500 and the 3-yuan tip becomes 300.
            assertEquals(500, crowd.get("shippingFee").getAsInt());
            assertEquals(300, crowd.get("tipAmount").getAsInt());
            // The next poll hands nothing back: the order is listed under 配送中 with neither delivery offered.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
            SignedInShop.idle(2000);
            WaimaiTest.clickTab(window, "配送中");
            SignedInShop.idle(1500);
            SignedInShop.click(window, "郑先生 和平路 5 号 13700000003");
            SignedInShop.idle(1500);
            SignedInShop.screenshot(window, "till-waimai-crowd-delivering");
            List<String> texts = SignedInShop.texts(window);
            // The failure message is the window's whole text list.
            assertTrue(texts.toString(), texts.contains("众包配送") && !texts.contains("自行配送"));
            // The status is still 1200 after the poll.
            assertEquals(1200, WaimaiTest.waimaiStatus(shop, placed));
        }
    }
}
