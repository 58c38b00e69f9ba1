/*
 * Delayed task that makes the clock resync from ServerTime; the flag picks source 1 when true and
 * source 4 otherwise.
 */
package com.sankuai.erp.retail.business.time;

public final class DelayedCheckRunnable implements Runnable {
  private final AccurateClockImpl owner;
  private final boolean enabled;

  public DelayedCheckRunnable(AccurateClockImpl owner, boolean enabled) {
    this.owner = owner;
    this.enabled = enabled;
  }

  @Override
  public void run() {
    owner.syncNow(enabled);
  }
}
