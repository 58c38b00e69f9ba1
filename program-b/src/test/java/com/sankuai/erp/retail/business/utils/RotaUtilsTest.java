/*
 * These tests build shift handovers with RotaUtils.buildRota over orders that the TillSales
 * helpers record in the order database. One card sale is partly refunded through
 * OriginalRefundManager. setUp signs in a tenant, gives the member SDK a proxy provider, opens the
 * till and opens the rota repository. The results are checked on the returned RealRota: its
 * totals, its orders, and the last summary, whose pay beans byName indexes by pay name. The second
 * test stores a handover and checks that the next one starts from it.
 */
package com.sankuai.erp.retail.business.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.meituan.android.time.ServerTime;
import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.MemberSDK;
import com.sankuai.erp.member.sdk.callback.IBusinessProvider;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem;
import com.sankuai.erp.retail.business.data.bean.rota.RealRota;
import com.sankuai.erp.retail.business.data.bean.rota.RotaPayBean;
import com.sankuai.erp.retail.business.data.bean.rota.RotaSummary;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.data.db.RotaRepository;
import com.sankuai.erp.retail.business.originalrefund.OriginalRefundData;
import com.sankuai.erp.retail.business.originalrefund.OriginalRefundState;
import com.sankuai.erp.retail.business.originalrefund.manager.OriginalRefundManager;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;
import com.sankuai.erp.retail.business.pay.TillSales;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import com.squareup.okhttp.OkHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shift handover (the shifts screen's RotaDetailView): RotaUtils.buildRota sums the shop's
 * orders since the last handover into takings per payment type and the cash in the drawer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RotaUtilsTest {

    @Before
    public void setUp() throws Exception {
        // The shop signed in: its tenant id, which every stored order and handover carries.
        TillSales.signInTenant("1001");
        // What the Application hands the member SDK, whose recharges of the shift the handover
        // also lists (none here).
        MemberSDK.setBizProvider((IBusinessProvider) Proxy.newProxyInstance(IBusinessProvider.class.getClassLoader(),
                new Class[]{IBusinessProvider.class}, (proxy, method, args) -> {
                    // The provider answers by method name with fixed values and a fresh
                    // OkHttpClient. Any other method returns null if it is void and an empty
                    // string otherwise.
                    switch (method.getName()) {
                        case "poiId": return "2001";
                        case "bizAccid": return 0L;
                        case "getApp": return RuntimeEnvironment.getApplication();
                        case "getMemberHostUrl": return "http://localhost/";
                        case "generateOKHttpClient": return new OkHttpClient();
                        case "isDebug": case "isBindPoi": return false;
                        default: return method.getReturnType() == void.class ? null : "";
                    }
                }));
        TillSales.openTill();
        // The repository is opened so that buildRota can look up the last stored handover and
        // saveRota can store one.
        RotaRepository.getInstance().onOpen();
    }

    /** One tea of the sale given back to the bank card, through the refund screen's manager. */
    private static void refundOneTea(BaseOrder sale) {
        // The refund takes the sale's first goods item. The copy keeps its sku, type and prices
        // but has count 1, so the refunded amount is one unit's actual price: 1517 cents for a tea
        // at 15.17.
        OrderGoodsItem tea = sale.getOrderGoodsItems().get(0);
        OrderGoodsItem picked = new OrderGoodsItem();
        picked.setSkuId(tea.getSkuId());
        picked.setType(tea.getType());
        picked.setPrice(tea.getPrice());
        picked.setActualPrice(tea.getActualPrice());
        picked.setCount(1);
        picked.setTotalPrice(tea.getActualPrice());
        // The single refund way is the bank card named "Bank card". That name is the pay name that
        // later appears in the summaries.
        OriginalRefundState state = new OriginalRefundState();
        state.data = new OriginalRefundData();
        state.data.order = sale;
        state.data.goodsItems = new ArrayList<>();
        state.data.goodsItems.add(picked);
        state.data.allowRefund = true;
        PayItemViewModel way = new PayItemViewModel();
        way.setType(PayType.PAY_TYPE_BANK_CARD);
        way.setName("Bank card");
        state.items.add(way);
        // The manager is a shared instance, so it is reset before each refund.
        OriginalRefundManager.getInstance().reset();
        OriginalRefundManager.getInstance().refundOriginalOrder(state, new OriginalRefundManager.RefundCallback() {
            @Override
            public void onShowMessage(String message) { }

            @Override
            public void onNoRefund() { }

            @Override
            public void onRefundDone() { }
        }, false);
    }

    /** The overall summary (the last one) by pay name. */
    private static Map<String, RotaPayBean> byName(List<RotaPayBean> beans) {
        // Beans are keyed by pay name; if two beans share a name, the later one wins.
        Map<String, RotaPayBean> map = new HashMap<>();
        for (RotaPayBean bean : beans) {
            map.put(bean.getPayName(), bean);
        }
        return map;
    }

    @Test
    public void theHandoverSumsTheShiftsSalesLessRefundsAndTheDrawerHoldsTheCashKeptAfterChange() {
        // The cash sale settles at 4550 cents and the card sale at 4551, which is 3 × 1517.
        TillSales.cashSale(false);
        TillSales.cardSale(3);
        BaseOrder cardOrder = null;
        // The card order is found by the pay type of its first payment, then loaded again by local
        // id before it is refunded.
        for (BaseOrder order : OrderDbManager.getInstance().queryOrdersInRange(0, 0)) {
            if (order.getOrderPayments().get(0).getPayType() == PayType.PAY_TYPE_BANK_CARD) {
                cardOrder = OrderDbManager.getInstance().loadOrder(order.getLocalId());
            }
        }
        refundOneTea(cardOrder);

        // The end time is one millisecond past now, so orders stamped in the current millisecond
        // fall inside the range.
        RealRota rota = RotaUtils.buildRota(null, ServerTime.currentTimeMillis() + 1);

        // The three orders are the cash sale, the card sale and the refund. Two are settlements
        // and one is a refund of one goods.
        assertEquals(3, rota.rotaOrders.size());
        assertEquals(2, rota.rota.getSettlementOrderCount());
        assertEquals(1, rota.rota.getRefundOrderCount());
        assertEquals(1, rota.rota.getRefundsGoodsNum());
        // 45.50 cash + 45.51 card - 15.17 refunded.
        assertEquals(4550 + 4551 - 1517, rota.rota.getTotalAmount());
        // Only the cash sale adds to the drawer cash: 4550.
        assertEquals(4550, rota.rota.getTotalCash());
        RotaSummary all = rota.rotaSummarys.get(rota.rotaSummarys.size() - 1);
        // The last summary, of type 1, is the one the takings are read from.
        assertEquals(1, all.getSummaryType());
        Map<String, RotaPayBean> takings = byName(all.getPaySummaryWithBean());
        // Takings hold one entry for cash, under the "总现金" label, and one for the bank card. The
        // card entry is net of the refund: 4551 − 1517 = 3034, over 2 orders.
        assertEquals(2, takings.size());
        assertEquals(4550, takings.get("总现金").getPayed());
        assertEquals(4551 - 1517, takings.get("Bank card").getPayed());
        assertEquals(2, takings.get("Bank card").getOrderNum());
        // The paid-in figures are gross per payment way, and paid-out lists only the card refund
        // of 1517.
        Map<String, RotaPayBean> paidIn = byName(all.getPayInSummaryWithBean());
        assertEquals(4550, paidIn.get("Cash").getPayed());
        assertEquals(4551, paidIn.get("Bank card").getPayed());
        Map<String, RotaPayBean> paidOut = byName(all.getPayOutSummaryWithBean());
        assertEquals(1, paidOut.size());
        assertEquals(1517, paidOut.get("Bank card").getPayed());
    }

    @Test
    public void theNextShiftStartsAtTheHandoverAndCountsOnlyLaterOrders() throws Exception {
        TillSales.cashSale(false);
        RealRota first = RotaUtils.buildRota(null, ServerTime.currentTimeMillis() + 1);
        // The handover is stored (RotaUtils.saveRota's local step; its upload to the back end is
        // left out here).
        RotaRepository.getInstance().saveRota(first.rota, first.rotaSummarys);
        // The pause keeps the card sale's time strictly after the stored handover's operator time.
        Thread.sleep(20);
        TillSales.cardSale(3);

        RealRota next = RotaUtils.buildRota(null, ServerTime.currentTimeMillis() + 1);

        // The current shift now starts at the stored handover's operator time. As a result, the
        // next handover counts only the card sale: 4551 taken and no cash.
        assertEquals(first.rota.getOperatorTime(), RotaUtils.currentRotaTime());
        assertEquals(1, next.rotaOrders.size());
        assertEquals(1, next.rota.getSettlementOrderCount());
        assertEquals(4551, next.rota.getTotalAmount());
        assertEquals(0, next.rota.getTotalCash());
    }
}
