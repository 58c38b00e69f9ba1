/*
 * Drives one Robolectric run from launch to the main menu against a local BackendServer, which is
 * closed by try-with-resources when the test ends. The server's address goes into a system
 * property before StartProgram.launch, and its passport check reads the user that EPassportSDK
 * holds at that moment. The flow moves by intents: each step takes the next started activity from
 * a shadow, then builds that activity with Robolectric. Background requests finish only while the
 * test pumps the main looper, so each wait advances the looper's clock and also sleeps in real
 * time.
 */
package com.sankuai.erp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import backend.BackendServer;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.modules.login.model.User;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.activity.LoginActivity;
import com.sankuai.erp.base.service.passport.activity.RegisterActivity;
import com.sankuai.erp.retail.RetailApplication;
import com.sankuai.erp.retail.SplashActivity;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.activity.MainActivity;
import com.sankuai.erp.retail.business.ui.menu.MainMenuView;
import com.sankuai.erp.retail.member.databinding.MemberPointRuleSettingBinding;
import com.sankuai.erp.retail.member.ui.MemberConfigActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The start and the sign-in, in one run (the program keeps static state, so it starts once per
 * JVM): RetailApplication boots, the splash checks pass, with no account the passport login
 * shows, and a typed account signs in through the back-end stand-in, after which the splash opens
 * the main screen, whose menu entries each show their screen; the member settings show the shop's
 * point rule in their data-bound fields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = StartProgram.DeviceBindContext.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {
    @Test
    public void theSplashLeadsToThePassportLoginWhereATypedAccountSignsInAndOpensTheMainScreenAndItsMenu() throws Exception {
        try (BackendServer backend = BackendServer.start()) {
            // Set before StartProgram.launch, so anything that reads this property during start
            // sees the local server's address.
            System.setProperty("erp.hostOverride", backend.baseUrl());
            // A token is accepted only when it equals the access token of the user EPassportSDK
            // currently holds; any other token, or no user at all, yields null.
            backend.setPassport(token -> {
                User user = EPassportSDK.getInstance().getUser(RuntimeEnvironment.getApplication());
                return user != null && token.equals(user.getAccessToken()) ? new BackendServer.Identity(user.getLogin(), user.getBizAcctId()) : null;
            });
            Activity shown = StartProgram.launch();
            assertEquals(RetailApplication.class, RuntimeEnvironment.getApplication().getClass());
            // With no account signed in, the first shown activity is the login form.
            assertEquals(LoginActivity.class, shown.getClass());
            // Runs before signing in, and the register form finishes itself, so the login activity
            // is still the one whose views are filled below.
            registerFormReadsAndBacksOut(shown);

            // On Wi-Fi (Robolectric's default network is a mobile one that the program reads as offline).
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // Filled from the receiver on the main looper; the wait loop below ends as soon as it
            // holds any action.
            List<String> broadcasts = new ArrayList<>();
            IntentFilter filter = new IntentFilter("passport.action.login.success");
            filter.addAction("passport.action.login.fail");
            // Listens for both the success and the fail action, so a refused login also ends the
            // wait, and the assertion then shows which action arrived.
            RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    broadcasts.add(intent.getAction());
                }
            }, filter);
            List<View> views = new ArrayList<>();
            collect(shown.getWindow().getDecorView(), views);
            for (View view : views) {
                // Fields are found by their hint text, so an EditText with any other hint stays
                // untouched.
                if (view instanceof EditText && "账号".contentEquals(((EditText) view).getHint())) {
                    ((EditText) view).setText("manager01");
                } else if (view instanceof EditText && "密码".contentEquals(((EditText) view).getHint())) {
                    ((EditText) view).setText("secret1");
                }
            }
            // Runs as a second pass so that both fields are already filled when the login button
            // is clicked.
            for (View view : views) {
                if (view instanceof Button && "登录".contentEquals(((Button) view).getText())) {
                    view.performClick();
                }
            }
            // The requests run on background threads; the main looper delivers their results.
            for (int i = 0; i < 100 && broadcasts.isEmpty(); i++) {
                // Up to 100 rounds, each advancing the looper clock by 100 ms and sleeping 50 ms,
                // so this waits at most about 5 s of real time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            // Exactly one broadcast is expected, and it must be the success action.
            assertEquals(List.of("passport.action.login.success"), broadcasts);
            assertEquals("Li Ming", PassportManager.getStaff().name);
            // The list of served paths is the failure message, so a failed run shows which
            // requests reached the server.
            assertTrue(backend.servedPaths().toString(), backend.servedPaths().stream().anyMatch(p -> p.contains("pois/state")));

            // Signed in, the program goes back through the splash, which opens the main screen.
            Intent next = shadowOf(shown).getNextStartedActivity();
            // getNextStartedActivity removes the intent from the queue, so the next call returns
            // the activity started after it.
            assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
            // The splash is built from the started intent, so it sees any extras the login put
            // there.
            Activity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
            assertEquals("版本 18.19.0.2", ((android.widget.TextView) splash.findViewById(com.sankuai.erp.retail.R.id.tv_app_version)).getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // peekNextStartedActivity leaves the intent queued, so the following
            // getNextStartedActivity still returns it.
            SignedInShop.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            next = shadowOf(splash).getNextStartedActivity();
            // If the splash started nothing itself, the start may have gone through the
            // application context instead, so that queue is checked.
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

            // The main screen opens on the settlement screen; each menu entry shows its own screen.
            FragmentActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // idle() runs the tasks already due without moving the clock, enough for the first
            // fragment to show.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("settlement").isVisible());
            // The list ends with "settlement", so the walk returns to the opening screen and
            // checks that reselecting it shows it again.
            for (String key : List.of("order", "refund", "waimai", "member", "rota", "goods", "stock", "promotion", "device", "report", "about", "settlement")) {
                main.findViewById(R.id.menu_icon).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                views.clear();
                // The tree is collected again on each pass because the menu view only exists after
                // the menu icon is clicked.
                collect(main.getWindow().getDecorView(), views);
                ((MainMenuView) views.stream().filter(v -> v instanceof MainMenuView).findFirst().get()).selectByKey(key);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Fragment screen = main.getSupportFragmentManager().findFragmentByTag(key);
                // The key is the assertion message, so a failure names the menu entry whose screen
                // did not show.
                assertTrue(key, screen != null && screen.isAdded() && !screen.isHidden());
                if (key.equals("member")) {
                    assertShopPointRuleShown(screen, main);
                }
            }
        }
    }

    /**
     * 注册 opens the register form: its fields read with labels and hints, the code request and
     * the submit with their words; an empty phone is refused, and 返回 leaves the form.
     */
    private static void registerFormReadsAndBacksOut(Activity login) throws Exception {
        SignedInShop.click(login.getWindow().getDecorView(), "注册");
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        Activity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().visible().get();
        SignedInShop.idle(500);
        View form = register.getWindow().getDecorView();
        SignedInShop.screenshot(form, "register-form");
        // The texts are also the failure message, so a missing label shows next to what the form
        // holds.
        assertTrue(SignedInShop.texts(form).toString(), SignedInShop.texts(form).containsAll(List.of("返回", "手机号", "验证码", "密码", "发送验证码", "下一步")));
        SignedInShop.type(form, "6-16位，需含数字和字母", "abc123");
        SignedInShop.type(form, "请输入6位验证码", "123456");
        // The phone is emptied after the password and code are filled, so only the phone is empty
        // when the code is requested.
        SignedInShop.type(form, "请输入11位手机号", "");
        SignedInShop.click(form, "发送验证码");
        assertEquals("请输入正确的手机号", SignedInShop.lastToast());
        View back = register.findViewById(com.sankuai.erp.base.service.R.id.register_back);
        // The back control must be at least 48 dp tall in pixels; for example, at density 2 it
        // must be at least 96 px.
        assertTrue(back.getHeight() >= 48 * register.getResources().getDisplayMetrics().density);
        back.performClick();
        // Clicking back must finish the register activity, which leaves the login activity
        // current.
        assertTrue(register.isFinishing());
    }

    /** Member settings open on the point rule, whose bound fields show the shop's stored rule. */
    private static void assertShopPointRuleShown(Fragment memberScreen, Activity main) throws InterruptedException {
        memberScreen.getView().findViewById(com.sankuai.erp.retail.member.R.id.member_settings_layout).performClick();
        // The settings click starts MemberConfigActivity from the main activity, so its intent is
        // taken from main's shadow.
        FragmentActivity config = Robolectric.buildActivity(MemberConfigActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Fragment pointRule = config.getSupportFragmentManager().findFragmentByTag(MemberConfigActivity.FRAGMENT_TAG_POINTS_RULE);
        List<View> views = new ArrayList<>();
        collect(pointRule.getView(), views);
        // The fragment's base layout holds the bound layout, whose root carries its binding.
        MemberPointRuleSettingBinding rule = (MemberPointRuleSettingBinding) views.stream().map(View::getTag)
                .filter(tag -> tag instanceof MemberPointRuleSettingBinding).findFirst().get();
        // The rule arrives asynchronously; this polls up to 50 rounds until the first bound field
        // has text.
        for (int i = 0; i < 50 && rule.textViewAddEdittext.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Each expected value is read from its data-bound EditText and must match the point rule
        // held by the shop.
        assertEquals("50", rule.textViewAddEdittext.getText().toString());
        assertEquals("10", rule.memberConsumeEdittext1.getText().toString());
        assertEquals("2", rule.memberConsumeEdittext2.getText().toString());
        assertEquals("100", rule.memberStorageEdittext1.getText().toString());
        assertEquals("30", rule.memberStorageEdittext2.getText().toString());
        assertEquals("100", rule.memberPointPayEdittext2.getText().toString());
        assertEquals("50", rule.memberPointPayLimitEdittext1.getText().toString());
    }

    /**
     * Collects views depth-first, adding each parent before its children, so callers scan the
     * window in layout order.
     */
    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
