/*
 * Reports the tap and opens the delete confirmation; nothing is removed until that confirmation is
 * accepted.
 */
package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DeleteClickListener implements View.OnClickListener {
    final PayTypeCustomDialog dialog;

    DeleteClickListener(PayTypeCustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.showDeleteConfirm();
    }
}
