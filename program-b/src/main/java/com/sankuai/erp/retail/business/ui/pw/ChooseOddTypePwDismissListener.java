/*
 * Forwards a popup's dismiss callback to ChooseOddTypePw.onDismissed, unless PatchProxy dispatches
 * the call to a registered replacement.
 */
package com.sankuai.erp.retail.business.ui.pw;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 抹零方式弹出框消失监听器
 */
public final class ChooseOddTypePwDismissListener implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Must be non-null, since onDismiss calls it without a check.
     */
    private final ChooseOddTypePw popWindow;

    public ChooseOddTypePwDismissListener(ChooseOddTypePw popWindow) {
        this.popWindow = popWindow;
    }


    @Override
    public void onDismiss() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "97d4a9d05dfed20b805b3841abf7f3fc", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "97d4a9d05dfed20b805b3841abf7f3fc", new Class[0], Void.TYPE);
        } else {
            popWindow.onDismissed();
        }
    }
}
