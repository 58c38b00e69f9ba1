/*
 * Receives status changes of a print task and posts each one to the UI thread, where
 * PrintResultRunnable runs the optional success action or shows the failure toast.
 */
package com.ixsalia.print.type;

import com.ixsalia.print.model.PrintTask2;

class PrintCallback implements PrintTask2.StatusObserver {
    final PrinterEditActivity editActivity;
    final Runnable successAction;

    PrintCallback(PrinterEditActivity editActivity, Runnable successAction) {
        this.editActivity = editActivity;
        this.successAction = successAction;
    }

    @Override
    public void onStatusChanged(PrintTask2 task, int status) {
        editActivity.runOnUiThread(new PrintResultRunnable(this, status));
    }
}
