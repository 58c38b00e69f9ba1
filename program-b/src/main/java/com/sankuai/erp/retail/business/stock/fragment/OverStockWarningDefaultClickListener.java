/*
 * Stateless dialog button handler exposed as one static INSTANCE; each click is forwarded to the
 * static OverStockWarningFragment.dismissDialog with the dialog and index as received.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OverStockWarningDefaultClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created when the class initializes; left null if the static initializer is routed through
     * PatchProxy, since the assignment below is then skipped.
     */
    public static DialogInterface.OnClickListener INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "13d429be67c68e5ba16ecd80ece6bd64", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "13d429be67c68e5ba16ecd80ece6bd64", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new OverStockWarningDefaultClickListener();
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "dea23e44cc8ab87e87af400bfd123f0c", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "dea23e44cc8ab87e87af400bfd123f0c", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Nothing per instance is read, so sharing INSTANCE across dialogs needs no extra
            // state.
            OverStockWarningFragment.dismissDialog(dialogInterface, i);
        }
    }
}
