/*
 * Binds a member-level edit dialog to a MemberLevelEditDialogViewModel. It shows or hides the
 * enable button, the delete button, two labels and an image from the view model's isDefault,
 * hasMember and enabled LiveData, and it enables submit from the nested edit view model's
 * inputValid. setVm, invalidateAll and the onChange handlers record changes as bits in
 * mDirtyFlags, and executeBindings later consumes those bits and refreshes only the views they
 * cover. The included member_level_edit binding gets the nested view model, the lifecycle owner
 * and invalidation, and it is executed at the end of every pass. Every method except the click
 * dispatcher first asks PatchProxy.isSupport, and when that reports true the call goes to
 * PatchProxy.accessDispatch and the body is skipped.
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.viewmodel.MemberLevelEditDialogViewModel;
import com.sankuai.erp.retail.member.viewmodel.MemberLevelEditViewModel;

/**
 * Implements the click Listener so the four OnClickListener objects built in the constructor can
 * call back into _internalCallbackOnClick with their source ids 1 to 4.
 */
public class MemberLevelEditDialogBindingImpl extends MemberLevelEditDialogBinding implements com.sankuai.erp.retail.member.generated.callback.OnClickListener.Listener {
    /**
     * Passed to every PatchProxy.isSupport check in this class; each checking method runs its own
     * body only while that check reports false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Describes the one included layout: slot 9 of the bindings array holds the member_level_edit
     * binding, which sits inside the view at slot 1.
     */
    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no binding expression to their slot in the bindings array;
     * here only the title, at slot 10.
     */
    private static android.util.SparseIntArray sViewsWithIds;

