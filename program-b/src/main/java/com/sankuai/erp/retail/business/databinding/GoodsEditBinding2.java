/*
 * Each setter stores its variable, raises a dirty bit, notifies the property and asks for a
 * rebind; the two ObservableBoolean variables are also registered in observer slots, so their
 * later changes raise bits through onFieldChange. executeBindings takes the bits under the lock,
 * clears them and updates only the view groups whose mask matches, each mask including the
 * full-invalidation bit 0x20. Click listeners are built once in the constructor, attached on a
 * full bind, and routed by id through handleClick to the dialog.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.generated.callback.ClickListener;
import com.sankuai.erp.retail.business.goods.dialog.GoodsEditDialog;
import com.sankuai.erp.retail.business.ui.widget.ErpDisableEditText;
import com.sankuai.erp.scangun.widget.ScanGunEditText;

/**
 * Binds the goods edit dialog layout (business_goods_edit_goods_dialog). The dialog receives the
 * clicks; pendingState (the expanded form) shows the detail fields and savingState (the tips flag)
 * shows the tip. Slots 10, 32, 33 and 34 are the generate-barcode, delete, cancel and save buttons.
 */
public class GoodsEditBinding2 extends GoodsEditBinding implements ClickListener.ClickHandler {

    /**
     * Views the base class does not expose, taken from fixed indices of the bindings array.
     */
    private final TextView mboundView10;
    private final TextView mboundView32;
    private final TextView mboundView33;
    private final TextView mboundView34;
    /**
     * Eleven entries so a callback's index equals its source id 1 to 10; index 0 stays null.
     */
    private final View.OnClickListener[] mCallbacks = new View.OnClickListener[11];
    /**
     * 0x1 pendingState, 0x2 savingState, 0x4 goods, 0x8 dialogViewModel, 0x10 editable, 0x20 all.
     */
    private long mDirtyFlags;

