/*
 * Dialog button handler that passes each click, with the dialog and button index unchanged, to
 * onDeleteAllConfirmed on the OverStockWarningFragment it was constructed with.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OverStockWarningClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong reference kept for the listener's lifetime; a click on a dialog that outlives the
     * fragment still calls into it.
     */
    private final OverStockWarningFragment overStockWarningFragment;

    public OverStockWarningClickListener(OverStockWarningFragment overStockWarningFragment) {
        this.overStockWarningFragment = overStockWarningFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The int index is boxed because PatchProxy receives arguments as an Object array and
        // types them through the Class array.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "2e0cc2597ad0794c380b9a5d9525093a", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "2e0cc2597ad0794c380b9a5d9525093a", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            overStockWarningFragment.onDeleteAllConfirmed(dialogInterface, i);
        }
    }
}
