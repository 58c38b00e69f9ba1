/*
 * Shows an Integer count in one TextView. setCount, or setVariable with BR.count, stores the value
 * in the inherited count field, sets bit 1 and requests a rebind. executeBindings later unboxes
 * the value and hands it to ViewBindingAdapters.setCountText. No observable objects are
 * registered, so only setter calls and invalidateAll (bit 2) cause updates.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

/**
 * {@link android.widget.TextView TextView}绑定数量.
 */
public class CountTextBinding extends BaseValueBinding {

    /**
     * Own static redirect, separate from the patchRedirect the base class checks in its
     * constructor.
     */
    public static ChangeQuickRedirect patchRedirect19;
    // views
    private android.widget.TextView countView;
    // 状态值
    private long dirtyFlags;
    /**
     * Both null: the single TextView is found through its binding tag alone, with no included
     * layouts or id-only views.
     */
    private static android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    private static android.util.SparseIntArray sparseIntArray;

    static {
        if (PatchProxy.isSupport(new Object[0], (Object) null, patchRedirect19, true, "521d0d4023006d17955705c6835ffbdb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, patchRedirect19, true, "521d0d4023006d17955705c6835ffbdb", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            sparseIntArray = null;
        }
    }

    public CountTextBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 1 is the number of bound views; bindings[0] is the root TextView itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, sparseIntArray));
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, patchRedirect19, false, "966907982da49cf7008001b4d2fabe85", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, patchRedirect19, false, "966907982da49cf7008001b4d2fabe85", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }

    public CountTextBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which is why onFieldChange can answer false to every call.
        super(bindingComponent, root, 0);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, patchRedirect19, false, "a66e2c364377e1320bf3ad1f8aa685b5", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, patchRedirect19, false, "a66e2c364377e1320bf3ad1f8aa685b5", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        this.dirtyFlags = -1;
        this.countView = (android.widget.TextView) bindings[0];
        // Clearing the binding tag leaves the TextView's tag free once mapBindings has located it.
        this.countView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect19, false, "d4a312148153911d9aebf3c1977b51b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect19, false, "d4a312148153911d9aebf3c1977b51b1", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Bit 2 is the full-rebind bit and bit 1 is set by setCount; both fall under mask 3 in
            // executeBindings.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect19, false, "4d90e7df233ca2be29a9cd835a9a3950", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect19, false, "4d90e7df233ca2be29a9cd835a9a3950", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), variable}, this, patchRedirect19, false, "71a1213782b74b6400dbda37c129df6e", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), variable}, this, patchRedirect19, false, "71a1213782b74b6400dbda37c129df6e", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        }
        boolean z = true;
        // Any other id returns false, telling the caller this layout has no such variable.
        if (BR.count == variableId) {
            setCount((Integer) variable);
        } else {
            z = false;
        }
        return z;
    }

    public void setCount(Integer Count) {
        if (PatchProxy.isSupport(new Object[]{Count}, this, patchRedirect19, false, "0174a4c5d7732b17b0af0cef54c75e6b", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Count}, this, patchRedirect19, false, "0174a4c5d7732b17b0af0cef54c75e6b", new Class[]{Integer.class}, Void.TYPE);
            return;
        }
        // Stored on the base class's @Bindable field; notifyPropertyChanged then tells observers
        // of this binding about BR.count.
        this.count = Count;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.count);
        super.requestRebind();
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered with updateRegistration, so there is never a field change to
        // handle.
        return false;
    }

    public void executeBindings() {
        // Starts at 0 and keeps that value unless mask 3 matches.
        int countAndroidDatabindingViewDataBindingsafeUnbox = 0;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect19, false, "cf50c27b823b5c731421ad986bdaf9af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect19, false, "cf50c27b823b5c731421ad986bdaf9af", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and reset under the lock, so a setCount during the pass sets bit 1 again
            // and schedules a new pass.
            this.dirtyFlags = 0;
        }
        Integer count = this.count;
        if ((dirtyFlags & 3) != 0) {
            // safeUnbox turns a null count into 0. Example: setCount(null) sets bit 1 and
            // setCountText gets 0, while setCount(5) passes 5.
            countAndroidDatabindingViewDataBindingsafeUnbox = ViewDataBinding.safeUnbox(count);
        }
        if ((dirtyFlags & 3) != 0) {
            ViewBindingAdapters.setCountText(countView, countAndroidDatabindingViewDataBindingsafeUnbox);
        }
    }
}
