/*
 * Stateless Rx Action1 that casts each item to GoodsStandardProduct and calls the static
 * GoodsManager.syncAfterProductChange with it; a single shared instance is made when the class
 * loads.
 */
package com.sankuai.erp.retail.business.goods.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;

import rx.functions.Action1;

public final class StandardProductRemover implements Action1 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Final, so the static block assigns it exactly once on either branch.
     */
    public static final Action1 instance;

    static {
        // If a redirect handles class initialization, instance is left null instead of holding a
        // new remover.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "cdb0c1561c76faf2e4a842dc31894218", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "cdb0c1561c76faf2e4a842dc31894218", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new StandardProductRemover();
        }
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "9348f77e4036003e9417465aa3deaa7a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "9348f77e4036003e9417465aa3deaa7a", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Items of other types throw ClassCastException before the sync.
        GoodsManager.syncAfterProductChange((GoodsStandardProduct) o);
    }
}
