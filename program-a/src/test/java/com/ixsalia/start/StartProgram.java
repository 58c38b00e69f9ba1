package com.ixsalia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import java.io.File;
import org.robolectric.RuntimeEnvironment;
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
 * then each activity that the shown one starts; prints the texts on screen and writes
 * target/start.png. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StartProgram {
    private static BackendServer backend;

    /**
     * The back-end stand-in answers the sign-in: DomainConfig reads the property when the
     * Application starts. The program keeps its database at its fixed data path.
     */
    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = BackendServer.start();
        System.setProperty("ixsalia.domainConfigUrl", backend.domainConfigUrl());
        new File("/data/data/com.ixsalia.sapphire").mkdirs();
    }

    @Test
    public void start() throws Exception {
        // The free space that the login checks.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + context.getClass().getName());
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity shown = null;
        for (int step = 0; intent != null && step < 6; step++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("Activity: " + cls.getName());
            shown = Robolectric.buildActivity(cls, intent).setup().visible().get();
            intent = null;
            shadowOf(Looper.getMainLooper()).idle();
            if (shown instanceof LoginActivity) {
                // Types the stand-in's account; see the README for why a fresh device needs two tries.
                for (int i = 0; i < 30; i++) {
                    LoginTest.pump();
                }
                for (int attempt = 0; attempt < 2 && intent == null; attempt++) {
                    LoginTest.signIn((LoginActivity) shown, "123456");
                    intent = LoginTest.waitForStart(shown);
                }
            } else {
                intent = LoginTest.waitForStart(shown);
            }
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
        backend.close();
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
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
