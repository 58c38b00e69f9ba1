/*
 * Attempts a connection to one printer and stores the result on its PrinterInfo, then reports the
 * identifier and result to the manager's observer when one is set.
 */
package com.ixsalia.print.model;

class ConnectRunnable implements Runnable {
    final PrintManager printManager;
    final PrinterDriver encoder;
    final PrinterInfo printerInfo;
    ConnectRunnable(PrintManager printManager, PrinterDriver encoder, PrinterInfo printerInfo) {
        this.printManager = printManager;
        this.encoder = encoder;
        this.printerInfo = printerInfo;
    }

    @Override
    public void run() {
        boolean connected = encoder.connect((printerInfo));
        // Stored before the callback, so the observer reads the new state.
        printerInfo.setConnected(connected);
        if(printManager.mObserver != null){
            printManager.mObserver.onConnectResult(printerInfo.getIdentifier(),connected);
        }
    }
}
