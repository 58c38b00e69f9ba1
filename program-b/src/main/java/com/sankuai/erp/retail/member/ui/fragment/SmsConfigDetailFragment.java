/*
 * Shows and edits one SMS send rule, taking the selected rule and a fragment-state signal from a
 * SmsRuleConfigViewModel that is shared with the host activity when one is attached. initView
 * reads mBinding and mViewModel, so it relies on createView having set them first. initView wires
 * a delay picker popup, the save button and an observer that hides this fragment when the state
 * becomes 0. save writes the on-screen choices into the selected rule and hands it to the view
 * model.
 */
package com.sankuai.erp.retail.member.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.SmsSendRule;
import com.sankuai.erp.retail.member.databinding.MemberConfigSmsDetailBinding;
import com.sankuai.erp.retail.member.ui.base.BaseFragment;
import com.sankuai.erp.retail.member.ui.widget.MemberDelayRulePw;
import com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel;

public class SmsConfigDetailFragment extends BaseFragment {

    /**
     * Each method first asks PatchProxy.isSupport about this redirect; when it reports support,
     * accessDispatch runs in place of the body, which is then skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public MemberConfigSmsDetailBinding mBinding;
    public SmsRuleConfigViewModel mViewModel;
    public MemberDelayRulePw mDelayPw;

    public SmsConfigDetailFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ecc0cc961b7c7fd770c866fcd544ea42", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ecc0cc961b7c7fd770c866fcd544ea42", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "157d9e1974e39b70643b8ff6c6fd1e29", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "157d9e1974e39b70643b8ff6c6fd1e29", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        mBinding = MemberConfigSmsDetailBinding.inflate(inflater, container, false);
        // Activity scope lets other fragments of the same activity see the same selected rule and
        // state; the fragment-scoped fallback shares nothing.
        if (getActivity() != null) {
            mViewModel = ViewModelProviders.of(getActivity()).get(SmsRuleConfigViewModel.class);
        } else {
            mViewModel = ViewModelProviders.of(this).get(SmsRuleConfigViewModel.class);
        }
        mBinding.setConfig(mViewModel);
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // refresh the views.
        mBinding.setLifecycleOwner(this);
        return mBinding.getRoot();
    }

    public void save() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed8fbab820c8035ee20d6d9a9d4c2c04", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed8fbab820c8035ee20d6d9a9d4c2c04", new Class[0], Void.TYPE);
            return;
        }
        // A null rule skips both edits below, but save is still passed null.
        SmsSendRule smsSendRule = mViewModel.mSelectedRule.getValue();
        if (smsSendRule != null) {
            // A checked switch gives status 1 and an unchecked one gives status 2.
            smsSendRule.setStatus(mBinding.memberSwitch.isChecked() ? 1 : 2);
            // The send time is only replaced when the rule allows a user-defined time and the
            // popup has been opened at least once; otherwise it keeps its current value.
            if (smsSendRule.getCanUserDefinedTime() != 0 && mDelayPw != null) {
                smsSendRule.setSendTime(mDelayPw.mRule.getSendTime());
            }
        }
        mViewModel.save(smsSendRule);
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1a6bc3dc080c21b2d7b8c3e391bb23c4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1a6bc3dc080c21b2d7b8c3e391bb23c4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // 消费点击事件，不向下层传递
        mBinding.getRoot().setOnClickListener(v -> {
        });

        mBinding.spinnerDelay.setOnClickListener(v -> {
            // The popup is built on the first tap only, and its callback puts the chosen delay
            // text into the spinner view.
            if (mDelayPw == null && getActivity() != null) {
                mDelayPw = new MemberDelayRulePw(getActivity(), mBinding.spinnerDelay, delay -> {
                    mBinding.spinnerDelay.setText(delay);
                });
            }
            mDelayPw.show(mViewModel.mSelectedRule.getValue());
        });

        mBinding.save.setOnClickListener(v -> {
            save();
        });

        // Observing with this fragment as owner stops updates once its lifecycle ends; null and
        // any state other than 0 are ignored.
        mViewModel.mFragmentState.observe(this, state -> {
            if (state == null) {
                return;
            }
            // 隐藏当前 Fragment
            if (state == 0) {
                try {
                    // Allowing state loss lets the hide go through after the state has been saved,
                    // and any exception is dropped, leaving the fragment shown.
                    getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
                } catch (Exception ignored) {
                }
            }
        });
    }
}
