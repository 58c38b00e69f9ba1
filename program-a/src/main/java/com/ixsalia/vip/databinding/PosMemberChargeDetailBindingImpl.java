/*
 * Maps a charge detail layout into 24 slots and passes 23 child views, each found by id, to
 * PosMemberChargeDetailBinding, while the root LinearLayout is kept here. No variables exist:
 * setVariable stores nothing, onFieldChange never asks for a rebind, and a bind pass only clears
 * the dirty bit, so the views show whatever the layout and host code put in them.
 */
package com.ixsalia.vip.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The parent constructor takes the 23 views in exactly the order of the casts below.
 */
public class PosMemberChargeDetailBindingImpl extends PosMemberChargeDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root and the 23 views of the abstract class, in its constructor order, found by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Keys are view ids and values are slot indexes into the bindings array; index 0 is kept
        // for the root.
        sViewsWithIds.put(com.ixsalia.vip.R.id.btn_cancel, 1);
        sViewsWithIds.put(com.ixsalia.vip.R.id.btn_reprint, 2);
        sViewsWithIds.put(com.ixsalia.vip.R.id.iv_icon, 3);
        // Slot 4 is cast to com.ixsalia.ui.ProgressBarCircularIndeterminate, so the view with this
        // id must be of that type.
        sViewsWithIds.put(com.ixsalia.vip.R.id.iv_progress, 4);
        sViewsWithIds.put(com.ixsalia.vip.R.id.layout_info, 5);
        sViewsWithIds.put(com.ixsalia.vip.R.id.view_divider, 6);
        sViewsWithIds.put(com.ixsalia.vip.R.id.tv_label_one, 7);
        sViewsWithIds.put(com.ixsalia.vip.R.id.tv_label_two, 8);
        sViewsWithIds.put(com.ixsalia.vip.R.id.tv_label_three, 9);
        sViewsWithIds.put(com.ixsalia.vip.R.id.tv_label_four, 10);
        sViewsWithIds.put(com.ixsalia.vip.R.id.tv_label_five, 11);
        sViewsWithIds.put(com.ixsalia.vip.R.id.tv_label_six, 12);
        sViewsWithIds.put(com.ixsalia.vip.R.id.layout_detail_one, 13);
        // Slot 14 is cast to RelativeLayout while slots 13 and 15 are cast to LinearLayout, so
        // each id must point at a view of the matching type or the constructor throws
        // ClassCastException.
        sViewsWithIds.put(com.ixsalia.vip.R.id.layout_detail_two, 14);
        sViewsWithIds.put(com.ixsalia.vip.R.id.layout_detail_three, 15);
        sViewsWithIds.put(com.ixsalia.vip.R.id.tv_value_one, 16);
        sViewsWithIds.put(com.ixsalia.vip.R.id.tv_value_two, 17);
        sViewsWithIds.put(com.ixsalia.vip.R.id.tv_value_three, 18);
        sViewsWithIds.put(com.ixsalia.vip.R.id.tv_value_four, 19);
        sViewsWithIds.put(com.ixsalia.vip.R.id.tv_value_five, 20);
        sViewsWithIds.put(com.ixsalia.vip.R.id.tv_pos_member_mobile, 21);
        sViewsWithIds.put(com.ixsalia.vip.R.id.tv_pos_member_name, 22);
        sViewsWithIds.put(com.ixsalia.vip.R.id.tv_pos_member_number, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PosMemberChargeDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 covers the root plus indexes 1 to 23 from the id table; the count must exceed every
        // index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private PosMemberChargeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.ixsalia.ui.ProgressBarCircularIndeterminate) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared, since the children were located by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single bit 0x1 and requests a pass, which does nothing but clear it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Accepts any id and object and keeps neither; the result is true in every case.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the bits is the whole pass; afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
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
