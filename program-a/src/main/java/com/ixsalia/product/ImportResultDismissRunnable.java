/*
 * Runnable that hides the import activity's result text view by setting its visibility to GONE.
 */
package com.ixsalia.product;

import android.view.View;

class ImportResultDismissRunnable implements Runnable {
    final ImportProductActivity activity;

    ImportResultDismissRunnable(ImportProductActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.tv_import_result.setVisibility(View.GONE);
    }
}
