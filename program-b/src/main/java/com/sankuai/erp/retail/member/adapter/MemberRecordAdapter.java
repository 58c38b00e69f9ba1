/*
 * Binds paged member billing records to rows and exposes a refund action for records that allow
 * one. PagedListAdapter uses DIFF_CALLBACK to decide which rows to rebind when a new page list
 * arrives. Each row's refund button calls the private refund method, which forwards the record to
 * the listener set through setRefundListener. The activity given to the constructor becomes the
 * lifecycle owner of every row binding.
 */
package com.sankuai.erp.retail.member.adapter;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.PagedListAdapter;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberBillRecord;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberRecordsItemBinding;
import com.sankuai.erp.retail.member.ui.widget.common.OnNoDoubleClickListener;

/**
 * 会员计费流水项的使用的适配器
 *
 */
public class MemberRecordAdapter extends PagedListAdapter<MemberBillRecord, MemberRecordAdapter.MyViewHolder> {

    /**
     * Each guarded method passes this static field to PatchProxy.isSupport. When that check
     * returns true, the call goes to PatchProxy.accessDispatch and the method's own body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MutableLiveData<String> selectedId;

    /**
     * 退款操作的监听器，当子项点击了退款按钮，会调用这个方法
     */
    public interface OnBillRefundListener {
        /**
         * 当需要退款的时候，回调此方法，并返回值item的数据
         */
        void onRefund(MemberBillRecord data);
    }

    /**
     * This can stay null. In that case, a tap on the refund button does nothing, because refund
     * checks for null first.
     */
    private OnBillRefundListener mRefundListener;

    public void setRefundListener(OnBillRefundListener refundListener) {
        mRefundListener = refundListener;
    }

    private FragmentActivity mActivity;

    // item比较器，辅助分页控件优化刷新流程
    private static final DiffUtil.ItemCallback<MemberBillRecord> DIFF_CALLBACK = new DiffUtil.ItemCallback<MemberBillRecord>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 判断是否是同一数据项
         */
        @Override
        public boolean areItemsTheSame(MemberBillRecord oldData, MemberBillRecord newData) {
            if (PatchProxy.isSupport(new Object[]{oldData, newData}, this, changeQuickRedirect, false, "da7aabacef81352c45214057705c0591", 4611686018427387904L, new Class[]{MemberBillRecord.class, MemberBillRecord
                    .class}, Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{oldData, newData}, this, changeQuickRedirect, false, "da7aabacef81352c45214057705c0591", new Class[]{MemberBillRecord.class,
                        MemberBillRecord.class}, Boolean.TYPE);
            }
            // Two records count as the same row when their opTime fields compare equal with ==. If
            // two records share an opTime, they are treated as one item when lists are diffed.
            return oldData.opTime == newData.opTime;
        }

