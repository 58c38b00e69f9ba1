/*
 * Forwards time-change notifications from ServerTime to the clock, which schedules a resync one
 * second later and passes the ignoreModifiedTimeZone flag through unchanged.
 */
package com.sankuai.erp.retail.business.time;

import com.meituan.android.time.TimeChangeListener;

public final class ClockStateListener implements TimeChangeListener {
  private final AccurateClockImpl owner;

  public ClockStateListener(AccurateClockImpl owner) {
    this.owner = owner;
  }

  @Override
  public void onChanged(boolean ignoreModifiedTimeZone) {
    owner.scheduleCheck(ignoreModifiedTimeZone);
  }
}
