/*
 * Extracts a scale's name by calling getName on each Scales, as a stateless Rx Func1 with one
 * shared instance built at class load. A PatchProxy patch can stand in for the setup or the
 * mapping.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Scales;

import rx.functions.Func1;

public final class ScalesNameMapper implements Func1 {

    /**
     * Null when a patch took over class setup.
     */
    public static final Func1 instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9abfb55bc4894dee0a70573a2d8c4696", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9abfb55bc4894dee0a70573a2d8c4696", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ScalesNameMapper();
        }
    }

    @Override
    public Object call(Object scales) {
        // A null input throws NullPointerException and a non-Scales input throws
        // ClassCastException; whatever getName returns, null included, is passed on as it is.
        return PatchProxy.isSupport(new Object[]{scales}, this, changeQuickRedirect, false, "9b472fa777a4f7d9a2414669f1d58a27", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{scales}, this, changeQuickRedirect, false, "9b472fa777a4f7d9a2414669f1d58a27", new Class[]{Object.class}, Object.class) : ((Scales) scales).getName();
    }
}
