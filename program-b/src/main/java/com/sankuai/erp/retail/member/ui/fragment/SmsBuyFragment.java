/*
 * Drives the SMS top-up purchase screen: it shows a four-column grid of SMS price packages, gates
 * buying behind a protocol dialog, and opens payment once the view model produces a prepay
 * response. createView binds the layout to an activity-scoped SmsBuyViewModel and registers
 * observers for the price list and for loading-state commands. initView, which relies on mBinding
 * and mViewModel already set by createView, wires the buttons and observes the pending payment and
 * protocol status. The view model reports loading, retry and content through commands that the
 * fragment runs against loadActions, which map them onto the base fragment's state views. Every
 * method first offers the call to a registered patch through PatchProxy and only runs its own body
 * when no patch takes it.
 */
package com.sankuai.erp.retail.member.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.erp.component.vmcommand.VMCommandLiveData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.SmsPrePayRespBody;
import com.sankuai.erp.member.sdk.data.bean.SmsPriceBean;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.member.sdk.utils.MemberNetworkUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.adapter.SmsPriceAdapter;
import com.sankuai.erp.retail.member.databinding.MemberConfigSmsBuyBinding;
import com.sankuai.erp.retail.member.ui.GridSpacingItemDecoration;
import com.sankuai.erp.retail.member.ui.PayActivity;
import com.sankuai.erp.retail.member.ui.base.BaseFragment;
import com.sankuai.erp.retail.member.ui.dialog.MemberProtocolDialog;
import com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel;

import java.util.List;

/**
 * 短信购买Fragment
 */
