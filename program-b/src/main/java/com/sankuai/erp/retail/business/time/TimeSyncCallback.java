/*
 * Receives the stored time and its elapsed reading from ServerTimeStore and applies them to the
 * clock without going through calibrate.
 */
package com.sankuai.erp.retail.business.time;

public final class TimeSyncCallback implements ServerTimeStore.TimestampCallback {
  private final AccurateClockImpl owner;

  public TimeSyncCallback(AccurateClockImpl owner) {
    this.owner = owner;
  }

  @Override
  public void onLoaded(long time, long elapsed) {
    owner.applyReference(time, elapsed);
  }
}
