/*
 * Wraps one call to BasePopWindow.safeShowAtLocation in a Runnable, so the show can be queued and
 * run later with the anchor view and the three offsets fixed when the runnable is built.
 */
package com.sankuai.erp.base.service.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * BasePopWindow 基于anchorView展示pop
 */
public final class PopWindowShowInsetRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    private final BasePopWindow popWindow;
    private final View anchorView;
    /**
     * The three offsets are passed unchanged, in this order, to safeShowAtLocation.
     */
    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;

    public PopWindowShowInsetRunnable(final BasePopWindow popWindow, final View anchorView,
                                      final int offsetX, final int offsetY, final int offsetZ) {
        this.popWindow = popWindow;
        this.anchorView = anchorView;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    @Override
    public void run() {
        // With no patch installed in patchRedirect the guard falls through to the show call below.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9500cfa7c3dd384ef360eb3387a8a4fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9500cfa7c3dd384ef360eb3387a8a4fe", new Class[0], Void.TYPE);
            return;
        }
        popWindow.safeShowAtLocation(anchorView, offsetX, offsetY, offsetZ);
    }
}
