/*
 * Click handler that tracks the click and then calls save on the attribute rule dialog it belongs
 * to.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SaveClickListener3 implements View.OnClickListener {
    final AttributeRuleDialog dialog;

    SaveClickListener3(AttributeRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.save();
    }
}
