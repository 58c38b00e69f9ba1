/*
 * Binds the member unfreeze dialog layout to a MemberUnfreezeDialogViewModel. It shows the model's
 * name, the phone after MemberUtil.getEncryptPhone, the send-button text and the entered code, and
 * routes four clicks to the model's verify, cancel, skipVerify and sendVerifyCode. setVm and the
 * LiveData callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings then takes
 * and clears those bits under the lock and touches only the views whose inputs changed. Text typed
 * into the code field flows back into the model's verifyCode through an inverse listener, and most
 * methods first offer the call to PatchProxy, whose dispatched call replaces the body when it
 * reports support.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.utils.MemberUtil;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.ui.widget.RegExpEditText;
import com.sankuai.erp.retail.member.viewmodel.MemberUnfreezeDialogViewModel;

/**
 * Holds the view fields declared by MemberUnfreezeDialogBinding and keeps them in step with the
 * one bound view model, mVm.
 */
public class MemberUnfreezeDialogBindingImpl extends MemberUnfreezeDialogBinding {
    /**
     * Redirect handed to every PatchProxy.isSupport check in this class's own methods and
     * constructors.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No included layouts, so the mapBindings call passes null here.
     */
    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots of the bindings array, for views the layout exposes by ID rather than
     * by binding tag.
     */
    private static SparseIntArray sViewsWithIds;

    /**
     * Bit set of pending work: 0x1 verifyCode, 0x2 sendText, 0x4 phone, 0x8 name, 0x10 wait, 0x20
     * a new view model, 0x40 a full rebind. Every access below is guarded by synchronized (this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Root FrameLayout of the dialog, taken from slot 0 of the bindings array.
     */
    private FrameLayout mboundView0;
    /**
     * The four listener fields cache one instance each across rebinds, so a new view model only
     * re-points the existing listener instead of allocating another.
     */
    private OnClickListenerImpl1 mVmCancelAndroidViewViewOnClickListener;
    private OnClickListenerImpl mVmVerifyAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmSkipVerifyAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mVmSendVerifyCodeAndroidViewViewOnClickListener;
    /**
     * Copies the code field's text into the model whenever the field reports a text change; it is
     * attached once in executeBindings.
     */
    private InverseBindingListener memberValidCodeInputandroidTextAttrChanged;

