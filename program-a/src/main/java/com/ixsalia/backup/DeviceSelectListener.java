/*
 * Tracks which storage device the spinner selects on the backup root activity. Each selection
 * stores the position and the matching path from arrDevicePath, which needs an entry for every
 * spinner row. For the USB type it also recomputes isUseDisk. It then clears the shared static
 * menuListItems and calls refreshData.
 */
package com.ixsalia.backup;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.file.FileUtils2;

class DeviceSelectListener implements android.widget.AdapterView.OnItemSelectedListener{
    final BackUpRootActivity owner;

    DeviceSelectListener(BackUpRootActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        owner.nSelPosition = position;
        owner.sSelDevicePath = owner.arrDevicePath.get(position);
        if (owner.nDeviceType == owner.nUsbDeviceType) {
            owner.isUseDisk = FileUtils2.INSTANCE.needsUsbPermission(owner.getApplicationContext() , owner.sSelDevicePath);
        }
        if (BackUpRootActivity.menuListItems != null) {
            BackUpRootActivity.menuListItems.clear();
        }
        owner.refreshData();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
