/*
 * Routes a success result from an RxJava stream to the view model: call passes whatever value
 * arrives, uncast and possibly null, straight to onSendSuccess on the view model fixed at
 * construction.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImportItemsAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Never reassigned; a null view model makes call throw NullPointerException once the
     * PatchProxy check lets the body run.
     */
    private final MemberImportViewModel viewModel;

    public ImportItemsAction(MemberImportViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Object empty) {
        // Hands the call to a loaded hotfix patch, if there is one.
        if (PatchProxy.isSupport(new Object[]{empty}, this, changeRedirect, false, "df339e05f7c294d919911857a80ca765", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{empty}, this, changeRedirect, false, "df339e05f7c294d919911857a80ca765", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        viewModel.onSendSuccess(empty);
    }
}
