/*
 * A Runnable that asks LabelPrintFragment to move its cursor to the end, so the step can be posted
 * for later execution; a PatchProxy patch can replace run.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LabelPrintUpdateRunnable implements Runnable {
    //热修复补丁

    public static ChangeQuickRedirect quickRedirect;

    private final LabelPrintFragment labelPrintFragment;

    public LabelPrintUpdateRunnable(LabelPrintFragment labelPrintFragment) {
        this.labelPrintFragment = labelPrintFragment;
    }


    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "fb831f9265380dccb9f16ba66dce4228", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "fb831f9265380dccb9f16ba66dce4228", new Class[0], Void.TYPE);
            return;
        }
        // No state is held besides the fragment, so every run repeats the same call.
        labelPrintFragment.moveCursorToEnd();
    }

}
