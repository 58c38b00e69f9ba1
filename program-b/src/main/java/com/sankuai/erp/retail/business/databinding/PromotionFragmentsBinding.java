/*
 * Binds a promotion layout made of a RelativeLayout root and three FrameLayouts found through the
 * promotion fragment and create ids. It has no variables and no bound expressions. The constructor
 * gathers the four views with mapBindings, passes them to RelativeFrameBaseBinding and then calls
 * invalidateAll. dirtyFlags only records whether a rebind is pending: invalidateAll sets it to 1,
 * and executeBindings resets it to 0 without touching any view.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

public class PromotionFragmentsBinding extends RelativeFrameBaseBinding {
    /**
     * Patch redirect passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect47;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * The ids fill slots 1 to 3 of the bindings array; slot 0, the root, is found by mapBindings
     * through its tag.
     */
    private static SparseIntArray viewIdMap;
    /**
     * Nonzero while a rebind is pending; the only values ever written are -1, 1 and 0.
     */
    private long dirtyFlags;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect47, true, "627f02c077423a74c44a23fb082154f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect47, true, "627f02c077423a74c44a23fb082154f6", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIdMap = new SparseIntArray();
            viewIdMap.put(R.id.promotion_activities_fragment, 1);
            viewIdMap.put(R.id.promotion_activity_detail_fragment, 2);
            viewIdMap.put(R.id.layout_promotion_create, 3);
        }
    }

    public PromotionFragmentsBinding(DataBindingComponent dataBindingComponent, View root) {
        // 4 is the bindings array size, covering slots 0 to 3.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 4, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, root}, this, changeQuickRedirect47, false, "844aeffadfcc76bf55fc59712d42b0c2", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, root}, this, changeQuickRedirect47, false, "844aeffadfcc76bf55fc59712d42b0c2", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public PromotionFragmentsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is cast to RelativeLayout and slots 3, 1 and 2 to FrameLayout, in the order
        // RelativeFrameBaseBinding takes them. A view of another type in any slot throws
        // ClassCastException.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (FrameLayout) bindings[3], (FrameLayout) bindings[1], (FrameLayout) bindings[2]);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect47, false, "39c3d0abf8a6b7e5e554e1411cdbdc91", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, changeQuickRedirect47, false, "39c3d0abf8a6b7e5e554e1411cdbdc91", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // -1 marks the binding as pending until invalidateAll replaces it with 1.
        this.dirtyFlags = -1L;
        // Removes the binding tag from the inherited contentLayout view once mapBindings has used
        // it.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect47, false, "89c968e2f7478d2cad80eea99fe3fb7a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect47, false, "89c968e2f7478d2cad80eea99fe3fb7a", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Any nonzero value would do, since executeBindings checks no bits.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect47, false, "64b216c1ebdcaecbaffe2b706fc8f586", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect47, false, "64b216c1ebdcaecbaffe2b706fc8f586", new Class[0], Boolean.TYPE)).booleanValue();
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
        // Returns true for every id without storing the value; this class keeps no variables.
        return true;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect47, false, "0b6e7d68b0de2cbd65d4f04ca79fe949", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect47, false, "0b6e7d68b0de2cbd65d4f04ca79fe949", new Class[0], Void.TYPE);
            return;
        }
        // Resetting the flags under the lock is the whole pass: afterwards hasPendingBindings
        // reports false and no view has changed.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never requests a rebind.
        return false;
    }
}
