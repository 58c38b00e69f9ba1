/*
 * Maps the inflated row into seven slots, stores the entity a caller sets, and in each bind pass
 * copies its product name, barcode and three formatted strings into the text views. A set or
 * invalidateAll raises a dirty bit and asks for a rebind; executeBindings later takes and clears
 * the bits under the object lock. The quantity EditText receives no value from this class.
 */
package com.ixsalia.vip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.vip.BR;
import com.ixsalia.vip.R;

/**
 * Keeps a deposit row in sync with its entity. Bit 0x1 marks a new entity and 0x2 a full refresh;
 * either bit rewrites the five data views.
 */
public class ItemVipDepositItemBindingImpl extends ItemVipDepositItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The quantity field is found by id instead of by a slot tag.
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 6 is the last of the seven slots and matches bindings[6], the EditText, in the
        // private constructor.
        sViewsWithIds.put(R.id.current_deposit_quantity_edit, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemVipDepositItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, five tagged text views at 1 to 5, and the quantity field at
        // 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemVipDepositItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to find the tagged views are cleared once mapping is done; the quantity
        // field was found by id and keeps its own tag.
        this.mboundView0.setTag(null);
        this.tvProductName.setTag(null);
        this.tvBarcode.setTag(null);
        this.tvPrice.setTag(null);
        this.tvProductQty.setTag(null);
        this.tvHoldQuantity.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit, so the first pass writes the five views even if no
        // entity is ever set, giving them null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, since 0x2 already forces everything that 0x1 would.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any raised bit counts, including the all-ones value the field holds before the
            // constructor reaches invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vipDepositEntity == variableId) {
            setVipDepositEntity((com.ixsalia.entity.VipDepositEntity) variable);
        }
        else {
            // Any id other than vipDepositEntity is reported back as not set.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVipDepositEntity(@Nullable com.ixsalia.entity.VipDepositEntity VipDepositEntity) {
        this.vipDepositEntity = VipDepositEntity;
        synchronized(this) {
            // ORed in so that a pending full refresh is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vipDepositEntity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so changes made inside the entity show only after another
        // set or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means a set made during this pass raises a fresh
            // bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixsalia.entity.VipDepositEntity vipDepositEntity = this.vipDepositEntity;
        java.lang.String vipDepositEntityProductName = null;
        java.lang.String vipDepositEntityBarcode = null;
        java.lang.String vipDepositEntityFormatPrice = null;
        java.lang.String vipDepositEntityFormatProductQty = null;
        java.lang.String vipDepositEntityFormatHoldQuantity = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // For a null entity the five strings stay null, and the views below receive null
                // text.
                if (vipDepositEntity != null) {
                    // read vipDepositEntity.productName
                    vipDepositEntityProductName = vipDepositEntity.getProductName();
                    // read vipDepositEntity.barcode
                    vipDepositEntityBarcode = vipDepositEntity.getBarcode();
                    // read vipDepositEntity.formatPrice
                    vipDepositEntityFormatPrice = vipDepositEntity.getFormatPrice();
                    // read vipDepositEntity.formatProductQty
                    vipDepositEntityFormatProductQty = vipDepositEntity.getFormatProductQty();
                    // read vipDepositEntity.formatHoldQuantity
                    vipDepositEntityFormatHoldQuantity = vipDepositEntity.getFormatHoldQuantity();
                }
        }
        // Example: dirty 0x1 or 0x2 passes the 0x3 mask; dirty 0 skips both blocks and leaves the
        // views untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductName, vipDepositEntityProductName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBarcode, vipDepositEntityBarcode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, vipDepositEntityFormatPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductQty, vipDepositEntityFormatProductQty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHoldQuantity, vipDepositEntityFormatHoldQuantity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vipDepositEntity
        flag 1 (0x2L): null
    flag mapping end*/
}
