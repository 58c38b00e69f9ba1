/*
 * Maps the inflated record row into seven tagged slots, stores the record a caller sets, and in
 * each bind pass copies six of its strings into the text views. A set or invalidateAll raises a
 * dirty bit and asks for a rebind; executeBindings takes and clears the bits under the object
 * lock, then reads the entity once into a local so all six views come from the same object.
 */
package com.ixsalia.vip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.vip.BR;

/**
 * Keeps a deposit record row in sync with its entity. Bit 0x1 marks a new entity and 0x2 a full refresh;
 * either bit rewrites the six data views.
 */
public class ItemVipDepositRecordBindingImpl extends ItemVipDepositRecordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id table: the root and all six text views are found through tags in the
        // layout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemVipDepositRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and the six text views at 1 to 6, in the order the parent
        // constructor expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemVipDepositRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvProductName.setTag(null);
        this.tvBarcode.setTag(null);
        this.tvChangeQuantity.setTag(null);
        this.tvNewQuantity.setTag(null);
        this.tvUserName.setTag(null);
        // All seven tags are cleared once mapping is done, since each view was found by its tag.
        this.tvTime.setTag(null);
        setRootTag(root);
        // Raises the full-refresh bit so the first pass fills the row, or gives null text to every
        // view when no record has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed; 0x2 already forces the whole rewrite.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is up, including the all-ones start value seen before the
            // constructor calls invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.depositRecordEntity == variableId) {
            setDepositRecordEntity((com.ixsalia.member.report.depositrecord.VipDepositRecordEntity) variable);
        }
        else {
            // Only depositRecordEntity is known to this layout; any other id is reported as not
            // set.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDepositRecordEntity(@Nullable com.ixsalia.member.report.depositrecord.VipDepositRecordEntity VipDepositRecordEntity) {
        this.depositRecordEntity = VipDepositRecordEntity;
        synchronized(this) {
            // ORed so that a pending 0x2 survives until the pass runs.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the record property changed, before any view is
        // rewritten.
        notifyPropertyChanged(BR.depositRecordEntity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the record is observed; its later changes reach the views only through
        // another set or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroed inside the lock, so a set that arrives mid-pass leaves a fresh bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        com.ixsalia.member.report.depositrecord.VipDepositRecordEntity depositRecordEntity = this.depositRecordEntity;
        java.lang.String depositRecordEntityProductName = null;
        java.lang.String depositRecordEntityBarcode = null;
        java.lang.String depositRecordEntityFormatChangeQuantity = null;
        java.lang.String depositRecordEntityFormatNewQuantity = null;
        java.lang.String depositRecordEntityUserName = null;
        java.lang.String depositRecordEntityTimeFormat = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // For a null record every string stays null, and null text goes to all six views.
                if (depositRecordEntity != null) {
                    // read depositRecordEntity.productName
                    depositRecordEntityProductName = depositRecordEntity.getProductName();
                    // read depositRecordEntity.barcode
                    depositRecordEntityBarcode = depositRecordEntity.getBarcode();
                    // read depositRecordEntity.formatChangeQuantity
                    depositRecordEntityFormatChangeQuantity = depositRecordEntity.getFormatChangeQuantity();
                    // read depositRecordEntity.formatNewQuantity
                    depositRecordEntityFormatNewQuantity = depositRecordEntity.getFormatNewQuantity();
                    // read depositRecordEntity.userName
                    depositRecordEntityUserName = depositRecordEntity.getUserName();
                    // read depositRecordEntity.timeFormat
                    depositRecordEntityTimeFormat = depositRecordEntity.getTimeFormat();
                }
        }
        // Example: after setDepositRecordEntity the flags are 0x1, and 0x1 & 0x3 is nonzero, so
        // all six views are written; with flags 0 nothing changes.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductName, depositRecordEntityProductName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBarcode, depositRecordEntityBarcode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChangeQuantity, depositRecordEntityFormatChangeQuantity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNewQuantity, depositRecordEntityFormatNewQuantity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, depositRecordEntityUserName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, depositRecordEntityTimeFormat);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): depositRecordEntity
        flag 1 (0x2L): null
    flag mapping end*/
}
