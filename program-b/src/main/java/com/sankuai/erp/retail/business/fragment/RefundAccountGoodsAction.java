/*
 * Passes each AccountGoods emitted by an Rx stream to RefundFragment.onRefundSearchItem. The
 * fragment reference is fixed at construction.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

public final class RefundAccountGoodsAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RefundFragment refundFragment;

    public RefundAccountGoodsAction(RefundFragment refundFragment) {
        this.refundFragment = refundFragment;
    }

    @Override // rx.functions.Action1
    public void call(Object accountGoods) {
        // A registered patch runs instead, and the item never reaches the fragment.
        if (PatchProxy.isSupport(new Object[]{accountGoods}, this, changeQuickRedirect, false, "7f2fd734f04bf45e974b97a1f9570fc2", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountGoods}, this, changeQuickRedirect, false, "7f2fd734f04bf45e974b97a1f9570fc2", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The Object-to-AccountGoods cast is the only type check here. A wrong type throws
            // ClassCastException, and null is forwarded as null.
            this.refundFragment.onRefundSearchItem((AccountGoods) accountGoods);
        }
    }
}
