/*
 * Reports the tap, runs save on the dialog, and then reports the result with the id and field text
 * to any listener.
 */
package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SaveClickListener implements View.OnClickListener {
    final PayTypeCustomDialog dialog;

    SaveClickListener(PayTypeCustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        boolean result = dialog.save();
        if (dialog.listener != null) {
            final String name = dialog.tvName.getText().toString();
            // save never changes id, so an id of 0 still marks a creation, and the listener
            // receives 0 as the id.
            if (dialog.id == 0) {
                dialog.listener.onCreated(result, dialog.id, name);
            } else {
                dialog.listener.onUpdated(result, dialog.id, name);
            }
        }
    }
}
