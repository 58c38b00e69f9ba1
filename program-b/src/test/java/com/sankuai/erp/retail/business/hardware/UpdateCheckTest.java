/*
 * Starts the program against a local back end whose stored app version is newer than the installed
 * one, and checks that the start's update check shows the update screen with the stored change
 * log. It then checks that the screen's refusal button closes the screen. The order of steps
 * matters: the stored version and the host override are set before launch(), which runs the check.
 * The server is closed by try-with-resources when the test ends.
 */
package com.sankuai.erp.retail.business.hardware;

import static com.sankuai.erp.start.SignedInShop.launch;
import static com.sankuai.erp.start.SignedInShop.screenshot;
import static com.sankuai.erp.start.SignedInShop.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.sankuai.erp.start.SignedInShop.click;

import android.app.Activity;
import backend.BackendServer;
import com.google.gson.JsonObject;
import com.sankuai.erp.base.service.update.activity.UpdateActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** The start's update check asks the back end's update service, which offers a newer stored version; refused, the screen closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = com.sankuai.erp.start.StartProgram.DeviceBindContext.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpdateCheckTest {
    @Test
    public void aNewerStoredVersionIsOfferedAtTheStart() throws Exception {
        // try-with-resources closes the server even when an assertion below fails.
        try (BackendServer backend = BackendServer.start()) {
            JsonObject newer = new JsonObject();
            newer.addProperty("versionCode", 11950);
            newer.addProperty("versionName", "1.19.50");
            newer.addProperty("forceupdate", 0);
            newer.addProperty("changeLog", "新增网络打印机");
            // Stored before launch(), because the start asks the update service during launch and
            // the test never asks again.
            backend.store().setAppVersion(newer);
            // Points the program's requests at this server; it has to be set before launch() or
            // the check goes to the configured host.
            System.setProperty("erp.hostOverride", backend.baseUrl());
            // launch() returns the activity that is on screen once the start has run; here it is
            // expected to be the update screen.
            Activity shown = launch();
            screenshot(shown.getWindow().getDecorView(), "update");
            List<String> texts = texts(shown.getWindow().getDecorView());
            // Compares exact classes, so a subclass of UpdateActivity would fail.
            assertEquals(UpdateActivity.class, shown.getClass());
            // The collected texts are the failure message, so a miss shows what the screen held.
            assertTrue(texts.toString(), texts.contains("新增网络打印机"));
            // Refused: the screen closes and the program goes on.
            click(shown.getWindow().getDecorView(), "以后再说");
            // isFinishing() is true once finish() is called, without waiting for the activity to
            // be destroyed.
            assertTrue(shown.isFinishing());
        }
    }
}
