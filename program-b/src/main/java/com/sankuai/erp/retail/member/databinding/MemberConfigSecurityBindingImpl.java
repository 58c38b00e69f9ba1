/*
 * Implements the binding for member_config_security with a bit set of dirty flags that
 * executeBindings turns into view updates. Setters and observer callbacks only OR bits into
 * mDirtyFlags under the instance lock and request a rebind. executeBindings then takes and clears
 * the flags in one locked step and recomputes only the expressions whose bits are set. The
 * TextView's visibility follows configType, the CommonDropDownListView shows vm.selectedType and
 * vm.typeList, and a selection the user makes flows back into vm.selectedType through an inverse
 * listener. The comment at the end maps each bit to its source.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.ui.widget.CommonDropDownListView;
import com.sankuai.erp.retail.member.viewmodel.MemberSecurityConfigViewModel;

public class MemberConfigSecurityBindingImpl extends MemberConfigSecurityBinding {
    /**
     * A separate static from the superclass field; every method here checks it first and hands the
     * call to accessDispatch when isSupport reports a redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The flag 为绑定变化属性做标记，位移
     */
    private long mDirtyFlags;

    /**
     * Both are set to null in the static block, so mapBindings gets no included layouts and no id
     * table and fills the bindings array only from views tagged for data binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Unlike the method checks, this one has no early return, so both fields are assigned null
        // afterwards in every case.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "eb6e8dbf20bf88dd68ffde2841abe9f7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "eb6e8dbf20bf88dd68ffde2841abe9f7",  new Class[0], Void.TYPE);
        }
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * These are captured from bindings indices 0, 1 and 2 in the constructor, and each one's tag
     * is cleared after capture.
     */
    private LinearLayout mboundView0;
    private TextView mboundView1;
    private CommonDropDownListView mboundView2;

    /**
     * Created once in the constructor, but attached to mboundView2 only on a pass that carries
     * flag 0x8, which invalidateAll sets.
     */
    private InverseBindingListener mboundView2currentTextAttrChanged;

    public MemberConfigSecurityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Scans root for three bound views, the count given to mapBindings, before delegating. By
        // the time the patch check below runs, the delegated constructor has already done all its
        // work.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "4bedd721be2fa8c48585a99e5a4404e1", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "4bedd721be2fa8c48585a99e5a4404e1",  new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public MemberConfigSecurityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: slot 0 for configType and slot 1 for
        // vm.selectedType, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "51a8af56b83279c9a449797fa55caa48", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "51a8af56b83279c9a449797fa55caa48",  new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Reads the drop-down's selected text and writes it into vm.selectedType. If vm or its
        // selectedType is null, the text is dropped without error. MutableLiveData.setValue is the
        // main-thread setter, so this relies on the drop-down firing the listener on the UI
        // thread.
        this.mboundView2currentTextAttrChanged = new InverseBindingListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChange() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddc029a3f184f0312f8f5675cb591801", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddc029a3f184f0312f8f5675cb591801",  new Class[0], Void.TYPE);
                    return;
                }
                // Inverse of vm.selectedType.getValue()
                //         is vm.selectedType.setValue(selected text)
                String cMxItemViewVmSelectedTypeGetValue = CommonDropDownListView.getSelectedText(mboundView2);
                // vm
                MemberSecurityConfigViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm.selectedType
                MutableLiveData<String> vmSelectedType = null;
                // vm.selectedType != null
                boolean vmSelectedTypeJavaLangObjectNull = false;


                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vmSelectedType = vm.selectedType;

                    vmSelectedTypeJavaLangObjectNull = (vmSelectedType) != (null);
                    if (vmSelectedTypeJavaLangObjectNull) {


                        // setValue makes LiveData notify its observers, including this binding's
                        // slot 1 registration, which sets flag 0x2 and so pushes the same text
                        // back into the drop-down on the next pass.
                        vmSelectedType.setValue(cMxItemViewVmSelectedTypeGetValue);
                    }
                }
            }
        };
        // The all-ones start value is replaced two lines later, because invalidateAll overwrites
        // it with 0x8 alone.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CommonDropDownListView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so that a later bind(view) can find it.
        setRootTag(root);
        // Must come after the three views are captured, because requestRebind can lead to
        // executeBindings, which touches mboundView1 and mboundView2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "658e5fb7297cea7c699912964a7b5776", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "658e5fb7297cea7c699912964a7b5776",  new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // This is an assignment, not an OR, so only bit 0x8 remains set. Because the masks
            // 0xe, 0x9 and 0xc all include 0x8, the next pass recomputes every expression, and the
            // 0x8-only block installs the background colour and the inverse listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1c972f9213a376a750e1e0ae14e7a05", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1c972f9213a376a750e1e0ae14e7a05",  new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // Any nonzero value counts. Bits 0x10 and 0x20 are only ever set on the local copy in
            // executeBindings, so this reflects bits 0x1 to 0x8.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "ab55b8761832c02fe6bcc2f6c3bae1ef", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "ab55b8761832c02fe6bcc2f6c3bae1ef",  new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // An id other than BR.vm or BR.configType returns false, telling the caller that this
        // layout has no such variable.
        if (BR.vm == variableId) {
            setVm((MemberSecurityConfigViewModel) variable);
        } else if (BR.configType == variableId) {
            setConfigType((ObservableInt) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(MemberSecurityConfigViewModel Vm) {
        if (PatchProxy.isSupport(new Object[]{Vm}, this, changeQuickRedirect, false, "e1ef3db49b616ac114e82a7cc760f3be", 4611686018427387904L, new Class[]{MemberSecurityConfigViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Vm}, this, changeQuickRedirect, false, "e1ef3db49b616ac114e82a7cc760f3be",  new Class[]{MemberSecurityConfigViewModel.class}, Void.TYPE);
            return;
        }
        // vm itself is not registered for changes; only its selectedType is observed, and that
        // happens in executeBindings. Bit 0x4 falls under masks 0xe and 0xc, so both the selected
        // text and the type list are re-read.
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setConfigType(ObservableInt ConfigType) {
        if (PatchProxy.isSupport(new Object[]{ConfigType}, this, changeQuickRedirect, false, "5ddcc218a3ea91aa618237a9730fcd49", 4611686018427387904L, new Class[]{ObservableInt.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ConfigType}, this, changeQuickRedirect, false, "5ddcc218a3ea91aa618237a9730fcd49",  new Class[]{ObservableInt.class}, Void.TYPE);
            return;
        }
        // Registers the new ObservableInt in slot 0, replacing any earlier one, before the value
        // is stored; later set() calls then reach onChangeConfigType.
        updateRegistration(0, ConfigType);
        this.mConfigType = ConfigType;
        synchronized (this) {
            // Bit 0x1 matches only mask 0x9, so only the TextView's visibility is recomputed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.configType);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "bd4889dea633cdd41383ba77940ab27e", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "bd4889dea633cdd41383ba77940ab27e",  new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Slot numbers follow the registrations: 0 comes from setConfigType and 1 from
        // updateLiveDataRegistration in executeBindings. Returning true tells the base class to
        // schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeConfigType((ObservableInt) object, fieldId);
            case 1:
                return onChangeVmSelectedType((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeConfigType(ObservableInt ConfigType, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{ConfigType, new Integer(fieldId)}, this, changeQuickRedirect, false, "96f7c6523fac46636e0f7a53e4e48676", 4611686018427387904L, new Class[]{ObservableInt.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ConfigType, new Integer(fieldId)}, this, changeQuickRedirect, false, "96f7c6523fac46636e0f7a53e4e48676",  new Class[]{ObservableInt.class, Integer.TYPE}, Boolean.TYPE);
        }
        // Only whole-object notifications (BR._all) set the flag. ObservableInt.set notifies with
        // BR._all, so every value change is caught.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmSelectedType(MutableLiveData<String> VmSelectedType, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmSelectedType, new Integer(fieldId)}, this, changeQuickRedirect, false, "95ab312465be1e0afe73d7bc98f34667", 4611686018427387904L, new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmSelectedType, new Integer(fieldId)}, this, changeQuickRedirect, false, "95ab312465be1e0afe73d7bc98f34667",  new Class[]{MutableLiveData.class, Integer.TYPE}, Boolean.TYPE);
        }
        // LiveData changes arrive as BR._all, so each setValue on vm.selectedType sets 0x2.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1523b24bf5014de16d1fe4e635b03d1e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1523b24bf5014de16d1fe4e635b03d1e",  new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass leaves its bit for the next pass rather than losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MemberSecurityConfigViewModel vm = mVm;
        ObservableInt configType = mConfigType;
        MutableLiveData<String> vmSelectedType = null;
        int ConfigTypeInt2 = 0;
        boolean vmJavaLangObjectNull = false;
        boolean configTypeInt2configinclude = false;
        int configTypeVISIBLEGONE = 0;
        java.util.ArrayList<String> vmTypeList = null;
        String vmSelectedTypeGetValue = null;
        // 0xe = 0x2 | 0x4 | 0x8: a new selectedType value, a new vm, or a full invalidation. The
        // inner repeats of the same test always pass.
        if ((dirtyFlags & 0xeL) != 0) {
            if ((dirtyFlags & 0xeL) != 0) {
                vmJavaLangObjectNull = (vm) != (null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (vmJavaLangObjectNull) {

                    vmSelectedType = vm.selectedType;
                }
                // Runs even when vm is null, passing null so that slot 1 stops observing an old
                // vm's selectedType; a non-null LiveData becomes the one observed.
                updateLiveDataRegistration(1, vmSelectedType);
                if (vmSelectedType != null) {
                    vmSelectedTypeGetValue = vmSelectedType.getValue();
                }
            }
        }
        // 0x9 covers a configType change or an invalidation. A null configType leaves the value at
        // 0, which is not 2, so the text is hidden.
        if ((dirtyFlags & 0x9L) != 0) {
            if (configType != null) {
                ConfigTypeInt2 = configType.get();
            }
            // For example, configType.get() == 2 gives true, bit 0x20 and View.VISIBLE, while 0 or
            // 1 gives bit 0x10 and View.GONE.
            configTypeInt2configinclude = ((ConfigTypeInt2) == (2));
            if ((dirtyFlags & 0x9L) != 0) {
                if (configTypeInt2configinclude) {
                    // These bits go only into the local copy and never reach mDirtyFlags.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            configTypeVISIBLEGONE = configTypeInt2configinclude ? View.VISIBLE : View.GONE;
        }
        // 0xc means a new vm or an invalidation. vm.typeList is a plain field that nothing
        // observes, so a change inside the same vm reaches the view only after setVm or
        // invalidateAll.
        if ((dirtyFlags & 0xcL) != 0) {

            if (vm != null) {
                vmTypeList = vm.typeList;
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView1.setVisibility(configTypeVISIBLEGONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on passes that carry invalidateAll's 0x8 bit, such as the first pass; the
            // background colour and the inverse listener are set once per invalidation, not on
            // each value change.
            this.mboundView2.setBgColor(getColorFromResource(mboundView2, android.R.color.white));
            CommonDropDownListView.setSelectedTextChanged(mboundView2, mboundView2currentTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null vm or a null LiveData passes null text to the drop-down.
            this.mboundView2.setCurrentText(vmSelectedTypeGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null vm passes a null list to the drop-down.
            this.mboundView2.setItemsData(vmTypeList);
        }
    }
    /* flag mapping
        flag 0 (0x1L): configType
        flag 1 (0x2L): vm.selectedType
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
        flag 4 (0x10L): configType.get() == 2 is false (View.GONE)
        flag 5 (0x20L): configType.get() == 2 is true (View.VISIBLE)
    flag mapping end*/
}
