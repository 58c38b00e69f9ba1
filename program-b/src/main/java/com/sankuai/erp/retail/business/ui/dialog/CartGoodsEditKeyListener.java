/*
 * Routes key events from a view to CartGoodsEditDialog.handleKeyEvent and returns its result
 * unchanged. Whether Android treats the key as consumed is therefore decided entirely by the
 * dialog.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CartGoodsEditKeyListener implements View.OnKeyListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final CartGoodsEditDialog dialog;

    public CartGoodsEditKeyListener(CartGoodsEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // keyCode is boxed as an Integer for PatchProxy. When a redirect applies, its Boolean
        // result from accessDispatch becomes the return value in place of the dialog's.
        if (PatchProxy.isSupport(new Object[]{view, new Integer(keyCode), event}, this, changeQuickRedirect, false, "16e662bcba0cdd5502537995b6a4ad73", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(keyCode), event}, this, changeQuickRedirect, false, "16e662bcba0cdd5502537995b6a4ad73", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        } else {
            return dialog.handleKeyEvent(view, keyCode, event);
        }
    }
}
