/*
 * Records the click and shows a popup with the QR code setting instructions, anchored as a
 * drop-down to the clicked view. A new MessagePopup is built on every click.
 */
package com.ixsalia.pos.features;

import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.MessagePopup;

class QrCodeSettingClickListener implements View.OnClickListener {
    final ScanCodeOrderDishesActivity scanActivity;

    QrCodeSettingClickListener(ScanCodeOrderDishesActivity activity) {
        scanActivity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        final MessagePopup dialog = new MessagePopup(scanActivity);
        String msgText = scanActivity.getString(R.string.pos_instruction_qrcode_setting);
        dialog.toggleAsDropDown(scanActivity, msgText, view);
    }
}
