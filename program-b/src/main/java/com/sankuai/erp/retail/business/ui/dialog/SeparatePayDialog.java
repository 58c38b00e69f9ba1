/*
 * Standalone scan-to-pay dialog that hands over to a manual pay-code dialog when onOverLimit is
 * called. attach must first supply the FragmentManager. The manual dialog reports back through a
 * SeparatePayCodeListener to handleResult, which rebinds the returned model, shows this dialog
 * again and treats any entered code as a scan result.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.dialog.member.MemberImportNavigator;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

/**
 * 扫码支付单独支付窗口
 *
 * com.sankuai.erp.retail.business.ui.dialog
 */
public class SeparatePayDialog extends ScanPayDialog2 implements MemberImportNavigator {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 手动录入支付码的二级窗口
     */
    public MemberManualInputPayCodeDialog payCodeDialog;
    public FragmentManager fragmentManager;

    public SeparatePayDialog(Context context, PayCallback payCallback) {
        super(context, payCallback);
        // The PatchProxy check runs after super, so the base dialog is already built when any
        // patch runs, and nothing follows that needs skipping.
        if (PatchProxy.isSupport(new Object[]{context, payCallback}, this, changeQuickRedirect, false, "9ea8479de746709162b601ed067a7e13", 6917529027641081856L, new Class[]{Context.class, PayCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, payCallback}, this, changeQuickRedirect, false, "9ea8479de746709162b601ed067a7e13", new Class[]{Context.class, PayCallback.class}, Void.TYPE);
        }
    }

    @Override
    public void attach(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onOverLimit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f106e5c45ef3e1a7f40155436d785ca3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f106e5c45ef3e1a7f40155436d785ca3", new Class[0], Void.TYPE);
            return;
        }
        // Until attach supplies a FragmentManager, an over-limit call does nothing.
        if (null == fragmentManager) {
            return;
        }
        // The manual dialog is created once and then reused. Its listener and the current view
        // model are set again on every call, so the reused instance reports to this dialog with
        // fresh data.
        if (null == payCodeDialog) {
            payCodeDialog = MemberManualInputPayCodeDialog.newInstance();
        }
        payCodeDialog.setListener(new SeparatePayCodeListener(this));
        payCodeDialog.setViewModel(viewModel);
        // Any earlier instance is removed before it is shown again. commitAllowingStateLoss avoids
        // the IllegalStateException that commit() throws after state is saved, and any failure is
        // ignored so show still runs.
        try {
            fragmentManager.beginTransaction()
                    .remove(payCodeDialog)
                    .commitAllowingStateLoss();
        } catch (final Exception ignore) {
        }
        payCodeDialog.show(fragmentManager, "manual");
    }

    @Override
    public int getPaySource() {
        return 2;
    }

    public final void handleResult(PayItemViewModel viewModel) {
        bindAndShow(viewModel);
    }

    private void bindAndShow(PayItemViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "e4949100b9bd10718d6eb00051aa62d4", 4611686018427387904L, new Class[]{PayItemViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "e4949100b9bd10718d6eb00051aa62d4", new Class[]{PayItemViewModel.class}, Void.TYPE);
            return;
        }
        // A null result returns without binding or showing anything.
        if (null == viewModel) {
            return;
        }
        bindViewModel(viewModel);
        show();
        // An empty or null code only shows the bound dialog, with no scan handling.
        if (!TextUtils.isEmpty(viewModel.getPayCode())) {
            handleScanResult(viewModel.getPayCode());
        }
    }
}
