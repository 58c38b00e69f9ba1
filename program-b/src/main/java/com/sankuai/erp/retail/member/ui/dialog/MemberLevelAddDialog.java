/*
 * Shows a dialog for adding a member level. The experience value can be supplied before or after
 * the view exists: setExp stores it in mExp and, once the view model exists, forwards it straight
 * away. onCreateView forwards the stored value after wiring the callback, binding and repo. When
 * the add completes, the dialog calls loadData on the activity's MemberLevelSettingViewModel and
 * dismisses; cancel only dismisses.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.member.sdk.MemberRepo;
import com.sankuai.erp.retail.member.databinding.MemberLevelAddDialogBinding;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.viewmodel.MemberLevelAddDialogViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberLevelSettingViewModel;
import com.sankuai.erp.retail.mvvm.viewmodel.CallbackViewModelFactory;

public class MemberLevelAddDialog extends BaseDialogFragment implements MemberLevelAddDialogViewModel.MemberLevelAddHandler {

    private MemberLevelAddDialogViewModel mViewModel;

    /**
     * Holds the value until onCreateView can pass it on. It stays 0 if setExp is never called.
     */
    private int mExp;

    public MemberLevelAddDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MemberLevelAddDialogBinding binding = MemberLevelAddDialogBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(this);

        mViewModel = ViewModelProviders.of(this, new CallbackViewModelFactory()).get(MemberLevelAddDialogViewModel.class);
        mViewModel.setCallback(this);

        binding.setVm(mViewModel);

        mViewModel.setRepo(new MemberRepo(this, getNetworkUIHandler()));

        // Forwarded here because setExp may have run before mViewModel existed.
        mViewModel.setExp(mExp);

        return binding.getRoot();
    }

    /**
     * Works both before and after onCreateView. Before it, only the field is set; after it, the
     * view model is updated as well.
     */
    public void setExp(int exp) {
        this.mExp = exp;
        if (mViewModel != null) {
            mViewModel.setExp(exp);
        }
    }

    /**
     * 添加完成
     */
    @Override
    public void handleAddComplete() {
        // A detached fragment has no activity, so the reload is skipped but the dialog still
        // dismisses.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Uses the default factory to reach the activity-scoped settings view model and calls
            // loadData on it.
            ViewModelProviders.of(activity).get(MemberLevelSettingViewModel.class).loadData();
        }
        dismiss();
    }

    /**
     * 取消添加
     */
    @Override
    public void handleCancel() {
        dismiss();
    }

}
