/*
 * Concrete binding for the switch layout, which has no variables and no observed data. The static
 * table maps the two views found by id to array slots 1 and 2, and the constructor casts them into
 * the parent's fields. After that, the binding cycle only sets and clears a single dirty bit.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

public class CashierSwitchBindingImpl extends CashierSwitchBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Filled with switch_title in slot 1 and cashier_switch in slot 2; slot 0 of the mapBindings
     * array is the root layout.
     */
    private static SparseIntArray viewIds;
    private long dirtyFlags;
    private LinearLayout rootLayout;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a48b811cb4ce839bdfc75c24009fbc25", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a48b811cb4ce839bdfc75c24009fbc25", new Class[0], Void.TYPE);
        } else {
            includedLayouts = null;
            viewIds = new SparseIntArray();
            viewIds.put(R.id.switch_title, 1);
            viewIds.put(R.id.cashier_switch, 2);
        }
    }

    public CashierSwitchBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // mapBindings returns a 3-element array holding the root and the two id-mapped views. The
        // patch check runs after the delegated constructor finishes.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, includedLayouts, viewIds));
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "027c0f0bde69463e6135d8857a4b9df1", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view}, this, changeQuickRedirect, false, "027c0f0bde69463e6135d8857a4b9df1", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
        }
    }

    public CashierSwitchBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // 0 observed fields are declared, so there is no slot for onFieldChange to handle. Slot 2
        // is the switch and slot 1 the title, matching viewIds.
        super(dataBindingComponent, view, 0, (SwitchCompat) objArr[2], (TextView) objArr[1]);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, objArr}, this, changeQuickRedirect, false, "de047a607920a544298bfa9170faecda", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, objArr}, this, changeQuickRedirect, false, "de047a607920a544298bfa9170faecda", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // Every bit is set here, and invalidateAll below then reduces the flags to the single bit
        // 1.
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfd7bf048268a7ffa40413e6e0b401da", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfd7bf048268a7ffa40413e6e0b401da", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
            // Bit 1 is the only flag this class uses. It keeps hasPendingBindings true until
            // executeBindings clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f8d2428b5965b02c2c6179fb5c1ef81", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f8d2428b5965b02c2c6179fb5c1ef81", new Class[0], Boolean.TYPE)).booleanValue();
        }
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        // Reports every variable id as accepted and stores nothing, since there is no field here
        // to hold a value.
        return true;
    }

    @Override // android.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // With no registered observables, no field change ever asks for a rebind.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4020b1a8fe1bc8cbc54f1a0a8e425db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4020b1a8fe1bc8cbc54f1a0a8e425db", new Class[0], Void.TYPE);
            return;
        }
        // The only work is clearing the pending flag under the lock. No view is written, so the
        // switch state and title come from the layout itself or from callers using the public
        // fields.
        synchronized (this) {
            long j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
