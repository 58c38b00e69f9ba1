/*
 * Runnable that asks the CartGoodsEditDialog given at construction to show its keyboard, so that
 * call can be queued rather than made at once.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowKeyboardRunnable implements Runnable
{
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Kept until the runnable is discarded, holding the dialog reachable meanwhile.
     */
    private final CartGoodsEditDialog dialog;

    public ShowKeyboardRunnable(CartGoodsEditDialog cartGoodsEditDialog) {
        this.dialog = cartGoodsEditDialog;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "991306a97bb72acc26e2e75141d732f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "991306a97bb72acc26e2e75141d732f0", new Class[0], Void.TYPE);
        }
        else {
            this.dialog.showKeyboard();
        }
    }
}
