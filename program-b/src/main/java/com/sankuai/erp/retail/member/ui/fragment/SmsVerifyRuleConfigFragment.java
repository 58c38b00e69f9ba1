/*
 * Shows an editable SMS verification rule and saves it through SmsRuleConfigViewModel. createView
 * inflates the data binding and binds it to a view model that is scoped to the host activity when
 * one is attached, so other fragments of that activity share the same rule and state. initView
 * then wires the save button and watches mFragmentState, hiding this panel when the state becomes
 * 0. save copies the switch position into the rule held in mSmsVerifyRule before handing the rule
 * to the view model. Each method first asks PatchProxy whether a redirect is installed on
 * changeQuickRedirect; if so, it dispatches there and skips its own body.
 */
package com.sankuai.erp.retail.member.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.SmsVerifyRule;
import com.sankuai.erp.retail.member.databinding.MemberConfigSmsVerifyBinding;
import com.sankuai.erp.retail.member.ui.base.BaseFragment;
import com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel;

/**
 * 短信验证规则配置
 */

public class SmsVerifyRuleConfigFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public MemberConfigSmsVerifyBinding mBinding;
    public SmsRuleConfigViewModel mViewModel;

    public SmsVerifyRuleConfigFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "385a195c9f648a9bf727fa938fa169ef", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "385a195c9f648a9bf727fa938fa169ef", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9ae604d0f9a52db207b85a10b454713d", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9ae604d0f9a52db207b85a10b454713d", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        mBinding = MemberConfigSmsVerifyBinding.inflate(inflater, container, false);
        // Scoping to the activity lets other fragments in the same activity get this same
        // SmsRuleConfigViewModel instance; with no activity, the model lives only as long as this
        // fragment.
        if (getActivity() != null) {
            mViewModel = ViewModelProviders.of(getActivity()).get(SmsRuleConfigViewModel.class);
        } else {
            mViewModel = ViewModelProviders.of(this).get(SmsRuleConfigViewModel.class);
        }

        mBinding.setConfig(mViewModel);
        // Needed so that LiveData read by the layout keeps the views updated; without an owner the
        // binding does not observe it.
        mBinding.setLifecycleOwner(this);
        return mBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        // initView reads mBinding and mViewModel, so it relies on createView having run first.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c0b236ccb19e08ade73c0695e30778f1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c0b236ccb19e08ade73c0695e30778f1", new Class[]{View.class}, Void.TYPE);
            return;
        }

        // The empty listener makes the panel root take every click, so taps do not fall through to
        // views behind it.
        mBinding.getRoot().setOnClickListener(v -> {
            // 消费面板内部的点击，不做处理
        });
        mBinding.save.setOnClickListener(v -> save());

        mViewModel.mFragmentState.observe(this, state -> {
            // Null is ignored and only 0 hides the panel; any other value leaves it as it is.
            if (state == null)
                return;
            if (state == 0) {
                // commitAllowingStateLoss avoids the exception a normal commit throws after state
                // is saved; any other failure, such as getFragmentManager returning null after
                // detach, is swallowed.
                try {
                    getFragmentManager().beginTransaction().hide(SmsVerifyRuleConfigFragment.this).commitAllowingStateLoss();
                } catch (Exception e) {
                }
            }
        });
    }

    public void save() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbd63a46b8b759f5b3cb51fe21cf0d56", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dbd63a46b8b759f5b3cb51fe21cf0d56", new Class[0], Void.TYPE);
            return;
        }
        // A checked switch gives verify type 1 and an unchecked switch gives 0; a null rule is
        // still passed to save, unchanged.
        SmsVerifyRule rule = mViewModel.mSmsVerifyRule.getValue();
        if (rule != null)
            rule.setVerifyType(mBinding.memberSwitch.isChecked() ? 1 : 0);

        mViewModel.save(rule);
    }
}
