/*
 * Tracks a click and empties the check-product query field, leaving the current results in place.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CheckProductQueryClearClickListener implements View.OnClickListener {

    final CheckProductActivity activity;

    CheckProductQueryClearClickListener(CheckProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        activity.et_query.setText("");
    }
}
