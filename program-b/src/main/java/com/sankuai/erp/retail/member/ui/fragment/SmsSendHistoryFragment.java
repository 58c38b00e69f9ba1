/*
 * Shows the history of sent SMS records, using view models from the host activity when one is
 * attached so their state is shared with sibling screens. createView inflates the binding, picks
 * the view models and starts the history load; initView then wires observers that copy the
 * remaining SMS count from the purchase view model into the config view model, switch between
 * error, loading and content views, and hide this fragment when the fragment state becomes zero.
 * The list is refreshed from the displayed-records LiveData, and the buy button only posts an
 * event on the member bus.
 */
package com.sankuai.erp.retail.member.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.member.sdk.RxBus.MemberRxBus;
import com.sankuai.erp.member.sdk.data.bean.SmsRecord;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberSmsSendHistoryBinding;
import com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter;
import com.sankuai.erp.retail.member.ui.base.BaseFragment;
import com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel;
import com.sankuai.erp.retail.member.viewmodel.SmsRuleConfigViewModel;

import java.util.List;

public class SmsSendHistoryFragment extends BaseFragment {
    /**
     * 数据绑定binding
     */
    public MemberSmsSendHistoryBinding mBinding;

    public SmsRuleConfigViewModel mViewModel;

    public SmsBuyViewModel mBuyViewModel;

    public SmsHistoryAdapter mRulesAdapter;

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view is not attached to the container here; the returned root becomes the fragment's
        // view.
        mBinding = MemberSmsSendHistoryBinding.inflate(inflater, container, false);
        // Activity scope gives this fragment the same view model instances as other fragments in
        // the activity; without an activity it falls back to its own scope, so nothing is shared.
        if (getActivity() != null) {
            mViewModel = ViewModelProviders.of(getActivity()).get(SmsRuleConfigViewModel.class);
            mBuyViewModel = ViewModelProviders.of(getActivity()).get(SmsBuyViewModel.class);
        } else {
            mViewModel = ViewModelProviders.of(this).get(SmsRuleConfigViewModel.class);
            mBuyViewModel = ViewModelProviders.of(this).get(SmsBuyViewModel.class);
        }
        // The request starts at creation; records reach the list only through mDisPlaySmsRecords
        // once initList has observed it.
        mViewModel.loadHistory();
        mBinding.setConfig(mViewModel);
        // Without a lifecycle owner, layout expressions bound to LiveData would not refresh.
        mBinding.setLifecycleOwner(this);
        return mBinding.getRoot();
    }

    @Override
    public void initView(final View rootView) {
        mBuyViewModel.mSmsLeftCount.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable final Long aLong) {
                // postValue hands the value to the main thread asynchronously, so the config view
                // model sees the count a moment later.
                mViewModel.mSmsLeftCount.postValue(aLong);
            }
        });
        mViewModel.mSendListPageState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable final Integer integer) {
                if (integer == null) {
                    return;
                }
                // 1: error, 2: loading, otherwise content
                if (integer == 1) {
                    showError();
                } else if (integer == 2) {
                    showLoading();
                } else {
                    showContent();
                }
            }
        });
        // An empty listener makes the root clickable, so taps are consumed here instead of
        // reaching views underneath.
        mBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
            }
        });
        initList();
        mViewModel.mFragmentState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable final Integer integer) {
                if (integer == null) {
                    return;
                }
                // Only zero hides the fragment; every other value is ignored by this observer.
                if (integer == 0) {
                    try {
                        // commitAllowingStateLoss lets this run after the state has been saved;
                        // any exception is logged.
                        getFragmentManager().beginTransaction().hide(SmsSendHistoryFragment.this).commitAllowingStateLoss();
                    } catch (Exception e) {
                        Log.e("SmsSendHistoryFragment", "hide history fragment failed", e);
                    }
                }
            }
        });
    }

    @Override
    public void onClickErrorAction() {
        // Retry reruns the same load used at creation, and page state drives the view back through
        // loading.
        mViewModel.loadHistory();
    }

    private void initList() {
        mBinding.memberSmsBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Buying is left to whatever subscribes to this event key.
                MemberRxBus.post("member_event_config_buy_sms", "sms_buy");
            }
        });

        mRulesAdapter = new SmsHistoryAdapter(R.layout.member_config_sms_history_item);
        mBinding.smsHistoryList.setAdapter(mRulesAdapter);

        mViewModel.mDisPlaySmsRecords.observe(this, new Observer<List<SmsRecord>>() {
            @Override
            public void onChanged(@Nullable final List<SmsRecord> rules) {
                // A null list is accepted; getItemCount then reports zero rows.
                mRulesAdapter.setData(rules);
            }
        });
    }

    public class SmsHistoryAdapter extends SingleLayoutAdapter<SmsRecord> {

        public List<SmsRecord> mData;

        public SmsHistoryAdapter(final int layoutId) {
            super(layoutId);
        }

        /**
         * Keeps the given list reference as is and redraws every row.
         */
        public void setData(final List<SmsRecord> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public void onItemClick(final SmsRecord item) {

        }

        @Override
        public SmsRecord getObjForPosition(final int position) {
            // Relies on positions being below getItemCount, which is zero while mData is null.
            return mData.get(position);
        }

        @Override
        public int getItemCount() {
            if (mData != null) {
                return mData.size();
            }
            return 0;
        }
    }
}
