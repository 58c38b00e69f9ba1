/*
 * Starts a back end once for the class, signs in, and routes RxJava's io scheduler to a
 * TestScheduler, so CacheScheduler's work runs only when the test triggers or advances it. With
 * the guarantee service failing, uploadGuaranteePeriodChange leaves one queued entry whose JSON
 * carries the shop id. After the service recovers, advancing one minute empties the queue and the
 * back end stores the change. The finally block stops the scheduler and resets the RxJava hooks so
 * later tests get real schedulers.
 */
package com.ixsalia.product.scheduler;

import static org.junit.Assert.assertEquals;

import backend.BackendServer;
import backend.OnlineRoutes;
import com.google.gson.JsonObject;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.product.models.room.CacheDatabase;
import com.ixsalia.product.models.room.entity.HttpCacheEntity;
import com.ixsalia.start.SignedInDevice;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A change of goods' guarantee periods that the back end refuses is kept in the upload queue
 * (t_http_cache) with the signed-in shop's id, and the queue's minute tick sends it once the back
 * end takes it again.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadQueueTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        // The flag is static and shared, so it is cleared here even when the test failed while it
        // was set.
        OnlineRoutes.guaranteeServiceDown = false;
        SignedInDevice.stopBackEnd(backend);
    }

    @Test
    public void aRefusedChangeIsQueuedWithTheShopAndSentOnTheNextMinute() throws Exception {
        SignedInDevice.signIn(backend);
        // The shop id is read from the preferences written at sign-in and parsed to long;
        // queryPage takes it narrowed to int.
        long shop = Long.parseLong(RootApplication.getIxsaliaPreferenceManager().getShopId());
        TestScheduler io = new TestScheduler();
        // Must be set before startScheduler so that the scheduler's timer is created on the test
        // scheduler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            CacheScheduler.INSTANCE.startScheduler();
            OnlineRoutes.guaranteeServiceDown = true;
            HashMap<String, Object> goods = new HashMap<>();
            goods.put("productId", 1);
            goods.put("guaranteePeriod", 30);
            CacheScheduler.INSTANCE.uploadGuaranteePeriodChange(2, Collections.singletonList(goods));
            // Runs the upload due at the current virtual time. It fails against the down service
            // and the request is cached.
            io.triggerActions();

            List<HttpCacheEntity> queued = CacheDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication())
                    .getHttpCacheDao().queryPage((int) shop, 0, 5);
            assertEquals(1, queued.size());
            assertEquals(shop, new JSONObject(queued.get(0).getSText()).getLong("shop_id"));

            // The service comes back before the tick, so the retry can succeed.
            OnlineRoutes.guaranteeServiceDown = false;
            // Exactly one minute of virtual time fires the queue's tick once.
            io.advanceTimeBy(1, TimeUnit.MINUTES);
            assertEquals(0, CacheDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication())
                    .getHttpCacheDao().queryPage((int) shop, 0, 5).size());
            // Reads the shop's stored rows over the whole time range; the first row's operation
            // type is the 2 passed to uploadGuaranteePeriodChange.
            JsonObject sent = backend.store().rows("guarantee_period_changes", shop, 0, Long.MAX_VALUE).get(0).getAsJsonObject();
            assertEquals("2", sent.get("operationType").getAsString());
        } finally {
            CacheScheduler.INSTANCE.destroy();
            RxJavaPlugins.reset();
        }
    }
}
