/*
 * Wraps one call to LabelPrintFragment.setPrintButtonEnabled as a Runnable, so the button state
 * chosen at construction can be applied later.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LabelPrintBooleanRunnable implements Runnable {

    public static ChangeQuickRedirect quickRedirect;

    private final LabelPrintFragment labelPrintFragment;

    /**
     * Captured when the runnable is built; for example new LabelPrintBooleanRunnable(fragment,
     * false) disables the button each time run executes.
     */
    private final boolean enabled;

    public LabelPrintBooleanRunnable(LabelPrintFragment labelPrintFragment, boolean enabled) {
        this.labelPrintFragment = labelPrintFragment;
        this.enabled = enabled;
    }


    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6d5f386b898f97ac051d0b39f09d700d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6d5f386b898f97ac051d0b39f09d700d", new Class[0], Void.TYPE);
            return;
        }
        // Skipped when a patch handled run.
        labelPrintFragment.setPrintButtonEnabled(enabled);
    }
}
