package com.ixsalia.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.main.PosActivity;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.SettingsSavesTest;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.sync.view.ManualSyncLogTest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A staff member added on the staff page, then the sync: the till's own sign-in check of the
 * downloaded staff row takes the typed password (a wrong one is refused), after the sync and at the
 * next sign-in; on the login screen the back end refuses a wrong password and takes the typed one,
 * then refuses the shop's licence, as it always does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StaffSignInTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(backend);
    }

    @Test
    public void aStaffMemberAddedOnTheTillSignsInWithTheTypedPassword() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        Activity page = SettingsSavesTest.openRow(SettingsSavesTest.openSettings(main), R.id.user_management, "sync-staff");
        page.findViewById(R.id.btnAddUser).performClick();
        SignedInDevice.pump();
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.etUserPhone)).setText("13766660071");
        ((TextView) add.findViewById(R.id.etUserPassword)).setText("kf7731");
        add.findViewById(R.id.sure).performClick();
        SignedInDevice.pumpUntil("the staff member added", () -> page.getString(R.string.pos_user_create).equals(ShadowToast.getTextOfLatestToast()));
        ManualSyncLogTest.sync(main);

        // The till's own check of a sign-in (LoginActivity.onDownLoadOver) on the downloaded staff rows.
        com.ixsalia.milestone.DatabaseRestorer restorer = new com.ixsalia.milestone.DatabaseRestorer(main);
        assertEquals(1001L, restorer.queryShopAccount("13766660071", "kf7731")[0]);
        assertEquals(-3L, restorer.queryShopAccount("13766660071", "kf7732")[0]);
        restorer.close();
        SignedInDevice.openMainScreen(backend);
        restorer = new com.ixsalia.milestone.DatabaseRestorer(main);
        assertEquals(1001L, restorer.queryShopAccount("13766660071", "kf7731")[0]);
        restorer.close();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        TextView error = login.findViewById(R.id.tvErrorLog);
        ((TextView) login.findViewById(2131297722)).setText("13766660071");
        ((TextView) login.findViewById(R.id.l_password)).setText("kf7732");
        login.findViewById(R.id.l_login).performClick();
        SignedInDevice.pumpUntil("the wrong password refused", () -> error.getText().length() != 0);
        // The back end's refusal as the screen shows it for an account the till holds (LoginController.verifyAccount).
        assertEquals("wrong password", error.getText().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        ((TextView) login.findViewById(R.id.l_password)).setText("kf7731");
        login.findViewById(R.id.l_login).performClick();
        SignedInDevice.pumpUntil("the licence dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        String expiry = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
        assertTrue(expiry, expiry.startsWith(login.getString(R.string.pos_shop_expire_time_tip_1)));
    }
}
