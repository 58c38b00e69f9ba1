/*
 * Shows the recharge rules as a list that always ends with one extra "add" row, and opens
 * MemberRechargeRuleEditDialog to edit a tapped rule or to create a new one. The rules live in a
 * MutableLiveData: setData posts a new list, and the observer registered in the constructor calls
 * onRulesChanged, which redraws every row. getItemCount and getItemViewType both read the current
 * list value, so every position but the last is a rule row and the last is the add row. MyHolder
 * reads the same LiveData when it binds a row and when that row is clicked, so the edit dialog
 * receives the adapter's current list instance.
 */
package com.sankuai.erp.retail.member.adapter;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberRechargeRule;
import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.member.sdk.utils.MemberCollectionsUtil;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberRechargeRuleAddItemBinding;
import com.sankuai.erp.retail.member.databinding.MemberRechargeRuleItemBinding;
import com.sankuai.erp.retail.member.ui.dialog.MemberRechargeRuleEditDialog;
import com.sankuai.erp.retail.member.ui.widget.common.OnNoDoubleClickListener;

import java.util.List;

public class MemberRechargeRuleAdapter extends RecyclerView.Adapter<MemberRechargeRuleAdapter.MyHolder> {
    /**
     * Each guarded method passes this static field to PatchProxy.isSupport. When that check
     * returns true, the call goes to PatchProxy.accessDispatch and the method's own body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both view type constants are compared in onCreateViewHolder and in bindData. Any type other
     * than TYPE_ITEM is treated as the add row.
     */
    private static final int TYPE_ITEM = 0;

    private static final int TYPE_ADD_ITEM = 1;

    private FragmentActivity mActivity;

    /**
     * Holds the rule list that drives the row count, the row types and the click targets. Its
     * value stays null until setData posts a list.
     */
    private MutableLiveData<List<MemberRechargeRule>> mRules;

