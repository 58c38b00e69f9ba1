/*
 * RxJava Action1 that hands each emitted List, together with the Callback2 captured at
 * construction, to the static ScaleManager.deliverList. What happens to the callback is decided
 * entirely by deliverList.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.Callback2;

import java.util.List;

import rx.functions.Action1;

public final class ScaleListConsumer2 implements Action1 {
    // Hot-fix redirect consulted by PatchProxy
    public static ChangeQuickRedirect redirect;
    /**
     * Despite the field name, this is a Callback2 and not a ScaleManager; it becomes the first
     * argument of deliverList.
     */
    private final Callback2 service;

    public ScaleListConsumer2(Callback2 service) {
        this.service = service;
    }

    @Override // rx.functions.Action1
    public void call(Object list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, redirect, false, "36a2e7f9217afd2b9478b6e3a8e69aab", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, redirect, false, "36a2e7f9217afd2b9478b6e3a8e69aab", new Class[]{Object.class}, Void.TYPE);
        } else {
            // This is a raw List cast, so the element types are not checked here.
            ScaleManager.deliverList(this.service, (List) list);
        }
    }
}
