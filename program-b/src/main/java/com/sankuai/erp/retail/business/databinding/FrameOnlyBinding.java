/*
 * Binding for a layout whose only mapped view is a FrameLayout in slot 0, which is handed to
 * BaseFrameBinding as rootFrame. The two-argument constructor runs mapBindings with one slot. The
 * array constructor then clears the view's tag, ties the binding to the root and calls
 * invalidateAll. dirtyFlags, guarded by the instance lock, links three methods: invalidateAll sets
 * it to 1 and requests a rebind, hasPendingBindings reports whether it is nonzero, and
 * executeBindings resets it to 0 without changing any view.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FrameOnlyBinding extends BaseFrameBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both tables stay null, so mapBindings finds the view only by its binding tag, with no
     * included layouts and no lookup by id.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; it is read and written only inside synchronized (this).
     */
    private long dirtyFlags;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9e26f15385d777cb3c7dd03cb44c88ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9e26f15385d777cb3c7dd03cb44c88ce", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            sViewsWithIds = null;
        }
    }

    public FrameOnlyBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a one-element array; the patch check below runs only after the
        // delegated constructor has finished.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "bef0cc7e56f34e68ee4cef386914288e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "bef0cc7e56f34e68ee4cef386914288e", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public FrameOnlyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "4092715fac864b05778070bf3de35f1a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "4092715fac864b05778070bf3de35f1a", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 sets every bit, but invalidateAll below overwrites it with 1 before any binding pass
        // can run.
        this.dirtyFlags = -1L;
        // The tag that mapBindings matched is cleared once mapping is done.
        this.rootFrame.setTag(null);
        // Attaches this binding to root so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eecb8b40a19a4f1a77cba982a3164f1b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eecb8b40a19a4f1a77cba982a3164f1b", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6db0b9c4dd540ae43e7f248ca1a9954a", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6db0b9c4dd540ae43e7f248ca1a9954a", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, though nothing is stored and no rebind is
        // requested.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9239167c9cf2751186151d3f793ea2f7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9239167c9cf2751186151d3f793ea2f7", new Class[0], Void.TYPE);
            return;
        }
        // Swapping the flags to 0 under the lock makes hasPendingBindings return false afterwards;
        // there are no expressions to apply.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
