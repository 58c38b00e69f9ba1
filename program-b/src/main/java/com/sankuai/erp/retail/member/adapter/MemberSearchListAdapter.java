/*
 * Shows members in a RecyclerView and keeps one selected. The selection is one MutableLiveData
 * holding the chosen customerId, and every row's binding gets it. Tapping a row stores that id and
 * asks the activity-scoped MemberDetailViewModel to load the member's details. Replacing or
 * clearing the data resets the selection, so the next bind of row 0 picks the first member.
 */
package com.sankuai.erp.retail.member.adapter;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.retail.member.MemberListItemBinding;
import com.sankuai.erp.retail.member.ui.widget.common.OnNoDoubleClickListener;
import com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel;

import java.util.ArrayList;
import java.util.List;

public class MemberSearchListAdapter extends RecyclerView.Adapter<MemberSearchListAdapter.MyViewHolder> {

    /**
     * Shared by all rows. Null means nothing is selected, which is what makes bindData select row
     * 0.
     */
    private MutableLiveData<String> selectedId = new MutableLiveData<>();

    private List<Member> mData = new ArrayList<>();

    private FragmentActivity mActivity;

    public MemberSearchListAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MemberListItemBinding binding = MemberListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Lets the row binding observe selectedId, so the highlight follows selection changes
        // without the adapter rebinding every row.
        binding.setLifecycleOwner(mActivity);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public Member getItem(int position) {
        return mData.get(position);
    }

    public void setData(List<Member> members) {
        // Copies the caller's list so later edits to it don't change the adapter's contents. The
        // members argument must not be null.
        mData = new ArrayList<>(members);
        // Clearing the selection before notifying makes the rebind of position 0 select the first
        // new member. For example, setData of [A, B] selects A and loads A's detail.
        selectedId.setValue(null);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mData != null) {
            mData.clear();
        }
        selectedId.setValue(null);
        notifyDataSetChanged();
    }

    final class MyViewHolder extends RecyclerView.ViewHolder {
        public MemberListItemBinding mBinding;

        public MyViewHolder(MemberListItemBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        private void bindData(int position) {
            final Member member = getItem(position);
            if (member == null) {
                mBinding.setMember(null);
                mBinding.setSelectedId(null);
                return;
            }
            mBinding.setMember(member);
            mBinding.setSelectedId(selectedId);
            mBinding.getRoot().setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Tapping the row that is already selected does nothing, so the same
                    // customerId's detail is not reloaded.
                    if (!TextUtils.equals(member.customerId,selectedId.getValue())){
                        //防止重复选择同一成员
                        selectedId.setValue(member.customerId);
                        ViewModelProviders.of(mActivity).get(MemberDetailViewModel.class)
                                .loadMemberDetail(member.number,member.customerId,member.point);
                    }
                }
            });
            //尚未选中成员时默认选中第一项
            if (position == 0 && TextUtils.isEmpty(selectedId.getValue())) {
                // performClick runs the listener set just above, so the automatic pick takes the
                // same path as a user tap.
                mBinding.getRoot().performClick();
            }
            // Applies the bindings now rather than on the next frame, so a recycled row doesn't
            // briefly show the previous member.
            mBinding.executePendingBindings();
        }
    }

}
