/*
 * Shows a send error on the import view. Unlike the shared command listeners, each instance holds
 * one Throwable from its constructor, and onItem passes that error with the received actions to
 * the static MemberImportViewModel.showSendError.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;

public final class ThrowErrorCommand implements CommandChannel.ElementListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Fixed at construction, so the same error goes to every ImportViewActions this instance is
     * given.
     */
    private final Throwable error;

    public ThrowErrorCommand(Throwable error) {
        this.error = error;
    }

    @Override
    public void onItem(Object actions) {
        // Hands the call to a loaded hotfix patch, if there is one.
        if (PatchProxy.isSupport(new Object[]{actions}, this, changeRedirect, false, "48fd63c6e7e716b8dfee4a7819d3a32b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actions}, this, changeRedirect, false, "48fd63c6e7e716b8dfee4a7819d3a32b", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Null actions pass through the cast and reach showSendError as null; another type throws
        // ClassCastException.
        MemberImportViewModel.showSendError(error, (MemberImportViewModel.ImportViewActions) actions);
    }
}
