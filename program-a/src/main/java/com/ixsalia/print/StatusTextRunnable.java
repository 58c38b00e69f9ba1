/*
 * Holds one status string for the auto-add test activity; running it sets that text on the
 * activity's status view.
 */
package com.ixsalia.print;

class StatusTextRunnable implements Runnable {
    final AutoAddPrinterTestActivity owner;
    final String text;

    StatusTextRunnable(AutoAddPrinterTestActivity owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.statusView.setText(text);
    }
}
