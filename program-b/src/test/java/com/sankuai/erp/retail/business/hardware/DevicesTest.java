package com.sankuai.erp.retail.business.hardware;

import static com.sankuai.erp.start.SignedInShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.PopupWindow;
import com.sankuai.erp.printer.device.PrinterRoleEnum;
import org.robolectric.RuntimeEnvironment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import backend.BackendServer;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.printer.PrinterRepository;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.pay.TillSales;
import com.sankuai.erp.retail.business.utils.RetailSpHelper;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import woyou.aidlservice.jiuiv5.SunmiPrinterService;

/** The devices screen's jobs, signed in, as a person clicks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = com.sankuai.erp.start.StartProgram.DeviceBindContext.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DevicesTest {
    @Test
    public void printersFoundAndReceiptsCashBoxAndLabelsReachThePrinter() throws Exception {
        try (BackendServer backend = BackendServer.start()) {
            // The till is a Sunmi T2, whose built-in printer the printers screen finds.
            ShadowBuild.setModel("T2");
            SignedInShop shop = signIn(backend);
            FragmentActivity main = shop.main;
            Fragment devices = shop.open("device");
            View root = main.getWindow().getDecorView();
            addBuiltInPrinter(shop, "收银打印机");
            waitFor(() -> texts(root).containsAll(List.of("已添加的打印机", "小票打印机")));
            screenshot(root, "printers");
            // The printer's row shows its name whole, on one line.
            android.widget.TextView name = (android.widget.TextView) all(root).stream().filter(v -> v.getId() == R.id.tv_name && v.isShown()).findFirst().get();
            assertEquals("小票打印机", name.getText().toString());
            assertTrue(name.getWidth() + "", name.getLayout().getLineCount() == 1 && name.getLayout().getEllipsisCount(0) == 0
                    && name.getWidth() >= name.getPaint().measureText("小票打印机"));
            List<String> shown = texts(root);
            assertTrue(shown.toString(), shown.contains("已添加的打印机") && !shown.contains("添加网络打印机"));
            assertEquals("T1-GPIOINT 4 1", PrinterRepository.getInstance().getAllPrinters().stream()
                    .map(p -> p.getMacOrIp() + " " + p.getType() + " " + p.getRole()).collect(Collectors.joining(" ")));

            // The receipt settings' test print goes to the cashier printer.
            devices.getView().findViewById(R.id.view_ticket_manage).performClick();
            idle(1000);
            screenshot(root, "receipts");
            int before = SunmiPrinterService.received().length;
            click(root, "打印测试");
            String toast = lastToast();
            idle(8000);
            int tested = before;
            waitFor(() -> SunmiPrinterService.received().length > tested);
            byte[] printed = SunmiPrinterService.received();
            assertTrue("nothing printed: " + toast, printed.length > before);

            // A sale's receipt goes to the cashier printer when the shop prints receipts on checkout.
            TillSales.openTill();
            RetailSpHelper.setPrintTicketSettle(true);
            before = SunmiPrinterService.received().length;
            TillSales.cardSale(2);
            int printedBefore = before;
            SignedInShop.waitFor("the test receipt", () -> SunmiPrinterService.received().length != printedBefore);
            idle(2000);
            String receipt = new String(Arrays.copyOfRange(SunmiPrinterService.received(), before, SunmiPrinterService.received().length), Charset.forName("GBK"));
            assertTrue(receipt, receipt.contains("Tea") && receipt.contains("30.34"));

            // The shift screen's cash-box button opens the drawer of the cashier printer.
            int openings = SunmiPrinterService.drawerOpenings();
            Fragment shift = shop.open("rota");
            shift.getView().findViewById(R.id.rota_open_cash_box).performClick();
            idle(3000);
            waitFor(() -> SunmiPrinterService.drawerOpenings() > openings);
            assertTrue("drawer not opened", SunmiPrinterService.drawerOpenings() > openings);

            // The barcode scales page: the scales in use and the search for more.
            devices = shop.open("device");
            devices.getView().findViewById(R.id.view_barcode_weigher_manage).performClick();
            idle(1000);
            screenshot(root, "barcode-scales");
            assertTrue(texts(root).toString(), texts(root).contains("条码秤商品管理") && texts(root).contains("＋ 手动添加"));

            // The built-in printer's use is changed to labels in its edit dialog.
            shop.open("device").getView().findViewById(R.id.view_printer_manage).performClick();
            idle(1000);
            click(root, "T1-GPIOINT");
            Dialog edit = ShadowDialog.getLatestDialog();
            edit.findViewById(R.id.layout_pickup).performClick();
            idle(300);
            PopupWindow uses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            screenshot(edit.getWindow().getDecorView(), "printer-edit");
            click(uses.getContentView(), main.getString(R.string.business_hardware_printer_usage_label_normal));
            edit.findViewById(R.id.tv_save).performClick();
            idle(5000);
            waitFor(() -> ("T1-GPIOINT 5 " + PrinterRoleEnum.LABEL.getValue()).equals(PrinterRepository.getInstance().getAllPrinters().stream()
                    .map(p -> p.getMacOrIp() + " " + p.getType() + " " + p.getRole()).collect(Collectors.joining(" "))));
            assertEquals("T1-GPIOINT 5 " + PrinterRoleEnum.LABEL.getValue(), PrinterRepository.getInstance().getAllPrinters().stream()
                    .map(p -> p.getMacOrIp() + " " + p.getType() + " " + p.getRole()).collect(Collectors.joining(" ")));

            // Labels for two goods chosen in the goods picker, printed on the label printer.
            devices = shop.open("device");
            devices.getView().findViewById(R.id.view_label_print).performClick();
            idle(1000);
            root.findViewById(R.id.view_goods).performClick();
            idle(300);
            ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
            assertEquals("com.sankuai.erp.retail.business.goods.activity.GoodsHomeActivity", picker.intent.getComponent().getClassName());
            ArrayList<Goods> chosen = new ArrayList<>();
            chosen.add(goods(31L, "Green tea", 350, "6901234567892"));
            chosen.add(goods(32L, "Oolong", 1280, "6901234567908"));
            shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_GOODS_SELECTED_VALUE", chosen));
            idle(500);
            screenshot(root, "label-print");
            String produced = aProductionDateIsPickedOnItsDateWheels(root);
            theLabelsAreNotPrintedInZeroCopies(root);
            before = SunmiPrinterService.received().length;
            click(root, "打印标签");
            SignedInShop.waitFor(() -> new String(SunmiPrinterService.received(), Charset.forName("GBK")).contains("Oolong"));
            String labels = new String(Arrays.copyOfRange(SunmiPrinterService.received(), before, SunmiPrinterService.received().length), Charset.forName("GBK"));
            assertTrue(labels, labels.contains("Green tea") && labels.contains("Oolong") && labels.contains(produced));
            eachDevicePagesInstructionsShowTheirTip(shop);
        }
    }

    /**
     * On a Sunmi till, a print job that carries nothing to print is given up, and the receipt
     * queued after it still reaches the built-in printer (the program's own start is not needed).
     */
    @Test
    @Config(application = android.app.Application.class)
    public void anEmptyJobDoesNotHoldUpTheNextReceiptOnTheBuiltInPrinter() throws Exception {
        // The program adds its log printers at start, which this case does not run.
        com.sankuai.erp.platform.component.log.Logger.addPrinter((level, tag, msg, ex) -> { });
        ComponentName service = new ComponentName("woyou.aidlservice.jiuiv5", SunmiPrinterService.class.getName());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForService(service, new android.content.IntentFilter("woyou.aidlservice.jiuiv5.IWoyouService"));
        com.sankuai.erp.print.driver.SUNMIAIDLDriver printer =
                new com.sankuai.erp.print.driver.SUNMIAIDLDriver(RuntimeEnvironment.getApplication(), "T1-GPIOINT");
        try {
            printer.onInit();
            SignedInShop.waitFor("the built-in printer", () -> printer.getStatus() == com.sankuai.erp.print.device.PrintDriverStatus.OK);
            com.sankuai.erp.print.data.bean.PrintJob empty = new com.sankuai.erp.print.data.bean.PrintJob();
            empty.setJobId("empty");
            printer.submit(empty);
            printer.submit(receipt("next", "next receipt"));
            SignedInShop.waitFor("the next receipt",
                    () -> new String(SunmiPrinterService.received(), Charset.forName("GBK")).contains("next receipt"));
        } finally {
            printer.onIdle();
        }
    }

    /**
     * A serial or Bluetooth printer whose port fails while one receipt is sent still prints the
     * receipt queued after it (the program's own start is not needed).
     */
    @Test
    @Config(application = android.app.Application.class)
    public void aReceiptThatFailsToSendDoesNotStopTheNextFromPrinting() throws Exception {
        // The program adds its log printers at start, which this case does not run.
        com.sankuai.erp.platform.component.log.Logger.addPrinter((level, tag, msg, ex) -> { });
        List<byte[]> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        java.util.concurrent.atomic.AtomicBoolean failed = new java.util.concurrent.atomic.AtomicBoolean();
        com.sankuai.erp.print.driver.PrintDriver port = new com.sankuai.erp.print.driver.PrintDriver() {
            @Override
            public void connect(ConnectCallback callback) {
            }

            @Override
            public boolean transmit(byte[] data) {
                // The port is lost during the first receipt, as when the cable is pulled.
                if (failed.compareAndSet(false, true)) {
                    throw new IllegalStateException("port closed");
                }
                sent.add(data);
                return true;
            }

            @Override
            public com.sankuai.erp.print.device.PrintDriverStatus monitor() {
                return com.sankuai.erp.print.device.PrintDriverStatus.OK;
            }

            @Override
            public void release() {
            }
        };
        com.sankuai.erp.print.driver.FifoJobQueue queue = new com.sankuai.erp.print.driver.FifoJobQueue();
        com.sankuai.erp.print.driver.PrinterContext printer = new com.sankuai.erp.print.driver.PrinterContext(
                RuntimeEnvironment.getApplication(), "SERIAL-ttyS1", 0);
        com.sankuai.erp.print.driver.PrintJobScheduler scheduler = new com.sankuai.erp.print.driver.PrintJobScheduler(queue,
                new com.sankuai.erp.print.driver.JobBuilder(), port, new com.sankuai.erp.print.driver.DriverStatusReporter(printer), false);
        queue.put2(receipt("1", "first receipt"));
        queue.put2(receipt("2", "second receipt"));
        scheduler.start();
        try {
            long end = System.currentTimeMillis() + 5000;
            while (sent.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
        } finally {
            scheduler.stop();
        }
        assertEquals(1, sent.size());
        assertEquals("second receipt", new String(sent.get(0), Charset.forName("GBK")));
    }

    private static com.sankuai.erp.print.data.bean.PrintJob receipt(String jobId, String text) {
        com.sankuai.erp.print.data.bean.PrintJob job = new com.sankuai.erp.print.data.bean.PrintJob();
        job.setJobId(jobId);
        job.setPrintData(text.getBytes(Charset.forName("GBK")));
        return job;
    }

    /**
     * A network printer that answers the offline-status query with "stopped for paper end" is
     * out of paper, and one that answers "error occurred" has a fault; neither is ready to print.
     */
    @Test
    @Config(application = android.app.Application.class)
    public void aPrinterStoppedForPaperEndIsOutOfPaperAndOneWithAnErrorHasAFault() {
        // The program adds its log printers at start, which this case does not run.
        com.sankuai.erp.platform.component.log.Logger.addPrinter((level, tag, msg, ex) -> { });
        assertEquals(com.sankuai.erp.print.device.PrintDriverStatus.MISS_PAPER,
                com.sankuai.erp.print.driver.StatusParser.parseStatusByte("printer", (byte) 0x32, 2));
        assertEquals(com.sankuai.erp.print.device.PrintDriverStatus.FATAL_ERROR,
                com.sankuai.erp.print.driver.StatusParser.parseStatusByte("printer", (byte) 0x52, 2));
        assertEquals(com.sankuai.erp.print.device.PrintDriverStatus.OK,
                com.sankuai.erp.print.driver.StatusParser.parseStatusByte("printer", (byte) 0x12, 2));
    }

    /** Each devices page's instructions open their tip, whose picture (its close) shows and closes it. */
    private static void eachDevicePagesInstructionsShowTheirTip(SignedInShop shop) throws Exception {
        View root = shop.main.getWindow().getDecorView();
        int[][] pages = {{R.id.view_printer_manage, R.string.business_printer_instructions},
                {R.id.view_weigher_manage, R.string.business_ebalance_instructions},
                {R.id.view_barcode_weigher_manage, R.string.business_qr_instructions},
                {R.id.view_label_print, R.string.business_label_printer_instructions}};
        String[] words = {"打印机使用说明", "电子秤使用说明", "条码秤使用说明", "标签打印说明"};
        String[] names = {"printer-tip", "scale-tip", "barcode-scale-tip", "label-print-tip"};
        for (int i = 0; i < pages.length; i++) {
            shop.open("device").getView().findViewById(pages[i][0]).performClick();
            idle(1000);
            click(root, words[i]);
            idle(500);
            Dialog tip = ShadowDialog.getLatestDialog();
            View shown = tip.getWindow().getDecorView();
            screenshot(shown, names[i]);
            assertTrue(texts(shown).toString(), texts(shown).contains(shop.main.getString(pages[i][1])));
            android.widget.ImageView picture = (android.widget.ImageView) all(shown).stream().filter(v -> v instanceof android.widget.ImageView).findFirst().get();
            assertTrue(names[i], picture.isShown() && picture.getDrawable() != null && picture.getWidth() >= 48 && picture.getHeight() >= 48);
            picture.performClick();
            idle(300);
            assertTrue(names[i], !tip.isShowing());
        }
    }

    /**
     * 生产日期 opens its picker: year, month and day wheels side by side, 取消 and 确定; a tap on the day above
     * (or, on the first, below) today's and 确定 make that day the labels' date, which the page shows.
     */
    private static String aProductionDateIsPickedOnItsDateWheels(View root) throws Exception {
        root.findViewById(R.id.view_time).performClick();
        idle(500);
        Dialog picker = ShadowDialog.getLatestDialog();
        View year = picker.findViewById(R.id.year);
        View month = picker.findViewById(R.id.month);
        View day = picker.findViewById(R.id.day);
        screenshot(picker.getWindow().getDecorView(), "label-produce-date");
        assertTrue(year.isShown() && day.getHeight() > 100 && year.getTop() == day.getTop()
                && year.getRight() <= month.getLeft() && month.getRight() <= day.getLeft());
        assertTrue(texts(picker.getWindow().getDecorView()).toString(), texts(picker.getWindow().getDecorView()).containsAll(List.of("生产日期", "取消", "确定")));
        java.util.Calendar date = com.sankuai.erp.base.service.utils.DateUtils.newCalendar();
        int rows = date.get(java.util.Calendar.DAY_OF_MONTH) > 1 ? -1 : 1;
        date.add(java.util.Calendar.DAY_OF_MONTH, rows);
        // A row is a fifth of the wheel.
        float y = day.getHeight() / 2f + rows * day.getHeight() / 5f;
        long now = android.os.SystemClock.uptimeMillis();
        day.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, day.getWidth() / 2f, y, 0));
        day.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 80, android.view.MotionEvent.ACTION_UP, day.getWidth() / 2f, y, 0));
        click(picker.getWindow().getDecorView(), "确定");
        String chosen = com.sankuai.erp.base.service.utils.DateUtils.formatTime(date.getTimeInMillis(), "yyyy/MM/dd");
        assertEquals(chosen, ((android.widget.TextView) root.findViewById(R.id.tv_produce_date)).getText().toString());
        return chosen;
    }

    /** 0 typed as the labels' copies turns 打印标签 off; 1 turns it on again. */
    private static void theLabelsAreNotPrintedInZeroCopies(View root) {
        android.widget.EditText copies = root.findViewById(R.id.tv_print_count);
        assertTrue(find(root, "打印标签").isEnabled());
        copies.setText("0");
        assertTrue(!find(root, "打印标签").isEnabled());
        copies.setText("1");
        assertTrue(find(root, "打印标签").isEnabled());
    }

    private static Goods goods(long id, String name, long price, String barcode) {
        Goods goods = new Goods();
        goods.setId(id);
        goods.setName(name);
        goods.setSellingPrice(price);
        goods.setBarcode(barcode);
        return goods;
    }

    /**
     * On the printers screen, the printer that the screen's own discovery lists (the till's
     * built-in printer) is tapped and given its use in the usage dialog.
     */
    public static void addBuiltInPrinter(SignedInShop shop, String use) {
        shop.open("device").getView().findViewById(R.id.view_printer_manage).performClick();
        View root = shop.main.getWindow().getDecorView();
        SignedInShop.waitFor(() -> texts(root).contains("T1-GPIOINT"));
        click(root, "T1-GPIOINT");
        idle(500);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), use);
        idle(3000);
    }
}
