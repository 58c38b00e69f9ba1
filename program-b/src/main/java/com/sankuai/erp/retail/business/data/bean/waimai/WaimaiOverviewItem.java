/*
 * The summary row, type 1, which carries a whole OrderDetailBean in a public field instead of text
 * strings. Unlike the content rows, it extends AbstractWaimaiItem directly.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WaimaiOverviewItem extends AbstractWaimaiItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public OrderDetailBean orderDetailBean;

    public WaimaiOverviewItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d957d084eae9d3f7c99e24f1e7684a1", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d957d084eae9d3f7c99e24f1e7684a1", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getItemType() {
        // Literal 1, equal to WaimaiDisplayItem.OVERVIEW.
        return 1;
    }
}
