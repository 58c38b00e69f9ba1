/*
 * Wraps one call to BasePopWindow.safeShowAsDropDownWithOffset in a Runnable, so the show can be
 * queued and run later with the anchor view and the two offsets fixed when the runnable is built.
 */
package com.sankuai.erp.base.service.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * BasePopWindow 基于anchorView展示pop
 */
public final class PopWindowShowOffsetRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    private final BasePopWindow popWindow;
    private final View anchorView;
    /**
     * Both offsets are passed unchanged, in this order, to safeShowAsDropDownWithOffset.
     */
    private final int offsetX;
    private final int offsetY;

    public PopWindowShowOffsetRunnable(final BasePopWindow popWindow, final View anchorView,
                                       final int offsetX, final int offsetY) {
        this.popWindow = popWindow;
        this.anchorView = anchorView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void run() {
        // With no patch installed in patchRedirect the guard falls through to the show call below.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "719fd054dfe6d01f0d8cc594c42768d2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "719fd054dfe6d01f0d8cc594c42768d2", new Class[0], Void.TYPE);
            return;
        }
        popWindow.safeShowAsDropDownWithOffset(anchorView, offsetX, offsetY);
    }
}
