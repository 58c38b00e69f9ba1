/*
 * Calibrates the shared clock from the HTTP Date header of network responses. It does so only for
 * a response whose round trip is shorter than the fastest earlier response that produced a
 * calibration, since a shorter trip leaves less doubt about when the server stamped the time.
 */
package com.sankuai.erp.retail.business.time;

import android.os.SystemClock;

import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.internal.http.HttpDate;

public class ServerTimeInterceptor implements Interceptor {

  /**
   * Shared by all instances and guarded by the class lock. It only ever drops, and only when a
   * Date header was parsed. Example: trips of 300, 450 and 120 ms calibrate on the first and third
   * only.
   */
  private static long minRoundTrip = Long.MAX_VALUE;

  @Override
  public RawResponse intercept(Interceptor.Chain chain) throws IOException {
    long startElapsed = SystemClock.elapsedRealtime();
    RawResponse response = chain.proceed(chain.request());
    long roundTrip = SystemClock.elapsedRealtime() - startElapsed;
    synchronized (ServerTimeInterceptor.class) {
    if (roundTrip < minRoundTrip) {
      List<Header> headers = response.headers();
      if (CollectionUtils.isNoneEmpty(headers)) {
        for (Header header : headers) {
          if ("Date".equalsIgnoreCase(header.getName())) {
            Date httpDate = HttpDate.parse(header.getValue());
            if (httpDate == null) continue;
            long serverTime = httpDate.getTime();
            AccurateClock.instance().calibrate(serverTime, 2);
            minRoundTrip = roundTrip;
          }
        }
      }
    }
    }
    return response;
  }
}
