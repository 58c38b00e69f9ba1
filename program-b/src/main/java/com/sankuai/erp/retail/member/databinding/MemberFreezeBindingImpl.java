/*
 * Wires the dialog's two buttons to the view model: the constructor maps three views and calls
 * invalidateAll, setMember and invalidateAll set bits in mDirtyFlags under synchronized(this) and
 * request a rebind, and executeBindings clears the bits and sets both click listeners from
 * mMember.
 */
package com.sankuai.erp.retail.member.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sankuai.erp.retail.member.BR;
import com.sankuai.erp.retail.member.viewmodel.MemberFreezeDialogViewModel;

/**
 * Binds member_freeze_dialog: slot 0 of the bindings array is the root, slot 1 the cancel button
 * (MemberFreezeDialogViewModel.cancel) and slot 2 the confirm button (doFreeze).
 */
public class MemberFreezeBindingImpl extends MemberFreezeBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    private final View cancelButton;
    private final View freezeButton;

    public MemberFreezeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 3 bound views under root; with no included layouts and no
        // id-only views, both lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MemberFreezeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelButton = (View) bindings[1];
        this.cancelButton.setTag(null);
        this.freezeButton = (View) bindings[2];
        this.freezeButton.setTag(null);
        setRootTag(root);
        // Starting fully dirty makes the first pass set the listeners even if setMember is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit and 0x1 the member bit; any nonzero value makes
            // hasPendingBindings true.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.member == variableId) {
            setMember((MemberFreezeDialogViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setMember(@Nullable MemberFreezeDialogViewModel member) {
        this.mMember = member;
        synchronized (this) {
            // OR keeps a pending full rebind, so flags 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.member);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The buttons call the view model set last; no view takes a value from it.
        synchronized (this) {
            // Flags are cleared before mMember is read, so a setMember that lands after this sets
            // its bit again and schedules another pass.
            mDirtyFlags = 0;
        }
        MemberFreezeDialogViewModel member = mMember;
        // With a null view model both listeners are removed; the method references bind to the
        // instance read above.
        cancelButton.setOnClickListener(member == null ? null : member::cancel);
        freezeButton.setOnClickListener(member == null ? null : member::doFreeze);
    }

    private long mDirtyFlags;
}
