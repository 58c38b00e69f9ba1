/*
 * A stateless Function shared through $instance: apply casts its argument to List and returns the
 * result of the static MemberRechargeViewModel._lambda$new$2$MemberRechargeViewModel, so no view
 * model is captured.
 */
package com.sankuai.erp.retail.member.viewmodel;

import android.arch.core.util.Function;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class MemberRechargeViewModel$$Lambda$1 implements Function {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once when the class initializes; callers reuse this object rather than constructing
     * their own copy.
     */
    public static final Function $instance;

    static {
        // If PatchProxy takes over the class initializer, no object is built and $instance is set
        // to null, because a final static field has to be assigned on both branches.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e0bdc7b2f65cece35e27af6ebbe82f14", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e0bdc7b2f65cece35e27af6ebbe82f14", new Class[0], Void.TYPE);
            $instance = null;
        } else {
            $instance = new MemberRechargeViewModel$$Lambda$1();
        }
    }

    @Override
    public Object apply(Object obj) {
        // An accepted PatchProxy check returns the accessDispatch result in place of the static
        // call below.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "8af72b828368aab87b540ea4243424b7", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "8af72b828368aab87b540ea4243424b7", new Class[]{Object.class}, Object.class);
        }
        return MemberRechargeViewModel._lambda$new$2$MemberRechargeViewModel((List) obj);
    }
}
