package com.ixsalia.start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import backend.BackendServer;
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog;
import com.ixsalia.sapphire.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts program A behind its licence check: the manifest's Application, then the device as a
 * successful sign-in leaves it (SignedInDevice), PosDownloaderAfterLogin's download from the
 * back-end stand-in and the main screen, where the member upgrade that it offers is taken
 * (target/start-behind-licence-check-upgrade.png). Prints the main screen's texts and writes
 * target/start-behind-licence-check.png. Run by the README's second start command, not by the
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StartBehindLicenceCheck {
    private static BackendServer backend;

    /**
     * A freshly installed device (the program keeps its database at its fixed data path) and the
     * back-end stand-in, which the program's hosts name from the Application's start on.
     */
    @BeforeClass
    public static void freshDevice() throws Exception {
        backend = SignedInDevice.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(backend);
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity main = SignedInDevice.openMainScreen(backend);
        System.out.println("Activity: " + main.getClass().getName());
        View root = main.getWindow().getDecorView();
        // The member upgrade that the main screen offers at start is taken, as the cashier does.
        for (Dialog upgrade : ShadowDialog.getShownDialogs()) {
            if (!(upgrade instanceof MemberUpgradeDialog && upgrade.isShowing())) {
                continue;
            }
            Bitmap offered = StartProgram.draw(root);
            System.out.println("Dialog:");
            StartProgram.printTexts(upgrade.getWindow().getDecorView());
            StartProgram.drawOver(offered, upgrade.getWindow().getDecorView());
            StartProgram.write(offered, "target/start-behind-licence-check-upgrade.png");
            upgrade.findViewById(R.id.tv_switch_to_online_membership).performClick();
            for (int i = 0; i < 300 && upgrade.isShowing(); i++) {
                SignedInDevice.pump();
            }
            System.out.println("Member upgrade " + (upgrade.isShowing() ? "not finished" : "finished"));
        }
        StartProgram.printTexts(root);
        Bitmap shown = StartProgram.draw(root);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("Dialog:");
                StartProgram.printTexts(dialog.getWindow().getDecorView());
                StartProgram.drawOver(shown, dialog.getWindow().getDecorView());
            }
        }
        StartProgram.write(shown, "target/start-behind-licence-check.png");
    }
}
