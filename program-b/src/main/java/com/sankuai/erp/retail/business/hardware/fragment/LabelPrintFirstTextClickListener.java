/*
 * Turns a click into a call to the static LabelPrintFragment.decreaseOffsetY, pairing the TextView
 * fixed at construction with the clicked view; no fragment instance is held.
 */
package com.sankuai.erp.retail.business.hardware.fragment;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LabelPrintFirstTextClickListener implements View.OnClickListener {


    public static ChangeQuickRedirect quickRedirect;

    /**
     * Text view whose offset the click adjusts; it need not be the clicked view.
     */
    private final TextView textView;


    public LabelPrintFirstTextClickListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(final View view) {
        // A supported patch replaces the whole click handling, and the return skips the offset
        // call.
        if (PatchProxy.isSupport(new Object[] { view }, this, quickRedirect, false, "642edb100c3ad76450562ee86d0546d7", 4611686018427387906L, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { view }, this, quickRedirect, false, "642edb100c3ad76450562ee86d0546d7", new Class[] { View.class }, Void.TYPE);
            return;
        }
        LabelPrintFragment.decreaseOffsetY(textView, view);
    }

}
