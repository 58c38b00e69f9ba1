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
            // The struck-through original prices of the cart keep their text's anti-aliasing.
            List<View> struck = SignedInShop.all(window).stream().filter(v -> v.getId() == com.sankuai.erp.retail.business.R.id.original_price)
                    .collect(java.util.stream.Collectors.toList());
            assertTrue(struck.size() >= 2);
            for (View price : struck) {
                int flags = ((android.widget.TextView) price).getPaintFlags();
                assertTrue(Integer.toHexString(flags), (flags & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) != 0 && (flags & android.graphics.Paint.ANTI_ALIAS_FLAG) != 0);
            }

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
            aCategoryIsPutFirstFromItsLongPress(window);
            heldCartsAreTakenBackWithTheirGoodsAndMember(shop);
        }
    }

    /** A long press on 零食 in the category row opens the popup reading 置顶, which puts 零食 before 饮料. */
    private static void aCategoryIsPutFirstFromItsLongPress(View window) throws Exception {
        SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("零食"));
        assertTrue(SignedInShop.texts(window).indexOf("饮料") < SignedInShop.texts(window).indexOf("零食"));
        View tab = SignedInShop.find(window, "零食");
        while (!tab.isLongClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performLongClick();
        SignedInShop.idle(500);
        View popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        SignedInShop.screenshot(popup.getRootView(), "till-category-up");
        View up = SignedInShop.find(popup, "置顶");
        assertTrue(up.getWidth() + "x" + up.getHeight(), up.getWidth() >= 48 && up.getHeight() >= 48);
        SignedInShop.click(popup, "置顶");
        SignedInShop.waitFor("零食 first", () -> SignedInShop.texts(window).indexOf("零食") >= 0
                && SignedInShop.texts(window).indexOf("零食") < SignedInShop.texts(window).indexOf("饮料"));
    }

    /**
     * 挂单 twice, the second cart with the member 孙悦; 取单 lists both carts, and each, chosen, shows its goods (and
     * the member's her name and phone); 关闭 keeps both held, 取消 drops the chosen one, and 取单 takes the member's cart
     * back to the till.
     */
    private static void heldCartsAreTakenBackWithTheirGoodsAndMember(SignedInShop shop) throws Exception {
        View window = shop.main.getWindow().getDecorView();
        // The shop's member 孙悦, kept by the back end as MemberPayTest keeps its member.
        com.google.gson.JsonObject member = new com.google.gson.JsonObject();
        member.addProperty("id", 800021);
        member.addProperty("customerId", "800021");
        member.addProperty("poiId", "20001");
        member.addProperty("tenantId", "10001");
        member.addProperty("mobile", "13700000021");
        member.addProperty("name", "孙悦");
        member.addProperty("levelId", 1);
        member.addProperty("status", 1);
        member.addProperty("memberNo", "M800021");
        for (String zero : new String[]{"gender", "birthday", "point", "depositAsset", "grantAsset"}) {
            member.addProperty(zero, 0);
        }
        member.addProperty("createdTime", 1700000000000L);
        shop.backend.store().list("members").add(member);
        Till.scan(shop, "6901234567892");
        SignedInShop.click(window, "挂单");
        Till.scan(shop, "6901234567915", "6901234567908");
        SignedInShop.click(window, "会员储值");
        SignedInShop.idle(1000);
        SignedInShop.type(shop.top(), "请输入会员手机号或卡号", "13700000021");
        SignedInShop.click(shop.top(), "登录");
        SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("137****0021"));
        SignedInShop.click(window, "挂单");
        SignedInShop.idle(500);
        assertEquals(0, Till.cartLines(shop));

        SignedInShop.click(window, "取单");
        SignedInShop.click(shop.top(), "关闭");
        SignedInShop.click(window, "取单");
        View dialog = shop.top();
        android.widget.AdapterView<?> carts = dialog.findViewById(com.sankuai.erp.retail.business.R.id.cart_listView);
        SignedInShop.waitFor(() -> carts.getChildCount() == 2);
        List<String> first = chosen(carts, 0);
        SignedInShop.screenshot(dialog, "till-get-cart");
        assertTrue(first.toString(), first.contains("取单（2）") && first.contains("矿泉水") && !first.contains("孙悦"));
        List<String> second = chosen(carts, 1);
        SignedInShop.screenshot(dialog, "till-get-cart-member");
        assertTrue(second.toString(), second.containsAll(List.of("薯片", "橙汁", "孙悦", "137****0021")) && !second.contains("矿泉水"));
        // 取消 drops the chosen cart (the water's); the member's is left and shown.
        chosen(carts, 0);
        SignedInShop.click(dialog, "取消");
        assertTrue(SignedInShop.texts(dialog).toString(), SignedInShop.texts(dialog).containsAll(List.of("取单（1）", "薯片", "孙悦")));
        SignedInShop.click(dialog, "取单");
        SignedInShop.idle(1000);
        assertEquals(2, Till.cartLines(shop));
        assertTrue(SignedInShop.texts(window).toString(), SignedInShop.texts(window).contains("137****0021"));
    }

    /** The held cart at that row chosen in the 取单 dialog: the dialog's texts. */
    private static List<String> chosen(android.widget.AdapterView<?> carts, int row) {
        carts.performItemClick(carts.getChildAt(row), row, carts.getItemIdAtPosition(row));
        SignedInShop.idle(500);
        return SignedInShop.texts(carts.getRootView());
    }
}
