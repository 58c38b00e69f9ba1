package com.sankuai.erp.retail.business.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sankuai.erp.start.DeviceActivityManager;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.start.StartProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** The stock job from the side menu: goods into a stock-in bill from a supplier, submitted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StockJobTest {
    @Test
    public void stockInFromASupplier() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        try (SignedInShop shop = SignedInShop.signIn()) {
            shop.open("stock");
            SignedInShop.idle(2000);
            SignedInShop.screenshot(shop.main.getWindow().getDecorView(), "stock-home");
            System.out.println("TEXTS " + SignedInShop.texts(shop.main.getWindow().getDecorView()));
        }
    }
}
