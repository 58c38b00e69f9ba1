/*
 * Forwards each item emitted to this RxJava subscriber to BaseDealFragment.onCartGoodsSearched,
 * after first letting a PatchProxy patch take the call over.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

public final class AccountGoodsConsumer implements rx.functions.Action1 {
    /**
     * Static hook passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseDealFragment fragment;

    public AccountGoodsConsumer(BaseDealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object t) {
        // When PatchProxy reports a patch for this method, accessDispatch runs it and the return
        // skips the fragment call; the cast below throws ClassCastException for a non-AccountGoods
        // item, while null passes through.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "43e6ecc4b9d893c0822cff4de416a3bc", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "43e6ecc4b9d893c0822cff4de416a3bc", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        fragment.onCartGoodsSearched((AccountGoods) t);
    }
}
