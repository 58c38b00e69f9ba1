/*
 * Error-side counterpart of MerchantInfoAction. It casts the received object to Throwable and
 * hands it to PayTypeSyncTask.onMerchantInfoFailed, which still goes on to load pay types.
 */
package com.sankuai.erp.retail.business.data.sync.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayTypeErrorAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final PayTypeSyncTask owner;

    public PayTypeErrorAction(PayTypeSyncTask payTypeSyncTask) {
        this.owner = payTypeSyncTask;
    }

    /**
     * The cast assumes only Throwable values arrive here. A non-Throwable argument throws
     * ClassCastException.
     */
    public void call(Object error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "f9911ef06ddd49deec6b9744b13884f7", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "f9911ef06ddd49deec6b9744b13884f7", new Class[]{Object.class}, Void.TYPE);
        } else {
            this.owner.onMerchantInfoFailed((Throwable) error);
        }
    }
}
