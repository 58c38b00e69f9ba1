package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
import com.sankuai.erp.start.DeviceActivityManager;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.start.StartProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** The till's jobs, clicked through the main screen after a sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TillTest {
    @Test
    public void till() throws Exception {
        try (SignedInShop shop = SignedInShop.signIn()) {
            SignedInShop.waitFor(() -> GoodsDbManager.getInstance().countGoods() >= 3);
            View window = shop.main.getWindow().getDecorView();
            SignedInShop.screenshot(window, "till-settlement");
            MainActivity main = (MainActivity) shop.main;
            // Two goods by the scan gun, one of them twice; a code that no goods carries.
            main.onScanFinish("6901234567892", 0);
            SignedInShop.idle(500);
            main.onScanFinish("6901234567915", 0);
            SignedInShop.idle(500);
            main.onScanFinish("12345", 0);
            SignedInShop.idle(1000);
            SignedInShop.screenshot(shop.top(), "till-wrong-code");
            System.out.println("TEXTS " + SignedInShop.texts(shop.top()));
            System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            if (shop.top() != window) {
                shop.top().getRootView().findViewById(android.R.id.content).getRootView();
            }
            SignedInShop.screenshot(window, "till-cart");
            System.out.println("TEXTS " + SignedInShop.texts(window));
            System.out.println("SERVED " + shop.backend.servedPaths());
            for (String key : new String[]{"order", "refund", "waimai", "rota", "settlement"}) {
                shop.open(key);
                SignedInShop.idle(1500);
                SignedInShop.screenshot(window, "till-" + key);
                System.out.println("TEXTS " + key + " " + SignedInShop.texts(window));
            }
        }
    }
}
