/*
 * Binds the member-add dialog layout to a MemberAddDialogViewModel: the close button gets the view
 * model's cancel handler, the submit text view gets its submit handler, and the included
 * member-edit binding gets the view model's editViewModel. Setting the view model or invalidating
 * the binding sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits, then pushes values to the views according to which bits were set. The
 * included MemberInfoEditBinding is tracked as the single observed local field. Its invalidation,
 * pending state, lifecycle owner and execution are forwarded alongside this binding's own. Every
 * method first asks PatchProxy whether changeQuickRedirect should take the call; if so, it returns
 * the dispatched result and skips its own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;

public class MemberAddDialogBindingImpl extends MemberAddDialogBinding {
    /**
     * Shared redirect handle that each PatchProxy.isSupport check in this class reads; when it
     * leads to a dispatch, the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Describes the one included layout, so mapBindings can place its binding in the bindings
     * array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to their slot in the bindings array, so
     * mapBindings can still collect those views.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // The redirect check runs in the static initializer as well; both final tables must be
        // assigned on either branch, so the redirected branch sets them to null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fffe3eb1a165c01fb8218a8a1b071c32", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fffe3eb1a165c01fb8218a8a1b071c32", new Class[0], Void.TYPE);
            // the patched initializer leaves both tables unset
            sIncludes = null;
            sViewsWithIds = null;
        } else {
            // Six slots in total: 0 root LinearLayout, 1 ConstraintLayout, 2 close ImageButton, 3
            // submit TextView, 4 included member_info_edit binding, 5 title TextView.
            sIncludes = new ViewDataBinding.IncludedLayouts(6);
            // The include member_info_edit sits inside the view at slot 1, and its binding is
            // stored at slot 4 of the bindings array.
            sIncludes.setIncludes(1, new String[]{"member_info_edit"}, new int[]{4}, new int[]{R.layout.member_info_edit});
            sViewsWithIds = new SparseIntArray();
            // The title view is reached only by id, so it is mapped to slot 5 and passed to the
            // superclass as a plain TextView.
            sViewsWithIds.put(R.id.member_edit_title, 5);
        }
    }

    /**
     * Listener objects are created once and kept across rebinds; each rebind only points them at
     * the current view model through setValue.
     */
    private OnClickListenerImpl1 mVmSubmitAndroidViewViewOnClickListener;
    private OnClickListenerImpl mVmCancelAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks a change in the included member-edit binding, 0x2 a new view model, and 0x4 a
     * full invalidation; zero means nothing is pending.
     */
    private long mDirtyFlags;
    /**
     * Root views collected from slots 1 and 0; their tags are cleared in the constructor.
     */
    private ConstraintLayout mboundView1;
    private LinearLayout mboundView0;
    /**
     * Collects the six views with mapBindings before the three-argument constructor runs, because
     * Java requires the this(...) call to come first; the redirect check can only follow it.
     */
    public MemberAddDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "0ddeeacabd903ed4a34a4f42366aca31", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "0ddeeacabd903ed4a34a4f42366aca31", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    /**
     * Passes 1 as the local field count, which reserves local field 0 for watching the included
     * member-edit binding, and hands the typed views from slots 2, 5, 4 and 3 to the superclass.
     */
    public MemberAddDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.ImageButton) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (com.sankuai.erp.retail.member.databinding.MemberInfoEditBinding) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "d604c5ecf89a682c446e2d96908e8998", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "d604c5ecf89a682c446e2d96908e8998", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Marks everything dirty until invalidateAll below narrows the mask to the
        // full-invalidation bit.
        this.mDirtyFlags = -1L;
        // Tags are cleared on the bound views, setRootTag ties the root to this binding, and
        // invalidateAll then schedules the first executeBindings pass.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.memberClose.setTag(null);
        this.memberTextview42.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x4. Because executeBindings tests both 0x6 and 0x4, this one bit rebinds the
     * listeners, the edit view model and the close button's touch area. It also invalidates the
     * included binding so both refresh together.
     */
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23a52e76763f50262767c5bd240167af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23a52e76763f50262767c5bd240167af", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        memberInfoEdit.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true when this binding still has dirty bits or the included member-edit binding has
     * pending work; the flag is read under the same lock that writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "800c871ce317366d813fefba7154aafc", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "800c871ce317366d813fefba7154aafc", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (memberInfoEdit.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the BR.vm id and routes it to setVm; any other id returns false without
     * changing anything. A value that is not a MemberAddDialogViewModel makes the cast throw.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "7212d1edb9f7d2877a5521007b360829", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "7212d1edb9f7d2877a5521007b360829", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.sankuai.erp.retail.member.viewmodel.MemberAddDialogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view model and sets bit 0x2, so the next executeBindings reconnects both click
     * listeners and the edit view model; the 0x4 touch-area step is not repeated. It then notifies
     * observers of BR.vm and requests a rebind.
     */
    @Override
    public void setVm(com.sankuai.erp.retail.member.viewmodel.MemberAddDialogViewModel Vm) {
        if (PatchProxy.isSupport(new Object[]{Vm}, this, changeQuickRedirect, false, "bd010a07d7af40bbc39298184bec6433", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.viewmodel.MemberAddDialogViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Vm}, this, changeQuickRedirect, false, "bd010a07d7af40bbc39298184bec6433", new Class[]{com.sankuai.erp.retail.member.viewmodel.MemberAddDialogViewModel.class}, Void.TYPE);
            return;
        }
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * Hands the same lifecycle owner to the included binding, so both bindings observe under one
     * owner.
     */
    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        if (PatchProxy.isSupport(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, "254f8093adff38d937e47293ab782a5b", 4611686018427387904L, new Class[]{android.arch.lifecycle.LifecycleOwner.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, "254f8093adff38d937e47293ab782a5b", new Class[]{android.arch.lifecycle.LifecycleOwner.class}, Void.TYPE);
            return;
        }
        super.setLifecycleOwner(lifecycleOwner);
        memberInfoEdit.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the included member-edit binding, is watched; changes from any other
     * field id return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "015f1d61a9822c284325bc3d23014443", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), object, new Integer(fieldId)}, this, changeQuickRedirect, false, "015f1d61a9822c284325bc3d23014443", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        switch (localFieldId) {
            case 0:
                return onChangeMemberInfoEdit((com.sankuai.erp.retail.member.databinding.MemberInfoEditBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all change from the included binding is recorded, by setting bit 0x1; any other
     * field id returns false and sets no bit.
     */
    private boolean onChangeMemberInfoEdit(com.sankuai.erp.retail.member.databinding.MemberInfoEditBinding MemberInfoEdit, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{MemberInfoEdit, new Integer(fieldId)}, this, changeQuickRedirect, false, "a9accc447ba923d4a507261dabdea427", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.databinding.MemberInfoEditBinding.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{MemberInfoEdit, new Integer(fieldId)}, this, changeQuickRedirect, false, "a9accc447ba923d4a507261dabdea427", new Class[]{com.sankuai.erp.retail.member.databinding.MemberInfoEditBinding.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the dirty bits and clears them under the lock, so a change arriving during the pass is
     * kept for the next one. It then applies the view-model values when bits 0x2 or 0x4 are set,
     * expands the close button's touch area on 0x4, and always executes the included binding.
     */
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ebcbe7d32308978f2d709146ae313044", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ebcbe7d32308978f2d709146ae313044", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mVm once into a local, so the whole pass works from the same view model even if
        // setVm runs meanwhile.
        com.sankuai.erp.retail.member.viewmodel.MemberAddDialogViewModel vm = mVm;
        com.sankuai.erp.retail.member.viewmodel.MemberEditViewModel vmEditViewModel = null;
        android.view.View.OnClickListener vmCancelAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener vmSubmitAndroidViewViewOnClickListener1 = null;

        // Example: after construction the flags are 4, and 4 & 6 = 4, so this block runs; after
        // setVm alone the flags are 2, and 2 & 6 = 2, so it also runs. With a null view model the
        // block leaves all three values null.
        if ((dirtyFlags & 0x6L) != 0) {
                if (vm != null) {
                    // read vm::cancel
                    if (mVmCancelAndroidViewViewOnClickListener == null) {
                        // The first pass creates and caches the listener; later passes reuse the
                        // cached one.
                        mVmCancelAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        vmCancelAndroidViewViewOnClickListener = mVmCancelAndroidViewViewOnClickListener;
                    }
                    // setValue points the cached listener at the current view model and returns
                    // the listener, because the view model here is not null.
                    vmCancelAndroidViewViewOnClickListener = mVmCancelAndroidViewViewOnClickListener.setValue(vm);
                    // read vm.editViewModel
                    vmEditViewModel = vm.editViewModel;
                    // read vm::submit
                    if (mVmSubmitAndroidViewViewOnClickListener == null) {
                        mVmSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                        vmSubmitAndroidViewViewOnClickListener1 = mVmSubmitAndroidViewViewOnClickListener;
                    }
                    vmSubmitAndroidViewViewOnClickListener1 = mVmSubmitAndroidViewViewOnClickListener.setValue(vm);
                }
        }
        // Runs even with a null view model, which clears the close listener, the included
        // binding's member and the submit listener.
        if ((dirtyFlags & 0x6L) != 0) {
            this.memberClose.setOnClickListener(vmCancelAndroidViewViewOnClickListener);
            this.memberInfoEdit.setMember(vmEditViewModel);
            // The submit listener goes through MemberBindingAdapter.onNoDoubleClick rather than a
            // plain setOnClickListener.
            com.sankuai.erp.retail.member.adapter.MemberBindingAdapter.onNoDoubleClick(this.memberTextview42, vmSubmitAndroidViewViewOnClickListener1);
        }
        // Runs only for bit 0x4, which is set by invalidateAll; setVm alone (flags 2, 2 & 4 = 0)
        // skips it.
        if ((dirtyFlags & 0x4L) != 0) {
            // The extra touch area is read from the dp_15 dimension resource of the close button.
            com.sankuai.erp.retail.member.adapter.MemberBindingAdapter.expandTouchArea(this.memberClose, this.memberClose.getResources().getDimension(R.dimen.dp_15));
        }
        // Runs on every pass, whatever the dirty bits, so pending changes in the included binding
        // are applied together with this one.
        executeBindingsOn(memberInfoEdit);
    }

// Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Redirect handle that this listener's constructor and onClick check before running their
         * own bodies.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set by each setValue; a click invokes this view model's cancel.
         */
        private com.sankuai.erp.retail.member.viewmodel.MemberAddDialogViewModel value;
        public OnClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a663c6c84caf27a42f37cb0a24c7a49e", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a663c6c84caf27a42f37cb0a24c7a49e", new Class[0], Void.TYPE);
                return;
            }
        }

        /**
         * Returns null for a null view model, so the view gets no listener instead of one that
         * would dereference null.
         */
        public OnClickListenerImpl setValue(com.sankuai.erp.retail.member.viewmodel.MemberAddDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "15295258c631a3a259f8039556ba00ff", 4611686018427387906L, new Class[]{android.view.View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "15295258c631a3a259f8039556ba00ff", new Class[]{android.view.View.class}, Void.TYPE);
                return;
            }
            // Forwards the clicked view to the view model; value is set before this listener is
            // ever handed to a view.
            this.value.cancel(view); 
        }
    }
    /**
     * Same pattern as the cancel listener, but a click invokes the view model's submit.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        private com.sankuai.erp.retail.member.viewmodel.MemberAddDialogViewModel value;
        public OnClickListenerImpl1() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "78b67dccc0f5ae3a068e41ecb2d3a5d5", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "78b67dccc0f5ae3a068e41ecb2d3a5d5", new Class[0], Void.TYPE);
                return;
            }
        }

        /**
         * Returns null for a null view model, as in the cancel listener, so no listener is
         * installed without a view model.
         */
        public OnClickListenerImpl1 setValue(com.sankuai.erp.retail.member.viewmodel.MemberAddDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7c13bb5e961e062b0cacf3f5d46abbdf", 4611686018427387906L, new Class[]{android.view.View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7c13bb5e961e062b0cacf3f5d46abbdf", new Class[]{android.view.View.class}, Void.TYPE);
                return;
            }
            // Forwards the clicked view to the view model's submit.
            this.value.submit(view); 
        }
    }
}
