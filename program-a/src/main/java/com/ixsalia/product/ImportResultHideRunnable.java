/*
 * Runnable that sets the import activity's result text view to GONE, the same action as
 * ImportResultDismissRunnable.
 */
package com.ixsalia.product;

import android.view.View;

class ImportResultHideRunnable implements Runnable{
    final ImportProductActivity activity;

    ImportResultHideRunnable(ImportProductActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.tv_import_result.setVisibility(View.GONE);
    }
}
