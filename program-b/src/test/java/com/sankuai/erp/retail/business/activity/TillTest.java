package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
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
 * The till after a sign-in, clicked as a person does: a goods by its card beside the cart, goods
 * scanned into the cart with the amount due and a line's count changed, an unknown code opening the
 * add-goods editor; a cash sale with change through the cash keyboard, stored and listed on the
 * order screen with its detail; one of its goods refunded from there, then the rest; a refund
 * without an order; the letter keyboard covers none of these screens (the delivery screen's job is
 * WaimaiTest's); a second cashier's sale and the shift screen's tab of each cashier; the day's close (日结)
 * shown, queried and printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TillTest {
    @Test
    public void scannedGoodsAreSoldInCashListedAndPartlyRefundedAndTheMenuScreensShowTheirOrders() throws Exception {
        // A Sunmi T2, whose built-in printer prints the day's report at the end.
        org.robolectric.shadows.ShadowBuild.setModel("T2");
        try (SignedInShop shop = SignedInShop.signIn()) {
            SignedInShop.waitFor(() -> GoodsDbManager.getInstance().countGoods() >= 3);
            View window = shop.main.getWindow().getDecorView();
            MainActivity main = (MainActivity) shop.main;
            int[] at = new int[2];

            // The card panel, as the sale modes with goods cards show it on an empty cart.
            SettlementFragment settlement = (SettlementFragment) main.getSupportFragmentManager().findFragmentByTag("settlement");
            settlement.handleToggleResult(true);
            SignedInShop.idle(1500);
            // One goods by its card on the card panel (over the pay pane, beside the cart), one by
            // the scan gun's callback, then a code that no goods carries.
            SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("矿泉水"));
            View card = SignedInShop.find(window, "矿泉水");
            card.getLocationInWindow(at);
            assertTrue(at[0] >= window.getWidth() / 3);
            SignedInShop.click(window, "矿泉水");
            SignedInShop.idle(500);
            SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("去结账 ¥2.00"));
            SignedInShop.screenshot(window, "till-cards");
            assertTrue(SignedInShop.texts(window).toString(), SignedInShop.texts(window).contains("去结账 ¥2.00"));
            // The cart's checkout button gives the pay pane back.
            SignedInShop.click(window, "去结账 ¥2.00");
            SignedInShop.idle(300);
            assertFalse(SignedInShop.texts(window).contains("¥2"));
            main.onScanFinish("6901234567915", 0);
            SignedInShop.idle(500);
            SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("应收 ¥8.50"));
            // The scanned line's count: one more, then one fewer again.
            SignedInShop.click(window, "+");
            assertTrue(SignedInShop.texts(window).toString(), SignedInShop.texts(window).contains("应收 ¥15.00"));
            SignedInShop.click(window, "-");
            main.onScanFinish("12345", 0);
            SignedInShop.idle(1000);
            SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("12345"));
            SignedInShop.screenshot(shop.top(), "till-unknown-code");
            // The unknown code opens the add-goods editor (the unmatched-goods flow); closed again.
            assertTrue(SignedInShop.texts(shop.top()).contains("12345"));
            ShadowDialog.getLatestDialog().dismiss();
            SignedInShop.idle(300);

            SignedInShop.screenshot(window, "till-cart");
            assertFalse(settlement.getChildFragmentManager().findFragmentByTag(com.sankuai.erp.retail.business.fragment.ChooseGoodsCardFragment.class.getCanonicalName()).getView().isShown());
            List<String> texts = SignedInShop.texts(window);
            assertTrue(texts.toString(), texts.contains("矿泉水") && texts.contains("薯片"));
            assertTrue(texts.toString(), texts.contains("应收 ¥8.50"));
            View confirm = SignedInShop.find(window, "确认收款");
            assertTrue(confirm.getHeight() >= 48 && confirm.getWidth() > 0);
            assertTrue(SignedInShop.find(window, "现金支付").getHeight() > 0);
            // The screen's content fits the window: the cart's bottom bar is inside it.
            View clear = SignedInShop.find(window, "清空");
            clear.getLocationInWindow(at);
            assertTrue(at[1] + clear.getHeight() <= window.getHeight());

            SignedInShop.click(window, "现金支付");
            SignedInShop.idle(500);
            SignedInShop.click(window, "确认收款");
            SignedInShop.idle(1000);
            // The cash keyboard: the cashier types the 10.00 handed over and confirms.
            View keys = shop.top();
            SignedInShop.screenshot(keys, "till-cash");
            assertTrue(SignedInShop.texts(keys).toString(), SignedInShop.texts(keys).contains("应收 ¥ 8.5"));
            SignedInShop.click(keys, "清空");
            SignedInShop.click(keys, "1");
            SignedInShop.click(keys, "0");
            SignedInShop.click(keys, "确定");
            SignedInShop.idle(1500);
            SignedInShop.screenshot(shop.top(), "till-cash-paid");
            assertTrue(SignedInShop.texts(shop.top()).toString(), SignedInShop.texts(shop.top()).containsAll(List.of("收款成功", "¥10.00", "找零¥1.50")));
            List<BaseOrder> orders = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
            assertEquals(1, orders.size());
            assertEquals(1000, orders.get(0).getPayed());
            assertEquals(150, orders.get(0).getChangeOddment());

            ShadowDialog.getLatestDialog().dismiss();
            shop.open("order");
            SignedInShop.idle(1500);
            SignedInShop.screenshot(window, "till-order");
            texts = SignedInShop.texts(window);
            assertTrue(texts.toString(), texts.contains(orders.get(0).getLocalId()) && texts.contains("¥2.00 x 1") && texts.contains("现金支付"));
            SignedInShop.click(window, "退款");
            SignedInShop.idle(1500);
            android.content.Intent refund = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
            android.app.Activity refundScreen = org.robolectric.Robolectric.buildActivity(com.sankuai.erp.retail.business.originalrefund.OriginalRefundActivity.class, refund).setup().visible().get();
            SignedInShop.idle(1500);
            SignedInShop.screenshot(refundScreen.getWindow().getDecorView(), "till-refund");
            View refundWindow = refundScreen.getWindow().getDecorView();
            // A part refund: one water of the sale.
            SignedInShop.click(refundWindow, "+");
            SignedInShop.idle(500);
            assertTrue(SignedInShop.texts(refundWindow).contains("共退1件，¥2.00"));
            View refundConfirm = SignedInShop.all(refundWindow).stream().filter(v -> v instanceof android.widget.TextView && v.isShown()
                    && ((android.widget.TextView) v).getText().toString().startsWith("确认退款")).findFirst().get();
            refundConfirm.performClick();
            SignedInShop.idle(1500);
            // The cash to hand back: the keyboard offers the 2.00 due, confirmed.
            SignedInShop.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            SignedInShop.idle(1500);
            SignedInShop.screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "till-refund-done");
            assertTrue(SignedInShop.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("退款成功"));
            orders = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
            assertEquals(2, orders.size());
            assertEquals(200, orders.get(1).getAmount());
            ShadowDialog.getLatestDialog().dismiss();
            // The rest of the sale refunded: its last line, so the whole order is refunded.
            SignedInShop.click(window, "退款");
            SignedInShop.idle(1500);
            org.robolectric.android.controller.ActivityController<?> rest = org.robolectric.Robolectric.buildActivity(com.sankuai.erp.retail.business.originalrefund.OriginalRefundActivity.class,
                    org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup().visible();
            refundScreen = (android.app.Activity) rest.get();
            SignedInShop.idle(1500);
            refundWindow = refundScreen.getWindow().getDecorView();
            // Only the line left to refund is listed.
            SignedInShop.click(refundWindow, "+");
            SignedInShop.idle(500);
            SignedInShop.screenshot(refundWindow, "till-refund-rest");
            assertTrue(SignedInShop.texts(refundWindow).toString(), SignedInShop.texts(refundWindow).contains("共退1件，¥6.50"));
            SignedInShop.all(refundWindow).stream().filter(v -> v instanceof android.widget.TextView && v.isShown()
                    && ((android.widget.TextView) v).getText().toString().startsWith("确认退款")).findFirst().get().performClick();
            SignedInShop.idle(1500);
            SignedInShop.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            SignedInShop.idle(1500);
            orders = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
            assertEquals(3, orders.size());
            assertEquals(650, orders.get(2).getAmount());
            ShadowDialog.getLatestDialog().dismiss();
            // The refund done, its screen has closed (it finishes itself) and lets go of the orders it read.
            rest.pause().stop().destroy();

            // A refund without an order: a goods tapped on the refund screen's cards, above its pay
            // pane (whose close circle keeps the cards), refunded in cash.
            View refundPane = shop.open("refund").getView();
            SignedInShop.idle(1500);
            SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("零食"));
            SignedInShop.click(window, "零食");
            SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("薯片"));
            SignedInShop.screenshot(window, "till-refund-cards");
            refundPane.findViewById(R.id.close_pay_fragment).performClick();
            SignedInShop.idle(500);
            SignedInShop.click(window, "薯片");
            SignedInShop.idle(1000);
            SignedInShop.waitFor(() -> SignedInShop.texts(window).contains("应退 ¥6.50"));
            SignedInShop.screenshot(window, "till-refund-no-order");
            assertTrue(SignedInShop.texts(window).toString(), SignedInShop.texts(window).contains("应退 ¥6.50"));
            SignedInShop.click(window, "现金退款");
            SignedInShop.click(window, "确认退款");
            SignedInShop.idle(1000);
            SignedInShop.screenshot(shop.top(), "till-refund-no-order-cash");
            SignedInShop.click(shop.top(), "确定");
            SignedInShop.idle(1500);
            SignedInShop.screenshot(shop.top(), "till-refund-no-order-done");
            orders = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
            assertEquals(4, orders.size());
            assertEquals(650, orders.get(3).getAmount());
            ShadowDialog.getLatestDialog().dismiss();

            shop.open("waimai");
            SignedInShop.idle(1500);
            SignedInShop.screenshot(window, "till-waimai");
            // Leaving the order screen leaves no letter keyboard over the delivery screen.
            View keyboard = main.findViewById(R.id.keyboard_layout);
            assertFalse(keyboard.isShown() && keyboard.getTranslationY() == 0);

            shop.open("settlement");
            assertFalse(keyboard.isShown() && keyboard.getTranslationY() == 0);

            theDaysClose(shiftTabsOfTwoCashiers(shop));
        }
    }

    /**
     * The shift of two cashiers: after Li Ming's sales and refunds above, Wang Fang signs in on the
     * same till and sells two waters in cash; Li Ming signs in again and opens the shift screen. It
     * shows the whole shift's tab and each cashier's side by side, each opening that cashier's figures.
     */
    private static SignedInShop shiftTabsOfTwoCashiers(SignedInShop manager) throws Exception {
        SignedInShop shop = manager.signInAs("cashier01", "secret2");
        SignedInShop.waitFor(() -> GoodsDbManager.getInstance().countGoods() >= 3);
        View window = shop.main.getWindow().getDecorView();
        ((MainActivity) shop.main).onScanFinish("6901234567892", 0);
        SignedInShop.idle(500);
        SignedInShop.click(window, "+");
        SignedInShop.all(window).stream().filter(v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().startsWith("去结账")).findFirst().ifPresent(View::performClick);
        SignedInShop.idle(500);
        aManagerGrantsTheCashiersReduce(shop);
        aManagerGrantsTheCashiersOtherRights(shop);
        SignedInShop.click(window, "现金支付");
        SignedInShop.click(window, "确认收款");
        SignedInShop.idle(1000);
        SignedInShop.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        SignedInShop.idle(1500);
        ShadowDialog.getLatestDialog().dismiss();

        // The shift screen is the manager's (a cashier's role has no shift rights): he signs in again.
        shop = shop.signInAs("manager01", "secret1");
        window = shop.main.getWindow().getDecorView();
        View rota = shop.open("rota").getView();
        SignedInShop.idle(1000);
        SignedInShop.screenshot(window, "till-rota-cashiers");
        LinearLayout tabs = rota.findViewById(R.id.rota_detail_tabs);
        assertEquals(3, tabs.getChildCount());
        int[] at = new int[2];
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.getLocationInWindow(at);
            assertTrue(tab.getText() + " " + tab.getWidth(), tab.isShown() && tab.getWidth() > tab.getPaint().measureText(tab.getText().toString())
                    && at[0] + tab.getWidth() <= window.getWidth() && tab.getHeight() >= 48);
        }
        assertTrue(((TextView) tabs.getChildAt(0)).getText().toString().startsWith("全部 ¥"));
        TextView amount = rota.findViewById(R.id.rota_amount_num);
        TextView orders = rota.findViewById(R.id.rota_order_num);
        SignedInShop.click(window, "Wang Fang ¥4.00");
        SignedInShop.screenshot(window, "till-rota-cashier");
        assertEquals("4.00 1", amount.getText() + " " + orders.getText());
        TextView li = (TextView) SignedInShop.all(tabs).stream().filter(v -> v instanceof TextView
                && ((TextView) v).getText().toString().startsWith("Li Ming ¥")).findFirst().get();
        SignedInShop.click(window, li.getText().toString());
        assertEquals(li.getText().toString(), "Li Ming ¥" + amount.getText());
        assertTrue(li.isSelected() && !tabs.getChildAt(0).isSelected());
        return shop;
    }

    /**
     * The cashier's 减免 asks for a manager (需要授权：手动抹零): her own account is refused with the code's words and
     * the dialog stays; the manager's account and password grant it, and the rounding choices open (不抹零 taken).
     */
    private static void aManagerGrantsTheCashiersReduce(SignedInShop shop) throws Exception {
        // Closed by its icon first, the dialog grants nothing and the sale stays as it was.
        SignedInShop.click(shop.main.getWindow().getDecorView(), "减免");
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("需要授权：手动抹零"));
        View closed = shop.top();
        closed.findViewById(com.sankuai.erp.permission.R.id.iv_close).performClick();
        SignedInShop.idle(500);
        assertTrue(!closed.isAttachedToWindow() && SignedInShop.texts(shop.main.getWindow().getDecorView()).contains("应收 ¥4.00"));
        SignedInShop.click(shop.main.getWindow().getDecorView(), "减免");
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("需要授权：手动抹零"));
        View grant = shop.top();
        SignedInShop.screenshot(grant, "till-permission-grant");
        assertTrue(SignedInShop.find(grant, "登录").getHeight() >= 48 && grant.findViewById(com.sankuai.erp.permission.R.id.iv_close).getHeight() >= 48);
        SignedInShop.type(grant, "账号", "cashier01");
        SignedInShop.type(grant, "密码", "secret2");
        SignedInShop.click(grant, "登录");
        SignedInShop.idle(1000);
        assertEquals("该账号没有权限", SignedInShop.lastToast());
        assertTrue(SignedInShop.texts(shop.top()).contains("需要授权：手动抹零"));
        theManagerGrants(shop, "手动抹零");
        android.widget.PopupWindow choices = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SignedInShop.click(choices.getContentView(), "不抹零");
        // The choices closed, the sale screen is on top again with the sale's amount.
        SignedInShop.waitFor(() -> !choices.isShowing() && shop.top() == shop.main.getWindow().getDecorView()
                && SignedInShop.texts(shop.top()).contains("应收 ¥4.00"));
    }

    /**
     * Her other rights at the till each ask for the manager, whose grant lets the action go on: 整单优惠 (整单折扣)
     * opens the amount keyboard, a cart line's price field (修改金额) takes her typing without asking again, an unknown code
     * (添加商品) opens the add-goods editor. 查看交班历史 and 日结 are on the shift screen, which her role doesn't open.
     */
    private static void aManagerGrantsTheCashiersOtherRights(SignedInShop shop) throws Exception {
        View window = shop.main.getWindow().getDecorView();
        SignedInShop.click(window, "整单优惠");
        theManagerGrants(shop, "整单折扣");
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("请输入减价金额"));
        ShadowDialog.getLatestDialog().dismiss();
        SignedInShop.waitFor(() -> shop.top() == window);
        SignedInShop.click(window, "矿泉水");
        SignedInShop.waitFor(() -> shop.top().findViewById(R.id.edit_price) != null);
        View edit = shop.top();
        View price = edit.findViewById(R.id.edit_price);
        price.requestFocus();
        theManagerGrants(shop, "修改金额");
        price.requestFocus();
        SignedInShop.idle(300);
        assertTrue(price.isFocused() && !SignedInShop.texts(shop.top()).contains("需要授权：修改金额"));
        SignedInShop.all(edit).stream().filter(v -> "关闭".contentEquals(String.valueOf(v.getContentDescription()))).findFirst().get().performClick();
        SignedInShop.idle(300);
        ((MainActivity) shop.main).onScanFinish("54321", 0);
        theManagerGrants(shop, "添加商品");
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("54321"));
        ShadowDialog.getLatestDialog().dismiss();
        SignedInShop.idle(300);
        assertTrue(SignedInShop.texts(window).contains("应收 ¥4.00"));
    }

    /** The grant dialog of that right, its title read; the manager's account and password grant it and close it. */
    private static void theManagerGrants(SignedInShop shop, String right) {
        // The dialog's title and its login form (a fragment of its own) shown.
        SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).containsAll(List.of("需要授权：" + right, "登录")));
        View grant = shop.top();
        SignedInShop.type(grant, "账号", "manager01");
        SignedInShop.type(grant, "密码", "secret1");
        SignedInShop.click(grant, "登录");
        SignedInShop.waitFor("the grant dialog closed", () -> !grant.isAttachedToWindow());
    }

    /**
     * 日结 of the day above (two sales, 12.50 taken; three refunds, 15.00 given back): its settlement,
     * pay-method and refund lines, the day chosen in its picker and 查询 loading it again; 打印 without a
     * printer offers the printer settings, and with the till's built-in printer prints the day's report.
     */
    private static void theDaysClose(SignedInShop shop) throws Exception {
        View window = shop.main.getWindow().getDecorView();
        View daily = shop.open("rota").getView().findViewById(R.id.daily_detail_view);
        shop.main.findViewById(R.id.title_daily).performClick();
        SignedInShop.idle(1500);
        SignedInShop.screenshot(window, "till-daily");
        List<String> texts = SignedInShop.texts(daily);
        assertEquals("结算订单：2笔 ¥12.50 ¥12.50 退款订单：3笔 退货商品：3件 ¥15.00", java.util.stream.IntStream.of(R.id.daily_settlement_order, R.id.daily_settlement_amount,
                R.id.daily_settlement_receivable, R.id.daily_refund_order, R.id.daily_refund_goods, R.id.daily_refund_amount)
                .mapToObj(id -> ((TextView) daily.findViewById(id)).getText().toString()).collect(java.util.stream.Collectors.joining(" ")));
        assertTrue(texts.toString(), texts.containsAll(List.of("现金支付", "退款订单：3笔", "退货商品：3件", "退款金额", "¥15.00", "现金退款")));
        // The day picker of a till first started today offers today alone; chosen again and queried, it reads as before.
        daily.findViewById(R.id.daily_time).performClick();
        SignedInShop.idle(500);
        android.widget.PopupWindow days = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SignedInShop.screenshot(days.getContentView().getRootView(), "till-daily-days");
        assertEquals(1, SignedInShop.texts(days.getContentView()).size());
        SignedInShop.click(days.getContentView(), SignedInShop.texts(days.getContentView()).get(0));
        SignedInShop.waitFor("the chosen day's figures 结算订单：2笔", () -> SignedInShop.texts(daily).contains("结算订单：2笔"));
        SignedInShop.click(daily, "查询");
        SignedInShop.idle(1500);
        assertEquals(texts, SignedInShop.texts(daily));
        SignedInShop.click(daily, "打印");
        SignedInShop.screenshot(shop.top(), "till-daily-no-printer");
        SignedInShop.click(shop.top(), "取消");

        com.sankuai.erp.retail.business.hardware.DevicesTest.addBuiltInPrinter(shop, "收银打印机");
        View again = shop.open("rota").getView().findViewById(R.id.daily_detail_view);
        shop.main.findViewById(R.id.title_daily).performClick();
        SignedInShop.idle(1500);
        // 打印 prints once the built-in printer is connected and the day's figures are loaded.
        SignedInShop.waitFor("the built-in printer's connection and the day's two orders", () -> com.sankuai.erp.printer.proxy.PrinterProxy.getInstance().getCashierPrinterStatus()
                == com.sankuai.erp.printer.PrintDeviceManager.PrinterStatus.CONNECTED && SignedInShop.texts(again).contains("结算订单：2笔"));
        int before = woyou.aidlservice.jiuiv5.SunmiPrinterService.received().length;
        SignedInShop.click(again, "打印");
        SignedInShop.waitFor("the day's report on the built-in printer", () -> woyou.aidlservice.jiuiv5.SunmiPrinterService.received().length > before);
        SignedInShop.idle(2000);
        byte[] printed = woyou.aidlservice.jiuiv5.SunmiPrinterService.received();
        String report = new String(java.util.Arrays.copyOfRange(printed, before, printed.length), java.nio.charset.Charset.forName("GBK"));
        assertTrue(report, report.contains("日结报表") && report.contains("12.50") && report.contains("15.00"));
    }
}
