/*
 * Binding for a layout with one mapped text view, built on OrderTitleBinding, whose inherited
 * viewModel field it fills through setVariable and setViewModel. The static map puts tv_left in
 * slot 1, mapBindings fills a two-slot array, and the array constructor passes slot 1 to the
 * superclass and keeps slot 0 as the root layout. dirtyFlags records pending work: invalidateAll
 * sets bit 2, onViewModelChange sets bit 1, hasPendingBindings reports whether any bit is set and
 * executeBindings clears them. No value is written to a view in this class. Most methods first
 * defer to a registered Robust patch.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

public class SingleTextViewBinding extends OrderTitleBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdMap;
    /**
     * Pending-work bits, where bit 1 means the view model changed and bit 2 means full refresh.
     * Outside the constructor they are accessed under synchronized(this).
     */
    private long dirtyFlags;
    private ConstraintLayout rootLayout;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8f483e9a198810b022122a6f71a1f9d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8f483e9a198810b022122a6f71a1f9d6", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIdMap = new SparseIntArray();
            // Slot 0 is reserved for the root view.
            viewIdMap.put(R.id.tv_left, 1);
        }
    }

    public SingleTextViewBinding(android.databinding.DataBindingComponent component, View view) {

        // Two slots: the root and the left text view. The patch check follows the delegated
        // constructor, so it runs after the views are bound.
        this(component, view, mapBindings(component,view, 2, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{component, view}, this, changeQuickRedirect, false, "d6d674ef00a5ccee394ade5f7d1860e5", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view}, this, changeQuickRedirect, false, "d6d674ef00a5ccee394ade5f7d1860e5", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public SingleTextViewBinding(android.databinding.DataBindingComponent component, View view, Object[] objArr) {

        // One observable slot, 0, which onFieldChange treats as the view model.
        super(component, view, 1, (TextView) objArr[1]);
        if (PatchProxy.isSupport(new Object[]{component, view, objArr}, this, changeQuickRedirect, false, "3e9dc3c11274b81d61bec7bbb8a9dbe9", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view, objArr}, this, changeQuickRedirect, false, "3e9dc3c11274b81d61bec7bbb8a9dbe9", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits are set, then invalidateAll replaces them with bit 2 and schedules the first
        // bind.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) objArr[0];
        // Clearing the root's tag and then calling setRootTag leaves this binding attached to the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66852f877075154030045bf12280efd9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "66852f877075154030045bf12280efd9", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Assigned, not OR-ed, so a pending bit 1 is folded into the full-refresh bit.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0773fcbed8f166baa50637c9cafd1276", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0773fcbed8f166baa50637c9cafd1276", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only the viewModel id is handled. Any other id gets false, telling the caller the layout has
     * no such variable.
     */
    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), obj}, this, changeQuickRedirect, false, "6d75a8f48c8d0d930b76fb2d72adf160", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), obj}, this, changeQuickRedirect, false, "6d75a8f48c8d0d930b76fb2d72adf160", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        } else if (BR2.viewModel != variableId) {
            return false;
        } else {
            setViewModel((OrderOperateViewModel) obj);
            return true;
        }
    }

    /**
     * Stores the reference only. Unlike invalidateAll it neither sets a bit nor schedules a
     * rebind, and it registers nothing in slot 0.
     */
    public void setViewModel(OrderOperateViewModel orderOperateViewModel) {
        this.viewModel = orderOperateViewModel;
    }

    /**
     * Slot 0 is the only slot this binding has. Any other slot id is reported as no change.
     */
    @Override // android.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(localFieldId), obj, new Integer(fieldId)}, this, changeQuickRedirect, false, "9e336dff22dbc6262b910571900ec80f", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(localFieldId), obj, new Integer(fieldId)}, this, changeQuickRedirect, false, "9e336dff22dbc6262b910571900ec80f", new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (localFieldId != 0) {
            return false;
        } else {
            return onViewModelChange((OrderOperateViewModel) obj, fieldId);
        }
    }

    /**
     * Marks bit 1 only when the whole view model is reported changed (BR2._all). Single-property
     * notices return false, so no rebind follows.
     */
    private boolean onViewModelChange(OrderOperateViewModel orderOperateViewModel, int i) {
        if (PatchProxy.isSupport(new Object[]{orderOperateViewModel, new Integer(i)}, this, changeQuickRedirect, false, "f283e8d88a911e0f17912734dbf5ba5f", 4611686018427387904L, new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{orderOperateViewModel, new Integer(i)}, this, changeQuickRedirect, false, "f283e8d88a911e0f17912734dbf5ba5f", new Class[]{OrderOperateViewModel.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (i == BR2._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public void executeBindings() {
        long j;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3af5c6c0c085315debc3da9f394349b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3af5c6c0c085315debc3da9f394349b7", new Class[0], Void.TYPE);
            return;
        }
        // Takes and clears the flags in one locked step, so hasPendingBindings turns false
        // afterward. The snapshot is not used to update any view.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
