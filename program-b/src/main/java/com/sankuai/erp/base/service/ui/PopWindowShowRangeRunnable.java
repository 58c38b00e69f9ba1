/*
 * Wraps one call to BasePopWindow.safeShowAsDropDownWithOffsets in a Runnable, so the show can be
 * queued and run later with the anchor view and the three offsets fixed when the runnable is
 * built.
 */
package com.sankuai.erp.base.service.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * BasePopWindow 基于anchorView展示pop
 */
public final class PopWindowShowRangeRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    private final BasePopWindow popWindow;
    private final View anchorView;
    /**
     * The three offsets are passed unchanged, in this order, to safeShowAsDropDownWithOffsets.
     */
    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;

    public PopWindowShowRangeRunnable(final BasePopWindow popWindow, final View anchorView,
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
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d86b107552482d9dd8c0176042517773", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d86b107552482d9dd8c0176042517773", new Class[0], Void.TYPE);
            return;
        }
        popWindow.safeShowAsDropDownWithOffsets(anchorView, offsetX, offsetY, offsetZ);
    }
}
