/*
 * Robolectric tests of the landscape login screen and the screens it leads to: the download,
 * contact and register controls, the crash screen and crash log list, the low-storage question,
 * the licence refusal, and the main screen reached past the licence check. One back end serves the
 * whole class and is started and stopped around it. JUnit runs the tests in name order, so the
 * a-prefixed tests run first, then the b ones, then the c one. Every test builds its screens
 * through openLogin or SignedInDevice, fills fields, clicks, and then pumps the main looper while
 * the server answers on other threads. Screenshots are written under target/.
 */
package com.ixsalia.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.login.view.DownloadPromoDialog;
import com.ixsalia.login.view.LoginActivity;
import com.ixsalia.login.view.RegisterAccountActivity;
import com.ixsalia.sapphire.R;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in against the back-end stand-in (stubs/program-a-server), a licence server that refuses
 * every shop, on a freshly installed device (the program keeps its database at its fixed data
 * path, which is emptied first): a wrong password gets the program's message, the right one the
 * licence dialog with the dealer's contact; behind the licence check the main screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
    /**
     * One server for every test in the class; what one test changes on it can still be there for
     * the next.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        // SignedInDevice.startBackEnd resets the database, starts the server and sets the system
        // properties that point the program at it, all before any test builds an activity.
        backend = SignedInDevice.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        // Clears the four properties again and closes the server.
        SignedInDevice.stopBackEnd(backend);
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheProgramsMessage() {
        LoginActivity login = openLogin();
        signIn(login, "000000");
        TextView error = login.findViewById(R.id.tvErrorLog);
        // The error text only appears once the server has answered; pumpUntil fails the test after
        // SignedInDevice.WAIT (60 s).
        SignedInDevice.pumpUntil(() -> error.getText().length() != 0);
        assertEquals(login.getString(R.string.login_password_not_right), error.getText().toString());
    }

    /**
     * The login screen's other controls: the phone icon's download dialog opens and closes,
     * Contact sales gives its message, Register opens the account form, where a taken number and
     * a wrong one get the stand-in's refusal.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTheLoginScreensControlsOpenWhatTheyName() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_download).performClick();
        // One pump of 100 ms of looper time lets the posted dialog show.
        SignedInDevice.pump();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo instanceof DownloadPromoDialog && promo.isShowing());
        StartProgram.write(StartProgram.draw(promo.getWindow().getDecorView()), "target/login-download-dialog.png");
        // The close button's id comes from another module's R class, because the dialog's layout
        // lives there.
        promo.findViewById(com.ixsalia.vip.R.id.btn_close).performClick();
        assertTrue(!promo.isShowing());

        TextView contact = login.findViewById(R.id.l_info);
        assertEquals("Contact sales", contact.getText().toString());
        contact.performClick();
        assertEquals(login.getString(R.string.contact_with_your_sales_man), ShadowToast.getTextOfLatestToast());
        StartProgram.write(StartProgram.draw(login.getWindow().getDecorView()), "target/login-screen.png");

        login.findViewById(R.id.tv_register).performClick();
        // Robolectric records the started intent without starting anything, so the form is built
        // from that intent with its extras.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterAccountActivity.class.getName(), next.getComponent().getClassName());
        Activity register = Robolectric.buildActivity(RegisterAccountActivity.class, next).setup().visible().get();
        TextView error = register.findViewById(R.id.tv_register_error);
        // Each entry pairs a phone number with a fragment of the refusal expected for it: the
        // class's own account number is already taken, and "12345" is not a valid number.
        for (String[] entry : new String[][] {{SignedInDevice.PHONE, "already registered"}, {"12345", "valid phone number"}}) {
            ((TextView) register.findViewById(R.id.et_register_phone)).setText(entry[0]);
            ((TextView) register.findViewById(R.id.et_register_password)).setText("654321");
            // Emptying the field first makes the wait below see the new answer rather than the
            // text left by the previous entry.
            error.setText("");
            register.findViewById(R.id.btn_register).performClick();
            SignedInDevice.pumpUntil(() -> error.getText().length() > 0);
            // On failure the message shows the text that actually appeared.
            assertTrue(error.getText().toString(), error.isShown() && error.getText().toString().contains(entry[1]));
        }
        StartProgram.write(StartProgram.draw(register.getWindow().getDecorView()), "target/login-register.png");
    }

    /**
     * A crash on a device that no one is signed in on: the program's crash handler
     * (CrashApplication's, which writes the log and opens the crash screen with its path and time,
     * then ends the process, which a test can't) leaves the crash screen, whose question's only
     * button, Send, sends the log (not before) and leads on to the login.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCrashScreenLeadsOnToTheLogin() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Builds the same log folder that the crash code's file manager and log config name, so
        // the screen finds the log there.
        java.io.File dir = new java.io.File(new com.ixsalia.crash.model.CrashFileManager(app).getExternalStoragePath(),
                new com.ixsalia.crash.model.CrashLogConfig().getLogDirectory());
        dir.mkdirs();
        java.io.File log = new java.io.File(dir, "cashier-shop0-1.log");
        java.nio.file.Files.write(log.toPath(), "2025-01-06 09:30:00\njava.lang.IllegalStateException: drawer\n".getBytes("UTF-8"));
        // The same two extras the crash screen reads: the log's path and the crash time.
        Intent crashed = new Intent(app, com.ixsalia.crash.CrashMethod.class)
                .putExtra("path", log.getPath()).putExtra("crashtime", "2025-01-06 09:30:00");
        // Turns log upload on, so Send actually uploads.
        app.getSharedPreferences("settings", 0).edit().putBoolean("logUploadEnabled", true).commit();
        // Sending counts as done once a log entry under that tag mentions the log's file name.
        java.util.function.BooleanSupplier sent = () -> org.robolectric.shadows.ShadowLog.getLogsForTag("AliLog").stream()
                .anyMatch(entry -> entry.msg.contains(log.getName()));
        Activity crash = Robolectric.buildActivity(com.ixsalia.crash.CrashMethod.class, crashed).setup().visible().get();
        SignedInDevice.pump();
        // Half a second of real time gives any early upload the chance to log before the check
        // below.
        Thread.sleep(500);
        assertTrue("nothing is sent before Send", !sent.getAsBoolean());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        StartProgram.write(StartProgram.draw(ask.getWindow().getDecorView()), "target/crash-question.png");
        TextView send = ask.findViewById(R.id.neutral);
        // The question shows only the neutral button, with its cancel hidden.
        assertTrue(send.isShown() && !ask.findViewById(R.id.cancel).isShown());
        assertEquals(crash.getString(R.string.crash_m_send), send.getText().toString());
        send.performClick();
        SignedInDevice.pumpUntil("the log sent", sent);
        Intent next = shadowOf(crash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // After sending, the crash screen starts the login and finishes itself.
        assertTrue(crash.isFinishing());
    }

    /** The crash log list sends a log again; its wait notice closes when the sending ends. */
    @Test
    public void aLogSentAgainFromTheCrashListClosesItsWaitNotice() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        java.io.File dir = new java.io.File(new com.ixsalia.crash.model.CrashFileManager(app).getExternalStoragePath(),
                new com.ixsalia.crash.model.CrashLogConfig().getLogDirectory());
        dir.mkdirs();
        // A different file name from the crash test's log keeps the two logs apart.
        java.nio.file.Files.write(new java.io.File(dir, "cashier-shop0-2.log").toPath(), "java.lang.IllegalStateException: drawer\n".getBytes("UTF-8"));
        Activity list = Robolectric.buildActivity(com.ixsalia.crash.CrashList.class).setup().visible().get();
        SignedInDevice.pump();
        View row = ((ViewGroup) list.findViewById(R.id.crash_list_view)).getChildAt(0);
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof android.app.ProgressDialog && wait.isShowing());
        // The row's status view going gone marks the end of the send.
        SignedInDevice.pumpUntil("the log sent", () -> row.findViewById(R.id.crash_item_status).getVisibility() == View.GONE);
        assertTrue("the wait notice closes", !wait.isShowing());
    }

    /**
     * Signing in with less than 100 MB free: the program's question, whose "Clear data" deletes
     * the automatic backups; still short of space, the question comes again telling that the data
     * is cleared (its close icon only closes it), and its retry goes on with the sign-in (to the
     * licence server's answer).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bLowStorageCleanDataClearsTheBackupsAndSignsIn() throws Exception {
        LoginActivity login = openLogin();
        // The automatic backups land in the backup folder under the app's files folder.
        java.io.File backups = new java.io.File(login.getFilesDir(), "backup");
        com.ixsalia.backup.BackUpFileHelper.autoBackup();
        // The pause of over a second lets the second call leave a file of its own, which the count
        // of 2 below checks.
        Thread.sleep(1100);
        com.ixsalia.backup.BackUpFileHelper.autoBackup();
        assertEquals(2, backups.list().length);
        // 10,000 blocks of 4 KB: 39 MB free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 10000, 10000);
        signIn(login, SignedInDevice.PASSWORD);
        SignedInDevice.pump();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        StartProgram.write(StartProgram.draw(ask.getWindow().getDecorView()), "target/login-low-storage.png");
        assertEquals(login.getString(R.string.insufficient_space_100), ((TextView) ask.findViewById(R.id.message)).getText().toString());
        // The dialog's cancel view carries the "Clear data" label.
        TextView clean = ask.findViewById(R.id.cancel);
        assertEquals(login.getString(R.string.clean_data), clean.getText().toString());
        clean.performClick();
        assertEquals(0, backups.list().length);
        assertTrue(!ask.isShowing());

        // Its close icon closes it without signing in.
        login.findViewById(R.id.l_login).performClick();
        SignedInDevice.pump();
        ask.findViewById(R.id.close).performClick();
        // Closing opens no new dialog: the latest one is still the same question.
        assertTrue(!ask.isShowing() && ShadowDialog.getLatestDialog() == ask);
        login.findViewById(R.id.l_login).performClick();
        SignedInDevice.pump();
        assertTrue(ask.isShowing());
        // On the second try the same dialog returns with the message saying the data is cleared.
        assertEquals(login.getString(R.string.i_have_cleaned_up), ((TextView) ask.findViewById(R.id.message)).getText().toString());
        ask.findViewById(R.id.confirm).performClick();
        // The sign-in has gone on once a dialog other than the question is showing.
        SignedInDevice.pumpUntil("the licence dialog", () -> ShadowDialog.getLatestDialog() != ask && ShadowDialog.getLatestDialog().isShowing());
        String expiry = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
        assertTrue(expiry, expiry.startsWith(login.getString(R.string.pos_shop_expire_time_tip_1)));
    }

    @Test
    public void bTheShopsAccountIsRefusedWithTheLicenceDialogAndItsDealer() {
        LoginActivity login = openLogin();
        signIn(login, SignedInDevice.PASSWORD);
        Dialog dialog = null;
        // Up to 100 pumps, each 100 ms of looper time plus 50 ms of real time, so about 15 s of
        // real time, until any dialog appears.
        for (int i = 0; i < 100 && dialog == null; i++) {
            SignedInDevice.pump();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // No activity was started, so the refusal stopped the sign-in.
        assertNull(shadowOf(login).getNextStartedActivity());
        String expiry = ((TextView) dialog.findViewById(R.id.title)).getText().toString();
        assertTrue(expiry, expiry.startsWith(login.getString(R.string.pos_shop_expire_time_tip_1)));
        // The dealer's name and phone number come from the server's answer.
        assertEquals("Local Dealer", ((TextView) dialog.findViewById(R.id.seller_value)).getText().toString());
        assertEquals("4000000001", ((TextView) dialog.findViewById(R.id.phone_value)).getText().toString());
    }

    @Test
    public void cBehindTheLicenceCheckTheMainScreenShowsTheShopsGoods() {
        // Signs in through the preferences and the download, bypassing the licence dialog that a
        // real sign-in meets.
        Activity main = SignedInDevice.openMainScreen(backend);
        // The goods and their types come from a query on an io thread.
        SignedInDevice.pumpUntil(() -> java.util.stream.Stream.of("Drinks", "Snacks", "Mineral water 550ml", "Green tea 500ml")
                .allMatch(text -> SignedInDevice.find(main.getWindow().getDecorView(), text) != null));
        List<String> texts = new ArrayList<>();
        shownTexts(main.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("Drinks") && texts.contains("Snacks"));
        assertTrue(texts.toString(), texts.contains("Mineral water 550ml") && texts.contains("Green tea 500ml"));
    }

    /**
     * Sets 500,000 free blocks of 4 KB (about 1,953 MB) on every call, so a test that lowered the
     * free space earlier doesn't leave this login short. It then runs 30 pumps: 3 s of looper time
     * and 1.5 s of real time.
     */
    private static LoginActivity openLogin() {
        // The free space that the login's storage check reads.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        for (int i = 0; i < 30; i++) {
            SignedInDevice.pump();
        }
        return login;
    }

    /**
     * Fills the phone field with the class's account number and the password field with the given
     * password, then clicks Login; the result arrives later, so callers pump afterwards.
     */
    static void signIn(LoginActivity login, String password) {
        ((TextView) login.findViewById(2131297722)).setText(SignedInDevice.PHONE);
        ((TextView) login.findViewById(R.id.l_password)).setText(password);
        login.findViewById(R.id.l_login).performClick();
    }

    private static void shownTexts(View view, List<String> texts) {
        // A hidden view's children are hidden too, so the whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so the list holds only visible words.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first walk: children are visited in order, so texts come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
