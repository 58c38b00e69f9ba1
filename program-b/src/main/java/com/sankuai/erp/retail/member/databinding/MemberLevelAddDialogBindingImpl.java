/*
 * Binds the dialog layout for adding a member level to a MemberLevelAddDialogViewModel and
 * forwards the nested edit view model to an included MemberLevelEditBinding. Changes from the view
 * model, the included binding's LiveData, the included layout and full invalidation each set a bit
 * in mDirtyFlags. executeBindings then takes and clears those bits in one step and refreshes only
 * the views whose mask matches. It enables the submit button from inputValid and attaches two
 * click callbacks that route back through _internalCallbackOnClick to vm.cancel() or
 * vm.addMember().
 */
package com.sankuai.erp.retail.member.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.generated.callback.OnClickListener;
import com.sankuai.erp.retail.member.viewmodel.MemberLevelAddDialogViewModel;

public class MemberLevelAddDialogBindingImpl extends MemberLevelAddDialogBinding implements OnClickListener.Listener {
    /**
     * Every method passes this hook to PatchProxy.isSupport; when that reports a replacement,
     * accessDispatch runs it and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    private FrameLayout mboundView0;
    private ConstraintLayout mboundView1;
    private android.view.View.OnClickListener mCallback19;
    private android.view.View.OnClickListener mCallback20;
    /**
     * Bits: 0x1 inputValid LiveData changed, 0x2 included layout changed, 0x4 vm replaced, 0x8
     * full invalidation; it is read and written only under synchronized (this).
     */
    private long mDirtyFlags;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b5544aa3d9622b3c020157e29739b1b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b5544aa3d9622b3c020157e29739b1b4", new Class[0], Void.TYPE);
        } else {
            // The size 6 must equal the slot count given to mapBindings. The include sits inside
            // the view in slot 1, and its binding lands in slot 4.
            sIncludes = new ViewDataBinding.IncludedLayouts(6);
            sIncludes.setIncludes(1, new String[] { "member_level_edit" }, new int[] { 4 },
                    new int[] { R.layout.member_level_edit });
            sViewsWithIds = new SparseIntArray();
            // The title has an id but no binding expression, so it is located by id and stored in
            // slot 5.
            sViewsWithIds.put(R.id.member_level_add_title, 5);
        }
    }

    public MemberLevelAddDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The delegated constructor finishes all view setup before this patch check runs, so a
        // dispatch here skips nothing.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "1a960bb1cacd41c5021fdf77725fbbda", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "1a960bb1cacd41c5021fdf77725fbbda", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public MemberLevelAddDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 declares two observed local fields, ids 0 and 1, matching the cases in
        // onFieldChange. Slots 2, 5, 4 and 3 are passed in the base class's parameter order.
        super(bindingComponent, root, 2
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (com.sankuai.erp.retail.member.databinding.MemberLevelEditBinding) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "daec6d225e31cdb70db1ecd1079a813a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "daec6d225e31cdb70db1ecd1079a813a", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // The value -1 marks everything dirty in the meantime; invalidateAll below overwrites it
        // with 0x8.
        mDirtyFlags = -1;
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing these tags after mapping leaves the views with no tag, and the root is tagged
        // separately by setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.memberImageview2.setTag(null);
        this.memberLevelSubmit.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new OnClickListener(this, 1);
        mCallback20 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfb22a52dfe6fd934b615dab11c558d1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfb22a52dfe6fd934b615dab11c558d1", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // The flags are overwritten rather than OR-ed because 0x8 falls inside every mask
            // tested in executeBindings, so one pass redoes everything.
            mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so a full rebind also refreshes the nested edit
        // layout.
        memberLevelEditLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4abd5ae6a44249fa05d45232721f11ae", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4abd5ae6a44249fa05d45232721f11ae", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are still pending when this binding's flags are clear but the included edit
        // layout has work queued.
        if (memberLevelEditLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[] { new Integer(variableId), variable }, this, changeQuickRedirect, false, "a16b3ed0c2f9dfb83fe5ad85de914aac", 4611686018427387904L, new Class[] { Integer.TYPE, Object.class }, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "a16b3ed0c2f9dfb83fe5ad85de914aac", new Class[]{int.class, Object.class}, Boolean.TYPE);
        }
        boolean variableSet = true;
        // Only BR.vm is accepted; any other id returns false and changes nothing. A non-null value
        // of another type fails on the cast.
        if (BR.vm == variableId) {
            setVm((com.sankuai.erp.retail.member.viewmodel.MemberLevelAddDialogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(com.sankuai.erp.retail.member.viewmodel.MemberLevelAddDialogViewModel Vm) {
        if (PatchProxy.isSupport(new Object[]{Vm}, this, changeQuickRedirect, false, "494f606dd024ca3cdd749ef5843379b6", 4611686018427387904L, new Class[]{MemberLevelAddDialogViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Vm}, this, changeQuickRedirect, false, "494f606dd024ca3cdd749ef5843379b6", new Class[]{MemberLevelAddDialogViewModel.class}, Void.TYPE);
            return;
        }
        this.mVm = Vm;
        synchronized (this) {
            // Setting bit 0x4 is what makes executeBindings re-read vm.memberEditViewModel and
            // hand it to the include.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.isSupport(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, "086914a4cafd4ed05b9c4852db961c17", 4611686018427387904L, new Class[]{LifecycleOwner.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, "086914a4cafd4ed05b9c4852db961c17", new Class[]{LifecycleOwner.class}, Void.TYPE);
            return;
        }
        // Passing the same owner to the include lets its LiveData bindings follow the dialog's
        // lifecycle as well.
        super.setLifecycleOwner(lifecycleOwner);
        memberLevelEditLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "dc90492ba4faf9ba3c98d5a6bd7525f6", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "dc90492ba4faf9ba3c98d5a6bd7525f6", new Class[]{int.class, Object.class, int.class}, Boolean.TYPE);
        }
        // Id 0 is the slot used by updateLiveDataRegistration(0, ...) in executeBindings; id 1 is
        // the included edit binding. Other ids are ignored.
        switch (localFieldId) {
            case 0:
                return onChangeVmMemberEditViewModelInputValid((LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeMemberLevelEditLayout((com.sankuai.erp.retail.member.databinding.MemberLevelEditBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmMemberEditViewModelInputValid(LiveData<java.lang.Boolean> VmMemberEditViewModelInputValid, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{VmMemberEditViewModelInputValid, new Integer(fieldId)}, this, changeQuickRedirect, false, "cb1e085dc5927182e9b7b9bae6123c4c", 4611686018427387904L, new Class[]{LiveData.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{VmMemberEditViewModelInputValid, new Integer(fieldId)}, this, changeQuickRedirect, false, "cb1e085dc5927182e9b7b9bae6123c4c", new Class[]{LiveData.class, int.class}, Boolean.TYPE);
        }
        // Only a whole-object change (BR._all) marks bit 0x1; any other property id returns false
        // and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMemberLevelEditLayout(com.sankuai.erp.retail.member.databinding.MemberLevelEditBinding MemberLevelEditLayout, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{MemberLevelEditLayout, new Integer(fieldId)}, this, changeQuickRedirect, false, "94d0ddeb6f7867f688a323c38ae29699", 4611686018427387904L, new Class[]{MemberLevelEditBinding.class, Integer.TYPE}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{MemberLevelEditLayout, new Integer(fieldId)}, this, changeQuickRedirect, false, "94d0ddeb6f7867f688a323c38ae29699", new Class[]{MemberLevelEditBinding.class, int.class}, Boolean.TYPE);
        }
        if (fieldId == BR._all) {
            synchronized (this) {
                // No mask in executeBindings contains 0x2, so this bit only makes
                // hasPendingBindings true until the next pass; the include itself is refreshed by
                // executeBindingsOn.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72a0c3179fbf1ea2ccef1318cf24c840", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72a0c3179fbf1ea2ccef1318cf24c840", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags together means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean inputValidValue = false;
        LiveData<java.lang.Boolean> vmMemberEditViewModelInputValid = null;
        com.sankuai.erp.retail.member.viewmodel.MemberLevelAddDialogViewModel vm = mVm;
        com.sankuai.erp.retail.member.viewmodel.MemberLevelEditViewModel vmMemberEditViewModel = null;
        java.lang.Boolean liveDataGetValueVmMemberEditViewModelInputValid = null;

        // 0xd is 0x1 | 0x4 | 0x8. For example, after setVm alone the flags are 0x4, and 0x4 & 0xd
        // = 0x4, so the chain is read again. A full invalidation with 0x8 also passes.
        if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                    // read vm.memberEditViewModel
                    vmMemberEditViewModel = vm.memberEditViewModel;
                }

                if (vmMemberEditViewModel != null) {
                    // read vm.memberEditViewModel.inputValid
                    vmMemberEditViewModelInputValid = vmMemberEditViewModel.inputValid;
                }
            // Slot 0 is pointed at whichever LiveData is current, or at null when vm or
            // memberEditViewModel is missing, so later inputValid changes reach onFieldChange case
            // 0.
            updateLiveDataRegistration(0, vmMemberEditViewModelInputValid);

            if (vmMemberEditViewModelInputValid != null) {
                // read vm.memberEditViewModel.inputValid.getValue()
                liveDataGetValueVmMemberEditViewModelInputValid = vmMemberEditViewModelInputValid.getValue();
            }

            // safeUnbox turns a null Boolean into false, so submit stays disabled when vm is null,
            // the chain is broken, or inputValid has no value yet.
            inputValidValue = ViewDataBinding.safeUnbox(liveDataGetValueVmMemberEditViewModelInputValid);
        }
        // Listeners and the press alpha of 0.5 are set only on a full invalidation, because the
        // callbacks read mVm at click time and never need resetting.
        if ((dirtyFlags & 0x8L) != 0) {
            this.memberImageview2.setOnClickListener(mCallback19);
            this.memberLevelSubmit.setOnClickListener(mCallback20);
            com.sankuai.erp.retail.member.ui.BindingAdapters.setPressAlpha(this.memberLevelSubmit, 0.5f);
        }
        // 0xc is 0x4 | 0x8. The include gets a new vm only when vm changes or on full
        // invalidation, and not on inputValid changes alone.
        if ((dirtyFlags & 0xcL) != 0) {
            this.memberLevelEditLayout.setVm(vmMemberEditViewModel);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.memberLevelSubmit.setEnabled(inputValidValue);
        }
        // This call runs on every pass, so the included layout applies its own pending changes
        // even when none of this binding's masks matched.
        executeBindingsOn(memberLevelEditLayout);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // Source 1 is mCallback19 on the image view and source 2 is mCallback20 on the submit
        // button; any other id does nothing.
        switch (sourceId) {
            case 1: {
                com.sankuai.erp.retail.member.viewmodel.MemberLevelAddDialogViewModel vm = mVm;
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                // A click that arrives while no vm is set is ignored instead of failing.
                if (vmJavaLangObjectNull) {

                    vm.cancel();
                }
                break;
            }
            case 2: {
                com.sankuai.erp.retail.member.viewmodel.MemberLevelAddDialogViewModel vm = mVm;
                boolean vmJavaLangObjectNull = false;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    // addMember is reached only through the submit button, and executeBindings
                    // keeps that button disabled while inputValid is not true.
                    vm.addMember();
                }
                break;
            }
        }
    }
}
