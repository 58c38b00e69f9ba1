/*
 * Scale callback for the barcode tag activity: it stores each new weight on the activity and
 * rebuilds the preview. Received-weight and reset events are ignored.
 */
package com.ixsalia.print.barcode;

import com.ixsalia.scale.NewScaleModel;

class WeightListener implements NewScaleModel.ScaleCallback {
    final BarcodeTagActivity activity;

    WeightListener(BarcodeTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeightChanged(double newWeight) {
        // An equal reading returns early, skipping a redundant rebuild.
        if (activity.mWeight == newWeight) {
            return;
        }
        activity.mWeight = newWeight;
        activity.setPreview();
    }

    @Override
    public void onWeightReceived(double newWeight) {
        // no action
    }

    @Override
    public void onScaleReset() {
        // no action
    }
}
