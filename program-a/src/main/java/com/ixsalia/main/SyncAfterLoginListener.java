/*
 * Handles the dialog that offers a data sync after login, and only the neutral button acts. That
 * button closes the preference manager, starts PosDownloaderAfterLogin with SyncIntentExtraName 3,
 * releases DeviceHelper and calls tryStopScale(2). An exception from those steps goes to
 * printErrorMessage, and the activity finishes in either case.
 */
package com.ixsalia.main;

import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.opentable.common.DeviceHelper;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.ui.dialog.ConfirmDialog;

class SyncAfterLoginListener implements ConfirmDialog.ConfirmDialogListener {
    final PosActivity posActivity;

    SyncAfterLoginListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onNeutral() {
        // The steps run in order, so one that throws skips the ones after it, but finish() still
        // runs.
        try {
            RootApplication.getIxsaliaPreferenceManager().close();
            Intent it = new Intent();
            it.setClass(posActivity, PosDownloaderAfterLogin.class);
            it.putExtra("SyncIntentExtraName", 3);
            posActivity.startActivity(it);
            DeviceHelper.release();
            posActivity.tryStopScale(2);
        } catch (Exception e) {
            posActivity.printErrorMessage(e);
        }

        posActivity.finish();
    }

    @Override
    public void onDismissed() {
    }
}
