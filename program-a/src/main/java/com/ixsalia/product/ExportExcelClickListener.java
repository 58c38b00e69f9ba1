/*
 * Exports products to Excel at the path shown on screen.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ExportExcelClickListener implements View.OnClickListener {
    private final ExportProductActivity activity;

    ExportExcelClickListener(ExportProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The trimmed path text is saved on the activity before the export, so the activity keeps
        // the last path used.
        activity.sSelDevicePath = activity.tv_export_path.getText().toString().trim();
        activity.mPresenter.exportExcel(activity, activity.sSelDevicePath);
    }
};
