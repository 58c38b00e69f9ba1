/*
 * Click listener that records the click through the tracking helper and then dismisses the product
 * hint popup it was built with.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class HintDismissClickListener implements View.OnClickListener {
    final ProductHintDialog dialog;

    HintDismissClickListener(ProductHintDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        dialog.dismiss();
    }
}
