/*
 * Binds the pickup screen's layout. Slot 0 is the root LinearLayout and slot 1 is the RecyclerView
 * with id rv_pickup_list, which the superclass holds as rvPickupList. No variables or fields are
 * observed, and this binding sets nothing on the list. A binding pass only takes and clears the
 * one dirty flag. The constructor maps both slots, clears the root's tag and calls invalidateAll
 * so the first pass is scheduled.
 */
package com.ixsalia.vip.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityVipPickupBindingImpl extends ActivityVipPickupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two slots: the root and the list, found by id.
        sIncludes = null;
        // rv_pickup_list is found by id and placed in slot 1. The root fills slot 0 without an
        // entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixsalia.vip.R.id.rv_pickup_list, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVipPickupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of two, which has to reach index 1 from the map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityVipPickupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields. Slot 1 is cast to a RecyclerView and handed up as rvPickupList.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's lookup tag is cleared once the view is held.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones start value left from the field is
                // replaced by 0x1.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Same lock as invalidateAll, so a flag set while this runs is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
