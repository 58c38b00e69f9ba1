/*
 * Hides the activity keyboard: a single shared listener, when given a
 * MemberImportViewModel.ImportViewActions, calls hideActivityKeyboard on it. The static
 * initializer builds that listener, and onItem runs its body only after PatchProxy declines the
 * call.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;

public final class CloseImportDialogCommand implements CommandChannel.ElementListener {
    /**
     * Consulted by both PatchProxy checks below; no code here sets it.
     */
    public static ChangeQuickRedirect changeRedirect;
    public static CommandChannel.ElementListener INSTANCE;

    static {
        // INSTANCE is created only in the else branch; if PatchProxy handles the initializer, this
        // block does not assign it.
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "d1cfe1a96b4f606e72852e5cc14cfd23", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "d1cfe1a96b4f606e72852e5cc14cfd23", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new CloseImportDialogCommand();
        }
    }

    /**
     * Passing null fails with NullPointerException at hideActivityKeyboard, and a value of any
     * other type fails the cast with ClassCastException.
     */
    @Override
    public void onItem(Object data) {
        // Hands the call to a loaded hotfix patch, if there is one.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "888123b4874fe63a6b9a3aafac6560df", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "888123b4874fe63a6b9a3aafac6560df", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        ((MemberImportViewModel.ImportViewActions) data).hideActivityKeyboard();
    }
}
