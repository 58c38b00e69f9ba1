/*
 * Dialog button handler that sends each click, with the dialog and button index as received, to
 * onSubmitRetry on the StockCartFragment$1 instance given at construction.
 */
package com.sankuai.erp.retail.business.stock.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StockCartSecondaryClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set only in the constructor, so the target never changes between clicks.
     */
    private final StockCartFragment$1 fragment;

    public StockCartSecondaryClickListener(StockCartFragment$1 stockCartFragment) {
        this.fragment = stockCartFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With a supported redirect, the dispatched code runs instead and onSubmitRetry is not
        // reached.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "9380aaa025cafdb7e3355433b2fe9d22", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "9380aaa025cafdb7e3355433b2fe9d22", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            fragment.onSubmitRetry(dialogInterface, i);
        }
    }
}
