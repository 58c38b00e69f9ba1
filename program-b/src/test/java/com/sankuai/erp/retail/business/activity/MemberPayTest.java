package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.google.gson.JsonObject;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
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

/** A member signs in at the till and pays a sale of two goods from the stored value. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MemberPayTest {
    @Test
    public void aMemberPaysFromTheStoredValue() throws Exception {
        try (SignedInShop shop = Till.withCart(Till.WATER_AND_CRISPS)) {
            JsonObject member = new JsonObject();
            member.addProperty("id", 800001);
            member.addProperty("poiId", "20001");
            member.addProperty("tenantId", "10001");
            member.addProperty("customerId", "800001");
            member.addProperty("memberNo", "M800001");
            member.addProperty("mobile", "13700000009");
            member.addProperty("name", "赵会员");
            member.addProperty("gender", 0);
            member.addProperty("birthday", 0);
            member.addProperty("levelId", 1);
            member.addProperty("point", 0);
            member.addProperty("depositAsset", 5000);
            member.addProperty("grantAsset", 0);
            member.addProperty("status", 1);
            member.addProperty("createdTime", 1700000000000L);
            shop.backend.store().list("members").add(member);

            View window = shop.main.getWindow().getDecorView();
            // 会员储值 with no member signed in asks for the member.
            SignedInShop.click(window, "会员储值");
            SignedInShop.idle(1000);
            SignedInShop.screenshot(shop.top(), "till-member-login");
            SignedInShop.type(shop.top(), "请输入会员手机号或卡号", "13700000009");
            SignedInShop.click(shop.top(), "登录");
            SignedInShop.idle(2000);
            SignedInShop.waitFor(() -> SignedInShop.texts(window).containsAll(List.of("137****0009", "应收 ¥8.30")));
            SignedInShop.screenshot(window, "till-member-in");
            // The member's price of the water (1.80) makes 8.30 due.
            assertTrue(SignedInShop.texts(window).toString(), SignedInShop.texts(window).containsAll(List.of("137****0009", "应收 ¥8.30")));
            SignedInShop.click(window, "会员储值");
            SignedInShop.idle(500);
            SignedInShop.click(window, "确认收款");
            SignedInShop.idle(2000);
            SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).containsAll(List.of("收款成功", "¥8.30")));
            SignedInShop.screenshot(shop.top(), "till-member-paid");
            assertTrue(SignedInShop.texts(shop.top()).toString(), SignedInShop.texts(shop.top()).containsAll(List.of("收款成功", "¥8.30")));
            List<BaseOrder> orders = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
            assertEquals(1, orders.size());
            assertEquals(0, orders.get(0).getStatus());
            OrderPayment payment = orders.get(0).getOrderPayments().get(0);
            assertEquals("20 830", payment.getPayType() + " " + payment.getPayed());
            assertEquals(4170, member.get("depositAsset").getAsLong());
        }
    }
}
