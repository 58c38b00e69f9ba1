/*
 * A View click listener that passes the clicked view to the fragment's onPayViewClick2 handler,
 * unless an installed Robust patch handles the call first.
 */
package com.sankuai.erp.retail.business.pay;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayViewClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held strongly, so any view that still has this listener attached keeps the fragment
     * reachable.
     */
    private final BasePayAndRefundFragment fragment;

    public PayViewClickListener2(BasePayAndRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Let an installed Robust patch take over this call
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "3c9856dc3191280f9676febd0a1b6899", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "3c9856dc3191280f9676febd0a1b6899", new Class[]{View.class}, Void.TYPE);
            return;
        }
        fragment.onPayViewClick2(view);
    }
}