        /**
         * 判断是否需要刷新，假如两个都相同，通知recyclerview不需要刷新
         */
        @Override
        public boolean areContentsTheSame(MemberBillRecord oldData, MemberBillRecord newData) {
            if (PatchProxy.isSupport(new Object[]{oldData, newData}, this, changeQuickRedirect, false, "2c3bd77f6d8e39a40eeb46adbc12f3b8", 4611686018427387904L, new Class[]{MemberBillRecord.class, MemberBillRecord
                    .class}, Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{oldData, newData}, this, changeQuickRedirect, false, "2c3bd77f6d8e39a40eeb46adbc12f3b8", new Class[]{MemberBillRecord.class,
                        MemberBillRecord.class}, Boolean.TYPE);
            }
            // Only the asset amount, the point amount and the points before the change are
            // compared. A change in any other field leaves the row unbound, even if the layout
            // shows that field.
            return oldData.assetAmt == newData.assetAmt && oldData.pointAmt == newData.pointAmt && oldData.pointBefore == newData.pointBefore;
        }
    };

    /**
     * The diff callback must be passed to the super constructor before anything else. Paging uses
     * it for every list the adapter receives.
     */
    public MemberRecordAdapter(FragmentActivity activity) {
        super(DIFF_CALLBACK);
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "4ed2dee8c0f522f9481bc22c14d948a8", 6917529027641081856L, new Class[]{FragmentActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "4ed2dee8c0f522f9481bc22c14d948a8", new Class[]{FragmentActivity.class}, Void.TYPE);
            return;
        }
        selectedId = new MutableLiveData<>();
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "fab5cdc6e058000870c4bc1714bf7781", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, MyViewHolder.class)) {
            return (MyViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "fab5cdc6e058000870c4bc1714bf7781", new Class[]{ViewGroup.class, Integer.TYPE}, MyViewHolder.class);
        }
        MemberRecordsItemBinding binding = MemberRecordsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // 动态设置字体
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                binding.tvChange,
                MemberAppUtil.getDimensionPixelOffset(R.dimen.sp_5),
                MemberAppUtil.getDimensionPixelOffset(R.dimen.sp_7),
                1,
                TypedValue.COMPLEX_UNIT_PX);
        // The binding gets the activity as its lifecycle owner so that LiveData used in the row
        // layout updates while the activity is active.
        binding.setLifecycleOwner(mActivity);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "9108cd76c79c13f28b961e6eef64adb4", 4611686018427387904L, new Class[]{MyViewHolder.class, Integer.TYPE}, Void
                .TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "9108cd76c79c13f28b961e6eef64adb4", new Class[]{MyViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        holder.bindData(position);
    }

    /**
     * Refund requests from each row pass through here, so the listener is read at click time.
     * Setting it after binding still takes effect.
     */
    private void refund(MemberBillRecord data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "8d3667979aa89d52ffb2ec47d35b39d9", 4611686018427387904L, new Class[]{MemberBillRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "8d3667979aa89d52ffb2ec47d35b39d9", new Class[]{MemberBillRecord.class}, Void.TYPE);
            return;
        }
        if (mRefundListener != null) {
            mRefundListener.onRefund(data);
        }
    }

    /**
     * Each holder keeps its own binding and rebinds it for every position it is reused for.
     */
    final class MyViewHolder extends RecyclerView.ViewHolder {

        public MemberRecordsItemBinding mBinding;

        public MyViewHolder(MemberRecordsItemBinding binding) {
            super(binding.getRoot());
            if (PatchProxy.isSupport(new Object[]{MemberRecordAdapter.this, binding}, this, changeQuickRedirect, false, "f26f8b622493fea454656d566abd50ae", 6917529027641081856L, new Class[]{MemberRecordAdapter.class,
                    MemberRecordsItemBinding.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MemberRecordAdapter.this, binding}, this, changeQuickRedirect, false, "f26f8b622493fea454656d566abd50ae", new Class[]{MemberRecordAdapter.class, MemberRecordsItemBinding.class},
                        Void.TYPE);
                return;
            }
            mBinding = binding;
        }

        private void bindData(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "f07abf47f08b78d8a84f385e8d502a35", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "f07abf47f08b78d8a84f385e8d502a35", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            // getItem can return null here. The row is then bound with a null record and its
            // refund listener is cleared.
            MemberBillRecord member = getItem(position);
            if (member == null) {
                mBinding.setRecord(null);
                mBinding.memberBillRefund.setOnClickListener(null);
            } else {
                mBinding.setRecord(member);
                // The empty handler makes the row root clickable and lets it take taps without any
                // action.
                mBinding.getRoot().setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // 点击条目不做处理
                    }
                });
                // Holders are recycled, so each branch sets the refund button's listener.
                // Otherwise a row whose record cannot be refunded could keep the listener of an
                // earlier row and refund the wrong record.
                if (member.canRefund()) {
                    // 动态绑定点击事件
                    mBinding.memberBillRefund.setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3aa4f61f1e0561988a9774b51bac839c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3aa4f61f1e0561988a9774b51bac839c", new Class[]{View.class}, Void.TYPE);
                                return;
                            }
                            // The handler captures this bind's record, so a tap refunds the record
                            // shown when the row was last bound.
                            refund(member);
                        }
                    });
                } else {
                    mBinding.memberBillRefund.setOnClickListener(null);
                }
            }
            // Applies the record binding immediately, so a recycled row does not show the previous
            // record's values for a frame.
            mBinding.executePendingBindings();
        }
    }

}
