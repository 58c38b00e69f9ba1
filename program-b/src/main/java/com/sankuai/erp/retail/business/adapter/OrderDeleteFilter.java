/*
 * Narrows a list of orders down to those the member service allows to be deleted, for use as an
 * OrderDataChecker.OrderFilter. It edits and returns the list it is given rather than building a
 * new one, so the caller's list changes too.
 */
package com.sankuai.erp.retail.business.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.retail.business.check.OrderDataChecker;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;

import java.util.List;

public class OrderDeleteFilter implements OrderDataChecker.OrderFilter {
    public static ChangeQuickRedirect patchRedirect;

    public OrderDeleteFilter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5cd87cc584be1c28e7a51638c6061088", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5cd87cc584be1c28e7a51638c6061088", new Class[0], Void.TYPE);
        }
    }

    @Override
    public List<BaseOrder> filter(List<BaseOrder> orders) {
        if (PatchProxy.isSupport(new Object[]{orders}, this, patchRedirect, false, "d7a04bd6ff0842d6f3f12586f42869c9", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{orders}, this, patchRedirect, false, "d7a04bd6ff0842d6f3f12586f42869c9", new Class[]{List.class}, List.class);
        } else if (ListUtils.isEmpty(orders)) {
            // A null or empty list comes back as it was, without asking the member service.
            return orders;
        } else {
            // Any exception stops the filtering and empties the list, so that no order is deleted.
            try {
                // Drop the orders that the member service does not allow to be deleted
                for (int i = 0; i < orders.size(); ) {
                    BaseOrder order = orders.get(i);
                    // A null entry is kept, since it has no local id to ask about. The service is
                    // loaded again for every order checked.
                    if (order != null && !MemberServiceLoader.loadService().canOrderDelete(order.getLocalId())) {
                        // The index is not advanced after a removal, because the next order shifts
                        // down into slot i. For example, in [A, B, C] with A blocked, B becomes
                        // index 0 and is checked next.
                        orders.remove(i);
                    } else {
                        i++;
                    }
                }
                return orders;
            } catch (Exception e) {
                e.printStackTrace();
                orders.clear();
                return orders;
            }
        }
    }
}
