/*
 * Shows the SMS rule configuration screen: a two-column grid of send rules and a container that
 * hosts one of three inner fragments. createView gets the SmsRuleConfigViewModel from the hosting
 * activity, starts loadRules and binds the layout to it. initView then wires LiveData observers
 * that push the rule list into SMSRulesAdapter, switch the error, loading and content states, and
 * pick the inner fragment. A tap on a rule goes to configRule on the ViewModel, so the ViewModel
 * drives all screen changes. Each method begins with a PatchProxy guard: when isSupport is true,
 * the call goes to changeQuickRedirect and the body below it is skipped.
 */
package com.sankuai.erp.retail.member.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.SmsSendRule;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberConfigSmsFragmentBinding;
import com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter;
import com.sankuai.erp.retail.member.ui.base.BaseFragment;
import com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel;

import java.util.List;

public class SmsConfigListFragment extends BaseFragment {

    /**
     * Tags do two jobs: they find an inner fragment already in the child FragmentManager, and
     * getInnerFragment uses them to choose which class to create.
     */
    private static final String FRAGMENT_TAG_CONFIG_DETAIL = "fragment_tag_config_detail";
    private static final String FRAGMENT_TAG_SMS_HISTORY = "fragment_tag_sms_history";
    private static final String FRAGMENT_TAG_SMS_VERIFY = "fragment_tag_sms_verify";
    /**
     * Static and shared by every instance of this class; the PatchProxy guards read it to decide
     * whether to redirect a call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in createView and used later by initRulesList, so the view must be created before
     * the list is set up.
     */
    public MemberConfigSmsFragmentBinding mBinding;
    public SmsRuleConfigViewModel mViewModel;
    /**
     * Created in initRulesList; the mSmsDisplayRules observer depends on it.
     */
    public SMSRulesAdapter mRulesAdapter;

