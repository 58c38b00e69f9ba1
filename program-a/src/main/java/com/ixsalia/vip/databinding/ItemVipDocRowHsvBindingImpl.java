/*
 * Keeps one VIP document row in step with its entity: setVipDocEntity stores the entity and sets
 * dirty bit 0, invalidateAll sets bit 1, and executeBindings reads twelve strings from the entity
 * and writes them to the twelve text views whenever either bit is pending. All dirty state sits in
 * mDirtyFlags and is read and changed only under synchronized(this). The constructor maps thirteen
 * views from the inflated row, clears their tags, registers the binding on the root and requests
 * the first pass.
 */
package com.ixsalia.vip.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.vip.BR;

public class ItemVipDocRowHsvBindingImpl extends ItemVipDocRowHsvBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemVipDocRowHsvBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: slot 0 is the root CustomerLinearLayout and slots 1 to 12 are text views
        // found by their numeric tags; with sIncludes and sViewsWithIds null, no view is looked up
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemVipDocRowHsvBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: for example
        // slot 1 becomes tvDateTime, slot 2 tvChargeType and slot 12 tvShopName. The root serves
        // as layoutRoot too, so no separate root field is kept.
        super(bindingComponent, root, 0
            , (com.ixsalia.ui.CustomerLinearLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the tags mapBindings used to find each view, leaving each view's tag free for
        // other code.
        this.layoutRoot.setTag(null);
        this.tvBaseAfter.setTag(null);
        this.tvBaseConsume.setTag(null);
        this.tvChargeType.setTag(null);
        this.tvGiftAfter.setTag(null);
        this.tvGiftConsume.setTag(null);
        this.tvUserName.setTag(null);
        this.tvNewAmount.setTag(null);
        this.tvOldAmount.setTag(null);
        this.tvDateTime.setTag(null);
        this.tvPoints.setTag(null);
        this.tvReceived.setTag(null);
        this.tvShopName.setTag(null);
        setRootTag(root);
        // Runs last, once every view field is assigned, because the scheduled pass writes to all
        // of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 asks for a full refresh; it replaces the flags rather than adding to them,
                // which still covers the entity because the pass tests both bits with 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while either bit is set, e.g. right after construction or after a set that has
            // not been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vipDocEntity is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.vipDocEntity == variableId) {
            setVipDocEntity((com.ixsalia.member.report.vipdoc.VipDocEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVipDocEntity(@Nullable com.ixsalia.member.report.vipdoc.VipDocEntity VipDocEntity) {
        this.vipDocEntity = VipDocEntity;
        synchronized(this) {
            // Marks the entity as changed even when the same object is set again, so each call
            // leads to a rebind.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the change first, and super.requestRebind then
        // schedules the pass instead of running it at once.
        notifyPropertyChanged(BR.vipDocEntity);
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
            // Snapshot then clear under the lock: a set that lands while the pass runs raises new
            // bits and schedules another pass instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixsalia.member.report.vipdoc.VipDocEntity vipDocEntity = this.vipDocEntity;
        java.lang.String vipDocEntityFormattedGiftAfter = null;
        java.lang.String vipDocEntityFormattedUserName = null;
        java.lang.String vipDocEntityFormattedOldAmount = null;
        java.lang.String vipDocEntityDateTimeStr = null;
        java.lang.String vipDocEntityFormattedNewAmount = null;
        java.lang.String vipDocEntityBaseConsume = null;
        java.lang.String vipDocEntityFormattedPoints = null;
        java.lang.String vipDocEntityFormattedReceived = null;
        java.lang.String vipDocEntityChargeTypeName = null;
        java.lang.String vipDocEntityFormattedGiftConsume = null;
        java.lang.String vipDocEntityShopName = null;
        java.lang.String vipDocEntityBaseAfter = null;

        // This check and the one below use the same 0x3 mask, so reading the entity and writing
        // the views always happen together.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null entity leaves all twelve strings null, which empties every text view in
                // the row.
                if (vipDocEntity != null) {
                    // read vipDocEntity.formattedGiftAfter
                    vipDocEntityFormattedGiftAfter = vipDocEntity.getFormattedGiftAfter();
                    // read vipDocEntity.formattedUserName
                    vipDocEntityFormattedUserName = vipDocEntity.getFormattedUserName();
                    // read vipDocEntity.formattedOldAmount
                    vipDocEntityFormattedOldAmount = vipDocEntity.getFormattedOldAmount();
                    // read vipDocEntity.dateTimeStr
                    vipDocEntityDateTimeStr = vipDocEntity.getDateTimeStr();
                    // read vipDocEntity.formattedNewAmount
                    vipDocEntityFormattedNewAmount = vipDocEntity.getFormattedNewAmount();
                    // read vipDocEntity.baseConsume
                    vipDocEntityBaseConsume = vipDocEntity.getBaseConsume();
                    // read vipDocEntity.formattedPoints
                    vipDocEntityFormattedPoints = vipDocEntity.getFormattedPoints();
                    // read vipDocEntity.formattedReceived
                    vipDocEntityFormattedReceived = vipDocEntity.getFormattedReceived();
                    // read vipDocEntity.chargeTypeName
                    vipDocEntityChargeTypeName = vipDocEntity.getChargeTypeName();
                    // read vipDocEntity.formattedGiftConsume
                    vipDocEntityFormattedGiftConsume = vipDocEntity.getFormattedGiftConsume();
                    // read vipDocEntity.shopName
                    vipDocEntityShopName = vipDocEntity.getShopName();
                    // read vipDocEntity.baseAfter
                    vipDocEntityBaseAfter = vipDocEntity.getBaseAfter();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBaseAfter, vipDocEntityBaseAfter);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBaseConsume, vipDocEntityBaseConsume);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChargeType, vipDocEntityChargeTypeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGiftAfter, vipDocEntityFormattedGiftAfter);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGiftConsume, vipDocEntityFormattedGiftConsume);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, vipDocEntityFormattedUserName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNewAmount, vipDocEntityFormattedNewAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOldAmount, vipDocEntityFormattedOldAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDateTime, vipDocEntityDateTimeStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPoints, vipDocEntityFormattedPoints);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReceived, vipDocEntityFormattedReceived);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShopName, vipDocEntityShopName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vipDocEntity
        flag 1 (0x2L): null
    flag mapping end*/
}
