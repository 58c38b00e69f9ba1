/*
 * Turns a ConnectedResult into whatever LabelScaleSyncPresenter.getSyncFlag returns, wrapped as a
 * stateless Rx Func1 with one shared instance made at class load. PatchProxy may supply a patch
 * for that setup or for call.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.ConnectedResult;

import rx.functions.Func1;

public final class LabelScaleMapper implements Func1 {

    /**
     * Null when a patch took over the static block.
     */
    public static final Func1 instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "00628b657df930cde0edae678bd1d4f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "00628b657df930cde0edae678bd1d4f3", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new LabelScaleMapper();
        }
    }

    @Override
    public Object call(Object connectResult) {
        // Only ConnectedResult inputs pass the cast; others throw ClassCastException. Whatever
        // getSyncFlag returns passes through unchanged.
        return PatchProxy.isSupport(new Object[]{connectResult}, this, changeQuickRedirect, false, "8e416ea6ed9bc761fb86b4c9c3608743", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{connectResult}, this, changeQuickRedirect, false, "8e416ea6ed9bc761fb86b4c9c3608743", new Class[]{Object.class}, Object.class) : LabelScaleSyncPresenter.getSyncFlag((ConnectedResult) connectResult);
    }
}
