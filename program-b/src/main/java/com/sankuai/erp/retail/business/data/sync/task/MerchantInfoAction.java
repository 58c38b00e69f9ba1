/*
 * Adapts an RxJava Action1 callback to PayTypeSyncTask. Each value it receives is cast to
 * MerchantInfoBean and passed to the owner's onMerchantInfoLoaded, which then starts loading pay
 * types.
 */
package com.sankuai.erp.retail.business.data.sync.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.paycenter.scancode.param.MerchantInfoBean;

public final class MerchantInfoAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final PayTypeSyncTask owner;

    public MerchantInfoAction(PayTypeSyncTask payTypeSyncTask) {
        this.owner = payTypeSyncTask;
    }

    /**
     * The argument is a raw Object because Action1 is used without a type parameter. Anything
     * other than a MerchantInfoBean or null throws ClassCastException at this cast.
     */
    public void call(Object merchantInfo) {
        if (PatchProxy.isSupport(new Object[]{merchantInfo}, this, patchRedirect, false, "5a6a971dbbb2686733694f32be031ef1", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{merchantInfo}, this, patchRedirect, false, "5a6a971dbbb2686733694f32be031ef1", new Class[]{Object.class}, Void.TYPE);
        } else {
            this.owner.onMerchantInfoLoaded((MerchantInfoBean) merchantInfo);
        }
    }
}
