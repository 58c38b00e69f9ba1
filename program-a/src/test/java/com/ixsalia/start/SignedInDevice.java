package com.ixsalia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import backend.Store;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.usage.PrinterUsageSelection;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.constants.AppDateConstants;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.SyncConfig;
import com.ixsalia.db.sync.SyncHelper;
import com.ixsalia.main.PosActivity;
import com.ixsalia.milestone.DatabaseRestorer;
import com.ixsalia.online.OnlineSyncListener;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.pos.domain.DomainSettingCallback;
import com.ixsalia.sapphire.R;
import com.ixsalia.sync.manager.SyncDataSource;
import com.ixsalia.sync.manager.SyncManager;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Collections;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Tests and tries begin behind the licence check: the back-end stand-in, a licence server, refuses
 * every sign-in, so no test signs in through it. This leaves the device as LoginActivity's own
 * success path does for an account of the stand-in (SyncLoginTask's download of the shop's tables,
 * which brings the account and the shop; then onDownLoadOver's account preferences, the settings
 * goNextPage loads, and toStartActivity's sync listeners), and starts PosDownloaderAfterLogin,
 * which sends the till's rows not yet sent, downloads the shop again from the stand-in and opens
 * PosActivity. No licence, fee or
 * expiry date is set.
 */
public final class SignedInDevice {
    /** The stand-in's shop account (store.json). */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private SignedInDevice() {
    }

    /**
     * The back-end stand-in on a fresh database, with the program pointed at it; called before the
     * Application starts (a test class's @BeforeClass). DomainConfig reads these settings once, as
     * it loads: where the domain config is fetched from (the stand-in's, which names it for every
     * host that the config carries), and the two hosts that it takes from no config: the OSS
     * endpoint (the stand-in's object store) and the shop-details server. The upload queue reads the
     * CDN's status page, which takes the till out of offline mode, from the stand-in too.
     */
    public static BackendServer startBackEnd() throws Exception {
        com.ixsalia.db.FreshDatabase.reset();
        BackendServer backend = BackendServer.start();
        System.setProperty("ixsalia.domainConfigUrl", backend.domainConfigUrl());
        System.setProperty("ixsalia.ossEndpoint", backend.baseUrl());
        System.setProperty("ixsalia.externalOrderUrl", backend.baseUrl() + "/");
        System.setProperty("ixsalia.aliWebStoppedUrl", backend.aliWebStoppedUrl());
        return backend;
    }

    public static void stopBackEnd(BackendServer backend) {
        System.clearProperty("ixsalia.domainConfigUrl");
        System.clearProperty("ixsalia.ossEndpoint");
        System.clearProperty("ixsalia.externalOrderUrl");
        System.clearProperty("ixsalia.aliWebStoppedUrl");
        backend.close();
    }

    /**
     * The app's data folder as a device has it. There it is /data/data/<package>, the folder where
     * IxsaliaDatabaseHelper keeps the program's ixsalia.db, so the parts that reach the database
     * through the data folder (WarningDatabase and CacheDatabase attach its "ixsalia.db") find the
     * program's one database. Robolectric gives each test a data folder of its own elsewhere, so the
     * program's database is linked into it; called once the Application has started.
     */
    public static void setUpDataFolder() {
        Context context = RuntimeEnvironment.getApplication();
        java.nio.file.Path attached = java.nio.file.Paths.get(context.getFilesDir().getParent(), "ixsalia.db");
        if (java.nio.file.Files.exists(attached, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
            return;
        }
        try {
            java.nio.file.Files.createSymbolicLink(attached, java.nio.file.Paths.get("/data/data", context.getPackageName(), "ixsalia.db"));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The shop's account signed in on this device; returns the intent that opens PosDownloaderAfterLogin. */
    public static Intent signIn(BackendServer backend) {
        return signIn(backend, PHONE, PASSWORD);
    }

    public static Intent signIn(BackendServer backend, String phone, String password) {
        return signIn(backend, phone, password, true);
    }

    /**
     * As above; without firstOnDevice the account is one this device holds (the till started again
     * after it stopped without Log out or Sync), which LoginActivity signs in after the account check
     * alone, without SyncLoginTask's download.
     */
    private static Intent signIn(BackendServer backend, String phone, String password, boolean firstOnDevice) {
        setUpDataFolder();
        Context context = RuntimeEnvironment.getApplication();
        // The device's free space, which the login's storage check reads.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        // The login's step once its fetch of the domain config (DomainConfig.updateDomains) returns
        // the stand-in's, which names it for every host: DomainSettingCallback stores it and runs
        // DomainConfig.runSetup (hosts, message addresses, Retrofit clients, network logging).
        new DomainSettingCallback().onSuccess(backend.domainConfigJson());
        IxsaliaPreferenceManager preferences = RootApplication.getIxsaliaPreferenceManager();
        preferences.setLoginPassword(password);

        // The stored password is its digest (onDownLoadOver, through Md5Signer, whose algorithm
        // name the code hides; the stand-in's digest is the one the shop's rows carry).
        String digest = Store.md5Hex(password);
        IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(context);
        sp.setUserPhone(phone);
        sp.setUserPassword(digest);

        // SyncLoginTask: the shop's tables, with the account and the shop.
        if (firstOnDevice) {
            SyncManager syncManager = new SyncManager(context);
            syncManager.getSyncState().setSyncing(true);
            boolean downloaded = syncManager.download(SyncConfig.getSyncTables(),
                    AppDateConstants.timestampStart, System.currentTimeMillis(), false);
            syncManager.getSyncState().setSyncing(false);
            syncManager.close();
            assertTrue("the shop's download from the back-end stand-in", downloaded);
        }

        // onDownLoadOver: the account's shop and user, as the device now holds them.
        DatabaseRestorer restorer = new DatabaseRestorer(context);
        long[] user = restorer.queryUserAccount(phone, password);
        restorer.close();
        assertTrue("the account " + phone + " in the downloaded t_user", user[0] > 0L);
        sp.setShopId(user[1] + "");
        sp.setUserId(user[0] + "");
        sp.setLastShopId(user[1] + "");
        sp.setLastUserId(user[0] + "");
        sp.setLastUserPhone(phone);
        sp.setLastUserPassword(digest);
        sp.close();
        RootApplication.initDatabase();
        RootApplication.getIxsaliaPreferenceManager().setOfflineLogin(false);
        // LoginController's shop-user step: the signed-in user's role, which the role checks read.
        com.ixsalia.main.PosControl.updateUserRole();

        // goNextPage and jumpNextPage.
        PosSettings.getInstance().initData();
        PosSettings.getInstance().loadSettings();
        RootApplication.getIxsaliaPreferenceManager().setLoginStep(0);
        RootApplication.getIxsaliaPreferenceManager().setLoginTime(System.currentTimeMillis());

        // toStartActivity, online.
        RootApplication.getIxsaliaPreferenceManager().setLastActiveTime(0L);
        RootApplication.getIxsaliaPreferenceManager().setForceLogout(false);
        SyncHelper.registerSyncListener(SyncDataSource.getInstance());
        SyncHelper.registerSyncFinishListener(SyncDataSource.getInstance());
        SyncHelper.registerOnlineListener(OnlineSyncListener.getInstance());
        SyncHelper.registerOnlineFinishListener(OnlineSyncListener.getInstance());
        return new Intent(context, PosDownloaderAfterLogin.class);
    }

    /**
     * Signs the shop's account in, passes PosDownloaderAfterLogin (the stand-in's download) and
     * returns the main screen, shown and its first loads run.
     */
    public static PosActivity openMainScreen(BackendServer backend) {
        return openMainScreen(signIn(backend));
    }

    /**
     * The till started again on this device after it stopped without Log out or Sync: the account
     * it holds signed in, PosDownloaderAfterLogin passed, and the main screen returned.
     */
    public static PosActivity startAgain(BackendServer backend) {
        return openMainScreen(signIn(backend, PHONE, PASSWORD, false));
    }

    private static PosActivity openMainScreen(Intent next) {
        Activity downloader = Robolectric.buildActivity(PosDownloaderAfterLogin.class, next).setup().visible().get();
        next = waitForStart(downloader);
        assertNotNull("PosDownloaderAfterLogin opens the next screen", next);
        assertEquals(PosActivity.class.getName(), next.getComponent().getClassName());
        PosActivity main = Robolectric.buildActivity(PosActivity.class, next).setup().visible().get();
        for (int i = 0; i < 50; i++) {
            pump();
        }
        return main;
    }

    /** The activity the shown one starts, or null when it shows an error or starts none in 10 s. */
    public static Intent waitForStart(Activity activity) {
        for (int i = 0; i < 100; i++) {
            pump();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            View error = activity.findViewById(R.id.tvErrorLog);
            if (error instanceof TextView && ((TextView) error).getText().length() > 0) {
                return null;
            }
        }
        return null;
    }

    /**
     * The message service as the program started it (Robolectric records a started service and
     * runs none): built from the program's own intent, created and started.
     */
    public static org.robolectric.android.controller.ServiceController<com.ixsalia.util.message.request.LqkRequestMessageService> startMessageService() {
        Intent started;
        do {
            started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!started.getComponent().getClassName().endsWith("LqkRequestMessageService"));
        return org.robolectric.Robolectric.buildService(com.ixsalia.util.message.request.LqkRequestMessageService.class, started).create().startCommand(0, 1);
    }

    /** Runs the main looper for 100 ms of its clock while the back end answers in real time. */
    public static void pump() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** How long a wait for work on other threads may take, on a busy machine too. */
    public static final Duration WAIT = Duration.ofSeconds(60);

    /**
     * Pumps until the condition holds (work on other threads, such as a list's query); one that doesn't hold within
     * {@link #WAIT} fails the test, naming the line that waited for it.
     */
    public static void pumpUntil(java.util.function.BooleanSupplier done) {
        pumpUntil(null, done);
    }

    /** The same, naming what is waited for in the failure. */
    public static void pumpUntil(String what, java.util.function.BooleanSupplier done) {
        long end = System.nanoTime() + WAIT.toNanos();
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError(timedOut(what, SignedInDevice.class));
            }
            pump();
        }
    }

    /** "waited 60 s in vain for …", with the test's lines that waited (those outside the helper class). */
    private static String timedOut(String what, Class<?> helper) {
        StringBuilder where = new StringBuilder();
        for (StackTraceElement frame : new Throwable().getStackTrace()) {
            if (frame.getClassName().startsWith(helper.getName()) || frame.getFileName() == null) {
                continue;
            }
            if (!frame.getClassName().startsWith("com.") || where.length() > 200) {
                break;
            }
            where.append(where.length() == 0 ? "" : " < ").append(frame.getFileName()).append(':').append(frame.getLineNumber());
        }
        return "waited " + WAIT.getSeconds() + " s in vain for " + (what == null ? "the condition" : what) + " at " + where;
    }

    /**
     * A network printer on 127.0.0.1: it keeps every connection open, as a printer does (the
     * driver keeps one channel per printer), and gathers what all of them carry.
     */
    public static final class Printer implements AutoCloseable {
        private final ServerSocket socket;
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        public Printer() throws IOException {
            this(0);
        }

        /** A fixed port that another run on this machine holds is waited for, as long as any wait. */
        private static ServerSocket bind(int port) throws IOException {
            long end = System.nanoTime() + WAIT.toNanos();
            while (true) {
                try {
                    return new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
                } catch (java.net.BindException busy) {
                    if (port == 0 || System.nanoTime() > end) {
                        throw busy;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        throw busy;
                    }
                }
            }
        }

        /** A printer on this port (0: any free one), e.g. one switched on again where it stood. */
        public Printer(int port) throws IOException {
            socket = bind(port);
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) {
                        Socket client = socket.accept();
                        Thread reader = new Thread(() -> {
                            byte[] buf = new byte[4096];
                            try {
                                for (int n; (n = client.getInputStream().read(buf)) > 0; ) {
                                    synchronized (bytes) {
                                        bytes.write(buf, 0, n);
                                    }
                                }
                            } catch (IOException closed) {
                                // the printer is switched off
                            }
                        });
                        reader.setDaemon(true);
                        reader.start();
                    }
                } catch (IOException closed) {
                    // the printer is switched off
                }
            });
            acceptor.setDaemon(true);
            acceptor.start();
        }

        public int port() {
            return socket.getLocalPort();
        }

        /** This printer stored as the shop's only printer, for the given use, as the printer list saves it. */
        public Printer savedFor(PrinterUsage2 usage) {
            PrintUsageManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Collections.singletonList(
                    new PrinterSelection(new NetPrinterInfo("127.0.0.1", port()), PrinterUsageSelection.create(usage))));
            return this;
        }

        /** What came in since the last call, once it holds the text (or "" after 6 s). */
        public String received(String expected) throws Exception {
            for (int i = 0; i < 40; i++) {
                pump();
                synchronized (bytes) {
                    String text = new String(bytes.toByteArray(), "GB18030");
                    if (text.contains(expected)) {
                        bytes.reset();
                        return text;
                    }
                }
                Thread.sleep(100);
            }
            return "";
        }

        /** The next job: what came in since the last call, once the line stays quiet (or "" after 20 s). */
        public String received() throws Exception {
            for (int i = 0, size = 0, quiet = 0; i < 200 && (size == 0 || quiet < 10); i++) {
                pump();
                synchronized (bytes) {
                    quiet = bytes.size() == size ? quiet + 1 : 0;
                    size = bytes.size();
                }
            }
            synchronized (bytes) {
                String text = new String(bytes.toByteArray(), "GB18030");
                bytes.reset();
                return text;
            }
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }

    /** The item of a pick dialog that shows the text, clicked. */
    public static void choose(Dialog dialog, String text) {
        View item = find(dialog.getWindow().getDecorView(), text);
        while (!item.hasOnClickListeners() && !(item.getParent() instanceof android.widget.AdapterView)) {
            item = (View) item.getParent();
        }
        if (item.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> parent = (android.widget.AdapterView<?>) item.getParent();
            parent.performItemClick(item, parent.getPositionForView(item), 0);
        } else {
            item.performClick();
        }
        SignedInDevice.pump();
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
