/*
 * Delays an assignment: the fragment and callback are captured when this Runnable is built. The
 * callback goes to the fragment's setPayCallback only when run() executes, unless a Robust patch
 * handles the call.
 */
package com.sankuai.erp.retail.business.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PayCallbackRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final BasePayAndRefundFragment fragment;
    /**
     * Stored as given, and run() passes it on unchanged, null included.
     */
    private final PayViewModel.PayCallback callback;

    public PayCallbackRunnable(BasePayAndRefundFragment fragment, PayViewModel.PayCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Let an installed Robust patch take over this call
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2df7895eef7251a9a8b939c66109407b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2df7895eef7251a9a8b939c66109407b", new Class[0], Void.TYPE);
            return;
        }
        fragment.setPayCallback(callback);
    }
}
