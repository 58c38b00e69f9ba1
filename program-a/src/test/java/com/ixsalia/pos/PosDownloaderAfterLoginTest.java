/*
 * Drives the screen shown between sign-in and the till through two outcomes of its data download,
 * using Robolectric and a local back end. The class setup resets the database, starts the server
 * and logs in one account. Before each test the shop id is set to 1001 and the resync flag is
 * raised. pointAt then aims the download at a server by storing its domain config and reloading
 * DomainConfig. A finished download must start the main activity and clear the flag. A failed
 * download must show its reason, keep the flag and let the user continue to the main activity by
 * hand.
 */
package com.ixsalia.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.crash.model.CrashApplication;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.sapphire.R;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The screen between sign-in and the till, as the main screen opens it for a pending resync
 * (SyncIntentExtraName 2), against the back-end stand-in (stubs/program-a-server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PosDownloaderAfterLoginTest {
    /**
     * Opened in startBackEnd and closed in stopBackEnd. Both tests share it.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        // The database is reset before the server starts, so the signed-in account and the
        // download land on empty tables.
        FreshDatabase.reset();
        backend = BackendServer.start();
        backend.store().login(backend.store().findAccount("13800000001"));
    }

    @AfterClass
    public static void stopBackEnd() {
        backend.close();
    }

    @Before
    public void signedInShopWithAResyncPending() {
        // The shop id and flag are written through the application's shared manager and through a
        // fresh instance. Because this runs before every test, the flag is raised again after the
        // success test clears it, whatever the order the tests run in.
        RootApplication.getIxsaliaPreferenceManager().setShopId("1001");
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setShopId("1001");
        preferences.setNeedResyncData(true);
    }

    private static void pointAt(String domainConfigJson) {
        RootApplication.getIxsaliaPreferenceManager().setDomainConfig(domainConfigJson);
        // Without this reload DomainConfig would keep its earlier configuration and ignore the
        // JSON just stored.
        DomainConfig.INSTANCE.loadFromPreferences();
    }

    private static PosDownloaderAfterLogin open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosDownloaderAfterLogin.class);
        intent.putExtra("SyncIntentExtraName", 2);
        // setup() runs the create, start and resume steps; visible() attaches the window so views
        // are measured.
        return Robolectric.buildActivity(PosDownloaderAfterLogin.class, intent).setup().visible().get();
    }

    private static void pump() {
        // idleFor moves Robolectric's clock 100 ms forward and runs the main-looper tasks that
        // fall due. The real 50 ms sleep gives background threads time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean resyncPending() {
        // Read through a new manager so the value comes from the stored preferences.
        return new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication()).isNeedResyncData();
    }

    @Test
    public void aFinishedDownloadOpensTheTillAndClearsThePendingResync() {
        pointAt(backend.domainConfigJson());
        PosDownloaderAfterLogin downloader = open();
        Intent next = null;
        // Polls at most 100 times, about 10 s of looper time. It stops at the first activity the
        // downloader starts.
        for (int i = 0; i < 100 && next == null; i++) {
            pump();
            next = shadowOf(downloader).getNextStartedActivity();
        }

        assertNotNull(next);
        assertEquals(CrashApplication.mainActivityClass.getName(), next.getComponent().getClassName());
        // A successful download clears the pending resync.
        assertFalse(resyncPending());
    }

    @Test
    public void aFailedDownloadShowsWhyKeepsTheResyncPendingAndLetsTheUserGoOn() throws Exception {
        // The server is started only to get a domain config and then closed, so that address is
        // left with nothing listening and the download fails.
        BackendServer gone = BackendServer.start();
        String unreachable = gone.domainConfigJson();
        gone.close();
        pointAt(unreachable);
        PosDownloaderAfterLogin downloader = open();
        View goOn = downloader.findViewById(R.id.downloader_next);
        // The go-on button is used as the sign that the failure has been handled.
        com.ixsalia.start.SignedInDevice.pumpUntil(() -> goOn.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, goOn.getVisibility());
        // No activity is started on its own after a failure.
        assertNull(shadowOf(downloader).getNextStartedActivity());
        String why = downloader.syncManager.getProgressMessage().getMessage();
        assertFalse(why.isEmpty());
        // The message view shows the failed-download template with the sync manager's own reason
        // put in.
        assertEquals(downloader.getString(R.string.pos_downloader_failed, why),
                ((TextView) downloader.findViewById(R.id.downloader_message)).getText().toString());
        // The flag stays set so the resync is still pending later.
        assertTrue(resyncPending());

        goOn.performClick();
        Intent next = shadowOf(downloader).getNextStartedActivity();
        assertEquals(CrashApplication.mainActivityClass.getName(), next.getComponent().getClassName());
    }
}
