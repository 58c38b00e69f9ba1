/*
 * Wraps one call to BasePopWindow.safeShowAsDropDown in a Runnable, so the show can be queued and
 * run later against the anchor view captured when the runnable is built.
 */
package com.sankuai.erp.base.service.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * BasePopWindow 基于anchorView展示pop
 */
public final class PopWindowShowRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    private final BasePopWindow popWindow;
    private final View anchorView;

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cc93d305bfda119edf1991b6d8913bde", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cc93d305bfda119edf1991b6d8913bde", new Class[0], Void.TYPE);
            return;
        }
        popWindow.safeShowAsDropDown(anchorView);
    }

    /**
     * The view argument is stored as anchorView, the only argument later given to
     * safeShowAsDropDown.
     */
    public PopWindowShowRunnable(BasePopWindow popWindow, View view) {
        this.popWindow = popWindow;
        this.anchorView = view;
    }
}
