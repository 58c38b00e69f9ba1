/*
 * Concrete binding for the online promotion list layout, with no data variables. The constructor
 * maps the layout's views into a five-slot array, casts them into the base fields, then marks
 * everything dirty; executeBindings only clears the dirty flags because there is nothing to bind.
 */
package com.ixsalia.promotion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityPromotionOnlineListBindingImpl extends ActivityPromotionOnlineListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to binding-array slots 1 to 4; slot 0 is the root, which is why
        // mapBindings is given 5 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixsalia.promotion.R.id.layout_promotion_list, 1);
        sViewsWithIds.put(com.ixsalia.promotion.R.id.ll_assets, 2);
        sViewsWithIds.put(com.ixsalia.promotion.R.id.iv_assets_qr, 3);
        sViewsWithIds.put(com.ixsalia.promotion.R.id.rcv_promotion_list, 4);
    }

    public ActivityPromotionOnlineListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPromotionOnlineListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing observable is bound; slot 1 goes to assetsView and slot
        // 3 to assetsQrImage, matching the id table above.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and stands for rebinding everything.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports any variable id as set without storing anything, since this binding holds no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
                default:
                    return false;
                }
    }


    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock makes hasPendingBindings return false
        // afterwards; there are no views to update.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
