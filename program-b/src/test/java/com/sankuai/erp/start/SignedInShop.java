package com.sankuai.erp.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import backend.BackendServer;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.modules.login.model.User;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.activity.MainActivity;
import com.sankuai.erp.retail.business.ui.menu.MainMenuView;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import woyou.aidlservice.jiuiv5.SunmiPrinterService;

/**
 * A shop signed in as a person does it, for the tests of the back-office jobs: the program starts
 * with the back-end stand-in, the manager's account is typed into the passport login, and the
 * splash opens the main screen; then screens are opened from the side menu and clicked by their
 * words. The program keeps static state, so one test class signs in once.
 */
public final class SignedInShop implements AutoCloseable {
    public final BackendServer backend;
    public final FragmentActivity main;

    private SignedInShop(BackendServer backend, FragmentActivity main) {
        this.backend = backend;
        this.main = main;
    }

    /** Starts the stand-in and the program and signs in as the shop's manager. */
    public static SignedInShop signIn() throws Exception {
        return signIn(BackendServer.start());
    }

    /** Starts the program with {@code backend} as its back end and signs in as the shop's manager. */
    public static SignedInShop signIn(BackendServer backend) throws Exception {
        System.setProperty("erp.hostOverride", backend.baseUrl());
        // The delivery-order service: the same stand-in under the loopback's name.
        System.setProperty("erp.waimaiHostOverride", "http://localhost:" + java.net.URI.create(backend.baseUrl()).getPort());
        // A token stays valid until its account signs out, also while a manager's grant signs in beside it.
        backend.setPassport(token -> {
            User user = EPassportSDK.getInstance().holderOf(token);
            return user != null ? new BackendServer.Identity(user.getLogin(), user.getBizAcctId()) : null;
        });
        Activity shown = launch();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return new SignedInShop(backend, logIn(shown, "manager01", "secret1"));
    }

