/*
 * Ties a LabelScaleService to one label name, so that each String emitted in an RxJava chain
 * becomes executeCommandText's result for that label. Both fields are final and set once, and call
 * uses them only when no patch intercepts.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.functions.Func1;

public final class NamedTextFunc implements Func1<Object, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String labelName;
    private final LabelScaleService service;

    public NamedTextFunc(LabelScaleService service, String labelName) {
        this.service = service;
        this.labelName = labelName;
    }

    @Override
    public Object call(Object o) {
        // a loaded Robust patch replaces this method
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "306a1f31419d01638df842d9b649ae49",
                4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "306a1f31419d01638df842d9b649ae49", new Class[]{Object.class}, Object.class);
        }
        // The label name goes first and the emitted text second. A non-String input throws
        // ClassCastException.
        return service.executeCommandText(labelName, (String) o);
    }
}
