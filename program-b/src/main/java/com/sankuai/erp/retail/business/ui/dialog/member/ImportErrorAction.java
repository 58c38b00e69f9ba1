/*
 * Routes an error from an RxJava stream to the view model: call casts the value it receives to
 * Throwable and passes it to onSendError on the view model given at construction.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImportErrorAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Set once in the constructor; if it is null, call throws NullPointerException.
     */
    private final MemberImportViewModel viewModel;

    public ImportErrorAction(MemberImportViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Object throwable) {
        // Hands the call to a loaded hotfix patch, if there is one.
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeRedirect, false, "34fd74c348557eacebb131cbe02a31d9", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeRedirect, false, "34fd74c348557eacebb131cbe02a31d9", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Null casts without error and reaches onSendError as null; any non-Throwable value throws
        // ClassCastException.
        viewModel.onSendError((Throwable) throwable);
    }
}
