/*
 * Relays each value from an RxJava stream to LabelPrintManageFragment.onLabelConfigChanged, unless
 * a PatchProxy patch replaces call.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class LabelPrintManageSubscriber implements Action1 {
    //热修复补丁

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Fragment that receives every emitted value; set once in the constructor.
     */
    private final LabelPrintManageFragment labelPrintManageFragment;

    public LabelPrintManageSubscriber(LabelPrintManageFragment labelPrintManageFragment) {
        this.labelPrintManageFragment = labelPrintManageFragment;
    }


    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[] { o }, this, quickRedirect, false, "e4198b81865310472257f1990dc55d06", 4611686018427387904L, new Class[] { Object.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { o }, this, quickRedirect, false, "e4198b81865310472257f1990dc55d06", new Class[] { Object.class }, Void.TYPE);
            return;
        }
        // The object is forwarded uncast, so any type check is up to the fragment.
        labelPrintManageFragment.onLabelConfigChanged(o);
    }
}
