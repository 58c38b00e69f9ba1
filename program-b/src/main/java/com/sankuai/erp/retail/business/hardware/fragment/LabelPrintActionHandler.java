/*
 * Acts as an RxJava Action1 that hands each emitted value to
 * LabelPrintFragment.onHardwareLabelConfig, or to a PatchProxy patch when one replaces call.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class LabelPrintActionHandler implements Action1 {

    public static ChangeQuickRedirect quickRedirect;

    private final LabelPrintFragment labelPrintFragment;

    public LabelPrintActionHandler(LabelPrintFragment labelPrintFragment) {
        this.labelPrintFragment = labelPrintFragment;
    }


    @Override
    public void call(Object value) {
        if (PatchProxy.isSupport(new Object[] { value }, this, quickRedirect, false, "02b672723ac4de7e09251259ea5cd57e", 4611686018427387904L, new Class[] { Object.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { value }, this, quickRedirect, false, "02b672723ac4de7e09251259ea5cd57e", new Class[] { Object.class }, Void.TYPE);
            return;
        }
        // The value is passed uncast as Object, so any type checking is left to the fragment
        // method.
        labelPrintFragment.onHardwareLabelConfig(value);
    }
}
