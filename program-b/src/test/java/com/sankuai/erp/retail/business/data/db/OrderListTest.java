package com.sankuai.erp.retail.business.data.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.pay.TillSales;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The orders screen's list (OrderFragment, OrderSearchAdapter): OrderDbManager.queryOrders gives
 * today's orders by default, the orders of a chosen period, or those whose number holds the typed
 * text, newest first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderListTest {
    private static final long DAY = 86_400_000L;
    private BaseOrder older;
    private BaseOrder newer;

    @Before
    public void setUp() throws Exception {
        // The shop signed in: its tenant id, which the stored orders carry and the list filters by.
        TillSales.signInTenant("1001");
        TillSales.openTill();

        TillSales.cardSale(1);
        Thread.sleep(1100);
        TillSales.cardSale(1);
        List<BaseOrder> stored = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
        older = stored.get(0).getCreatedTime() < stored.get(1).getCreatedTime() ? stored.get(0) : stored.get(1);
        newer = older == stored.get(0) ? stored.get(1) : stored.get(0);
    }

    private static List<String> ids(List<BaseOrder> orders) {
        List<String> ids = new ArrayList<>();
        for (BaseOrder order : orders) {
            ids.add(order.getLocalId());
        }
        return ids;
    }

    @Test
    public void theListShowsTodaysOrdersNewestFirstAndAChosenPeriodAlsoEarlierOnes() {
        List<String> both = new ArrayList<>();
        both.add(newer.getLocalId());
        both.add(older.getLocalId());
        assertEquals(both, ids(OrderDbManager.getInstance().queryOrders(null, 0, 0, 20, 0)));
        // Paging: one a page.
        assertEquals(both.subList(1, 2), ids(OrderDbManager.getInstance().queryOrders(null, 0, 0, 1, 1)));

        // The older sale was made two days ago.
        older.setCreatedTime(older.getCreatedTime() - 2 * DAY);
        OrderDbManager.getInstance().updateOrder(older);

        assertEquals(both.subList(0, 1), ids(OrderDbManager.getInstance().queryOrders(null, 0, 0, 20, 0)));
        long now = DateUtils.now();
        assertEquals(both, ids(OrderDbManager.getInstance().queryOrders(null,
                DateUtils.startOfDay(now - 3 * DAY), DateUtils.endOfDay(now), 20, 0)));
        assertEquals(both.subList(1, 2), ids(OrderDbManager.getInstance().queryOrders(null,
                DateUtils.startOfDay(now - 3 * DAY), DateUtils.endOfDay(now - DAY), 20, 0)));
    }

    @Test
    public void typingPartOfAnOrderNumberFindsThatOrderOnly() {
        String id = older.getLocalId();
        // The sale's day and time of day, as its number shows them (the other sale is a second later).
        String typed = id.substring(6, 14);

        List<BaseOrder> found = OrderDbManager.getInstance().queryOrders(typed, 0, 0, 20, 0);

        assertEquals(1, found.size());
        assertEquals(id, found.get(0).getLocalId());
    }
}
