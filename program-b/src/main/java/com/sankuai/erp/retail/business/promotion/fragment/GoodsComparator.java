/*
 * Orders Goods for sorting by handing each comparison to
 * SpecialPromotionCreateFragment.compareSellingPrice, through one shared stateless INSTANCE. Every
 * entry point first asks PatchProxy whether a replacement is installed and, if so, lets it handle
 * the call instead of the local body.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;

import java.util.Comparator;

public final class GoodsComparator implements Comparator {
    /**
     * Hook read by each PatchProxy check in this class; the shown code never assigns it.
     */
    public static ChangeQuickRedirect changeRedirect;

    public static final Comparator INSTANCE;

    static {
        // When a replacement claims the static initializer, INSTANCE is left null instead of being
        // built.
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "d7826cb5f61c82ac643b86b0c42e9ad4", 4611686018427387904L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "d7826cb5f61c82ac643b86b0c42e9ad4", new Class[0],
                    Void.TYPE);
            INSTANCE = null;
        } else {
            INSTANCE = new GoodsComparator();
        }
    }

    @Override
    public int compare(Object item, Object other) {
        if (PatchProxy.isSupport(new Object[]{item, other}, this, changeRedirect, false, "73c91b28b0505ab1a8332b7615fec7c8", 4611686018427387904L,
                new Class[]{Object.class, Object.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{item, other}, this, changeRedirect, false, "73c91b28b0505ab1a8332b7615fec7c8",
                    new Class[]{Object.class, Object.class}, Integer.TYPE);
        } else {
            // Both arguments must be Goods; anything else fails here with ClassCastException
            // before the price comparison runs.
            return SpecialPromotionCreateFragment.compareSellingPrice((Goods) item, (Goods) other);
        }
    }
}
