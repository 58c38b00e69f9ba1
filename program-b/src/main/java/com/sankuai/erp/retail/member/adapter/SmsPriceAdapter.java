/*
 * Lists SMS price options in a RecyclerView and passes the tapped option to the activity-scoped
 * SmsBuyViewModel through onPriceChoose. The prices live in a MutableLiveData that the constructor
 * observes with the activity as lifecycle owner. setData posts a new list, and the observer
 * refreshes the whole list when that value is delivered. Item count and row binding both read the
 * current LiveData value, so a new list appears only after the post reaches the main thread.
 */
package com.sankuai.erp.retail.member.adapter;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.ViewDataBinding;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.member.sdk.data.bean.SmsPriceBean;
import com.sankuai.erp.member.sdk.utils.MemberCollectionsUtil;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.databinding.MemberSmsPriceItemBinding;
import com.sankuai.erp.retail.member.ui.widget.common.OnNoDoubleClickListener;
import com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel;

import java.util.List;

public class SmsPriceAdapter extends RecyclerView.Adapter<SmsPriceAdapter.MyHolder> {
    private static final int TYPE_ITEM = 0;
    /**
     * Null and empty both mean zero items, as checked through MemberCollectionsUtil in
     * getItemCount and bindData.
     */
    private MutableLiveData<List<SmsPriceBean>> mPrices = new MutableLiveData<>();
    private FragmentActivity mActivity;
    public SmsBuyViewModel viewModel;

    public SmsPriceAdapter(FragmentActivity activity) {
        mActivity = activity;
        viewModel = ViewModelProviders.of(mActivity).get(SmsBuyViewModel.class);
        // LiveData calls this only while the activity is at least started, so a list posted while
        // the activity is stopped is shown once it returns.
        mPrices.observe(mActivity, new Observer() {
            @Override
            public void onChanged(Object o) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MemberSmsPriceItemBinding binding = MemberSmsPriceItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        // 原价显示删除线
        binding.originalPrice.setPaintFlags(binding.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.setLifecycleOwner(mActivity);
        return new MyHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        List<SmsPriceBean> prices = mPrices.getValue();
        if (MemberCollectionsUtil.isEmpty(prices)) {
            return 0;
        }
        return prices.size();
    }

    public void setData(List<SmsPriceBean> prices) {
        // postValue may be called off the main thread. If several lists are posted before
        // delivery, only the last one reaches the observer.
        mPrices.postValue(prices);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding mBinding;

        public MyHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        public void bindData(int position) {
            View root = mBinding.getRoot();
            // Always true, since getItemViewType returns TYPE_ITEM for every position.
            if (getItemViewType() == TYPE_ITEM) {
                final List<SmsPriceBean> tempRules = mPrices.getValue();
                if (!MemberCollectionsUtil.isEmpty(tempRules)) {
                    // Skips a position that lies beyond the current list, leaving the row's
                    // previous variables in place.
                    if (position >= tempRules.size()) {
                        return;
                    }
                    mBinding.setVariable(BR.price, tempRules.get(position));
                    root.setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // The click reads the list and position captured at bind time, so it
                            // reports the bean this row was showing, even if a newer list has been
                            // posted since.
                            if (position >= tempRules.size()) {
                                return;
                            }
                            viewModel.onPriceChoose(tempRules.get(position));
                        }
                    });
                }
            }
            // Runs even when no price was set, flushing any pending binding changes right away.
            mBinding.executePendingBindings();
        }
    }

}
