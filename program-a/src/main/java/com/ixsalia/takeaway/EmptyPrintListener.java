package com.ixsalia.takeaway;

import com.ixsalia.print.model.PrintTask2;

/**
 * A print observer that ignores every status change.
 */
class EmptyPrintListener implements PrintTask2.StatusObserver {
    @Override
    public void onStatusChanged(PrintTask2 task, int newStatus) {
    }
}
