/*
 * Counterpart to the decreasing listener: a click calls the static
 * LabelPrintFragment.increaseOffsetY with the TextView stored at construction and the clicked
 * view.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LabelPrintSecondTextClickListener implements View.OnClickListener {


    public static ChangeQuickRedirect quickRedirect;

    /**
     * Target text view, held instead of a fragment because the method called is static.
     */
    private final TextView textView;


    public LabelPrintSecondTextClickListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(final View view) {
        if (PatchProxy.isSupport(new Object[] { view }, this, quickRedirect, false, "341f11b566aba043e67b22f40473acdc", 4611686018427387906L, new Class[] { View.class }, Void.TYPE)) {
            // When dispatched to a patch, the offset call is skipped.
            PatchProxy.accessDispatch(new Object[] { view }, this, quickRedirect, false, "341f11b566aba043e67b22f40473acdc", new Class[] { View.class }, Void.TYPE);
            return;
        }
        LabelPrintFragment.increaseOffsetY(textView, view);
    }

}
