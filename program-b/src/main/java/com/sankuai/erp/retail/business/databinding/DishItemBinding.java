/*
 * Binds the three-column dish row layout to an OrderDishItemBean. The static block maps the three
 * text view ids to slots 1–3. The two-argument constructor asks mapBindings to fill a four-slot
 * array from the inflated view. The array constructor then hands the text views to
 * DishItemBaseBinding and keeps slot 0 as the root layout. dirtyFlags is the shared state:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * same lock. Most methods first check for a registered Robust patch and run it instead of their
 * own body.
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
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDishItemBean;

public class DishItemBinding extends DishItemBaseBinding {
    /**
     * Robust looks up patches for this class here. While it is null, isSupport finds none and each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdMap;
    /**
     * Bit mask of pending work, where nonzero means a rebind is due. Outside the constructor it is
     * read and written only inside synchronized(this).
     */
    private long dirtyFlags;
    private ConstraintLayout rootLayout;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ef0eef811231f28e3117611f6f52c220", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ef0eef811231f28e3117611f6f52c220", new Class[0], Void.TYPE);
        } else {
            // Slot 0 is left for the root view, so the text view ids take slots 1, 2 and 3. A null
            // includedLayouts means no included layouts are mapped.
            includedLayouts = null;
            viewIdMap = new SparseIntArray();
            viewIdMap.put(R.id.tv_left, 1);
            viewIdMap.put(R.id.tv_center, 2);
            viewIdMap.put(R.id.tv_right, 3);
        }
    }

    public DishItemBinding(android.databinding.DataBindingComponent component, View view) {

        // Four slots: the root plus the three mapped text views. The delegated constructor runs
        // before the patch check, so the views are already bound when a patch runs here.
        this(component, view, mapBindings(component,view, 4, includedLayouts, viewIdMap));
        if (PatchProxy.isSupport(new Object[]{component, view}, this, changeQuickRedirect, false, "1584bcf695dc583fb7a3bc53bf552a0d", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view}, this, changeQuickRedirect, false, "1584bcf695dc583fb7a3bc53bf552a0d", new Class[]{android.databinding.DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public DishItemBinding(android.databinding.DataBindingComponent component, View view, Object[] objArr) {

        // A local field count of 0 means this binding registers no observables.
        super(component, view, 0, (TextView) objArr[1], (TextView) objArr[2], (TextView) objArr[3]);
        if (PatchProxy.isSupport(new Object[]{component, view, objArr}, this, changeQuickRedirect, false, "dbe8e1b262ded8f010740d9fefb9e3aa", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view, objArr}, this, changeQuickRedirect, false, "dbe8e1b262ded8f010740d9fefb9e3aa", new Class[]{android.databinding.DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // All bits are set first, then invalidateAll narrows them to the full-refresh bit and
        // schedules the first executeBindings.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) objArr[0];
        // Clearing the root's tag and then calling setRootTag leaves this binding attached to the
        // root view, so it can be found from that view later.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d9ec50d09625483aadf38fc1c0c5968", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d9ec50d09625483aadf38fc1c0c5968", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Bit 2 is the full-refresh bit. It is assigned rather than OR-ed, so any earlier bits
            // are replaced.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "015d35dd93661587beb8e2106595a422", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "015d35dd93661587beb8e2106595a422", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only the dishItem variable id is accepted. Any other id returns false, which tells the
     * caller this layout has no such variable.
     */
    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        if (PatchProxy.isSupport(new Object[]{new Integer(variableId), obj}, this, changeQuickRedirect, false, "7d10f079a2bdf7cc7011d0bdc8db8cf8", 4611686018427387904L, new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(variableId), obj}, this, changeQuickRedirect, false, "7d10f079a2bdf7cc7011d0bdc8db8cf8", new Class[]{Integer.TYPE, Object.class}, Boolean.TYPE)).booleanValue();
        } else if (BR2.dishItem != variableId) {
            return false;
        } else {
            setDishItem((OrderDishItemBean) obj);
            return true;
        }
    }

    public void setDishItem(OrderDishItemBean orderDishItemBean) {
        this.dishItem = orderDishItemBean;
    }

    @Override // android.databinding.ViewDataBinding
    public void executeBindings() {
        long j;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bae5f1154ec581c999778b59e33aff2d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bae5f1154ec581c999778b59e33aff2d", new Class[0], Void.TYPE);
            return;
        }
        // Reads and clears the flags in one locked step, so a bit set concurrently is either taken
        // now or left for the next pass. No view is updated from the snapshot.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // With no registered local fields, every field change is reported as not handled.
        return false;
    }
}
