package com.sankuai.erp.retail.business.promotion;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonObject;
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
 * The promotions job from the side menu: a spend-and-save promotion made in the new-promotion
 * dialog is kept by the back end, listed under its status tab with its rule, and stopped from its
 * detail through the confirmation dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PromotionJobTest {
    @Test
    public void aReducePromotionIsCreatedListedAndStopped() throws Exception {
        try (SignedInShop shop = SignedInShop.signIn()) {
            shop.open("promotion");
            SignedInShop.idle(2000);
            SignedInShop.screenshot(shop.main.getWindow().getDecorView(), "promotion-home");

            SignedInShop.click(shop.main.getWindow().getDecorView(), "新建活动");
            SignedInShop.idle(1000);
            SignedInShop.type(shop.top(), "例如：满100减10", "满100减10");
            View rows = shop.top().findViewById(R.id.layout_discount_gradient_container);
            ((TextView) rows.findViewById(R.id.et_activity_monetary_full_content)).setText("100");
            ((TextView) rows.findViewById(R.id.et_input_discount_value)).setText("10");
            SignedInShop.screenshot(shop.top().getRootView(), "promotion-new");
            SignedInShop.click(shop.top(), "确认创建");
            SignedInShop.idle(1500);
            List<JsonObject> kept = shop.backend.store().ofPoi("promotions", "20001");
            assertEquals(1, kept.size());
            assertEquals(12, kept.get(0).get("type").getAsInt());
            assertEquals(10000, kept.get(0).getAsJsonObject("orderFullReduceRule").getAsJsonArray("levels").get(0).getAsJsonObject().get("threshold").getAsInt());

            SignedInShop.click(shop.main.getWindow().getDecorView(), "进行中(1)");
            SignedInShop.idle(1500);
            SignedInShop.screenshot(shop.main.getWindow().getDecorView(), "promotion-list");
            SignedInShop.click(shop.main.getWindow().getDecorView(), "满100减10");
            SignedInShop.idle(1000);
            SignedInShop.find(shop.main.getWindow().getDecorView(), "满100减10");
            SignedInShop.click(shop.main.getWindow().getDecorView(), "停用活动");
            SignedInShop.idle(500);
            SignedInShop.screenshot(shop.top().getRootView(), "promotion-pause");
            SignedInShop.click(shop.top(), "确定停用");
            SignedInShop.idle(1500);
            assertEquals(2, shop.backend.store().ofPoi("promotions", "20001").get(0).get("status").getAsInt());
        }
    }
}
