/*
 * Worker thread that runs CheckDetails.print for the print button.
 */
package com.ixsalia.report.ui;

class PrintThread extends Thread {
    final PrintClickListener printClickListener;

    PrintThread(PrintClickListener listener) {
        printClickListener = listener;
    }

    @Override
    public void run() {
        super.run();
        printClickListener.checkDetails.print();
    }
}
