/*
 * Runnable that calls focusOrHideKeyboard on the CartGoodsEditDialog given at construction, so
 * that call can be posted or scheduled as a task.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FocusOrHideKeyboardRunnable implements Runnable
{
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Held for the runnable's lifetime, so a queued instance keeps the dialog reachable until it
     * runs.
     */
    private final CartGoodsEditDialog dialog;

    public FocusOrHideKeyboardRunnable(CartGoodsEditDialog cartGoodsEditDialog) {
        this.dialog = cartGoodsEditDialog;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "66930a640cf263c6e75c4b3c71e9ce69", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "66930a640cf263c6e75c4b3c71e9ce69", new Class[0], Void.TYPE);
        }
        else {
            this.dialog.focusOrHideKeyboard();
        }
    }
}
