/*
 * Dialog button handler that hands each click, with its dialog and button index unchanged, to
 * onDeleteAllConfirmed on the OverStockSettingFragment it was built with.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OverStockSettingClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held strongly for the listener's lifetime, so a click on a dialog that outlives the fragment
     * still reaches this instance.
     */
    private final OverStockSettingFragment overStockSettingFragment;

    public OverStockSettingClickListener(OverStockSettingFragment overStockSettingFragment) {
        this.overStockSettingFragment = overStockSettingFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index is boxed into an Integer because PatchProxy takes its arguments as an Object
        // array.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "a7be2cb695daf9556301a7201a9f057a", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "a7be2cb695daf9556301a7201a9f057a", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            overStockSettingFragment.onDeleteAllConfirmed(dialogInterface, i);
        }
    }
}
