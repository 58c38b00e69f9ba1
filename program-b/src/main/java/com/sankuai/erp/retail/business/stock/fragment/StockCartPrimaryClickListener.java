/*
 * Dialog button handler that forwards each click, with the dialog and button index as received, to
 * onConfirmDismiss on the StockCartFragment$1 instance it wraps.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StockCartPrimaryClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction, so each click reaches this same instance for the listener's lifetime.
     */
    private final StockCartFragment$1 fragment;

    public StockCartPrimaryClickListener(StockCartFragment$1 stockCartFragment) {
        this.fragment = stockCartFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A supported redirect replaces the forward entirely, so onConfirmDismiss is not called in
        // that case.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "6827230f6427b779218d93b7848beb02", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "6827230f6427b779218d93b7848beb02", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            fragment.onConfirmDismiss(dialogInterface, i);
        }
    }
}
