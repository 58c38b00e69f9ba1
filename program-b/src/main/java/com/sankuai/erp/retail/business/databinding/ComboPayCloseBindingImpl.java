/*
 * Binding for a layout with a LinearLayout root and an inner ll_close view, built on
 * CategoryHeaderBinding. The static map and mapBindings gather the two views into an array, which
 * the second constructor splits between the superclass and rootLayout. It has no variables or
 * observed fields, so its work is tracking dirtyFlags under the instance lock: invalidateAll sets
 * it, hasPendingBindings tests it and executeBindings clears it.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

public class ComboPayCloseBindingImpl extends CategoryHeaderBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    // views
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps a view id to its slot in the bindings array: ll_close goes to slot 1, and slot 0 is
     * taken by the root layout.
     */
    private static SparseIntArray viewIndexes;

    /**
     * Holds -1 right after construction, then 1 until a binding pass zeroes it.
     */
    private long dirtyFlags;

    private LinearLayout rootLayout;

    static {
        // The maps are filled only on the unpatched path.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d6166b910cc4baf6e182d290630249f0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d6166b910cc4baf6e182d290630249f0", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIndexes = new SparseIntArray();
            viewIndexes.put(R.id.ll_close, 1);

        }
    }

    public ComboPayCloseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of size 2 from the layout, and the next constructor unpacks
        // it. Delegation runs before the patch check, so the binding is always fully built.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIndexes));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "f58ba34cd05e94ab315a84349370f09f", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "f58ba34cd05e94ab315a84349370f09f", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public ComboPayCloseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so no observable fields are tracked. Slot 1, the
        // ll_close view, goes to CategoryHeaderBinding.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "b774db4993f7bc9eabe025c7251d551b", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "b774db4993f7bc9eabe025c7251d551b", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        this.dirtyFlags = -1L;
        // Slot 0 is the root LinearLayout. Its tag is cleared, and setRootTag links the root view
        // to this binding.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first pass, replacing the -1 set above with 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eeb020ae1fbca00b074c5c6dbad100db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eeb020ae1fbca00b074c5c6dbad100db", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d87c83858a99ad1a48960eadc32be8df", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d87c83858a99ad1a48960eadc32be8df", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // Any nonzero value, such as 1 after invalidateAll, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd3adfa15cfcd94da7f3135499d00198", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd3adfa15cfcd94da7f3135499d00198", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // Snapshot and zero the flags atomically so that hasPendingBindings then reports false.
        // There are no bound expressions, so nothing further is updated.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
