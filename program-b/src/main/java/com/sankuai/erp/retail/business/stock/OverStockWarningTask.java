/*
 * A Runnable that warnOverStock posts to the UI thread to show the over-stock message for count.
 */
package com.sankuai.erp.retail.business.stock;

public final class OverStockWarningTask implements Runnable {
    private final int count;

    public OverStockWarningTask(final int count) {
        this.count = count;
    }

    @Override
    public void run() {
        StockUtils.showOverStockMessage(count);
    }
}
