/*
 * Runnable that calls finishGuide on the QrManualGuideFourthStepLayout.QrGuideVisibilityListener
 * it was given, so ending the QR guide step can run as a scheduled task.
 */
package com.sankuai.erp.retail.business.ui.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class QrGuideFinishRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final QrManualGuideFourthStepLayout.QrGuideVisibilityListener owner;

    public QrGuideFinishRunnable(QrManualGuideFourthStepLayout.QrGuideVisibilityListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // When a redirect is installed the dispatched code runs and finishGuide is not called.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a7f406b9b51063a62ee6d1eecbe51fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a7f406b9b51063a62ee6d1eecbe51fe", new Class[0], Void.TYPE);
            return;
        }
        owner.finishGuide();
    }
}
