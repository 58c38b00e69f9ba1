/*
 * Opens the receipt preview screen after tracking the click. The intent carries no extras and asks
 * for no result, so nothing comes back to the edit screen.
 */
package com.ixsalia.print.type;

import android.content.Intent;
import android.view.View;

import com.ixsalia.print.usage.receipt.ReceiptPreviewActivity;
import com.ixsalia.track.util.TrackViewHelper;

class ReceiptPreviewClickListener implements View.OnClickListener {
    final PrinterEditActivity editActivity;

    ReceiptPreviewClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        editActivity.startActivity(new Intent(editActivity.getActivity(), ReceiptPreviewActivity.class));
    }
}
