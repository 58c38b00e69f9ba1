/*
 * Rx Action1 that casts each emitted value to Boolean and passes it to the CartGoodsEditDialog it
 * was built with, through onFocusStateChanged.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class DialogBooleanAction implements Action1
{
    public static ChangeQuickRedirect quickRedirect;
    private final CartGoodsEditDialog dialog;

    public DialogBooleanAction(CartGoodsEditDialog cartGoodsEditDialog) {
        this.dialog = cartGoodsEditDialog;
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, quickRedirect, false, "9fdc9dde6f5df054c595fbd516c5df3d", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, quickRedirect, false, "9fdc9dde6f5df054c595fbd516c5df3d", new Class[]{Object.class}, Void.TYPE);
        }
        else {
            // A value that is not a Boolean fails here with ClassCastException.
            this.dialog.onFocusStateChanged((Boolean) obj);
        }
    }
}
