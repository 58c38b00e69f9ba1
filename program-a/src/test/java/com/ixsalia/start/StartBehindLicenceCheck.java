package com.ixsalia.start;

import android.app.Activity;
import backend.BackendServer;
import com.ixsalia.db.FreshDatabase;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts program A behind its licence check: the manifest's Application, then the device as a
 * successful sign-in leaves it (SignedInDevice), PosDownloaderAfterLogin's download from the
 * back-end stand-in and the main screen. Prints the main screen's texts and writes
 * target/start-behind-licence-check.png. Run by the README's second start command, not by the
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StartBehindLicenceCheck {
    /** A freshly installed device: the program keeps its database at its fixed data path. */
    @BeforeClass
    public static void freshDevice() {
        FreshDatabase.reset();
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        try (BackendServer backend = BackendServer.start()) {
            Activity main = SignedInDevice.openMainScreen(backend);
            System.out.println("Activity: " + main.getClass().getName());
            StartProgram.printTexts(main.getWindow().getDecorView());
            StartProgram.write(StartProgram.draw(main.getWindow().getDecorView()), "target/start-behind-licence-check.png");
        }
    }
}
