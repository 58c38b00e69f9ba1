/*
 * Scan-pay dialog for member payment that hides the QR view and can hand off to a member
 * manual-input fragment. attach stores the FragmentManager. After that, onOverLimit reuses or
 * creates the fragment, wires its listener to this dialog and shares the view model before showing
 * it under the tag "manual". fillTradeNoIfEmpty binds a view model, shows this dialog and
 * processes the model's pay code if one is present.
 */
package com.sankuai.erp.retail.business.ui.dialog;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.dialog.member.MemberImportNavigator;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

public class MemberPayCodeDialog extends ScanPayDialog implements MemberImportNavigator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set through attach; while it is null, onOverLimit does nothing.
     */
    public FragmentManager fragmentManager;
    /**
     * Created lazily once and reused on later onOverLimit calls.
     */
    public MemberManualInputPayCodeDialog memberDialog;

    public MemberPayCodeDialog(Context context, PayCallback payResultCallback) {
        super(context, payResultCallback);
        if (PatchProxy.isSupport(new Object[]{context, payResultCallback}, this, changeQuickRedirect, false, "0d39d16061adbd11e237228d892105ef", 6917529027641081856L, new Class[]{Context.class, PayCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, payResultCallback}, this, changeQuickRedirect, false, "0d39d16061adbd11e237228d892105ef", new Class[]{Context.class, PayCallback.class}, Void.TYPE);
        } else {
            setShowQr(false);
        }
    }

    @Override
    public void onOverLimit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5936eb0dfe35728c6f8319d33cc46f72", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5936eb0dfe35728c6f8319d33cc46f72", new Class[0], Void.TYPE);
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        if (memberDialog == null) {
            memberDialog = MemberManualInputPayCodeDialog.newInstance();
        }
        // A new forwarder and the current view model are set on every call, so the reused fragment
        // points at this dialog's present state.
        memberDialog.setListener(new MemberPayCodeForwarder(this));
        memberDialog.setViewModel(viewModel);
        try {
            // Removes any earlier instance from the manager before showing again; a failure here
            // is ignored so the show still happens.
            fragmentManager.beginTransaction().remove(memberDialog).commitAllowingStateLoss();
        } catch (Exception e) {
            //ignore
        }
        memberDialog.show(fragmentManager, "manual");
    }

    private void showMemberInfo(PayItemViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "3289fe3f6dd5826ade407db81e35e3ef", 4611686018427387904L, new Class[]{PayItemViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "3289fe3f6dd5826ade407db81e35e3ef", new Class[]{PayItemViewModel.class}, Void.TYPE);
            return;
        }
        // A null model leaves the dialog hidden.
        if (viewModel == null) {
            return;
        }
        //显示对话框，并将视图模型数据绑定到布局上
        bindViewModel(viewModel);
        // The scan result is handled only after the dialog is shown, and only when the model
        // carries a non-empty pay code.
        show();
        if (!TextUtils.isEmpty(viewModel.getPayCode())) {
            handleScanResult(viewModel.getPayCode());
        }
    }

    @Override
    public void attach(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public final void fillTradeNoIfEmpty(PayItemViewModel viewModel) {
        // Delegates unconditionally; showMemberInfo ignores a null model.
        showMemberInfo(viewModel);
    }

    @Override
    public int getPaySource() {
        // Fixed pay source value for this dialog type.
        return 2;
    }

}
