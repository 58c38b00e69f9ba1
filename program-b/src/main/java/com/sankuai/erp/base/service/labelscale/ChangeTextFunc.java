/*
 * Binds a LabelScaleService to one label name, so that each ChangeTextCommandBean flowing through
 * an RxJava chain becomes the result of executeChangeText for that label. Both fields are set only
 * in the constructor and read on every call, so a separate instance is needed per label.
 */
package com.sankuai.erp.base.service.labelscale;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.bean.ChangeTextCommandBean;
import rx.functions.Func1;

public final class ChangeTextFunc implements Func1<Object, Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed as the first argument to executeChangeText on every call.
     */
    private final String labelName;
    private final LabelScaleService service;

    public ChangeTextFunc(LabelScaleService service, String labelName) {
        this.service = service;
        this.labelName = labelName;
    }

    @Override
    public Object call(Object o) {
        // a loaded Robust patch replaces this method
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "a3d56c095a2ca4aa15df158e1a69a458",
                4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false,
                    "a3d56c095a2ca4aa15df158e1a69a458", new Class[]{Object.class}, Object.class);
        }
        // An input that is not a ChangeTextCommandBean throws ClassCastException. Null is passed
        // through to the service.
        return service.executeChangeText(labelName, (ChangeTextCommandBean) o);
    }
}
