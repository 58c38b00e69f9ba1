/*
 * A View click listener that passes the clicked view to the fragment's onPayViewClick4 handler,
 * unless an installed Robust patch handles the call first.
 */
package com.sankuai.erp.retail.business.pay;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayViewClickListener4 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Held strongly, so a view that still holds this listener keeps the fragment reachable.
     */
    private final BasePayAndRefundFragment fragment;

    public PayViewClickListener4(BasePayAndRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Let an installed Robust patch take over this call
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "2a62537d5654f088178002d4a014cf8b", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "2a62537d5654f088178002d4a014cf8b", new Class[]{View.class}, Void.TYPE);
            return;
        }
        fragment.onPayViewClick4(view);
    }
}
