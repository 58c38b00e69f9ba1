/*
 * Shows a dialog that confirms freezing a member. onCreateView creates a fragment-scoped
 * MemberFreezeDialogViewModel, registers this fragment as its FreezeHandle and gives it the member
 * detail held by the activity-scoped MemberDetailViewModel before binding. On success the dialog
 * marks the shared detail as frozen, refreshes the activity's member list and closes. A failure
 * shows the reason and keeps the dialog open, while cancel just closes it.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.retail.member.databinding.MemberFreezeBinding;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberFreezeDialogViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberListViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

/**
 * 冻结会员弹框
 */
public class MemberFreezeDialog extends BaseDialogFragment implements MemberFreezeDialogViewModel.FreezeHandle {

    /**
     * Kept so handleFreezeSuccess writes memberFrozen on the same activity-scoped instance the
     * detail was read from.
     */
    private MemberDetailViewModel mMemberDetailViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MemberFreezeBinding freezeBinding = MemberFreezeBinding.inflate(inflater, container, false);
        freezeBinding.setLifecycleOwner(this);

        MemberFreezeDialogViewModel viewModel =
                ViewModelProviders.of(this, new CallbackViewModelFactory()).get(MemberFreezeDialogViewModel.class);
        viewModel.setCallback(this);

        mMemberDetailViewModel = ViewModelProviders.of(getActivity(), new CallbackViewModelFactory()).get(MemberDetailViewModel.class);

        // Only the detail's value at creation time is passed to the view model.
        viewModel.setFreezeId(mMemberDetailViewModel.memberDetail.getValue());
        freezeBinding.setMember(viewModel);

        return freezeBinding.getRoot();
    }

    @Override
    public void handleFreezeSuccess() {
        BusinessDelegate.longToast("冻结会员成功");
        // Setting memberFrozen notifies active observers of the activity's detail model that the
        // member is now frozen.
        mMemberDetailViewModel.memberFrozen.setValue(true);
        // If the fragment has already detached, the list refresh is skipped, but the dialog is
        // still dismissed.
        if (getActivity() != null) {
            ViewModelProviders.of(getActivity(), new CallbackViewModelFactory()).get(MemberListViewModel.class)
                    .refreshList();
        }
        dismiss();
    }

    @Override
    public void handleFreezeFailed(String reason) {
        // The dialog stays open after a failure, so the user can try again or cancel.
        BusinessDelegate.longToast(reason);
    }

    @Override
    public void handleCancel() {
        dismiss();
    }
}
