package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import backend.PayRoutes;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.ui.dialog.PayDialog;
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
 * A sale paid by WeChat that the customer pays: the paying order that the scan opened is stored
 * once, paid; the cart is empty after and the shift counts the sale once. A second sale paid by 支付宝; both are
 * listed, filtered by pay type and opened in 订单 › 支付流水.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PaidScanPayTest {
    @Test
    public void aPaidScanPayIsStoredOnceAsPaid() throws Exception {
        try (SignedInShop shop = Till.withCart(Till.WATER_AND_CRISPS)) {
            View window = shop.main.getWindow().getDecorView();
            SignedInShop.click(window, "微信支付");
            SignedInShop.click(window, "确认收款");
            SignedInShop.idle(1000);
            ((PayDialog) ShadowDialog.getLatestDialog()).onScanFinish("134567890123456789", 0);
            SignedInShop.idle(3000);
            SignedInShop.waitFor(() -> OrderDbManager.getInstance().queryOrdersInRange(0, 0).size() == 1 && shop.backend.store().list("payTrades").size() > 0);
            // The paying order is stored while the customer pays.
            List<BaseOrder> orders = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
            assertEquals(1, orders.size());
            String paying = orders.get(0).getLocalId();
            // The customer pays; the dialog's next query finds it paid.
            shop.backend.part(PayRoutes.class).pay(shop.backend.store().list("payTrades").get(0).getAsJsonObject().get("id").getAsLong());
            SignedInShop.idle(5000);
            SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("收款成功"));
            SignedInShop.screenshot(shop.top(), "till-scan-paid");
            assertTrue(SignedInShop.texts(shop.top()).toString(), SignedInShop.texts(shop.top()).contains("收款成功"));
            orders = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
            assertEquals(1, orders.size());
            assertEquals(paying, orders.get(0).getLocalId());
            assertEquals(0, orders.get(0).getStatus());
            assertEquals(850, orders.get(0).getPayed());
            assertEquals(1, orders.get(0).getOrderPayments().size());
            assertEquals(850, orders.get(0).getOrderPayments().get(0).getPayed());
            ShadowDialog.getLatestDialog().dismiss();
            SignedInShop.idle(1000);
            assertEquals(0, Till.cartLines(shop));
            List<String> shift = Till.shiftFigures(shop);
            assertTrue(shift.toString(), shift.containsAll(List.of("营业额", "8.50")) && !shift.contains("17.00"));
            // A second sale of both goods, paid by 支付宝 that the customer pays.
            Till.scan(shop, Till.WATER_AND_CRISPS);
            SignedInShop.click(window, "支付宝");
            SignedInShop.click(window, "确认收款");
            SignedInShop.idle(1000);
            ((PayDialog) ShadowDialog.getLatestDialog()).onScanFinish("284567890123456789", 0);
            SignedInShop.waitFor(() -> shop.backend.store().list("payTrades").size() == 2);
            shop.backend.part(PayRoutes.class).pay(shop.backend.store().list("payTrades").get(1).getAsJsonObject().get("id").getAsLong());
            SignedInShop.idle(5000);
            SignedInShop.waitFor(() -> SignedInShop.texts(shop.top()).contains("收款成功"));
            ShadowDialog.getLatestDialog().dismiss();
            SignedInShop.idle(1000);
            theDaysPayRecordsListTheSalesAndADayWithoutSalesNone(shop);
        }
    }

    /**
     * 订单 › 支付流水: the back end lists the day's two paid sales with their pay types and amounts; the pay type
     * filter lists its four types, 微信扫码枪 alone lists the WeChat sale, none checked can't be searched, all
     * four (全部) list both again; 查看 opens the 支付宝 sale's order; yesterday, none.
     */
    private static void theDaysPayRecordsListTheSalesAndADayWithoutSalesNone(SignedInShop shop) throws Exception {
        View window = shop.main.getWindow().getDecorView();
        shop.open("order");
        SignedInShop.click(window, "支付流水");
        SignedInShop.waitFor("the day's pay record", () -> shop.main.findViewById(R.id.business_order_trade_history_list).isShown());
        SignedInShop.idle(500);
        SignedInShop.screenshot(window, "till-pay-records");
        View list = shop.main.findViewById(R.id.business_order_trade_history_list);
        List<String> rows = SignedInShop.texts(list);
        // Two records, newest first: time, trade number, pay type, amount and the scan pay's order link.
        assertEquals(rows.toString(), 10, rows.size());
        assertEquals(rows.toString(), List.of("支付宝", "8.50", "查看"), rows.subList(2, 5));
        assertEquals(rows.toString(), List.of("微信支付", "8.50", "查看"), rows.subList(7, 10));
        View filter = shop.main.findViewById(R.id.pay_type_drop_down_list);
        List<String> types = choosePayTypes(window, filter, "全部", "支付宝扫码枪", "支付宝台卡支付", "微信台卡支付");
        assertEquals(List.of("支付宝扫码枪", "支付宝台卡支付", "微信扫码枪", "微信台卡支付"), types);
        assertEquals(List.of("微信扫码枪"), SignedInShop.texts(filter));
        SignedInShop.click(window, "查询");
        SignedInShop.waitFor("the WeChat record alone", () -> SignedInShop.texts(list).size() == 5);
        SignedInShop.screenshot(window, "till-pay-records-wechat");
        assertEquals(List.of("微信支付", "8.50", "查看"), SignedInShop.texts(list).subList(2, 5));
        // The last type unchecked too: nothing to search for.
        choosePayTypes(window, filter, "微信扫码枪", "微信扫码枪");
        assertEquals(List.of("未选择"), SignedInShop.texts(filter));
        assertTrue(!SignedInShop.find(window, "查询").isClickable());
        choosePayTypes(window, filter, "未选择", "支付宝扫码枪", "支付宝台卡支付", "微信扫码枪", "微信台卡支付");
        assertEquals(List.of("全部"), SignedInShop.texts(filter));
        SignedInShop.click(window, "查询");
        SignedInShop.waitFor("both records", () -> SignedInShop.texts(list).size() == 10);
        // 查看 on the newest record: its order's goods, amount and pay, as the back end keeps them.
        SignedInShop.click(list, "查看");
        SignedInShop.waitFor("the order's detail", () -> SignedInShop.texts(shop.main.findViewById(R.id.move_in_order_detail)).contains("薯片"));
        SignedInShop.idle(1000);
        SignedInShop.screenshot(window, "till-pay-record-order");
        List<String> order = SignedInShop.texts(shop.main.findViewById(R.id.move_in_order_detail));
        assertTrue(order.toString(), order.containsAll(List.of("矿泉水", "薯片", "支付宝")) && order.stream().anyMatch(t -> t.contains("8.50")));
        shop.main.findViewById(R.id.move_in_close).performClick();
        SignedInShop.idle(500);
        shop.main.findViewById(R.id.search_date_container).performClick();
        SignedInShop.idle(500);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        SignedInShop.screenshot(dialog, "till-pay-records-days");
        // Yesterday, a day without sales (in last month's page on the first of a month), tapped as the first and last day.
        java.time.LocalDate yesterday = java.time.LocalDate.now().minusDays(1);
        if (yesterday.getMonthValue() != java.time.LocalDate.now().getMonthValue()) {
            dialog.findViewById(R.id.left).performClick();
        }
        SignedInShop.click(dialog, String.valueOf(yesterday.getDayOfMonth()));
        SignedInShop.click(dialog, String.valueOf(yesterday.getDayOfMonth()));
        dialog.findViewById(R.id.ok).performClick();
        SignedInShop.idle(300);
        SignedInShop.click(window, "查询");
        SignedInShop.waitFor("no pay record", () -> shop.main.findViewById(R.id.business_order_trade_history_list_empty).isShown());
        SignedInShop.screenshot(window, "till-pay-records-none");
        assertTrue(!list.isShown() && SignedInShop.texts(window).contains("暂无数据"));
    }

    /** Opens the pay type filter that reads {@code shown}, taps each type given, and closes it with a tap beside it; the types it listed. */
    private static List<String> choosePayTypes(View window, View filter, String shown, String... types) throws Exception {
        SignedInShop.click(filter, shown);
        View popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        SignedInShop.screenshot(popup.getRootView(), "till-pay-records-types");
        List<String> listed = SignedInShop.texts(popup);
        for (String type : types) {
            SignedInShop.click(popup, type);
        }
        android.view.ViewGroup decor = (android.view.ViewGroup) window;
        View beside = decor.getChildAt(decor.getChildCount() - 1);
        beside.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1000, 700, 0));
        beside.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1000, 700, 0));
        SignedInShop.idle(300);
        return listed;
    }
}
