/*
 * Binds a layout whose root is a LinearLayout and which has no bound expressions. The constructor
 * resolves only the root view, invalidateAll and hasPendingBindings manage a single dirty bit, and
 * executeBindings only takes and clears the flags without touching any view. As in the other
 * bindings here, most methods first ask PatchProxy, through patchRedirect30, whether a replacement
 * is registered, and dispatch to it instead of running their own body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LinearItemBindingImpl extends RetailBaseBinding {
    public static ChangeQuickRedirect patchRedirect30;
    /**
     * Both lookup tables stay null after the static block, so mapBindings has no included layouts
     * and no id-only views to resolve.
     */
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewsIdMap;

    static {
        // Unless PatchProxy takes over class initialisation, both tables are set to null here.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect30, true, "f5e1ea248b5f1912a96e0c779a96103e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect30, true, "f5e1ea248b5f1912a96e0c779a96103e", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewsIdMap = null;
        }
    }

    // ------------------------------------------------------------------------
    // Attributes  | start  |
    //

    private LinearLayout rootLayout;
    /**
     * Any nonzero value means a rebind is pending. invalidateAll sets 0x1, executeBindings resets
     * it to 0, and both do so inside synchronized (this).
     */
    private long dirtyFlags;

    //
    // Attributes  | end  |
    // ------------------------------------------------------------------------


    // ------------------------------------------------------------------------
    // constructs and initialize | start  |
    //

    public LinearItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings with count 1 fills only bindings[0], which is the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewsIdMap));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect30, false, "fd2568c54dff9c5f310569048f1281bb", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect30, false, "fd2568c54dff9c5f310569048f1281bb", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public LinearItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0, so no observable fields are tracked, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect30, false, "a67aff0310e7f21007d0b9bf1f20ab32", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect30, false, "a67aff0310e7f21007d0b9bf1f20ab32", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 is immediately replaced by invalidateAll with 0x1. A fresh binding therefore reports
        // pending bindings until executeBindings runs.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's binding tag is cleared, then setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect30, false, "2eb14329199b63c8d96dee1c9a383174", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect30, false, "2eb14329199b63c8d96dee1c9a383174", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Plain assignment, so any earlier value is replaced by exactly 0x1.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    //
    // constructs and initialize | end  |
    // ------------------------------------------------------------------------


    // ------------------------------------------------------------------------
    // variableSet | start  |
    //
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect30, false, "e250e2c4b702eee238c7990558fb9a54", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect30, false, "e250e2c4b702eee238c7990558fb9a54", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Reads the flags under the same lock that executeBindings uses to clear them.
        synchronized (this) {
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

    //
    // variableSet | end  |
    // ------------------------------------------------------------------------

    // ------------------------------------------------------------------------
    // executeBindings | start  |
    //

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    /**
     * There are no bound expressions, so this method has no effect on any view.
     */
    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect30, false, "24f229c5067a9703669f87247af8f769", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect30, false, "24f229c5067a9703669f87247af8f769", new Class[0], Void.TYPE);
            return;
        }
        // Reading and clearing under the lock is this method's only effect. After it,
        // hasPendingBindings returns false until invalidateAll runs again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    //
    // executeBindings | end  |
    // ------------------------------------------------------------------------
}
