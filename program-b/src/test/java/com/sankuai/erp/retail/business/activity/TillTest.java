package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The till after a sign-in: goods scanned into the cart show as lines with the amount due on the
 * pay pane, an unknown code opens the add-goods editor, the delivery screen lists the stand-in's
 * orders, and the shift screen shows its report's headings; the letter keyboard covers
 * none of these screens after the menu switches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TillTest {
    @Test
    public void scannedGoodsFillTheCartAndTheMenuScreensShowTheirOrders() throws Exception {
        try (SignedInShop shop = SignedInShop.signIn()) {
            SignedInShop.waitFor(() -> GoodsDbManager.getInstance().countGoods() >= 3);
            View window = shop.main.getWindow().getDecorView();
            MainActivity main = (MainActivity) shop.main;

            // Two goods by the scan gun's callback, then a code that no goods carries.
            main.onScanFinish("6901234567892", 0);
            SignedInShop.idle(500);
            main.onScanFinish("6901234567915", 0);
            SignedInShop.idle(500);
            main.onScanFinish("12345", 0);
            SignedInShop.idle(1000);
            SignedInShop.screenshot(shop.top(), "till-unknown-code");
            // The unknown code opens the add-goods editor (the unmatched-goods flow); closed again.
            assertTrue(SignedInShop.texts(shop.top()).contains("12345"));
            ShadowDialog.getLatestDialog().dismiss();
            SignedInShop.idle(300);

            SignedInShop.screenshot(window, "till-cart");
            List<String> texts = SignedInShop.texts(window);
            assertTrue(texts.toString(), texts.contains("矿泉水") && texts.contains("薯片"));
            assertTrue(texts.toString(), texts.contains("应收 ¥8.50"));
            View confirm = SignedInShop.find(window, "确认收款");
            assertTrue(confirm.getHeight() >= 48 && confirm.getWidth() > 0);
            assertTrue(SignedInShop.find(window, "现金支付").getHeight() > 0);

            shop.open("waimai");
            SignedInShop.idle(1500);
            SignedInShop.screenshot(window, "till-waimai");
            texts = SignedInShop.texts(window);
            assertTrue(texts.toString(), texts.contains("周先生 幸福路 8 号 13700000001") && texts.contains("吴女士 建设路 21 号 13700000002"));

            shop.open("rota");
            SignedInShop.idle(1500);
            SignedInShop.screenshot(window, "till-rota");
            texts = SignedInShop.texts(window);
            assertTrue(texts.toString(), texts.contains("营业额") && texts.contains("现金") && texts.contains("订单数"));

            shop.open("settlement");
            View keyboard = main.findViewById(R.id.keyboard_layout);
            assertFalse(keyboard.isShown() && keyboard.getTranslationY() == 0);
        }
    }
}
