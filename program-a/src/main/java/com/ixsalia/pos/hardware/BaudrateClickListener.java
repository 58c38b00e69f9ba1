/*
 * Opens a single-choice dialog of fixed baud rates when the baud-rate row is tapped, and
 * preselects the entry that matches the row's current label. The choice is applied by
 * BaudrateSelectCallback, which is given this same array.
 */
package com.ixsalia.pos.hardware;

import android.view.View;

import com.ixsalia.ui.dialog.SelectDialog;

class BaudrateClickListener implements View.OnClickListener {
    final CustomerDisplaySettingActivity settingActivity;

    BaudrateClickListener(CustomerDisplaySettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
        final String[] items = new String[]{"2400", "4800", "9600", "19200", "38400",
                "57600", "115200", "230400", "460800", "500000"};
        String selected = settingActivity.content.baudrateLayout.tvRight.getView().getText().toString().trim();
        // Stays -1 when the trimmed label matches no entry, for example an empty label or a rate
        // that is not in the list, and that -1 is passed to setSelect.
        int select = -1;
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(selected)) {
                select = i;
                break;
            }
        }
        final SelectDialog<String> selectDialog = new SelectDialog<>(settingActivity, items,
                new BaudrateSelectCallback(this, items));
        selectDialog.setSelect(select);
        selectDialog.show();
    }
}
