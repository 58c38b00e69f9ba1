/*
 * Forwards each emitted list to startSyncAll on the LabelScaleSyncPresenter given at construction,
 * acting as an Rx Action1 unless a PatchProxy patch handles the call.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Action1;

public final class ListConsumer implements Action1 {

    /**
     * One consumer per presenter; the reference is held as long as a subscription keeps this
     * consumer alive.
     */
    private final LabelScaleSyncPresenter presenter;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ListConsumer(LabelScaleSyncPresenter labelScaleSyncPresenter) {
        this.presenter = labelScaleSyncPresenter;
    }

    @Override
    public void call(Object scalesGoodsList) {
        if (PatchProxy.isSupport(new Object[]{scalesGoodsList}, this, changeQuickRedirect, false, "91242ac728fd32d21e36c057587a9f00", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scalesGoodsList}, this, changeQuickRedirect, false, "91242ac728fd32d21e36c057587a9f00", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The value is cast to a raw List, so element types are not checked here.
            this.presenter.startSyncAll((List) scalesGoodsList);
        }
    }
}
