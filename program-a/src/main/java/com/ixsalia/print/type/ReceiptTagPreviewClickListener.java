/*
 * Opens the receipt tag print preview screen from the printer edit screen when tapped.
 */
package com.ixsalia.print.type;

import android.content.Intent;
import android.view.View;

import com.ixsalia.print.usage.receipttag.ReceiptTagPreviewActivity;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * 预览
 */
class ReceiptTagPreviewClickListener implements View.OnClickListener {
    private final PrinterEditActivity editActivity;

    ReceiptTagPreviewClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        Intent intent = new Intent(editActivity.getActivity(), ReceiptTagPreviewActivity.class);
        // Plain startActivity: the preview returns nothing, unlike the range screens, which use
        // startActivityForResult.
        editActivity.startActivity(intent);
    }
}
