/*
 * Refreshes the dialog's whole list; the dialog posts it to the main thread.
 */
package com.ixsalia.main.promotion;

class NotifyDataRunnable implements Runnable {
    final PosSelectPromotionDialog dialog;

    NotifyDataRunnable(PosSelectPromotionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.adapter.notifyDataSetChanged();
    }
}
