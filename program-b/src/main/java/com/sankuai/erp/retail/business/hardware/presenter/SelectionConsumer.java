/*
 * Holds two Sets and a LabelScaleSyncPresenter, and on each emitted list calls applyGoodsSyncSets
 * with the two sets and that list. It acts as an Rx Action1 unless a PatchProxy patch handles the
 * call.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Set;

import rx.functions.Action1;

public final class SelectionConsumer implements Action1 {

    private final LabelScaleSyncPresenter presenter;
    private final Set rightSet;
    private final Set leftSet;
    public static ChangeQuickRedirect changeQuickRedirect;

    public SelectionConsumer(LabelScaleSyncPresenter labelScaleSyncPresenter, Set set, Set set2) {
        this.presenter = labelScaleSyncPresenter;
        // The first constructor Set is stored as leftSet and the second as rightSet, and
        // applyGoodsSyncSets receives them in that same order, so swapping the constructor
        // arguments swaps their roles.
        this.leftSet = set;
        this.rightSet = set2;
    }

    @Override
    public void call(Object syncItems) {
        if (PatchProxy.isSupport(new Object[]{syncItems}, this, changeQuickRedirect, false, "e7b02a3eb2f37b2ad37060aa628f1c6e", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{syncItems}, this, changeQuickRedirect, false, "e7b02a3eb2f37b2ad37060aa628f1c6e", new Class[]{Object.class}, Void.TYPE);
        } else {
            this.presenter.applyGoodsSyncSets(this.leftSet, this.rightSet, (List) syncItems);
        }
    }
}
