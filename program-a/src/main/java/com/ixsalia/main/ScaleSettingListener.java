/*
 * Handles the scale prompt: confirm opens the scale settings screen, the neutral button turns on
 * scale support with auto-detection and every barcode scale type, and cancel does nothing.
 */
package com.ixsalia.main;

import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.activty.ScaleSettingActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.StringUtils;

import io.reactivex.schedulers.Schedulers;

class ScaleSettingListener implements ConfirmDialog.ConfirmDialogListener {
    final PosActivity posActivity;

    ScaleSettingListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onConfirm() {
        // Only the confirm button opens a screen; the neutral button changes settings without one.
        posActivity.startActivity(new Intent(posActivity, ScaleSettingActivity.class));
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onNeutral() {
        // The three writes run inside the lambda passed to Schedulers.io().scheduleDirect, not directly in the
        // callback.
        Schedulers.io().scheduleDirect(() -> {
            PosSettings.getInstance().setScaleEnabled(true);
            PosSettings.getInstance().setScaleAutoDetect(true);
            // Every entry of the barcode_scale_type resource array is stored as one string with
            // "/" between entries, so all types are enabled at once.
            PosSettings.getInstance().setBarcodeScaleTypes(StringUtils.join("/", RootApplication.getApplication().getResources().getStringArray(R.array.barcode_scale_type)));
        });
    }
}
