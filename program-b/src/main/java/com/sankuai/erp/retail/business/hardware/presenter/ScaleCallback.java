/*
 * Implements the label-scale Callback2 by sending the accepted value, cast to List, to
 * onSyncFinished on the LabelScaleSyncPresenter given at construction. PatchProxy may route the
 * call to a patch instead.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.Callback2;

import java.util.List;

public final class ScaleCallback implements Callback2 {

    private final LabelScaleSyncPresenter presenter;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ScaleCallback(LabelScaleSyncPresenter labelScaleSyncPresenter) {
        this.presenter = labelScaleSyncPresenter;
    }

    @Override
    public void accept(Object syncItems) {
        if (PatchProxy.isSupport(new Object[]{syncItems}, this, changeQuickRedirect, false, "e3aaf32c7713e5839e76e118580a6524", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{syncItems}, this, changeQuickRedirect, false, "e3aaf32c7713e5839e76e118580a6524", new Class[]{Object.class}, Void.TYPE);
        } else {
            // A value that is not a List throws ClassCastException here, before the presenter ever
            // sees it.
            this.presenter.onSyncFinished((List) syncItems);
        }
    }
}
