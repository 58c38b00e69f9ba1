/*
 * Concrete keyboard binding. The two-argument constructor resolves the layout's single bound view
 * with mapBindings and hands it to the superclass as the keyboard, then marks everything dirty and
 * requests a rebind. Pending work is tracked in one long of dirty flags. invalidateAll sets the
 * flags, hasPendingBindings tests them and executeBindings clears them, each under the instance
 * lock. No variables or observed fields are handled, so setVariable and onFieldChange do no work.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.widget.ComboPayNumberKeyBoard;

public class DataBindingImpl extends ComboPayKeyBoardBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both stay null, so mapBindings has no included layouts and no id-only views to look up.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7c0fba3ed4d6e34103395a9a9f3d3d2a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7c0fba3ed4d6e34103395a9a9f3d3d2a", new Class[0], Void.TYPE);
        }
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Pending-rebind bits; any nonzero value means work is waiting.
     */
    private long dirtyFlags;

    public DataBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for one slot. The three-argument constructor casts slot 0 to the
        // keyboard, so the layout must contain that bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "4b7d7191eab54f5dcabad33f28b2d11b", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "4b7d7191eab54f5dcabad33f28b2d11b", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public DataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because this binding observes no fields, which is consistent with
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (ComboPayNumberKeyBoard) bindings[0]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "d5d60427d08a76d345676f27d86a21bd", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "d5d60427d08a76d345676f27d86a21bd", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // The flags are set to all ones here, but the invalidateAll call a few lines below
        // replaces them with 1, so after construction they read 1.
        dirtyFlags = -0x1L;
        // Clears the tag that mapBindings used to find the keyboard view.
        this.keyBoard.setTag(null);
        // Links this binding to the root view so it can later be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9445795af87779e2fbf2ef683aea3878", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9445795af87779e2fbf2ef683aea3878", new Class[0], Void.TYPE);
            return;
        }
        // The lock keeps this write from racing executeBindings, which swaps the flags under the
        // same monitor.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c0a3af6522f1bca94637b77ab755abbb", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c0a3af6522f1bca94637b77ab755abbb", new Class[0], Boolean.TYPE);
        }
        // Right after construction the flags are 1, so this returns true until executeBindings
        // resets them to 0.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29391e30d6aad29138b1f22d24457645", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29391e30d6aad29138b1f22d24457645", new Class[0], Void.TYPE);
            return;
        }
        // The flags are copied and zeroed in one locked step, so an invalidateAll that arrives
        // afterwards sets them again and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
