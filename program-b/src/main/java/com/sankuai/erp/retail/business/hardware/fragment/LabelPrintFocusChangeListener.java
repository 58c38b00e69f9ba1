/*
 * Forwards focus changes of a view to LabelPrintFragment.moveCursorWhenShown with the same view
 * and flag, unless a PatchProxy patch replaces onFocusChange.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LabelPrintFocusChangeListener implements View.OnFocusChangeListener {

    public static ChangeQuickRedirect quickRedirect;

    private final LabelPrintFragment labelPrintFragment;

    public LabelPrintFocusChangeListener(final LabelPrintFragment labelPrintFragment) {
        this.labelPrintFragment = labelPrintFragment;
    }


    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        // hasFocus is packed as a Byte, 1 for true and 0 for false, while Boolean.TYPE in the
        // class array keeps the boolean parameter type for matching.
        if (PatchProxy.isSupport(new Object[] { view, new Byte(hasFocus ? (byte) 1 : (byte) 0) }, this, quickRedirect, false, "2eb35d90458d7ee2466011adf2729ad4", 4611686018427387904L, new Class[] { View.class, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { view, new Byte(hasFocus ? (byte) 1 : (byte) 0) }, this, quickRedirect, false, "2eb35d90458d7ee2466011adf2729ad4", new Class[] { View.class, Boolean.TYPE }, Void.TYPE);
            return;
        }
        // Called both when focus is gained and when it is lost; the fragment decides what to do
        // with false.
        labelPrintFragment.moveCursorWhenShown(view, hasFocus);
    }
}
