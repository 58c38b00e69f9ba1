/*
 * Records the click and builds a fresh AutomaticConversionDialog. It attaches a reload listener
 * and shows the dialog on top.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.product.dialog.AutomaticConversionDialog;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * Floating "add" button: opens an empty conversion dialog; a save or delete reloads the list.
 */
class StockConversionCreateClickListener implements View.OnClickListener {
    final StockAutomaticConversionActivity activity;

    StockConversionCreateClickListener(StockAutomaticConversionActivity stockAutomaticConversionActivity) {
        this.activity = stockAutomaticConversionActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The dialog is stored on the activity so that StockConversionReloadListener.onDelete can
        // cancel it. Each click replaces the previous reference.
        activity.mAutomaticConversionDialog = new AutomaticConversionDialog(activity.mContext, activity);
        activity.mAutomaticConversionDialog.setListener(new StockConversionReloadListener(activity));
        activity.mAutomaticConversionDialog.showOnTop();
    }
}
