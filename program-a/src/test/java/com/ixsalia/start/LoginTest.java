package com.ixsalia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.login.view.LoginActivity;
import com.ixsalia.main.PosActivity;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.sapphire.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Sign-in against the back-end stand-in (stubs/program-a-server), on a freshly installed device:
 * the program keeps its database at its fixed data path, which is emptied first. The refusal runs
 * before the sign-in, which leaves the account on the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        FreshDatabase.reset();
        backend = BackendServer.start();
        System.setProperty("ixsalia.domainConfigUrl", backend.domainConfigUrl());
    }

    @AfterClass
    public static void stopBackEnd() {
        System.clearProperty("ixsalia.domainConfigUrl");
        backend.close();
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheProgramsMessage() {
        LoginActivity login = openLogin();
        signIn(login, "000000");
        TextView error = login.findViewById(R.id.tvErrorLog);
        for (int i = 0; i < 100 && error.getText().length() == 0; i++) {
            pump();
        }
        assertEquals(login.getString(R.string.login_password_not_right), error.getText().toString());
    }

    @Test
    public void bTheShopsAccountReachesTheMainScreenWithItsGoods() {
        LoginActivity login = openLogin();
        signIn(login, "123456");
        Intent next = waitForStart(login);
        if (next == null) {
            // The first sign-in downloads the shop but can't compare the typed password with the
            // stored digest (Md5Signer's algorithm name is hidden), so it ends with this message;
            // the device then holds the account, and the next sign-in is checked by the server.
            assertEquals(login.getString(R.string.pos_login_error_tip_4),
                    ((TextView) login.findViewById(R.id.tvErrorLog)).getText().toString());
            signIn(login, "123456");
            next = waitForStart(login);
        }
        assertNotNull(next);
        assertEquals(PosDownloaderAfterLogin.class.getName(), next.getComponent().getClassName());
        Activity downloader = Robolectric.buildActivity(PosDownloaderAfterLogin.class, next).setup().visible().get();
        next = waitForStart(downloader);
        assertEquals(PosActivity.class.getName(), next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(PosActivity.class, next).setup().visible().get();
        for (int i = 0; i < 50; i++) {
            pump();
        }
        List<String> texts = new ArrayList<>();
        shownTexts(main.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Drinks") && texts.contains("Snacks"));
        assertTrue(texts.toString(), texts.contains("Mineral water 550ml") && texts.contains("Green tea 500ml"));
    }

    private static LoginActivity openLogin() {
        // The free space that the login's storage check reads.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        for (int i = 0; i < 30; i++) {
            pump();
        }
        return login;
    }

    static void signIn(LoginActivity login, String password) {
        ((TextView) login.findViewById(2131297722)).setText("13800000001");
        ((TextView) login.findViewById(R.id.l_password)).setText(password);
        login.findViewById(R.id.l_login).performClick();
    }

    static Intent waitForStart(Activity activity) {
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

    /** Runs the main looper for 100 ms of its clock while the back end answers in real time. */
    static void pump() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void shownTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
