/*
 * Main-thread step that swaps the print button back from its waiting state, showing the label and
 * hiding the spinner.
 */
package com.ixsalia.report.ui;

import android.view.View;

class PrintButtonResetRunnable implements Runnable {
    final PrintEndListener printEndListener;

    PrintButtonResetRunnable(PrintEndListener listener) {
        printEndListener = listener;
    }

    @Override
    public void run() {
        // Reverses the visibility change that PrintClickListener makes when printing starts.
        printEndListener.checkDetails.printText.setVisibility(View.VISIBLE);
        printEndListener.checkDetails.printWait.setVisibility(View.INVISIBLE);
    }
}
