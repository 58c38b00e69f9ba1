/*
 * Runs a till sale and a shift hand-over on a Robolectric shop, with the shop's built-in printer
 * set up first, and checks the printed bytes. Each print check records how many bytes
 * SunmiPrinterService.received() holds before the action, waits until that length changes, then
 * decodes only the new slice as GBK and looks for the expected text. The first test also opens the
 * shift history from the intent that the hand-over screen started. The second test parses a
 * one-element ticket and compares the exact bytes produced.
 */
package com.sankuai.erp.retail.business.activity;

import static com.sankuai.erp.start.SignedInShop.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import com.sankuai.erp.printer.parser.instruction.PrinterConfig2;
import com.sankuai.erp.printer.parser.instruction.XmlEscParser;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
import com.sankuai.erp.start.SignedInShop;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import woyou.aidlservice.jiuiv5.SunmiPrinterService;

/**
 * A sale made on the till's screen prints its receipt on the till's built-in printer, made the cashier
 * printer on the devices screen; the shift handed over prints its report there and is listed in the shift's history.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {com.sankuai.erp.start.StartProgram.DeviceBindContext.class, com.sankuai.erp.start.DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReceiptTest {
    @Test
    public void aSaleOnTheScreenAndTheShiftReportArePrinted() throws Exception {
        // A Sunmi T2: its built-in printer, found on the printers screen, is made the cashier printer.
        ShadowBuild.setModel("T2");
        try (SignedInShop shop = SignedInShop.signIn()) {
            FragmentActivity main = shop.main;
            View root = main.getWindow().getDecorView();
            // The printer is added before the sale, so the sale's receipt can only go to the
            // printer added here.
            com.sankuai.erp.retail.business.hardware.DevicesTest.addBuiltInPrinter(shop, "收银打印机");
            shop.open("settlement");
            // Waits for at least three goods in the local database, so the two scanned barcodes
            // below can be found as goods.
            waitFor(() -> GoodsDbManager.getInstance().countGoods() >= 3);
            // Marks where this sale's bytes start, since received() is only measured by its length
            // here and may already hold earlier output.
            int before = SunmiPrinterService.received().length;
            ((MainActivity) main).onScanFinish("6901234567892", 0);
            idle(500);
            ((MainActivity) main).onScanFinish("6901234567915", 0);
            idle(500);
            click(root, "现金支付");
            click(root, "确认收款");
            idle(1000);
            // The cash payment is confirmed in the dialog that 确认收款 opened.
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            // Copied into its own local because the lambda needs an effectively final value, and
            // before is reassigned for the shift report.
            int sold = before;
            SignedInShop.waitFor("the sale's receipt", () -> SunmiPrinterService.received().length != sold);
            idle(2000);
            // Decodes only the bytes from before to the current end, so output printed earlier
            // can't satisfy the check.
            String receipt = new String(Arrays.copyOfRange(SunmiPrinterService.received(), before, SunmiPrinterService.received().length), Charset.forName("GBK"));
            assertTrue(receipt, receipt.contains("矿泉水") && receipt.contains("薯片") && receipt.contains("8.50"));
            screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "till-receipt-sale");
            ShadowDialog.getLatestDialog().dismiss();

            // The shift handed over with its report printed (打印交班单 is chosen), then listed in
            // the shift's history.
            Fragment shift = shop.open("rota");
            screenshot(root, "till-rota");
            assertTrue(texts(root).toString(), texts(root).containsAll(List.of("营业额", "现金", "订单数")));
            View handOver = shift.getView().findViewById(R.id.rota_confirm);
            int[] at = new int[2];
            handOver.getLocationInWindow(at);
            // The hand-over button's bottom edge must lie within the window's height, so it can be
            // reached on the 800dp landscape screen.
            assertTrue(at[1] + handOver.getHeight() <= root.getHeight());
            before = SunmiPrinterService.received().length;
            handOver.performClick();
            idle(1000);
            screenshot(shop.top(), "till-rota-confirm");
            // The confirm dialog names the signed-in cashier as well as its title and button.
            assertTrue(texts(shop.top()).containsAll(List.of("确认交班", "Li Ming", "确定")));
            click(shop.top(), "确定");
            // Same reason as sold: the lambda below needs a final copy of before.
            int handedOver = before;
            SignedInShop.waitFor("the shift report", () -> SunmiPrinterService.received().length != handedOver);
            idle(2000);
            String report = new String(Arrays.copyOfRange(SunmiPrinterService.received(), before, SunmiPrinterService.received().length), Charset.forName("GBK"));
            assertTrue(report, report.contains("交班报表") && report.contains("8.50"));
            screenshot(root, "till-rota-done");
            click(root, "交班记录");
            idle(1000);
            // Robolectric only records the started intent, so the history activity is built from
            // that intent and brought up by hand.
            Activity history = Robolectric.buildActivity(RotaHistoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
            idle(1000);
            screenshot(history.getWindow().getDecorView(), "till-rota-history");
            List<String> listed = texts(history.getWindow().getDecorView());
            // The history holds exactly one record: the shift just handed over.
            assertTrue(listed.toString(), listed.contains("Li Ming") && listed.contains("交班记录（共1条）"));
        }
    }

    /** A hex element of a ticket for the built-in printer is sent as the command bytes its digits name. */
    @Test
    public void aHexElementIsSentAsCommandBytes() {
        // The print SDK's log, as the application configures it before printing.
        if (!com.sankuai.erp.printer.utils.Logger.hasPrinters()) {
            // The check on hasPrinters stops a second NullLogPrinter being added when this test
            // runs after others.
            com.sankuai.erp.printer.utils.Logger.addPrinter(new com.sankuai.erp.printer.utils.Logger.NullLogPrinter());
        }
        // The ticket holds a single hex element whose text gives the bytes 1B 70 00.
        byte[] sent = new XmlEscParser(new PrinterConfig2(58), "<page><hex hex=\"1B7000\"/></page>").parse().toByteArray();
        // The three bytes from the hex text come out unchanged, after the bytes the parser writes
        // at the start of the page and before the closing 0D 0A.
        assertArrayEquals(new byte[]{0x1b, 0x40, 0x0a, 0x1b, 0x40, 0x1b, 0x70, 0x00, 0x0d, 0x0a}, sent);
    }
}
