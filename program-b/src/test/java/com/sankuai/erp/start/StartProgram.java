package com.sankuai.erp.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts program B as a device would: the manifest's Application, then its LAUNCHER activity,
 * then each activity that the shown one starts; prints the texts on screen and writes
 * target/start.png. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = StartProgram.DeviceBindContext.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartProgram {
    @Test
    public void start() throws Exception {
        Activity shown = launch();
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Boots the Application and follows the activities from the launcher; returns the last shown. */
    static Activity launch() throws Exception {
        // A device's ActivityThread.attach hands its ApplicationThread to RuntimeInit before the
        // Application is made (the program finds its Application through it); Robolectric skips
        // attach, so the runner does that step before the Application is created.
        ReflectionHelpers.callStaticMethod(Class.forName("com.android.internal.os.RuntimeInit"), "setApplicationObject",
                ReflectionHelpers.ClassParameter.from(IBinder.class, ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mAppThread")));
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + context.getClass().getName());
        // The user allows what the program asks for: the manifest's permissions and the overlay.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowSettings.setCanDrawOverlays(true);
        Activity shown = follow(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), null);
        // The splash's checks run on their own threads and may outlast follow's idle: the screen it opens follows.
        for (int i = 0; i < 100 && shown.getClass().getName().endsWith("SplashActivity"); i++) {
            SignedInShop.idle(200);
            shown = follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), shown);
        }
        return shown;
    }

    /** Shows {@code intent}'s activity, then each one that the shown one (or the Application) starts; returns the last shown. */
    static Activity follow(Intent intent, Activity shown) throws Exception {
        for (int step = 0; intent != null && intent.getComponent() != null && step < 6; step++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Activity: " + cls.getName());
            shown = show(cls, intent);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            destroyFinished();
            intent = shadowOf(shown).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        return shown;
    }

    /** The screens shown from the start that the host has not destroyed yet. */
    private static final List<ActivityController<? extends Activity>> SHOWN = new ArrayList<>();

    /** Shows {@code cls} for {@code intent} (created, started, resumed and visible), kept until it finishes. */
    static <T extends Activity> T show(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().visible();
        SHOWN.add(controller);
        return controller.get();
    }

    /** Destroys each shown screen that called finish(), as the Android host does (onPause, onStop, onDestroy). */
    static void destroyFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(SHOWN)) {
            if (controller.get().isFinishing()) {
                SHOWN.remove(controller);
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * Binds as a device does: a manifest service is created once, and its onBind binder is
     * posted to onServiceConnected (Robolectric alone hands on a null binder).
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class DeviceBindContext extends ShadowContextImpl {
        private static final Map<String, IBinder> BOUND = new HashMap<>();

        @Implementation
        @Override
        protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(service, 0);
            if (info == null) {
                return super.bindService(service, conn, flags);
            }
            ComponentName name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            // Created and connected on the main thread, also when a background thread binds.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!BOUND.containsKey(name.getClassName())) {
                    try {
                        Service created = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class), service).create().get();
                        BOUND.put(name.getClassName(), created.onBind(service));
                    } catch (ClassNotFoundException e) {
                        throw new IllegalStateException(e);
                    }
                }
                conn.onServiceConnected(name, BOUND.get(name.getClassName()));
            });
            return true;
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
