/*
 * Binds a MemberBillViewModel's LiveData values to the TextViews of the member bill screen and
 * shows or hides an empty-state view. setVm or setVariable stores the view model and marks it
 * dirty, and each observed LiveData reports back through onFieldChange, which sets one bit in
 * mDirtyFlags. executeBindings then takes a snapshot of those bits and clears them. It reads only
 * the values whose bits are set, formats some of them with string resources and writes them to the
 * views. mDirtyFlags is the shared state and every access to it is guarded by synchronized(this).
 * Each method, constructor and the static initializer consult PatchProxy, and when it reports a
 * redirect they dispatch to it and skip their own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.MemberDetail;
import com.sankuai.erp.member.sdk.utils.MemberUtil;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView;
import com.sankuai.erp.retail.member.viewmodel.MemberBillViewModel;

/**
 * Concrete binding for the member bill layout. balanceMoney and mVm are used here but declared in
 * the parent binding class, which also keeps the id-only views passed to super.
 */
public class MemberActivityBillBindingImpl extends MemberActivityBillBinding {
    /**
     * Static redirect slot handed to every PatchProxy.isSupport call in this class to decide
     * whether that method is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static android.util.SparseIntArray sViewsWithIds;

    static {
        // If the static initializer is redirected, the dispatched code runs instead and the
        // view-id table below is never filled here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1a434fe6568645d2cdb3336b7da9fbe7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1a434fe6568645d2cdb3336b7da9fbe7", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            // Maps views that need a reference but carry no binding expression to slots 10 through
            // 16 of the bindings array. Slots 0 through 9 hold the views with bound expressions,
            // which is why mapBindings is asked for 17 slots.
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.iv_rota_back, 10);
            sViewsWithIds.put(R.id.member_title_back, 11);
            sViewsWithIds.put(R.id.bill_tips, 12);
            sViewsWithIds.put(R.id.balance_title, 13);
            sViewsWithIds.put(R.id.bill_type, 14);
            sViewsWithIds.put(R.id.bill_type_tv, 15);
            sViewsWithIds.put(R.id.record_list, 16);
        }
    }

    // views
    @NonNull
    private android.widget.LinearLayout contentLayout;
    @NonNull
    private TextView memberBillTitle;
    /**
     * Pending-change bit set. Bits 0x1 to 0x100 match local field ids 0 to 8, 0x200 marks a new
     * view model and 0x400 marks a full refresh. executeBindings reads and clears it under the
     * same lock that every writer uses.
     */
    private long mDirtyFlags;

