/*
 * Click handler that records the click through TrackViewHelper and then cancels the attribute rule
 * dialog it was created with.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class CancelClickListener3 implements View.OnClickListener {
    final AttributeRuleDialog dialog;

    CancelClickListener3(AttributeRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.cancel();
    }
}
