/*
 * Hides the activity keyboard: one shared listener casts the channel item to
 * MemberImportViewModel.ImportViewActions and calls hideActivityKeyboard on it. The static
 * initializer and onItem each run their own body only when PatchProxy does not support the call.
 */
package com.sankuai.erp.retail.business.ui.dialog.member;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;

public final class ResetImportDialogCommand implements CommandChannel.ElementListener {
    /**
     * Read by every PatchProxy check here and never assigned in this class.
     */
    public static ChangeQuickRedirect changeRedirect;
    public static CommandChannel.ElementListener INSTANCE;

    static {
        // INSTANCE is set only in the else branch; if PatchProxy handles the initializer, this
        // block does not assign it.
        if (PatchProxy.isSupport(new Object[0], null, changeRedirect, true, "5d1b404125c403e2559fd9711fa5e887", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeRedirect, true, "5d1b404125c403e2559fd9711fa5e887", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new ResetImportDialogCommand();
        }
    }

    /**
     * Null throws NullPointerException at hideActivityKeyboard, and an item that is not an
     * ImportViewActions throws ClassCastException.
     */
    @Override
    public void onItem(Object data) {
        // Hands the call to a loaded hotfix patch, if there is one.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, "a312744df258a691ac90b92bcc1b4571", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, "a312744df258a691ac90b92bcc1b4571", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        ((MemberImportViewModel.ImportViewActions) data).hideActivityKeyboard();
    }
}