    @Nullable
    private TextView totalAssets;
    @NonNull
    private TextView totalUsed;
    @Nullable
    private TextView emptyView;
    @NonNull
    private TextView totalGrant;
    @NonNull
    private TextView totalConsume;
    @NonNull
    private TextView point;
    @NonNull
    private TextView totalPoint;
    /**
     * Entry point from an inflated root: mapBindings walks the view tree and fills a 17-slot
     * array, which the three-argument constructor unpacks into fields.
     */
    public MemberActivityBillBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "ce95751dfb700220ebcd4db7db084d50", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "ce95751dfb700220ebcd4db7db084d50", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public MemberActivityBillBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 9 is the number of observable local fields, matching cases 0 to 8 in onFieldChange. Slot
        // 2 becomes the parent's balanceMoney and slots 10 to 16 become the parent's id-only
        // views.
        super(bindingComponent, root, 9
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.FrameLayout) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (MemberErpRecyclerView) bindings[16]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "eb3bd52a83c51d3102163f89281216f3", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "eb3bd52a83c51d3102163f89281216f3", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 sets every bit, and invalidateAll at the end then replaces that with only the
        // full-refresh bit.
        this.mDirtyFlags = -1L;
        // Each bound view's layout tag is cleared once its reference has been captured.
        this.balanceMoney.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.memberBillTitle = (android.widget.TextView) bindings[1];
        this.memberBillTitle.setTag(null);
        this.totalAssets = (android.widget.TextView) bindings[3];
        this.totalAssets.setTag(null);
        this.totalGrant = (android.widget.TextView) bindings[4];
        this.totalGrant.setTag(null);
        this.totalConsume = (android.widget.TextView) bindings[5];
        this.totalConsume.setTag(null);
        this.point = (android.widget.TextView) bindings[6];
        this.point.setTag(null);
        this.totalPoint = (android.widget.TextView) bindings[7];
        this.totalPoint.setTag(null);
        this.totalUsed = (android.widget.TextView) bindings[8];
        this.totalUsed.setTag(null);
        this.emptyView = (android.widget.TextView) bindings[9];
        this.emptyView.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // Schedules the first full bind, so every view is filled even before any LiveData changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c2bbac37643f012a90c9e7e73a50557", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c2bbac37643f012a90c9e7e73a50557", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // 0x400 alone is enough: every block in executeBindings tests a mask that includes
            // 0x400, so all views are recomputed. Assigning rather than or-ing also drops narrower
            // bits, because the full pass covers them.
            mDirtyFlags = 1024L;
        }
        // Asks the base class to run executeBindings later instead of binding right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0480dfea4556ba1ef9f9e6c0906d41d5", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0480dfea4556ba1ef9f9e6c0906d41d5", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // Any nonzero bit, even only the 0x400 set at construction, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "bdde7f8c18c0c00f805d61befbdb2313", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "bdde7f8c18c0c00f805d61befbdb2313", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only BR.vm is accepted. Any other id returns false and changes no state. A value of
        // another type for BR.vm fails the cast.
        if (BR.vm == variableId) {
            setVm((MemberBillViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable MemberBillViewModel Vm) {
        if (PatchProxy.isSupport(new Object[]{Vm}, this, changeQuickRedirect, false, "816a50952587566863213141ec21d784", 4611686018427387904L, new Class[]{MemberBillViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Vm}, this, changeQuickRedirect, false, "816a50952587566863213141ec21d784", new Class[]{MemberBillViewModel.class}, Void.TYPE);
            return;
        }
        // The view model is stored before 0x200 is set, so the next pass re-reads every LiveData
        // and re-registers observers on this instance. Null is accepted, and then every slot is
        // registered against null.
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        // Tells observers of this binding's vm property that it changed, then schedules the
        // rebind.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "a4568c559dce0e2a059229b526633f58", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "a4568c559dce0e2a059229b526633f58", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // The slot number is the same one passed to updateLiveDataRegistration in executeBindings:
        // 0 member detail, 1 total grant, 2 point, 3 total point, 4 used points, 5 consume, 6
        // recharge, 7 assets and 8 the empty flag. A true result marks the change as relevant;
        // unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeVmMMemberDetail((MutableLiveData<MemberDetail>) object, fieldId);
            case 1:
                return onChangeVmTotalGrant((android.arch.lifecycle.LiveData<String>) object, fieldId);
            case 2:
                return onChangeVmPoint((android.arch.lifecycle.LiveData<String>) object, fieldId);
            case 3:
                return onChangeVmTotalPoint((android.arch.lifecycle.LiveData<String>) object, fieldId);
            case 4:
                return onChangeVmTotalPointUsed((android.arch.lifecycle.LiveData<String>) object, fieldId);
            case 5:
                return onChangeVmTotalConsume((android.arch.lifecycle.LiveData<String>) object, fieldId);
            case 6:
                return onChangeVmTotalRecharge((android.arch.lifecycle.LiveData<String>) object, fieldId);
            case 7:
                return onChangeVmAssets((android.arch.lifecycle.LiveData<String>) object, fieldId);
            case 8:
                return onChangeVmEmptyData((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmMMemberDetail(MutableLiveData<MemberDetail> VmMMemberDetail, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmMMemberDetail, new Integer(fieldId)}, this, changeQuickRedirect, false, "f9f45eeda0f4d9441902c96f70ec3f28", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmMMemberDetail, new Integer(fieldId)}, this, changeQuickRedirect, false, "f9f45eeda0f4d9441902c96f70ec3f28", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // LiveData changes arrive as BR._all, so only that id counts. Slot 0 maps to bit 0x1,
        // which feeds the title block under mask 0x601.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTotalGrant(LiveData<String> VmTotalGrant, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmTotalGrant, new Integer(fieldId)}, this, changeQuickRedirect, false, "857d2910cca995b23266793c3a8b1b88", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmTotalGrant, new Integer(fieldId)}, this, changeQuickRedirect, false, "857d2910cca995b23266793c3a8b1b88", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Slot 1 maps to bit 0x2, which refreshes only the total grant text.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmPoint(LiveData<String> VmPoint, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmPoint, new Integer(fieldId)}, this, changeQuickRedirect, false, "f75660a4404cffb145dd6bdf0304ac59", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmPoint, new Integer(fieldId)}, this, changeQuickRedirect, false, "f75660a4404cffb145dd6bdf0304ac59", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Slot 2 maps to bit 0x4, which refreshes the raw point text.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTotalPoint(LiveData<String> VmTotalPoint, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmTotalPoint, new Integer(fieldId)}, this, changeQuickRedirect, false, "f8385ab2da4cc253c9e5e9dfd88ea515", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmTotalPoint, new Integer(fieldId)}, this, changeQuickRedirect, false, "f8385ab2da4cc253c9e5e9dfd88ea515", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Slot 3 maps to bit 0x8, which refreshes the total point text.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTotalPointUsed(LiveData<String> VmTotalPointUsed, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmTotalPointUsed, new Integer(fieldId)}, this, changeQuickRedirect, false, "b73a1a85aa4d8b40adb4a14d3d19c85b", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmTotalPointUsed, new Integer(fieldId)}, this, changeQuickRedirect, false, "b73a1a85aa4d8b40adb4a14d3d19c85b", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Slot 4 maps to bit 0x10, which refreshes the used-points text.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTotalConsume(LiveData<String> VmTotalConsume, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmTotalConsume, new Integer(fieldId)}, this, changeQuickRedirect, false, "c6704e4cbf92f734eae2fc4b61d4d204", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmTotalConsume, new Integer(fieldId)}, this, changeQuickRedirect, false, "c6704e4cbf92f734eae2fc4b61d4d204", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Slot 5 maps to bit 0x20, which refreshes the total consume text.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmTotalRecharge(LiveData<String> VmTotalRecharge, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmTotalRecharge, new Integer(fieldId)}, this, changeQuickRedirect, false, "39edb43a7cfc88d5fad0d1f8c830823b", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmTotalRecharge, new Integer(fieldId)}, this, changeQuickRedirect, false, "39edb43a7cfc88d5fad0d1f8c830823b", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Slot 6 maps to bit 0x40, which refreshes the totalAssets view from the recharge value.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmAssets(LiveData<String> VmAssets, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmAssets, new Integer(fieldId)}, this, changeQuickRedirect, false, "535f9976a2c64dd71f37d2b40e50a2a8", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmAssets, new Integer(fieldId)}, this, changeQuickRedirect, false, "535f9976a2c64dd71f37d2b40e50a2a8", new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Slot 7 maps to bit 0x80, which refreshes balanceMoney.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmEmptyData(MutableLiveData<Boolean> VmEmptyData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmEmptyData, new Integer(fieldId)}, this, changeQuickRedirect, false, "499725a8ae8a53ebd7d30bbc3fe5298c", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmEmptyData, new Integer(fieldId)}, this, changeQuickRedirect, false, "499725a8ae8a53ebd7d30bbc3fe5298c", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Slot 8 maps to bit 0x100, which refreshes the empty view's visibility.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83a5d095a3699d67c0acaf4449d297d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83a5d095a3699d67c0acaf4449d297d6", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking the snapshot and clearing under one lock means changes that arrive during
            // binding set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mVm is read once, so every block in this pass uses the same view model.
        MemberBillViewModel vm = mVm;
        String androidStringMemberBillTitle02 = null;
        String androidStringMemberBillTotalGrantGrantValue = null;
        String androidStringMemberBillTotalConsumeConsumeValue = null;
        String vmPointValue = null;
        String vmTotalPointValue = null;
        String vmTotalPointUsedValue = null;
        String vmTotalRechargeValue = null;
        String vmAssetsValue = null;
        boolean vmTotalPointValueNotNull = false;
        boolean vmTotalPointUsedValueNotNull = false;
        boolean vmTotalRechargeValueNotNull = false;
        // 0 equals View.VISIBLE. This default is kept only when the 0x700 block is skipped.
        int vmEmptyDataVisibility = 0;

        // 0x7ff covers bits 0x1 to 0x400. With none of them set, the whole read phase is skipped.
        if ((dirtyFlags & 0x7ffL) != 0) {

            // The title depends on both the member detail and the member name, so it rebinds on
            // 0x1, on a new view model (0x200) or on a full refresh (0x400).
            if ((dirtyFlags & 0x601L) != 0) {
                MutableLiveData<MemberDetail> vmMMemberDetail = null;
                String vmMemberName = null;
                if (vm != null) {
                    vmMMemberDetail = vm.mMemberDetail;
                    vmMemberName = vm.getMemberName();
                }
                // Pointing slot 0 at the current LiveData keeps onFieldChange in step with
                // whichever view model is bound now.
                updateLiveDataRegistration(0, vmMMemberDetail);
                MemberDetail vmMMemberDetailValue = vmMMemberDetail != null ? vmMMemberDetail.getValue() : null;
                // The detail value and its mobile field can each be null here, and that null is
                // passed on as is.
                String encryptPhone = MemberUtil.getEncryptPhone(vmMMemberDetailValue != null ? vmMMemberDetailValue.mobile : null);
                // member_bill_title_02 receives the phone text as its first argument and the
                // member name as its second.
                androidStringMemberBillTitle02 = memberBillTitle.getResources().getString(R.string.member_bill_title_02, encryptPhone, vmMemberName);
            }
            // Example: totalGrant posts a value and onChangeVmTotalGrant sets 0x2. Since 0x2 &
            // 0x602 is nonzero, only this block and its setText run, while 0x2 & 0x601 is 0, so
            // the title is left alone.
            if ((dirtyFlags & 0x602L) != 0) {
                LiveData<String> vmTotalGrant = vm != null ? vm.totalGrant : null;
                updateLiveDataRegistration(1, vmTotalGrant);
                String vmTotalGrantValue = vmTotalGrant != null ? vmTotalGrant.getValue() : null;
                androidStringMemberBillTotalGrantGrantValue = totalGrant.getResources().getString(R.string.member_bill_total_grant, vmTotalGrantValue);
            }
            // The point value is shown as is, with no resource formatting.
            if ((dirtyFlags & 0x604L) != 0) {
                LiveData<String> vmPoint = vm != null ? vm.point : null;
                updateLiveDataRegistration(2, vmPoint);
                vmPointValue = vmPoint != null ? vmPoint.getValue() : null;
            }
            // Bits 0x800 and above exist only in the local copy and record which branch applies.
            // Here 0x1000 means a non-null total point that must be formatted, and 0x800 means
            // null, so the text becomes empty.
            if ((dirtyFlags & 0x608L) != 0) {
                LiveData<String> vmTotalPoint = vm != null ? vm.totalPoint : null;
                updateLiveDataRegistration(3, vmTotalPoint);
                vmTotalPointValue = vmTotalPoint != null ? vmTotalPoint.getValue() : null;
                vmTotalPointValueNotNull = (vmTotalPointValue) != (null);
                if (vmTotalPointValueNotNull) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            // Same scheme for used points: 0x40000 when the value is non-null, 0x20000 when it is
            // null.
            if ((dirtyFlags & 0x610L) != 0) {
                LiveData<String> vmTotalPointUsed = vm != null ? vm.totalPointUsed : null;
                updateLiveDataRegistration(4, vmTotalPointUsed);
                vmTotalPointUsedValue = vmTotalPointUsed != null ? vmTotalPointUsed.getValue() : null;
                vmTotalPointUsedValueNotNull = (vmTotalPointUsedValue) != (null);
                if (vmTotalPointUsedValueNotNull) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // The consume text is formatted straight away, whether or not the value is null.
            if ((dirtyFlags & 0x620L) != 0) {
                LiveData<String> vmTotalConsume = vm != null ? vm.totalConsume : null;
                updateLiveDataRegistration(5, vmTotalConsume);
                String vmTotalConsumeValue = vmTotalConsume != null ? vmTotalConsume.getValue() : null;
                androidStringMemberBillTotalConsumeConsumeValue = totalConsume.getResources().getString(R.string.member_bill_total_consume, vmTotalConsumeValue);
            }
            // The recharge value feeds the totalAssets text: 0x10000 when it is non-null, 0x8000
            // when it is null.
            if ((dirtyFlags & 0x640L) != 0) {
                LiveData<String> vmTotalRecharge = vm != null ? vm.totalRecharge : null;
                updateLiveDataRegistration(6, vmTotalRecharge);
                vmTotalRechargeValue = vmTotalRecharge != null ? vmTotalRecharge.getValue() : null;
                vmTotalRechargeValueNotNull = (vmTotalRechargeValue) != (null);
                if (vmTotalRechargeValueNotNull) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // The assets value goes unformatted into balanceMoney, not into the totalAssets view.
            if ((dirtyFlags & 0x680L) != 0) {
                LiveData<String> vmAssets = vm != null ? vm.assets : null;
                updateLiveDataRegistration(7, vmAssets);
                vmAssetsValue = vmAssets != null ? vmAssets.getValue() : null;
            }
            if ((dirtyFlags & 0x700L) != 0) {
                MutableLiveData<Boolean> vmEmptyData = vm != null ? vm.emptyData : null;
                updateLiveDataRegistration(8, vmEmptyData);
                // safeUnbox turns a null Boolean into false, so an unset flag makes the empty view
                // invisible.
                boolean vmEmptyDataGetValueBoolean = ViewDataBinding.safeUnbox(vmEmptyData != null ? vmEmptyData.getValue() : null);
                if (vmEmptyDataGetValueBoolean) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
                // emptyData ? View.VISIBLE : View.INVISIBLE
                vmEmptyDataVisibility = (vmEmptyDataGetValueBoolean) ? (0x0) : (0x4);
            }
        }
        // These are formatted only for the non-null values chosen above, so a resource is never
        // formatted with a missing total.
        String androidStringMemberBillTotalPointPointValue = null;
        String androidStringMemberBillTotalAssetRechargeValue = null;
        String androidStringMemberBillTotalUsedPointUsedValue = null;

        // Example: totalPoint holds "120". Bit 0x8 selects the 0x608 block, the value is non-null
        // so 0x1000 is set, and this call formats member_bill_total_point with "120".
        if ((dirtyFlags & 0x1000L) != 0) {
            androidStringMemberBillTotalPointPointValue = totalPoint.getResources().getString(R.string.member_bill_total_point, vmTotalPointValue);
        }
        // totalAssets is filled from the recharge value, not from the assets value.
        if ((dirtyFlags & 0x10000L) != 0) {
            androidStringMemberBillTotalAssetRechargeValue = totalAssets.getResources().getString(R.string.member_bill_total_asset, vmTotalRechargeValue);
        }
        if ((dirtyFlags & 0x40000L) != 0) {
            androidStringMemberBillTotalUsedPointUsedValue = totalUsed.getResources().getString(R.string.member_bill_total_used, vmTotalPointUsedValue);
        }

        // a missing value shows an empty text instead of the formatted one
        String totalPointText = null;
        String totalAssetText = null;
        String totalUsedText = null;
        // The gate uses the source bits rather than 0x1000 or 0x800, so the text is rebuilt
        // whenever the value may have changed, whichever branch applied.
        if ((dirtyFlags & 0x608L) != 0) {
            totalPointText = (vmTotalPointValueNotNull) ? (androidStringMemberBillTotalPointPointValue) : ("");
        }
        if ((dirtyFlags & 0x640L) != 0) {
            totalAssetText = (vmTotalRechargeValueNotNull) ? (androidStringMemberBillTotalAssetRechargeValue) : ("");
        }
        if ((dirtyFlags & 0x610L) != 0) {
            totalUsedText = (vmTotalPointUsedValueNotNull) ? (androidStringMemberBillTotalUsedPointUsedValue) : ("");
        }

        // Each write below uses the same mask that computed its value, so a view is written only
        // when its input was re-read.
        if ((dirtyFlags & 0x680L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.balanceMoney, vmAssetsValue);
        }
        // Writes the title built from the encrypted phone and the member name.
        if ((dirtyFlags & 0x601L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberBillTitle, androidStringMemberBillTitle02);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalAssets, totalAssetText);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalGrant, androidStringMemberBillTotalGrantGrantValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalConsume, androidStringMemberBillTotalConsumeConsumeValue);
        }
        // The point view gets the raw value, which is null when no view model is bound.
        if ((dirtyFlags & 0x604L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.point, vmPointValue);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalPoint, totalPointText);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.totalUsed, totalUsedText);
        }
        // This guard uses the same 0x700 mask as the block that computes visibility, so the
        // default 0 is never applied on its own.
        if ((dirtyFlags & 0x700L) != 0) {
            this.emptyView.setVisibility(vmEmptyDataVisibility);
        }
    }
}
