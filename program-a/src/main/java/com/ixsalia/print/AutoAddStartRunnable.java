/*
 * When run, its only action is to stop discovery on the owning auto-add test activity.
 */
package com.ixsalia.print;

class AutoAddStartRunnable implements Runnable {
    final AutoAddPrinterTestActivity owner;

    AutoAddStartRunnable(AutoAddPrinterTestActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.stopDiscovery();
    }
}
