/*
 * On click, switches the edit-product dialog to its weighing layout: the put-on-scale hint and
 * rounding panel are shown, the rounding button is hidden, and the dialog's callback gets
 * onConfirmed(true).
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ShowRoundingClickListener implements View.OnClickListener {

    final SelectedEditProductDialog selectedEditProductDialog;

    ShowRoundingClickListener(final SelectedEditProductDialog selectedEditProductDialog) {
        this.selectedEditProductDialog = selectedEditProductDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        selectedEditProductDialog.hintPutOnScale.setVisibility(View.VISIBLE);
        selectedEditProductDialog.rl_weight_rounding.setVisibility(View.VISIBLE);
        selectedEditProductDialog.weigh_button_rounding.setVisibility(View.GONE);
        selectedEditProductDialog.mCallback.onConfirmed(true);
    }
}
