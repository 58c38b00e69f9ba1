/*
 * Keeps one deposit stock row in step with its entity: the setter stores the entity and raises
 * dirty bit 0, requestRebind schedules a pass, and executeBindings copies five strings from the
 * entity into the text views. mDirtyFlags is the state shared by every method, read and changed
 * only under synchronized(this), so a setter and a pass on different threads cannot lose a change.
 * Construction maps the six views out of the inflated row, clears their tags and forces a first
 * full pass through invalidateAll.
 */
package com.ixsalia.vip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.vip.BR;

public class ItemVipDepositStockItemBindingImpl extends ItemVipDepositStockItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemVipDepositStockItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns a six-slot array: slot 0 is the root LinearLayout and
        // slots 1 to 5 are the text views carrying those numeric tags, since there are no included
        // layouts and no views looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemVipDepositStockItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because no observable field is watched, which is why onFieldChange
        // returns false; slot 4 goes to tvAvailableStockQuantity, slot 2 to tvBarcode, and so on
        // by parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAvailableStockQuantity.setTag(null);
        this.tvBarcode.setTag(null);
        this.tvLeftQuantity.setTag(null);
        this.tvProductName.setTag(null);
        this.tvStockQuantity.setTag(null);
        // Stores this binding on root so it can be found from the view later; invalidateAll comes
        // last because the pass it schedules writes to every view field assigned above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 1 instead of adding it, dropping any pending bit 0, which is
                // harmless because executeBindings treats either bit the same through its 0x3
                // mask.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false so the caller can tell the variable does not belong to this
        // layout; a value of the wrong type fails at the cast with ClassCastException.
        if (BR.depositStockEntity == variableId) {
            setDepositStockEntity((com.ixsalia.member.report.depositstock.VipDepositStockEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDepositStockEntity(@Nullable com.ixsalia.member.report.depositstock.VipDepositStockEntity DepositStockEntity) {
        this.depositStockEntity = DepositStockEntity;
        synchronized(this) {
            // Bit 0 marks the entity as changed even when the same object is set again, so each
            // call leads to a rebind after observers are notified.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.depositStockEntity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take and clear the flags under the lock so a set that lands while this pass runs
            // raises fresh bits and schedules another pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String depositStockEntityFormatStockQty = null;
        java.lang.String depositStockEntityFormatAvailableStockQuantity = null;
        com.ixsalia.member.report.depositstock.VipDepositStockEntity depositStockEntity = this.depositStockEntity;
        java.lang.String depositStockEntityFormatLeftQuantity = null;
        java.lang.String depositStockEntityBarcode = null;
        java.lang.String depositStockEntityProductName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null entity every string stays null and each text view is emptied, e.g.
                // after setDepositStockEntity(null).
                if (depositStockEntity != null) {
                    // read depositStockEntity.formatStockQty
                    depositStockEntityFormatStockQty = depositStockEntity.getFormatStockQty();
                    // read depositStockEntity.formatAvailableStockQuantity
                    depositStockEntityFormatAvailableStockQuantity = depositStockEntity.getFormatAvailableStockQuantity();
                    // read depositStockEntity.formatLeftQuantity
                    depositStockEntityFormatLeftQuantity = depositStockEntity.getFormatLeftQuantity();
                    // read depositStockEntity.barcode
                    depositStockEntityBarcode = depositStockEntity.getBarcode();
                    // read depositStockEntity.productName
                    depositStockEntityProductName = depositStockEntity.getProductName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAvailableStockQuantity, depositStockEntityFormatAvailableStockQuantity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBarcode, depositStockEntityBarcode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLeftQuantity, depositStockEntityFormatLeftQuantity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductName, depositStockEntityProductName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStockQuantity, depositStockEntityFormatStockQty);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): depositStockEntity
        flag 1 (0x2L): null
    flag mapping end*/
}
