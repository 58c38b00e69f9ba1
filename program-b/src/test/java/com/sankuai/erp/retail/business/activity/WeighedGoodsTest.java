package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sankuai.erp.base.platform.util.TaskManager;
import com.sankuai.erp.retail.BackOfficeJobsTest;
import com.sankuai.erp.retail.business.check.polltimer.DataSyncTask;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.data.sync.BusinessSyncManager;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
import com.sankuai.erp.start.DeviceActivityManager;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.start.StartProgram;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A weighed goods on the barcode scale's label: the shop adds apples sold by the kilogram (weigh
 * code 123, 12.80/kg), the till pulls them as a pushed goods change does, and the label's code
 * (6.40 for the goods of weigh code 123) puts 0.5 kg into the cart beside the water. The sales move
 * the goods' stock at the back end: sold in cash, the water refunded from the order screen, sold
 * again without a network and sent by the poll, all sent once more; the cart line editor, the goods
 * sync, the stock totals and the low-stock alarm read the stock left.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WeighedGoodsTest {
    @Test
    public void aScaleLabelPricesTheWeighedGoods() throws Exception {
        try (SignedInShop shop = Till.withCart("6901234567892")) {
            JsonObject apples = new JsonParser().parse("{\"id\": 5004, \"poiId\": \"20001\", \"barcode\": \"\", \"name\": \"苹果\","
                    + " \"costPrice\": 600, \"sellingPrice\": 1280, \"categoryId\": 1002, \"stock\": 30, \"deleted\": 0, \"canWeigh\": true,"
                    + " \"unitId\": 2, \"useBarcodeScale\": true, \"weighCode\": \"123\", \"plu\": \"1\", \"memberPrice\": -1,"
                    + " \"createdTime\": " + System.currentTimeMillis() + ", \"lastModifiedTime\": " + System.currentTimeMillis() + "}").getAsJsonObject();
            shop.backend.store().list("goods").add(apples);
            // The shop's low-stock line: goods at 29 or less are short.
            shop.backend.store().poi("20001", null).addProperty("stockAlarmLine", 29);
            BusinessSyncManager.getInstance().syncGoods(null);
            SignedInShop.waitFor(() -> GoodsDbManager.getInstance().countGoods() >= 4);
            ((MainActivity) shop.main).onScanFinish("2500123006401", 0);
            SignedInShop.idle(1000);
            View window = shop.main.getWindow().getDecorView();
            SignedInShop.screenshot(window, "till-weighed");
            List<String> texts = SignedInShop.texts(window);
            assertTrue(texts.toString(), texts.containsAll(List.of("苹果", "称重", "0.5千克", "¥6.40", "应收 ¥8.40")));

            // Sold in cash: the back end takes the water off its stock, the apples by their weight.
            cashSale(shop);
            SignedInShop.waitFor("the sale's stock", () -> stock(shop, 5001) == 119 && stock(shop, 5004) == 29.5);
            // The water refunded from the order screen comes back into stock.
            shop.open("order");
            SignedInShop.idle(1500);
            SignedInShop.click(window, "退款");
            SignedInShop.idle(1500);
            View refund = org.robolectric.Robolectric.buildActivity(com.sankuai.erp.retail.business.originalrefund.OriginalRefundActivity.class,
                    shadowOf(shop.main).getNextStartedActivity()).setup().visible().get().getWindow().getDecorView();
            SignedInShop.idle(1500);
            SignedInShop.click(refund, "+");
            SignedInShop.idle(500);
            assertTrue(SignedInShop.texts(refund).toString(), SignedInShop.texts(refund).contains("共退1件，¥2.00"));
            SignedInShop.all(refund).stream().filter(v -> v instanceof android.widget.TextView && v.isShown()
                    && ((android.widget.TextView) v).getText().toString().startsWith("确认退款")).findFirst().get().performClick();
            SignedInShop.idle(1500);
            SignedInShop.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            SignedInShop.waitFor("the refund's stock", () -> stock(shop, 5001) == 120 && stock(shop, 5004) == 29.5);
            ShadowDialog.getLatestDialog().dismiss();
            shop.open("settlement");

            // Without a network the next sale stays on the till; the poll sends it once the network is back.
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(connectivity).setActiveNetworkInfo(null);
            Till.scan(shop, "6901234567892", "2500123006401");
            cashSale(shop);
            SignedInShop.idle(1000);
            assertTrue(stock(shop, 5001) == 120 && stock(shop, 5004) == 29.5);
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            TaskManager.getInstance().startTaskOrForce(DataSyncTask.class, true);
            SignedInShop.waitFor("the polled sale's stock", () -> stock(shop, 5001) == 119 && stock(shop, 5004) == 29);
            // The till's answers lost: it holds all three orders unsent, and the poll sends them again; no stock moves twice.
            List<BaseOrder> orders = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
            assertEquals(3, orders.size());
            for (BaseOrder order : orders) {
                order.setSyncTime(0);
                OrderDbManager.getInstance().updateOrder(order);
            }
            TaskManager.getInstance().startTaskOrForce(DataSyncTask.class, true);
            SignedInShop.waitFor("the orders sent again", () -> OrderDbManager.getInstance().countPendingOrders() == 0);
            SignedInShop.idle(1000);
            assertTrue(stock(shop, 5001) == 119 && stock(shop, 5004) == 29);

            // The goods sync brings the stock left to the till, and the cart line editor reads it.
            BusinessSyncManager.getInstance().syncGoods(null);
            SignedInShop.waitFor("the synced stock", () -> GoodsDbManager.getInstance().getGoodsById(5001L).getStock() == 119
                    && GoodsDbManager.getInstance().getGoodsById(5004L).getStock() == 29);
            Till.scan(shop, "6901234567892", "2500123006401");
            for (String[] line : new String[][]{{"矿泉水", "当前库存：119"}, {"苹果", "当前库存：29"}}) {
                SignedInShop.click(window, line[0]);
                SignedInShop.waitFor(line[1], () -> SignedInShop.texts(shop.top()).contains(line[1]));
                SignedInShop.screenshot(shop.top(), "till-line-stock");
                SignedInShop.all(shop.top()).stream().filter(v -> "关闭".contentEquals(String.valueOf(v.getContentDescription()))).findFirst().get().performClick();
                // A person's next tap comes a moment after the editor has closed.
                SignedInShop.idle(1500);
                Thread.sleep(500);
            }

            // The stock totals (cost, selling price) of what is left, and the apples under the alarm line.
            View page = BackOfficeJobsTest.stockHome(shop).getWindow().getDecorView();
            SignedInShop.waitFor("the stock totals", () -> SignedInShop.texts(page).containsAll(List.of("629.2", "1319.2")));
            SignedInShop.click(page, "库存预警");
            SignedInShop.waitFor("the apples' alarm", () -> SignedInShop.texts(page).contains("苹果"));
            SignedInShop.screenshot(page, "stock-alarms-sold");
            assertFalse(SignedInShop.texts(page).contains("矿泉水"));
        }
    }

    /** The cart sold in cash: 确认收款, the cash keyboard's 确定 for the amount due, the result closed. */
    private static void cashSale(SignedInShop shop) {
        View window = shop.main.getWindow().getDecorView();
        SignedInShop.click(window, "现金支付");
        SignedInShop.click(window, "确认收款");
        SignedInShop.idle(1000);
        SignedInShop.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        SignedInShop.waitFor("the sale paid", () -> SignedInShop.texts(shop.top()).contains("收款成功"));
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** The stock that the back end keeps for the goods. */
    private static double stock(SignedInShop shop, long id) {
        return shop.backend.store().ofPoi("goods", "20001").stream().filter(g -> g.get("id").getAsLong() == id).findFirst().get().get("stock").getAsDouble();
    }
}
