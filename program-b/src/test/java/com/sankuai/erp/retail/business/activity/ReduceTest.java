/*
 * Checks the pay pane's 减免 drop-down on a cart of water and crisps worth 8.50. It first reads the
 * choices in the drop-down, then picks 抹角, then replaces that with a custom amount entered on the
 * key pad. After each step it reads the amount due shown in the window, and at the end it pays by
 * cash and reads the stored order.
 */
package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.start.DeviceActivityManager;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.start.StartProgram;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The pay pane's 减免 on a sale of 8.50: its choices (抹分 hidden, as the amount has no fen), 抹角
 * taking the 0.50 off, then a custom reduce of 1.50 in its place; the cash sale is stored at 7.00.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReduceTest {
    @Test
    public void theRoundingAndACustomReduceTakeTheirAmountOff() throws Exception {
        try (SignedInShop shop = Till.withCart(Till.WATER_AND_CRISPS)) {
            View window = shop.main.getWindow().getDecorView();
            View choices = reduceChoices(window);
            SignedInShop.screenshot(choices.getRootView(), "till-reduce");
            // This collects every TextView in the popup, hidden ones too, so it proves that 抹分
            // exists.
            assertEquals(List.of("抹分", "抹角", "抹元", "自定义", "不抹零"), SignedInShop.all(choices).stream()
                    .filter(v -> v instanceof TextView).map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList()));
            // texts lists only visible text, so 抹分 is absent here: 8.50 has no fen to take off.
            assertEquals(List.of("抹角", "抹元", "自定义", "不抹零"), SignedInShop.texts(choices));
            // The choice must be at least 48 tall.
            assertTrue(SignedInShop.find(choices, "抹角").getHeight() >= 48);
            SignedInShop.click(choices, "抹角");
            SignedInShop.idle(500);
            SignedInShop.screenshot(window, "till-reduce-jiao");
            // 抹角 drops the 0.50: 8.50 − 0.50 = 8.00.
            assertTrue(SignedInShop.texts(window).toString(), SignedInShop.texts(window).contains("应收 ¥8.00"));

            // The drop-down is opened again through reduceChoices for the second choice.
            SignedInShop.click(reduceChoices(window), "自定义");
            SignedInShop.idle(500);
            View keys = shop.top();
            SignedInShop.screenshot(keys, "till-reduce-custom");
            SignedInShop.click(keys, "1");
            SignedInShop.click(keys, ".");
            SignedInShop.click(keys, "5");
            // The keys enter 1.50; the due amount becomes 8.50 − 1.50 = 7.00, so the custom amount
            // replaces the 0.50 rather than adding to it, which would give 6.50.
            SignedInShop.click(keys, "确定");
            SignedInShop.idle(500);
            assertTrue(SignedInShop.texts(window).toString(), SignedInShop.texts(window).contains("应收 ¥7.00"));

            SignedInShop.click(window, "现金支付");
            SignedInShop.click(window, "确认收款");
            SignedInShop.idle(1000);
            // Confirms the cash payment in the dialog now on top.
            SignedInShop.click(shop.top(), "确定");
            SignedInShop.idle(1500);
            SignedInShop.screenshot(shop.top(), "till-reduce-paid");
            List<BaseOrder> orders = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
            assertEquals(1, orders.size());
            // Amounts are kept in hundredths, so 700 is the 7.00 due after the reduce.
            assertEquals(700, orders.get(0).getPayed());
        }
    }

    /** 减免 clicked: its drop-down's content. */
    private static View reduceChoices(View window) {
        SignedInShop.click(window, "减免");
        SignedInShop.idle(500);
        // The drop-down is a popup window, so its content comes from the application shadow's
        // latest popup and not from the activity's views.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
