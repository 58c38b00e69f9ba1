/*
 * Binds the printer-selection layout, which has no variables or observed fields. It locates the
 * layout's thirteen views for the base class and keeps the standard dirty-flag bookkeeping. The
 * static table maps twelve view ids to slots 1 to 12 of the array built by mapBindings, and slot 0
 * holds the root ConstraintLayout. The three-argument constructor passes those slots to
 * PrinterSelectBindingBase in its parameter order. executeBindings only clears the pending flag,
 * so no view is written after construction.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

public class PrinterSelectBinding extends PrinterSelectBindingBase {
    /**
     * redirect5 is the patch hook this class's own methods consult, separate from the base class's
     * redirect.
     */
    public static ChangeQuickRedirect redirect5;
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The patched path still assigns both finals, because Java requires every path to assign
        // them.
        if (PatchProxy.isSupport(new Object[0], null, redirect5, true, "a133ebaff2c87767d626dfd0c0337666", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect5, true, "a133ebaff2c87767d626dfd0c0337666", new Class[0], Void.TYPE);
            sIncludes = null;
            sViewsWithIds = null;
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Each value is the slot in the bindings array where mapBindings stores that view. The
            // constructor below casts slots by these same numbers.
            sViewsWithIds.put(R.id.tv_title, 1);
            sViewsWithIds.put(R.id.btn_close, 2);
            sViewsWithIds.put(R.id.tv_sel_name, 3);
            sViewsWithIds.put(R.id.tv_sel_status, 4);
            sViewsWithIds.put(R.id.view, 5);
            sViewsWithIds.put(R.id.layout_printer_list, 6);
            sViewsWithIds.put(R.id.view_printer_list, 7);
            sViewsWithIds.put(R.id.tv_title_other, 8);
            sViewsWithIds.put(R.id.list, 9);
            sViewsWithIds.put(R.id.view_mask, 10);
            sViewsWithIds.put(R.id.divider, 11);
            sViewsWithIds.put(R.id.btn_print_test, 12);
        }
    }

    private ConstraintLayout mboundView0;
    private long mDirtyFlags;

    public PrinterSelectBinding(
            DataBindingComponent bindingComponent, View root) {
        // 13 slots: the root plus the twelve views listed in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, redirect5, false, "d01cf06f64f46b017995ab582dfd2491", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, redirect5, false, "d01cf06f64f46b017995ab582dfd2491", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public PrinterSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observer slots. Each cast must match the element found
        // for that id, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.Button) bindings[12]
                , (android.view.View) bindings[11]
                , (android.widget.FrameLayout) bindings[6]
                , (com.sankuai.erp.base.service.ui.widget.ErpRecyclerView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[10]
                , (android.widget.LinearLayout) bindings[7]
        );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, redirect5, false, "f4d367254389607118814c2884042536", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, redirect5, false, "f4d367254389607118814c2884042536", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits are set first; invalidateAll then resets them to the single 0x1 flag and
        // schedules a pass.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, redirect5, false, "47e75dbe7f98440a156a02f197394e3f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect5, false, "47e75dbe7f98440a156a02f197394e3f", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // 0x1 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, redirect5, false, "fc442322e7f99ba005f31c96adbe2ba9", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect5, false, "fc442322e7f99ba005f31c96adbe2ba9", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        // Every variable id is reported as accepted, and nothing is stored.
        return true;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, redirect5, false, "2d1fae287f66745e78430f6125d11b99", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect5, false, "2d1fae287f66745e78430f6125d11b99", new Class[0], Void.TYPE);
            return;
        }
        // Clearing the flags makes hasPendingBindings false after a pass; no view property is set.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever requests a rebind.
        return false;
    }
}
