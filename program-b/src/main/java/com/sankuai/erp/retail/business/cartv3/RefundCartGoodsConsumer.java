/*
 * Hands each AccountGoods emitted by an Rx stream to RefundCartFragmentV3.onRefundSearchItem.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

import rx.functions.Action1;

public final class RefundCartGoodsConsumer implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The refund fragment that receives every item, set once in the constructor.
     */
    private final RefundCartFragmentV3 fragment;

    public RefundCartGoodsConsumer(RefundCartFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object item) {
        // If changeQuickRedirect holds a patch for this method, the patch runs and
        // onRefundSearchItem is skipped.
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "41f58cd3cfce27f10f22708f3f45fb7a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "41f58cd3cfce27f10f22708f3f45fb7a", new Class[]{Object.class}, Void.TYPE);
        } else {
            // An item of another type throws ClassCastException, while null is forwarded
            // unchanged.
            this.fragment.onRefundSearchItem((AccountGoods)item);
        }
    }
}
