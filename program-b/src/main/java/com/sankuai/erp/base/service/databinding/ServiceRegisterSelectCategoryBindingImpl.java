/*
 * Concrete binding for the category-selection layout: it declares no variables and observes no
 * fields, so it locates its views once and keeps only the dirty-flag bookkeeping the base class
 * expects. mapBindings fills a three-slot array, with slot 0 the root FrameLayout and slots 1 and
 * 2 the title TextView and the ErpRecyclerView found through viewIdMap. invalidateAll sets a flag
 * and executeBindings clears it without touching any view.
 */
package com.sankuai.erp.base.service.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.ui.widget.ErpRecyclerView;

public class ServiceRegisterSelectCategoryBindingImpl extends ServiceRegisterSelectCategoryBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Slot numbers must match the casts in the three-argument constructor: textView11 goes to slot
     * 1 (titleView) and category_list to slot 2 (recyclerView).
     */
    private static SparseIntArray viewIdMap;
    /**
     * Only invalidateAll sets a value here (1); it records that a bind was requested, though a
     * bind updates no view.
     */
    private long dirtyFlags;
    private FrameLayout rootLayout;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "f403a3fb534a133b426308d36306aff1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "f403a3fb534a133b426308d36306aff1", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIdMap = new SparseIntArray();
            viewIdMap.put(R.id.textView11, 1);
            viewIdMap.put(R.id.category_list, 2);
        }
    }

    /**
     * The PatchProxy check runs after this(...) has finished, so the views are always mapped and
     * stored first.
     */
    public ServiceRegisterSelectCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "3d760ae7231a83b75290c34a48f7f45a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, changeQuickRedirect, false, "3d760ae7231a83b75290c34a48f7f45a", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public ServiceRegisterSelectCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because nothing is observed, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0, (ErpRecyclerView) bindings[2], (TextView) bindings[1]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "c611766963b2da8a97d1404607829292", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect, false, "c611766963b2da8a97d1404607829292", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Overwritten with 1 by the invalidateAll call at the end of this constructor.
        this.dirtyFlags = -1;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on root after the root's own tag is reset to null.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigning 1 replaces any earlier value; requestRebind then schedules executeBindings, which
     * clears it again.
     */
    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "603d8112e7598c1c7484ae122bbf9022", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "603d8112e7598c1c7484ae122bbf9022", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True between invalidateAll and the next executeBindings, false after that pass.
     */
    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e7e9459812c464c595f08a46642bad4", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e7e9459812c464c595f08a46642bad4", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Reports every variable id as handled without storing anything, since this binding has no
     * variable fields.
     */
    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * No LiveData or observable is registered with zero local fields, so no change can call for a
     * rebind.
     */
    @Override // android.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets dirtyFlags under the lock and updates no view, so the only visible effect of a pass
     * is that hasPendingBindings then returns false.
     */
    @Override // android.databinding.ViewDataBinding
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3dc9b64305cd03030d3de82e0ac417c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3dc9b64305cd03030d3de82e0ac417c", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