public class SmsBuyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Patch hook shared by all methods of this class; when a patch registered here supports a
     * method, the guard at that method's top dispatches to it and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receiver for the view model's price-loading commands, translating each command into the
     * matching base-fragment state view so the view model never needs a reference to this
     * fragment.
     */
    public SmsBuyViewModel.PriceLoadActions loadActions = new SmsBuyViewModel.PriceLoadActions() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void showLoading() {
            // When PatchProxy reports a patch for this method, the patch runs instead of the else
            // branch; the same guard pattern opens every method below.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "197ce012126e6335dc95d967f162ca44", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "197ce012126e6335dc95d967f162ca44", new Class[0], Void.TYPE);
            } else {
                SmsBuyFragment.this.showLoading();
            }
        }

        @Override
        public void showRetry() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cbb02e60f087b05463b2b7e477abe48f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cbb02e60f087b05463b2b7e477abe48f", new Class[0], Void.TYPE);
            } else {
                // The retry state is shown through the base fragment's error view, whose action
                // button leads back to onClickErrorAction.
                SmsBuyFragment.this.showError();
            }
        }

        @Override
        public void showContent() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a50302035ffe4d8422489b37266771d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a50302035ffe4d8422489b37266771d", new Class[0], Void.TYPE);
            } else {
                SmsBuyFragment.this.showContent();
            }
        }
    };
    /**
     * Tags used with the child fragment manager so each inner fragment or dialog can be found
     * again and is not added twice.
     */
    private static final String FRAGMENT_TAG_SMS_BUY_HISTORY = "fragment_tag_sms_buy_history";
    private static final String FRAGMENT_TAG_SMS_PROTOCOL = "fragment_tag_sms_protocol";
    /**
     * 数据绑定
     */
    public MemberConfigSmsBuyBinding mBinding;
    /**
     * 短信补充逻辑类
     */
    public SmsBuyViewModel mViewModel;
    /**
     * 协议弹窗
     */
    public MemberProtocolDialog mProtocolDialog;

    /**
     * Error-view action: asks the view model to fetch the price list again, which in turn emits
     * showLoading and then showContent or showRetry through loadActions.
     */
    @Override
    public void onClickErrorAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35da594976d91536f9bc1a21554bde5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35da594976d91536f9bc1a21554bde5e", new Class[0], Void.TYPE);
        } else {
            mViewModel.loadSmsPriceList();
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c371503da4363502a9230cc25a5d8a7d", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c371503da4363502a9230cc25a5d8a7d", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflated without attaching, since the fragment framework attaches the returned root view
        // itself.
        mBinding = MemberConfigSmsBuyBinding.inflate(inflater, container, false);
        // Without a host activity no view model can be obtained, so no view is returned; initView
        // then must not run against an unset binding.
        if (getActivity() == null) {
            return null;
        }
        // Scoped to the activity, so every fragment in the same activity that asks for
        // SmsBuyViewModel shares this instance and its state.
        mViewModel = ViewModelProviders.of(getActivity()).get(SmsBuyViewModel.class);
        mBinding.setConfig(mViewModel);
        // Lets data-binding expressions that read LiveData from the view model refresh while this
        // fragment is active.
        mBinding.setLifecycleOwner(this);
        mViewModel.loadBuyStatus();
        final SmsPriceAdapter adapter = new SmsPriceAdapter(getActivity());
        mBinding.smsPriceList.setAdapter(adapter);
        // Four columns; the decoration below is built with the same span count so its spacing
        // lines up with the grid.
        mBinding.smsPriceList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Spacing is the dp_10 dimension resolved to pixels for the current screen density.
        mBinding.smsPriceList.addItemDecoration(//间距
                new GridSpacingItemDecoration(4, MemberAppUtil.getResources().getDimensionPixelSize(R.dimen.dp_10), false));
        // Each emitted list replaces the adapter's data wholesale.
        mViewModel.mPrices.observe(this, new Observer<List<SmsPriceBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(List<SmsPriceBean> smsPriceBeans) {
                if (PatchProxy.isSupport(new Object[]{smsPriceBeans}, this, changeQuickRedirect, false, "bf3162c09b988f1d87fa31883ad298fc", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{smsPriceBeans}, this, changeQuickRedirect, false, "bf3162c09b988f1d87fa31883ad298fc", new Class[]{List.class}, Void.TYPE);
                } else {
                    adapter.setData(smsPriceBeans);
                }
            }
        });

        mViewModel.loadPriceActions.observe(this, new VMCommandLiveData.LiveCommandExecutor<SmsBuyViewModel.PriceLoadActions>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void exec(VMCommandLiveData.LiveCommand<SmsBuyViewModel.PriceLoadActions> command) {
                if (PatchProxy.isSupport(new Object[]{command}, this, changeQuickRedirect, false, "b5868bfe71a0f47ddbd380e493043b3d", 4611686018427387904L, new Class[]{VMCommandLiveData.LiveCommand.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{command}, this, changeQuickRedirect, false, "b5868bfe71a0f47ddbd380e493043b3d", new Class[]{VMCommandLiveData.LiveCommand.class}, Void.TYPE);
                } else {
                    // Each command from the view model is applied to loadActions, which switches
                    // the visible state view.
                    command.exec(loadActions);
                }
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bcf85e5b5f37a4d7b6b6de4be2aaf4d5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bcf85e5b5f37a4d7b6b6de4be2aaf4d5", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Purchase button: only acts when the fragment is attached to a context.
        mBinding.save.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "65336667bb2c1e5dec4bc6cc76093de4", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "65336667bb2c1e5dec4bc6cc76093de4", new Class[]{View.class}, Void.TYPE);
                } else {
                    if (getContext() != null) {
                        // Only an explicit false opens the protocol dialog; true, and a status not
                        // yet loaded (null), both fall through to the purchase branch.
                        if (mViewModel.mProtocolStatus.getValue() != null && !mViewModel.mProtocolStatus.getValue()) {
                            showProtocolDialog();
                        } else {
                            // A null pending purchase means no package has been chosen, so the
                            // user is prompted to choose one.
                            if (mViewModel.mPendingBuy == null) {
                                MemberAppUtil.shortToast(getString(R.string.member_pay_choose));
                            }
                            // The device IP number from MemberNetworkUtil is passed to the view
                            // model's buy call.
                            mViewModel.buy(MemberNetworkUtil.getIPNum());
                        }
                    }
                }
            }
        });
        //购买历史
        mBinding.buyHistory.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "43cc8cd1b058efe29ce91d1a54042325", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "43cc8cd1b058efe29ce91d1a54042325", new Class[]{View.class}, Void.TYPE);
                } else {
                    // Adds the history fragment into the inner container on first use, or re-shows
                    // the existing one.
                    showFragment(FRAGMENT_TAG_SMS_BUY_HISTORY);
                }
            }
        });
        // Lets the user open the protocol dialog at any time, regardless of protocol status.
        mBinding.protocol.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c8e96f5c08e25254c770bd810320e384", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c8e96f5c08e25254c770bd810320e384", new Class[]{View.class}, Void.TYPE);
                } else {
                    showProtocolDialog();
                }
            }
        });
        // Back closes the whole host activity rather than popping this fragment.
        mBinding.memberBack.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "701635a3db126af0747886e55683bd36", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "701635a3db126af0747886e55683bd36", new Class[]{View.class}, Void.TYPE);
                } else {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().finish();
                }
            }
        });
        //observers
        mViewModel.mPendingPay.observe(this, new Observer<SmsPrePayRespBody>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(SmsPrePayRespBody smsPrePayRespBody) {
                if (PatchProxy.isSupport(new Object[]{smsPrePayRespBody}, this, changeQuickRedirect, false, "e838a73cf470e28ae8846bc5c56d6e46", 4611686018427387904L, new Class[]{SmsPrePayRespBody.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{smsPrePayRespBody}, this, changeQuickRedirect, false, "e838a73cf470e28ae8846bc5c56d6e46", new Class[]{SmsPrePayRespBody.class}, Void.TYPE);
                } else {
                    if (getContext() != null && smsPrePayRespBody != null) {
                        PayActivity.request(smsPrePayRespBody.getTradeNo(), smsPrePayRespBody.getPayToken(), getContext());
                    }
                }
            }
        });
        // Protocol status drives the dialog automatically: null means still unknown and is
        // ignored, false opens the dialog, true leaves the screen as is.
        mViewModel.mProtocolStatus.observe(this, new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Boolean aBoolean) {
                if (PatchProxy.isSupport(new Object[]{aBoolean}, this, changeQuickRedirect, false, "a8a0432957c3a5c09f33f43b70debac8", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{aBoolean}, this, changeQuickRedirect, false, "a8a0432957c3a5c09f33f43b70debac8", new Class[]{Boolean.class}, Void.TYPE);
                } else {
                    if (aBoolean == null) {
                        return;
                    }
                    if (!aBoolean) {
                        showProtocolDialog();
                    }
                }
            }
        });
    }

    /**
     * 显示协议弹窗
     */
    private void showProtocolDialog() {
        // Patch guard; the explicit return keeps the dialog logic from running after a patch has
        // handled the call.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b030dbbde3a23eb0156406ec922f9ca1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b030dbbde3a23eb0156406ec922f9ca1", new Class[0], Void.TYPE);
            return;
        }
        // Created lazily and kept, so the same dialog instance is reused on later calls.
        if (mProtocolDialog == null) {
            mProtocolDialog = new MemberProtocolDialog();
        }
        try {
            // Both checks are needed: isAdded covers this instance, while the tag lookup covers a
            // dialog restored by the fragment manager under the same tag, which would otherwise
            // appear twice.
            if (!mProtocolDialog.isAdded() && getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_SMS_PROTOCOL) == null) {
                // Showing a dialog after the fragment's state has been saved throws
                // IllegalStateException, which the surrounding catch absorbs, so the dialog simply
                // does not appear.
                mProtocolDialog.show(getChildFragmentManager(), FRAGMENT_TAG_SMS_PROTOCOL);
            }
        } catch (Exception e) {
            //添加失败
        }
    }

    /**
     * Adds the inner fragment for a tag the first time and reuses the existing instance
     * afterwards, keeping at most one fragment per tag in the child fragment manager.
     */
    private void showFragment(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "0127a49148cb2a370cee64d729276a8d", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "0127a49148cb2a370cee64d729276a8d", new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Looked up before creating, so a fragment restored after recreation or added by an
            // earlier click is reused rather than duplicated.
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = getInnerFragment(tag);
                // Placed into the inner_fragment_content container of this fragment's own layout,
                // owned by the child fragment manager so it goes away with this fragment.
                transaction.add(R.id.inner_fragment_content, fragment, tag);
            }
            // Show is applied in both cases so a previously hidden instance becomes visible again.
            transaction.show(fragment);
            // Allowing state loss lets the commit go through after onSaveInstanceState instead of
            // throwing, at the cost that this transaction may not be restored if the activity is
            // recreated.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }

    }

    /**
     * Maps a tag to a new fragment instance; only the purchase-history tag yields a fragment, any
     * other tag yields null.
     */
    private Fragment getInnerFragment(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "cdc6bdd0adee289e7240ddad0bee68c9", 4611686018427387904L, new Class[]{String.class}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "cdc6bdd0adee289e7240ddad0bee68c9", new Class[]{String.class}, Fragment.class);
        }
        if (FRAGMENT_TAG_SMS_BUY_HISTORY.equals(tag)) {
            return new SmsBuyHistoryFragment();
        } else {
            return null;
        }
    }

    /**
     * Required by View.OnClickListener; outside the patch guard it does nothing, since each button
     * gets its own anonymous listener in initView.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "17b6ca9881d5a059b9cc36942cd00687", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "17b6ca9881d5a059b9cc36942cd00687", new Class[]{View.class}, Void.TYPE);
        }
    }
}
