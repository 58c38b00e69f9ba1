/*
 * Posted to the UI thread after each resolved calibration to run the default time check.
 */
package com.sankuai.erp.retail.business.time;

public final class CheckTimeRunnable implements Runnable {
  public static final Runnable INSTANCE = new CheckTimeRunnable();

  @Override
  public void run() {
    TimeErrorDialogManager.checkTime();
  }
}
