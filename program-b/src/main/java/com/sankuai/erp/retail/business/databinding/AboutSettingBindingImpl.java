/*
 * Binds a layout whose root is a LinearLayout holding six AboutSettingView children, giving each
 * of them a pressed alpha of 0.8 on the first binding pass and after any full invalidation. The
 * constructor maps the inflated views into a seven-slot array, hands the six children to the
 * superclass, clears their tags and calls invalidateAll. invalidateAll sets the single dirty bit
 * and requests a rebind, and executeBindings later consumes that bit. No variables or observable
 * fields take part, so setVariable and onFieldChange change nothing. Each method first offers the
 * call to PatchProxy and skips its own body when PatchProxy handles it.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

public class AboutSettingBindingImpl extends AboutSettingBinding {

    /**
     * Consulted by every method and by the static initializer; when PatchProxy.isSupport reports
     * support for a call, accessDispatch runs in its place.
     */
    public static ChangeQuickRedirect redirect;
    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 is the only flag this binding uses and means the whole layout needs rebinding; zero
     * means nothing is pending. Read and written under this object's lock.
     */
    private long mDirtyFlags;
    private LinearLayout mboundView0;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "cd394328f8ae7eb064e2d1040cf887a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect, true, "cd394328f8ae7eb064e2d1040cf887a7", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = null;
        }
    }

    public AboutSettingBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        // mapBindings fills an array of seven entries: slot 0 is the root LinearLayout and slots 1
        // to 6 are the setting views.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));

        // The three-argument constructor has already run in full by this point, so a dispatch here
        // only bypasses an empty remainder.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, roots}, this, redirect, false, "682d93469f6867ddd608a2da1c0f816a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, roots}, this, redirect, false, "682d93469f6867ddd608a2da1c0f816a", new Class[]{DataBindingComponent.class, View[].class}, Void.TYPE);
            return;
        }
    }
    public AboutSettingBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Passes roots[0] as the root, then the six setting views in the order the superclass
        // constructor declares its parameters, which is not slot order.
        super(bindingComponent, roots[0], 0
                , (com.sankuai.erp.retail.business.ui.widget.AboutSettingView) bindings[5]
                , (com.sankuai.erp.retail.business.ui.widget.AboutSettingView) bindings[1]
                , (com.sankuai.erp.retail.business.ui.widget.AboutSettingView) bindings[4]
                , (com.sankuai.erp.retail.business.ui.widget.AboutSettingView) bindings[6]
                , (com.sankuai.erp.retail.business.ui.widget.AboutSettingView) bindings[3]
                , (com.sankuai.erp.retail.business.ui.widget.AboutSettingView) bindings[2]
                );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, roots, bindings}, this, redirect, false, "0527d5da7d55726864ce8318de628977", 6917529027641081856L, new Class[]{DataBindingComponent.class, View[].class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, roots, bindings}, this, redirect, false, "0527d5da7d55726864ce8318de628977", new Class[]{DataBindingComponent.class, View[].class, Object[].class}, Void.TYPE);
            return;
        }
        // initialize
        this.mDirtyFlags = -1;
        this.settingView1.setTag(null);
        this.settingView2.setTag(null);
        this.settingView3.setTag(null);
        this.settingView4.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingView5.setTag(null);
        this.settingView6.setTag(null);
        // Associates this binding with its root views so it can be looked up from them later.
        setRootTag(roots);
        // Sets the dirty bit and schedules the first executeBindings, which applies the press
        // alpha.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "99f735049c79a7441cdf9a3337fabc97", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "99f735049c79a7441cdf9a3337fabc97", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
                // Assigns rather than ORs, so any earlier value, including the -1 from
                // construction, becomes exactly 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "c627658ab34be019acdc95799b3cf696", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "c627658ab34be019acdc95799b3cf696", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // True from invalidateAll until executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as handled without storing anything; executeBindings reads no
        // variables.
        return true;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "bd789163e93d91c65756deff178d9848", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "bd789163e93d91c65756deff178d9848", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so an invalidateAll arriving during
        // this pass sets the bit for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-invalidation bit exists. For example, flags of 0x1 give 0x1 & 0x1 = 1, so
        // all six views get alpha 0.8, while flags of 0 leave them untouched.
        if ((dirtyFlags & 0x1L) != 0) {
            ViewBindingAdapters.setPressAlpha(this.settingView1, 0.8f);
            ViewBindingAdapters.setPressAlpha(this.settingView2, 0.8f);
            ViewBindingAdapters.setPressAlpha(this.settingView3, 0.8f);
            ViewBindingAdapters.setPressAlpha(this.settingView4, 0.8f);
            ViewBindingAdapters.setPressAlpha(this.settingView5, 0.8f);
            ViewBindingAdapters.setPressAlpha(this.settingView6, 0.8f);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field change ever reaches here or triggers
        // a rebind.
        return false;
    }
}
