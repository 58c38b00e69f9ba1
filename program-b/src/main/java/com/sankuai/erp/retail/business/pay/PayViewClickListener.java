/*
 * A View click listener that passes the clicked view to the fragment's onPayViewClick handler,
 * unless an installed Robust patch handles the call first.
 */
package com.sankuai.erp.retail.business.pay;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * A strong reference, so the fragment stays reachable for as long as a view keeps this
     * listener registered.
     */
    private final BasePayAndRefundFragment fragment;

    public PayViewClickListener(BasePayAndRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Let an installed Robust patch take over this call
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "0856923f8714396b0276c86b0708fa97", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "0856923f8714396b0276c86b0708fa97", new Class[]{View.class}, Void.TYPE);
            return;
        }
        fragment.onPayViewClick(view);
    }
}