    static {
        // Unless the static redirect takes over, the fields below are filled before any instance
        // is built.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "298f5482539631cff8842b45303b6b34", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "298f5482539631cff8842b45303b6b34", new Class[0], void.class);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Slots 8, 9 and 10 match the bindings[8], bindings[9] and bindings[10] casts in the
            // second constructor (a TextView and two plain Views).
            sViewsWithIds.put(R.id.member_textview44, 8);
            sViewsWithIds.put(R.id.member_valid_code_divider, 9);
            sViewsWithIds.put(R.id.divider, 10);
        }
    }

    public MemberUnfreezeDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and fills an array of 11 entries, slots 0 to 10, which
        // the three-argument constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "88154e5685c0b54f4507c96fa0402c80", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "88154e5685c0b54f4507c96fa0402c80", new Class[]{DataBindingComponent.class, View.class}, void.class);
            return;
        }

    }

    public MemberUnfreezeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, 0 to 4, which onFieldChange and
        // updateLiveDataRegistration use. The view arguments follow the parameter order of the
        // parent constructor, not slot order.
        super(bindingComponent, root, 5
                , (View) bindings[10], (ImageView) bindings[7], (TextView) bindings[8], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[4], (View) bindings[9], (RegExpEditText) bindings[3]);
        // When the redirect handles this call, the constructor returns before the inverse
        // listener, the tags and the first invalidateAll are set up.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "59cdda131cbd0dbec9b0eb37ac4b986a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "59cdda131cbd0dbec9b0eb37ac4b986a", new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class);
            return;
        }
        // Reads the current text with TextViewBindingAdapter.getTextString and pushes it into
        // mVm.verifyCode.
        this.memberValidCodeInputandroidTextAttrChanged = new InverseBindingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5ac403649dbea1eb4495539a4eed644", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d5ac403649dbea1eb4495539a4eed644", new Class[0], void.class);
                    return;
                }
                // Inverse of mVm.verifyCode()
                //         is mVm.verifyCode().setValue()
                String verifyCodemVmVerifyCode1 = TextViewBindingAdapter.getTextString(memberValidCodeInput);
                // mVm.verifyCode() != null
                boolean mVmVerifyCodeJavaLangObjectNull2 = false;
                // mVm
                MemberUnfreezeDialogViewModel mVm = MemberUnfreezeDialogBindingImpl.this.mVm;
                // mVm.verifyCode()
                MutableLiveData<String> mVmVerifyCode = null;

                // mVm is read once into a local. The chain stops at the first null, so nothing is
                // written while no view model or no verifyCode LiveData is bound.
                mVmVerifyCodeJavaLangObjectNull2 = (mVmVerifyCodeJavaLangObjectNull2) = (mVm) != (null);
                if (mVmVerifyCodeJavaLangObjectNull2) {


                    mVmVerifyCode = mVm.verifyCode;

                    mVmVerifyCodeJavaLangObjectNull2 = (mVmVerifyCode) != (null);
                    if (mVmVerifyCodeJavaLangObjectNull2) {




                        // Because slot 0 observes this same LiveData, this write comes back as
                        // onFieldChange(0, ...). That sets bit 0x1, and the next pass writes the
                        // model's value back into the field.
                        mVmVerifyCode.setValue(verifyCodemVmVerifyCode1);
                    }
                }
            }
        };
        // All bits are set here, and invalidateAll below then replaces them with 0x40.
        this.mDirtyFlags = -1;
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the tags left by mapBindings on the bound views; the root gets the binding's
        // own tag through setRootTag.
        this.mboundView0.setTag(null);
        this.memberClose.setTag(null);
        this.memberTextview45.setTag(null);
        this.memberTextview46.setTag(null);
        this.memberTextview47.setTag(null);
        this.memberTextview48.setTag(null);
        this.memberTextview49.setTag(null);
        this.memberValidCodeInput.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so that every view, including the text watcher set under
        // 0x40, is initialised even before setVm is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88a38508bb08e75a6848ab991ab4641a", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88a38508bb08e75a6848ab991ab4641a", new Class[0], void.class);
            return;
        }
        // Assigns rather than ORs. Because every mask in executeBindings contains 0x40, the value
        // 0x40 alone makes every block run on the next pass.
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c49bb00e29492e11b9393496198ad39", 4611686018427387904L, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c49bb00e29492e11b9393496198ad39", new Class[0], boolean.class);
        }
        synchronized (this) {
            // Any bit left set means a pass is still owed; executeBindings sets the flags back to
            // 0 when it starts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "ac4a665ceccf14a3c84e13e10b6c9ccc", 4611686018427387904L, new Class[]{int.class, Object.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "ac4a665ceccf14a3c84e13e10b6c9ccc", new Class[]{int.class, Object.class}, boolean.class);
        }
        boolean variableSet = true;
        // Only the vm variable is known here. Any other ID returns false so the caller can tell
        // that this layout has no such variable.
        if (BR.vm == variableId) {
            setVm((MemberUnfreezeDialogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(MemberUnfreezeDialogViewModel Vm) {
        if (PatchProxy.isSupport(new Object[]{Vm}, this, changeQuickRedirect, false, "67c41c3be576cfe0cba4229e800b3b6e", 4611686018427387904L, new Class[]{MemberUnfreezeDialogViewModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{Vm}, this, changeQuickRedirect, false, "67c41c3be576cfe0cba4229e800b3b6e", new Class[]{MemberUnfreezeDialogViewModel.class}, void.class);
            return;
        }
        // The field is written outside the lock. The flag below is what makes the next
        // executeBindings re-read it.
        this.mVm = Vm;
        synchronized (this) {
            // Bit 0x20 is in every mask of executeBindings. For example, flags 0x20 match 0x61,
            // 0x62, 0x64, 0x68 and 0x70, so all LiveData slots are re-registered against the new
            // model.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that its vm property changed; requestRebind then
        // schedules the pass that applies it.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "ece095079af2c69b505220ee4157ee96", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "ece095079af2c69b505220ee4157ee96", new Class[]{int.class, Object.class, int.class}, boolean.class);
        }
        // Slot numbers match the first argument of each updateLiveDataRegistration call: 0
        // verifyCode, 1 sendText, 2 phone, 3 name, 4 wait.
        switch (localFieldId) {
            case 0:
                return onChangeVmVerifyCode((MutableLiveData<String>)object, fieldId);
            case 1:
                return onChangeVmSendText((MutableLiveData<String>)object, fieldId);
            case 2:
                return onChangeVmPhone((MutableLiveData<String>)object, fieldId);
            case 3:
                return onChangeVmName((MutableLiveData<String>)object, fieldId);
            case 4:
                return onChangeVmWait((MutableLiveData<Boolean>)object, fieldId);
        }
        // An unknown slot sets no bit and returns false, meaning nothing needs rebinding.
        return false;
    }

    private boolean onChangeVmVerifyCode(MutableLiveData<String> VmVerifyCode, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmVerifyCode, new Integer(fieldId)}, this, changeQuickRedirect, false, "d93391a944ae20712aae1dbee43c6b5c", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmVerifyCode, new Integer(fieldId)}, this, changeQuickRedirect, false, "d93391a944ae20712aae1dbee43c6b5c", new Class[]{MutableLiveData.class, int.class}, boolean.class);
        }
        // A LiveData change arrives as BR._all; any other field ID is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmSendText(MutableLiveData<String> VmSendText, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmSendText, new Integer(fieldId)}, this, changeQuickRedirect, false, "2f79548b72a0a496a4b1190225114b7e", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmSendText, new Integer(fieldId)}, this, changeQuickRedirect, false, "2f79548b72a0a496a4b1190225114b7e", new Class[]{MutableLiveData.class, int.class}, boolean.class);
        }
        // Bit 0x2 feeds the sendText block and the text of memberTextview49.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmPhone(MutableLiveData<String> VmPhone, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmPhone, new Integer(fieldId)}, this, changeQuickRedirect, false, "461c2808349a59c9462ef39feb87353b", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmPhone, new Integer(fieldId)}, this, changeQuickRedirect, false, "461c2808349a59c9462ef39feb87353b", new Class[]{MutableLiveData.class, int.class}, boolean.class);
        }
        // Bit 0x4 feeds the phone block and memberTextview48.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmName(MutableLiveData<String> VmName, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmName, new Integer(fieldId)}, this, changeQuickRedirect, false, "4cc25cb5af4b931ea76ded0076edeef7", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmName, new Integer(fieldId)}, this, changeQuickRedirect, false, "4cc25cb5af4b931ea76ded0076edeef7", new Class[]{MutableLiveData.class, int.class}, boolean.class);
        }
        // Bit 0x8 feeds the name block and memberTextview45.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmWait(MutableLiveData<Boolean> VmWait, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmWait, new Integer(fieldId)}, this, changeQuickRedirect, false, "45bd1b395e7c7d785ab3e3068e685f80", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmWait, new Integer(fieldId)}, this, changeQuickRedirect, false, "45bd1b395e7c7d785ab3e3068e685f80", new Class[]{MutableLiveData.class, int.class}, boolean.class);
        }
        // Bit 0x10 feeds the wait block and the enabled state of memberTextview49.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc653c5d448b392becd12b5a1dd88dac", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc653c5d448b392becd12b5a1dd88dac", new Class[0], void.class);
            return;
        }
        // The flags are copied and cleared in one locked step. A change that arrives during this
        // pass sets fresh bits and gets a pass of its own instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean vmWaitJavaLangBooleanFalse = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmVerifyCode = null;
        java.lang.String vmVerifyCodeJavaLangStringNull = null;
        java.lang.String vmSendTextJavaLangStringNull = null;
        OnClickListenerImpl1 vmCancelAndroidViewViewOnClickListener = null;
        // The view model is read once, so one pass sees a single model even if setVm runs at the
        // same time.
        com.sankuai.erp.retail.member.viewmodel.MemberUnfreezeDialogViewModel vm = mVm;
        OnClickListenerImpl2 vmSkipVerifyAndroidViewViewOnClickListener = null;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmSendText = null;
        java.lang.Boolean vmWaitJavaLangBooleanFalseAndVmWaitJavaLangBooleanFalse = false;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmName = null;
        java.lang.String vmNameJavaLangStringNull = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> vmWait = null;
        OnClickListenerImpl vmVerifyAndroidViewViewOnClickListener = null;
        java.lang.String vmPhoneJavaLangObjectNullVmPhoneJavaLangStringNull = null;
        java.lang.String vmPhoneJavaLangStringNull = null;
        OnClickListenerImpl3 vmSendVerifyCodeAndroidViewViewOnClickListener = null;
        boolean vmWaitJavaLangObjectNull = false;
        android.arch.lifecycle.MutableLiveData<java.lang.String> vmPhone = null;

        // 0x7f covers every bit, so this outer test only skips the whole read phase when no bit is
        // set.
        if ((dirtyFlags & 0x7fL) != 0) {


                // Listeners only change with the model (0x20) or on a full rebind (0x40), not on
                // LiveData updates.
                if ((dirtyFlags & 0x60L) != 0) {
                        // With a null model the four locals stay null, so the setOnClickListener
                        // calls further down remove any earlier click handlers.
                        if(vm != null) {
                            // read vm::cancel
                            vmCancelAndroidViewViewOnClickListener = ((mVmCancelAndroidViewViewOnClickListener == null) ? (mVmCancelAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmCancelAndroidViewViewOnClickListener).setValue(vm);
                            // read vm::verify
                            vmVerifyAndroidViewViewOnClickListener = ((mVmVerifyAndroidViewViewOnClickListener == null) ? (mVmVerifyAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmVerifyAndroidViewViewOnClickListener).setValue(vm);
                            // read vm::skipVerify
                            vmSkipVerifyAndroidViewViewOnClickListener = ((mVmSkipVerifyAndroidViewViewOnClickListener == null) ? (mVmSkipVerifyAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mVmSkipVerifyAndroidViewViewOnClickListener).setValue(vm);
                            // read vm::sendVerifyCode
                            vmSendVerifyCodeAndroidViewViewOnClickListener = ((mVmSendVerifyCodeAndroidViewViewOnClickListener == null) ? (mVmSendVerifyCodeAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mVmSendVerifyCodeAndroidViewViewOnClickListener).setValue(vm);
                        }
                }
                // Runs on its own bit 0x1 or on 0x20/0x40. For example, flags 0x1 match 0x61 but
                // not 0x62, 0x64, 0x68 or 0x70, so only the code field is refreshed.
                if ((dirtyFlags & 0x61L) != 0) {


                        if(vm != null) {
                            // read vm.verifyCode()
                            vmVerifyCode = vm.verifyCode;
                        }
                        // Re-points observable slot 0 at the current LiveData, or at nothing when
                        // it is null, so later setValue calls come back through onFieldChange.
                        // This happens even when vm is null, which detaches the old model's
                        // LiveData.
                        updateLiveDataRegistration(0, vmVerifyCode);


                        if (vmVerifyCode != null) {
                            // read vm.verifyCode().getValue()
                            vmVerifyCodeJavaLangStringNull = vmVerifyCode.getValue();
                        }
                }
                // Mirrors the verifyCode block for slot 1; a null model or LiveData leaves the
                // text null.
                if ((dirtyFlags & 0x62L) != 0) {


                        if(vm != null) {
                            // read vm.sendText()
                            vmSendText = vm.sendText;
                        }
                        updateLiveDataRegistration(1, vmSendText);


                        if (vmSendText != null) {
                            // read vm.sendText().getValue()
                            vmSendTextJavaLangStringNull = vmSendText.getValue();
                        }
                }
                // Mirrors the other blocks for slot 2, except that the value goes through
                // MemberUtil.getEncryptPhone before it is shown.
                if ((dirtyFlags & 0x64L) != 0) {


                        if(vm != null) {
                            // read vm.phone()
                            vmPhone = vm.phone;
                        }
                        updateLiveDataRegistration(2, vmPhone);


                        if (vmPhone != null) {
                            // read vm.phone().getValue()
                            vmPhoneJavaLangObjectNullVmPhoneJavaLangStringNull = vmPhone.getValue();
                        }


                        // read MemberUtil.getEncryptPhone(vm.phone() != null ? vm.phone().getValue() : null)
                        vmPhoneJavaLangStringNull = MemberUtil.getEncryptPhone(vmPhoneJavaLangObjectNullVmPhoneJavaLangStringNull);
                }
                // Slot 3 supplies the text of memberTextview45.
                if ((dirtyFlags & 0x68L) != 0) {
                        if(vm != null) {
                            // read vm.name()
                            vmName = vm.name;
                        }
                        updateLiveDataRegistration(3, vmName);
                        if (vmName != null) {
                            // read vm.name().getValue()
                            vmNameJavaLangStringNull = vmName.getValue();
                        }
                }
                // The enabled state is the negation of wait's value, with null unboxed as false.
                // For example, null gives false and then enabled, while true gives disabled.
                if ((dirtyFlags & 0x70L) != 0) {
                        if(vm != null) {
                            // read vm.wait()
                            vmWait = vm.wait;
                        }
                        updateLiveDataRegistration(4, vmWait);
                        if (vmWait != null) {
                            // read vm.wait().getValue()
                            vmWaitJavaLangBooleanFalse = vmWait.getValue();
                        }
                        // read !vm.wait().getValue()
                        vmWaitJavaLangBooleanFalseAndVmWaitJavaLangBooleanFalse = !ViewDataBinding.safeUnbox(vmWaitJavaLangBooleanFalse);
                        // read ViewDataBinding.safeUnbox(!vm.wait().getValue())
                        vmWaitJavaLangObjectNull = ViewDataBinding.safeUnbox(vmWaitJavaLangBooleanFalseAndVmWaitJavaLangBooleanFalse);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x60L) != 0) {

            this.memberClose.setOnClickListener(vmCancelAndroidViewViewOnClickListener);
            this.memberTextview46.setOnClickListener(vmSkipVerifyAndroidViewViewOnClickListener);
            this.memberTextview47.setOnClickListener(vmVerifyAndroidViewViewOnClickListener);
            this.memberTextview49.setOnClickListener(vmSendVerifyCodeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberTextview45, vmNameJavaLangStringNull);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberTextview48, vmPhoneJavaLangStringNull);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The send-code view is disabled while wait holds true.
            this.memberTextview49.setEnabled(vmWaitJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Same view as the enabled state above, but driven by bit 0x2, so its label and its
            // enabled state refresh on their own.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberTextview49, vmSendTextJavaLangStringNull);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // On a user edit this writes the model's copy of the same text back into the field;
            // the write only happens because bit 0x1 was set by the inverse listener's setValue.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberValidCodeInput, vmVerifyCodeJavaLangStringNull);
        }
        // Only 0x40 installs the watcher, so it is attached by invalidateAll and not again on each
        // LiveData or model change.
        if ((dirtyFlags & 0x40L) != 0) {

            // Only the inverse-binding listener is passed; the before, on and after text callbacks
            // are null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.memberValidCodeInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, memberValidCodeInputandroidTextAttrChanged);
        }
    }

    /**
     * Click target that forwards to the model's verify and is attached to memberTextview47.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MemberUnfreezeDialogViewModel value;
        public static ChangeQuickRedirect changeQuickRedirect;

        public OnClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "782de36b959882595c0cf5e9d5b725dc", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "782de36b959882595c0cf5e9d5b725dc", new Class[0], void.class);
            }
        }

        /**
         * Stores the model and returns itself, or null for a null model so that the caller sets no
         * listener.
         */
        public OnClickListenerImpl setValue(MemberUnfreezeDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "80210738e1b41fcdc78cf57830657b5a", 4611686018427387906L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "80210738e1b41fcdc78cf57830657b5a", new Class[]{View.class}, void.class);
                return;
            }
            // value is non-null whenever the listener reached a view through executeBindings,
            // because setValue returned null for a null model.
            this.value.verify(view);
        }
    }
    /**
     * Forwards clicks on memberClose to the model's cancel.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private MemberUnfreezeDialogViewModel value;
        public static ChangeQuickRedirect changeQuickRedirect;

        public OnClickListenerImpl1() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de7e8f684fab1f2404f2c56c1fc06fc0", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de7e8f684fab1f2404f2c56c1fc06fc0", new Class[0], void.class);
            }
        }

        /**
         * Same null rule as OnClickListenerImpl.setValue: a null model yields no listener.
         */
        public OnClickListenerImpl1 setValue(MemberUnfreezeDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4c8dde59f4daf73111bdd4182245e861", 4611686018427387906L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4c8dde59f4daf73111bdd4182245e861", new Class[]{View.class}, void.class);
                return;
            }
            this.value.cancel(view);
        }
    }
    /**
     * Forwards clicks on memberTextview46 to the model's skipVerify.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private MemberUnfreezeDialogViewModel value;
        public static ChangeQuickRedirect changeQuickRedirect;

        public OnClickListenerImpl2() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83ca9c785e1249d56552f01c2234a61e", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83ca9c785e1249d56552f01c2234a61e", new Class[0], void.class);
            }
        }

        /**
         * Returns null for a null model, so the view ends up without a click handler.
         */
        public OnClickListenerImpl2 setValue(MemberUnfreezeDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5715362d516b9e46409ce205c5d6f243", 4611686018427387906L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5715362d516b9e46409ce205c5d6f243", new Class[]{View.class}, void.class);
                return;
            }
            this.value.skipVerify(view);
        }
    }
    /**
     * Forwards clicks on memberTextview49 to the model's sendVerifyCode; that view can be disabled
     * by the wait value.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private MemberUnfreezeDialogViewModel value;
        public static ChangeQuickRedirect changeQuickRedirect;

        public OnClickListenerImpl3() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "108e198035f37404a9d01a54294405db", 6917529027641081856L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "108e198035f37404a9d01a54294405db", new Class[0], void.class);
            }
        }

        /**
         * Returns null for a null model, matching the other three listener classes.
         */
        public OnClickListenerImpl3 setValue(MemberUnfreezeDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dd80852cad44d15fa93daf998bde0015", 4611686018427387906L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dd80852cad44d15fa93daf998bde0015", new Class[]{View.class}, void.class);
                return;
            }
            this.value.sendVerifyCode(view);
        }
    }


}