    static {
        // Fills the two tables that mapBindings reads in the first constructor; the slot count 11
        // here matches the 11 passed there.
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "fdc2cc393a3c2c104810501470f64f40", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "fdc2cc393a3c2c104810501470f64f40", new Class[]{}, Void.TYPE);
        } else {
            sIncludes = new ViewDataBinding.IncludedLayouts(11);
            // Index 1 is the slot of the parent ConstraintLayout that holds the included layout.
            sIncludes.setIncludes(1
                    , new String[]{"member_level_edit"}
                    , new int[]{9}
                    , new int[]{R.layout.member_level_edit});
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.member_level_edit_title, 10);
        }
    }

    /**
     * Pending-change bits: 0x1 inputValid, 0x2 enabled, 0x4 the included layout, 0x8 hasMember,
     * 0x10 isDefault, 0x20 a new vm, 0x40 a full invalidation; written under synchronized(this)
     * and cleared at the start of executeBindings.
     */
    private long mDirtyFlags;
    // views
    private android.widget.FrameLayout mboundView0;
    /**
     * mboundView0 and mboundView1 are the root FrameLayout and its ConstraintLayout child, kept so
     * their tags can be cleared.
     */
    private android.support.constraint.ConstraintLayout mboundView1;
    // listeners
    private android.view.View.OnClickListener mCallback21;
    /**
     * mCallback21 to mCallback24 carry source ids 1 to 4 and are attached to the close image,
     * submit, enable and delete views respectively.
     */
    private android.view.View.OnClickListener mCallback22;
    private android.view.View.OnClickListener mCallback23;
    private android.view.View.OnClickListener mCallback24;

    public MemberLevelEditDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Resolves the 11 view slots from root through the static tables and then delegates; Java
        // requires this call first, so the PatchProxy check below runs only after the other
        // constructor has fully finished.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "9a5618c145b8a478578d640f87fd34dc", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "9a5618c145b8a478578d640f87fd34dc", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    /**
     * Receives the slot array from mapBindings; the 5 passed to super is the number of observed
     * local fields, ids 0 to 4, as handled in onFieldChange.
     */
    public MemberLevelEditDialogBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (MemberLevelEditBinding) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "0fe24b6f926b1499dba0115442dc93c6", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "0fe24b6f926b1499dba0115442dc93c6", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Sets every bit while the views are wired; invalidateAll at the end then replaces the
        // value with 0x40 alone.
        mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags that identified these views during slot mapping, so they no longer carry
        // binding markers.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.memberImageview2.setTag(null);
        this.memberImageview3.setTag(null);
        this.memberLevelDelete.setTag(null);
        this.memberLevelEnable.setTag(null);
        this.memberLevelSubmit.setTag(null);
        this.memberTextview10.setTag(null);
        this.memberTextview11.setTag(null);
        // Associates this binding with root so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback23 = new com.sankuai.erp.retail.member.generated.callback.OnClickListener(this, 3);
        mCallback24 = new com.sankuai.erp.retail.member.generated.callback.OnClickListener(this, 4);
        mCallback21 = new com.sankuai.erp.retail.member.generated.callback.OnClickListener(this, 1);
        mCallback22 = new com.sankuai.erp.retail.member.generated.callback.OnClickListener(this, 2);
        // Schedules the first bind; because it sets 0x40, that pass also attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "43c4ede2351f63fb7fa817ede4892594", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "43c4ede2351f63fb7fa817ede4892594", new Class[]{}, Void.TYPE);
            return;
        }
        // Assigns rather than ORs, because 0x40 is in every mask that executeBindings tests, so
        // this bit alone forces every view to refresh and the listeners to be attached.
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        memberLevelEditLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ea22b249172c25b57d920ca195618e41", 4611686018427387904L, new Class[]{}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ea22b249172c25b57d920ca195618e41", new Class[]{}, boolean.class);
        }
        // Own bits count even when only 0x4 is set, which executeBindings never tests; the
        // included layout's own pending work is checked next.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (memberLevelEditLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "52ad96836e4b274d86894e33c3111aea", 4611686018427387904L, new Class[]{int.class, Object.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{variableId, variable}, this, changeQuickRedirect, false, "52ad96836e4b274d86894e33c3111aea", new Class[]{int.class, Object.class}, boolean.class);
        }
        // Accepts only BR.vm; any other id changes nothing and returns false. For BR.vm a value
        // that is not a MemberLevelEditDialogViewModel fails the cast with ClassCastException,
        // while null passes and clears the view model.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((MemberLevelEditDialogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(MemberLevelEditDialogViewModel Vm) {
        if (PatchProxy.isSupport(new Object[]{Vm}, this, changeQuickRedirect, false, "a57438a2a498fc40e9695abad274597c", 4611686018427387904L, new Class[]{MemberLevelEditDialogViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Vm}, this, changeQuickRedirect, false, "a57438a2a498fc40e9695abad274597c", new Class[]{MemberLevelEditDialogViewModel.class}, Void.TYPE);
            return;
        }
        // Bit 0x20 is in every mask in executeBindings except the listener-only 0x40, so a new
        // view model refreshes all derived views and re-registers its LiveData fields.
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding's vm property, then schedules the rebind that applies
        // the new bits.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        if (PatchProxy.isSupport(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, "d171a17552bcda47f30afdd0e9638be2", 4611686018427387904L, new Class[]{android.arch.lifecycle.LifecycleOwner.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, "d171a17552bcda47f30afdd0e9638be2", new Class[]{android.arch.lifecycle.LifecycleOwner.class}, Void.TYPE);
            return;
        }
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same owner, so the LiveData it observes follows the same
        // lifecycle as this binding's.
        memberLevelEditLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "19589c832cbfeb52eda9741d77971bd3", 4611686018427387904L, new Class[]{int.class, Object.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{localFieldId, object, fieldId}, this, changeQuickRedirect, false, "19589c832cbfeb52eda9741d77971bd3", new Class[]{int.class, Object.class, int.class}, boolean.class);
        }
        // localFieldId is the slot the object was registered under: 0, 1, 3 and 4 through
        // updateLiveDataRegistration in executeBindings, and 2 for the included layout. Unknown
        // slots return false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeVmMemberEditViewModelInputValid((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeVmEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeMemberLevelEditLayout((MemberLevelEditBinding) object, fieldId);
            case 3:
                return onChangeVmHasMember((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeVmIsDefault((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmMemberEditViewModelInputValid(MutableLiveData<Boolean> VmMemberEditViewModelInputValid, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmMemberEditViewModelInputValid, fieldId}, this, changeQuickRedirect, false, "198bed6c5092cd24989006e27fe72320", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmMemberEditViewModelInputValid, fieldId}, this, changeQuickRedirect, false, "198bed6c5092cd24989006e27fe72320", new Class[]{MutableLiveData.class, int.class}, boolean.class);
        }
        // Only a whole-object change (BR._all) sets the bit and returns true; any other fieldId
        // marks nothing and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x2, which feeds only the enable button's text.
     */
    private boolean onChangeVmEnabled(MutableLiveData<Boolean> VmEnabled, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmEnabled, fieldId}, this, changeQuickRedirect, false, "a1023806b122fc38093dcfc1749270b1", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmEnabled, fieldId}, this, changeQuickRedirect, false, "a1023806b122fc38093dcfc1749270b1", new Class[]{MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x4; no mask in executeBindings holds it, but hasPendingBindings reports it, and
     * executeBindingsOn still runs the included layout on every pass.
     */
    private boolean onChangeMemberLevelEditLayout(MemberLevelEditBinding MemberLevelEditLayout, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{MemberLevelEditLayout, fieldId}, this, changeQuickRedirect, false, "6fecda3cbb8c8578d7f6d41fb82edabf", 4611686018427387904L, new Class[]{MemberLevelEditBinding.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{MemberLevelEditLayout, fieldId}, this, changeQuickRedirect, false, "6fecda3cbb8c8578d7f6d41fb82edabf", new Class[]{MemberLevelEditBinding.class, int.class}, boolean.class);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 feeds the visibility of the image, the delete button and memberTextview11.
     */
    private boolean onChangeVmHasMember(MutableLiveData<Boolean> VmHasMember, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmHasMember, fieldId}, this, changeQuickRedirect, false, "7b171511fc602b93f74bb098d148070b", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmHasMember, fieldId}, this, changeQuickRedirect, false, "7b171511fc602b93f74bb098d148070b", new Class[]{MutableLiveData.class, int.class}, boolean.class);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 feeds all five visibility results, including the enable button's and
     * memberTextview10's.
     */
    private boolean onChangeVmIsDefault(MutableLiveData<Boolean> VmIsDefault, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmIsDefault, fieldId}, this, changeQuickRedirect, false, "43e7331cd09174fd03a32aed4e4bb832", 4611686018427387904L, new Class[]{MutableLiveData.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{VmIsDefault, fieldId}, this, changeQuickRedirect, false, "43e7331cd09174fd03a32aed4e4bb832", new Class[]{MutableLiveData.class, int.class}, boolean.class);
        }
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
        // Stays 0 unless the 0x78 block computes it, and it is written to the view only under that
        // same mask.
        int memberImageview3Visibility = 0;
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c5ce176ff92e070099ba7f256cbdd48a", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c5ce176ff92e070099ba7f256cbdd48a", new Class[]{}, Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock means a change that arrives during this
        // pass sets fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MemberLevelEditDialogViewModel vm = this.mVm;
        boolean vmHasMember;
        int memberTextview10Visibility;
        boolean vmIsDefault;
        int memberLevelEnableVisibility;
        String memberLevelEnableText;
        MemberLevelEditViewModel vmMemberEditViewModel;
        boolean vmMemberEditViewModelInputValid;

        // 0x7b is every bit except 0x4, because the included layout's own changes need no value
        // computed here.
        if ((dirtyFlags & 0x7bL) != 0) {
            // 0x62 covers vm, invalidation or enabled.
            if ((dirtyFlags & 0x62L) != 0) {
                MutableLiveData<Boolean> vmEnabledData;
                if (vm != null) {
                    vmEnabledData = vm.enabled;
                } else {
                    vmEnabledData = null;
                }
                // Re-registers slot 1 on the current LiveData, or on nothing when it is null, so a
                // replaced vm stops reporting through its old object.
                updateLiveDataRegistration(1, vmEnabledData);
                // safeUnbox turns a null value into false, so a missing vm or an unset LiveData
                // shows the enable text.
                boolean vmEnabled = ViewDataBinding.safeUnbox(vmEnabledData != null ? vmEnabledData.getValue() : null);
                // The high bits set here and below record which branch was taken; of them only
                // 0x400000 is read again later.
                if ((dirtyFlags & 0x62L) != 0) {
                    dirtyFlags = vmEnabled ? dirtyFlags | 0x100000L : dirtyFlags | 0x80000L;
                }
                // an enabled level offers "disable", a disabled one offers "enable"
                if (vmEnabled) {
                    memberLevelEnableText = memberLevelEnable.getResources().getString(R.string.member_level_disable);
                } else {
                    memberLevelEnableText = memberLevelEnable.getResources().getString(R.string.member_level_enable);
                }
            } else {
                memberLevelEnableText = null;
            }
            // 0x78 covers vm, invalidation, hasMember or isDefault.
            if ((dirtyFlags & 0x78L) != 0) {
                MutableLiveData<Boolean> vmHasMemberData;
                MutableLiveData<Boolean> vmIsDefaultData;
                if (vm != null) {
                    vmHasMemberData = vm.hasMember;
                    vmIsDefaultData = vm.isDefault;
                } else {
                    vmHasMemberData = null;
                    vmIsDefaultData = null;
                }
                updateLiveDataRegistration(3, vmHasMemberData);
                updateLiveDataRegistration(4, vmIsDefaultData);
                Boolean vmHasMemberValue = vmHasMemberData != null ? vmHasMemberData.getValue() : null;
                Boolean vmIsDefaultValue = vmIsDefaultData != null ? vmIsDefaultData.getValue() : null;
                vmHasMember = ViewDataBinding.safeUnbox(vmHasMemberValue);
                vmIsDefault = ViewDataBinding.safeUnbox(vmIsDefaultValue);
                // Example: hasMember true sets 0x400000, which later lets memberTextview11 show
                // when the level is not the default.
                if ((dirtyFlags & 0x78L) != 0) {
                    if (vmHasMember) {
                        dirtyFlags = dirtyFlags | 0x10000L | 0x400000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x8000L | 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x78L) != 0) {
                    if (vmIsDefault) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x70L) != 0) {
                    if (vmIsDefault) {
                        dirtyFlags = dirtyFlags | 0x4000L | 0x1000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x2000L | 0x800000L;
                    }
                }
                // 8 is View.GONE and 0 is View.VISIBLE: a default level hides the enable button
                // and shows memberTextview10 instead, and a non-default level does the reverse.
                if ((dirtyFlags & 0x70L) != 0) {
                    memberLevelEnableVisibility = vmIsDefault ? 8 : 0;
                    memberTextview10Visibility = vmIsDefault ? 0 : 8;
                } else {
                    memberLevelEnableVisibility = 0;
                    memberTextview10Visibility = 0;
                }
            } else {
                vmHasMember = false;
                vmIsDefault = false;
                memberLevelEnableVisibility = 0;
                memberTextview10Visibility = 0;
            }
            // 0x61 covers vm, invalidation or inputValid; it contains 0x60, so whenever the
            // included layout is handed its view model below, this block has just read it.
            if ((dirtyFlags & 0x61L) != 0) {
                if (vm != null) {
                    vmMemberEditViewModel = vm.memberEditViewModel;
                } else {
                    vmMemberEditViewModel = null;
                }
                MutableLiveData<Boolean> vmMemberEditViewModelInputValidData;
                if (vmMemberEditViewModel != null) {
                    vmMemberEditViewModelInputValidData = vmMemberEditViewModel.inputValid;
                } else {
                    vmMemberEditViewModelInputValidData = null;
                }
                // Slot 0 follows the nested model's inputValid; with no vm or no nested model it
                // is unregistered and the value unboxes to false.
                updateLiveDataRegistration(0, vmMemberEditViewModelInputValidData);
                vmMemberEditViewModelInputValid = ViewDataBinding.safeUnbox(vmMemberEditViewModelInputValidData != null ? vmMemberEditViewModelInputValidData.getValue() : null);
            } else {
                vmMemberEditViewModel = null;
                vmMemberEditViewModelInputValid = false;
            }
        } else {
            vmHasMember = false;
            memberTextview10Visibility = 0;
            vmIsDefault = false;
            vmMemberEditViewModelInputValid = false;
            memberLevelEnableVisibility = 0;
            memberLevelEnableText = null;
            vmMemberEditViewModel = null;
        }

        int memberLevelDeleteVisibility;
        if ((dirtyFlags & 0x78L) != 0) {
            // Both booleans come out as isDefault || hasMember: false for both gives image GONE
            // and delete VISIBLE, while either flag true gives image VISIBLE and delete GONE.
            boolean isDefaultOrHasMember;
            if (vmIsDefault) {
                isDefaultOrHasMember = true;
            } else {
                isDefaultOrHasMember = vmHasMember;
            }
            boolean hasMemberOrIsDefault;
            if (vmHasMember) {
                hasMemberOrIsDefault = true;
            } else {
                hasMemberOrIsDefault = vmIsDefault;
            }
            if ((dirtyFlags & 0x78L) != 0) {
                if (isDefaultOrHasMember) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x78L) != 0) {
                dirtyFlags = hasMemberOrIsDefault ? dirtyFlags | 0x40000L : dirtyFlags | 0x20000L;
            }
            memberImageview3Visibility = isDefaultOrHasMember ? 0 : 8;
            memberLevelDeleteVisibility = hasMemberOrIsDefault ? 8 : 0;
        } else {
            memberLevelDeleteVisibility = 0;
        }

        boolean hasMemberAndNotDefault;
        // 0x400000 is set only when hasMember was true in this pass, so this yields hasMember &&
        // !isDefault; outside the 0x78 block both inputs are false.
        if ((dirtyFlags & 0x400000L) != 0 && !vmIsDefault) {
            hasMemberAndNotDefault = true;
        } else {
            hasMemberAndNotDefault = false;
        }
        int memberTextview11Visibility;
        if ((dirtyFlags & 0x78L) != 0) {
            // Worked cases: hasMember true with isDefault false makes memberTextview11 VISIBLE;
            // any other pair hides it.
            if (!vmHasMember) {
                hasMemberAndNotDefault = false;
            }
            if ((dirtyFlags & 0x78L) != 0) {
                dirtyFlags = hasMemberAndNotDefault ? dirtyFlags | 0x1000L : dirtyFlags | 0x800L;
            }
            memberTextview11Visibility = hasMemberAndNotDefault ? 0 : 8;
        } else {
            memberTextview11Visibility = 0;
        }

        // Listeners and the 0.5f press alpha are applied only on a full invalidation since they
        // never depend on the view model; each callback reads mVm when clicked.
        if ((dirtyFlags & 0x40L) != 0) {
            memberImageview2.setOnClickListener(mCallback21);
            memberLevelDelete.setOnClickListener(mCallback24);
            com.sankuai.erp.retail.member.ui.BindingAdapters.setPressAlpha(memberLevelDelete, 0.5f);
            memberLevelEnable.setOnClickListener(mCallback23);
            com.sankuai.erp.retail.member.ui.BindingAdapters.setPressAlpha(memberLevelEnable, 0.5f);
            memberLevelSubmit.setOnClickListener(mCallback22);
            com.sankuai.erp.retail.member.ui.BindingAdapters.setPressAlpha(memberLevelSubmit, 0.5f);
        }
        // Each view is written only when a bit it depends on changed, matching the mask under
        // which its value was computed above.
        if ((dirtyFlags & 0x78L) != 0) {
            memberImageview3.setVisibility(memberImageview3Visibility);
            memberLevelDelete.setVisibility(memberLevelDeleteVisibility);
            memberTextview11.setVisibility(memberTextview11Visibility);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The nested view model may be null here, and it is passed on to the included layout
            // as is.
            memberLevelEditLayout.setVm(vmMemberEditViewModel);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The text is computed under the same 0x62 mask, so it is never the null default when
            // written.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.memberLevelEnable, memberLevelEnableText);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            memberLevelEnable.setVisibility(memberLevelEnableVisibility);
            memberTextview10.setVisibility(memberTextview10Visibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Submit stays disabled while inputValid is false, null or unreachable.
            memberLevelSubmit.setEnabled(vmMemberEditViewModelInputValid);
        }
        // Runs the included layout's pending bindings after it has received its view model,
        // whichever bits were dirty.
        executeBindingsOn(memberLevelEditLayout);
    }

    /**
     * Dispatches a click by the source id fixed in the constructor; each case reads mVm at click
     * time and does nothing when it is null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            // Id 1, the close image, cancels the dialog through the view model.
            case 1: {
                MemberLevelEditDialogViewModel __Vm = this.mVm;
                final boolean vmJavaLangObjectNull = __Vm != null;
                if (vmJavaLangObjectNull) {
                    __Vm.cancel();
                }
                break;
            }
            // Id 2, the submit button, which is enabled only while inputValid is true.
            case 2: {
                MemberLevelEditDialogViewModel __Vm = this.mVm;
                final boolean vmJavaLangObjectNull = __Vm != null;
                if (vmJavaLangObjectNull) {
                    __Vm.submit();
                }
                break;
            }
            // Id 3, the enable button, whose label was chosen from enabled, calls setStatus.
            case 3: {
                MemberLevelEditDialogViewModel vm1 = this.mVm;
                final boolean vmJavaLangObjectNull = vm1 != null;
                if (vmJavaLangObjectNull) {
                    vm1.setStatus();
                }
                break;
            }
            // Id 4, the delete button, which is visible only for a level that is neither default
            // nor has members, asks the view model to show a delete confirmation.
            case 4: {
                MemberLevelEditDialogViewModel vm = this.mVm;
                final boolean vmJavaLangObjectNull = vm != null;
                if (vmJavaLangObjectNull) {
                    vm.showDeleteConfirm();
                }
                break;
            }
        }
    }
}
