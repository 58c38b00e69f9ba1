package com.ixsalia.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.pos.hardware.CustomerDisplaySettingActivity;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.print.dualscreen.DualScreenSettingsActivity;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.activty.BarcodeScaleActivity;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.start.StartProgram;
import java.io.File;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplayManager;

/**
 * The peripheral screens open behind the licence check and show their rows: the printer list, the
 * pole display and second-screen settings, the second-screen presentation and the barcode scale. Screens are drawn to target/a27/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PeripheralScreensTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        FreshDatabase.reset();
        server = BackendServer.start();
        new File("target/a27").mkdirs();
    }

    @AfterClass
    public static void stopBackEnd() {
        server.close();
    }

    @Test
    public void peripheralScreensOpen() throws Exception {
        SignedInDevice.signIn(server);
        PrinterSettingsActivity printers = open(PrinterSettingsActivity.class, "printer-list");
        assertEquals(printers.getString(com.ixsalia.vip.R.string.printer_manual_add),
                ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) printers.findViewById(R.id.table_uppper)).getChildAt(0)).getChildAt(1).findViewById(R.id.item_tv_1)).getText().toString());
        open(CustomerDisplaySettingActivity.class, "pole-display");
        open(DualScreenSettingsActivity.class, "second-screen-settings");
        // The scale settings stop on the stored scale type (scaleBrandType 0 read as position 0 - 1).
        open(BarcodeScaleActivity.class, "barcode-scale");

        int id = ShadowDisplayManager.addDisplay("w1024dp-h600dp");
        Context context = RuntimeEnvironment.getApplication();
        Display display = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(id);
        DualScreenPresentation presentation = new DualScreenPresentation(printers, display);
        presentation.show();
        SignedInDevice.pump();
        View presentationRoot = presentation.getWindow().getDecorView();
        StartProgram.write(StartProgram.draw(presentationRoot), "target/a27/second-screen.png");
        presentation.dismiss();

    }

    /** Remote commands run on an io thread: 1012 without a second screen and a command that isn't JSON end nothing. */
    @Test
    public void remoteCommandsLeaveTheProgramRunning() throws Exception {
        Throwable[] failure = new Throwable[1];
        for (String command : new String[]{"{\"handleNo\":1012}", "not a command"}) {
            Thread thread = new Thread(new com.ixsalia.pos.CommandRunnable(command));
            thread.setUncaughtExceptionHandler((t, e) -> failure[0] = e);
            thread.start();
            thread.join();
        }
        SignedInDevice.pump();
        assertEquals(null, failure[0]);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.ixsalia.vip.R.string.not_support_dual_screen),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static <T extends Activity> T open(Class<T> type, String name) throws Exception {
        T activity = Robolectric.buildActivity(type).setup().visible().get();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        View root = activity.getWindow().getDecorView();
        assertTrue(root.getHeight() > 0);
        StartProgram.write(StartProgram.draw(root), "target/a27/" + name + ".png");
        return activity;
    }
}
