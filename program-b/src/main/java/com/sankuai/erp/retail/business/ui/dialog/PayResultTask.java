/*
 * Captures a ScanPayDialog and an OnlinePaySdkParam so that applying a payment status can be
 * deferred as a Runnable. run() passes the captured parameter to applyPayStatus unless an
 * installed PatchProxy redirect handles the call.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.paycenter.scancode.param.OnlinePaySdkParam;

public final class PayResultTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final ScanPayDialog presenter;
    private final OnlinePaySdkParam payParam;

    public PayResultTask(ScanPayDialog presenter, OnlinePaySdkParam payParam) {
        this.presenter = presenter;
        this.payParam = payParam;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92d0604e9c5d1461f66599a415c65e9e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92d0604e9c5d1461f66599a415c65e9e", new Class[0], Void.TYPE);
        } else {
            // The parameter reference is fixed at construction, so run() applies exactly the
            // object this task was built with.
            presenter.applyPayStatus(payParam);
        }
    }
}
