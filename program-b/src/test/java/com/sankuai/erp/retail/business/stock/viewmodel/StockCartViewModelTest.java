/*
 * These tests feed AccountGoods lines into StockCartViewModel.addGoods, then inspect the current
 * cart, cartState, any toast, and the purchase bill that StockUtils.createPurchaseBill builds from
 * the cart. Prices are in cents, so 250 is 2.50. Before each test, setUp opens the goods database,
 * gives the model a callback class and idles the main looper.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
import com.sankuai.erp.retail.business.stock.StockUtils;
import com.sankuai.erp.retail.business.stock.data.StockBillSku;
import com.sankuai.erp.retail.business.stock.data.StockPurchaseBill;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The stock-in (purchase) cart as the stock screen drives it: scanned goods go onto the cart,
 * a line over the amount cap is refused, and the purchase bill sent to the back end carries each
 * line and the cart's total at cost.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StockCartViewModelTest {
    private StockCartViewModel model;

    @Before
    public void setUp() {
        AppUtils.setApplication(RuntimeEnvironment.getApplication());
        Logger.addPrinter(new Logger.LogcatPrinter());
        // The goods database is opened before the model is created.
        GoodsDbManager.getInstance().onOpen();
        model = new StockCartViewModel();
        // The screen sets its own listener; without one the model answers through a proxy of it.
        model.setCallbackClass(StockCartViewModel.StockCartViewModelListener.class);
        // Idling here runs anything the model posted while being set up, before a test adds goods.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The barcode is "69" followed by the id, so goods 1 gets "691", which the bill test checks.
     * costPrice is in cents, and count is a double.
     */
    private static AccountGoods goods(long id, long costPrice, double count) {
        Goods goods = new Goods();
        goods.setId(id);
        goods.setName("goods " + id);
        goods.setBarcode("69" + id);
        goods.setCostPrice(costPrice);
        AccountGoods line = new AccountGoods(goods);
        line.setCount(count);
        return line;
    }

    /**
     * The main looper is idled so a toast posted to it is shown before it is read. The method
     * returns null when no toast appeared. The text is read from the toast's custom view.
     */
    private static String shownToast() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.sankuai.erp.base.platform.R.id.id_toast_text)).getText().toString();
    }

    @Test
    public void scanningTheSameGoodsAgainCountsItUpOnItsLine() {
        model.addGoods(goods(1, 250, 1));
        // Adding goods 1 a second time raises its line's count to 2 instead of adding a line.
        // Goods 2 then opens a second line.
        model.addGoods(goods(1, 250, 1));
        model.addGoods(goods(2, 199, 1));

        List<AccountGoods> lines = model.getCurrentCart().getOriginalAccountGoods();
        assertEquals(2, lines.size());
        assertEquals(2.0, lines.get(0).getCount(), 0);
        assertEquals(1.0, lines.get(1).getCount(), 0);
        // Total count is 2 + 1 = 3. Cost is 2 × 250 + 199 = 699 cents.
        assertEquals(3, model.getCurrentCart().getTotalOriginCount());
        assertEquals(699, model.getCurrentCart().getCostPrice());
        // cartState reads 2 with goods on the cart and 1 in the refusal case below, where the cart
        // stays empty.
        assertEquals(Integer.valueOf(2), model.cartState.getValue());
    }

    @Test
    public void aLineWhoseCostOverTheCountPassesTheCapIsRefused() {
        // 10.00 a piece times 100000 pieces is 1e8 cents, over the 99999999.99 cap.
        model.addGoods(goods(1, 1000, 100000));

        // The over-cap line is dropped entirely, not capped.
        assertTrue(model.getCurrentCart().isOriginalEmpty());
        assertEquals("小计金额不能超过99999999.99", shownToast());
        assertEquals(Integer.valueOf(1), model.cartState.getValue());
    }

    @Test
    public void thePurchaseBillCarriesEachLineAndTheTotalAtCost() {
        // An empty cart yields no bill at all.
        assertNull(StockUtils.createPurchaseBill(model.getCurrentCart()));
        // The line amounts are 3 × 250 = 750 and 2 × 199 = 398, so the total is 1148 cents.
        model.addGoods(goods(1, 250, 3));
        model.addGoods(goods(2, 199, 2));

        Cart cart = model.getCurrentCart();
        StockPurchaseBill bill = StockUtils.createPurchaseBill(cart);
        assertEquals(Integer.valueOf(1), bill.billType);
        assertEquals("1148", bill.totalAmount);
        assertEquals(2, bill.billItemList.size());
        StockBillSku first = bill.billItemList.get(0);
        // Bill items follow the order in which goods were added.
        assertEquals(1L, first.skuId);
        assertEquals("691", first.barcode);
        assertEquals("250", first.skuPrice);
        // Quantity and line totals are written from doubles ("3.0", "750.0"), while the bill total
        // is a whole number of cents ("1148").
        assertEquals("3.0", first.skuQuantity);
        assertEquals("750.0", first.totalAmount);
        assertEquals("398.0", bill.billItemList.get(1).totalAmount);
    }
}
