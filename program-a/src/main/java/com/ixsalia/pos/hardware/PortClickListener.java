/*
 * When the port row is tapped, this opens a selection dialog that lists the serial device paths
 * found on the device, with the path shown in the row preselected. PortSelectCallback receives the
 * same array so it can apply the choice.
 */
package com.ixsalia.pos.hardware;

import android.view.View;

import com.ixsalia.ui.dialog.SelectDialog;

import me.raid.libserialport.serialport.SerialPortFinder;

class PortClickListener implements View.OnClickListener {
    final CustomerDisplaySettingActivity settingActivity;

    PortClickListener(CustomerDisplaySettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
        SerialPortFinder serialPortFinder = new SerialPortFinder();
        // The list is rebuilt on every click, so ports added or removed since the last tap show
        // up.
        final String[] items = serialPortFinder.getAllDevicesPath();
        String selected = settingActivity.content.serialLayout.tvRight.getView().getText().toString().trim();
        // Remains -1 when the current label is not among the found paths, such as a port that is
        // no longer present.
        int select = -1;
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(selected)) {
                select = i;
                break;
            }
        }
        final SelectDialog<String> selectDialog = new SelectDialog<>(settingActivity, items,
                new PortSelectCallback(this, items));
        selectDialog.setSelect(select);
        selectDialog.show();
    }

}
