/*
 * Wires a fixed view tree, a ConstraintLayout root holding one ImageView and one TextView, to the
 * MemberLevelAddItemBinding fields, with no variables or observed fields to bind. The two-argument
 * constructor maps the root's views into a three-slot array and passes it to the three-argument
 * constructor, which stores the views and schedules a first rebind. mDirtyFlags is the only
 * mutable state: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it,
 * each under the instance lock. Every method that consults PatchProxy can be redirected to a
 * loaded patch instead of running its own body.
 */
package com.sankuai.erp.retail.member.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;

public class MemberLevelAddItemBindingImpl extends MemberLevelAddItemBinding {
    /**
     * Hook passed to each PatchProxy check in this class so that a loaded patch can intercept
     * these methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private static android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array that mapBindings fills.
     */
    @Nullable
    private static android.util.SparseIntArray sViewsWithIds;
    static {
        // If a patch takes over static initialisation, the else branch never runs and both
        // sIncludes and sViewsWithIds stay null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "93f4abad40e33e676f12607769987897", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "93f4abad40e33e676f12607769987897", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new android.util.SparseIntArray();
            // member_imageview goes to slot 1 and member_textview5 to slot 2; slot 0 is the root,
            // which the next constructor casts to ConstraintLayout.
            sViewsWithIds.put(R.id.member_imageview, 1);
            sViewsWithIds.put(R.id.member_textview5, 2);
        }
    }
    // views
    @NonNull
    private android.support.constraint.ConstraintLayout rootLayout;

    public MemberLevelAddItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count (the root plus two id'd views), so any id added to sViewsWithIds
        // needs this number raised, or mapBindings has no slot for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        // This check runs only after this(...) has already finished the three-argument
        // constructor, so a dispatched patch runs in addition to it.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "ee635b35447885219e55c1dcd21e6c50", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "ee635b35447885219e55c1dcd21e6c50", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public MemberLevelAddItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which is why onFieldChange can always return false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "59bcda676e9cd3bd41b0a7e287439269", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "59bcda676e9cd3bd41b0a7e287439269", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1L sets every bit dirty until invalidateAll below narrows it to the single 0x1 bit.
        this.mDirtyFlags = -1L;
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to root so it can later be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0007639c124cd507a03fe4d48f9340bb", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0007639c124cd507a03fe4d48f9340bb", new Class[0], void.class);
            return;
        }
        // The lock keeps this write from interleaving with the read-and-clear in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8781c4508871b50195f20fab9252e51", 4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8781c4508871b50195f20fab9252e51", new Class[0], boolean.class);
        }
        synchronized(this) {
            // Non-zero means invalidateAll ran after the last executeBindings cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables to store, so any id is reported as handled.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2def69d6f9b3fc085e32d09ddf5d63df", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2def69d6f9b3fc085e32d09ddf5d63df", new Class[0], void.class);
            return;
        }
        // The flags are read and reset under the lock, but no view is updated afterwards; a rebind
        // therefore only clears the pending state that hasPendingBindings reports.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
