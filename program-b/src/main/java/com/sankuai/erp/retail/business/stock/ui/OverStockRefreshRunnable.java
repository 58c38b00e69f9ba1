/*
 * Runnable that, when run, hands the view fixed at construction to
 * AddEditOverStockDialog.moveCursorToEnd.
 */
package com.sankuai.erp.retail.business.stock.ui;

import android.view.View;

public final class OverStockRefreshRunnable implements Runnable {

    private final View view;

    public OverStockRefreshRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        AddEditOverStockDialog.moveCursorToEnd(view);
    }
}
