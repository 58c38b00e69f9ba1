/*
 * Joins a fixed Set captured at construction with each emitted Pair and hands both to
 * LabelScaleSyncPresenter.applyPairResult, serving as an Rx Action1 unless a PatchProxy patch
 * takes the call.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

import rx.functions.Action1;

public final class PairSetConsumer implements Action1 {

    private final LabelScaleSyncPresenter presenter;
    /**
     * The same Set object goes to every call, so any change applyPairResult makes to it carries
     * over to the next emission.
     */
    private final Set items;
    public static ChangeQuickRedirect changeQuickRedirect;

    public PairSetConsumer(LabelScaleSyncPresenter labelScaleSyncPresenter, Set set) {
        this.presenter = labelScaleSyncPresenter;
        this.items = set;
    }

    @Override
    public void call(Object syncState) {
        if (PatchProxy.isSupport(new Object[]{syncState}, this, changeQuickRedirect, false, "5b5143c12e904bcd1602ba6e03aaf763", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{syncState}, this, changeQuickRedirect, false, "5b5143c12e904bcd1602ba6e03aaf763", new Class[]{Object.class}, Void.TYPE);
        } else {
            this.presenter.applyPairResult(this.items, (Pair) syncState);
        }
    }
}
