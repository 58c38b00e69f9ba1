/*
 * Closes the business type selector when the bound view is clicked, reporting the click to the
 * tracking helper before calling finish.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BusinessTypeSelectorFinishListener implements View.OnClickListener {
    final BusinessTypeSelector selector;

    BusinessTypeSelectorFinishListener(BusinessTypeSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        selector.finish();
    }
}
