/*
 * Connects the manual pay-code dialog's listener interface to a MemberPayCodeDialog. When a code
 * is confirmed, the resulting PayItemViewModel goes to the delegate's fillTradeNoIfEmpty, after
 * the PatchProxy check lets any installed patch run in its place.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

public final class MemberPayCodeForwarder implements MemberManualInputPayCodeDialog.MemberPayCodeListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final MemberPayCodeDialog delegate;

    public MemberPayCodeForwarder(MemberPayCodeDialog delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPayCodeConfirmed(PayItemViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "5c0763aadb2d12372f86da26bdbec8cf", 4611686018427387904L, new Class[]{PayItemViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "5c0763aadb2d12372f86da26bdbec8cf", new Class[]{PayItemViewModel.class}, Void.TYPE);
        } else {
            // The delegate is dereferenced directly, so a null delegate would throw
            // NullPointerException at this point.
            delegate.fillTradeNoIfEmpty(viewModel);
        }
    }
}
