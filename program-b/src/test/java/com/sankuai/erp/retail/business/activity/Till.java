package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.modules.login.model.User;
import com.sankuai.erp.retail.SplashActivity;
import com.sankuai.erp.start.StartProgram;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The till as a person reaches it: the program started, the account typed into the passport login
 * and signed in through the back-end stand-in, and the main screen that the splash then opens.
 */
public final class Till {
    private Till() {
    }

    /** Starts the program against {@code backend}, signs in manager01 and returns the shown main screen. */
    public static MainActivity signIn(BackendServer backend) throws Exception {
        System.setProperty("erp.hostOverride", backend.baseUrl());
        backend.setPassport(token -> {
            User user = EPassportSDK.getInstance().getUser(RuntimeEnvironment.getApplication());
            return user != null && token.equals(user.getAccessToken()) ? new BackendServer.Identity(user.getLogin(), user.getBizAcctId()) : null;
        });
        Activity login = StartProgram.launch();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (View view : views(login.getWindow().getDecorView(), v -> v instanceof EditText)) {
            CharSequence hint = ((EditText) view).getHint();
            ((EditText) view).setText("账号".contentEquals(hint) ? "manager01" : "secret1");
        }
        click(login, "登录");
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle(100);
            Thread.sleep(50);
            next = shadowOf(login).getNextStartedActivity();
        }
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        idle(3000);
        next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        idle(1000);
        return main;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets background requests answer: idles the main looper a few times with pauses between. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            idle(100);
            Thread.sleep(30);
        }
    }

    /** Views under {@code root} that are shown and match. */
    public static List<View> views(View root, Predicate<View> match) {
        List<View> found = new ArrayList<>();
        collect(root, match, found);
        return found;
    }

    private static void collect(View view, Predicate<View> match, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (match.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), match, found);
            }
        }
    }

    /** The shown view of {@code activity} whose text is {@code text}. */
    public static TextView text(Activity activity, String text) {
        List<View> found = views(activity.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        if (found.isEmpty()) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        return (TextView) found.get(0);
    }

    /** Clicks the shown view whose text is {@code text}, as a tap does. */
    public static void click(Activity activity, String text) {
        TextView view = text(activity, text);
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("\"" + text + "\" is " + view.getWidth() + "x" + view.getHeight());
        }
        view.performClick();
        idle(300);
    }

    /** Writes the window of {@code activity} to target/{@code name}.png. */
    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
