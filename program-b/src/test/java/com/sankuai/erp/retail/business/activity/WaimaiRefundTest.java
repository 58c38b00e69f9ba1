/*
 * Runs the refund flow for a shop signed in without a given server, whose back end already holds
 * orders 880001 (周先生) and 880002 (吴女士). Both orders are accepted, and refunds are then requested
 * for them directly on the back end. A 60-second looper advance lets the till's poll bring the
 * requests to the 待退单 tab. 吴女士's request is rejected through the reason drop-down and 周先生's is
 * agreed. Each outcome is read from the stored order with WaimaiTest.refund and waimaiStatus, then
 * from the 已同意 and 已拒绝 lists.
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

/** Customers' refund requests on delivery orders, decided on the delivery screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WaimaiRefundTest {
    /**
     * Two accepted orders' customers ask refunds: the refund tab counts and lists both; one is rejected (after
     * a try without a reason) and keeps waiting for delivery, the other agreed and closed.
     */
    @Test
    public void refundRequestsAreRejectedAndAgreed() throws Exception {
        try (SignedInShop shop = SignedInShop.signIn()) {
            View window = shop.main.getWindow().getDecorView();
            shop.open("waimai");
            SignedInShop.idle(1500);
            // Each order is accepted in two clicks: the detail's 接单 opens a dialog, and the
            // dialog's own 接单 confirms.
            for (String customer : List.of("周先生 幸福路 8 号 13700000001", "吴女士 建设路 21 号 13700000002")) {
                SignedInShop.click(window, customer);
                SignedInShop.idle(1500);
                SignedInShop.click(window, "接单");
                SignedInShop.idle(500);
                SignedInShop.click(shop.top(), "接单");
                SignedInShop.idle(1500);
            }
            // Both orders must be accepted on the back end before their refunds are requested
            // there.
            SignedInShop.waitFor(() -> WaimaiTest.waimaiStatus(shop, "880001") == 1100 && WaimaiTest.waimaiStatus(shop, "880002") == 1100);
            shop.backend.part(backend.WaimaiRoutes.class).requestRefund("20001", "880001", "不想要了");
            shop.backend.part(backend.WaimaiRoutes.class).requestRefund("20001", "880002", "地址填错");
            // The refund requests reach the till only through its poll, which runs once the clock
            // is advanced a minute.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
            SignedInShop.idle(2000);
            WaimaiTest.clickTab(window, "待退单");
            SignedInShop.idle(1500);
            // The tab label carries the count, so 待退单(2) shows that both requests were received.
            SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("待退单(2)"));
            SignedInShop.waitFor(() -> SignedInShop.texts(window).containsAll(List.of("周先生 幸福路 8 号 13700000001", "吴女士 建设路 21 号 13700000002")));
            SignedInShop.screenshot(window, "till-waimai-refunds");
            // Rejected: first without a reason (refused by the dialog), then for 商品已出库.
            SignedInShop.click(window, "吴女士 建设路 21 号 13700000002");
            SignedInShop.idle(1500);
            SignedInShop.click(window, "拒绝退款");
            SignedInShop.idle(1000);
            View refusal = shop.top();
            // Clicked before a reason is picked, the dialog refuses with a toast and stays open,
            // so the same view is used for the rest of the rejection.
            SignedInShop.click(refusal, "拒绝退款");
            assertEquals("请选择拒绝原因", SignedInShop.lastToast());
            // The reason picker is found by its type rather than by a label.
            View reasons = SignedInShop.all(refusal).stream().filter(v -> v instanceof com.sankuai.erp.retail.business.ui.widget.WaimaiDropDownListView).findFirst().get();
            reasons.performClick();
            SignedInShop.idle(500);
            // The choices sit in the drop-down's private popupWindow, whose content view is
            // outside the dialog's tree. The field is therefore read by reflection so that 商品已出库
            // can be clicked.
            java.lang.reflect.Field list = reasons.getClass().getDeclaredField("popupWindow");
            list.setAccessible(true);
            SignedInShop.click(((android.widget.PopupWindow) list.get(reasons)).getContentView(), "商品已出库");
            // The dialog's owner hears of the pick: for any reason but the second it shows the second chooser.
            assertEquals(View.VISIBLE, refusal.findViewById(com.sankuai.erp.retail.business.R.id.layout_second_choose).getVisibility());
            SignedInShop.click(refusal, "拒绝退款");
            SignedInShop.idle(1500);
            // 3 is the refund status the back end holds after this rejection. The order's own
            // status stays at the accepted 1100.
            SignedInShop.waitFor(() -> WaimaiTest.refund(shop, "880002") == 3);
            assertEquals(1100, WaimaiTest.waimaiStatus(shop, "880002"));
            // Agreed: the order closes.
            SignedInShop.click(window, "周先生 幸福路 8 号 13700000001");
            SignedInShop.idle(1500);
            SignedInShop.screenshot(window, "till-waimai-refund-detail");
            SignedInShop.click(window, "同意退款");
            SignedInShop.idle(500);
            // Agreeing asks for a second confirmation through the top dialog's 确认退款.
            SignedInShop.click(shop.top(), "确认退款");
            SignedInShop.idle(1500);
            // Once agreed, the refund status becomes 2 and the order takes status 1400, the same
            // status a refused order reaches in WaimaiTest.
            SignedInShop.waitFor(() -> WaimaiTest.refund(shop, "880001") == 2);
            assertEquals(1400, WaimaiTest.waimaiStatus(shop, "880001"));
            assertEquals("已同意退款", SignedInShop.lastToast());
            // Listed under 已同意, closed; the rejected one under 已拒绝.
            SignedInShop.click(window, "已同意");
            SignedInShop.idle(1500);
            SignedInShop.waitFor(() -> SignedInShop.texts(window).containsAll(List.of("周先生 幸福路 8 号 13700000001", "已同意退款")));
            SignedInShop.screenshot(window, "till-waimai-refund-agreed");
            // Each list holds only its own decision: the rejected order is absent from 已同意, and
            // below, the agreed one is absent from 已拒绝.
            assertTrue(!SignedInShop.texts(window).contains("吴女士 建设路 21 号 13700000002"));
            SignedInShop.click(window, "已拒绝");
            SignedInShop.idle(1500);
            SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("吴女士 建设路 21 号 13700000002"));
            assertTrue(!SignedInShop.texts(window).contains("周先生 幸福路 8 号 13700000001"));
        }
    }
}
