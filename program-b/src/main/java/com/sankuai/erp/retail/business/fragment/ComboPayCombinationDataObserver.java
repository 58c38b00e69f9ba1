/*
 * Ties lifecycle data to ComboPayCombinationComponent so that each newly selected pay type reaches
 * the component, with an installed hot patch able to replace that step.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

/**
 * Passes each emitted item to onItemSelected. It must only be registered on data that holds
 * PayTypeViewModel values.
 */
public final class ComboPayCombinationDataObserver implements android.arch.lifecycle.Observer {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The receiving component. It is set in the constructor and never reassigned.
     */
    private final ComboPayCombinationComponent combinationComponent;

    public ComboPayCombinationDataObserver(ComboPayCombinationComponent combinationComponent) {
        this.combinationComponent = combinationComponent;
    }

    @Override
    public void onChanged(Object t) {
        // A supported patch gets the raw emitted object and the cast below is skipped.
        if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "f281f137f2f0d7de4f4c27fa2c52fd7e",
                4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "f281f137f2f0d7de4f4c27fa2c52fd7e",
                    new Class[]{Object.class}, void.class);
            return;
        }
        // A value of another type fails here with ClassCastException. A null value passes the cast
        // and reaches onItemSelected as null.
        combinationComponent.onItemSelected((PayTypeViewModel) t);
    }
}