    public MemberRechargeRuleAdapter(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "02be8cac85f7facdf45deeac522dfa51", 6917529027641081856L, new Class[]{FragmentActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "02be8cac85f7facdf45deeac522dfa51", new Class[]{FragmentActivity.class}, Void.TYPE);
            return;
        }
        this.mRules = new MutableLiveData<>();
        this.mActivity = activity;
        // The observer is bound to the activity's lifecycle, so it only fires while the activity
        // is active and is removed when the activity is destroyed.
        mRules.observe(mActivity, o -> {
            if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "ceea854c29f00927dbf9d34a0866be48", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "ceea854c29f00927dbf9d34a0866be48", new Class[]{Object.class}, Void.TYPE);
                return;
            }
            onRulesChanged(o);
        });
    }

    private void onRulesChanged(List<MemberRechargeRule> rules) {
        if (PatchProxy.isSupport(new Object[]{rules}, this, changeQuickRedirect, false, "a4f3dc83939747d5c9f9ed7710618268", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rules}, this, changeQuickRedirect, false, "a4f3dc83939747d5c9f9ed7710618268", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The rules argument is not used. Row count and contents are read again from mRules, so
        // every row is rebound from the current value.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "16a785dfbd7e1ae8a4e4f8055f038446", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "16a785dfbd7e1ae8a4e4f8055f038446", new Class[]{Integer.TYPE}, Integer.TYPE);
        }
        // The last position is always the add row. With three rules, getItemCount returns 4, so
        // positions 0 to 2 are TYPE_ITEM and position 3 is TYPE_ADD_ITEM. With no rules, position
        // 0 is the add row.
        return position < getItemCount() - 1 ? TYPE_ITEM : TYPE_ADD_ITEM;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "ebefcb44125558c2dcdb153223afb1ea", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, MyHolder.class)) {
            return (MyHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "ebefcb44125558c2dcdb153223afb1ea", new Class[]{ViewGroup.class, Integer.TYPE}, MyHolder.class);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding binding;
        if (viewType == TYPE_ITEM) {
            binding = MemberRechargeRuleItemBinding.inflate(inflater, parent, false);
            // The binding gets the activity as its lifecycle owner so that LiveData bound in the
            // layout updates while the activity is active.
            binding.setLifecycleOwner(mActivity);
        } else {
            binding = MemberRechargeRuleAddItemBinding.inflate(inflater, parent, false);
            binding.setLifecycleOwner(mActivity);
        }
        return new MyHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "a3ed9783e2d5ac258a4d8a79bc428048", 4611686018427387904L, new Class[]{MyHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "a3ed9783e2d5ac258a4d8a79bc428048", new Class[]{MyHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eebae12facc75fce66f4ecaa587d0660", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eebae12facc75fce66f4ecaa587d0660", new Class[0], Integer.TYPE);
        }
        // A null list and an empty list both yield a count of 1, so the add row is always shown in
        // the list even when no rules have loaded.
        if (MemberCollectionsUtil.isEmpty(mRules.getValue())) {
            return 1;
        }
        return mRules.getValue().size() + 1;
    }

    public void setData(List<MemberRechargeRule> vip) {
        if (PatchProxy.isSupport(new Object[]{vip}, this, changeQuickRedirect, false, "7668a520eef95afdd8c5dbc8f4be8ee5", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vip}, this, changeQuickRedirect, false, "7668a520eef95afdd8c5dbc8f4be8ee5", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // postValue hands the list to the main thread later, so the count does not change until
        // the observer runs. If several posts arrive before then, only the last one is delivered.
        mRules.postValue(vip);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            if (PatchProxy.isSupport(new Object[]{MemberRechargeRuleAdapter.this, binding}, this, changeQuickRedirect, false, "a4bc8270d716a2a5676669b9064f65c9", 6917529027641081856L, new Class[]{MemberRechargeRuleAdapter.class, ViewDataBinding.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MemberRechargeRuleAdapter.this, binding}, this, changeQuickRedirect, false, "a4bc8270d716a2a5676669b9064f65c9", new Class[]{MemberRechargeRuleAdapter.class, ViewDataBinding.class}, Void.TYPE);
                return;
            }
            this.mBinding = binding;
        }

        public void bindData(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "feab54c479f2133ab6988c335cb6d40a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "feab54c479f2133ab6988c335cb6d40a", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            /*
             * 添加项位于第6个位置及之后时隐藏。
             * */
            View root = mBinding.getRoot();
            // This is the holder's own view type, fixed when onCreateViewHolder created it, so a
            // recycled holder never switches between the rule layout and the add layout.
            if (getItemViewType() == TYPE_ITEM) {
                List<MemberRechargeRule> tempRules = mRules.getValue();
                // A TYPE_ITEM row only exists when the list has at least one element, so this
                // guard only skips binding if the value is replaced between counting and binding.
                if (!MemberCollectionsUtil.isEmpty(tempRules)) {
                    // The rule at this position becomes the layout's "rule" binding variable.
                    // executePendingBindings at the end of the method applies it.
                    mBinding.setVariable(BR.rule, tempRules.get(position));
                    root.setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cd9053570f0c0d5e23c81b32b98ac204", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cd9053570f0c0d5e23c81b32b98ac204", new Class[]{View.class}, Void.TYPE);
                                return;
                            }
                            MemberRechargeRuleEditDialog memberRechargeRuleEditDialog = new MemberRechargeRuleEditDialog();
                            // The click handler uses the list and position captured at bind time.
                            // The dialog gets the tapped rule together with the whole list.
                            memberRechargeRuleEditDialog.setRule(tempRules.get(position), tempRules);
                            memberRechargeRuleEditDialog.show(mActivity.getSupportFragmentManager(), MemberRechargeRuleEditDialog.class.getSimpleName());
                        }
                    });
                }
            } else {
                root.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f09caeef1b99e07fa927cada7303ba3e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f09caeef1b99e07fa927cada7303ba3e", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // A null list means no rules have been set yet, so a toast is shown and no
                        // dialog opens. An empty but non-null list still opens the dialog.
                        if (mRules.getValue() == null) {
                            MemberAppUtil.shortToast(R.string.member_error_recharge_rule);
                            return;
                        }
                        MemberRechargeRuleEditDialog memberRechargeRuleEditDialog = new MemberRechargeRuleEditDialog();
                        // A null rule is passed together with the current list, which is how the
                        // dialog is opened for adding a rule rather than editing one.
                        memberRechargeRuleEditDialog.setRule(null, mRules.getValue());
                        memberRechargeRuleEditDialog.show(mActivity.getSupportFragmentManager(), MemberRechargeRuleEditDialog.class.getSimpleName());
                    }
                });
                // The add row's position equals the number of rules, so it is hidden once six or
                // more rules exist. For example, five rules put it at position 5, where it is
                // visible, and a sixth rule moves it to position 6, where it is gone. The else
                // branch resets a recycled holder that was hidden before.
                if (position >= 6) {
                    root.setVisibility(View.GONE);
                } else {
                    root.setVisibility(View.VISIBLE);
                }
            }
            // Applies the binding immediately, so a recycled row does not show the previous rule's
            // values for a frame.
            mBinding.executePendingBindings();
        }

        /**
         * This field is set once in the constructor and is used by bindData for both layouts
         * through the common ViewDataBinding type.
         */
        private ViewDataBinding mBinding;
    }
}