    /**
     * Signs out on the "more" screen (退出登录, 确定) and signs in on the passport login that follows
     * as another of the shop's staff; the till keeps its data.
     */
    public SignedInShop signInAs(String account, String password) throws Exception {
        open("about").getView().findViewById(R.id.logout).performClick();
        idle(500);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Intent login = null;
        for (int i = 0; i < 50 && (login == null || !login.getComponent().getClassName().endsWith("LoginActivity")); i++) {
            idle(200);
            login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Activity shown = StartProgram.show(Class.forName(login.getComponent().getClassName()).asSubclass(Activity.class), login);
        return new SignedInShop(backend, logIn(shown, account, password));
    }

    /** Types the account into the passport login shown and follows the splash to the main screen. */
    private static FragmentActivity logIn(Activity shown, String account, String password) throws Exception {
        type(shown.getWindow().getDecorView(), "账号", account);
        type(shown.getWindow().getDecorView(), "密码", password);
        // Screens started before this sign-in (a sign-out's own) are not this sign-in's.
        Intent earlier;
        do {
            earlier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (earlier != null);
        // The screens finished before this sign-in (the first splash, a signed-out main screen) are destroyed.
        StartProgram.destroyFinished();
        click(shown.getWindow().getDecorView(), "登录");
        Intent next = startedOneOf("SplashActivity", "MainActivity");
        if (next.getComponent().getClassName().endsWith("SplashActivity")) {
            StartProgram.show(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // The splash opens the main screen once its checks pass; other screens started on the way come first.
            next = startedOneOf("MainActivity");
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity main = StartProgram.show(MainActivity.class, next);
        idle(1000);
        StartProgram.destroyFinished();
        return main;
    }

    /** The next screen started whose class name ends with one of {@code names} (waiting at most twenty seconds). */
    private static Intent startedOneOf(String... names) {
        Intent last = null;
        for (int i = 0; i < 100; i++) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) {
                idle(200);
                continue;
            }
            last = started;
            for (String name : names) {
                if (started.getComponent().getClassName().endsWith(name)) {
                    return started;
                }
            }
        }
        return last;
    }

    /** Starts the program on a device whose Sunmi printer app is installed; returns the shown screen. */
    public static Activity launch() throws Exception {
        // As StartProgram.launch begins (the program finds its Application through RuntimeInit),
        // then the printer app (its stand-in) is installed under the package and action that the
        // program binds, before the program starts.
        ReflectionHelpers.callStaticMethod(Class.forName("com.android.internal.os.RuntimeInit"), "setApplicationObject",
                ReflectionHelpers.ClassParameter.from(IBinder.class, ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mAppThread")));
        ComponentName printer = new ComponentName("woyou.aidlservice.jiuiv5", SunmiPrinterService.class.getName());
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addServiceIfNotPresent(printer);
        packages.addIntentFilterForService(printer, new IntentFilter("woyou.aidlservice.jiuiv5.IWoyouService"));
        return StartProgram.launch();
    }

    /** Opens a screen of the side menu by its key ("goods", "stock", "member", "promotion"...). */
    public Fragment open(String key) {
        main.findViewById(R.id.menu_icon).performClick();
        idle(1000);
        ((MainMenuView) all(main.getWindow().getDecorView()).stream().filter(v -> v instanceof MainMenuView).findFirst().get()).selectByKey(key);
        idle(1000);
        return main.getSupportFragmentManager().findFragmentByTag(key);
    }

    /** Runs the main looper while the stand-in answers on its own threads. */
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

    /** How long a wait for work on other threads may take, on a busy machine too. */
    public static final Duration WAIT = Duration.ofSeconds(60);

    /** Idles until the condition holds; one that doesn't hold within {@link #WAIT} fails, naming the test's line. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(null, condition);
    }

    /** The same, naming what is waited for in the failure. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + WAIT.toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                StackTraceElement line = java.util.Arrays.stream(new Throwable().getStackTrace())
                        .filter(frame -> !frame.getClassName().startsWith(SignedInShop.class.getName())).findFirst().get();
                throw new AssertionError("waited " + WAIT.getSeconds() + " s in vain for " + (what == null ? "the condition" : what)
                        + " at " + line.getFileName() + ":" + line.getLineNumber());
            }
            idle(100);
        }
    }

    /** The window that a person sees on top: the last shown dialog, else the main screen. */
    public View top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : main.getWindow().getDecorView();
    }

    public static List<View> all(View root) {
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

    /** The shown view whose text is exactly the words given. */
    public static View find(View root, String words) {
        for (View view : all(root)) {
            if (view instanceof TextView && view.isShown() && words.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        throw new AssertionError("no view reads \"" + words + "\"");
    }

    /** Clicks the shown view of those words (or the nearest clickable view holding it), once it is shown (within {@link #WAIT}). */
    public static void click(View root, String words) {
        waitFor("a view reading \"" + words + "\"", () -> texts(root).contains(words));
        View view = find(root, words);
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle(300);
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        idle(300);
    }

    /** Types into the shown field of that hint. */
    public static void type(View root, String hint, String text) {
        for (View view : all(root)) {
            if (view instanceof EditText && view.isShown() && ((EditText) view).getHint() != null && hint.contentEquals(((EditText) view).getHint())) {
                ((EditText) view).setText(text);
                return;
            }
        }
        throw new AssertionError("no field hints \"" + hint + "\"");
    }

    /** Writes the window to target/<name>.png, to be looked at. */
    public static void screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The words of the last toast the program showed (its toasts carry their own view). LeakCanary's
     * heap-dump notice, which the debugging tool shows at a time of its own, is passed over.
     */
    public static String lastToast() {
        idle(200);
        Context app = RuntimeEnvironment.getApplication();
        int notice = app.getResources().getIdentifier("leak_canary_toast_heap_dump", "string", app.getPackageName());
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (int i = shown.size() - 1; i >= 0; i--) {
            String words = words(shown.get(i));
            if (notice == 0 || !app.getString(notice).equals(words)) {
                return words;
            }
        }
        return null;
    }

    private static String words(Toast toast) {
        if (toast.getView() == null) {
            return String.valueOf((Object) org.robolectric.util.ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(toast), "text"));
        }
        List<String> words = new ArrayList<>();
        for (View view : all(toast.getView())) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                words.add(((TextView) view).getText().toString());
            }
        }
        return String.join(" ", words);
    }

    /** The texts shown under the view, in order (for failure messages). */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : all(root)) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    @Override
    public void close() {
        backend.close();
    }
}
