/*
 * Forwards a dialog button press to WaimaiFragment.onPrinterConfigClick with the dialog and button
 * index, unless a Robust patch replaces the body.
 */
package com.sankuai.erp.retail.business.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards a dialog button click to the fragment.
 */
public final class WaimaiDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect redirect;
    /**
     * The fragment whose handler receives the click; fixed at construction.
     */
    private final WaimaiFragment fragment;

    public WaimaiDialogClickListener(WaimaiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is boxed to Integer to fit PatchProxy's Object array, matched by
        // Integer.TYPE in the Class array.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirect, false, "108900ac0635483b977ba23ab22c155d", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, redirect, false, "108900ac0635483b977ba23ab22c155d", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        fragment.onPrinterConfigClick(dialog, which);
    }
}
