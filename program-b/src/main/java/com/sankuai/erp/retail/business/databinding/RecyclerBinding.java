/*
 * Binds a layout whose only mapped view is an AutoFitRecyclerView and which declares no variables
 * or observed fields, so its binding passes have nothing to compute. The view is handed to
 * AbstractRecyclerBinding, which keeps it in recyclerView. dirtyFlags tracks a single invalidate
 * bit, 0x1, so hasPendingBindings reports true until executeBindings clears it. Each method with a
 * PatchProxy check returns early when that check reports the call redirected.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.AutoFitRecyclerView;

public class RecyclerBinding extends AbstractRecyclerBinding {
    public static ChangeQuickRedirect changeQuickRedirect38;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdMap;
    private long dirtyFlags;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect38, true, "6d10db11406502b98618def14d5e9fd7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect38, true, "6d10db11406502b98618def14d5e9fd7", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            // Both null: mapBindings gets no included layouts and no extra id map, so only
            // binding-tagged views fill the bindings array.
            viewIdMap = null;
        }
    }

    public RecyclerBinding(DataBindingComponent bindingComponent, View view) {
        // One slot is requested; the three-argument constructor casts slot 0 to
        // AutoFitRecyclerView and passes it up.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, view}, this, changeQuickRedirect38, false, "6c40b683c4f34fb98762b3f3160b8b3d", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, view}, this, changeQuickRedirect38, false, "6c40b683c4f34fb98762b3f3160b8b3d", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public RecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, matching onFieldChange, which handles none.
        super(bindingComponent, root, 0
                , (com.sankuai.erp.base.service.ui.widget.AutoFitRecyclerView) bindings[0]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect38, false, "8b4bdaa876c3936240eae914f1a43393", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect38, false, "8b4bdaa876c3936240eae914f1a43393", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 is narrowed to 0x1 by invalidateAll; the recycler view's tag is cleared and
        // setRootTag lets the binding be found from the root view.
        this.dirtyFlags = -1;
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect38, false, "618b264cdc7cd6ea9545c5a754c6f152", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect38, false, "618b264cdc7cd6ea9545c5a754c6f152", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
                // 0x1 is the only bit this binding uses; it just marks a pending pass.
                dirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect38, false, "3423b91b3621bc5cf97a942272ca2b34", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect38, false, "3423b91b3621bc5cf97a942272ca2b34", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // With no variables declared, nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change leads to a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect38, false, "e8f093b4e5ffd0b2c4c2178d940a0413", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect38, false, "e8f093b4e5ffd0b2c4c2178d940a0413", new Class[0], Void.TYPE);
            return;
        }
        // Only clears the flags under the lock, which turns hasPendingBindings false; there are no
        // views to write.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
