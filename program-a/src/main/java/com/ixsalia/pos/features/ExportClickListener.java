/*
 * Checks the table-number range typed into the export form and routes it: a span over 30 goes
 * through a confirmation dialog first, a smaller span opens the export dialog directly, and input
 * that is not an integer shows an error toast.
 */
package com.ixsalia.pos.features;

import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

class ExportClickListener implements View.OnClickListener {
    private final ScanOrderExportFragment fragment;

    ExportClickListener(ScanOrderExportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        int beginNumber;
        int endNumber;
        try {
            String beginNumberStr = fragment.etBeginTableNumber.getText().toString().trim();
            String endNumberStr = fragment.etEndTableNumber.getText().toString().trim();
            beginNumber = Integer.parseInt(beginNumberStr);
            endNumber = Integer.parseInt(endNumberStr);
            // This is a difference, not a count: begin 1 and end 31 give 30, which skips the
            // confirmation, while begin 1 and end 32 give 31 and ask first; a reversed range gives
            // a negative value and also goes straight to export.
            int tableNumber = endNumber - beginNumber;
            if (tableNumber > 30) {
                //数量大于30的时候弹框确认
                fragment.showConfirmDialog();
            } else {
                fragment.showExportDialog(beginNumber, endNumber);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ToastUtils.INSTANCE.showMessageRes(v.getContext(), R.string.pos_import_input_error);
        }
    }
}
