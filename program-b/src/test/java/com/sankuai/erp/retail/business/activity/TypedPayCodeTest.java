/*
 * A test drives a WeChat sale whose pay code is typed on the keypad opened by 手动输入付款码 from the
 * scanning dialog. Till.withCart fills the cart with water and crisps, so 8.50 is due. The keypad
 * is left three ways (扫码, its close image, the back key) before a 17-digit code is refused and an
 * 18th digit lets the code go to the shop's backend. The backend's stored trade is then marked
 * paid, and the test waits for the dialog's success text and a stored paid order.
 */
package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import backend.PayRoutes;
import com.google.gson.JsonObject;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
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

/**
 * A WeChat sale whose code the scanner can't read: 手动输入付款码's keys take the customer's code,
 * 17 digits are refused, 18 go to the pay service; paid there, the sale is stored paid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TypedPayCodeTest {
    @Test
    public void aTypedPayCodeOfEighteenDigitsIsPaid() throws Exception {
        // Try-with-resources closes the signed-in shop at the end, even when an assertion fails.
        try (SignedInShop shop = Till.withCart(Till.WATER_AND_CRISPS)) {
            View window = shop.main.getWindow().getDecorView();
            SignedInShop.click(window, "微信支付");
            SignedInShop.click(window, "确认收款");
            SignedInShop.idle(1000);
            // 扫码 on the keys goes back to the scanning dialog; the close image closes the keys.
            View keys = typedCodeKeys(shop);
            SignedInShop.click(keys, "扫码");
            SignedInShop.idle(1000);
            // 扫码 has taken the keys away, so they are opened again from the scanning dialog; typed
            // keeps their dialog so the close image's effect can be checked.
            keys = typedCodeKeys(shop);
            Dialog typed = ShadowDialog.getLatestDialog();
            keys.findViewById(R.id.iv_close).performClick();
            SignedInShop.idle(1000);
            assertFalse(typed.isShowing());
            // The back key closes the keys too, and takes their fragment away with them.
            SignedInShop.click(window, "确认收款");
            SignedInShop.idle(1000);
            typedCodeKeys(shop);
            ShadowDialog.getLatestDialog().onBackPressed();
            SignedInShop.idle(1000);
            assertNull(shop.main.getSupportFragmentManager().findFragmentByTag("manual"));

            SignedInShop.click(window, "确认收款");
            SignedInShop.idle(1000);
            keys = typedCodeKeys(shop);
            // Seventeen digits, one short of the length 确定 accepts.
            for (char digit : "13456789012345678".toCharArray()) {
                SignedInShop.click(keys, String.valueOf(digit));
            }
            SignedInShop.click(keys, "确定");
            assertEquals("付款码有误", SignedInShop.lastToast());
            SignedInShop.click(keys, "9");
            SignedInShop.screenshot(keys, "till-typed-pay-code");
            // The 18 digits show grouped as 4, 4, 4 and 6.
            assertTrue(SignedInShop.texts(keys).toString(), SignedInShop.texts(keys).contains("1345 6789 0123 456789"));
            SignedInShop.click(keys, "确定");
            SignedInShop.idle(3000);
            // The trade reaches the backend off the main thread, so the test polls its payTrades
            // list rather than reading it at once.
            SignedInShop.waitFor(() -> shop.backend.store().list("payTrades").size() > 0);
            JsonObject trade = shop.backend.store().list("payTrades").get(0).getAsJsonObject();
            // Gson prints the string authCode with its quotes; totalFee 850 is 2.00 + 6.50 in
            // cents.
            assertEquals("\"134567890123456789\" 850", trade.get("authCode") + " " + trade.get("totalFee"));
            // The customer pays; the dialog's next query finds it paid.
            shop.backend.part(PayRoutes.class).pay(trade.get("id").getAsLong());
            SignedInShop.idle(5000);
            SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("收款成功"));
            List<BaseOrder> orders = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
            assertEquals(1, orders.size());
            assertEquals(0, orders.get(0).getStatus());
            assertEquals(850, orders.get(0).getPayed());
        }
    }

    /** 手动输入付款码 clicked on the scanning dialog: the keys' dialog. */
    private static View typedCodeKeys(SignedInShop shop) {
        // Shared by each reopening: whatever dialog is on top must offer 手动输入付款码, and the keys
        // must show 扫码 and 确定 with a digit key at least 48 wide.
        SignedInShop.click(shop.top(), "手动输入付款码");
        SignedInShop.idle(1000);
        View keys = shop.top();
        assertTrue(SignedInShop.texts(keys).toString(), SignedInShop.texts(keys).containsAll(List.of("手动输入付款码", "扫码", "确定"))
                && SignedInShop.find(keys, "1").getWidth() >= 48);
        return keys;
    }
}
