package com.sankuai.erp.retail.business.hardware;

import static com.sankuai.erp.start.SignedInShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import com.sankuai.erp.base.service.serialport.ebalance.EBalanceManager;
import com.sankuai.erp.device.serial.driver.SerialPort;
import com.sankuai.erp.device.serial.weight.connection.ReadThread;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.start.SignedInShop;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** The e-scale page of the devices screen, signed in, as a person clicks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = com.sankuai.erp.start.StartProgram.DeviceBindContext.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EScaleTest {
    /** The e-scale page's tile opens the e-scale dialog; the Dahua scale chosen connects and is saved. */
    @Test
    public void theEScaleChosenInItsDialogConnectsAndIsSaved() throws Exception {
        File port = serialScale();
        try (SignedInShop shop = SignedInShop.signIn()) {
            shop.open("device").getView().findViewById(R.id.view_weigher_manage).performClick();
            idle(1000);
            View root = shop.main.getWindow().getDecorView();
            screenshot(root, "escale-page");
            click(root, "＋ 手动添加");
            idle(500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.layout_pickup_ebalance).performClick();
            idle(500);
            PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            screenshot(dialog.getWindow().getDecorView(), "escale-dialog");
            screenshot(choices.getContentView().getRootView(), "escale-choices");
            String dahua = shop.main.getString(R.string.service_dahua_e_balance);
            click(choices.getContentView(), dahua);
            SignedInShop.waitFor(() -> EBalanceManager.getInstance().loadSavedEBalance() != null);
            waitFor(() -> shop.main.getString(R.string.business_connected).equals(((android.widget.TextView) dialog.findViewById(R.id.tv_status)).getText().toString()));
            screenshot(dialog.getWindow().getDecorView(), "escale-connected");
            assertEquals(dahua, EBalanceManager.getInstance().loadSavedEBalance().name);
            assertEquals(shop.main.getString(R.string.business_connected), ((android.widget.TextView) dialog.findViewById(R.id.tv_status)).getText().toString());
            dialog.findViewById(R.id.iv_close).performClick();
            idle(500);
            screenshot(root, "escale-saved");
            assertTrue(texts(root).toString(), texts(root).contains(dahua));
        } finally {
            port.delete();
        }
    }

    /** A scale whose port fails every read, as an unplugged one does: its read thread ends instead of reading on at once. */
    @Test
    public void theReadThreadOfAPortThatFailsToReadEnds() throws Exception {
        ReadThread reader = new ReadThread(new SerialPort() {
            @Override
            public InputStream getInputStream() {
                return new InputStream() {
                    @Override
                    public int read() throws IOException {
                        throw new IOException("I/O error");
                    }
                };
            }
        });
        reader.startReading();
        reader.join(5000);
        boolean ended = !reader.isAlive();
        reader.stopReading();
        assertTrue(ended);
    }

    /**
     * The serial e-scale stand-in: a named pipe that a thread keeps writing Dahua weight lines
     * into, as a scale streams; the port is the one the program remembers for its scale (the
     * device_config preferences, written before the program starts).
     */
    private static File serialScale() throws Exception {
        File port = new File("target/ttyEScale").getAbsoluteFile();
        port.delete();
        assertEquals(0, new ProcessBuilder("mkfifo", port.getPath()).start().waitFor());
        // Held open for reading and writing, the pipe always has a writer: the program's port
        // never reaches its end when it closes and opens again, as a serial line doesn't.
        Thread scale = new Thread(() -> {
            try (RandomAccessFile out = new RandomAccessFile(port, "rw")) {
                while (true) {
                    out.write("\n\r01250".getBytes(StandardCharsets.US_ASCII));
                    Thread.sleep(100);
                }
            } catch (IOException | InterruptedException stopped) {
                // the scale is switched off
            }
        });
        scale.setDaemon(true);
        scale.start();
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.sankuai.erp.retail-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        String device = "{\"id\":\"1\",\"name\":\"ttyEScale\",\"deviceFile\":{\"path\":\"" + port.getPath() + "\"},\"isConnect\":false}";
        Files.writeString(prefs.resolve("device_config.xml"), "<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <string name=\"weight_device\">" + device + "</string>\n</map>\n");
        return port;
    }
}
