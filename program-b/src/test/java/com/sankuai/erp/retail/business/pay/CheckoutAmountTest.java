package com.sankuai.erp.retail.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;
import android.view.View;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.viewmodel.IndexPayViewModel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The checkout's amount due (IndexPayViewModel over the cart): the shop's rounding setting for a
 * cash payment, the bill discount and the manual reduction, and the refusal of a cart over the
 * amount limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckoutAmountTest {
    @Before
    public void setUp() {
        // RetailApplication boots once a process (StartTest does that); these rules need only the
        // program's context, which AppUtils hands to the settings and the pay models, and the
        // log printer that the application adds.
        AppUtils.setApplication(RuntimeEnvironment.getApplication());
        Logger.addPrinter(new Logger.LogcatPrinter());
    }

    /** The text of the program's last toast (its own toast layout). */
    private static String shownToast() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.sankuai.erp.base.platform.R.id.id_toast_text)).getText().toString();
    }

    private static Cart cartOf(long unitPrice, double count) {
        Goods goods = new Goods();
        goods.setId(7L);
        goods.setName("Rice");
        goods.setSellingPrice(unitPrice);
        AccountGoods line = new AccountGoods(goods);
        line.setCount(count);
        Cart cart = new Cart();
        assertTrue(cart.addItem(line));
        return cart;
    }

    @Test
    public void cashAmountDueIsRoundedAsTheShopSetInItsCashierSettings() {
        // The cashier's odd setting for cash: "Round the cents" (to the dime, half up).
        CashierSettings.getInstance().setCashOddMode(3);
        IndexPayViewModel pay = new IndexPayViewModel();
        pay.setCart(cartOf(1256, 1));
        assertTrue(pay.isSingleCashPay());
        assertEquals(1260, pay.payState.getTotalAmount());

        // "Drop the dimes".
        CashierSettings.getInstance().setCashOddMode(2);
        pay.setCart(cartOf(1256, 1));
        assertEquals(1200, pay.payState.getTotalAmount());
    }

    @Test
    public void aRoundingSettingChangedAndAtOnceChangedBackIsTheOneKept() {
        // The settings as the odd-setting screen holds them: "Round the cents" set and shown.
        CashierSettings settings = new CashierSettings();
        settings.setCashOddMode(3);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // "Drop the dimes" picked, then at once "Round the cents" again.
        settings.setCashOddMode(2);
        settings.setCashOddMode(3);
        IndexPayViewModel pay = new IndexPayViewModel();
        pay.setCart(cartOf(1256, 1));
        assertEquals(1260, pay.payState.getTotalAmount());
    }

    @Test
    public void billDiscountAndManualReductionAreTakenOffTheAmountDue() {
        CashierSettings.getInstance().setCashOddMode(0);
        IndexPayViewModel pay = new IndexPayViewModel();
        pay.setCart(cartOf(333, 3));
        assertEquals(999, pay.payState.getTotalAmount());

        // 85% of the bill: 849.15 fen is charged 849.
        pay.startPayment(1, 85);
        assertEquals(849, pay.payState.getTotalAmount());
        assertEquals(150, pay.payState.couponAmount);

        // A manual reduction of 0.99 replaces the discount.
        pay.startPayment(2, 99);
        assertEquals(900, pay.payState.getTotalAmount());
        assertEquals(100, pay.payState.discountPercent.get());
    }

    @Test
    public void aCartOverTheAmountLimitIsRefusedAtConfirm() {
        Cart cart = cartOf(99999999, 1);
        cart.getOriginalAccountGoods().get(0).setCount(11);
        IndexPayViewModel pay = new IndexPayViewModel();
        pay.setCart(cart);
        View confirm = new View(RuntimeEnvironment.getApplication());
        confirm.setId(R.id.tv_confirm);
        pay.onConfirmClick(confirm);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.business_cart_money_too_large), shownToast());
    }
}
