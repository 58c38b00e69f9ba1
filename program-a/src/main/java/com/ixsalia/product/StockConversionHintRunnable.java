package com.ixsalia.product;

/**
 * Shows the help popup once the window is attached (first visit only).
 */
class StockConversionHintRunnable implements Runnable {
    final StockAutomaticConversionActivity activity;

    StockConversionHintRunnable(StockAutomaticConversionActivity stockAutomaticConversionActivity) {
        this.activity = stockAutomaticConversionActivity;
    }

    @Override
    public void run() {
        activity.showhelpHint();
    }
}
