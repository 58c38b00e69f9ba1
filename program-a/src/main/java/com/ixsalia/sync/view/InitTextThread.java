/*
 * Background thread that waits one second and then sends an empty message, with what set to 0, to
 * the mInitTextHandler of the Sync instance.
 */
package com.ixsalia.sync.view;

class InitTextThread extends Thread {
    final Sync sync;

    InitTextThread(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            sync.mInitTextHandler.sendEmptyMessage(0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
