/*
 * Handles a pick in the device picker by storing the chosen path and index in the fragment and
 * setting the export type.
 */
package com.ixsalia.pos.features;

import com.ixsalia.ui.dialog.SelectDialog;

class DevicePickListener implements SelectDialog.ChoiceListener {
    final ScanOrderExportFragment fragment;

    DevicePickListener(ScanOrderExportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        // A negative position resets to type 0. For example, position 2 selects arrDevicePath[2],
        // remembers index 2 for the next picker, and switches to type 1.
        if (position > -1) {
            fragment.sSelDevicePath = fragment.arrDevicePath.get(position);
            fragment.selectedIndex = position;
            fragment.setExportType(1);
        } else {
            fragment.setExportType(0);
        }
    }


}
