/*
 * Starts a connection to the configured printer when tapped and reports the outcome back into the
 * settings row. A task with no content is created only to drive the connection; PrintTaskCallback
 * and ConnectionStatusRunnable reach the activity, printerInfo and settingHolder through this
 * object's package-visible fields.
 */
package com.ixsalia.print.type;

import android.view.View;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.track.util.TrackViewHelper;

class PrinterConnectClickListener implements View.OnClickListener {
    final PrinterEditActivity editActivity;

    final PrinterInfo printerInfo;
    final PrinterEditActivity.PrinterSettingsAdapter.PrinterSettingRowHolder settingHolder;

    PrinterConnectClickListener(PrinterEditActivity editActivity, PrinterInfo printerInfo, PrinterEditActivity.PrinterSettingsAdapter.PrinterSettingRowHolder settingHolder) {
        this.editActivity = editActivity;
        this.printerInfo = printerInfo;
        this.settingHolder = settingHolder;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        PrintTask2 printTask = PrintManager.INSTANCE.getPrinter(printerInfo).createTask((PrintContent) null);
        // The observer is attached before connect, so status changes raised while connecting reach
        // the row.
        printTask.setObserver(new PrintTaskCallback(this));
        PrintManager.INSTANCE.connect(printTask);
    }
}
