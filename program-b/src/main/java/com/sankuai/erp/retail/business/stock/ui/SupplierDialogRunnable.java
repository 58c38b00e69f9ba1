/*
 * Runnable holding a StockAddSupplierDialog that calls the dialog's hideActivityKeyboard each time
 * it runs.
 */
package com.sankuai.erp.retail.business.stock.ui;

public final class SupplierDialogRunnable implements Runnable {

    private final StockAddSupplierDialog dialog;

    public SupplierDialogRunnable(StockAddSupplierDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.hideActivityKeyboard();
    }
}
