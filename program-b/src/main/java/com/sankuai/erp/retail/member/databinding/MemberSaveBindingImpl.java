/*
 * Connects the member_save_prompt_dialog views to a MemberSavePromptDialogViewModel: once a model
 * is set, a click on memberCancelFreeze calls the model's cancel and a click on memberDoFreeze
 * calls its save. setMember, reached directly or through setVariable with BR.member, stores the
 * model, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the bits under the object's lock and, if either is set,
 * reattaches both click listeners, or removes them when the model is null. The two listener
 * objects are created once and reused across passes, each holding the current model.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.R;

public class MemberSaveBindingImpl extends MemberSaveBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table read by mapBindings; it is filled only in the static branch where no patch
     * takes the call.
     */
    private static android.util.SparseIntArray sViewsWithIds;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "08e80d1bff4395b7c32ec286a2fe5c56", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "08e80d1bff4395b7c32ec286a2fe5c56", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new android.util.SparseIntArray();
            // Only member_textview43 is found by id, in slot 3; the root and the two click targets
            // in slots 0 to 2 are not in this table.
            sViewsWithIds.put(R.id.member_textview43, 3);
        }
    }

    /**
     * Bit 0x1 means the member variable changed and bit 0x2 means everything must be rebound.
     * After construction it is read and written only inside synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * Cached so each pass calls setValue on the same object instead of allocating a new listener;
     * it is created on the first pass that sees a non-null model.
     */
    private MemberSaveBindingImpl.OnClickListenerImpl mMemberCancelAndroidViewViewOnClickListener;
    /**
     * Same reuse for the save listener, created alongside the cancel one.
     */
    private MemberSaveBindingImpl.OnClickListenerImpl1 mMemberSaveAndroidViewViewOnClickListener;
    private FrameLayout mboundView0;

    public MemberSaveBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills four slots: 0 the root FrameLayout, 1 and 2 the cancel and save views,
        // 3 member_textview43.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "9ceb0a8f06dcff3a60922cffb4b66bb5", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "9ceb0a8f06dcff3a60922cffb4b66bb5", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public MemberSaveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 2 and 3 feed the parent's memberCancelFreeze, memberDoFreeze and
        // memberTextview43 parameters in that order; a view in those slots that is not a TextView
        // throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "7fb395e7539c23dc88f0a5f231403835", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "7fb395e7539c23dc88f0a5f231403835", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits are set first; invalidateAll then narrows the value to 0x2 and schedules the
        // first pass, which attaches null listeners because no model has been set yet.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        // Tags are cleared on the three slots that were not found by id.
        this.mboundView0.setTag(null);
        this.memberCancelFreeze.setTag(null);
        this.memberDoFreeze.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "327946b83123086501f5be1424297c22", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "327946b83123086501f5be1424297c22", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped; nothing is lost because
            // executeBindings treats 0x1 and 0x2 alike.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58c351c0dd340da1ed2ad0694a635929", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58c351c0dd340da1ed2ad0694a635929", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            // True until an executeBindings pass has taken the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "0f3450c1b80e30825869053fa5345dc0", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, changeQuickRedirect, false, "0f3450c1b80e30825869053fa5345dc0", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean variableSet = true;
        // Only BR.member is accepted: a value of another type throws ClassCastException in the
        // cast below, and any other id returns false without changing state.
        if (BR.member == variableId) {
            setMember((com.sankuai.erp.retail.member.viewmodel.MemberSavePromptDialogViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMember(com.sankuai.erp.retail.member.viewmodel.MemberSavePromptDialogViewModel Member) {
        if (PatchProxy.isSupport(new Object[]{Member}, this, changeQuickRedirect, false, "ef1c61589d8a03a7a6a305ffb893c3c3", 4611686018427387904L, new Class[]{com.sankuai.erp.retail.member.viewmodel.MemberSavePromptDialogViewModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Member}, this, changeQuickRedirect, false, "ef1c61589d8a03a7a6a305ffb893c3c3", new Class[]{com.sankuai.erp.retail.member.viewmodel.MemberSavePromptDialogViewModel.class}, Void.TYPE);
            return;
        }
        this.mMember = Member;
        synchronized (this) {
            // OR keeps any pending 0x2 bit from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that BR.member changed, then schedules the pass that rewires
        // the clicks.
        notifyPropertyChanged(BR.member);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9971927602c9b1040c8324a772b4322", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9971927602c9b1040c8324a772b4322", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Taking and clearing the bits under the lock means a setMember after this point sets
            // 0x1 again and earns another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so both listeners get the same one within a pass.
        com.sankuai.erp.retail.member.viewmodel.MemberSavePromptDialogViewModel member = mMember;
        android.view.View.OnClickListener memberCancelAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener memberSaveAndroidViewViewOnClickListener = null;

        // Example: after setMember(vm) the bits are 0x1, 0x1 & 0x3 is non-zero and both listeners
        // are bound to vm; after setMember(null) the test still passes, but member is null, so
        // both locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (member != null) {
                // read member::cancel
                if (mMemberCancelAndroidViewViewOnClickListener == null) {
                    mMemberCancelAndroidViewViewOnClickListener = new MemberSaveBindingImpl.OnClickListenerImpl();
                }
                // setValue returns the listener itself for a non-null model, so the local ends up
                // holding the cached instance.
                memberCancelAndroidViewViewOnClickListener = mMemberCancelAndroidViewViewOnClickListener.setValue(member);
                // read member::save
                if (mMemberSaveAndroidViewViewOnClickListener == null) {
                    mMemberSaveAndroidViewViewOnClickListener = new MemberSaveBindingImpl.OnClickListenerImpl1();
                }
                memberSaveAndroidViewViewOnClickListener = mMemberSaveAndroidViewViewOnClickListener.setValue(member);
            }
        }
        // Attaching null removes any listener set by an earlier pass, so a cleared model leaves
        // both views without click handling.
        if ((dirtyFlags & 0x3L) != 0) {

            this.memberCancelFreeze.setOnClickListener(memberCancelAndroidViewViewOnClickListener);
            this.memberDoFreeze.setOnClickListener(memberSaveAndroidViewViewOnClickListener);
        }
    }

    /**
     * The parent was given a field count of 0, so no observed field exists and no change is ever
     * reported.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Click listener for memberCancelFreeze that forwards each click to the stored model's cancel.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private com.sankuai.erp.retail.member.viewmodel.MemberSavePromptDialogViewModel value;

        public OnClickListenerImpl() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3bcf4ad2ff8325d6c8bbc6ee8ec35e8", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3bcf4ad2ff8325d6c8bbc6ee8ec35e8", new Class[0], Void.TYPE);
            }
        }

        /**
         * Returns null for a null model so the caller attaches no listener; executeBindings calls
         * it only with a non-null model.
         */
        public OnClickListenerImpl setValue(com.sankuai.erp.retail.member.viewmodel.MemberSavePromptDialogViewModel value) {

            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f691b37019315ad0f1476abbc5681044", 4611686018427387906L, new Class[]{android.view.View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f691b37019315ad0f1476abbc5681044", new Class[]{android.view.View.class}, Void.TYPE);
                return;
            }
            // value is non-null whenever executeBindings has attached this listener, since it is
            // set only after the member null check.
            value.cancel(view);
        }
    }

    /**
     * Counterpart for memberDoFreeze that forwards each click to the stored model's save; its
     * setValue follows the same null rule.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private com.sankuai.erp.retail.member.viewmodel.MemberSavePromptDialogViewModel value;

        public OnClickListenerImpl1() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b606a7bde3208d2d6338343b1d439418", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b606a7bde3208d2d6338343b1d439418", new Class[0], Void.TYPE);
            }
        }

        public OnClickListenerImpl1 setValue(com.sankuai.erp.retail.member.viewmodel.MemberSavePromptDialogViewModel value) {

            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1d7ff60d7014fc62c0304776a70a595b", 4611686018427387906L, new Class[]{android.view.View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1d7ff60d7014fc62c0304776a70a595b", new Class[]{android.view.View.class}, Void.TYPE);
                return;
            }
            // As with cancel, value came from a non-null model before this listener was attached.
            value.save(view);
        }
    }
}
