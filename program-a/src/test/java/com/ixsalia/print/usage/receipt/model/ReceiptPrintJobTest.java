/*
 * Each test opens a ServerSocket on a free loopback port as a fake network printer, points a
 * NetPrinterInfo at it and starts printing through ReceiptPrinter2 or PrintManager. receive
 * collects the bytes until the connection goes quiet, and the test then checks the ESC/POS or TSPL
 * text in them. The database is reset and the application fetched before every test, and the first
 * test saves its receipt settings and printer selections into that state. count finds how often a
 * byte sequence occurs in a job.
 */
package com.ixsalia.print.usage.receipt.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.usage.PrintSettingsDelegate;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.PrinterUsageSelection;
import com.ixsalia.util.ToastUtil;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the shop's network printers receive: the member receipt on the receipt printers, every copy
 * of an ESC/POS ticket, a label in TSPL.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptPrintJobTest {
    private Application app;

    @Before
    public void freshDevice() {
        FreshDatabase.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private static NetPrinterInfo printerAt(ServerSocket server) {
        // Port 0 lets the system pick a free port, and getLocalPort reports the one chosen.
        return new NetPrinterInfo("127.0.0.1", server.getLocalPort());
    }

    /** What the printer got: everything until the line stays quiet for a second. */
    private static byte[] receive(ServerSocket server) throws Exception {
        // Up to 20 seconds are allowed for the job to start; after the first read the timeout
        // drops to one second, so a second of silence ends the job and the bytes so far are
        // returned. A printer that never connects fails the test with a timeout from accept.
        server.setSoTimeout(20000);
        try (Socket client = server.accept()) {
            client.setSoTimeout(20000);
            InputStream in = client.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            try {
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                    client.setSoTimeout(1000);
                }
            } catch (SocketTimeoutException quiet) {
                // the job is written
            }
            return bytes.toByteArray();
        }
    }

    @Test
    public void memberRechargeReceiptGoesToReceiptPrintersWithTheNewBalance() throws Exception {
        ReceiptPrintSettings settings = new ReceiptPrintSettings();
        settings.setTitle("Fruit Shop");
        PrintSettingsDelegate.forContext(app).saveReceiptPrintSettings(settings);
        try (ServerSocket receiptPrinter = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
             ServerSocket kitchenPrinter = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // The receipt usage goes to one socket and the kitchen usage to the other, so the test
            // can tell where the member receipt is routed.
            PrintUsageManager.getInstance(app).saveSelections(Arrays.asList(
                    new PrinterSelection(printerAt(receiptPrinter),
                            PrinterUsageSelection.create(PrinterUsage2.RECEIPT)),
                    new PrinterSelection(printerAt(kitchenPrinter),
                            PrinterUsageSelection.create(PrinterUsage2.KITCHEN))));

            ReceiptPrinter2 printer = ReceiptPrinter2.getInstance(app);
            // The amounts are the balance before (50), the amount charged (100) and the amount
            // given (20), which together give the balance checked below.
            printer.printToAllPrinters(printer.buildChargeReceipt(new Date(), "Li Lei", "13800000001", "C001",
                    50.0, 100.0, 20.0, null, "Cash"));

            byte[] job = receive(receiptPrinter);
            // A job starts with ESC @, the ESC/POS command that resets the printer.
            assertArrayEquals(new byte[]{0x1B, 0x40}, Arrays.copyOf(job, 2));
            String text = new String(job, "GB18030");
            assertTrue(text, text.contains("Fruit Shop"));
            // Both charged amounts are formatted with the last flag true, while the balance below
            // uses false and is preceded by a space.
            assertTrue(text, text.contains(ToastUtil.formatMoney(app, 100.0, true, true) + "\n"));
            assertTrue(text, text.contains(ToastUtil.formatMoney(app, 20.0, true, true) + "\n"));
            assertTrue(text, text.contains("13800000001"));
            // balance after: 50 before + 100 charged + 20 given
            assertTrue(text, text.contains(" " + ToastUtil.formatMoney(app, 170.0, true, false) + "\n"));

            // The kitchen printer gets 1.5 seconds; any connection in that time fails the test,
            // and a timeout proves nothing was sent.
            kitchenPrinter.setSoTimeout(1500);
            try {
                kitchenPrinter.accept().close();
                fail("the kitchen printer was sent the member's receipt");
            } catch (SocketTimeoutException expected) {
                // nothing sent
            }
        }
    }

    /**
     * Slides a window one byte at a time, so overlapping matches all count: part {0x1B, 0x40} in
     * {0x1B, 0x40, 0x1B, 0x40} gives 2.
     */
    private static int count(byte[] job, byte[] part) {
        int found = 0;
        for (int i = 0; i + part.length <= job.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(job, i, i + part.length), part)) {
                found++;
            }
        }
        return found;
    }

    @Test
    public void receiptOfTwoCopiesPrintsItsLinesTwiceAfterOneReset() throws Exception {
        try (ServerSocket receiptPrinter = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            PrintContent content = new PrintContent.Builder().addLine("Total 12.50").setCopies(2).build();
            PrintManager.INSTANCE.print(PrintManager.INSTANCE.getPrinter(printerAt(receiptPrinter)).toTask(content));

            byte[] job = receive(receiptPrinter);
            // Two copies share one reset at the start while the line itself is sent twice.
            assertEquals(1, count(job, new byte[]{0x1B, 0x40}));
            assertEquals(2, count(job, "Total 12.50\n".getBytes("GB18030")));
        }
    }

    @Test
    public void labelPrinterGetsTheLabelSizeItsLinesAndThePrintCountInTspl() throws Exception {
        try (ServerSocket labelPrinter = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            NetPrinterInfo printer = printerAt(labelPrinter);
            // TSC protocol makes the job TSPL; the printer's width is 60, but the label's own
            // width of 40 is what the SIZE line must carry.
            printer.setProtocol(PrinterInfo.PROTOCOL_TSC);
            printer.setWidth(60);
            PrintContent.Builder builder = new PrintContent.Builder(new PrintContent(), false);
            builder.addLine("苹果 10.00");
            builder.addBarcode("2000000000012", "EAN13", 60, 2, 4);
            builder.setCopies(3);
            builder.setWidth(40);
            builder.setHeight(30);
            PrintManager.INSTANCE.print(PrintManager.INSTANCE.getPrinter(printer).toTask(builder.build()));

            String job = new String(receive(labelPrinter), "GB18030");
            // the label's own size wins over the printer's
            assertTrue(job, job.contains("SIZE 40 mm,30 mm"));
            assertTrue(job, job.contains("\"苹果 10.00\""));
            assertTrue(job, job.contains("\"2000000000012\""));
            // The copy count 3 appears as the second number of the final PRINT command, which ends
            // the job.
            assertTrue(job, job.endsWith("PRINT 1,3\r\n"));
        }
    }
}
