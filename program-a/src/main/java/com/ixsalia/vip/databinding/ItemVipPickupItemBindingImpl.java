/*
 * Binds one pickup row: setVipPickupEntity stores the entity and sets dirty bit 0, and
 * executeBindings turns sale price, barcode, product name and current quantity into text for four
 * of the six text views. The two action views are found by id rather than by tag and are never
 * given text, so they keep what the layout declares. mDirtyFlags, guarded by synchronized(this),
 * links the setter, invalidateAll and the pass.
 */
package com.ixsalia.vip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.vip.BR;
import com.ixsalia.vip.R;

public class ItemVipPickupItemBindingImpl extends ItemVipPickupItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the two action views are looked up by id; they take slots 5 and 6 of the bindings
        // array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_pickup_action, 5);
        sViewsWithIds.put(R.id.tv_view_detail_action, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemVipPickupItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root LinearLayout, 1 to 4 are the tagged text views, and 5 and 6
        // are the id-only action views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemVipPickupItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only tagged views get their tags cleared; the action views were found by id and keep
        // their own tags.
        this.mboundView0.setTag(null);
        this.tvSalePrice.setTag(null);
        this.tvBarcode.setTag(null);
        this.tvCurrentQuantity.setTag(null);
        this.tvProductName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 asks for a full pass; the 0x3 test in executeBindings treats it the same
                // as a newly set entity.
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
        // A value of the wrong type for this id fails at the cast; any other id returns false.
        if (BR.vipPickupEntity == variableId) {
            setVipPickupEntity((com.ixsalia.entity.VipPickupEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVipPickupEntity(@Nullable com.ixsalia.entity.VipPickupEntity VipPickupEntity) {
        this.vipPickupEntity = VipPickupEntity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vipPickupEntity);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixsalia.entity.VipPickupEntity vipPickupEntity = this.vipPickupEntity;
        // Starts at 0.0 so a null entity still leaves a number to print.
        double vipPickupEntitySalePrice = 0.0;
        java.lang.String vipPickupEntityCurrentQuantity = null;
        java.lang.String vipPickupEntityBarcode = null;
        java.lang.String vipPickupEntityProductName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null entity the three strings stay null and the quantity passes through
                // String.valueOf, which turns null into the text null, while the price shows 0.0.
                if (vipPickupEntity != null) {
                    // read vipPickupEntity.salePrice
                    vipPickupEntitySalePrice = vipPickupEntity.getSalePrice();
                    // read vipPickupEntity.barcode
                    vipPickupEntityBarcode = vipPickupEntity.getBarcode();
                    // read vipPickupEntity.productName
                    vipPickupEntityProductName = vipPickupEntity.getProductName();
                    // read vipPickupEntity.currentQuantity
                    vipPickupEntityCurrentQuantity = vipPickupEntity.getCurrentQuantity();
                }


                // read String.valueOf(vipPickupEntity.currentQuantity)
                vipPickupEntityCurrentQuantity = String.valueOf(vipPickupEntityCurrentQuantity);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The sale price is printed with Java's double formatting, e.g. 12.5 shows as 12.5 and
            // 3 as 3.0, with no currency sign or rounding applied.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSalePrice, String.valueOf(vipPickupEntitySalePrice));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBarcode, vipPickupEntityBarcode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentQuantity, vipPickupEntityCurrentQuantity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProductName, vipPickupEntityProductName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vipPickupEntity
        flag 1 (0x2L): null
    flag mapping end*/
}
