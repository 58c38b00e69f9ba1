package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.meituan.android.time.ServerTime;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
import com.sankuai.erp.start.DeviceActivityManager;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.start.StartProgram;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Three cash sales on the till: the order list shows all three and an older one's detail when it is
 * chosen; one is refunded in two parts; the sales, the refunds and the handed-over shift reach the back
 * end, whose report page counts them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderListReportTest {
    @Test
    public void theTillsSalesAreListedAndReachTheReportPage() throws Exception {
        try (SignedInShop shop = SignedInShop.signIn()) {
            SignedInShop.waitFor(() -> GoodsDbManager.getInstance().countGoods() >= 3);
            View window = shop.main.getWindow().getDecorView();
            theOrderScreenWithoutAnOrderShowsOnlyItsNoOrderView(shop);
            sellInCash(shop, "6901234567892");
            sellInCash(shop, "6901234567915");
            sellInCash(shop, "6901234567892", "6901234567915");
            List<BaseOrder> orders = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
            assertEquals(3, orders.size());

            shop.open("order");
            SignedInShop.idle(1500);
            SignedInShop.screenshot(window, "till-order-list");
            List<String> texts = SignedInShop.texts(window);
            for (BaseOrder order : orders) {
                assertTrue(texts.toString(), texts.contains(order.getLocalId()));
            }
            assertTrue(shop.main.findViewById(R.id.result_list).getHeight() > 400);
            // The oldest sale, the water alone, chosen from the list.
            SignedInShop.click(window, orders.get(0).getLocalId());
            SignedInShop.idle(1000);
            SignedInShop.screenshot(window, "till-order-older");
            texts = SignedInShop.texts(window);
            assertTrue(texts.toString(), texts.contains("¥2.00 x 1") && !texts.contains("¥6.50 x 1"));
            aSaleRefundedInTwoPartsReadsAsBooked(shop, orders.get(2).getLocalId());

            // The shift handed over, then the back end's report page.
            View handOver = shop.open("rota").getView().findViewById(R.id.rota_confirm);
            theShiftTimeIsPickedOnDateAndTimeWheels(shop);
            handOver.performClick();
            SignedInShop.idle(1000);
            SignedInShop.click(shop.top(), "确定");
            SignedInShop.waitFor(() -> shop.backend.store().list("orders").size() == 5 && shop.backend.store().list("rotas").size() == 1);
            // The shift uploads the three sales (17.00) less the 8.50 refunded.
            com.google.gson.JsonObject rota = shop.backend.store().list("rotas").get(0).getAsJsonObject().getAsJsonObject("rota");
            assertEquals("850 1700", rota.get("totalAmount") + " " + rota.get("totalOrderAmount"));
            shop.open("report");
            SignedInShop.idle(1000);
            WebView page = (WebView) SignedInShop.all(window).stream().filter(v -> v instanceof WebView && v.isShown()).findFirst().get();
            try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // The two delivery orders (25.50) and the till's three sales (17.00) less the 8.50 refunded.
                assertTrue(html, html.contains("订单数 5 笔") && html.contains("实收 34.00 元") && html.contains("交班 1 次"));
            }
            aChosenRangeListsTheOrdersOfItsDays(shop, orders);
        }
    }

    /**
     * The water and crisps sale chosen on the order screen and refunded in two parts, the second refund screen offering
     * only the crisps left: the order list and the sale's detail, the shift screen and 日结 then read the sale, its two
     * refunds and its cash as booked.
     */
    private static void aSaleRefundedInTwoPartsReadsAsBooked(SignedInShop shop, String sale) throws Exception {
        View window = shop.main.getWindow().getDecorView();
        SignedInShop.click(window, sale);
        SignedInShop.idle(1000);
        refundOneLine(shop, "共退1件，¥2.00");
        refundOneLine(shop, "共退1件，¥6.50");
        shop.open("settlement");
        shop.open("order");
        SignedInShop.idle(1500);
        ViewGroup list = shop.main.findViewById(R.id.result_list);
        assertEquals("¥8.50", java.util.stream.IntStream.range(0, list.getChildCount()).mapToObj(list::getChildAt)
                .filter(row -> sale.contentEquals(((TextView) row.findViewById(R.id.local_id)).getText()))
                .map(row -> ((TextView) row.findViewById(R.id.price)).getText().toString()).findFirst().get());
        SignedInShop.click(window, sale);
        SignedInShop.idle(1000);
        SignedInShop.screenshot(window, "till-order-refunded");
        List<String> texts = SignedInShop.texts(window);
        assertTrue(texts.toString(), texts.containsAll(List.of("已全部退款", "商品总额", "¥8.50")) && !SignedInShop.find(window, "退款").isEnabled());

        texts = Till.shiftFigures(shop);
        assertTrue(texts.toString(), String.join(" ", texts).contains("全部 ¥8.50 Li Ming ¥8.50 营业额 8.50 查看明细 总现金 ¥8.50"));
        View daily = shop.open("rota").getView().findViewById(R.id.daily_detail_view);
        shop.main.findViewById(R.id.title_daily).performClick();
        SignedInShop.idle(1500);
        assertEquals("结算订单：3笔 ¥17.00 ¥17.00 退款订单：2笔 退货商品：2件 ¥8.50", java.util.stream.IntStream.of(R.id.daily_settlement_order,
                R.id.daily_settlement_amount, R.id.daily_settlement_receivable, R.id.daily_refund_order, R.id.daily_refund_goods,
                R.id.daily_refund_amount).mapToObj(id -> ((TextView) daily.findViewById(id)).getText().toString()).collect(java.util.stream.Collectors.joining(" ")));
        shop.open("settlement");
    }

    /** 退款 on the sale chosen: one of its first line offered, refunded in cash. */
    private static void refundOneLine(SignedInShop shop, String picked) throws Exception {
        SignedInShop.click(shop.main.getWindow().getDecorView(), "退款");
        SignedInShop.idle(1500);
        View refund = org.robolectric.Robolectric.buildActivity(com.sankuai.erp.retail.business.originalrefund.OriginalRefundActivity.class,
                shadowOf(shop.main).getNextStartedActivity()).setup().visible().get().getWindow().getDecorView();
        SignedInShop.idle(1500);
        SignedInShop.click(refund, "+");
        SignedInShop.idle(500);
        SignedInShop.screenshot(refund, "till-refund-line");
        assertTrue(SignedInShop.texts(refund).toString(), SignedInShop.texts(refund).contains(picked));
        SignedInShop.all(refund).stream().filter(v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().startsWith("确认退款")).findFirst().get().performClick();
        SignedInShop.idle(1500);
        SignedInShop.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        SignedInShop.idle(1500);
        assertTrue(SignedInShop.texts(shop.top()).contains("退款成功"));
        ShadowDialog.getLatestDialog().dismiss();
    }

    /**
     * 订单 before any sale: no order is chosen, and the no-order view covers the detail and its buttons, so a tap where
     * 退款 lies reaches nothing.
     */
    private static void theOrderScreenWithoutAnOrderShowsOnlyItsNoOrderView(SignedInShop shop) throws Exception {
        View window = shop.main.getWindow().getDecorView();
        shop.open("order");
        SignedInShop.idle(1500);
        SignedInShop.screenshot(window, "till-order-none");
        View none = window.findViewById(R.id.tv_detail_no_data);
        View refund = window.findViewById(R.id.order_refund);
        assertEquals("请选择订单", ((TextView) none).getText().toString());
        Rect covered = new Rect();
        Rect button = new Rect();
        none.getGlobalVisibleRect(covered);
        refund.getGlobalVisibleRect(button);
        assertTrue(covered + " " + button, none.isShown() && covered.contains(button)
                && covered.equals(rectOf(window.findViewById(R.id.order_detail))));
        long now = android.os.SystemClock.uptimeMillis();
        float x = button.exactCenterX();
        float y = button.exactCenterY();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 80, android.view.MotionEvent.ACTION_UP, x, y, 0));
        SignedInShop.idle(500);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        shop.open("settlement");
    }

    private static Rect rectOf(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    /**
     * The shift's time tapped on the shift screen: the picker shows the year, month and day wheels side by side, its
     * time tab the hour, minute and second wheels side by side, with 取消 and 确定; 确定 keeps the time shown.
     */
    private static void theShiftTimeIsPickedOnDateAndTimeWheels(SignedInShop shop) throws Exception {
        TextView time = shop.main.findViewById(R.id.rota_time);
        String shown = time.getText().toString();
        time.performClick();
        SignedInShop.idle(500);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sideBySide(picker.findViewById(R.id.year), picker.findViewById(R.id.month), picker.findViewById(R.id.day));
        assertTrue(SignedInShop.texts(picker).toString(), SignedInShop.texts(picker).containsAll(List.of("交班时间", "取消", "确定")));
        SignedInShop.screenshot(picker, "till-rota-date");
        // The time tab reads the row's clock, its hour unpadded (the hour wheel's own format: "0:54:42" beside "00:54:42").
        TextView clock = picker.findViewById(R.id.time_title);
        assertEquals(shown.substring(shown.length() - 8).replaceFirst("^0(\\d)", "$1"), clock.getText().toString());
        SignedInShop.click(picker, clock.getText().toString());
        sideBySide(picker.findViewById(R.id.hour), picker.findViewById(R.id.mins), picker.findViewById(R.id.secs));
        SignedInShop.screenshot(picker, "till-rota-time");
        SignedInShop.click(picker, "确定");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(shown, time.getText().toString());
    }

    /** The wheels are shown in one row, each a readable height. */
    private static void sideBySide(View... wheels) {
        for (int i = 0; i < wheels.length; i++) {
            assertTrue(wheels[i].isShown() && wheels[i].getHeight() > 100 && wheels[i].getTop() == wheels[0].getTop());
            assertTrue(i == 0 || wheels[i - 1].getRight() <= wheels[i].getLeft());
        }
    }

    /**
     * Two more sales, three days and one day ago (the till's clock set back): the order list of today leaves them
     * out; the first and the last of those days tapped on the calendar and confirmed list just them, each row with
     * its number and time whole.
     */
    private static void aChosenRangeListsTheOrdersOfItsDays(SignedInShop shop, List<BaseOrder> today) throws Exception {
        View window = shop.main.getWindow().getDecorView();
        long[] days = {System.currentTimeMillis() - 3 * 86400000L, System.currentTimeMillis() - 86400000L};
        shop.open("settlement");
        for (long day : days) {
            ServerTime.getInstance().update(day);
            sellInCash(shop, "6901234567892");
        }
        ServerTime.getInstance().update(System.currentTimeMillis());
        List<BaseOrder> older = OrderDbManager.getInstance().queryOrdersInRange(0, DateUtils.startOfToday() - 1);
        assertEquals(2, older.size());
        shop.open("order");
        SignedInShop.idle(1500);
        assertEquals(5, listed(shop));

        String range = DateUtils.formatTime(System.currentTimeMillis(), "yyyy/MM/dd");
        SignedInShop.click(window, range + " - " + range);
        SignedInShop.idle(500);
        View calendar = shop.top();
        // The first tap on 确定 with no range chosen only closes the calendar.
        SignedInShop.click(calendar, "确定");
        assertTrue(shop.top() == window);
        SignedInShop.click(window, range + " - " + range);
        calendar = shop.top();
        Calendar shown = DateUtils.newCalendar();
        for (long day : days) {
            Calendar date = DateUtils.newCalendar();
            date.setTimeInMillis(day);
            for (int months = (shown.get(Calendar.YEAR) - date.get(Calendar.YEAR)) * 12 + shown.get(Calendar.MONTH) - date.get(Calendar.MONTH); months > 0; months--) {
                SignedInShop.click(calendar, "‹ 上月");
                shown.add(Calendar.MONTH, -1);
            }
            if (shown.get(Calendar.MONTH) != date.get(Calendar.MONTH)) {
                SignedInShop.click(calendar, "下月 ›");
                shown.add(Calendar.MONTH, 1);
            }
            SignedInShop.click(calendar, String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
        }
        SignedInShop.screenshot(calendar, "till-order-calendar");
        Rect ok = new Rect();
        assertTrue(SignedInShop.find(calendar, "确定").getGlobalVisibleRect(ok) && ok.height() >= 36);
        SignedInShop.click(calendar, "确定");
        SignedInShop.idle(1000);
        SignedInShop.screenshot(window, "till-order-range");
        List<String> texts = SignedInShop.texts(window);
        assertEquals(texts.toString(), 2, listed(shop));
        for (BaseOrder order : older) {
            assertTrue(texts.toString(), texts.contains(order.getLocalId()) && texts.contains(DateUtils.formatSlashDateTime(order.getCreatedTime())));
        }
        for (BaseOrder order : today) {
            assertTrue(texts.toString(), !texts.contains(order.getLocalId()));
        }
    }

    /** The rows of the order list, each checked to show its number and its time uncut. */
    private static int listed(SignedInShop shop) {
        ViewGroup list = shop.main.findViewById(R.id.result_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[]{R.id.local_id, R.id.create_time}) {
                View part = list.getChildAt(i).findViewById(id);
                Rect seen = new Rect();
                assertTrue(part.getGlobalVisibleRect(seen) && seen.height() == part.getHeight() && seen.width() == part.getWidth());
            }
        }
        return list.getChildCount();
    }

    /** Scans the goods and takes the amount due in cash on the cash keyboard. */
    private static void sellInCash(SignedInShop shop, String... barcodes) {
        View window = shop.main.getWindow().getDecorView();
        for (String barcode : barcodes) {
            ((MainActivity) shop.main).onScanFinish(barcode, 0);
            SignedInShop.idle(500);
        }
        SignedInShop.all(window).stream().filter(v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().startsWith("去结账")).findFirst().ifPresent(View::performClick);
        SignedInShop.idle(500);
        SignedInShop.click(window, "现金支付");
        SignedInShop.click(window, "确认收款");
        SignedInShop.idle(1000);
        SignedInShop.click(shop.top(), "确定");
        SignedInShop.idle(1500);
        ShadowDialog.getLatestDialog().dismiss();
        SignedInShop.idle(500);
    }
}
