/*
 * Runnable that hides the export activity's result text view by setting its visibility to GONE.
 */
package com.ixsalia.product;

import android.view.View;

class ExportResultHideRunnable implements Runnable{
    final ExportProductActivity activity;

    ExportResultHideRunnable(ExportProductActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.tv_export_result.setVisibility(View.GONE);
    }
}
