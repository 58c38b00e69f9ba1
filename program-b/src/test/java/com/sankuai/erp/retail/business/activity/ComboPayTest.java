package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.fragment.ComboPayFragment;
import com.sankuai.erp.retail.business.fragment.SettlementFragment;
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
 * A sale of two goods paid partly in cash and partly by bank card through 组合支付: one paid order, the
 * cart empty after, the shift's takings and cash counting it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ComboPayTest {
    @Test
    public void aSaleIsPaidInCashAndByCard() throws Exception {
        try (SignedInShop shop = Till.withCart(Till.WATER_AND_CRISPS)) {
            View window = shop.main.getWindow().getDecorView();
            SignedInShop.click(window, "组合支付");
            SignedInShop.idle(1000);
            SettlementFragment settlement = (SettlementFragment) shop.main.getSupportFragmentManager().findFragmentByTag("settlement");
            View combo = settlement.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ComboPayFragment).findFirst().get().getView();
            SignedInShop.screenshot(window, "till-combo");
            assertTrue(SignedInShop.texts(combo).toString(), SignedInShop.texts(combo).containsAll(List.of("应收", "8.50", "现金支付", "未选择")));
            // The first line (the first pay type, cash) takes 5.00 from the keyboard; the second
            // line, set to bank card, takes the rest.
            SignedInShop.click(combo, "5");
            SignedInShop.click(combo, "未选择");
            SignedInShop.click(combo, "银行卡");
            SignedInShop.idle(500);
            SignedInShop.screenshot(window, "till-combo-lines");
            assertTrue(SignedInShop.texts(combo).toString(), SignedInShop.texts(combo).containsAll(List.of("￥5.00", "银行卡", "￥3.50")));
            SignedInShop.click(combo, "确认\n结账");
            SignedInShop.idle(1500);
            // The cash line asks for the cash handed over: the 5.00 due, confirmed.
            SignedInShop.screenshot(shop.top(), "till-combo-cash");
            assertTrue(SignedInShop.texts(shop.top()).toString(), SignedInShop.texts(shop.top()).contains("应收: 现金 ¥5 银行卡 ¥3.5"));
            SignedInShop.click(shop.top(), "确定");
            SignedInShop.idle(200);
            SignedInShop.screenshot(shop.top(), "till-combo-paid");
            assertTrue(SignedInShop.texts(shop.top()).toString(), SignedInShop.texts(shop.top()).containsAll(List.of("组合收款成功", "现金5.00", "银行卡3.50")));
            List<BaseOrder> orders = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
            assertEquals(1, orders.size());
            assertEquals(850, orders.get(0).getAmount());
            StringBuilder paid = new StringBuilder();
            for (OrderPayment payment : orders.get(0).getOrderPayments()) {
                paid.append(payment.getPayType()).append(':').append(payment.getPayed()).append(' ');
            }
            assertEquals("1:500 2:350 ", paid.toString());
            // The sale ends as a single-pay sale does: the order paid, the cart empty, the shift
            // counting it.
            assertEquals(0, orders.get(0).getStatus());
            // The result closes itself after two seconds.
            SignedInShop.idle(2000);
            SignedInShop.screenshot(window, "till-combo-after");
            assertEquals(0, Till.cartLines(shop));
            List<String> shift = Till.shiftFigures(shop);
            assertTrue(shift.toString(), shift.containsAll(List.of("营业额", "8.50", "现金", "5.00")));
        }
    }
}
