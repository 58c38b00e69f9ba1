/*
 * Binds a member search screen to a MemberSearchViewModel. The search result list decides which of
 * the list, its header and an empty view are shown. The phone LiveData feeds the search text box
 * in both directions, and the view model's cancel and search methods become click listeners.
 * Setters and LiveData callbacks only set bits in mDirtyFlags and ask for a rebind;
 * executeBindings later takes those bits, reads the view model once and updates only the views
 * whose inputs changed.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.Member;
import com.sankuai.erp.member.sdk.utils.MemberCollectionsUtil;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.MemberSearchViewModel;

import java.util.List;

/**
 * Holds the screen's views as fields and the cached listener objects; all view updates go through
 * executeBindings, driven by the bits in mDirtyFlags.
 */
public class MemberSearchBindingImpl extends MemberSearchBinding  {
    /**
     * Checked at the top of each method below; when PatchProxy.isSupport reports a redirect,
     * accessDispatch runs in its place and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slots in the bindings array. Slots 0
     * to 5 hold the bound views, so these take 6 to 9, and mapBindings is asked for 10 slots in
     * all.
     */
    private static android.util.SparseIntArray sViewsWithIds;

    static {
        // The id table is filled only when no redirect is reported; otherwise sIncludes and
        // sViewsWithIds keep their default null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "709826749935f0da6c604e1723823000", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "709826749935f0da6c604e1723823000", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.member_list_header_layout, 6);
            sViewsWithIds.put(R.id.divider, 7);
            sViewsWithIds.put(R.id.member_search_icon, 8);
            sViewsWithIds.put(R.id.member_search_button_divider, 9);
        }
    }

    /**
     * Created on the first pass that has a view model and reused afterwards, with setValue
     * pointing each one at the current view model.
     */
    private OnClickListenerImpl mVmCancelAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mVmSearchAndroidViewViewOnClickListener;
    /**
     * Installed on the text box only on a full rebind, because it reads mVm at the moment it fires
     * rather than holding a view model of its own.
     */
    private InverseBindingListener memberSearchContentandroidTextAttrChanged;
    private ConstraintLayout mboundView0;
    private ConstraintLayout mboundView5;

    /**
     * The bindings array is indexed as laid out by sViewsWithIds and the layout. Java requires the
     * super call first, so the redirect check runs only after the base fields are set, and a
     * redirect returns before the listener and flags below are set up.
     */
    public MemberSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (android.view.View) bindings[7], (com.sankuai.erp.retail.member.ui.widget.MemberErpRecyclerView) bindings[4]
                , (android.view.View) bindings[6], (android.view.View) bindings[9], (android.widget.TextView) bindings[2]
                , (com.sankuai.erp.retail.member.ui.widget.RegExpEditText) bindings[1], (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[8]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "ac6ab110cf9cde064fa2434afa87f4db", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "ac6ab110cf9cde064fa2434afa87f4db", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        this.memberSearchContentandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Runs when the text box's text changes, through the text watcher installed in
                // executeBindings.
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b2e2382497887895f8df374712009667", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b2e2382497887895f8df374712009667", new Class[0], Void.TYPE);
                    return;
                }
                // Writes the edited text back into vm.phone
                java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(memberSearchContent);
                com.sankuai.erp.retail.member.viewmodel.MemberSearchViewModel vm = mVm;
                // vm.phone != null
                boolean vmPhoneJavaLangObjectNull = false;
                // vm.phone
                android.arch.lifecycle.MutableLiveData<java.lang.String> vmPhone = null;
                // vm != null
                boolean vmJavaLangObjectNull = false;

                // If either vm or vm.phone is null when the edit happens, the new text is dropped
                // and nothing is stored.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vmPhone = vm.phone;

                    vmPhoneJavaLangObjectNull = (vmPhone) != (null);
                    if (vmPhoneJavaLangObjectNull) {

                        vmPhone.setValue(callbackArg_0);
                    }
                }
            }
        };
        // Replaced at once by invalidateAll below, which leaves only the full-rebind bit set.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.support.constraint.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        // Each bound view's tag is reset to null once the view is held in a field.
        this.memberList.setTag(null);
        this.memberSearchCancel.setTag(null);
        this.memberSearchContent.setTag(null);
        this.memberSearchGo.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so every view gets filled and the text watcher gets
        // installed.
        invalidateAll();
    }

    public MemberSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 10-slot array from the root before the main constructor runs. The
        // redirect check below follows that delegated construction, so it cannot skip it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "20d16c2d0c8612c0c0bbdefb1f0be49b", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "20d16c2d0c8612c0c0bbdefb1f0be49b", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    // 0x1: vm.searchResult, 0x2: vm.phone, 0x4: vm, 0x8: full rebind
    private long mDirtyFlags;

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b196b0598da022e5e0a40b04ee9de7b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b196b0598da022e5e0a40b04ee9de7b4", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
            // Assigns rather than ORs: any pending bits are replaced by 0x8, and every mask tested
            // in executeBindings includes 0x8, so every block runs.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a90d883bf815b9c47b415b6d7da68aa", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a90d883bf815b9c47b415b6d7da68aa", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // True while any bit is set, whether by a setter, a LiveData change or invalidateAll,
            // until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "0cf8c1c8b2ebfeba2f4991294cde4f22", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "0cf8c1c8b2ebfeba2f4991294cde4f22", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only the vm variable is known here; any other id returns false so the caller can tell
        // the value was not applied. A value of the wrong type for vm fails the cast with
        // ClassCastException.
        if (BR.vm == variableId) {
            setVm((com.sankuai.erp.retail.member.viewmodel.MemberSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(com.sankuai.erp.retail.member.viewmodel.MemberSearchViewModel Vm) {
        if (PatchProxy.isSupport(new Object[]{Vm}, this, changeQuickRedirect, false, "15d0eba231109bb87d72bf50aee073ec", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.viewmodel.MemberSearchViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Vm}, this, changeQuickRedirect, false, "15d0eba231109bb87d72bf50aee073ec", new Class[]{com.sankuai.erp.retail.member.viewmodel.MemberSearchViewModel.class}, Void.TYPE);
            return;
        }
        // The field is set before the dirty bit, so the pass that sees 0x4 reads the new view
        // model.
        this.mVm = Vm;
        synchronized(this) {
            // Example: after setVm alone the flags are 0x4. That hits the 0xd, 0xc and 0xe masks
            // in executeBindings but not 0x8, so visibility, listeners, regex and text are
            // refreshed while the text watcher is left in place.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "c622107b519a2ff7d4e8972a2598fcc5", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "c622107b519a2ff7d4e8972a2598fcc5", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Local field ids 0 and 1 are the ids passed to updateLiveDataRegistration for
        // vm.searchResult and vm.phone. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSearchResult((android.arch.lifecycle.MutableLiveData<java.util.List<com.sankuai.erp.member.sdk.data.bean.Member>>) object, fieldId);
            case 1 :
                return onChangeVmPhone((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSearchResult(android.arch.lifecycle.MutableLiveData<java.util.List<com.sankuai.erp.member.sdk.data.bean.Member>> VmSearchResult, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmSearchResult, new Integer(fieldId)}, this, changeQuickRedirect, false, "c01a1427607614921c571864f03343a6", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmSearchResult, new Integer(fieldId)}, this, changeQuickRedirect, false, "c01a1427607614921c571864f03343a6", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Only a change to the whole object (BR._all) marks the result dirty; any other field id
        // returns false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPhone(android.arch.lifecycle.MutableLiveData<java.lang.String> VmPhone, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmPhone, new Integer(fieldId)}, this, changeQuickRedirect, false, "0b9c7a6204221f2ea35c51f0c0d3aedf", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmPhone, new Integer(fieldId)}, this, changeQuickRedirect, false, "0b9c7a6204221f2ea35c51f0c0d3aedf", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Example: a new value in vm.phone arrives here and sets 0x2. The next pass then runs only
        // the blocks under the 0xe mask, re-reading vm.phone and setting the text box.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the view model's properties needed by the dirty bits into locals first, then writes to
     * the views in a second stage. The listener, regex and text fields stay null when vm is null.
     */
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc6e0747519706e8d5a7d0d99fc284e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc6e0747519706e8d5a7d0d99fc284e5", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm.searchResult
        MutableLiveData<List<Member>> vmSearchResult = null;
        // vm
        com.sankuai.erp.retail.member.viewmodel.MemberSearchViewModel vm = mVm;
        // vm.phoneCheckReg
        java.lang.String vmPhoneCheckReg = null;
        // vm.phone.getValue()
        java.lang.String vmPhoneGetValue = null;
        // MemberCollectionsUtil.isEmpty(vm.searchResult.value)
        boolean vmSearchResultEmpty = false;
        // vm.phone
        MutableLiveData<String> vmPhone = null;
        OnClickListenerImpl vmCancelAndroidViewViewOnClickListener = null;
        // vm.searchResult.value
        List<Member> vmSearchResultValue = null;
        int headerLayoutVisibility = 0;

        int emptyViewVisibility = 0;
        OnClickListenerImpl1 vmSearchAndroidViewViewOnClickListener = null;
        int memberListVisibility = 0;

        // The masks combine the bits. 0xd is searchResult, vm or full rebind; 0xc is vm or full
        // rebind; 0xe is phone, vm or full rebind.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                    // read vm.searchResult
                    vmSearchResult = vm.searchResult;
                }
                // Registering on every pass keeps the observation on the current vm.searchResult,
                // passing null when vm is null. Id 0 routes its changes to onChangeVmSearchResult.
                updateLiveDataRegistration(0, vmSearchResult);

                // When vm or its searchResult is null, vmSearchResultValue stays null and is
                // passed to MemberCollectionsUtil.isEmpty as is.
                if (vmSearchResult != null) {
                    // read vm.searchResult.value
                    vmSearchResultValue = vmSearchResult.getValue();
                }

                // read MemberCollectionsUtil.isEmpty(vm.searchResult.value)
                vmSearchResultEmpty = MemberCollectionsUtil.isEmpty(vmSearchResultValue);
                if((dirtyFlags & 0xdL) != 0) {
                    if(vmSearchResultEmpty) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    }
                }

                // empty result: show the empty view, hide the list and blank out its header
                emptyViewVisibility = vmSearchResultEmpty ? View.VISIBLE : View.GONE;
                memberListVisibility = vmSearchResultEmpty ? View.GONE : View.VISIBLE;
                // INVISIBLE rather than GONE hides the header but keeps its space in the layout.
                headerLayoutVisibility = vmSearchResultEmpty ? View.INVISIBLE : View.VISIBLE;
            }
            if((dirtyFlags & 0xcL) != 0) {
                // With no view model the three locals stay null, so both click listeners are
                // cleared and the regex is set to null.
                if (vm != null) {
                    // read vm::cancel
                    vmCancelAndroidViewViewOnClickListener = (((null) == (mVmCancelAndroidViewViewOnClickListener)) ? (mVmCancelAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmCancelAndroidViewViewOnClickListener).setValue(vm);
                    // read vm.phoneCheckReg
                    vmPhoneCheckReg = vm.phoneCheckReg;
                    // read vm::search
                    vmSearchAndroidViewViewOnClickListener = (((null) == (mVmSearchAndroidViewViewOnClickListener)) ? (mVmSearchAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmSearchAndroidViewViewOnClickListener).setValue(vm);
                }
            }
            // Runs when phone changes, and also on a new vm or a full rebind, since either may
            // bring a different phone LiveData.
            if ((dirtyFlags & 0xeL) != 0) {

                if (vm != null) {
                    // read vm.phone
                    vmPhone = vm.phone;
                }
                // Id 1 routes changes in vm.phone to onChangeVmPhone.
                updateLiveDataRegistration(1, vmPhone);

                if (vmPhone != null) {
                    // read vm.phone.getValue()
                    vmPhoneGetValue = vmPhone.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // mboundView5 is the view shown when the search result is empty.
            this.mboundView5.setVisibility(emptyViewVisibility);
            this.memberList.setVisibility(memberListVisibility);
            this.memberListHeaderLayout.setVisibility(headerLayoutVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.memberSearchCancel.setOnClickListener(((View.OnClickListener) vmCancelAndroidViewViewOnClickListener));
            // Passes vm.phoneCheckReg to the text box as its pattern through setRegExp.
            this.memberSearchContent.setRegExp(vmPhoneCheckReg);
            this.memberSearchGo.setOnClickListener(((View.OnClickListener) vmSearchAndroidViewViewOnClickListener));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Sets the text box from vm.phone's current value, which is null when vm or phone is
            // null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberSearchContent, vmPhoneGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on a full rebind. The change listener is the inverse listener that writes
            // text back to vm.phone, and the before, on and after callbacks are null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.memberSearchContent, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, memberSearchContentandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model whose cancel method handles clicks, set through setValue on each pass
         * that has one.
         */
        private MemberSearchViewModel value;
        public static ChangeQuickRedirect changeQuickRedirect;

        public OnClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc5b8897aa6cf96c476040fb39c13feb", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc5b8897aa6cf96c476040fb39c13feb", new Class[0], Void.TYPE);
            }
        }

        public OnClickListenerImpl setValue(MemberSearchViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the caller would set no listener. Otherwise
            // it returns itself so the result can go straight into setOnClickListener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "05005ed55f736d6168ce2780daa85cdf", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "05005ed55f736d6168ce2780daa85cdf", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Passes the clicked view on to the view model's cancel.
            this.value.cancel(arg0);
        }
    }
    /**
     * Same shape as OnClickListenerImpl, but a click calls search on the view model;
     * executeBindings sets it on memberSearchGo.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private MemberSearchViewModel value;
        public static ChangeQuickRedirect changeQuickRedirect;

        public OnClickListenerImpl1() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8421358ed75d39a47c696ae4696f13f7", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8421358ed75d39a47c696ae4696f13f7", new Class[0], Void.TYPE);
            }
        }

        /**
         * Same null handling as OnClickListenerImpl.setValue: null in gives null out.
         */
        public OnClickListenerImpl1 setValue(MemberSearchViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, "fb70352906769bddf23346c8d7272134", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, "fb70352906769bddf23346c8d7272134", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Passes the clicked view on to the view model's search.
            this.value.search(arg0);
        }
    }
}
