/*
 * Binding for a tip layout whose three views are a root LinearLayout, a tip_content TextView and a
 * close ImageView. The view-taking constructor has mapBindings fill a 3-slot array, passes the
 * close and tip views to the StockItemBinding constructor and keeps the root itself. It binds no
 * variables, so executeBindings only takes and clears the dirty bit set by invalidateAll.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

public class TipBinding extends StockItemBinding {
    public static ChangeQuickRedirect patchRedirect;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdIndexes;
    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "140f4017f5a0b58e85a01243f06d2b24", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "140f4017f5a0b58e85a01243f06d2b24", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            // Maps the two view ids to array slots 1 and 2 so mapBindings can find them by id;
            // slot 0 holds the root.
            viewIdIndexes = new SparseIntArray();
            viewIdIndexes.put(R.id.tip_content, 1);
            viewIdIndexes.put(R.id.close, 2);
        }
    }
    private long pendingFlags;
    private LinearLayout rootLayout;
    public TipBinding(DataBindingComponent component, View view) {
        // The size 3 covers the root and the two id-mapped views.
        this(component, view, mapBindings(component, view, 3, includedLayouts, viewIdIndexes));
        if (PatchProxy.isSupport(new Object[]{component, view}, this, patchRedirect, false, "f3ec6aa97ffa4a3db64df30007546c7c", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view}, this, patchRedirect, false, "f3ec6aa97ffa4a3db64df30007546c7c", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public TipBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 2 (close) goes in as the ImageView and slot 1 (tip_content) as the TextView, in
        // that order, to the StockItemBinding constructor.
        super(component, view, 0, (ImageView)bindings[2],
                (TextView)bindings[1]);
        if (PatchProxy.isSupport(new Object[]{component, view, bindings}, this, patchRedirect, false, "ba1d4869ff71e6507506a2de9c6395ed", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view, bindings}, this, patchRedirect, false, "ba1d4869ff71e6507506a2de9c6395ed", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits set until invalidateAll replaces them with 1.
        this.pendingFlags = -1L;
        this.rootLayout = (LinearLayout)bindings[0];
        // The root's binding tag is cleared once it has been picked up.
        this.rootLayout.setTag(null);
        // Ties this binding to the root view for later lookup.
        setRootTag(view);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a4359744f95bdc81c16b99b07c221754", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a4359744f95bdc81c16b99b07c221754", new Class[0], Void.TYPE);
            return;
        }
        synchronized(this) {
            // Bit 1 is the only dirty bit this class uses.
            this.pendingFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6ea1eef31ec28c35edd1d2d0d040b6d3", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6ea1eef31ec28c35edd1d2d0d040b6d3", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized(this) {
            // True from construction or invalidateAll until the next executeBindings.
            if (pendingFlags != 0) {
                return true;
            }
            return false;
        }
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
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4d1795d00c97f3fc0acc5799f1c8fb2a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4d1795d00c97f3fc0acc5799f1c8fb2a", new Class[0], Void.TYPE);
            return;
        }
        // Copies and clears the bit under the lock; with no bound values there are no views to
        // update, so clearing it is the whole rebind and hasPendingBindings then returns false.
        long pendingFlags = 0;
        synchronized(this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
    }
}
