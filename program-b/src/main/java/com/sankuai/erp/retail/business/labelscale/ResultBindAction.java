/*
 * Adapts the static ScaleManager.onPrintSuccess into an RxJava Action1 over ConnectedResult. It
 * passes along a weak reference captured at construction.
 */
package com.sankuai.erp.retail.business.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectedResult;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public final class ResultBindAction implements Action1 {
    /**
     * change quick redirect flag
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Weak, so this action never keeps its referent alive on its own.
     */
    private final WeakReference ref;

    public ResultBindAction(final WeakReference ref) {
        this.ref = ref;
    }

    @Override
    public void call(Object param) {
        // When a redirect is reported, the dispatched code runs and the return below stops the
        // body from also running.
        if (PatchProxy.isSupport(new Object[]{param}, this, quickRedirect, false,
                "463a3fd842e693af2695bb84002f6913", 4611686018427387904L, new Class[]{Object.class},
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{param}, this, quickRedirect, false,
                    "463a3fd842e693af2695bb84002f6913",
                    new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A non-ConnectedResult argument throws ClassCastException; null reaches onPrintSuccess as
        // null.
        ConnectedResult r = (ConnectedResult) param;
        ScaleManager.onPrintSuccess(ref, r);
    }
}
