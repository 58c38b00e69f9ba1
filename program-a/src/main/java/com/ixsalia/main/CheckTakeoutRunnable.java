package com.ixsalia.main;

/**
 * Refreshes the takeout badge, then runs again a minute later while the main screen is shown
 * (onStop removes it).
 */
class CheckTakeoutRunnable implements Runnable {
    private static final long CHECK_TAKEOUT_PERIOD = 60000L;

    final PosActivity posActivity;

    CheckTakeoutRunnable(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void run() {
        posActivity.showTakeOutNums();
        posActivity.getContentView().postDelayed(this, CHECK_TAKEOUT_PERIOD);
    }
}
