/*
 * Shows a paged list of members, keeps one selected, and loads that member's detail into the
 * activity-scoped MemberDetailViewModel. bindData gives each row its member and the shared
 * selectedId LiveData. It also installs a click listener that changes the selection and starts the
 * detail load. Position 0 clicks itself when nothing is selected yet, and rebinding the selected
 * row reloads its detail. refreshDetail reloads the detail for the last clicked member. Each
 * method first offers its call to a changeQuickRedirect through PatchProxy and skips its own body
 * when one handles it.
 */
package com.sankuai.erp.retail.member.adapter;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.paging.PagedListAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.retail.member.MemberListItemBinding;
import com.sankuai.erp.retail.member.ui.widget.common.OnNoDoubleClickListener;
import com.sankuai.erp.retail.member.viewmodel.MemberDetailViewModel;

public class MemberListAdapter extends PagedListAdapter<Member, MemberListAdapter.MyViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tells the paging list how to diff entries: rows match by customerId, and a matched row is
     * redrawn only when modifyTime or point differ.
     */
    private static final DiffUtil.ItemCallback<Member> DIFF_CALLBACK;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "020b80474ade85e18ae2bdbb276cc1b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "020b80474ade85e18ae2bdbb276cc1b5", new Class[0], Void.TYPE);
            DIFF_CALLBACK = null;
        } else {
            DIFF_CALLBACK = new DiffUtil.ItemCallback<Member>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.support.v7.util.DiffUtil.ItemCallback
                public boolean areItemsTheSame(Member member, Member member2) {
                    if (PatchProxy.isSupport(new Object[]{member, member2}, this, changeQuickRedirect, false, "574b37b6d7a3d7ed45c93d07f79c8c96", 4611686018427387904L, new Class[]{Member.class, Member.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{member, member2}, this, changeQuickRedirect, false, "574b37b6d7a3d7ed45c93d07f79c8c96", new Class[]{Member.class, Member.class}, Boolean.TYPE)).booleanValue();
                    }
                    // TextUtils.equals treats two null ids as equal, so members that have no
                    // customerId all count as the same row.
                    return TextUtils.equals(member.customerId, member2.customerId);
                }

                @Override // android.support.v7.util.DiffUtil.ItemCallback
                public boolean areContentsTheSame(Member member, Member member2) {
                    if (PatchProxy.isSupport(new Object[]{member, member2}, this, changeQuickRedirect, false, "53fa64f45e1261ce042bb93590137946", 4611686018427387904L, new Class[]{Member.class, Member.class}, Boolean.TYPE)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{member, member2}, this, changeQuickRedirect, false, "53fa64f45e1261ce042bb93590137946", new Class[]{Member.class, Member.class}, Boolean.TYPE)).booleanValue();
                    }
                    // Example: same customerId and modifyTime, with point 100 versus 120, returns
                    // false and the row rebinds. If that row is selected, the rebind reloads the
                    // detail with 120. A change only in some other field, with equal modifyTime
                    // and point, returns true and leaves the old row on screen.
                    if (!TextUtils.equals(member.customerId, member2.customerId) || member.modifyTime != member2.modifyTime || member.point != member2.point) {
                        return false;
                    }
                    return true;
                }
            };
        }
    }

    /**
     * Holds the customerId of the selected row, and every bound row receives this same LiveData.
     * It starts with no value, which is what triggers the automatic click on position 0; within
     * this class only the row click listener sets it.
     */
    public MutableLiveData<String> selectedId;
    private FragmentActivity mActivity;
    private Fragment mFragment;
    /**
     * Holds the last member whose row click ran, including the automatic click on position 0, and
     * refreshDetail reads it. It is never cleared here, so it can still refer to a member that is
     * no longer in the list.
     */
    public Member mCurMember;

    /**
     * The activity scopes the MemberDetailViewModel that receives every detail load; the fragment
     * becomes the lifecycle owner of each row binding.
     */
    public MemberListAdapter(FragmentActivity fragmentActivity, Fragment fragment) {
        super(DIFF_CALLBACK);
        if (PatchProxy.isSupport(new Object[]{fragmentActivity, fragment}, this, changeQuickRedirect, false, "f2242fca747b2ba78fe0019e29ab27bf", 6917529027641081856L, new Class[]{FragmentActivity.class, Fragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentActivity, fragment}, this, changeQuickRedirect, false, "f2242fca747b2ba78fe0019e29ab27bf", new Class[]{FragmentActivity.class, Fragment.class}, Void.TYPE);
            return;
        }
        this.selectedId = new MutableLiveData<>();
        this.mActivity = fragmentActivity;
        this.mFragment = fragment;
    }

    final class MyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Binding for one row, reused for other positions as the holder is recycled.
         */
        public MemberListItemBinding mBinding;

        public MyViewHolder(MemberListItemBinding memberListItemBinding) {
            super(memberListItemBinding.getRoot());
            if (PatchProxy.isSupport(new Object[]{MemberListAdapter.this, memberListItemBinding}, this, changeQuickRedirect, false, "125d83a625b2048cc161eac99a12a3dd", 6917529027641081856L, new Class[]{MemberListAdapter.class, MemberListItemBinding.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MemberListAdapter.this, memberListItemBinding}, this, changeQuickRedirect, false, "125d83a625b2048cc161eac99a12a3dd", new Class[]{MemberListAdapter.class, MemberListItemBinding.class}, Void.TYPE);
                return;
            }
            this.mBinding = memberListItemBinding;
        }

        /**
         * Reads position i from the current PagedList, and getItem can also make the paging list
         * load pages around i.
         */
        private void bindData(int i) {
            if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "f4ec7bf871869c0466dedc03ae8061d7", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "f4ec7bf871869c0466dedc03ae8061d7", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            final Member member = MemberListAdapter.this.getItem(i);
            // Null is the paging placeholder for an entry not loaded yet. Clearing the member, the
            // selection and the listener keeps a recycled row from showing or acting on the
            // previous member.
            if (member == null) {
                this.mBinding.setMember(null);
                this.mBinding.setSelectedId(null);
                this.mBinding.getRoot().setOnClickListener(null);
            } else {
                this.mBinding.setMember(member);
                this.mBinding.setSelectedId(MemberListAdapter.this.selectedId);
                // Each bind of the selected row reloads its detail with the values just bound.
                // This happens when the diff reports a new point or modifyTime, and also when the
                // row scrolls back into view.
                if (TextUtils.equals(member.customerId, MemberListAdapter.this.selectedId.getValue())) {
                    ViewModelProviders.of(MemberListAdapter.this.mActivity).get(MemberDetailViewModel.class).loadMemberDetail(member.number, member.customerId, member.point);
                }
                // The listener captures this member rather than the position, so a click acts on
                // what the row showed when it was bound.
                this.mBinding.getRoot().setOnClickListener(new OnNoDoubleClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.sankuai.erp.retail.member.ui.widget.common.OnNoDoubleClickListener
                    public void onNoDoubleClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c5710f15d2455cc95ee4a74e2ecc5550", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c5710f15d2455cc95ee4a74e2ecc5550", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // mCurMember changes on every click, but the load below runs only when the
                        // selection changes. Clicking the already selected row does not reload;
                        // refreshDetail covers that case.
                        MemberListAdapter.this.mCurMember = member;
                        if (!TextUtils.equals(member.customerId, MemberListAdapter.this.selectedId.getValue())) {
                            // Setting selectedId before loading lets every row binding that
                            // observes it show the new selection.
                            MemberListAdapter.this.selectedId.setValue(member.customerId);
                            ViewModelProviders.of(MemberListAdapter.this.mActivity).get(MemberDetailViewModel.class).loadMemberDetail(member.number, member.customerId, member.point);
                        }
                    }
                });
                // Auto-select the first item when nothing is selected yet
                if (i == 0 && TextUtils.isEmpty(MemberListAdapter.this.selectedId.getValue())) {
                    // Goes through the listener installed above, just as a tap would, so that
                    // listener must already be set. That sets mCurMember, selectedId and the
                    // detail load from the first member. After this, selectedId holds a value, so
                    // later binds of position 0 do not click again.
                    this.mBinding.getRoot().performClick();
                }
            }
            // Applies the binding values now instead of on the next frame, so a recycled row does
            // not briefly show the previous member.
            this.mBinding.executePendingBindings();
        }
    }

    /**
     * Reloads the detail only while the last clicked member is still the selected one; before any
     * click, mCurMember is null and nothing happens. It sends the number, customerId and point
     * stored at click time, not values from a newer page.
     */
    public void refreshDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4ce0f7c151a716b92930e3d4dfca4f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4ce0f7c151a716b92930e3d4dfca4f5", new Class[0], Void.TYPE);
        } else if (this.mCurMember == null) {
        } else {
            if (TextUtils.equals(this.mCurMember.customerId, this.selectedId.getValue())) {
                ViewModelProviders.of(this.mActivity).get(MemberDetailViewModel.class).loadMemberDetail(this.mCurMember.number, this.mCurMember.customerId, this.mCurMember.point);
            }
        }
    }

    @Override // android.arch.paging.PagedListAdapter, android.support.v7.widget.RecyclerView.Adapter
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "8ff8e3971859f29a85249b7ac9a34c3d", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, MyViewHolder.class)) {
            return (MyViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, "8ff8e3971859f29a85249b7ac9a34c3d", new Class[]{ViewGroup.class, Integer.TYPE}, MyViewHolder.class);
        }
        MemberListItemBinding memberListItemBinding = MemberListItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        // 1 is TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM, so the money text shrinks to fit its
        // view instead of being cut off.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(memberListItemBinding.memberMoney, 1);
        // Data binding observes LiveData only when it has a lifecycle owner; without this, rows
        // would not follow changes to selectedId.
        memberListItemBinding.setLifecycleOwner(this.mFragment);
        return new MyViewHolder(memberListItemBinding);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        if (PatchProxy.isSupport(new Object[]{myViewHolder, new Integer(i)}, this, changeQuickRedirect, false, "a822341d576abcfe77f47873b561ad86", 4611686018427387904L, new Class[]{MyViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{myViewHolder, new Integer(i)}, this, changeQuickRedirect, false, "a822341d576abcfe77f47873b561ad86", new Class[]{MyViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else {
            // All row work lives in bindData, where the holder can reach the adapter's selection,
            // activity and items.
            myViewHolder.bindData(i);
        }
    }
}
