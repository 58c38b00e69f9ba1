/*
 * Tests refunds against one stored card sale of three teas, made fresh in setUp on an emptied
 * order database. refundOf builds the refund screen's cart from a reloaded copy of that sale.
 * refund passes that cart to OriginalRefundManager, records each callback in outcome, and idles
 * the main looper so posted work has run before the asserts. storedRefund finds the refund order
 * as the one stored order that is not the sale. OriginalRefundHelper is then asked what is left to
 * refund and whether the sale is fully refunded.
 */
package com.sankuai.erp.retail.business.originalrefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem;
import com.sankuai.erp.retail.business.data.bean.order.RealOrder;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.originalrefund.manager.OriginalRefundManager;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;
import com.sankuai.erp.retail.business.pay.TillSales;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Refunding goods of a stored sale (the order screen's refund button): OriginalRefundManager
 * stores a refund order tied to the sale, and OriginalRefundHelper says what is left to refund.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OriginalRefundTest {
    /**
     * Callback results in the order they arrive. JUnit builds a new instance per test, so each
     * test starts with an empty list.
     */
    private final List<String> outcome = new ArrayList<>();
    /**
     * Set in setUp; the only stored order until a refund is made.
     */
    private BaseOrder sale;

    @Before
    public void setUp() {
        TillSales.openTill();
        // The manager is a singleton shared by every test, so it is reset after the database is
        // emptied and before the sale is made.
        OriginalRefundManager.getInstance().reset();

        // Three teas at 15.17 sold by bank card: 45.51.
        TillSales.cardSale(3);
        // openTill emptied the database and one sale was just stored, so the first and only order
        // returned is that sale.
        sale = OrderDbManager.getInstance().queryOrdersInRange(0, 0).get(0);
    }

    /** The refund screen's cart: the sale's tea line with the count the cashier picked. */
    private OriginalRefundState refundOf(int teas, int payType, long cashEntered) {
        // Reloaded from the database on each call, so the second refund in a test sees what the
        // first one stored.
        BaseOrder order = OrderDbManager.getInstance().loadOrder(sale.getLocalId());
        OrderGoodsItem tea = order.getOrderGoodsItems().get(0);
        // A new line that copies the stored line's identity and prices; only the count is the
        // cashier's pick.
        OrderGoodsItem picked = new OrderGoodsItem();
        picked.setSkuId(tea.getSkuId());
        picked.setSkuName(tea.getSkuName());
        picked.setItemNo(tea.getItemNo());
        picked.setType(tea.getType());
        picked.setPrice(tea.getPrice());
        picked.setActualPrice(tea.getActualPrice());
        picked.setCount(teas);
        // For example, one tea gives 1 × 1517 = 1517 and two teas give 3034.
        picked.setTotalPrice(teas * tea.getActualPrice());
        OriginalRefundData data = new OriginalRefundData();
        data.order = order;
        data.goodsItems = new ArrayList<>();
        data.goodsItems.add(picked);
        data.allowRefund = true;
        OriginalRefundState state = new OriginalRefundState();
        state.data = data;
        PayItemViewModel way = new PayItemViewModel();
        way.setType(payType);
        way.setName(payType == PayType.PAY_TYPE_CASH ? "Cash" : "Bank card");
        // The amount entered on the payment way; the card tests pass 0, and the cash test shows
        // that 0 cash is refused.
        way.setPaidAmount(cashEntered);
        state.items.add(way);
        return state;
    }

    private void refund(OriginalRefundState state) {
        OriginalRefundManager.getInstance().refundOriginalOrder(state, new OriginalRefundManager.RefundCallback() {
            @Override
            public void onShowMessage(String message) {
                outcome.add("message " + message);
            }

            @Override
            public void onNoRefund() {
                outcome.add("no refund");
            }

            @Override
            public void onRefundDone() {
                outcome.add("done");
            }
        }, false);
        // Runs the work the manager posted to the main thread, so outcome and the database are
        // complete when refund returns.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private BaseOrder storedRefund() {
        // Any stored order other than the sale is taken as the refund. This holds while a test
        // makes at most one refund before calling it.
        for (BaseOrder order : OrderDbManager.getInstance().queryOrdersInRange(0, 0)) {
            if (!order.getLocalId().equals(sale.getLocalId())) {
                return order;
            }
        }
        // Thrown when the only stored order is the sale itself.
        throw new AssertionError("no refund order stored");
    }

    @Test
    public void refundingOneTeaStoresARefundOfItsPriceAndLeavesTwoTeasAndTheRestOfTheAmountToRefund() {
        refund(refundOf(1, PayType.PAY_TYPE_BANK_CARD, 0));

        assertEquals("[done]", outcome.toString());
        BaseOrder refund = storedRefund();
        // One tea's actual price, 1517.
        assertEquals(1517, refund.getReceivable());
        assertEquals(sale.getLocalId(), refund.getOriginalRelId());
        assertEquals(1, refund.getOrderPayments().get(0).getPaymentType());
        assertEquals(1517, refund.getOrderPayments().get(0).getPayed());
        assertEquals(1.0, refund.getOrderGoodsItems().get(0).getCount(), 0);

        // What the refund screen offers next time: two teas, 30.34.
        RealOrder rest = OriginalRefundHelper.buildRemainingOrder(sale.getLocalId());
        assertEquals(1, rest.orderItems.size());
        assertEquals(2.0, rest.orderItems.get(0).getCount(), 0);
        assertEquals(3034, rest.orderItems.get(0).getTotalPrice());
        assertEquals(3034, rest.orderBase.getReceivable());
        // The stored sale, as the order list and the shift read it, is left as sold.
        BaseOrder stored = OrderDbManager.getInstance().loadOrder(sale.getLocalId());
        // The refund is a separate order; the sale keeps its 4551 and its three teas.
        assertEquals(4551, stored.getReceivable());
        assertEquals(3.0, stored.getOrderGoodsItems().get(0).getCount(), 0);
        assertFalse(OriginalRefundHelper.isFullyRefunded(sale.getLocalId()));
    }

    @Test
    public void whatIsLeftToRefundAfterOneTeaCountsThePaidAmountLessThatTea() {
        refund(refundOf(1, PayType.PAY_TYPE_BANK_CARD, 0));

        RealOrder rest = OriginalRefundHelper.buildRemainingOrder(sale.getLocalId());
        assertEquals(3034, rest.orderBase.getPayed());
    }

    @Test
    public void aSaleWhoseGoodsAreAllRefundedInTwoRefundsCanNotBeRefundedAgain() {
        refund(refundOf(1, PayType.PAY_TYPE_BANK_CARD, 0));
        // Reloads the sale and refunds the other two teas: 1 + 2 = 3, the whole sale.
        refund(refundOf(2, PayType.PAY_TYPE_BANK_CARD, 0));

        assertEquals("[done, done]", outcome.toString());
        // The order detail turns its refund button off; a refund order itself is never refundable.
        assertTrue(OriginalRefundHelper.isFullyRefunded(sale.getLocalId()));
        // storedRefund() returns the first refund order here.
        assertTrue(OriginalRefundHelper.isFullyRefunded(storedRefund().getLocalId()));
    }

    @Test
    public void aCashRefundWithNoCashEnteredIsRefusedAndStoresNothing() {
        refund(refundOf(1, PayType.PAY_TYPE_CASH, 0));

        assertEquals("[no refund]", outcome.toString());
        // Only the sale is stored; the refused refund wrote no order.
        assertEquals(1, OrderDbManager.getInstance().queryOrdersInRange(0, 0).size());
        // A refused refund leaves the sale refundable.
        assertFalse(OriginalRefundHelper.isFullyRefunded(sale.getLocalId()));
    }
}
