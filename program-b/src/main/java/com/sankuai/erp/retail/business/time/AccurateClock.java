/*
 * Exposes one process-wide clock, an AccurateClockImpl built lazily on first use. The static
 * helpers only fetch that instance and forward to start, publish and now.
 */
package com.sankuai.erp.retail.business.time;

import com.sankuai.erp.base.platform.sington.LazySingleton;

public abstract class AccurateClock {
  private static LazySingleton<AccurateClock> provider = new LazySingleton<AccurateClock>() {
    @Override
    public AccurateClock create() {
      return new AccurateClockImpl();
    }
  };

  public abstract void start();

  public abstract void publish();

  public abstract void calibrate(long globalTime, int refer);

  public abstract long now();

  public static void startClock() {
    instance().start();
  }

  public static void publishClock() {
    instance().publish();
  }

  public static long currentTime() {
    return instance().now();
  }

  public static AccurateClock instance() {
    return provider.get();
  }
}
