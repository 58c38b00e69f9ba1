/*
 * Binding for a settings row: it hands the icon holder, icon, title, subtitle and right-hand icon
 * views to ItemIconBinding and keeps the root ConstraintLayout itself. It registers no observed
 * fields and binds no variables, so after construction dirtyFlags only ever carries the 0x1 set by
 * invalidateAll. executeBindings clears that bit without touching any view. The static block, both
 * constructors and every method that does more than return a constant ask PatchProxy whether a
 * replacement applies; if one does, they dispatch to it and skip the rest of their body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

/**
 * The base class receives the five views it exposes.
 */
public class SettingItemBinding extends ItemIconBinding {

    public static ChangeQuickRedirect redirect;
    private static ViewDataBinding.IncludedLayouts includes;
    private static SparseIntArray viewIdIndexes;

    // views
    private ConstraintLayout rootLayout;

    /**
     * Only bit 0x1 is ever set, by invalidateAll.
     */
    private long dirtyFlags;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "283ada3b5e5e2f2762c89e92332b05fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "283ada3b5e5e2f2762c89e92332b05fa", new Class[0], Void.TYPE);
        } else {
            includes = null;
            viewIdIndexes = new SparseIntArray();
            // These IDs fill slots 1 to 5 of the bindings array; slot 0 is the root layout.
            viewIdIndexes.put(R.id.icon_layout, 1);
            viewIdIndexes.put(R.id.icon, 2);
            viewIdIndexes.put(R.id.title, 3);
            viewIdIndexes.put(R.id.setting_sub_title, 4);
            viewIdIndexes.put(R.id.right_icon, 5);
        }
    }

    public SettingItemBinding(DataBindingComponent component, View view) {
        // Asks mapBindings for a 6-slot array built from the ID table.
        this(component, view, mapBindings(component, view, 6, includes, viewIdIndexes));
        if (PatchProxy.isSupport(new Object[]{component, view}, this, redirect, false, "fcc5264b564e63a65d869e17bdc1ae6b", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view}, this, redirect, false, "fcc5264b564e63a65d869e17bdc1ae6b", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public SettingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed locals: nothing is registered, so onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, redirect, false, "c977f84bce16aaf961305201f6f9ef14", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, redirect, false, "c977f84bce16aaf961305201f6f9ef14", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 is replaced by 0x1 at once in invalidateAll.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag now that the view is held in a field.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "420fc80f1655d62b011ee8ee599427ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "420fc80f1655d62b011ee8ee599427ff", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // The single bit is enough to make hasPendingBindings true until executeBindings runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "079c9a1f7518d2b9f77ec0dd7da88ba0", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "079c9a1f7518d2b9f77ec0dd7da88ba0", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // True from invalidateAll until the next executeBindings.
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
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "4e30ebbb308c8ee416a4d2f8d68ceb5b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "4e30ebbb308c8ee416a4d2f8d68ceb5b", new Class[0], Void.TYPE);
            return;
        }
        // Consumes the pending bit and writes nothing to any view.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock makes hasPendingBindings return false after this pass.
            this.dirtyFlags = 0;
        }
    }

    /**
     * With no observed fields registered, every call reports no change.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
