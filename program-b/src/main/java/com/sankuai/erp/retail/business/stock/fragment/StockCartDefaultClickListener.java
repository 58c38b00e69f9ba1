/*
 * Stateless handler for a stock cart dialog button, reached through one static INSTANCE; each
 * click is handed to the static StockCartFragment$1.onDismissStatic with the dialog and button
 * index unchanged.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StockCartDefaultClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled in by the static block at class initialization; it remains null when that block is
     * dispatched through PatchProxy instead.
     */
    public static DialogInterface.OnClickListener INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "147fdf2e840405417836db48305d8eca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "147fdf2e840405417836db48305d8eca", new Class[0], Void.TYPE);
        } else {
            INSTANCE = new StockCartDefaultClickListener();
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "98f7712e322eb4d0bbd54184e2e0137a", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "98f7712e322eb4d0bbd54184e2e0137a", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            // No fields are read here, so one shared instance is enough for every dialog that uses
            // it.
            StockCartFragment$1.onDismissStatic(dialogInterface, i);
        }
    }
}
