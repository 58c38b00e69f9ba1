/*
 * Passes each emitted android.util.Pair to reloadCurrentScale on the LabelScaleSyncPresenter
 * supplied at construction, as an Rx Action1 that a PatchProxy patch can override.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class PairConsumer implements Action1 {

    private final LabelScaleSyncPresenter presenter;
    public static ChangeQuickRedirect changeQuickRedirect;

    public PairConsumer(LabelScaleSyncPresenter labelScaleSyncPresenter) {
        this.presenter = labelScaleSyncPresenter;
    }

    @Override
    public void call(Object scalePair) {
        if (PatchProxy.isSupport(new Object[]{scalePair}, this, changeQuickRedirect, false, "825b303170be951cd6aaea4b863b68c8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scalePair}, this, changeQuickRedirect, false, "825b303170be951cd6aaea4b863b68c8", new Class[]{Object.class}, Void.TYPE);
        } else {
            // The raw Pair cast checks only the container type; the types of first and second
            // reach reloadCurrentScale unchecked.
            this.presenter.reloadCurrentScale((Pair) scalePair);
        }
    }
}
