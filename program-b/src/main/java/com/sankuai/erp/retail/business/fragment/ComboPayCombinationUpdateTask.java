/*
 * A Runnable that captures a component and one PayTypeViewModel at construction and, when run,
 * reports that view model to onItemUpdated. Together the two fields are its whole state.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.PayTypeViewModel;

public final class ComboPayCombinationUpdateTask implements Runnable {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The component to notify. It is set once and shared by every run of this task.
     */
    private final ComboPayCombinationComponent combinationComponent;
    /**
     * Stored as given, so each run passes this same object to onItemUpdated. Reporting a different
     * view model needs a new task.
     */
    private final PayTypeViewModel viewModel;

    public ComboPayCombinationUpdateTask(ComboPayCombinationComponent combinationComponent, PayTypeViewModel viewModel) {
        this.combinationComponent = combinationComponent;
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        // run takes no arguments, so the patch check gets empty arrays. The captured view model is
        // not part of them.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6cc8eace8a22952e439d16417e2650ba",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6cc8eace8a22952e439d16417e2650ba",
                    new Class[0], void.class);
            return;
        }
        combinationComponent.onItemUpdated(viewModel);
    }
}
