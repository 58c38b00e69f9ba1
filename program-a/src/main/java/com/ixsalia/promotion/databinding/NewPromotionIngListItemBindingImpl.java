/*
 * Concrete row binding that copies a PromotionEntity's name and people-type list name into two
 * text views. Setting the entity raises dirty flag 0x1 and requests a rebind, and invalidateAll
 * raises 0x2. executeBindings later takes and clears the flags under the lock and updates the
 * texts when either flag is set. The background and time views are only exposed, never written
 * here.
 */
package com.ixsalia.promotion.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.promotion.BR;

public class NewPromotionIngListItemBindingImpl extends NewPromotionIngListItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only bg and the time view are located by id here; mapBindings fills slots 0 to 2 with
        // the root and the two bound text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixsalia.promotion.R.id.bg, 3);
        sViewsWithIds.put(com.ixsalia.promotion.R.id.tv_promotion_time, 4);
    }
    // views
    @NonNull
    private final com.ixsalia.ui.CustomerLinearLayout mboundView0;

    public NewPromotionIngListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NewPromotionIngListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (com.ixsalia.ui.CustomerLinearLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views, so the tag slot is free for
        // normal use.
        this.mboundView0.setTag(null);
        this.tvPromotionName.setTag(null);
        this.tvPromotionType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 stands for a full rebind, so the 0x3 mask in executeBindings picks it
                // up.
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
        // Unknown ids return false, so the caller can tell the variable was not applied.
        if (BR.promotionEntity == variableId) {
            setPromotionEntity((PromotionEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPromotionEntity(@Nullable PromotionEntity PromotionEntity) {
        this.mPromotionEntity = PromotionEntity;
        synchronized(this) {
            // The OR keeps any other pending flag, such as a full rebind, until executeBindings
            // runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.promotionEntity);
        super.requestRebind();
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The entity is read after the flags are taken, so a set made between the two may show now
        // and still cause one extra rebind.
        PromotionEntity promotionEntity = mPromotionEntity;
        java.lang.String promotionEntityPeopleTypeListName = null;
        java.lang.String promotionEntityName = null;

        // With a null entity both strings stay null, so both texts are set to null and the row
        // shows them empty.
        if ((dirtyFlags & 0x3L) != 0) {



                if (promotionEntity != null) {
                    // read promotionEntity.peopleTypeListName
                    promotionEntityPeopleTypeListName = promotionEntity.getPeopleTypeListName();
                    // read promotionEntity.name
                    promotionEntityName = promotionEntity.getName();
                }
        }
        // Both texts are written together whenever either flag is set, even if only one value
        // changed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPromotionName, promotionEntityName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPromotionType, promotionEntityPeopleTypeListName);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): promotionEntity
        flag 1 (0x2L): null
    flag mapping end*/
}
