/*
 * Tests, under Robolectric, the goods records that the program builds for barcode scales. Before
 * each test, the setup resets the database and saves receipt settings. The first test saves a
 * scale list whose entries point at two loopback server sockets, one per brand type. It sends one
 * product through ScaleManager and checks which socket receives bytes and what they say. The other
 * tests call BarScaleCommandFormatter directly and compare its DaHua and PLU text field by field
 * against values traced from the product built by apples.
 */
package com.ixsalia.setting.scale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import com.google.gson.Gson;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.preferences.LocalSettings;
import com.ixsalia.db.util.ProductUnitUtil;
import com.ixsalia.print.usage.PrintSettingsDelegate;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;
import com.ixsalia.setting.scale.entity.BarcodeScaleEntity;
import com.ixsalia.setting.scale.util.BarScaleCommandFormatter;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Goods downloaded to the shop's barcode scales: the records each scale brand is sent. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScaleDownloadTest {
    /**
     * Set in freshDevice before every test and passed to the settings, to ScaleManager and to the
     * DaHua formatter.
     */
    private Application app;

    @Before
    public void freshDevice() {
        FreshDatabase.reset();
        app = RuntimeEnvironment.getApplication();
        // the receipt the till prints after a download is headed by the shop's title
        ReceiptPrintSettings receipt = new ReceiptPrintSettings();
        receipt.setTitle("Fruit Shop");
        PrintSettingsDelegate.forContext(app).saveReceiptPrintSettings(receipt);
    }

    /**
     * Only the PLU number and hot key vary; the tests trace the fixed fields, such as price "10"
     * becoming 1000 and expiry 7 becoming "007".
     */
    private BarScaleProductEntity apples(int plu, int hotKey) {
        return new BarScaleProductEntity.ProductBuilder()
                .withPlu(plu).withScaleCode(1234).withBarcode("2000000000012").withProductName("苹果")
                .withSalePrice("10").withUnitId(ProductUnitUtil.INSTANCE.getKgUnitId()).withCountUnit(1)
                .withExpiryDay(7).withHotKey(hotKey).build();
    }

    /** As the barcode-scale settings save the brands: PLU (U-Sheng) scales on, DaHua off. */
    private void enablePluScalesOnly() {
        PosSettings.getInstance().loadSettings();
        PosSettings.getInstance().setUShengBarcodeScaleEnabled(true);
        PosSettings.getInstance().setDaHuaBarcodeScaleEnabled(false);
    }

    private static BarcodeScaleEntity scale(String name, int port, int brand) {
        return new BarcodeScaleEntity.ScaleBuilder().name(name).withIp("127.0.0.1")
                .withScaleTcpServerPort(port).withBrandType(brand).build();
    }

    /**
     * Accepts one connection and reads until the sender closes it, because read returns -1 at end
     * of stream. The bytes are decoded as GB2312 so the Chinese product name can be compared as
     * text. If nothing connects or sends within the 20 s timeouts, a SocketTimeoutException ends
     * the test.
     */
    private static String receiveAll(ServerSocket server) throws Exception {
        server.setSoTimeout(20000);
        try (Socket client = server.accept()) {
            client.setSoTimeout(20000);
            InputStream in = client.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            return new String(bytes.toByteArray(), "GB2312");
        }
    }

    @Test
    public void productGoesOnlyToScalesOfAnEnabledBrandAsItsPluRecordPricedInCents() throws Exception {
        enablePluScalesOnly();
        // Port 0 lets the system choose a free port, which is then read back with getLocalPort for
        // the saved scale list.
        try (ServerSocket pluScale = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
             ServerSocket daHuaScale = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            LocalSettings settings = new LocalSettings(app);
            // Brand 0 is expected to receive the PLU text and brand 1 is the DaHua scale, whose
            // brand was switched off above.
            settings.saveScaleListJson(new Gson().toJson(Arrays.asList(
                    scale("Aclas", pluScale.getLocalPort(), 0), scale("DaHua", daHuaScale.getLocalPort(), 1))));
            settings.close();

            ScaleManager.getInstance(app).sendProductToScales("1", apples(12, 40), null);

            String sent = receiveAll(pluScale);
            // A sale price of "10" is sent as 1000, that is, in cents.
            assertTrue(sent, sent.startsWith("DWL\tPLU\t\nPLU\t12\t1234\t2000000000012\t1\t1000,"));
            assertTrue(sent, sent.contains("\t9\t苹果\t"));
            // The hot-key block pairs key 40 with PLU 12, and the whole download ends with "\r\n".
            assertTrue(sent, sent.endsWith("END\tPLU\t\nDWL\tSCP\t\nSCP\t0\t40\t12\t\nEND\tSCP\t\n\r\n"));

            // After 1.5 s without a connection, accept throws SocketTimeoutException, which is the
            // expected outcome; a successful accept fails the test.
            daHuaScale.setSoTimeout(1500);
            try {
                daHuaScale.accept().close();
                fail("a scale of a switched-off brand was sent the product");
            } catch (SocketTimeoutException expected) {
                // nothing sent
            }
        }
    }

    @Test
    public void daHuaScaleGetsAFixedWidthLineAndTheWholeHotKeyBankOfItsKey() {
        String first = BarScaleCommandFormatter.buildDaHuaCommand(apples(12, 40), app);
        StringBuilder zeros = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            zeros.append("00");
        }
        // PLU 12 appears as 0012, the price as 001000 and the 7-day shelf life as 007.
        String line = "!0V0012A0001234" + "001000" + "0" + "000000" + "007"
                + PosSettings.getInstance().getDaHuaDateFormat() + "00" + "2000000000012" + "00000" + zeros
                + "B" + "38272591" + "CDE\r\n";
        assertTrue(first, first.startsWith(line));
        // key 40 is the 4th key of bank 1
        String bank = first.substring(line.length());
        // Bank 1 opens with "!0L01A", then three empty 4-digit keys, then PLU 0012 in the fourth
        // slot and 0000 after it.
        assertTrue(bank, bank.startsWith("!0L01A" + "000000000000" + "0012" + "0000"));

        // the next key of the bank is added to the bank as it was left
        String second = BarScaleCommandFormatter.buildDaHuaCommand(apples(13, 41), app);
        String secondBank = second.substring(second.indexOf("!0L"));
        assertEquals("!0L01A" + "000000000000" + "0012" + "0013", secondBank.substring(0, 26));
        // The 26 characters are the 6-character header plus five keys of 4 digits. The full length
        // shows that a bank holds 36 keys, so 40 = 36 + 4. Because 0012 is still present, the
        // formatter keeps earlier banks between calls.
        assertEquals(6 + 36 * 4 + 2, secondBank.length());
    }

    @Test
    public void aShelfLifeOfAThousandDaysKeepsTheDaHuaLineItsWidth() {
        BarScaleProductEntity longLife = apples(12, 40);
        longLife.setExpiryDay(1000);
        String week = BarScaleCommandFormatter.buildDaHuaCommand(apples(12, 40), app);
        String thousand = BarScaleCommandFormatter.buildDaHuaCommand(longLife, app);
        // Both lines end at the same index, so a longer shelf life does not widen the line; 1000
        // days is expected as "100".
        assertEquals(week.indexOf("\r\n"), thousand.indexOf("\r\n"));
        assertTrue(thousand, thousand.startsWith("!0V0012A0001234" + "001000" + "0" + "000000" + "100"
                + PosSettings.getInstance().getDaHuaDateFormat()));
    }

    @Test
    public void batchDownloadSendsAllPluRecordsInOneBlockThenAllHotKeys() {
        BarScaleProductEntity pears = apples(13, 41);
        pears.setSalePrice("3.5");
        String sent = BarScaleCommandFormatter.buildPluCommands(Arrays.asList(apples(12, 40), pears));
        String[] lines = sent.split("\n");
        assertEquals("DWL\tPLU\t", lines[0]);
        assertTrue(lines[1], lines[1].startsWith("PLU\t12\t1234\t2000000000012\t1\t1000,"));
        assertTrue(lines[2], lines[2].startsWith("PLU\t13\t1234\t2000000000012\t1\t350,"));
        assertEquals("END\tPLU\t", lines[3]);
        assertEquals(Arrays.asList("DWL\tSCP\t", "SCP\t0\t40\t12\t", "SCP\t0\t41\t13\t", "END\tSCP\t"),
                Arrays.asList(lines).subList(4, lines.length));
    }
}
