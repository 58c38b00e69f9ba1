/*
 * Binds the member list screen's views to a MemberListViewModel through Android data binding.
 * setVm or a change in one of the two observed LiveData values (hasData, memberCount) sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * object lock and redoes only the affected work: click listeners, list versus empty-state
 * visibility, or the member count text. Three cached listener objects forward clicks to the view
 * model's add, importMember and search methods. Each method first asks PatchProxy whether to
 * redirect; if so, the call is dispatched there and the body is skipped.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView;
import com.sankuai.erp.retail.member.viewmodel.MemberListViewModel;

public class MemberListBindingImpl extends MemberListBinding {

    /**
     * Static redirect handle that every method of the outer class passes to PatchProxy.isSupport
     * before running its own body; the nested listeners each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static SparseIntArray sViewsWithIds;

    static {
        // When a redirect is reported, the static setup in the else branch is skipped, and
        // sIncludes and sViewsWithIds stay null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0bdb55a18c553d5ecafa34e8a265214c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0bdb55a18c553d5ecafa34e8a265214c", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Slots 13 to 15 follow the tagged views in slots 0 to 12, which is why the
            // constructor asks mapBindings for 16 slots.
            sViewsWithIds.put(R.id.member_list_header_layout, 13);
            sViewsWithIds.put(R.id.member_manage_header, 14);
            sViewsWithIds.put(R.id.divider, 15);
        }
    }

    /**
     * Bit set of pending work: 1 means hasData changed, 2 means memberCount changed, 4 means a new
     * view model was set, 8 means rebind everything. Reads and writes happen inside synchronized
     * (this).
     */
    private long mDirtyFlags;
    /**
     * The three listener fields are created on first use in executeBindings and reused on later
     * rebinds, so a new view model only replaces their target.
     */
    private OnClickListenerImpl mVmAddAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mVmImportMemberAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmSearchAndroidViewViewOnClickListener;
    @NonNull
    private ConstraintLayout mboundView0;
    @NonNull
    private FrameLayout mboundView10;
    @NonNull
    private ConstraintLayout mboundView12;
    @NonNull
    private FrameLayout mboundView8;
    @NonNull
    private FrameLayout mboundView9;

    public MemberListBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 16-slot array by tag and by the
        // sViewsWithIds map. The three-argument constructor then takes its views from that array.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 16, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, root}, this, changeQuickRedirect, false, "127fe6ac494eb5eb5ab1bf9b54ac9ccd", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, root}, this, changeQuickRedirect, false, "127fe6ac494eb5eb5ab1bf9b54ac9ccd", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public MemberListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: hasData registers as 0 and memberCount as
        // 1 in executeBindings. The remaining arguments hand the named views to the base class by
        // slot.
        super(bindingComponent, root, 2, (View) bindings[15], (TextView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[4], (ImageView) bindings[3], (MemberErpRecyclerView) bindings[11], (View) bindings[13], (ConstraintLayout) bindings[14], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "e6d2fb420593a9b9cd32392f94df0c32", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "e6d2fb420593a9b9cd32392f94df0c32", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Marks everything dirty; invalidateAll at the end of the constructor then replaces this
        // with 8, which still falls inside every mask used in executeBindings.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the binding tags left by inflation on each bound view, now that the views are
        // held in fields.
        this.mboundView0.setTag(null);
        this.mboundView10 = (FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (ConstraintLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView8 = (FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.memberCount.setTag(null);
        this.memberImageAdd.setTag(null);
        this.memberImageImport.setTag(null);
        this.memberImageSearch.setTag(null);
        this.memberList.setTag(null);
        this.memberTextview38.setTag(null);
        this.memberTextview39.setTag(null);
        this.memberTextviewimport.setTag(null);
        // The root view gets this binding as its tag so that it can be found again from the view.
        setRootTag(root);
        // Schedules the first full bind; the views show nothing from the view model until it runs.
        invalidateAll();
    }

    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edb861fa411f9f627e5fc6a525e60338", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "edb861fa411f9f627e5fc6a525e60338", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Bit 8 alone is enough because every mask in executeBindings (15, 12, 13, 14)
            // contains it.
            this.mDirtyFlags = 8L;
        }
        // The rebind is requested outside the lock so that the lock is not held while binding is
        // scheduled.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "11872882be998b1adfd4fcfca0986a68", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "11872882be998b1adfd4fcfca0986a68", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // Any non-zero bit means executeBindings still has work to apply.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da8a42eea226970bbe97781afdd717c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da8a42eea226970bbe97781afdd717c3", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking a snapshot and clearing the flags under the lock means a change that arrives
            // while binding is running sets fresh bits and leads to another pass, instead of being
            // lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Reads the view model once, so the whole pass works against the same instance even if
        // setVm runs on another thread.
        MemberListViewModel memberListViewModel = this.mVm;
        OnClickListenerImpl1 vmImportMemberAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        int vmHasDataViewVISIBLEViewGONE = 0;
        int vmHasDataViewVISIBLEViewGONE1 = 0;
        OnClickListenerImpl addValue = null;
        String memberCountJavaLangObjectNullMemberCountAndroidCda = null;
        OnClickListenerImpl2 vmSearchAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        boolean vmHasDataJavaLangObjectNullHasData = false;
        OnClickListenerImpl1 mVmImportMemberAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        MutableLiveData<String> vmMemberCount = null;
        OnClickListenerImpl mVmAddAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 searchAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        OnClickListenerImpl addAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        // Mask 15 covers any pending bit. Each block below then tests its own subset: 12 (vm or
        // all) for listeners, 13 (hasData, vm or all) for visibility, 14 (memberCount, vm or all)
        // for the count text.
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 12) != 0) {
                if (memberListViewModel != null) {
                    // Creates the listener once and keeps it in a field; later passes only point
                    // it at the current view model.
                    if (this.mVmAddAndroidViewViewOnClickListener == null) {
                        addValue = new OnClickListenerImpl();
                        this.mVmAddAndroidViewViewOnClickListener = addValue;
                    } else {
                        addValue = this.mVmAddAndroidViewViewOnClickListener;
                    }
                    // setValue returns null for a null view model, so the views get a null
                    // listener rather than one that would call into null.
                    mVmAddAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = addValue.setValue(memberListViewModel);
                } else {
                    mVmAddAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
                }
                if (memberListViewModel != null) {
                    if (this.mVmImportMemberAndroidViewViewOnClickListener == null) {
                        vmImportMemberAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                        this.mVmImportMemberAndroidViewViewOnClickListener = vmImportMemberAndroidViewViewOnClickListenerAndroidViewViewOnClickListener;
                    } else {
                        vmImportMemberAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = this.mVmImportMemberAndroidViewViewOnClickListener;
                    }
                    mVmImportMemberAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = vmImportMemberAndroidViewViewOnClickListenerAndroidViewViewOnClickListener.setValue(memberListViewModel);
                } else {
                    vmImportMemberAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
                }
                if (memberListViewModel != null) {
                    if (this.mVmSearchAndroidViewViewOnClickListener == null) {
                        vmSearchAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                        this.mVmSearchAndroidViewViewOnClickListener = vmSearchAndroidViewViewOnClickListenerAndroidViewViewOnClickListener;
                    } else {
                        vmSearchAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = this.mVmSearchAndroidViewViewOnClickListener;
                    }
                    vmSearchAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = vmSearchAndroidViewViewOnClickListenerAndroidViewViewOnClickListener.setValue(memberListViewModel);
                }
                searchAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = vmSearchAndroidViewViewOnClickListenerAndroidViewViewOnClickListener;
                addAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = mVmAddAndroidViewViewOnClickListenerAndroidViewViewOnClickListener;
            } else {
                addAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
            }
            if ((dirtyFlags & 13) != 0) {
                // With no view model, null is registered for slot 0. The value below unboxes to
                // false, which shows the empty state.
                MutableLiveData<Boolean> vmHasData = memberListViewModel != null ? memberListViewModel.hasData : null;
                updateLiveDataRegistration(0, vmHasData);
                // safeUnbox turns a missing or null Boolean into false. Example: hasData holding
                // null gives false, so the list is hidden.
                vmHasDataJavaLangObjectNullHasData = ViewDataBinding.safeUnbox(vmHasData != null ? vmHasData.getValue() : null);
                if ((dirtyFlags & 13) != 0) {
                    // Records in the local copy of the flags which visibility branch was taken: 32
                    // and 128 for true, 16 and 64 for false.
                    dirtyFlags = vmHasDataJavaLangObjectNullHasData ? dirtyFlags | 32 | 128 : dirtyFlags | 16 | 64;
                }
                // Uses View.VISIBLE (0) and View.GONE (8) as opposites. With hasData true,
                // memberList gets 0 and mboundView12 gets 8; with false, the values swap.
                vmHasDataViewVISIBLEViewGONE1 = vmHasDataJavaLangObjectNullHasData ? 0 : 8;
                vmHasDataViewVISIBLEViewGONE = vmHasDataJavaLangObjectNullHasData ? 8 : 0;
            }
            if ((dirtyFlags & 14) != 0) {
                if (memberListViewModel != null) {
                    vmMemberCount = memberListViewModel.memberCount;
                }
                // Registering as local field 1 routes later changes of memberCount to
                // onFieldChange case 1, which sets dirty bit 2.
                updateLiveDataRegistration(1, vmMemberCount);
                if (vmMemberCount != null) {
                    memberCountJavaLangObjectNullMemberCountAndroidCda = vmMemberCount.getValue();
                }
                // Formats the raw count with the member_count string resource. A null count is
                // passed to the format as null rather than skipped.
                memberCountJavaLangObjectNullMemberCountAndroidCda = this.memberCount.getResources().getString(R.string.member_count, memberCountJavaLangObjectNullMemberCountAndroidCda);
            }
        } else {
            addAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        }
        if ((dirtyFlags & 12) != 0) {
            // Each action is wired to three views: import to mboundView10, memberImageImport and
            // memberTextviewimport; search to mboundView8, memberImageSearch and memberTextview39;
            // add to mboundView9, memberImageAdd and memberTextview38.
            this.mboundView10.setOnClickListener(mVmImportMemberAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(searchAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(addAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.memberImageAdd.setOnClickListener(addAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.memberImageImport.setOnClickListener(mVmImportMemberAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.memberImageSearch.setOnClickListener(searchAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.memberTextview38.setOnClickListener(addAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.memberTextview39.setOnClickListener(searchAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.memberTextviewimport.setOnClickListener(mVmImportMemberAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 13) != 0) {
            // The mboundView12 container and the list are shown one at a time, decided only by
            // hasData.
            this.mboundView12.setVisibility(vmHasDataViewVISIBLEViewGONE);
            this.memberList.setVisibility(vmHasDataViewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 14) != 0) {
            // Applies the formatted count through the binding adapter; this only runs when bit 2,
            // 4 or 8 was pending.
            TextViewBindingAdapter.setText(this.memberCount, memberCountJavaLangObjectNullMemberCountAndroidCda);
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "51e628d887385be941a99951a584e5c2", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "51e628d887385be941a99951a584e5c2", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only the vm variable is known to this layout. Any other id returns false and leaves the
        // binding unchanged.
        if (BR.vm == variableId) {
            setVm((MemberListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable MemberListViewModel Vm) {
        if (PatchProxy.isSupport(new Object[]{Vm}, this, changeQuickRedirect, false, "2908f7e70062419a158c47b08ac73d87", 4611686018427387904L, new Class[]{MemberListViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Vm}, this, changeQuickRedirect, false, "2908f7e70062419a158c47b08ac73d87", new Class[]{MemberListViewModel.class}, Void.TYPE);
            return;
        }
        this.mVm = Vm;
        synchronized (this) {
            // Bit 4 falls under masks 12, 13 and 14, so a new view model refreshes listeners,
            // visibility and count text, and re-registers both LiveData observers.
            this.mDirtyFlags |= 4;
        }
        // Notifies observers of this binding that vm changed before the rebind is scheduled.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "2ac0812b1732e19244594d2bd28c4919", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "2ac0812b1732e19244594d2bd28c4919", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // The localFieldId matches the index given to updateLiveDataRegistration in
        // executeBindings: 0 for hasData, 1 for memberCount. Unknown ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeVmHasData((MutableLiveData) object, fieldId);
            case 1:
                return onChangeVmMemberCount((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVmHasData(MutableLiveData<Boolean> vmHasData, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{vmHasData, new Integer(fieldId)}, this, changeQuickRedirect, false, "978ad6d55b2b14364c6e8f02de9842a9", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{vmHasData, new Integer(fieldId)}, this, changeQuickRedirect, false, "978ad6d55b2b14364c6e8f02de9842a9", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Only a whole-object change (BR._all) marks the binding dirty. Returning true tells
        // ViewDataBinding that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmMemberCount(MutableLiveData<String> vmMemberCount, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{vmMemberCount, new Integer(fieldId)}, this, changeQuickRedirect, false, "0c1b0ddc81683e4dfaf96442a801974e", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{vmMemberCount, new Integer(fieldId)}, this, changeQuickRedirect, false, "0c1b0ddc81683e4dfaf96442a801974e", new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Sets bit 2, which falls only under mask 14 (and 15), so only the count text is
        // recomputed.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Click listener for the add action, holding the view model it calls into. executeBindings
     * reuses one instance per binding.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MemberListViewModel value;

        public OnClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e15d1dc5abfe8ca6971d7d54d2c03792", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e15d1dc5abfe8ca6971d7d54d2c03792", new Class[0], Void.TYPE);
            }
        }

        /**
         * Returning null for a null model lets the caller assign the result straight to
         * setOnClickListener and clear the listener.
         */
        public OnClickListenerImpl setValue(MemberListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d0368d6a4393ea884be512d0046f020e", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d0368d6a4393ea884be512d0046f020e", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Passes the clicked view to the view model's add method. value is non-null here
            // because a listener with a null value is never attached.
            this.value.add(view);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl, for the import action.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MemberListViewModel value;

        public OnClickListenerImpl1() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fff515b4bce9c3f7a323d4d3c4516599", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fff515b4bce9c3f7a323d4d3c4516599", new Class[0], Void.TYPE);
            }
        }

        public OnClickListenerImpl1 setValue(MemberListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1f51fa6503534df9d62ffa0212441dd1", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1f51fa6503534df9d62ffa0212441dd1", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Forwards the clicked view to importMember on the view model last passed to setValue.
            this.value.importMember(view);
        }
    }

    /**
     * Same pattern again, for the search action.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MemberListViewModel value;

        public OnClickListenerImpl2() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b813f46ecb34ebd6aab21668a3d099de", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b813f46ecb34ebd6aab21668a3d099de", new Class[0], Void.TYPE);
            }
        }

        public OnClickListenerImpl2 setValue(MemberListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c10e50372ddaf058f81a92a90986e577", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c10e50372ddaf058f81a92a90986e577", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Forwards the clicked view to search on the view model last passed to setValue.
            this.value.search(view);
        }
    }
}
