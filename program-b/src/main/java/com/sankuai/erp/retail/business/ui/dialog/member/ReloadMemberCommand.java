/*
 * Shows the empty-email error: a single shared listener casts the channel item to
 * MemberImportViewModel.ImportViewActions and passes it to the static
 * MemberImportViewModel.showEmptyEmailError. The static block builds that listener unless
 * PatchProxy takes over.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;

public final class ReloadMemberCommand implements CommandChannel.ElementListener {
    /**
     * Used by both PatchProxy checks in this class; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeRedirect;
    public static CommandChannel.ElementListener INSTANCE;

    static {
        // Only the else branch creates INSTANCE; a dispatched initializer leaves its value to the
        // patched code.
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "15889ec6ceaa984cb6ea5d6ff5ba8798", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "15889ec6ceaa984cb6ea5d6ff5ba8798", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ReloadMemberCommand();
        }
    }

    @Override
    public void onItem(Object data) {
        // Hands the call to a loaded hotfix patch, if there is one.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "9886201867121c97b26797bebb019548", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "9886201867121c97b26797bebb019548", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Null data casts without error and is passed to showEmptyEmailError as null; a value of
        // another type throws ClassCastException.
        MemberImportViewModel.showEmptyEmailError((MemberImportViewModel.ImportViewActions) data);
    }
}
