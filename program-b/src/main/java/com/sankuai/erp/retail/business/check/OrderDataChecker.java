/*
 * Check step for local order data that passes only when no orders are pending and the last order
 * check happened on the current day. When the stored day differs, isOptional cleans expired orders
 * through OrderDbManager, using the filters built by createFilters, and stores the returned time
 * as the new last check time.
 */
package com.sankuai.erp.retail.business.check;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.adapter.OrderDeleteFilter;
import com.sankuai.erp.retail.business.check.core.CheckItem;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.utils.OrderUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDataChecker implements CheckItem {
    public static ChangeQuickRedirect patchRedirect;

    public OrderDataChecker() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1cd672872119d52ee98282dd8a045e12", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1cd672872119d52ee98282dd8a045e12", new Class[0], Void.TYPE);
        }
    }

    @Override
    public boolean isPassed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cd944c2797b2cc2abe240611a51613ec", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cd944c2797b2cc2abe240611a51613ec", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The pending count is tested first and short-circuits the day comparison. Days are
        // compared as formatted strings, so two times within one formatted day match regardless of
        // hour: a last check at 08:00 and now at 23:00 on the same day pass the date half.
        return OrderDbManager.getInstance().countPendingOrders() == 0 && DateUtils.formatDay(OrderUtils.getLastCheckTime()).equals(DateUtils.formatDay(DateUtils.now()));
    }

    @Override
    public boolean isOptional() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "46252d679f813e5da67eaa6018982da7", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "46252d679f813e5da67eaa6018982da7", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Cleans expired orders only when the last check time lies on another day. The cleanup
        // result (the clean time) is saved as the last check time.
        if (!DateUtils.formatDay(OrderUtils.getLastCheckTime()).equals(DateUtils.formatDay(DateUtils.now()))) {
            OrderUtils.saveLastCheckTime(OrderDbManager.getInstance().cleanExpiredOrders(createFilters()));
        }
        // Returns true whether or not a cleanup ran.
        return true;
    }

    /**
     * Builds a fresh list on each call holding a single OrderDeleteFilter, which is then handed to
     * cleanExpiredOrders.
     */
    private List<OrderFilter> createFilters() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "248e91e6760392b8bcf7d622ee743daf", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "248e91e6760392b8bcf7d622ee743daf", new Class[0], List.class);
        }
        List<OrderFilter> filters = new ArrayList<>();
        filters.add(new OrderDeleteFilter());
        return filters;
    }

    @Override
    public boolean isInterrupting() {
        return false;
    }

    @Override
    public String getMessage() {
        return "正在检查订单数据";
    }

    /**
     * Takes a list of orders and returns a list, which may differ from the input;
     * OrderDeleteFilter is the implementation supplied through createFilters.
     */
    public interface OrderFilter {
        List<BaseOrder> filter(List<BaseOrder> list);
    }
}
