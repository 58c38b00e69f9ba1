/*
 * Opens the product name broadcast mode picker. The choice goes to ProductNameModeSelectListener,
 * which reaches the activity and the modes array back through this listener.
 */
package com.ixsalia.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;

class ProductNameModeClickListener implements View.OnClickListener {

    final VoiceBroadcastProductNameSettingActivity activity;
    final String[] modes;

    ProductNameModeClickListener(VoiceBroadcastProductNameSettingActivity activity, String[] modes) {
        this.activity = activity;
        this.modes = modes;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The dialog is built once and cached on the activity, so later taps reuse it with the
        // same modes array.
        if (activity.posSelectDialog == null) {
            activity.posSelectDialog = new SelectDialog<>(activity, modes, new ProductNameModeSelectListener(this));
        }
        // Marks the activity's current mode before showing, so the list opens on the active
        // choice.
        activity.posSelectDialog.setSelect(activity.voiceBroadcastProductNameMode);
        activity.posSelectDialog.show();
    }
}
