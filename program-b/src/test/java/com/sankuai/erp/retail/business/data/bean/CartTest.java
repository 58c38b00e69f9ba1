/*
 * Robolectric tests that drive a Cart directly and check what it charges. The cases cover:
 * rounding of a weighed line, buy-free gifts, an order full-reduce promotion chosen through
 * PromotionPricer, refusal of goods past the amount limit, and a scale-label barcode that goes
 * through the goods look-up and CartPresenter into the cart. setUp gives each test the application
 * context and a log printer before any Cart is built. Amounts are whole cents, so 1999 is 19.99.
 * Toast text is read back through shownToast.
 */
package com.sankuai.erp.retail.business.data.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cartv3.CartPresenter;
import com.sankuai.erp.retail.business.cartv3.CartFragmentV3;
import com.sankuai.erp.retail.business.cartv3.abstractcart.bean.AbstractCartItem;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;
import com.sankuai.erp.retail.business.data.bean.order.OrderDiscountItem;
import com.sankuai.erp.retail.business.data.bean.promotion.ItemBuyFreeRule;
import com.sankuai.erp.retail.business.data.bean.promotion.OrderFullReduceRule;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.data.bean.promotion.ReduceLevel;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsManager;
import com.sankuai.erp.retail.business.utils.PromotionPricer;
import java.util.ArrayList;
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
 * The sale's cart: what each line costs and what the cart totals, gifts, the order's full-reduce
 * promotion, the amount limit, and weighed goods scanned from the label scale's barcode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartTest {
    @Before
    public void setUp() {
        // RetailApplication boots once a process (StartTest does that); the cart needs only the
        // program's context and its log printer, as the application sets them.
        AppUtils.setApplication(RuntimeEnvironment.getApplication());
        Logger.addPrinter(new Logger.LogcatPrinter());
    }

    /** The text of the program's last toast (its own toast layout). */
    private static String shownToast() {
        // Toasts posted to the main looper are only recorded once it runs, so the looper is idled
        // before the latest toast is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // The text comes from the id_toast_text view inside the program's own toast layout, not
        // from a standard toast message; null means no toast was shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.sankuai.erp.base.platform.R.id.id_toast_text)).getText().toString();
    }

    /**
     * Builds a single cart line: a Goods priced in cents wrapped in an AccountGoods, whose count
     * may be fractional (kilograms for weighed goods).
     */
    private static AccountGoods line(long id, long unitPrice, double count) {
        Goods goods = new Goods();
        goods.setId(id);
        goods.setName("goods " + id);
        goods.setSellingPrice(unitPrice);
        AccountGoods line = new AccountGoods(goods);
        line.setCount(count);
        return line;
    }

    @Test
    public void eachLineIsRoundedToTheCentAndBuyFreeGiftsCostNothing() {
        Cart cart = new Cart();
        // 0.333 kg at 19.99 a kg is 6.65667, charged 6.66.
        assertTrue(cart.addItem(line(1, 1999, 0.333)));
        // Buy 2 get 1: four bought earn two free ones, on their own line after the bought one.
        AccountGoods bought = line(2, 350, 4);
        ItemBuyFreeRule rule = new ItemBuyFreeRule();
        rule.count = 2;
        rule.additionalCount = 1;
        // The gift is built from the rule and attached to the bought line before it enters the
        // cart, and reCensusAccountGoods then recounts the lines.
        bought.setGift(PromotionPricer.createBuyFreeGift(bought, rule));
        PromotionPricer.applyGoodsType(bought, AccountGoods.Type.Welfare);
        assertTrue(cart.addItem(bought));
        cart.reCensusAccountGoods();

        // Three lines: the weighed goods, the four bought, and their gift as its own line at index
        // 2.
        assertEquals(3, cart.getItemCountForAll());
        AccountGoods gift = cart.getItemForAll(2);
        assertTrue(gift.isGift());
        assertEquals(2.0, gift.getCount(), 0);
        // 666 for the weighed line plus 4 × 350 = 1400 for the bought line; the gift line adds
        // nothing to either the total or the original price.
        assertEquals(666 + 1400, cart.getTotalPrice());
        assertEquals(666 + 1400, cart.getOriginalPrice());
    }

    @Test
    public void theReachedFullReduceLevelIsTakenOffTheTotalAndShownOnTheBill() {
        Cart cart = new Cart();
        cart.addItem(line(1, 1500, 2));
        Promotion fullReduce = new Promotion();
        fullReduce.setType(12);
        fullReduce.setTitle("5 off at 30");
        OrderFullReduceRule rule = new OrderFullReduceRule();
        rule.avaliableLevel = new ReduceLevel();
        // The two lines make 2 × 1500 = 3000, exactly the threshold, so the level is reached and
        // 3000 − 500 = 2500.
        rule.avaliableLevel.threshold = 3000;
        rule.avaliableLevel.value = 500;
        fullReduce.setOrderFullReduceRule(rule);
        PromotionPricer.selectPromotion(cart, fullReduce);

        assertEquals(2500, cart.getTotalPrice());
        // The bill holds two entries: the 3000 the lines come to, then the 500 taken off.
        List<OrderDiscountItem> bill = cart.getOrderDiscountItems(100, 0, 0, 0);
        assertEquals(2, bill.size());
        assertEquals(3000, bill.get(0).rawDiscount);
        assertEquals(500, bill.get(1).rawDiscount);

        // Choosing "no promotion" (type 0) brings the full price back.
        Promotion none = new Promotion();
        none.setType(0);
        PromotionPricer.selectPromotion(cart, none);
        assertEquals(3000, cart.getTotalPrice());
    }

    @Test
    public void goodsThatWouldTakeTheCartOverTheAmountLimitAreRefused() {
        Cart cart = new Cart();
        // A single line of 999999900 is accepted; a further 200 is refused, and the cart keeps one
        // line and its old total.
        assertTrue(cart.addItem(line(1, 999999900, 1)));
        assertFalse(cart.addItem(line(2, 200, 1)));
        assertEquals(1, cart.getItemCount());
        assertEquals(999999900, cart.getTotalPrice());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.business_cart_money_limit), shownToast());
    }

    @Test
    public void aScannedWeighBarcodeAddsTheScaleGoodsAtTheLabelPriceEachWeighingOnItsOwnLine() {
        // The apples are saved to the goods database before the scan, because findGoodsByBarcode
        // looks them up there by the weigh code carried in the label.
        GoodsDbManager.getInstance().onOpen();
        Goods apples = new Goods();
        apples.setId(41L);
        apples.setName("Apples");
        apples.setSellingPrice(1999);
        apples.setCanWeigh(true);
        apples.setUseBarcodeScale(true);
        apples.setWeighCode("123");
        List<Goods> goods = new ArrayList<>();
        goods.add(apples);
        GoodsDbManager.getInstance().saveGoods(goods);

        Cart cart = new Cart();
        CartPresenter presenter = new CartPresenter(cart, false);
        // The presenter redraws through its attached view, so the stub screen is attached before
        // any scan.
        presenter.attachView(new CartScreen());
        // Label: goods code 00123, price 004.56, check digit 8.
        String label = "2500123004568";
        // The same label is scanned twice, and each scan is expected to become a separate line
        // rather than raise one line's count.
        for (int i = 0; i < 2; i++) {
            // toBlocking().first() waits for the look-up's first result, so the scan is handled
            // synchronously.
            GoodsStandardProduct scanned = GoodsManager.getInstance().findGoodsByBarcode(label).toBlocking().first();
            presenter.addScannedGoods(label, scanned);
        }

        assertEquals(2, cart.getItemCount());
        AccountGoods first = cart.getItem(0);
        assertEquals("Apples", first.getName());
        // The weight comes back from the label's price: 4.56 / 19.99 a kg = 0.228 kg.
        assertEquals(0.228, first.getCount(), 1e-9);
        // The total is the two label prices, 912, not weight × unit price (0.228 × 1999 ≈ 455.77).
        assertEquals(2 * 456, cart.getTotalPrice());
        // The total count is 2, one per weighing, not a sum of kilograms.
        assertEquals(2, cart.getTotalCount());
    }

    /** The cart screen, as far as the presenter talks to it here: it only redraws. */
    public static final class CartScreen extends CartFragmentV3 {
        @Override
        public void refreshUI() {
        }

        @Override
        public void refreshUI(AbstractCartItem changedItem, int position) {
        }

        @Override
        public int getItemCountFromUI() {
            return 0;
        }

        @Override
        public int getSelectedPosition() {
            return -2;
        }
    }
}
