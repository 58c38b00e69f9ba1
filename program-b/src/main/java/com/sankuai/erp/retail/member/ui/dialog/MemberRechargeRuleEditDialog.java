/*
 * Shows a dialog for editing one recharge rule alongside the full rule list, and reports the
 * result back to the list. The host calls setRule before the dialog's view is created.
 * onCreateView then gets the edit and list view models, passes them the stored rule and list,
 * inflates the data-bound layout and subscribes to two command streams. Network commands run
 * against the base dialog's network UI handler. Edit commands run against mRuleInputHandler, which
 * flags invalid amount fields, shows toasts, opens a delete confirmation, or publishes the new
 * list and closes the dialog.
 */
package com.sankuai.erp.retail.member.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule;
import com.sankuai.erp.member.sdk.delegate.LoggerDelegate;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberRechargeRuleEditDialogBinding;
import com.sankuai.erp.retail.member.ui.base.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.member.viewmodel.MemberRechargeRuleEditViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberRechargeRuleViewModel;
import com.sankuai.erp.retail.repository.MemberNetworkRequestUIHandler;

import java.util.List;

public class MemberRechargeRuleEditDialog extends BaseDialogFragment {
    /**
     * Static redirect slot checked by every PatchProxy.isSupport call in this class, anonymous
     * handlers included. When that check answers true, the method passes its arguments to
     * PatchProxy.accessDispatch and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * List view model whose rules LiveData receives the modified list when an edit finishes.
     */
    public MemberRechargeRuleViewModel rulesViewModel;
    /**
     * Edit view model bound into the layout. It receives the values from setRule and emits the
     * commands that both observers execute.
     */
    public MemberRechargeRuleEditViewModel viewModel;
    /**
     * Null until onCreateView inflates the layout, which is why the error callbacks check it
     * before touching a field.
     */
    public MemberRechargeRuleEditDialogBinding binding;
    /**
     * Stored by setRule and read only in onCreateView. If setRule was not called first, null is
     * what reaches cloneRules.
     */
    private List<MemberRechargeRule> orgRules;
    /**
     * Stored by setRule and handed to cloneEditRule in onCreateView. It stays null if setRule was
     * never called.
     */
    private MemberRechargeRule tempRule;
    /**
     * Receiver for edit commands. It is built in the constructor, so it exists before onCreateView
     * attaches the observer that invokes it.
     */
    private MemberRechargeRuleEditViewModel.RuleHandler mRuleInputHandler;

    public MemberRechargeRuleEditDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e7d52a3ecd6dc864cc8a4f8a6bf24756", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e7d52a3ecd6dc864cc8a4f8a6bf24756", new Class[0], Void.TYPE);
            return;
        }
        mRuleInputHandler = new MemberRechargeRuleEditViewModel.RuleHandler() {

            @Override
            public void onRechargeMoneyError() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49e660b0fc819b27aa5c888275b692cb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49e660b0fc819b27aa5c888275b692cb", new Class[0], Void.TYPE);
                    return;
                }
                // The binding check skips the field highlight if a command arrives while no layout
                // has been inflated.
                if (binding != null) {
                    binding.rechargeAmount.showError();
                }
            }

            @Override
            public void onGrantMoneyError() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6a76d078b9a38219ebde98040bef4f1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6a76d078b9a38219ebde98040bef4f1", new Class[0], Void.TYPE);
                    return;
                }
                if (binding != null) {
                    binding.grantAmount.showError();
                }
            }

            @Override
            public void onGrantOverFlowError() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb9aafa8511fde5001a620b8bb872479", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb9aafa8511fde5001a620b8bb872479", new Class[0], Void.TYPE);
                    return;
                }
                if (binding != null) {
                    // An overflowing grant flags the same grant field as a plain grant error, but
                    // also explains the cause in a toast.
                    binding.grantAmount.showError();
                }
                MemberAppUtil.shortToast(R.string.member_error_rule_recharge_overflow);
            }

            @Override
            public void onRulesNullError() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37d9c0bb74c1d6c1d8688e3f84102496", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37d9c0bb74c1d6c1d8688e3f84102496", new Class[0], Void.TYPE);
                    return;
                }
                // A missing rule list has no input field to mark, so the only feedback is a toast.
                MemberAppUtil.shortToast(R.string.member_error_recharge_rule);
            }

            /**
             * 新增规则成功或者删除成功，刷新列表
             */
            @Override
            public void onRulesModifyDone(List<MemberRechargeRule> rules) {
                if (PatchProxy.isSupport(new Object[]{rules}, this, changeQuickRedirect, false, "0121dea4d23e22e0b561b7ba13f24617", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{rules}, this, changeQuickRedirect, false, "0121dea4d23e22e0b561b7ba13f24617", new Class[]{List.class}, Void.TYPE);
                    return;
                }
                // Without the list view model there is nowhere to publish the result, so the
                // dialog stays open and nothing is logged.
                if (null == rulesViewModel) {
                    return;
                }

                LoggerDelegate.writeModelEdit(MemberAppUtil.generatePageInfoKey(this), "b_qcg126zw", null, "c_0e765kbq");
                // postValue, unlike setValue, can be called from any thread. List observers then
                // receive the new rules on the main thread.
                rulesViewModel.rules.postValue(rules);
                // Allowing state loss avoids an exception if the host has already saved its
                // instance state when the result arrives.
                MemberRechargeRuleEditDialog.this.dismissAllowingStateLoss();
            }

            @Override
            public void onRuleDeleteConfirm() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "535f8b9f080e5691edc46546338a03d1", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "535f8b9f080e5691edc46546338a03d1", new Class[0], Void.TYPE);
                    return;
                }
                // Nothing is deleted until the user confirms. The confirm callback only asks the
                // edit view model to delete the rule it holds.
                MemberDeleteConfirmDialog dialog = new MemberDeleteConfirmDialog();
                dialog.setTitle(MemberAppUtil.getString(R.string.member_recharge_rule_delete_title));
                dialog.setCallback(new MemberDeleteConfirmDialog.OnConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b2d271250a9f2e829edceb0de0a43a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b2d271250a9f2e829edceb0de0a43a2", new Class[0], Void.TYPE);
                            return;
                        }
                        viewModel.deleteRule();
                    }
                });
                // Shown through the child fragment manager, so the confirmation belongs to this
                // dialog rather than to the host screen.
                dialog.show(getChildFragmentManager(), MemberDeleteConfirmDialog.class.getSimpleName());
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b33d3f40a644f1e57e8ced7f321f63ea", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "b33d3f40a644f1e57e8ced7f321f63ea", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // With an activity attached, both view models come from the activity scope, so this list
        // view model is the same instance other fragments of that activity get, and the posted
        // list reaches them. Without an activity, both fall back to this fragment's own scope.
        if (getActivity() != null) {
            viewModel = ViewModelProviders.of(getActivity()).get(
                    MemberRechargeRuleEditViewModel.class);
            rulesViewModel = ViewModelProviders.of(getActivity()).get(
                    MemberRechargeRuleViewModel.class);
        } else {
            viewModel = ViewModelProviders.of(this).get(MemberRechargeRuleEditViewModel.class);
            rulesViewModel = ViewModelProviders.of(this).get(MemberRechargeRuleViewModel.class);
        }
        MemberNetworkRequestUIHandler networkUIHandler = getNetworkUIHandler();
        // Observed with this fragment as lifecycle owner, so each command runs only while the
        // dialog is at least started.
        viewModel.getNetworkCommands().observe(this, new VMCommandLiveData.LiveCommandExecutor() {
            @Override
            public void exec(VMCommandLiveData.LiveCommand command) {
                if (PatchProxy.isSupport(new Object[]{command}, this, changeQuickRedirect, false, "05fcf8060374ce6db8e3f29cbf916627", 4611686018427387904L, new Class[]{VMCommandLiveData.LiveCommand.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{command}, this, changeQuickRedirect, false, "05fcf8060374ce6db8e3f29cbf916627", new Class[]{VMCommandLiveData.LiveCommand.class}, Void.TYPE);
                    return;
                }
                command.exec(networkUIHandler);
            }
        });
        // Edit commands are routed to mRuleInputHandler, which turns each outcome into a field
        // error, a toast, a confirmation dialog or a list update.
        viewModel.mRuleEditCommander.observe(this, new VMCommandLiveData.LiveCommandExecutor() {
            @Override
            public void exec(VMCommandLiveData.LiveCommand command) {
                if (PatchProxy.isSupport(new Object[]{command}, this, changeQuickRedirect, false, "ca89d79b541b49fb6bc26701829411d2", 4611686018427387904L, new Class[]{VMCommandLiveData.LiveCommand.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{command}, this, changeQuickRedirect, false, "ca89d79b541b49fb6bc26701829411d2", new Class[]{VMCommandLiveData.LiveCommand.class}, Void.TYPE);
                    return;
                }
                command.exec(mRuleInputHandler);
            }
        });
        // Passes the values from setRule into the edit view model before the layout is bound to
        // it.
        viewModel.cloneEditRule(tempRule);
        viewModel.cloneRules(orgRules);
        binding = MemberRechargeRuleEditDialogBinding.inflate(inflater, container, false);
        // Setting a lifecycle owner lets LiveData expressions in the layout refresh the views as
        // the view model changes.
        binding.setLifecycleOwner(this);
        binding.setVm(viewModel);
        binding.memberClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "33e09e18d5560f7843d7b9c322ec09ee", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "33e09e18d5560f7843d7b9c322ec09ee", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Closing only dismisses the dialog. No command goes to the view model, so nothing
                // is posted to the list view model.
                dismissAllowingStateLoss();
            }
        });
        return binding.getRoot();
    }

    /**
     * Must be called before the dialog creates its view. tempRule goes to cloneEditRule and rules
     * goes to cloneRules in onCreateView.
     */
    public void setRule(MemberRechargeRule tempRule, List<MemberRechargeRule> rules) {
        this.tempRule = tempRule;
        this.orgRules = rules;
    }

}
