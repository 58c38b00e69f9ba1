package com.ixsalia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.login.view.LoginActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import java.io.FileOutputStream;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts program A as a device would: the manifest's Application, then its LAUNCHER activity,
 * then each activity that the shown one starts; the stand-in's account is typed into the login,
 * and the licence server refuses it, so the start ends on the program's licence dialog. Prints
 * the texts on screen and in the dialog and writes target/start.png. Run by the README's start
 * command, not by the test run; StartBehindLicenceCheck starts behind that check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StartProgram {
    private static BackendServer backend;

    /**
     * The back-end stand-in answers the sign-in: DomainConfig reads its settings when the
     * Application starts. The program keeps its database at its fixed data path.
     */
    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
    }

    @Test
    public void start() throws Exception {
        // The app's data folder as a device has it, the program's database in it.
        SignedInDevice.setUpDataFolder();
        // The free space that the login checks.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + context.getClass().getName());
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity shown = null;
        Dialog dialog = null;
        for (int step = 0; intent != null && step < 6; step++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Activity: " + cls.getName());
            shown = Robolectric.buildActivity(cls, intent).setup().visible().get();
            intent = null;
            shadowOf(Looper.getMainLooper()).idle();
            if (shown instanceof LoginActivity) {
                // Types the stand-in's account; the licence server refuses the shop.
                for (int i = 0; i < 30; i++) {
                    SignedInDevice.pump();
                }
                LoginTest.signIn((LoginActivity) shown, SignedInDevice.PASSWORD);
                for (int i = 0; i < 100 && dialog == null && intent == null; i++) {
                    SignedInDevice.pump();
                    dialog = ShadowDialog.getLatestDialog();
                    intent = shadowOf(shown).getNextStartedActivity();
                }
            } else {
                intent = SignedInDevice.waitForStart(shown);
            }
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
        SignedInDevice.stopBackEnd(backend);
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = draw(root);
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("Dialog:");
            printTexts(dialogRoot);
            drawOver(bitmap, dialogRoot);
        }
        write(bitmap, "target/start.png");
    }

    /** The view as the screen shows it. */
    public static Bitmap draw(View root) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A dialog's window drawn centred over the screen, under a dimmed backdrop, as a device shows it. */
    public static void drawOver(Bitmap screen, View dialogRoot) {
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(0x99000000);
        canvas.translate((screen.getWidth() - dialogRoot.getWidth()) / 2f, (screen.getHeight() - dialogRoot.getHeight()) / 2f);
        dialogRoot.draw(canvas);
        System.out.println("  dialog size: " + dialogRoot.getWidth() + "x" + dialogRoot.getHeight() + " px");
    }

    public static void write(Bitmap bitmap, String file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    public static void printTexts(View view) {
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
