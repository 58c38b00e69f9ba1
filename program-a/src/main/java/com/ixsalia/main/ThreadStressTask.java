/*
 * Runnable that performs 10000 test saves through PosControl.testSave and logs each result to both
 * the app logger and the track logger; threads that share one AtomicLong draw their IDs from the
 * same sequence.
 */
package com.ixsalia.main;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.R;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.log.AppLogger;

import java.util.concurrent.atomic.AtomicLong;

final class ThreadStressTask implements Runnable  {
    final AtomicLong index;

    ThreadStressTask(AtomicLong index) {
        this.index = index;
    }

    @Override
    public void run() {
        for (int i = 0; i < 10000; i++) {
            // incrementAndGet gives each save a distinct pdId even when threads share the counter;
            // with pdId 7 the call passes 17, 12 and 7.
            long pdId = index.incrementAndGet();
            // The name passed is the service-charge string followed by the current thread's name,
            // so saves from different threads get different names.
            boolean saveRet = PosControl.testSave(
                RootApplication.getAppResources().getString(R.string.pos_product_service_charge)
                    + Thread.currentThread().getName(),
                pdId + 10,
                pdId + 5,
                pdId,
                "100068",
                false,
                0,
                1L
            );
            AppLogger.INSTANCE.logObject("线程测试", "当前条数:" + pdId + "   是否成功" + saveRet);
            TrackLogger.INSTANCE.trackHttpRequestInfo("线程测试", "当前条数:" + pdId + "   是否成功" + saveRet);
        }
    }
}
