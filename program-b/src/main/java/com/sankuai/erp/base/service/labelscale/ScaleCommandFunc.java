/*
 * Sends each ConnectionInfo emitted in an RxJava chain to the bound LabelScaleService's
 * processItem and returns what it produces. The service reference is final and set only by the
 * constructor.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.functions.Func1;

public final class ScaleCommandFunc implements Func1<Object, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LabelScaleService service;

    public ScaleCommandFunc (LabelScaleService service) {
        this.service = service;
    }

    @Override
    public Object call(Object o) {
        // a loaded Robust patch replaces this method
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "2ef095a7eedb08a6076f4951b597e62b",
                4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "2ef095a7eedb08a6076f4951b597e62b", new Class[]{Object.class}, Object.class);
        }
        // Any input other than a ConnectionInfo throws ClassCastException, and null reaches
        // processItem.
        return service.processItem((ConnectionInfo) o);
    }
}
