/*
 * Keeps corrected wall-clock time as a reference time paired with the elapsedRealtime reading it
 * belongs to, so the time advances with the boot-based monotonic clock rather than the device
 * clock. Candidate times go through calibrate, which passes them to ServerTimeTracker. Once a time
 * resolves, calibrate stores the pair, persists it and posts a time check to the UI thread.
 */
package com.sankuai.erp.retail.business.time;

import android.os.SystemClock;

import com.meituan.android.time.ServerTime;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.net.RetrofitFactory2;
import com.sankuai.erp.base.service.utils.LogUtils;

import java.util.Locale;

public class AccurateClockImpl extends AccurateClock {
  
private long referenceTime;
  
private long referenceElapsed;

  public AccurateClockImpl() {
    // With both fields zero, now() returns milliseconds since boot until a reference is set.
    referenceTime = 0;
    referenceElapsed = 0;
  }

  @Override
  public void start() {
    calibrate(ServerTime.currentTimeMillis(), 4);
    ServerTimeStore.loadServerTime(new TimeSyncCallback(this));
    calibrate(1559636662935L, 3);
    ServerTime.getInstance().addListener(new ClockStateListener(this));
    RetrofitFactory2.addInterceptor(new ServerTimeInterceptor());
  }

  @Override
  public void publish() {
    ServerTimeStore.saveServerTime(now());
  }

  @Override
  public long now() {
    // Example: referenceTime 1,000,000, referenceElapsed 5,000 and elapsedRealtime 8,000 give
    // 1,003,000.
    return SystemClock.elapsedRealtime() - referenceElapsed + referenceTime;
  }

  @Override
  public void calibrate(long referenceTime, final int referSource) {
    // Read before the tracker call so the resolved time is paired with the moment calibration
    // began.
    final long startElapsed = SystemClock.elapsedRealtime();

    ServerTimeTracker.getInstance().syncTime(now(), referenceTime, referSource,new ServerTimeTracker.ElapsedCallback() {
      @Override
      public void onTimeResolved(long serverTime) {
        LogUtils.logWarn("AccurateClockImpl",
            String.format(Locale.getDefault(),
                "refer:[%d], new time:[%d], new elapsed:[%d], system time:[%d], global time:[%d]",
                referSource, serverTime, startElapsed, System.currentTimeMillis(),currentTime()));
        synchronized (this) {
          referenceElapsed = startElapsed;
          AccurateClockImpl.this.referenceTime = serverTime;
        }

        ServerTimeStore.saveServerTime(currentTime());

        AppUtils.postToUiThread(CheckTimeRunnable.INSTANCE);
      }

      @Override
      public void onFallback() {

      }
    });
  }

  public final void applyReference(long time, long elapsed) {
    // elapsedRealtime restarts at boot, so a stored elapsed above the current reading is replaced
    // by the current one, which makes now() start from the stored time.
    if(SystemClock.elapsedRealtime()<elapsed) {
      this.referenceTime = time;
      this.referenceElapsed=SystemClock.elapsedRealtime();
    } else {
      this.referenceTime = time;
      this.referenceElapsed=elapsed;
    }
  }

  public final void scheduleCheck(boolean ignoreModifiedTimeZone) {
    AppUtils.postToUiThreadDelayed(new DelayedCheckRunnable(this, ignoreModifiedTimeZone), 1000);
  }

  public final void syncNow(boolean ignoreModifiedTimeZone) {
    long networkDeltaMsec = ServerTime.currentTimeMillis();
    if (ignoreModifiedTimeZone) {
      calibrate(networkDeltaMsec, 1);
    } else {
      calibrate(networkDeltaMsec, 4);
    }
  }
}
