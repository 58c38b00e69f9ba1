/*
 * Concrete binding for the goods home layout that binds no variables and no observables. It only
 * maps the container and divider views and keeps the ViewDataBinding dirty-flag cycle going.
 * invalidateAll sets the single bit 1, executeBindings clears it without touching any view, and
 * hasPendingBindings reports whether that bit is still set.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

public class GoodsHomeBindingImpl extends GoodsHomeBinding {
    public static ChangeQuickRedirect patchRedirect23 ;
    private static ViewDataBinding.IncludedLayouts includedLayouts;
    private static SparseIntArray viewIdMap;
    private long dirtyFlags;

    static {
        // Unless a patch takes over, the id map sends the divider's resource id to index 1, which
        // is why objects[1] becomes dividerView in the three-argument constructor.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect23, true, "089406d4a9aed45db1737f116db65b50", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect23, true, "089406d4a9aed45db1737f116db65b50", new Class[0], void.class);
        } else {
            includedLayouts = null;
            viewIdMap = new SparseIntArray();
            viewIdMap.put(R.id.v_goods_home_divider_vertical, 1);
        }
    }

    public GoodsHomeBindingImpl(DataBindingComponent component, View view) {
        // mapBindings fills a two-slot array: index 0 holds the container, and index 1 holds the
        // divider found through viewIdMap.
        this(component, view, mapBindings(component, view, 2, includedLayouts
                , viewIdMap));if (PatchProxy.isSupport(new Object[]{component, view}, this, patchRedirect23, false, "af9958fa480deb7e863bec39ec0d90f3", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{component, view}, this, patchRedirect23, false, "af9958fa480deb7e863bec39ec0d90f3", new Class[]{DataBindingComponent.class, View.class}, void.class);
            return;
        }
    }

    public GoodsHomeBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // localFieldCount is 0 because this layout registers no observables, which fits
        // onFieldChange always returning false.
        super(component, view, 0, (LinearLayout) objects[0], (View) objects[1]);if (PatchProxy.isSupport(new Object[]{component, view, objects}, this, patchRedirect23, false, "192faf74b5072ca1e2e314651c60d310", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{component, view, objects}, this, patchRedirect23, false, "192faf74b5072ca1e2e314651c60d310", new Class[]{DataBindingComponent.class, View.class, Object[].class}, void.class);
            return;
        }
        // -1 keeps hasPendingBindings true even if a patch takes over invalidateAll; otherwise
        // invalidateAll replaces it with 1.
        this.dirtyFlags = -1L;
        this.container.setTag(null);
        this.setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect23, false, "38bd7b6c45accef792f4f36553f51c82", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect23, false, "38bd7b6c45accef792f4f36553f51c82", new Class[0], void.class);
            return;
        }
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect23, false, "e24a26ea37eb063dae98c1a3fc674bb6", 4611686018427387904L, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect23, false, "e24a26ea37eb063dae98c1a3fc674bb6", new Class[0], boolean.class);
        }
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id, including ones this layout does not use, and keeps no value.
        return true;
    }

    @Override
    public boolean onFieldChange(int fieldId, Object observable, int fieldId2) {
        // No observable is ever registered, so no field change can mark anything dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect23, false, "a29b86bc085b9305727ac67b34806bee", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect23, false, "a29b86bc085b9305727ac67b34806bee", new Class[0], void.class);
            return;
        }
        long dirtyFlags = 0;
        // Taking and zeroing the flags is all a pass does. Afterwards hasPendingBindings returns
        // false until invalidateAll runs again.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
