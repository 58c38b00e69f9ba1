/*
 * Shows the email-format error: a single shared listener casts the channel item to
 * MemberImportViewModel.ImportViewActions and hands it to the static
 * MemberImportViewModel.showEmailFormatError. Building that listener in the static block, like
 * each onItem call, first goes through PatchProxy.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;

public final class ValidateImportCommand implements CommandChannel.ElementListener {
    /**
     * Shared by the PatchProxy checks in this class; this class never writes it.
     */
    public static ChangeQuickRedirect changeRedirect;
    public static CommandChannel.ElementListener INSTANCE;

    static {
        // Only the else branch assigns INSTANCE, so a dispatched initializer leaves INSTANCE to
        // the patched code.
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "c9a2758a6844ff1d7d7d0a866070caae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "c9a2758a6844ff1d7d7d0a866070caae", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ValidateImportCommand();
        }
    }

    @Override
    public void onItem(Object data) {
        // Hands the call to a loaded hotfix patch, if there is one.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "3431f7679ba321693ca83fa1924a46ef", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "3431f7679ba321693ca83fa1924a46ef", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Null data is cast without error and passed on as null; a non-ImportViewActions value
        // throws ClassCastException.
        MemberImportViewModel.showEmailFormatError((MemberImportViewModel.ImportViewActions) data);
    }
}
