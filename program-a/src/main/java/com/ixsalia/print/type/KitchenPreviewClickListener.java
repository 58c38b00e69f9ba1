/*
 * Opens the kitchen print preview screen from the printer edit screen when tapped.
 */
package com.ixsalia.print.type;

import android.content.Intent;
import android.view.View;

import com.ixsalia.print.usage.kitchen.KitchenPreviewActivity;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * 预览
 */
class KitchenPreviewClickListener implements View.OnClickListener {
    private final PrinterEditActivity editActivity;

    KitchenPreviewClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        // Started without a request code, so no result comes back to the edit screen, unlike the
        // range listeners.
        editActivity.startActivity(new Intent(editActivity.getActivity(), KitchenPreviewActivity.class));
    }
}
