/*
 * Drives a crowd delivery on the delivery screen against a back end this test starts, and checks
 * that a base fee raised on the back end while the 众包配送 dialog is open is the fee stored. The
 * order is placed on the back end before the screen opens. It is then accepted and called from
 * 待配送. The stored order is read back through WaimaiTest's helpers.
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

/**
 * Crowd delivery asked at a fee the platform no longer charges: the pre-order answers the fee now asked, and the
 * till confirms the delivery at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WaimaiCrowdFeeTest {
    // Three goods at base 4.00 plus 0.50 each show ¥5.50. Once the base becomes 6.00, the call
    // must store 6.00 + 3 x 0.50 = 7.50, which is 750 in the stored fee.
    @Test
    public void aChangedFeeIsConfirmedAtTheNewFee() throws Exception {
        backend.BackendServer server = backend.BackendServer.start();
        // Shipping type 3 is written to the shop's poi entry before the shop signs in, the same
        // setting WaimaiCrowdTest uses before it is offered 众包配送.
        server.store().poi("20001", null).addProperty("waimaiShippingType", 3);
        try (SignedInShop shop = SignedInShop.signIn(server)) {
            View window = shop.main.getWindow().getDecorView();
            String placed = shop.backend.part(backend.WaimaiRoutes.class).place("20001", "郑先生", "13700000003", "和平路 5 号", 5001, 3);
            shop.open("waimai");
            SignedInShop.idle(1500);
            SignedInShop.click(window, "郑先生 和平路 5 号 13700000003");
            SignedInShop.idle(1500);
            SignedInShop.click(window, "接单");
            SignedInShop.idle(500);
            SignedInShop.click(shop.top(), "接单");
            SignedInShop.idle(1500);
            WaimaiTest.clickTab(window, "待配送");
            SignedInShop.idle(1500);
            SignedInShop.click(window, "郑先生 和平路 5 号 13700000003");
            SignedInShop.idle(1500);
            SignedInShop.click(window, "众包配送");
            SignedInShop.idle(1500);
            // The dialog must show the old fee before the back end's base fee changes, so that the
            // stored 750 proves the fee was asked again at the call.
            SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("¥5.50"));
            // The platform's base fee rises from 4.00 to 6.00 while the dialog is open.
            shop.backend.store().poi("20001", null).getAsJsonObject("crowdDelivery").addProperty("baseFee", 600);
            SignedInShop.click(shop.top(), "呼叫配送");
            SignedInShop.idle(1500);
            SignedInShop.waitFor(() -> WaimaiTest.waimaiStatus(shop, placed) == 1200);
            // The stored fee is in fen: 750 is the raised 7.50, not the ¥5.50 the dialog showed.
            assertEquals(750, WaimaiTest.stored(shop, placed).getAsJsonObject("crowdDelivery").get("shippingFee").getAsInt());
            // The crowd-delivery path among the served paths shows that the call reached the back
            // end.
            assertTrue(shop.backend.servedPaths().contains("/api/v1/wm/zb/orders"));
        }
    }
}
