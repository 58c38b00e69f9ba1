/*
 * Bridges the product attribute dialog to the selected-product adapter. Confirm, item-added and
 * quantity-change events go straight to the given callback. onProductUpdated adjusts promotion
 * bookkeeping in sales mode, refreshes promotion state and rebuilds buy-gift rows. It then copies
 * a meal set's quantity to its component rows and refreshes the list and the stock check. Price
 * and extra-weight calculations delegate to ProductUnitUtil with values read from the settings.
 * Reload passes 2 to deleteCheckedProduct.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.util.ProductUnitUtil;
import com.ixsalia.main.poscache.SettingEntity;
import com.ixsalia.promotion.data.entity.SelectProductInfo;

class ProductOperationListener implements ProductAttributeDialog2.AttributeDialogCallback {
    final SelectedProductAdapter adapter;
    final SelectedProductAdapter.SelectedProductCallback callback;
    final SettingEntity settings;

    ProductOperationListener(SelectedProductAdapter adapter, SelectedProductAdapter.SelectedProductCallback callback, SettingEntity settings) {
        this.adapter = adapter;
        this.callback = callback;
        this.settings = settings;
    }

    @Override
    public void onConfirmed(boolean isConfirm) {
        callback.onConfirmed(isConfirm);
    }

    @Override
    public void onProductUpdated(View sender,
                                 PosActivityProductEntity product,
                                 double newProductPrice,
                                 double newQty,
                                 double newMealSetFinalPrice,
                                 double selectedHalfPriceQty,
                                 PosActivityProductPromotionEntity posActivityProductPromotionEntity) {
        // Per-product promotion bookkeeping runs only in sales mode and when the price is
        // unchanged. productPromotionStates must hold an entry for product.ID.
        if (adapter.mCallback.isSalesMode() && !product.isChangePrice()) {
            SelectProductInfo selectProductInfo = adapter.productPromotionStates.get(product.ID);

            // A meal-set final price that differs from the sales price marks the product as
            // price-changed; the rest of this block still runs for this call.
            if (newMealSetFinalPrice != product.getSalesPrice()) {
                product.setChangePrice(true);
            }

            // Only half-price or discount-price promotions add to a used-quantity counter.
            if(posActivityProductPromotionEntity != null){
                if(posActivityProductPromotionEntity.isHalfPriceProduct()){
                    // Example: used half-price qty 1, sales volume 3 and selected half-price qty 2
                    // give 1 + 3 - 2 = 2.
                    selectProductInfo.setUseProductHalfPriceQty(selectProductInfo.getUseProductHalfPriceQty() + product.getSalesVolumes() - selectedHalfPriceQty);
                } else if(posActivityProductPromotionEntity.isDiscountPriceProduct()){
                    // Same arithmetic as the half-price branch, applied to the discount counter
                    // and still subtracting selectedHalfPriceQty.
                    selectProductInfo.setUseProductDiscountPriceQty(selectProductInfo.getUseProductDiscountPriceQty() + product.getSalesVolumes() - selectedHalfPriceQty);
                }
            }

            // The selected half-price quantity is taken off the product quantity for any promotion
            // type, and also when there is none.
            selectProductInfo.setProductQty(selectProductInfo.getProductQty() - selectedHalfPriceQty);
            // The amount removed is that quantity times the product price, or times the member
            // price when a member is set; e.g. 2 at member price 4.5 removes 9.
            if (adapter.getVipEntity() == null) {
                selectProductInfo.setProductAmount(selectProductInfo.getProductAmount() - selectedHalfPriceQty * product.getProductPrice());
            } else {
                selectProductInfo.setProductAmount(selectProductInfo.getProductAmount() - selectedHalfPriceQty * product.getMemberPrice());
            }
        }

        // Runs in every mode, after any bookkeeping above.
        adapter.updatePromotionState(product, true);

        // Skipped for products that came from a buy gift or that use member price; removal runs
        // before expansion.
        if (product.isBuyGiftProduct() && !product.isFormBuyProductGift() && !product.isUseMemberPrice()) {
            adapter.removeBuyGiftProducts(product);
            adapter.expandBuyGiftProducts(product);
        }

        if (product.isMealSet()) {
            // lastIndexOf finds the row by equals. Components are the rows right after it, and the
            // loop stops at the first row that is not a component. E.g. a set at 4 with components
            // at 5 and 6 and a normal product at 7 updates only 5 and 6. A set not found in the
            // list gives -1 and is skipped.
            int mealSetPos = adapter.productData.lastIndexOf(product);
            if (mealSetPos >= 0) {
                for (int i = mealSetPos + 1; i < adapter.getCount(); i++) {
                    PosActivityProductEntity component = adapter.getItem(i);
                    if (component.isProductOfMealSet()) {
                        component.setSalesVolumes(product.getSalesVolumes());
                    } else {
                        break;
                    }
                }
            }
        }

        // Every update ends with both list refreshes and then the stock check.
        adapter.notifyDataSetChanged();
        adapter.refreshList();
        adapter.mCallback.checkServerProductStock();
    }

    @Override
    public double calcPrice(ProductEntity product) {
        // Price comes from the product and the settings' scale range, weight-extra setting and
        // extra weight value.
        return ProductUnitUtil.INSTANCE.calculatePrice(product, settings.getScaleProductRange(), settings.getProductWeightExtraSetting(), settings.getWeightExtraValue());
    }

    /**
     * The extra weight taken off a weighed product, as the cart rows show it.
     */
    @Override
    public double getExtraWeight(PosActivityProductEntity product) {
        return ProductUnitUtil.INSTANCE.getWeightExtraAmount(product, settings.getWeightExtraValue(), settings.getBarcodeScaleWeightUnitId(), settings.getProductWeightExtraSetting());
    }

    @Override
    public void onItemAdded(PosActivityProductEntity product) {
        callback.onItemAdded(product);
    }

    @Override
    public void onItemQtyChanged(PosActivityProductEntity product, double addQty) {
        callback.onItemQtyChanged(product, addQty);
    }

    @Override
    public void onReload() {
        adapter.deleteCheckedProduct(2);
    }
}
