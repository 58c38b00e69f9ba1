/*
 * Stock-edit listener that applies StockNumDialog results to one product entity of
 * SelectedProductAdapter. Both save paths run a stock check first and leave the entity untouched
 * when it fails. onSave then writes prices, quantity, supplier, date and batch and refreshes the
 * list, totals and order itself; onSaveWithGuarantee also sets mode, order number and guarantee
 * flag, then hands the entity to the adapter callback. The batch and supplier pickers are created
 * lazily and feed their choices into the adapter's price-edit dialog.
 */
package com.ixsalia.main;

import android.text.TextUtils;

import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.product.dialog.SelectBatchDialog;
import com.ixsalia.product.dialog.SelectSupplierDialog;
import com.ixsalia.product.dialog.StockNumDialog;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.sapphire.R;

/**
 * Stock edit listener used by SelectedProductAdapter.
 * Behavior: updates the product entity on save, calls adapter.deleteCheckedProduct(0) on delete
 */
class ProductEditCallback implements StockNumDialog.StockNumListener {

    /**
     * The entity edited in place, plus the sale mode used for stock checks and the order number
     * written in onSaveWithGuarantee.
     */
    final SelectedProductAdapter adapter;
    final PosActivityProductEntity productEntity;
    final int saleMode;
    final String orderNo;

    ProductEditCallback(SelectedProductAdapter adapter, PosActivityProductEntity productEntity, int saleMode, String orderNo) {
        this.adapter = adapter;
        this.productEntity = productEntity;
        this.saleMode = saleMode;
        this.orderNo = orderNo;
    }

    @Override
    public void onSave(double productQuantity, double productPrice, double costPrice, long supplier, String supplierName, long gurantperiod, long batch) {
        RetailProductBusinessModel model = new RetailProductBusinessModel(adapter.mActivity);
        // The model is closed right after reading, before the check, so it is released on both the
        // early-return and the save path.
        final double originAmount = model.getStockQuantity(productEntity.ID);
        model.close();
        if (!adapter.checkStockEnough(productQuantity, originAmount, saleMode)) {
            return;
        }
        // All five price fields get the same productPrice, so they agree after a save.
        productEntity.setSalesPrice(productPrice);
        productEntity.setOldSalesPrice(productPrice);
        productEntity.setPrice(productPrice);
        productEntity.setProductPrice(productPrice);
        productEntity.setStockPrice(productPrice);
        productEntity.setSalesVolumes(productQuantity);
        productEntity.setSupplierId(supplier);
        productEntity.setSupplierName(supplierName);
        productEntity.setDateTime(gurantperiod);
        productEntity.setBatchId(batch);
        // calculationValueAmount runs after every field is set and before the list redraws and
        // totals are recalculated.
        productEntity.calculationValueAmount();
        adapter.notifyDataSetChanged();
        adapter.recalculateTotals(true, true);
        adapter.mCallback.onOrderChanged();
    }

    @Override
    public void onSaveWithGuarantee(double productQuantity, double productPrice, double costPrice, long supplier, String supplierName, long gurantperiod, long batch, boolean registerGuaranteePeriod) {
        // Here the stock check uses the entity's current quantity rather than a stock lookup.
        final double originAmount = productEntity.getQuantity();
        if (!adapter.checkStockEnough(productQuantity, originAmount, saleMode)) {
            return;
        }
        String barcode = productEntity.getBarcode();
        // An empty barcode is replaced by the placeholder string resource.
        productEntity.setBarcode(TextUtils.isEmpty(barcode) ? adapter.mActivity.getString(R.string.pos_barcode_none) : barcode);
        productEntity.setOldSalesPrice(productPrice);
        productEntity.setPrice(productPrice);
        productEntity.setProductPrice(productPrice);
        productEntity.setStockPrice(productPrice);
        productEntity.setSalesPrice(productPrice);
        productEntity.setSalesVolumes(productQuantity);
        productEntity.setMode(saleMode);
        productEntity.setsOrderNo(orderNo);
        productEntity.setSupplierId(supplier);
        productEntity.setSupplierName(supplierName);
        productEntity.setGuaranteePeriodOpen(registerGuaranteePeriod);
        productEntity.setDateTime(gurantperiod);
        productEntity.setBatchId(batch);
        productEntity.calculationValueAmount();
        // The list is not refreshed here; the updated entity goes to mCallback.onItemSelected.
        adapter.mCallback.onItemSelected(productEntity);
    }

    @Override
    public void onDelete() {
        adapter.deleteCheckedProduct(0);
    }

    @Override
    public void onBatchClick() {
        // Created once and cached on the adapter, so later clicks reuse the same dialog and
        // callback.
        if (adapter.batchDialog == null) {
            adapter.batchDialog = new SelectBatchDialog();
            adapter.batchDialog.setCallBack(click -> {
                // The lambda reads adapter.priceEditDialog when it runs, so a choice reaches the
                // current price dialog; null is returned because the callback type requires a
                // return value.
                adapter.priceEditDialog.setBatch(click);
                return null;
            });
        }
        // The product ID is passed on each show, so a reused dialog gets the current entity's ID.
        adapter.batchDialog.showDialog(adapter.mActivity.getSupportFragmentManager(), "selectBatchDialog", productEntity.getID() + "");
    }

    @Override
    public void onSupplierClick() {
        // Same caching as the batch picker; the chosen supplier is forwarded to the price-edit
        // dialog.
        if (adapter.supplierDialog == null) {
            adapter.supplierDialog = new SelectSupplierDialog();
            adapter.supplierDialog.setCallBack(data -> {
                adapter.priceEditDialog.setSupplier(data);
                return null;
            });
        }
        adapter.supplierDialog.show(adapter.mActivity.getSupportFragmentManager(), "supplierDialog");
    }
}
