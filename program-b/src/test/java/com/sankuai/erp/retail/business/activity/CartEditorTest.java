package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import com.sankuai.erp.retail.business.fragment.SettlementFragment;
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
 * Goods of the second category tapped from its tab on the card panel; in the cart-line editor a
 * line's count changed (a count of 0 refused first) and another line removed; the clear-cart
 * question answered 取消 keeps the cart, 确认清空 empties it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CartEditorTest {
    @Test
    public void goodsAreTakenFromTheirCategoryTabsAndCartLinesEdited() throws Exception {
        try (SignedInShop shop = SignedInShop.signIn()) {
            SignedInShop.waitFor(() -> GoodsDbManager.getInstance().countGoods() >= 3);
            View window = shop.main.getWindow().getDecorView();
            ((SettlementFragment) shop.main.getSupportFragmentManager().findFragmentByTag("settlement")).handleToggleResult(true);
            SignedInShop.idle(1500);
            // The category row: each category a tab; the second one's goods from its tab.
            SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("零食"));
            View tab = SignedInShop.find(window, "零食");
            assertTrue(tab.getWidth() < window.getWidth() / 4 && tab.getHeight() >= 48);
            SignedInShop.click(window, "零食");
            SignedInShop.idle(500);
            SignedInShop.screenshot(window, "till-category-tab");
            SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("薯片"));
            SignedInShop.click(window, "薯片");
            SignedInShop.click(window, "饮料");
            SignedInShop.idle(500);
            SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("矿泉水"));
            SignedInShop.click(window, "矿泉水");
            SignedInShop.idle(500);
            SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("去结账 ¥8.50"));
            assertTrue(SignedInShop.texts(window).toString(), SignedInShop.texts(window).contains("去结账 ¥8.50"));
            SignedInShop.click(window, "去结账 ¥8.50");
            SignedInShop.idle(500);

            // The crisps' line opens the editor: a count of 0 is refused, 3 is taken.
            SignedInShop.click(window, "薯片");
            SignedInShop.idle(1000);
            Dialog editor = ShadowDialog.getLatestDialog();
            View edit = editor.getWindow().getDecorView();
            SignedInShop.screenshot(edit, "till-cart-line-editor");
            List<String> texts = SignedInShop.texts(edit);
            assertTrue(texts.toString(), texts.containsAll(List.of("薯片", "数量", "删除", "确定")));
            EditText count = (EditText) SignedInShop.all(edit).stream().filter(v -> v instanceof EditText && v.isShown()
                    && "1".contentEquals(((EditText) v).getText())).findFirst().get();
            count.setText("0");
            SignedInShop.click(edit, "确定");
            assertTrue(editor.isShowing());
            count.setText("3");
            SignedInShop.click(edit, "确定");
            SignedInShop.idle(500);
            SignedInShop.screenshot(window, "till-cart-line-count");
            assertTrue(SignedInShop.texts(window).toString(), SignedInShop.texts(window).contains("应收 ¥21.50"));

            // The water's line removed in the editor.
            SignedInShop.click(window, "矿泉水");
            SignedInShop.idle(1000);
            SignedInShop.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
            SignedInShop.idle(500);
            SignedInShop.screenshot(window, "till-cart-line-removed");
            assertEquals(1, Till.cartLines(shop));
            assertTrue(SignedInShop.texts(window).toString(), SignedInShop.texts(window).contains("应收 ¥19.50"));
            // 清空 asks first; 取消 keeps the cart, 确认清空 empties it.
            SignedInShop.click(window, "清空");
            SignedInShop.screenshot(shop.top(), "till-clear-cart");
            SignedInShop.click(shop.top(), "取消");
            assertEquals(1, Till.cartLines(shop));
            SignedInShop.click(window, "清空");
            SignedInShop.click(shop.top(), "确认清空");
            SignedInShop.idle(500);
            SignedInShop.screenshot(window, "till-cart-cleared");
            assertEquals(0, Till.cartLines(shop));
        }
    }
}
