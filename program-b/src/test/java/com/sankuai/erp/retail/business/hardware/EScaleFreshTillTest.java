/*
 * Signs in, opens the devices screen's weigher page and its manual-add dialog, picks the Dahua
 * e-balance from the popup list, then checks what the weight driver logged and the dialog's final
 * status. Standard output is copied into an in-memory buffer for the whole test so the driver's
 * log lines can be matched, and the original stream is put back afterwards. The expected log line
 * depends on which serial drivers the host lists, so the same test passes on hosts with or without
 * a ttyS driver.
 */
package com.sankuai.erp.retail.business.hardware;

import static com.sankuai.erp.start.SignedInShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.start.SignedInShop;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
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

/**
 * The e-scale chosen on a fresh till, with no port remembered: the weight driver takes its port
 * from the shipped SerialConfig.json's default entry (ttyS, port 1), looks for it among the serial
 * drivers that /proc/tty/drivers lists, and the dialog reports what it finds. (EScaleTest feeds a
 * remembered port instead.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = com.sankuai.erp.start.StartProgram.DeviceBindContext.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EScaleFreshTillTest {
    @Test
    public void theEScaleOfAFreshTillIsLookedForOnTheDefaultPort() throws Exception {
        // The weight driver logs to standard output: kept to be read.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The original stream is kept so output still reaches the console and can be restored when
        // the test ends.
        PrintStream out = System.out;
        // Autoflush is on, and write is synchronized so bytes from the driver's threads and the
        // test thread reach both copies in the same order.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                out.write(b);
                log.write(b);
            }
        }, true));
        // The shop closes before the finally block restores the stream, so anything logged while
        // closing is still captured.
        try (SignedInShop shop = SignedInShop.signIn()) {
            shop.open("device").getView().findViewById(R.id.view_weigher_manage).performClick();
            idle(1000);
            click(shop.main.getWindow().getDecorView(), "＋ 手动添加");
            idle(500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView status = dialog.findViewById(R.id.tv_status);
            // Before any scale is chosen, the status reads unconnected.
            assertEquals(shop.main.getString(R.string.business_unconnceted), status.getText().toString());
            dialog.findViewById(R.id.layout_pickup_ebalance).performClick();
            idle(500);
            PopupWindow choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            click(choices.getContentView(), shop.main.getString(R.string.service_dahua_e_balance));
            String connecting = shop.main.getString(R.string.business_connecting);
            // The wait ends on any status other than connecting, whether the connection succeeded
            // or failed.
            SignedInShop.waitFor(() -> !(connecting.contentEquals(status.getText())));
            screenshot(dialog.getWindow().getDecorView(), "escale-fresh-till");
            String logged = log.toString("UTF-8");
            // The default entry yields name ttyS, port 1 and 9600 baud, with brand, model, extra
            // and content all unset.
            assertTrue(logged, logged.contains("WeightHelper: DeviceConfig: DeviceConfigBean(brand=null, model=null, extra=null, content=null, "
                    + "weightSerial=DeviceConfigBean.Serial(name=ttyS, port=1, baudRate=9600)"));
            // The port looked for: ttyS1 under the listed /dev/ttyS driver, else none is found.
            String driver = Files.readAllLines(Path.of("/proc/tty/drivers")).stream().map(line -> line.split(" +"))
                    .filter(f -> f.length == 5 && f[1].endsWith("ttyS") && f[4].equals("serial")).map(f -> f[1]).findFirst().orElse(null);
            // If the drivers list has a five-field serial line whose second field ends in ttyS,
            // such as /dev/ttyS, the expected deviceFile is that path plus 1, e.g. /dev/ttyS1.
            // With no such line, the driver logs that it found no devices.
            assertTrue(logged, logged.contains(driver != null
                    ? "WeightHelper: device status change: Device{id='1', name='ttyS1', deviceFile=" + driver + "1," : "WeightHelper: devices = null"));
            // No host reaches connected; if /dev/ttyS1 cannot be read, the status must fall back
            // to unconnected.
            assertNotEquals(shop.main.getString(R.string.business_connected), status.getText().toString());
            if (!new File("/dev/ttyS1").canRead()) {
                assertEquals(shop.main.getString(R.string.business_unconnceted), status.getText().toString());
            }
        } finally {
            // Restored even when an assertion fails, so later tests don't write through this copy.
            System.setOut(out);
        }
    }
}
