/*
 * Supplies the concrete binding for a layout rooted in a CardView that contains one text view,
 * found by the id R.id.up_category. A static table maps that id to slot 1, so mapBindings places
 * the view there and the constructor passes it to the superclass as textView. The binding holds no
 * variables, and its executeBindings only clears the dirty flags. After construction, nothing here
 * writes to the views. Every method first offers the call to PatchProxy with redirect4.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

public class UpCategoryBindingImpl extends GoodsCategoryUpWindowBinding {

    /**
     * Consulted by every method here in place of the superclass's redirect field.
     */
    public static ChangeQuickRedirect redirect4;
    private static ViewDataBinding.IncludedLayouts sIncludes;
    private static SparseIntArray sViewsWithIds;
    /**
     * Only 0x1 is used, meaning a full invalidation is pending; read and written under this
     * object's lock.
     */
    private long mDirtyFlags;
    private CardView mboundView0;

    static {
        if (PatchProxy.isSupport(new Object[0], null, redirect4, true, "5a2f4fb08490e94fea68f82d58e8d563", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirect4, true, "5a2f4fb08490e94fea68f82d58e8d563", new Class[0], Void.TYPE);
        } else {
            sIncludes = null;
            sViewsWithIds = new SparseIntArray();
            // Slot 1 is what the next constructor casts to TextView; changing this number without
            // changing that cast would hand the superclass the wrong object.
            sViewsWithIds.put(R.id.up_category, 1);
        }
    }

    public UpCategoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 for the CardView root and 1 for the view with id up_category.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));

        // The three-argument constructor has already finished, so a dispatch here has nothing left
        // to skip.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root}, this, redirect4, false, "fdd64b02a47339c0b1b4006f9137df54", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root}, this, redirect4, false, "fdd64b02a47339c0b1b4006f9137df54", new Class[]{DataBindingComponent.class, View.class}, Void.TYPE);
            return;
        }
    }
    public UpCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                );
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, bindings}, this, redirect4, false, "670058fa973ddc2336f9bc8a7695cfbc", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, bindings}, this, redirect4, false, "670058fa973ddc2336f9bc8a7695cfbc", new Class[]{DataBindingComponent.class, View.class, Object[].class}, Void.TYPE);
            return;
        }
        // initialize
        this.mDirtyFlags = -1;
        // Only the root's tag is cleared; the text view is located through the id table and its
        // tag is left alone.
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks 0x1 and requests a pass, which will only clear the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        if (PatchProxy.isSupport(new Object[0], this, redirect4, false, "499299b73ecc92f536a6900043c84697", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect4, false, "499299b73ecc92f536a6900043c84697", new Class[0], Void.TYPE);
            return;
        }
        synchronized (this) {
                // Overwrites the -1 set during construction with the single full-invalidation bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (PatchProxy.isSupport(new Object[0], this, redirect4, false, "14ae8cc2959a172eeac8b1020cd82a11", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect4, false, "14ae8cc2959a172eeac8b1020cd82a11", new Class[0], Boolean.TYPE);
        }
        synchronized (this) {
            // True only between invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and reports it as handled while storing nothing.
        return true;
    }

    @Override
    public void executeBindings() {
        if (PatchProxy.isSupport(new Object[0], this, redirect4, false, "edc9f941ccbff51476a3593ea5313421", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect4, false, "edc9f941ccbff51476a3593ea5313421", new Class[0], Void.TYPE);
            return;
        }
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags is what makes hasPendingBindings return false afterwards; no view
            // is written in this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so this never requests a rebind.
        return false;
    }
}
