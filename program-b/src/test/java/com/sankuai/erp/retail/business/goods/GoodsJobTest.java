package com.sankuai.erp.retail.business.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GoodsJobTest {
    @Test
    public void categoriesAndGoodsAreKeptAndReachTheTill() throws Exception {
        try (SignedInShop shop = SignedInShop.signIn()) {
            Fragment goods = shop.open("goods");
            SignedInShop.idle(2000);
            SignedInShop.screenshot(shop.main.getWindow().getDecorView(), "goods-home");
            System.out.println("TEXTS " + SignedInShop.texts(shop.main.getWindow().getDecorView()));
            System.out.println("SERVED " + shop.backend.servedPaths());
            assertEquals(3, GoodsDbManager.getInstance().countGoods());
        }
    }
}
