/*
 * Turns off the import progress display: one shared listener casts the channel item to
 * MemberImportViewModel.ImportViewActions and calls hideProgress. Creation of that listener in the
 * static block and each onItem call first go through a PatchProxy check.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;

public final class DismissImportCommand implements CommandChannel.ElementListener {
    /**
     * Passed to every PatchProxy call in this class and never assigned inside it.
     */
    public static ChangeQuickRedirect changeRedirect;
    public static CommandChannel.ElementListener INSTANCE;

    static {
        // When PatchProxy supports the initializer, the dispatched code runs instead and this
        // block leaves INSTANCE unassigned.
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "d6f1c5fa83f69342f82b5138e34db05c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "d6f1c5fa83f69342f82b5138e34db05c", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new DismissImportCommand();
        }
    }

    /**
     * The item has to be an ImportViewActions; null throws NullPointerException at hideProgress
     * and a different type throws ClassCastException.
     */
    @Override
    public void onItem(Object data) {
        // Hands the call to a loaded hotfix patch, if there is one.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "6bce5f5c6b3716ec92d5676036d430d4", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "6bce5f5c6b3716ec92d5676036d430d4", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        ((MemberImportViewModel.ImportViewActions) data).hideProgress();
    }
}
