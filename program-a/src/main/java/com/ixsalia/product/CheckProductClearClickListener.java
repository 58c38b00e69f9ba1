/*
 * Tracks a click, clears the check-product results through the activity, then empties its query
 * field.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CheckProductClearClickListener implements View.OnClickListener {
    final CheckProductActivity activity;

    CheckProductClearClickListener(CheckProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.clearView();
        activity.et_query.setText("");
    }
}