    public SmsConfigListFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "517cc6a9d49bc6e2bfb76d6ef8fc4f3d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "517cc6a9d49bc6e2bfb76d6ef8fc4f3d", new Class[0], Void.TYPE);
            return;
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, bundle}, this, changeQuickRedirect, false, "0ea0c37684e6977a232787a76f7475f0", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, bundle}, this, changeQuickRedirect, false, "0ea0c37684e6977a232787a76f7475f0", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The binding is inflated before the activity check, so mBinding is set even when the
        // method then returns null.
        mBinding = MemberConfigSmsFragmentBinding.inflate(inflater, container, false);
        if (getActivity() == null) {
            return null;
        }
        // The ViewModel is scoped to the activity, not to this fragment, so other code that asks
        // the same activity gets the same instance and its state outlives this fragment's view.
        mViewModel = ViewModelProviders.of(getActivity())
                .get(SmsRuleConfigViewModel.class);
        // Starts a load each time the view is created; results arrive through the LiveData
        // observed in initRulesList.
        mViewModel.loadRules();
        mBinding.setConfig(mViewModel);
        // Without a lifecycle owner, LiveData-backed expressions in the layout would not refresh
        // when values change.
        mBinding.setLifecycleOwner(this);
        return mBinding.getRoot();
    }

    private void initRulesList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c301c396d7e4577ba2b1cdea610b081b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c301c396d7e4577ba2b1cdea610b081b", new Class[0], Void.TYPE);
            return;
        }
        // The decoration is built for a two-column grid and splits the dp_30 gap between
        // neighbouring cells; see SpacesItemDecoration.
        mBinding.smsRulesList.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_30)));
        mBinding.smsRulesList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRulesAdapter = new SMSRulesAdapter(R.layout.member_config_sms_rule_item);
        mBinding.smsRulesList.setAdapter(mRulesAdapter);
        // Each emission replaces the adapter's whole list. Observing with this fragment as owner
        // stops updates when the fragment's lifecycle ends.
        mViewModel.mSmsDisplayRules.observe(this, rules -> {
            if (PatchProxy.isSupport(new Object[]{rules}, this, changeQuickRedirect, false, "dca4d738682a7e7d14853ffa3100002b", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{rules}, this, changeQuickRedirect, false, "dca4d738682a7e7d14853ffa3100002b", new Class[]{List.class}, Void.TYPE);
                return;
            }
            mRulesAdapter.setData(rules);
        });
        mViewModel.mRuleListPageState.observe(this, state -> {
            if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "7627f99b600dcd953c3a8e40c429b3cf", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "7627f99b600dcd953c3a8e40c429b3cf", new Class[]{Integer.class}, Void.TYPE);
                return;
            }
            // Page state codes: 1 shows the error view, 2 shows loading, and any other non-null
            // value shows content. Null is ignored, so the last shown state stays on screen.
            if (state == null) {
                return;
            }
            if (state.intValue() == 1) {
                showError();
            } else if (state.intValue() == 2) {
                showLoading();
            } else {
                showContent();
            }
        });
    }

    @Override
    public void onClickErrorAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75d553bb797dbb0c205bb18f2eb9b130", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75d553bb797dbb0c205bb18f2eb9b130", new Class[0], Void.TYPE);
            return;
        }
        mViewModel.loadRules();
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f40fa54f27a279e596b4664afdee81f2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f40fa54f27a279e596b4664afdee81f2", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The list is set up before the fragment-state observer is registered, and both depend on
        // mViewModel from createView.
        initRulesList();
        mViewModel.mFragmentState.observe(this, state -> {
            if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "530467d43341c7cbed489c5fa510b9c2", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "530467d43341c7cbed489c5fa510b9c2", new Class[]{Integer.class}, Void.TYPE);
                return;
            }
            if (state == null) {
                return;
            }
            // Inner-fragment codes: 1 is config detail, 2 is send history, 3 is verify rules. Null
            // and any other value leave the current inner fragment as it is.
            if (state.intValue() == 1) {
                showFragment(FRAGMENT_TAG_CONFIG_DETAIL);
            } else if (state.intValue() == 2) {
                showFragment(FRAGMENT_TAG_SMS_HISTORY);
            } else if (state.intValue() == 3) {
                showFragment(FRAGMENT_TAG_SMS_VERIFY);
            }
        });
    }

    private void showFragment(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "11ce2a11ec2f43901cf7d49df3f9823c", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "11ce2a11ec2f43901cf7d49df3f9823c", new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // A fragment found by its tag is reused, so switching back to a tag shows the same
            // instance and keeps its state rather than creating a new one.
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = getInnerFragment(tag);
                transaction.add(R.id.inner_fragment_content, fragment, tag);
            }
            transaction.show(fragment);
            // commitAllowingStateLoss does not throw if the activity has already saved its state.
            // The transaction may then be lost if the activity is restored.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {

        }

    }

    /**
     * Maps each of the three tag constants to a new fragment instance and returns null for any
     * other tag. Only showFragment calls it, with one of those constants.
     */
    private Fragment getInnerFragment(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "9e5a91771e32a8400bd3a93bd2576393", 4611686018427387904L, new Class[]{String.class}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "9e5a91771e32a8400bd3a93bd2576393", new Class[]{String.class}, Fragment.class);
        }
        if (FRAGMENT_TAG_CONFIG_DETAIL.equals(tag)) {
            return new SmsConfigDetailFragment();
        } else if (FRAGMENT_TAG_SMS_VERIFY.equals(tag)) {
            return new SmsVerifyRuleConfigFragment();
        } else if (FRAGMENT_TAG_SMS_HISTORY.equals(tag)) {
            return new SmsSendHistoryFragment();
        }
        return null;
    }

    public class SMSRulesAdapter extends SingleLayoutAdapter<SmsSendRule> {
        /**
         * Holds the caller's list by reference. It stays null until the first setData, and
         * getItemCount treats null as empty.
         */
        public List<SmsSendRule> mData;

        public SMSRulesAdapter(int layoutId) {
            super(layoutId);
            if (PatchProxy.isSupport(new Object[]{SmsConfigListFragment.this, new Integer(layoutId)}, this, changeQuickRedirect, false, "27c2b7942662443493a5eaebfd9c0880", 6917529027641081856L, new Class[]{SmsConfigListFragment.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SmsConfigListFragment.this, new Integer(layoutId)}, this, changeQuickRedirect, false, "27c2b7942662443493a5eaebfd9c0880", new Class[]{SmsConfigListFragment.class, Integer.TYPE}, Void.TYPE);
                return;
            }
        }

        public void setData(List<SmsSendRule> data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "2b304df7539c418ffddef8bec0b81587", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "2b304df7539c418ffddef8bec0b81587", new Class[]{List.class}, Void.TYPE);
                return;
            }
            mData = data;
            // Rebinds every visible cell, because the adapter cannot tell which rules changed when
            // the whole list is replaced.
            notifyDataSetChanged();
        }

        @Override
        public SmsSendRule getObjForPosition(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "9c764eb4daebaddc8c9b151ba48f1ce3", 4611686018427387904L, new Class[]{Integer.TYPE}, SmsSendRule.class)) {
                return (SmsSendRule) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "9c764eb4daebaddc8c9b151ba48f1ce3", new Class[]{Integer.TYPE}, SmsSendRule.class);
            }
            // Expects a position below getItemCount, which the RecyclerView keeps in step with
            // mData after notifyDataSetChanged.
            return mData.get(position);
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ce464909ff9991fd20033fec95d7a4b", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ce464909ff9991fd20033fec95d7a4b", new Class[0], Integer.TYPE);
            }
            return mData != null ? mData.size() : 0;
        }

        @Override
        public void onItemClick(SmsSendRule obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "6a20263f8dd18b0d6948e354a7638cc0", 4611686018427387904L, new Class[]{SmsSendRule.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "6a20263f8dd18b0d6948e354a7638cc0", new Class[]{SmsSendRule.class}, Void.TYPE);
                return;
            }
            // Only forwards the rule to the ViewModel. Any resulting screen change comes back
            // through mFragmentState and showFragment.
            mViewModel.configRule(obj);
        }
    }

    /**
     * Spacing for the two-column grid. The column is worked out from position parity, which holds
     * because each item takes one of the grid's two spans.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            if (PatchProxy.isSupport(new Object[]{SmsConfigListFragment.this, new Integer(space)}, this, changeQuickRedirect, false, "ac4ab028b782951bd47e5108024a1cd9", 6917529027641081856L, new Class[]{SmsConfigListFragment.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SmsConfigListFragment.this, new Integer(space)}, this, changeQuickRedirect, false, "ac4ab028b782951bd47e5108024a1cd9", new Class[]{SmsConfigListFragment.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "f6a9af93fbc6e84bea632395344a57ed", 4611686018427387904L, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "f6a9af93fbc6e84bea632395344a57ed", new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
                return;
            }
            // Even positions sit in the left column and get half the gap on their right; odd
            // positions get half on their left. With space 60 px each side gets 30, for a 60 px
            // gap between columns. An odd value such as 45 gives 22 on each side, so the gap is
            // 44. Outer edges and rows get no offset.
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.right = space / 2;
            } else {
                outRect.left = space / 2;
            }
        }
    }
}
