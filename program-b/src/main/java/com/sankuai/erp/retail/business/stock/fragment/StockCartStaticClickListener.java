/*
 * Stateless stock cart dialog handler shared through one static INSTANCE; each click goes to the
 * static StockCartFragment$1.onCancelClick with the dialog and button index unchanged.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StockCartStaticClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built once by the static initializer; it stays null if that initializer is dispatched
     * through PatchProxy, because the assignment below is then skipped.
     */
    public static DialogInterface.OnClickListener INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f59d65b799d2b6049b9e008dafe57ccf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f59d65b799d2b6049b9e008dafe57ccf", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new StockCartStaticClickListener();
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "c16e5836c1b92f97226ad4c5d3d25e0b", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "c16e5836c1b92f97226ad4c5d3d25e0b", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // No instance fields exist, so the single shared INSTANCE can back any number of
            // dialogs.
            StockCartFragment$1.onCancelClick(dialogInterface, i);
        }
    }
}
