/*
 * Listener on the split-products checkbox that logs the change and sends the new checked state to
 * the activity's presenter.
 */
package com.ixsalia.print.usage.kitchen;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class SplitProductsListener implements CompoundButton.OnCheckedChangeListener {
    final KitchenPreviewActivity activity;

    SplitProductsListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        // setSplitProducts has no validation, so every change updates the settings, the view and
        // the preview.
        activity.mPresenter.setSplitProducts(isChecked);
    }
}
