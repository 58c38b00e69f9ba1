/*
 * A Runnable that warnStock posts to the UI thread to show the stock message, with or without the
 * detail text.
 */
package com.sankuai.erp.retail.business.stock;

public final class StockWarningTask implements Runnable {
    private final boolean showDetail;

    public StockWarningTask(final boolean showDetail) {
        this.showDetail = showDetail;
    }

    @Override
    public void run() {
        StockUtils.showStockMessage(showDetail);
    }
}
