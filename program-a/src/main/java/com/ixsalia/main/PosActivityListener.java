/*
 * Connects the selected-product adapter to PosActivity: adapter events update the activity's
 * weighing totals, stock ID collection, pending-order and stock saving, promotion triggers and
 * checkout buttons, and the adapter's queries read activity state back. The listener keeps no
 * state of its own; every field it reads or writes, such as singleTotalWeight, isEditPendingOrder,
 * weightRounding and serverProductStock, lives on the activity. In stock mode, selecting items and
 * order changes save the current product list straight away through saveStock.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;

class PosActivityListener implements SelectedProductAdapter.SelectedProductCallback {
    final PosActivity posActivity;

    PosActivityListener(PosActivity activity) {
        this.posActivity = activity;
    }

    @Override
    public void onItemsEmpty() {
        // With continuous weighing, the display animates from the reading taken before the reset
        // to mWeight; values are scaled by 1000 and truncated, so 1.25 becomes 1250.
        if (posActivity.posSettingEntity.isOpenContinuousWeighing()) {
            double originalWeight = posActivity.getWeight();
            posActivity.singleTotalWeight = 0;
            posActivity.currentProductNa.animateValue((int) (originalWeight * 1000), (int) (posActivity.mWeight * 1000), posActivity.tv_current_item_weight);
        } else {
            posActivity.singleTotalWeight = 0;
        }
    }

    @Override
    public void onItemDeleted(PosActivityProductEntity entity, ArrayList<PosActivityProductEntity> list) {
        // Only items from the current continuous-weighing batch change the running total: with
        // singleTotalWeight 2.5 and an item weighing 0.75 the total becomes 1.75, and the display
        // animates between the getWeight readings taken before and after.
        if (entity.getWeightBatchID() == posActivity.nowContinuousWeighingTime) {
            double originalWeight = posActivity.getWeight();
            posActivity.singleTotalWeight = posActivity.singleTotalWeight - entity.getProductScalesWeight();
            double mWeight = posActivity.getWeight();
            posActivity.currentProductNa.animateValue((int) (originalWeight * 1000), (int) (mWeight * 1000), posActivity.tv_current_item_weight);
        }
        // Stock is rechecked on every deletion, whether or not the weight changed.
        checkServerProductStock();
    }

    @Override
    public void onEditProduct(PosActivityProductEntity entity) {
        // Opens the price edit dialog with the activity's stock mode, stock order number and
        // stock-price permission; the fourth argument is always true from here.
        posActivity.selectedAdapter.showPriceEditDialog(entity, posActivity.getStockMode(), posActivity.getStockOrderNo(), true, posActivity.getHasStockPricePermission());
    }

    @Override
    public void onConfirmed(boolean value) {
        // The confirmed value becomes the activity's weightRounding flag.
        posActivity.weightRounding = value;
    }

    @Override
    public void onProductListChanged(ArrayList<PosActivityProductEntity> list) {
        // Every change to the product list re-saves the pending order.
        posActivity.savePendingOrder();
    }

    /**
     * Both branches need items present, no promotion running, a sales order, promotions allowed,
     * and neither tag nor stock mode. Online promotion also needs isEditPendingOrder to be other
     * than TRUE, and null counts as not editing.
     */
    @Override
    public void onPromotionsRecalculated() {
        if (posActivity.posSettingEntity.isEnableOnlinePromotion()) {
            if (!posActivity.selectedAdapter.getProducts().isEmpty() && !posActivity.selectedAdapter.pendingGiftDialogShown && posActivity.isSalesOrder && posActivity.isEditPendingOrder != Boolean.TRUE && posActivity.selectedAdapter.isPromotionRefreshEnabled() && !posActivity.isTagMode() && !posActivity.isStockMode()) {
                AppLogger.INSTANCE.logObject("PosActivity", "触发全场优惠活动");
                posActivity.mPresenter.setDataListener(posActivity.selectedAdapter);
            }
        } else {
            if (!posActivity.selectedAdapter.getProducts().isEmpty() && !posActivity.selectedAdapter.pendingGiftDialogShown && posActivity.isSalesOrder && posActivity.selectedAdapter.isPromotionRefreshEnabled() && !posActivity.isTagMode() && !posActivity.isStockMode()) {
                AppLogger.INSTANCE.logObject("PosActivity", "触发全场优惠活动");
                posActivity.mPresenter.setDataListener(posActivity.selectedAdapter);
            }
        }
    }

    @Override
    public void onOrderChanged() {
        if (posActivity.isStockMode()) {
            // In stock mode the whole current product list is saved on each order change.
            posActivity.saveStock(posActivity.selectedAdapter.getProducts());
        }
    }

    @Override
    public Boolean getSettlementState() {
        // Returns the activity's isEditPendingOrder as is, including null.
        return posActivity.isEditPendingOrder;
    }

    @Override
    public void checkServerProductStock() {
        posActivity.checkServerProductStock();
    }

    @Override
    public void onProductRemoved(long productId) {
        // Drops the product from the activity's stock ID collection, the counterpart of the add in
        // onItemSelected.
        posActivity.getStockProductIDs().remove(productId);
    }

    @Override
    public void onItemCountChanged(int value) {
        // The activity is told whether any items remain, for example false when the count drops to
        // 0.
        posActivity.onChangeHasProduct(value > 0);
        // peek() is tested first so this check does not build a dialog that was never opened; an
        // open dialog is cancelled and reopened only from the checkProductStock callback, so
        // settlement restarts behind a fresh stock check.
        if (posActivity.settlementDialog.peek() != null && posActivity.settlementDialog.get().isShowing()) {
            posActivity.settlementDialog.get().cancel();
            posActivity.checkProductStock(() -> posActivity.showSettlementDialog());
        }
    }

    @Override
    public void onItemSelected(PosActivityProductEntity entity) {
        // The ID is recorded before the product is added, and stock mode then saves the updated
        // list.
        posActivity.getStockProductIDs().add(entity.ID);
        posActivity.addProductToSelectedList(entity, posActivity.isUserVipPrice());
        if (posActivity.isStockMode()) {
            posActivity.saveStock(posActivity.selectedAdapter.getProducts());
        }
    }

    @Override
    public void onItemQtyChanged(PosActivityProductEntity entity, double price) {
        // Without online promotion, a promotion is attached only when reduction is enabled on a
        // sales order, and is cleared to null otherwise. get() here creates the settlement dialog
        // if it does not exist yet.
        if (!posActivity.posSettingEntity.isEnableOnlinePromotion()) {
            entity.setPosActivityProductPromotionEntity(posActivity.posActivityPromotionEntity != null && posActivity.posActivityPromotionEntity.isReduceEnabled() && posActivity.isSalesOrder
                ? posActivity.mPromotionPresenter.getProductPromotion(entity.getID(), entity.getTypeID(), 0, 0, posActivity.settlementDialog.get().getVipEntity()) : null);

        } else {
            // With online promotion, any promotion is removed. The item is flagged as changed only
            // when the given price differs from its sales price.
            entity.removeProductPromotionEntity();
            if (price != entity.getSalesPrice()) {
                entity.setChangePrice(true);
            }

        }
        // Whichever branch ran, the current sales price is kept as the old price and the amount is
        // recalculated before the item is passed back to the activity.
        entity.setOldSalesPrice(entity.getSalesPrice());
        entity.setPrice(entity.getProductPrice());
        entity.setProductPrice(entity.getProductPrice());
        entity.calculationValueAmount();
        posActivity.addProductToList(entity);
    }

    @Override
    public void setRowControlsVisible(boolean value) {
        // Shows the delete button when true and removes it from the layout when false.
        posActivity.product_delete_button.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCheckoutEnabled(boolean value) {
        // true switches to the add-dish layout: the confirm and rapid settlement buttons appear
        // with add-dish labels while the settle info and cash button are hidden.
        if (value) {
            posActivity.settleInfo.setVisibility(View.GONE);
            posActivity.tvConfirm.setVisibility(View.VISIBLE);
            posActivity.cashSettlementButton.setVisibility(View.GONE);
            posActivity.llRapidSettlement.setVisibility(View.VISIBLE);
            posActivity.rapidSettlementButton.setVisibility(View.VISIBLE);
            posActivity.rapidSettlementButton.setText(R.string.pos_top_add_dish_cancle);
            posActivity.tvConfirm.setText(R.string.pos_top_add_dish_complete);
        } else {
            posActivity.settleInfo.setVisibility(View.VISIBLE);
            posActivity.tvConfirm.setVisibility(View.GONE);
            // Leaving that layout shows the cash button only when the preference enables it, and
            // showPosMainPayType is then called.
            posActivity.cashSettlementButton.setVisibility(RootApplication.getIxsaliaPreferenceManager().isShowCashSettlement() ? View.VISIBLE : View.GONE);
            posActivity.showPosMainPayType();
            posActivity.tvConfirm.setText(R.string.pos_sales_settle_title);
        }
    }

    @Override
    public void setSettlementState(Boolean value) {
        posActivity.isEditPendingOrder = value;
    }

    @Override
    public int getOrderMode() {
        return posActivity.getOperatingMode();
    }

    @Override
    public void onSummaryUpdated() {

        // The new settlement entity is created before the dialog is reset and rebound with it, and
        // get() builds the dialog if it does not exist yet.
        posActivity.newPosActivitySettlementEntity();
        posActivity.settlementDialog.get().resetState();
        posActivity.settlementDialog.get().bindSettlement(true,posActivity. posActivitySettlementDialogEntity);
    }

    @Override
    public void onItemsCleared() {
        // Clearing all items discards the cached server stock result, so the next check starts
        // from null.
        posActivity.serverProductStock = null;
    }

    @Override
    public void onItemAdded(PosActivityProductEntity entity) {
        // Each added item's price is refreshed in the main product grid.
        posActivity.posMainProductAdapter.updatePrice(entity);
    }

    @Override
    public boolean isSalesMode() {
        // Reports whether online promotion is enabled in the POS settings.
        return posActivity.posSettingEntity.isEnableOnlinePromotion();
    }

    @Override
    public boolean useDefaultProductType() {
        // Reports the settings flag isHasNewDefaultTypeID.
        return posActivity.posSettingEntity.isHasNewDefaultTypeID();
    }
}
