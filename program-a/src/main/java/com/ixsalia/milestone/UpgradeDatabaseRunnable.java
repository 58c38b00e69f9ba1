/*
 * Runnable that calls upgradeToNewDatabase on the given StartScreen when run, on whatever thread
 * runs it.
 */
package com.ixsalia.milestone;

class UpgradeDatabaseRunnable implements Runnable {
    final StartScreen screen;

    UpgradeDatabaseRunnable(StartScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.upgradeToNewDatabase();
    }
}
