/*
 * Applies a printer connection state to the shared PrinterInfo and the row's status text;
 * PrintTaskCallback posts it to the UI thread because it touches a view.
 */
package com.ixsalia.print.type;

import com.ixsalia.vip.R;

class ConnectionStatusRunnable implements Runnable {
    private final int connectionState;
    private final PrintTaskCallback callback;

    ConnectionStatusRunnable(PrintTaskCallback callback, int connectionState) {
        this.callback = callback;
        this.connectionState = connectionState;
    }

    @Override
    public void run() {
        // Any state other than 4 or 5 matches no case and leaves both the flag and the text
        // unchanged.
        switch (connectionState) {
            // connected
            case 4:
                callback.listener.printerInfo.setConnected(true);
                callback.listener.settingHolder.tvValue.setText(R.string.printer_connected);
                break;
            // disconnected
            case 5:
                callback.listener.printerInfo.setConnected(false);
                callback.listener.settingHolder.tvValue.setText(R.string.printer_disconnected);
                break;
        }
    }
}
