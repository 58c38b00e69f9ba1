/*
 * Click listener that passes each click to the fragment's onViewClicked unless PatchProxy takes
 * the call, so the click handling itself stays in BasePayAndRefundFragment.
 */
package com.sankuai.erp.retail.business.pay;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayButtonClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * The fragment given at construction receives every click routed through this listener.
     */
    private final BasePayAndRefundFragment fragment;

    public PayButtonClickListener(final BasePayAndRefundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "52d63aaa02598d01d39c765be7f4bd70", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "52d63aaa02598d01d39c765be7f4bd70", new Class[]{View.class}, Void.TYPE);
        } else {
            this.fragment.onViewClicked(view);
        }
    }
}
