/*
 * Opens the domain picker that DeleteDataDialog builds in initData when the domain field is
 * tapped.
 */
package com.ixsalia.mail;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class MailTypeClickListener implements View.OnClickListener {
    final DeleteDataDialog dialog;

    MailTypeClickListener(DeleteDataDialog deleteDataDialog) {
        this.dialog = deleteDataDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.mailTypeDialog.show();

    }
}
