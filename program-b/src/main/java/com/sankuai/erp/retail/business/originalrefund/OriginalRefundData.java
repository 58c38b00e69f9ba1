/*
 * Plain holder for an order and its goods lines. It has no logic beyond a constructor that defers
 * to PatchProxy when a patch is registered.
 */
package com.sankuai.erp.retail.business.originalrefund;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem;

import java.util.List;

/**
 * 原路退款数据
 */
public class OriginalRefundData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The order being refunded; callers set it directly.
     */
    public BaseOrder order;
    /**
     * Goods lines of that order; nothing here initialises it, so it may be null.
     */
    public List<OrderGoodsItem> goodsItems;
    // 是否允许商品退款
    public boolean allowRefund;

    public OriginalRefundData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7b6209f6d4834d00bd791faab8c5864", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7b6209f6d4834d00bd791faab8c5864", new Class[0], Void.TYPE);
        }
    }
}
