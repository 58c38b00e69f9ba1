/*
 * Sets the status text view to a given message; setErrorInfo posts it with runOnUiThread, so
 * errors can be reported from any thread.
 */
package com.ixsalia.print.type.net;

class ErrorInfoRunnable implements Runnable {
    final ChangeNetPrinterIpActivity owner;
    final String errorMessage;

    ErrorInfoRunnable(ChangeNetPrinterIpActivity owner, String errorMessage) {
        this.owner = owner;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        owner.content.errorInfo.setText(errorMessage);
    }
}
