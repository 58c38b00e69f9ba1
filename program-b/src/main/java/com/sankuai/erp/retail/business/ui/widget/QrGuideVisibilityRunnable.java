/*
 * Runnable that applies a visibility flag, chosen at construction, to a QrGuideVisibilityListener
 * by calling setVisible when run.
 */
package com.sankuai.erp.retail.business.ui.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class QrGuideVisibilityRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final QrManualGuideFourthStepLayout.QrGuideVisibilityListener owner;
    /**
     * Captured when the runnable is created, so run applies the value chosen then, even if the
     * wanted state changes before the task executes.
     */
    private final boolean visible;

    public QrGuideVisibilityRunnable(QrManualGuideFourthStepLayout.QrGuideVisibilityListener owner, boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }

    @Override
    public void run() {
        // A redirected run returns here without changing visibility.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6fac2b2d52f3fc7ddf73e61832d78fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6fac2b2d52f3fc7ddf73e61832d78fb", new Class[0], Void.TYPE);
            return;
        }
        owner.setVisible(visible);
    }
}
