/*
 * Connects the password-pay dialog layout to a MemberPasswordPayViewModel. It shows vm.memberInfo
 * in tvMemberName, keeps etPassword and vm.password in step in both directions, and sends the
 * clicks of four views to the view model. setVm, the LiveData observers and invalidateAll each set
 * bits in mDirtyFlags under this object's lock and ask for a rebind. executeBindings later
 * snapshots and clears those bits and updates only the views whose bits are set. The text watcher
 * and click listeners are attached only on a pass where invalidateAll's bit 0x8 is set. Most
 * methods first offer the call to PatchProxy and skip their own body when it dispatches a
 * replacement.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.BindingAdapters;

public class MemberDialogPasswordPayBindingImpl extends MemberDialogPasswordPayBinding implements com.sankuai.erp.retail.member.generated.callback.OnClickListener.Listener {

    /**
     * Passed to each PatchProxy.isSupport check in this class; when a check succeeds,
     * accessDispatch runs and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static android.util.SparseIntArray sViewsWithIds;
    static {
        // If PatchProxy takes over this static block, sIncludes and sViewsWithIds keep their
        // default null and are handed to mapBindings that way.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f66620bce4140839e5fc20792c22a176", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f66620bce4140839e5fc20792c22a176", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            // Maps the layout IDs of views that no binding expression touches to their slots in
            // the 13-entry bindings array. These take slots 7 to 12, after slots 0 to 6, which
            // hold the root and the six views that executeBindings updates.
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.content_container, 7);
            sViewsWithIds.put(R.id.tv_title, 8);
            sViewsWithIds.put(R.id.view_divider_name, 9);
            sViewsWithIds.put(R.id.view_divider_password, 10);
            sViewsWithIds.put(R.id.tv_password_reset_label, 11);
            sViewsWithIds.put(R.id.ll_button_container, 12);
        }
    }
    // views
    @NonNull
    private android.support.constraint.ConstraintLayout mboundView0;
    /**
     * mboundView4 and mboundView5 are not public fields of the base binding; their only binding is
     * a click listener, with click sources 2 and 3.
     */
    @NonNull
    private android.widget.TextView mboundView4;
    @NonNull
    private android.widget.TextView mboundView5;
    // listeners
    private android.databinding.InverseBindingListener etPasswordandroidTextAttrChanged;

    // OnClickListeners for views
    private android.view.View.OnClickListener mCallback2;
    /**
     * Each callback carries its source ID (mCallback1 holds 1, and so on), so all four clicks
     * arrive in _internalCallbackOnClick, which tells them apart by that ID.
     */
    private android.view.View.OnClickListener mCallback1;
    private android.view.View.OnClickListener mCallback4;
    private android.view.View.OnClickListener mCallback3;

    @android.support.annotation.Keep
    @android.support.annotation.VisibleForTesting
    public MemberDialogPasswordPayBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for vm.memberInfo and slot 1 for
        // vm.password, matching the IDs used in onFieldChange and executeBindings. Each cast takes
        // a fixed bindings slot, so this order must agree with sViewsWithIds and the layout.
        super(bindingComponent, root, 2
                , (android.support.constraint.ConstraintLayout) bindings[7]
                , (android.widget.EditText) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[10]
                );
        // This check runs only after super() has stored the views; if a replacement is dispatched,
        // the listener, tags, dirty flags and callbacks below are never set up.
        if(PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "49cef25ac48cda74985fe94430788215", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "49cef25ac48cda74985fe94430788215", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Reverse half of the two-way binding for etPassword: on each text change, the current
        // text is pushed into vm.password. Nothing is written while vm or vm.password is null.
        this.etPasswordandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2f264657bd1da7042e7a25a93bca0d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2f264657bd1da7042e7a25a93bca0d6", new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of vm.password.value
                //         is vm.password.setValue((java.lang.String) callbackArg_0)
                String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
                // localize variables for thread safety
                // vm
                com.sankuai.erp.retail.member.viewmodel.MemberPasswordPayViewModel vm = mVm;
                // vm.password
                android.arch.lifecycle.MutableLiveData<java.lang.String> vmPassword = null;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm.password != null
                boolean vmPasswordJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vmPassword = vm.password;

                    vmPasswordJavaLangObjectNull = (vmPassword) != (null);
                    if (vmPasswordJavaLangObjectNull) {

                        // Setting the value fires the password observer, which marks bit 0x2, so
                        // the next executeBindings writes this same text back into etPassword.
                        vmPassword.setValue(callbackArg_0);
                    }
                }
            }
        };
        // All bits set, so hasPendingBindings reports true; invalidateAll at the end of the
        // constructor then narrows the state to 0x8.
        this.mDirtyFlags = -1L;
        // Clearing each bound view's tag removes the marker that mapBindings used to find that
        // view.
        this.etPassword.setTag(null);
        this.idPasswordRest.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvMemberName.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        this.mCallback2 = new com.sankuai.erp.retail.member.generated.callback.OnClickListener(this, 2);
        this.mCallback1 = new com.sankuai.erp.retail.member.generated.callback.OnClickListener(this, 1);
        this.mCallback4 = new com.sankuai.erp.retail.member.generated.callback.OnClickListener(this, 4);
        this.mCallback3 = new com.sankuai.erp.retail.member.generated.callback.OnClickListener(this, 3);
        // Schedules the first full pass, which reads both LiveData values and attaches the text
        // watcher and click listeners.
        invalidateAll();
    }

    @android.support.annotation.Keep
    public MemberDialogPasswordPayBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the 13 views under root, using sViewsWithIds for slots 7 to 12, and
        // passes them to the main constructor. This constructor's own patch check runs only after
        // that constructor has finished.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
        if(PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "231044e97783a7b7b7cd3b64e92a60c7", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "231044e97783a7b7b7cd3b64e92a60c7", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6cdca71ae1247bd3eb1ffe1c7f8c28d5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6cdca71ae1247bd3eb1ffe1c7f8c28d5", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
                // Only bit 0x8 is set, but the 0xd and 0xe masks in executeBindings both include
                // it, so a full pass still refreshes member info, the password text and the
                // listeners.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2aca23e0d0d92675abe07ad675c5a0db", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2aca23e0d0d92675abe07ad675c5a0db", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized(this) {
            // True while any bit is set, that is, between a change and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "d66714fcc7b50627d1f83806d2948c78", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "d66714fcc7b50627d1f83806d2948c78", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // vm is the only variable this layout declares; any other ID leaves the binding unchanged
        // and returns false.
        if (BR.vm == variableId) {
            setVm((com.sankuai.erp.retail.member.viewmodel.MemberPasswordPayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.sankuai.erp.retail.member.viewmodel.MemberPasswordPayViewModel Vm) {
        if (PatchProxy.isSupport(new Object[]{Vm}, this, changeQuickRedirect, false, "ee42680b72f364f86e65754815fedc4c", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.viewmodel.MemberPasswordPayViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Vm}, this, changeQuickRedirect, false, "ee42680b72f364f86e65754815fedc4c", new Class[]{com.sankuai.erp.retail.member.viewmodel.MemberPasswordPayViewModel.class}, Void.TYPE);
            return;
        }
        // Bit 0x4 falls in both the 0xd and 0xe masks, so the next pass re-reads and re-subscribes
        // both LiveData fields of the new view model. Listeners are not reattached, because 0x8 is
        // not set.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "688bb07612f7a2cbba485518f8cb9005", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "688bb07612f7a2cbba485518f8cb9005", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for memberInfo and 1 for
        // password. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMemberInfo((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmPassword((android.arch.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMemberInfo(android.arch.lifecycle.MutableLiveData<java.lang.String> VmMemberInfo, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmMemberInfo, new Integer(fieldId)}, this, changeQuickRedirect, false, "3498a994cc9edce94a283a01210e7641", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{VmMemberInfo, new Integer(fieldId)}, this, changeQuickRedirect, false, "3498a994cc9edce94a283a01210e7641", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // LiveData changes arrive with BR._all; the bit is set and true is returned so the base
        // class schedules a rebind. Any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPassword(android.arch.lifecycle.MutableLiveData<java.lang.String> VmPassword, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmPassword, new Integer(fieldId)}, this, changeQuickRedirect, false, "8e9af764f609a95207a9d0f3927b050f", 4611686018427387904L, new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{VmPassword, new Integer(fieldId)}, this, changeQuickRedirect, false, "8e9af764f609a95207a9d0f3927b050f", new Class[]{android.arch.lifecycle.MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Same rule as onChangeVmMemberInfo, but for bit 0x2, which only the 0xe mask in
        // executeBindings tests.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc8685014cae614ba4ee3f7e54ce3df8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc8685014cae614ba4ee3f7e54ce3df8", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a change that arrives while views are
        // being updated sets fresh bits and triggers another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMemberInfoValue = null;
        java.lang.String vmPasswordValue = null;
        com.sankuai.erp.retail.member.viewmodel.MemberPasswordPayViewModel vm = mVm;

        // 0xf covers all four bits and guards the reads of both LiveData fields.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is memberInfo, vm or first pass. Example: a password edit sets only 0x2, and
                // 0x2 & 0xd is 0, so member info is neither re-read nor re-registered.
                if ((dirtyFlags & 0xdL) != 0) {

                        // read vm.memberInfo
                        android.arch.lifecycle.MutableLiveData<java.lang.String> vmMemberInfo = null;
                        if (vm != null) {
                            // read vm.memberInfo
                            vmMemberInfo = vm.memberInfo;
                        }
                        // Registers slot 0 even when vmMemberInfo is null, which drops any
                        // observer left from a previous view model.
                        updateLiveDataRegistration(0, vmMemberInfo);


                        if (vmMemberInfo != null) {
                            // read vm.memberInfo.value
                            vmMemberInfoValue = vmMemberInfo.getValue();
                        }
                }
                // 0xe is password, vm or first pass; 0x1 & 0xe is 0, so a member-info change skips
                // this block.
                if ((dirtyFlags & 0xeL) != 0) {

                        // read vm.password
                        android.arch.lifecycle.MutableLiveData<java.lang.String> vmPassword = null;
                        if (vm != null) {
                            // read vm.password
                            vmPassword = vm.password;
                        }
                        updateLiveDataRegistration(1, vmPassword);


                        if (vmPassword != null) {
                            // read vm.password.value
                            vmPasswordValue = vmPassword.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // When vm or its password value is null, null text is written into etPassword.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, vmPasswordValue);
        }
        // Only a pass carrying invalidateAll's bit 0x8 attaches the watcher and click listeners,
        // so they are not rebuilt on each value change.
        if ((dirtyFlags & 0x8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            BindingAdapters.setPressAlpha(this.idPasswordRest, 0.5F);
            // Click sources: 1 is idPasswordRest, 4 is ivClose, 2 is mboundView4, and 3 is
            // mboundView5; _internalCallbackOnClick maps each one to a view model call.
            this.idPasswordRest.setOnClickListener(mCallback1);
            this.ivClose.setOnClickListener(mCallback4);
            this.mboundView4.setOnClickListener(mCallback2);
            this.mboundView5.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Uses the same mask as the member-info read, so tvMemberName gets null text when vm
            // or its memberInfo is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMemberName, vmMemberInfoValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the ID each OnClickListener was built with in the constructor. Each case
        // reads mVm once and does nothing if no view model is set: 1 calls reset, 2 justPay, 3
        // confirm and 4 close. An unknown ID does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.sankuai.erp.retail.member.viewmodel.MemberPasswordPayViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.reset();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.sankuai.erp.retail.member.viewmodel.MemberPasswordPayViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.justPay();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm
                com.sankuai.erp.retail.member.viewmodel.MemberPasswordPayViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.confirm();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.sankuai.erp.retail.member.viewmodel.MemberPasswordPayViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.close();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): vm.memberInfo
        flag 1 (0x2L): vm.password
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
