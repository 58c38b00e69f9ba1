/*
 * Dialog button handler that passes each click, with its dialog and index unchanged, to
 * onClearCancel on the StockCartFragment$1 instance it holds.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StockCartQuaternaryClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and never reassigned, so every click goes to the same instance.
     */
    private final StockCartFragment$1 fragment;

    public StockCartQuaternaryClickListener(StockCartFragment$1 stockCartFragment) {
        this.fragment = stockCartFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // When isSupport reports support, the dispatched code runs and onClearCancel is skipped.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "9e79d833361d7cb217596b7679eb4ecb", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "9e79d833361d7cb217596b7679eb4ecb", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            fragment.onClearCancel(dialogInterface, i);
        }
    }
}
