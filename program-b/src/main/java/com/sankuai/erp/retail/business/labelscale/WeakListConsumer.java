/*
 * RxJava Action1 that passes each emitted List, with a WeakReference captured at construction, to
 * ScaleManager.onPluListSynced. Because only a weak reference is held, this consumer does not by
 * itself keep its target alive.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.functions.Action1;

public final class WeakListConsumer implements Action1 {
    // Hot-fix redirect consulted by PatchProxy
    public static ChangeQuickRedirect redirect;
    private final WeakReference targetRef;

    public WeakListConsumer(WeakReference targetRef) {
        this.targetRef = targetRef;
    }

    @Override // rx.functions.Action1
    public void call(Object list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, redirect, false, "039808ca7757e9ada809ee7026b44ab0", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, redirect, false, "039808ca7757e9ada809ee7026b44ab0", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The referent is not read here, and the List is cast raw, so its element type is not
            // checked.
            ScaleManager.onPluListSynced(targetRef, (List) list);
        }
    }
}
