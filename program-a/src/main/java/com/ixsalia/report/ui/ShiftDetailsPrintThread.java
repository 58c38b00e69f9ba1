/*
 * Background thread that runs ShiftDetails.print, reaching the screen through the click listener
 * that started it.
 */
package com.ixsalia.report.ui;

class ShiftDetailsPrintThread extends Thread {
    private final ShiftDetailsPrintClickListener clickListener;

    ShiftDetailsPrintThread(ShiftDetailsPrintClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        super.run();
        clickListener.shiftDetails.print();
    }
}
