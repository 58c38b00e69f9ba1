/*
 * Turns on the import progress display: a single shared listener casts the channel item to
 * MemberImportViewModel.ImportViewActions and calls showProgress. Both the static block that
 * builds the listener and onItem defer to PatchProxy when it supports the call.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;

public final class FinishImportCommand implements CommandChannel.ElementListener {
    /**
     * Shared by the PatchProxy checks in this class; this class never writes it.
     */
    public static ChangeQuickRedirect changeRedirect;
    public static CommandChannel.ElementListener INSTANCE;

    static {
        // INSTANCE gets its value only from the else branch, so a dispatched initializer leaves it
        // to the patched code.
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "350e1417c7cb4ba7d718bdc29b145e8a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "350e1417c7cb4ba7d718bdc29b145e8a", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new FinishImportCommand();
        }
    }

    /**
     * A null item throws NullPointerException at showProgress; an item of another type throws
     * ClassCastException at the cast.
     */
    @Override
    public void onItem(Object data) {
        // Hands the call to a loaded hotfix patch, if there is one.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "ef0996d7154002794b5faa1aadea071f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "ef0996d7154002794b5faa1aadea071f", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        ((MemberImportViewModel.ImportViewActions) data).showProgress();
    }
}
