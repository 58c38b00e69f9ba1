/*
 * Concrete data binding for a layout whose root FrameLayout holds two id-tagged views, passed to
 * MemberManageBinding as a FrameLayout and a TextView. The constructor gets a three-slot view
 * array from mapBindings using sViewsWithIds, keeps the root in mboundView0 and marks everything
 * dirty. Dirty state lives in mDirtyFlags, guarded by synchronizing on the binding: invalidateAll
 * sets it, hasPendingBindings tests it and executeBindings clears it. The layout has no variables
 * or observed fields, so executeBindings updates no view. Each method that checks PatchProxy first
 * forwards the call and skips its own body when PatchProxy reports support.
 */
package com.sankuai.erp.retail.member.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.member.R;

public class MemberManageBindingImpl extends MemberManageBinding  {
    /**
     * Read by all PatchProxy checks in this class to decide whether a call is forwarded.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static android.util.SparseIntArray sViewsWithIds;
    static {
        // If the static initializer is forwarded, the branch that fills sViewsWithIds does not run
        // here.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9bfaacfde704dd90427e71140047178a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9bfaacfde704dd90427e71140047178a", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            // Ids map to array slots: member_settings_layout to 1 and member_list_fragment_layout
            // to 2. Slot 0 is the root, which is why mapBindings is asked for 3 slots.
            sViewsWithIds = new android.util.SparseIntArray();
            sViewsWithIds.put(R.id.member_settings_layout, 1);
            sViewsWithIds.put(R.id.member_list_fragment_layout, 2);
        }
    }
    private android.widget.FrameLayout mboundView0;

    public MemberManageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Builds the slot array and hands it to the three-argument constructor; the patch check
        // below runs only after that constructor has finished.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "e2e5f1ce8cd9275ff50fc838146d365c", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "e2e5f1ce8cd9275ff50fc838146d365c", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public MemberManageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes to the base as the FrameLayout and slot 1 as the TextView; the 0 means no
        // observable fields are tracked, which fits onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "a9da4992c6c1e5569705b3c09eb43751", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "a9da4992c6c1e5569705b3c09eb43751", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Set to all ones first; invalidateAll then overwrites it with 0x1 and schedules a rebind.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root is slot 0 of the mapped array; its tag is cleared once mapping is done.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "977fc645c9d2005b0853491164858f01", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "977fc645c9d2005b0853491164858f01", new Class[0], Void.TYPE);
            return;
        }
        // 0x1 is the only flag used; the lock pairs with the reads in hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f1d3b6e0bfdbd4e74ddd895cfd55be7", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f1d3b6e0bfdbd4e74ddd895cfd55be7", new Class[0], Boolean.TYPE);
        }
        synchronized(this) {
            // Any nonzero value counts as pending, including the -1 set in the constructor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94825dfb655048acffdf491dcca8623f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94825dfb655048acffdf491dcca8623f", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Flags are read and reset under the lock, so an invalidateAll that comes after the reset
        // sets them again; the snapshot drives no view update here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags;
}
