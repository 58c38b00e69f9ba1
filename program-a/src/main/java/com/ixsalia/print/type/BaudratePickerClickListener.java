/*
 * Opens a choice dialog of the serial baud rates and hands the pick to BaudrateSelectListener,
 * which writes it into the shared SerialPrinterInfo and the row's value text. The fields are
 * package-visible because that listener reads serialInfo and settingHolder through this object.
 */
package com.ixsalia.print.type;

import android.view.View;

import com.ixsalia.print.model.type.serial.SerialPrinterInfo;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;

import java.util.ArrayList;
import java.util.List;

class BaudratePickerClickListener implements View.OnClickListener {
    final PrinterEditActivity editActivity;
    final SerialPrinterInfo serialInfo;
    final PrinterEditActivity.PrinterSettingsAdapter.PrinterSettingRowHolder settingHolder;

    BaudratePickerClickListener(PrinterEditActivity editActivity, SerialPrinterInfo serialInfo, PrinterEditActivity.PrinterSettingsAdapter.PrinterSettingRowHolder settingHolder) {
        this.editActivity = editActivity;
        this.serialInfo = serialInfo;
        this.settingHolder = settingHolder;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        int[] baudrates = SerialPrinterInfo.BAUDRATES;
        // Labels are built in the same order as the array, so dialog position i always maps to
        // baudrates[i].
        List<String> entries = new ArrayList<>();
        for (int baudrate : baudrates) {
            entries.add(String.valueOf(baudrate));
        }
        new SelectDialog<>(editActivity.getActivity(), entries.toArray(new String[0]), new BaudrateSelectListener(this, baudrates)).show();
    }
}
