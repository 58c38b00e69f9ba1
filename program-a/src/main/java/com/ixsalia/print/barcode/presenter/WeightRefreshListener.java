/*
 * Scale callback for the print presenter. It keeps the presenter's mWeight current and pushes each
 * change to the view's weight display; received-weight and reset events are ignored.
 */
package com.ixsalia.print.barcode.presenter;

import com.ixsalia.scale.NewScaleModel;

/**
 * 重量监听
 */
class WeightRefreshListener implements NewScaleModel.ScaleCallback {
    final BarcodeTagPrintPresenter presenter;

    WeightRefreshListener(BarcodeTagPrintPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onWeightChanged(double newWeight) {
        // A repeated reading of the same value returns early, so the view is refreshed only on
        // change.
        if (presenter.mWeight == newWeight) {
            return;
        }
        presenter.mWeight = newWeight;

        presenter.mView.refreshWeigh(presenter.mWeight);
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
