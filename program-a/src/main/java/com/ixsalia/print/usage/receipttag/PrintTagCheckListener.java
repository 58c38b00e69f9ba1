/*
 * Passes the print-tag checkbox state straight to the presenter after logging the change. Unlike
 * direction, footer and size changes, this does not trigger a preview redraw.
 */
package com.ixsalia.print.usage.receipttag;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class PrintTagCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReceiptTagPreviewActivity activity;

    PrintTagCheckListener(ReceiptTagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        activity.mPresenter.setPrintTag( isChecked);
    }
}
