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

/** The delivery screen lists the stand-in's two waiting orders; one is accepted, one refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WaimaiTest {
    @Test
    public void twoDeliveryOrdersAreListedOneAcceptedOneRefused() throws Exception {
        try (SignedInShop shop = SignedInShop.signIn()) {
            View window = shop.main.getWindow().getDecorView();
            shop.open("waimai");
            SignedInShop.idle(1500);
            SignedInShop.screenshot(window, "till-waimai");
            List<String> texts = SignedInShop.texts(window);
            assertTrue(texts.toString(), texts.contains("周先生 幸福路 8 号 13700000001") && texts.contains("吴女士 建设路 21 号 13700000002"));
            assertTrue(texts.toString(), texts.contains("￥14.50") && texts.contains("￥11.00"));
            // The first order's detail, accepted; then the second, refused for the first reason.
            SignedInShop.click(window, "周先生 幸福路 8 号 13700000001");
            SignedInShop.idle(1500);
            SignedInShop.screenshot(window, "till-waimai-detail");
            texts = SignedInShop.texts(window);
            assertTrue(texts.toString(), texts.contains("矿泉水550ml") && texts.contains("少放冰"));
            SignedInShop.click(window, "接单");
            SignedInShop.idle(500);
            // The accept dialog, confirmed by its own 接单.
            SignedInShop.screenshot(shop.top(), "till-waimai-accept");
            SignedInShop.click(shop.top(), "接单");
            SignedInShop.idle(1500);
            assertEquals(1100, waimaiStatus(shop, "880001"));
            SignedInShop.click(window, "吴女士 建设路 21 号 13700000002");
            SignedInShop.idle(1500);
            SignedInShop.click(window, "拒单");
            SignedInShop.idle(1000);
            // The refusal dialog: the reason chosen from its drop-down, then its own 拒单.
            View refusal = shop.top();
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
            assertEquals(1400, waimaiStatus(shop, "880002"));

        }
    }

    private static int waimaiStatus(SignedInShop shop, String orderId) {
        for (com.google.gson.JsonElement order : shop.backend.store().list("waimaiOrders")) {
            com.google.gson.JsonObject fields = order.getAsJsonObject().getAsJsonObject("order");
            if (orderId.equals(fields.get("id").getAsString())) {
                return fields.get("status").getAsInt();
            }
        }
        throw new AssertionError(orderId);
    }
}
