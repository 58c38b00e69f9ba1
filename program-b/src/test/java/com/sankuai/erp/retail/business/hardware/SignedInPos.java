package com.sankuai.erp.retail.business.hardware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.modules.login.model.User;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.activity.MainActivity;
import com.sankuai.erp.retail.business.ui.menu.MainMenuView;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import woyou.aidlservice.jiuiv5.SunmiPrinterService;

/**
 * The devices, reports and "more" tests' start: the program boots, the back-end stand-in's account
 * signs in on the passport screen and the main screen opens; then menu entries are chosen as a
 * person does, and screens are written to PNGs under target/.
 */
public final class SignedInPos {
    private SignedInPos() {
    }

    /** Boots the program with {@code backend} as its back end, signs in as manager01 and opens the main screen. */
    public static FragmentActivity signIn(BackendServer backend) throws Exception {
        System.setProperty("erp.hostOverride", backend.baseUrl());
        backend.setPassport(token -> {
            User user = EPassportSDK.getInstance().getUser(RuntimeEnvironment.getApplication());
            return user != null && token.equals(user.getAccessToken()) ? new BackendServer.Identity(user.getLogin(), user.getBizAcctId()) : null;
        });
        Activity login = launch();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (View view : views(login.getWindow().getDecorView())) {
            if (view instanceof EditText && "账号".contentEquals(((EditText) view).getHint())) {
                ((EditText) view).setText("manager01");
            } else if (view instanceof EditText && "密码".contentEquals(((EditText) view).getHint())) {
                ((EditText) view).setText("secret1");
            }
        }
        click(login, "登录");
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle(100);
            next = shadowOf(login).getNextStartedActivity();
        }
        Activity splash = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        idle(3000);
        next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        idle(500);
        return main;
    }

    /**
     * The device's Sunmi printer: its app's service (the stand-in) installed under the package and
     * action that the program binds.
     */
    private static void installSunmiPrinter() {
        ComponentName name = new ComponentName("woyou.aidlservice.jiuiv5", SunmiPrinterService.class.getName());
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addServiceIfNotPresent(name);
        packages.addIntentFilterForService(name, new IntentFilter("woyou.aidlservice.jiuiv5.IWoyouService"));
    }

    /** Starts the program on a device whose Sunmi printer app is installed; returns the shown screen. */
    public static Activity launch() throws Exception {
        // As StartProgram.launch begins (the program finds its Application through RuntimeInit),
        // then the printer app is installed before the program starts.
        ReflectionHelpers.callStaticMethod(Class.forName("com.android.internal.os.RuntimeInit"), "setApplicationObject",
                ReflectionHelpers.ClassParameter.from(IBinder.class, ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mAppThread")));
        installSunmiPrinter();
        Method launch = Class.forName("com.sankuai.erp.start.StartProgram").getDeclaredMethod("launch");
        launch.setAccessible(true);
        return (Activity) launch.invoke(null);
    }

    /** Chooses the side menu's entry {@code key} and returns its screen. */
    public static Fragment menu(FragmentActivity main, String key) {
        main.findViewById(R.id.menu_icon).performClick();
        idle(1000);
        ((MainMenuView) views(main.getWindow().getDecorView()).stream().filter(v -> v instanceof MainMenuView).findFirst().get()).selectByKey(key);
        idle(1000);
        return main.getSupportFragmentManager().findFragmentByTag(key);
    }

    /** Runs the main looper for {@code millis}, letting background replies arrive. */
    public static void idle(long millis) {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Clicks the shown view whose text is {@code text}. */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    public static void click(View root, String text) {
        for (View view : views(root)) {
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
                view.performClick();
                idle(300);
                return;
            }
        }
        throw new AssertionError("no shown view reads " + text + "; shown: " + texts(root));
    }

    /** The texts shown under {@code root}. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root)) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    public static List<View> views(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** Draws {@code root} (at its laid-out size) into target/{@code name}.png. */
    public static void screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
