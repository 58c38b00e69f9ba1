/*
 * Applies the edits from the product edit dialog when its confirm button is tapped. The quantity
 * text is handled first and updates the product's running sales totals. The price text is handled
 * next and can also save the price as the product's default. The selected attributes and taxes are
 * then copied onto the product, and the dialog either reports back and closes or submits the
 * selection. Every access except the text fields and checkbox casts the dialog to
 * ProductAttributeDialog2, so the listener only works with that subclass.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.entity.TaxEntity;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.BaseLayoutDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

class ProductEditConfirmListener implements View.OnClickListener {
    final SelectedEditProductDialog dialog;

    ProductEditConfirmListener(SelectedEditProductDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        TrackViewHelper.trackViewOnClick(v);
        // An empty quantity field leaves the sales volume unchanged and skips straight to the
        // price step.
        String number = dialog.qtyEdit.getText().toString();
        if (number.length() > 0) {
            double originalVolume = ((ProductAttributeDialog2) dialog).product.getSalesVolumes();
            double newVolume = ToastUtil.parseQuantity(number);
            // diff is the change from the previous volume, for example original 2 and new 5 give
            // diff 3, and it drives the running totals below.
            double diff = newVolume - originalVolume;
            // A quantity of exactly zero closes the dialog at once, so price, attributes and taxes
            // are not applied; an existing line is reloaded through the callback first.
            if (newVolume == 0) {
                if (!((ProductAttributeDialog2) dialog).isNewItem) {
                    ((ProductAttributeDialog2) dialog).mCallback.onReload();
                }
                dialog.cancel();
                return;
            }
            // Gift products and products with ID 0 do not take part in the running totals.
            if (!((ProductAttributeDialog2) dialog).product.isGiftProduct() && ((ProductAttributeDialog2) dialog).product.getID() != 0L) {
                // Running volume grows by diff, for example sum 10 with diff 3 becomes 13.
                double sumSalesVolume = diff + ((ProductAttributeDialog2) dialog).product.getSumSalesVolumes();
                ((ProductAttributeDialog2) dialog).product.setSumSalesVolumes(sumSalesVolume);
                // The variable is reused for the amount total, which grows by diff times the sales
                // price the product has before the price step below: diff 3, price 4.5 and sum 20
                // give 33.5.
                sumSalesVolume = diff * ((ProductAttributeDialog2) dialog).product.getSalesPrice() + ((ProductAttributeDialog2) dialog).product.getSumSalesAmount();
                ((ProductAttributeDialog2) dialog).product.setSumSalesAmount(sumSalesVolume);
            }
            ((ProductAttributeDialog2) dialog).product.setSalesVolumes(newVolume);
        }

        // number is reused for the price text; an empty price field leaves all prices untouched.
        number = dialog.productPrice.getText().toString();
        if (number.length() > 0) {
            double price = ToastUtil.parsePrice(number);
            // With the default-price box checked or pendingPriceFocus set, all five price fields
            // take the entered price, so the sales price then equals it and the change branch
            // below is skipped.
            if (dialog.pendingPriceFocus || dialog.defaultPriceCheck.isChecked()) {
                ((ProductAttributeDialog2) dialog).product.setPrice(price);
                ((ProductAttributeDialog2) dialog).product.setMemberPrice(price);
                ((ProductAttributeDialog2) dialog).product.setProductPrice(price);
                ((ProductAttributeDialog2) dialog).product.setSalesPrice(price);
                ((ProductAttributeDialog2) dialog).product.setOldSalesPrice(price);
            }
            // Runs only when the entered price differs from the current sales price; member
            // pricing is turned off before the new price is stored.
            if (price != ((ProductAttributeDialog2) dialog).product.getSalesPrice()) {
                if (((ProductAttributeDialog2) dialog).product.isUseMemberPrice()) {
                    ((ProductAttributeDialog2) dialog).product.setUseMemberPrice(false);
                }
                // Discount products lose their promotion and take the price directly, gift
                // products change only their gift price, and other products record whether the
                // price now differs from the base price.
                if (((ProductAttributeDialog2) dialog).product.isDiscountOrDiscountPriceProduct()) {
                    ((ProductAttributeDialog2) dialog).product.removeProductPromotionEntity();
                    ((ProductAttributeDialog2) dialog).product.setSalesPrice(price);
                    ((ProductAttributeDialog2) dialog).product.setOldSalesPrice(price);
                } else if (((ProductAttributeDialog2) dialog).product.isGiftProduct()) {
                    ((ProductAttributeDialog2) dialog).product.setGiftPrice(price);
                } else {
                    ((ProductAttributeDialog2) dialog).product.setChangeProductPrice(price != ((ProductAttributeDialog2) dialog).product.getPrice());
                    ((ProductAttributeDialog2) dialog).product.setOldSalesPrice(price);
                    ((ProductAttributeDialog2) dialog).product.setSalesPrice(price);
                }

            }
            // Saving as default writes the product through a short-lived
            // RetailProductBusinessModel, closes it, then calls SyncManager2.deleteProduct with
            // the product ID; an existing line also gets onItemAdded.
            if (dialog.defaultPriceCheck.isChecked()) {
                RetailProductBusinessModel model = new RetailProductBusinessModel(((BaseLayoutDialog) dialog).mActivity);
                model.updateProduct(((ProductAttributeDialog2) dialog).product);
                model.close();
                SyncManager2.INSTANCE.deleteProduct(((ProductAttributeDialog2) dialog).product.getID());
                if (!((ProductAttributeDialog2) dialog).isNewItem) {
                    ((ProductAttributeDialog2) dialog).mCallback.onItemAdded(((ProductAttributeDialog2) dialog).product);
                }
            }
        }

        // Attributes and taxes are copied even when both text fields were empty.
        ArrayList<ProductAttributeRuleEntity> list = ProductAttributeRuleEntity.getSelectedData(dialog.attributeList);
        ((ProductAttributeDialog2) dialog).product.setProductAttributeRuleEntities(list);
        // Without a tax adapter the product keeps its current tax list; with one, the list is
        // replaced by only the selected taxes, possibly empty.
        if (null != dialog.taxAdapter) {
            ArrayList<TaxEntity> taxEntities = new ArrayList<>();
            for (TaxEntity entity : dialog.taxAdapter.taxes) {
                if (entity.isSelected) {
                    taxEntities.add(entity);
                }
            }
            ((ProductAttributeDialog2) dialog).product.setTaxList(taxEntities);
        }
        // A new item is reported with its extraValue through onItemQtyChanged and the dialog
        // closes; an existing item goes through submitSelection instead.
        if (((ProductAttributeDialog2) dialog).isNewItem) {
            ((ProductAttributeDialog2) dialog).mCallback.onItemQtyChanged(((ProductAttributeDialog2) dialog).product, ((ProductAttributeDialog2) dialog).extraValue);
            dialog.cancel();
        } else {
            dialog.submitSelection();
        }
    }
}
