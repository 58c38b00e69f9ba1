/*
 * Dismiss listener that routes the closing of a dialog to ToolbarFragment.onGoodsDialogDismiss, so
 * a fragment method can act as a DialogInterface.OnDismissListener.
 */
package com.sankuai.erp.retail.business.goods.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 工具栏，对话框关闭回调
 */
public final class ToolbarStandardDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Fixed at construction, so each dismiss reaches this same fragment.
     */
    private final ToolbarFragment fragment;

    public ToolbarStandardDismissListener(ToolbarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, patchRedirect, false, "36496f0e133bfc527465c967cb506eb5", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, patchRedirect, false, "36496f0e133bfc527465c967cb506eb5", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            // The dismissed DialogInterface is passed on unchanged, with no cast or check.
            this.fragment.onGoodsDialogDismiss(dialogInterface);
        }
    }
}
