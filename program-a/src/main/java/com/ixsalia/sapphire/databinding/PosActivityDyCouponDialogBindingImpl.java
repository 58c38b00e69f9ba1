/*
 * Binds the Dy coupon dialog's layout, a LinearLayout root with fourteen identified views, to
 * PosActivityDyCouponDialogBinding. mapBindings walks the inflated tree and fills a fifteen-slot
 * array using sViewsWithIds. The private constructor casts slots 1 to 14 to their field types,
 * passes them up in order, keeps the root from slot 0, and marks the binding dirty. No variables
 * or observed fields exist, so each rebind only clears mDirtyFlags under the lock that
 * hasPendingBindings also takes.
 */
package com.ixsalia.sapphire.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.sapphire.R;

public class PosActivityDyCouponDialogBindingImpl extends PosActivityDyCouponDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 1 to 14 in the same order as the superclass's parameters, so here
        // slot n is simply the n-th view passed up. Renumbering one entry means changing its cast
        // below as well.
        sViewsWithIds.put(R.id.btnOK, 1);
        sViewsWithIds.put(R.id.edt_dy_coupon, 2);
        sViewsWithIds.put(R.id.edt_dy_coupon_add, 3);
        sViewsWithIds.put(R.id.edt_dy_coupon_minus, 4);
        sViewsWithIds.put(R.id.edt_dy_coupon_num, 5);
        sViewsWithIds.put(R.id.fl_dy_coupon_check, 6);
        sViewsWithIds.put(R.id.icon_close, 7);
        sViewsWithIds.put(R.id.ll_coupon_list, 8);
        sViewsWithIds.put(R.id.ll_dy_coupon_select, 9);
        sViewsWithIds.put(R.id.rv_coupon_list, 10);
        sViewsWithIds.put(R.id.tab_layout_dy_coupon, 11);
        sViewsWithIds.put(R.id.tv_dy_coupon_pay_amount, 12);
        sViewsWithIds.put(R.id.tv_dy_coupon_select_use, 13);
        sViewsWithIds.put(R.id.tv_dy_coupon_sku_title, 14);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PosActivityDyCouponDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root in slot 0 plus the id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PosActivityDyCouponDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget in that slot. For example, slot 5 is edt_dy_coupon_num,
        // cast to EditText, and if the layout puts another widget type there, construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (com.ixsalia.ui.edittext.ScanClearEditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.google.android.material.tabs.TabLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, after every field and the root tag are set, so the rebind it schedules runs
        // on a fully built binding.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there is nothing observed, so no change is ever reported
        // back as handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags inside one lock is what makes hasPendingBindings
            // return false after this runs.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