    public GoodsEditBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's views into a 35-entry array, indices 0 to 34, which
        // the other constructor reads by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, null, null));
    }

    private GoodsEditBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots, for pendingState and savingState. Each index and cast must match
        // the base constructor's parameter at that position; a wrong index gives a
        // ClassCastException or a silently wrong view.
        super(bindingComponent, root, 2
                , (ScrollView) bindings[5]
                , (LinearLayout) bindings[0]
                , (ScanGunEditText) bindings[9]
                , (ErpDisableEditText) bindings[22]
                , (ScanGunEditText) bindings[12]
                , (ScanGunEditText) bindings[11]
                , (ScanGunEditText) bindings[31]
                , (ScanGunEditText) bindings[23]
                , (ScanGunEditText) bindings[30]
                , (ScanGunEditText) bindings[27]
                , (ScanGunEditText) bindings[14]
                , (ScanGunEditText) bindings[29]
                , (ScanGunEditText) bindings[28]
                , (ScanGunEditText) bindings[24]
                , (ScanGunEditText) bindings[17]
                , (ScanGunEditText) bindings[26]
                , (TextView) bindings[2]
                , (ImageView) bindings[13]
                , (ImageView) bindings[18]
                , (ImageView) bindings[8]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[21]
                , (SwitchCompat) bindings[15]
                , (SwitchCompat) bindings[25]
                , (TextView) bindings[16]
                , (TextView) bindings[7]
                , (TextView) bindings[20]
                , (ImageView) bindings[4]
                , (ImageView) bindings[19]
                , (ConstraintLayout) bindings[1]
        );
        // Clears the tags the layout left on the views for mapBindings, so no view keeps one after
        // binding.
        for (Object view : bindings) {
            if (view instanceof View) {
                ((View) view).setTag(null);
            }
        }
        mboundView10 = (TextView) bindings[10];
        mboundView32 = (TextView) bindings[32];
        mboundView33 = (TextView) bindings[33];
        mboundView34 = (TextView) bindings[34];
        // Links the root view to this binding, so data binding lookups from the root find it.
        setRootTag(root);
        // Starting at 1 keeps each ClickListener's id equal to the case it hits in handleClick.
        for (int i = 1; i < mCallbacks.length; i++) {
            mCallbacks[i] = new ClickListener(this, i);
        }
        // Sets the full bit so the first executeBindings fills every view and attaches every
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any pending bits, which loses nothing because every mask in
            // executeBindings includes 0x20.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for an id this layout does not use. A value of the wrong type throws
        // ClassCastException, and a null for editable throws NullPointerException on unboxing.
        if (BR.goods == variableId) {
            setGoods((Goods) variable);
        } else if (BR.pendingState == variableId) {
            setPendingState((ObservableBoolean) variable);
        } else if (BR.dialogViewModel == variableId) {
            setDialogViewModel((GoodsEditDialog) variable);
        } else if (BR.editable == variableId) {
            setEditable((Boolean) variable);
        } else if (BR.savingState == variableId) {
            setSavingState((ObservableBoolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setGoods(Goods goods) {
        mGoods = goods;
        markDirty(0x4L, BR.goods);
    }

    @Override
    public void setPendingState(ObservableBoolean pendingState) {
        // Moves the slot 0 observation to the new object, so the old one's changes no longer raise
        // bits.
        updateRegistration(0, pendingState);
        mPendingState = pendingState;
        markDirty(0x1L, BR.pendingState);
    }

    @Override
    public void setDialogViewModel(GoodsEditDialog dialogViewModel) {
        mDialogViewModel = dialogViewModel;
        markDirty(0x8L, BR.dialogViewModel);
    }

    @Override
    public void setEditable(boolean editable) {
        mEditable = editable;
        markDirty(0x10L, BR.editable);
    }

    @Override
    public void setSavingState(ObservableBoolean savingState) {
        updateRegistration(1, savingState);
        mSavingState = savingState;
        markDirty(0x2L, BR.savingState);
    }

    private void markDirty(long flag, int fieldId) {
        // Only the bit update is locked; the notification and rebind request run after the lock is
        // released.
        synchronized (this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(fieldId);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 observes pendingState and slot 1 savingState.
        if (fieldId != BR._all || localFieldId < 0 || localFieldId > 1) {
            return false;
        }
        // ObservableBoolean.set notifies with BR._all, so that is the only change handled.
        // Example: savingState.set(true) arrives as slot 1, sets 0x2, and the true return makes
        // the library schedule a rebind that shows the tip.
        synchronized (this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits in one locked step means a change arriving during binding
        // raises a fresh bit for the next pass instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x21 is pendingState or the full bit. Example: if only savingState changed, the bits are
        // 0x2, 0x21 & 0x2 is 0, and the detail block is left alone.
        if ((dirtyFlags & 0x21L) != 0) {
            // A null pendingState counts as collapsed.
            boolean expanded = mPendingState != null && mPendingState.get();
            detailLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
            TextViewBindingAdapter.setText(valueText, valueText.getResources().getString(
                    expanded ? R.string.business_goods_less_fields : R.string.business_goods_more_fields));
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // A null savingState hides the tip.
            hintText.setVisibility(mSavingState != null && mSavingState.get() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // A goods being edited can be deleted; a new one has nothing to delete.
            TextViewBindingAdapter.setText(titleText, titleText.getResources().getString(
                    mGoods == null ? R.string.business_goods_add_goods_title : R.string.business_goods_edit_goods_title));
            mboundView32.setVisibility(mGoods == null ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Only a new goods gets a generated barcode.
            mboundView10.setVisibility(mEditable ? View.VISIBLE : View.GONE);
        }
        // Listeners never change, so they are set only on a full bind.
        if ((dirtyFlags & 0x20L) != 0) {
            arrowIcon.setOnClickListener(mCallbacks[1]);
            // The arrow icon and this button share callback 1, so both reach onCancelClicked.
            mboundView33.setOnClickListener(mCallbacks[1]);
            mboundView34.setOnClickListener(mCallbacks[2]);
            mboundView32.setOnClickListener(mCallbacks[3]);
            valueText.setOnClickListener(mCallbacks[4]);
            hintText.setOnClickListener(mCallbacks[5]);
            mboundView10.setOnClickListener(mCallbacks[6]);
            priceInput.setOnClickListener(mCallbacks[7]);
            brandInput.setOnClickListener(mCallbacks[8]);
            infoIcon.setOnClickListener(mCallbacks[9]);
            // Both switches share callback 10; handleClick tells them apart by the view it
            // receives.
            enableSwitch.setOnClickListener(mCallbacks[10]);
            featureSwitch.setOnClickListener(mCallbacks[10]);
        }
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        // Read once so every branch below uses the same dialog reference.
        GoodsEditDialog dialog = mDialogViewModel;
        // With no dialog set, clicks do nothing.
        if (dialog == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                dialog.onCancelClicked();
                break;
            case 2:
                dialog.submitGoods(false);
                break;
            case 3:
                dialog.onDeleteClicked();
                break;
            case 4:
                dialog.toggleAdvancedMode();
                break;
            case 5:
                dialog.clearDraftFlag();
                break;
            case 6:
                dialog.onAddNewGoods();
                break;
            case 7:
                dialog.onReset();
                break;
            case 8:
                dialog.requestRefresh();
                break;
            case 9:
                dialog.showConversionGuide(view);
                break;
            case 10:
                // A user toggle of either switch; setChecked from code does not come here.
                if (view == enableSwitch) {
                    dialog.onCanWeighChanged(enableSwitch.isChecked());
                } else {
                    dialog.onUseBarcodeScaleChanged(featureSwitch.isChecked());
                }
                break;
            default:
                break;
        }
    }
}
