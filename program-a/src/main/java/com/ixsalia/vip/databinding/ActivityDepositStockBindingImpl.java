/*
 * Concrete binding for the deposit stock layout with no variables of its own; it drives two
 * included bindings, the product stock summary and the rv_empty view. The public constructor maps
 * the tree into seven slots, and the private one unpacks them and schedules the first bind. The
 * bind-cycle methods handle productStockSum before emptyView. Each child owns an observer slot and
 * a dirty bit, and bit 0x4 marks the binding as a whole.
 */
package com.ixsalia.vip.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ixsalia.vip.VipVariableIds;

public class ActivityDepositStockBindingImpl extends ActivityDepositStockBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The summary is included directly under the root in slot 0 and its binding is stored in
        // slot 4. rv_empty sits inside the FrameLayout in slot 2 and its binding is stored in slot
        // 5. The header and list ids map to slots 3 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"vip_deposit_product_stock_sum"},
            new int[] {4},
            new int[] {com.ixsalia.vip.R.layout.vip_deposit_product_stock_sum});
        sIncludes.setIncludes(2, 
            new String[] {"rv_empty"},
            new int[] {5},
            new int[] {com.ixsalia.vip.R.layout.rv_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixsalia.vip.R.id.item_header, 3);
        sViewsWithIds.put(com.ixsalia.vip.R.id.rv_deposit_stock_list, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.FrameLayout mboundView2;

    public ActivityDepositStockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityDepositStockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives observer slot 0 to emptyView and slot 1 to
        // productStockSum. The casts follow the parameter order of the abstract constructor, not
        // the slot order.
        super(bindingComponent, root, 2
            , (com.ixsalia.vip.databinding.RvEmptyBinding) bindings[5]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.ixsalia.vip.databinding.VipDepositProductStockSumBinding) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every flag with the whole-binding bit 0x4, then invalidates both
                // children so that each of them rebinds as well.
                mDirtyFlags = 0x4L;
        }
        productStockSum.invalidateAll();
        emptyView.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding or either child has work pending, stopping at the first one
     * found.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (productStockSum.hasPendingBindings()) {
            return true;
        }
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores nothing and reports every variable id as accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        productStockSum.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id picks the child: 0 is emptyView and 1 is productStockSum.
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyView((com.ixsalia.vip.databinding.RvEmptyBinding) object, fieldId);
            case 1 :
                return onChangeProductStockSum((com.ixsalia.vip.databinding.VipDepositProductStockSumBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change to the whole child, where fieldId is _all (0), marks it dirty: emptyView sets
     * 0x1 and productStockSum sets 0x2. Any other field id returns false and sets nothing.
     */
    private boolean onChangeEmptyView(RvEmptyBinding EmptyView, int fieldId) {
        if (fieldId == VipVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProductStockSum(VipDepositProductStockSumBinding ProductStockSum, int fieldId) {
        if (fieldId == VipVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change during binding is kept for
        // the next pass. The copy is not used, since the layout has no expressions of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(productStockSum);
        executeBindingsOn(emptyView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): emptyView
        flag 1 (0x2L): productStockSum
        flag 2 (0x4L): null
    flag mapping end*/
}
