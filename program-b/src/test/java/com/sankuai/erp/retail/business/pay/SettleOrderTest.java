package com.sankuai.erp.retail.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.fragment.PayFragment;
import com.sankuai.erp.retail.business.viewmodel.IndexPayViewModel;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Settling a sale: the pay chain (PayChainManager.settle) finishes the payment, and the checkout
 * stores the order with its lines and payment in the shop's order database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettleOrderTest {
    private int finished;

    @Before
    public void setUp() {
        TillSales.openTill();
    }

    @Test
    public void aCardSaleSettlesAndItsOrderIsStoredAsPaidWithTheAmountDue() {
        IndexPayViewModel pay = new IndexPayViewModel();
        pay.listener = () -> finished++;
        pay.setCart(TillSales.teas(3));
        pay.selectPayType(pay.findPayTypeByCode(PayType.PAY_TYPE_BANK_CARD));
        // What the pay screen does on confirm.
        PayChainManager.getInstance().settle(pay.payState, pay);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, finished);
        // No shop is signed in here, so the tenant's order lists show none: both bounds 0 give
        // every stored order.
        List<BaseOrder> stored = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
        assertEquals(1, stored.size());
        BaseOrder order = stored.get(0);
        assertEquals(0, order.getStatus());
        assertEquals(4551, order.getAmount());
        assertEquals(4551, order.getReceivable());
        assertEquals(4551, order.getPayed());
        assertEquals(0, order.getChangeOddment());
        assertEquals(1, order.getOrderPayments().size());
        OrderPayment payment = order.getOrderPayments().get(0);
        assertEquals(PayType.PAY_TYPE_BANK_CARD, payment.getPayType());
        assertEquals(4551, payment.getPayed());
        assertEquals(1, order.getOrderGoodsItems().size());
        assertEquals(3.0, order.getOrderGoodsItems().get(0).getCount(), 0);
    }

    @Test
    public void aCashSaleFinishesWhenTheCashierEntersTheCashHandedOverAndKeepsTheAmountDue() {
        PayFragment screen = new PayFragment();
        screen.setPayCallback(() -> finished++);
        IndexPayViewModel pay = (IndexPayViewModel) screen.getViewModel();
        pay.setCart(TillSales.teas(3));
        pay.selectPayType(pay.findPayTypeByCode(PayType.PAY_TYPE_CASH));
        // Confirm: no cash taken yet, so the screen asks for it (its cash keyboard) and waits.
        PayChainManager.getInstance().settle(pay.payState, pay);
        assertEquals(1, pay.failCount.get());
        assertEquals(0, finished);

        // The customer hands over 50.00 for 45.50; the cashier enters it on the cash keyboard.
        screen.confirm(50.00);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, finished);
        assertEquals(1, pay.failCount.get());
        List<BaseOrder> stored = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
        assertEquals(1, stored.size());
        BaseOrder order = stored.get(0);
        assertEquals(0, order.getStatus());
        // Cash: the shop's default odd setting drops the odd cent.
        assertEquals(4550, order.getReceivable());
        // What the drawer keeps: what was taken less the change handed back.
        assertEquals(4550, order.getPayed() - order.getChangeOddment());
        assertEquals(1, order.getOrderPayments().size());
        assertEquals(PayType.PAY_TYPE_CASH, order.getOrderPayments().get(0).getPayType());
    }
}
