package com.ixsalia.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.ixsalia.print.selflabel.NewTagTemplateEditActivity;
import com.ixsalia.print.selflabel.TagTemplateListActivity;
import com.ixsalia.pos.hardware.CustomerDisplaySettingActivity;
import com.ixsalia.print.dualscreen.DualScreenSettingsActivity;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.scale.activty.BarcodeScaleActivity;
import com.ixsalia.setting.scale.communication.CommunicationScaleSettingActivity;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.start.StartProgram;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import com.ixsalia.dcb.api.server.DownloadSettings;
import com.ixsalia.dcb.api.server.ServerService;
import com.ixsalia.message.util.ConnectionHelper;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.type.PrinterEditActivity;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.ui.dialog.SelectDialog;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The peripheral screens open behind the licence check and show their rows: the printer list, the
 * pole display and second-screen settings and the barcode scale; an unknown input device's dialog.
 * Screens are drawn to target/peripherals/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PeripheralScreensTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        server = SignedInDevice.startBackEnd();
        new File("target/peripherals").mkdirs();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(server);
    }

    @Test
    public void peripheralScreensOpen() throws Exception {
        SignedInDevice.signIn(server);
        PrinterSettingsActivity printers = open(PrinterSettingsActivity.class, "printer-list");
        assertEquals(printers.getString(com.ixsalia.vip.R.string.printer_manual_add),
                ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) printers.findViewById(R.id.table_uppper)).getChildAt(0)).getChildAt(1).findViewById(R.id.item_tv_1)).getText().toString());
        CommunicationScaleSettingActivity scaleSettings = open(CommunicationScaleSettingActivity.class, "scale-settings");
        scaleSettings.findViewById(R.id.scale_setting).performClick();
        SignedInDevice.pump();
        StartProgram.write(StartProgram.draw(scaleSettings.getWindow().getDecorView()), "target/peripherals/scale-settings-weighing.png");
        // Its words, and its Weighing test's answer with no scale chosen, read in English.
        scaleSettings.findViewById(R.id.connectTestTv).performClick();
        SignedInDevice.pump();
        String words = texts(scaleSettings.getWindow().getDecorView()) + ShadowToast.getTextOfLatestToast();
        assertFalse(words, words.matches("(?s).*[\\u4e00-\\u9fff].*"));
        open(BarcodeScaleActivity.class, "barcode-scale");
        open(com.ixsalia.print.usage.kitchen.KitchenPreviewActivity.class, "kitchen-preview");
    }

    /**
     * An input device the till doesn't know, attached while the main screen is open: the device
     * dialog lists it with its type still unknown, beside Cancel and OK; Cancel closes it.
     */
    @Test
    public void anUnknownInputDeviceIsOfferedForItsType() throws Exception {
        com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(server);
        android.view.InputDevice device = org.robolectric.shadows.ShadowInputDevice.makeInputDeviceNamed("Till pad 2D");
        // Attached, a device of no known type goes from the main screen's device listener to this step; the test
        // hands it on here, since the device manager keeps the input service of the class's first test.
        assertTrue(com.ixsalia.usbdevice.UsbInputDeviceManager.INSTANCE.classifyAndLogDevice(device, main));
        SignedInDevice.pump();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.ixsalia.usbdevice.dialog.UsbDeviceSelectDialog && dialog.isShowing());
        StartProgram.write(StartProgram.draw(dialog.getWindow().getDecorView()), "target/peripherals/usb-device.png");
        View row = ((RecyclerView) dialog.findViewById(R.id.tv_usb_device)).getChildAt(0);
        assertEquals("Till pad 2D", ((TextView) row.findViewById(R.id.tv_usb_device_name)).getText().toString());
        assertEquals(main.getString(R.string.device_type_unknown), ((TextView) row.findViewById(R.id.tv_select_usb_type)).getText().toString());
        TextView ok = dialog.findViewById(R.id.sure);
        TextView cancel = dialog.findViewById(R.id.canal);
        assertTrue(ok.isShown() && ok.getText().length() > 0 && cancel.isShown() && cancel.getText().length() > 0);
        cancel.performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * A second unknown input device, attached while the device dialog is open: the same dialog lists
     * it beneath the first.
     */
    @Test
    public void aSecondUnknownInputDeviceJoinsTheOpenDeviceDialog() throws Exception {
        com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(server);
        android.view.InputDevice first = org.robolectric.shadows.ShadowInputDevice.makeInputDeviceNamed("Till pad 2D");
        android.view.InputDevice second = org.robolectric.shadows.ShadowInputDevice.makeInputDeviceNamed("Till pad 3D");
        ((org.robolectric.shadows.ShadowInputDevice) org.robolectric.shadow.api.Shadow.extract(second)).setProductId(31281);
        assertTrue(com.ixsalia.usbdevice.UsbInputDeviceManager.INSTANCE.classifyAndLogDevice(first, main));
        SignedInDevice.pump();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(com.ixsalia.usbdevice.UsbInputDeviceManager.INSTANCE.classifyAndLogDevice(second, main));
        SignedInDevice.pump();
        assertTrue("one dialog", dialog == ShadowDialog.getLatestDialog() && dialog.isShowing());
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.tv_usb_device)).getAdapter().getItemCount());
        dialog.findViewById(R.id.canal).performClick();
    }

    /**
     * Remote commands as the till receives them: the back office queues them for the shop
     * (HANDLE_LOG messages), a push tells the till, and the message service's pull hands each to
     * RemoteCommandHandler: 1001 (backup), 1002 (request log pages), 1004 (debug log), 1010 (scale
     * debug) take effect, 1012 without a second screen shows its toast, a command that isn't JSON
     * is dropped, and the program runs on; 1003, 1005 and 1011 then switch them off again.
     */
    @Test
    public void remoteCommandsPulledAndHandledWithoutEndingTheProgram() throws Exception {
        com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(server);
        com.ixsalia.db.preference.IxsaliaPreferenceManager settings = com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager();
        long shop = Long.parseLong(settings.getShopId());
        Throwable[] failure = new Throwable[1];
        Thread.UncaughtExceptionHandler crash = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> failure[0] = e);
        ServiceController<com.ixsalia.util.message.request.LqkRequestMessageService> service = SignedInDevice.startMessageService();
        try {
            long now = System.currentTimeMillis();
            for (String handleNo : new String[]{"1001", "1002", "1004", "1010", "1012"}) {
                backend.NewsRoutes.command(server.store(), shop, "command-" + handleNo,
                        "{\"handleNo\":\"" + handleNo + "\",\"startTime\":0,\"endTime\":" + now + "}");
            }
            backend.NewsRoutes.command(server.store(), shop, "command-text", "not a command");
            String toast = main.getString(com.ixsalia.vip.R.string.not_support_dual_screen);
            for (int i = 0; i < 100 && !(settings.isHtmlPageEnabled() && settings.isDebugLogEnabled() && settings.isScaleDebugEnabled()
                    && toast.equals(ShadowToast.getTextOfLatestToast())); i++) {
                if (i % 20 == 0) {
                    pushShopMessage(shop);
                }
                SignedInDevice.pump();
            }
            assertTrue(settings.isHtmlPageEnabled());
            assertTrue(com.ixsalia.util.network.util.HtmlPageManager.INSTANCE.getPages().contains(shop + "/" + com.ixsalia.db.sync.SyncHelper.getDeviceID() + ".html"));
            assertTrue(settings.isDebugLogEnabled());
            assertTrue(settings.isScaleDebugEnabled());
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
            for (String handleNo : new String[]{"1003", "1005", "1011"}) {
                backend.NewsRoutes.command(server.store(), shop, "command-" + handleNo, "{\"handleNo\":" + handleNo + "}");
            }
            for (int i = 0; i < 100 && (settings.isHtmlPageEnabled() || settings.isDebugLogEnabled() || settings.isScaleDebugEnabled()
                    || !com.ixsalia.util.network.util.HtmlPageManager.INSTANCE.getPages().isEmpty()); i++) {
                if (i % 20 == 0) {
                    pushShopMessage(shop);
                }
                SignedInDevice.pump();
            }
            assertFalse(settings.isHtmlPageEnabled() || settings.isDebugLogEnabled() || settings.isScaleDebugEnabled());
            assertTrue(com.ixsalia.util.network.util.HtmlPageManager.INSTANCE.getPages().isEmpty());
            assertEquals(null, failure[0]);
            assertFalse(main.isFinishing());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(crash);
            service.destroy();
        }
    }

    /** The push channel tells the till that the shop has new messages. */
    private static void pushShopMessage(long shop) throws Exception {
        com.ixsalia.util.getui.GeTuiIntentService push = Robolectric.buildService(com.ixsalia.util.getui.GeTuiIntentService.class).create().get();
        com.igexin.sdk.message.GTTransmitMessage pushed = new com.igexin.sdk.message.GTTransmitMessage();
        pushed.setPayload(("{\"content_type\":\"new_shop_message\",\"shop_id\":\"" + shop + "\"}").getBytes("UTF-8"));
        push.onReceiveMessageData(push, pushed);
    }

    /**
     * Two network printers (servers on 127.0.0.1) added by hand from the printer list, each test
     * printed and saved; the list opened again shows both, and each test prints from it. A wrong
     * port is the harmless mistake: the test print fails and the editor stays open, unsaved.
     */
    @Test
    public void twoNetworkPrintersAddedSavedListedAndTestPrinted() throws Exception {
        SignedInDevice.signIn(server);
        // none saved yet (the printer list is a file of the device, which the other tests of this class share)
        PrintUsageManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(new java.util.ArrayList<>());
        try (SignedInDevice.Printer first = new SignedInDevice.Printer(); SignedInDevice.Printer second = new SignedInDevice.Printer()) {
            ActivityController<PrinterSettingsActivity> list = Robolectric.buildActivity(PrinterSettingsActivity.class).setup().visible();
            int closedPort;
            try (ServerSocket gone = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
                closedPort = gone.getLocalPort();
            }
            PrinterEditActivity wrong = addNetworkPrinter(list.get(), closedPort);
            clickAndPump(wrong.findViewById(R.id.btn_printer_edit_test_print_save));
            SignedInDevice.pumpUntil(() -> wrong.getString(com.ixsalia.vip.R.string.printer_notify_print_failed).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(wrong.getString(com.ixsalia.vip.R.string.printer_notify_print_failed), ShadowToast.getTextOfLatestToast());
            assertFalse(wrong.isFinishing());
            for (SignedInDevice.Printer printer : new SignedInDevice.Printer[]{first, second}) {
                PrinterEditActivity edit = addNetworkPrinter(list.get(), printer.port());
                StartProgram.write(StartProgram.draw(edit.getWindow().getDecorView()), "target/peripherals/printer-edit.png");
                clickAndPump(edit.findViewById(R.id.btn_printer_edit_test_print_save));
                assertTrue(printer.received("127.0.0.1").contains("\u001b@"));
                SignedInDevice.pumpUntil(() -> edit.isFinishing());
                assertTrue(edit.isFinishing());
                shadowOf(list.get()).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
                SignedInDevice.pump();
            }
            list.pause().stop().destroy();

            PrinterSettingsActivity again = open(PrinterSettingsActivity.class, "printer-list-saved");
            List<PrinterSelection> saved = PrintUsageManager.getInstance(again).loadSelections();
            assertEquals(2, saved.size());
            ViewGroup lower = (ViewGroup) ((ViewGroup) again.findViewById(R.id.table_lower)).getChildAt(0);
            assertEquals(2, lower.getChildCount());
            for (int i = 0; i < 2; i++) {
                SignedInDevice.Printer printer = i == 0 ? first : second;
                assertEquals(((NetPrinterInfo) saved.get(i).getPrinter()).getPort(), printer.port());
                lower.getChildAt(i).performClick();
                Intent opened = shadowOf(again).getNextStartedActivityForResult().intent;
                PrinterEditActivity edit = Robolectric.buildActivity(PrinterEditActivity.class, opened).setup().visible().get();
                clickAndPump(edit.findViewById(R.id.btn_printer_edit_test_print));
                assertTrue(printer.received("127.0.0.1").contains("\u001b@"));
            }
        }
    }

    /**
     * A cash sale while the kitchen printer is switched off: its ticket is kept as a failed job and,
     * once the cashier is back on the main screen, the banner counts it; with the printer on again
     * the dialog that the banner opens reprints the ticket, and the banner goes.
     */
    @Test
    public void failedKitchenTicketShownInTheBannerAndReprintedFromTheDialog() throws Exception {
        com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(server);
        int kitchenPort;
        try (SignedInDevice.Printer off = new SignedInDevice.Printer()) {
            kitchenPort = off.port();
        }
        PrintUsageManager.getInstance(main).saveSelections(java.util.Collections.singletonList(new PrinterSelection(
                new NetPrinterInfo("127.0.0.1", kitchenPort), com.ixsalia.print.usage.PrinterUsageSelection.create(PrinterUsage2.KITCHEN))));
        tapGoods(main, "Mineral water 550ml");
        tapGoods(main, "Green tea 500ml");
        main.findViewById(R.id.rlSettle).performClick();
        SignedInDevice.pump();
        android.app.Dialog settle = ShadowDialog.getLatestDialog();
        ((android.widget.CheckBox) settle.findViewById(R.id.cb_settlement_print)).setChecked(true);
        settle.findViewById(R.id.btn_settlement_reset_input).performClick();
        find(settle.getWindow().getDecorView(), "1").performClick();
        find(settle.getWindow().getDecorView(), "0").performClick();
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        for (int i = 0; i < 30; i++) {
            SignedInDevice.pump();
        }
        TextView banner = main.findViewById(R.id.banner);
        assertFalse(banner.isShown());
        // the cashier opens another screen and comes back
        android.app.Instrumentation back = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        back.callActivityOnPause(main);
        back.callActivityOnStop(main);
        back.callActivityOnRestart(main);
        back.callActivityOnStart(main);
        back.callActivityOnResume(main);
        SignedInDevice.pumpUntil(() -> banner.isShown());
        StartProgram.write(StartProgram.draw(main.getWindow().getDecorView()), "target/peripherals/failed-job-banner.png");
        assertEquals(String.format(main.getString(R.string.pos_kitchen_fail), 1), banner.getText().toString());

        try (SignedInDevice.Printer kitchen = new SignedInDevice.Printer(kitchenPort)) {
            banner.performClick();
            SignedInDevice.pump();
            android.app.Dialog failed = ShadowDialog.getLatestDialog();
            ListView jobs = failed.findViewById(com.ixsalia.vip.R.id.lv);
            View row = jobs.getChildAt(0);
            StartProgram.write(StartProgram.draw(failed.getWindow().getDecorView()), "target/peripherals/failed-job-dialog.png");
            row.findViewById(R.id.btn_print).performClick();
            String ticket = kitchen.received("Green tea 500ml");
            assertTrue(ticket, ticket.contains("Mineral water 550ml"));
            for (int i = 0; i < 10; i++) {
                SignedInDevice.pump();
            }
            SignedInDevice.pumpUntil(() -> !banner.isShown());
            StartProgram.write(StartProgram.draw(failed.getWindow().getDecorView()), "target/peripherals/failed-job-reprinted.png");
            assertFalse(banner.isShown());
        }
    }

    /**
     * The receipt preview, opened from the settings' printer tab, shows the shop's receipt as the
     * settings shape it and test-prints it to a printer on 127.0.0.1; the
     * tag preview shows its settings rows and buttons with their words.
     */
    @Test
    public void receiptAndTagPreviewsDrawn() throws Exception {
        try (SignedInDevice.Printer printer = new SignedInDevice.Printer().savedFor(PrinterUsage2.RECEIPT)) {
            // Settings › printers › receipt.
            com.ixsalia.print.usage.receipt.ReceiptPreviewActivity receipt = (com.ixsalia.print.usage.receipt.ReceiptPreviewActivity)
                    com.ixsalia.setting.SettingsSavesTest.openRow(com.ixsalia.setting.SettingsSavesTest.openSettings(
                            SignedInDevice.openMainScreen(server)), R.id.usage_receipt, "peripherals/receipt-preview");
            String preview = texts(receipt.findViewById(R.id.layout_preview));
            assertTrue(preview, preview.contains("Corner Grocery"));
            receipt.findViewById(com.ixsalia.db.R.id.btn_test_print).performClick();
            assertTrue(printer.received("Corner Grocery").contains("\u001b@"));
        }
        com.ixsalia.print.usage.tag.TagPreviewActivity tag = open(com.ixsalia.print.usage.tag.TagPreviewActivity.class, "tag-preview");
        String rows = texts(tag.findViewById(R.id.layout_settings));
        assertTrue(rows, rows.contains(tag.getString(R.string.pos_print_select_template)) && rows.contains(tag.getString(R.string.printer_edit_test_print)));
        // the template row opens the template list; its "+" tile makes a template in the editor
        clickAndPump(clickable(find(tag.getWindow().getDecorView(), tag.getString(R.string.pos_print_select_template))));
        Intent choose = shadowOf(tag).getNextStartedActivityForResult().intent;
        ActivityController<TagTemplateListActivity> list = Robolectric.buildActivity(TagTemplateListActivity.class, choose).setup().visible();
        com.ixsalia.product.GoodsScreensTest.pump();
        RecyclerView grid = list.get().findViewById(R.id.rv_temp_list);
        TagPrintJobTest.tap(grid, grid.getChildAt(grid.getChildCount() - 1), false);
        Intent add = shadowOf(list.get()).getNextStartedActivityForResult().intent;
        NewTagTemplateEditActivity editor = Robolectric.buildActivity(NewTagTemplateEditActivity.class, add).setup().visible().get();
        com.ixsalia.product.GoodsScreensTest.pump();
        ((com.google.android.material.textfield.TextInputLayout) editor.findViewById(R.id.llTemplateName)).getEditText().setText("Price label");
        ((RecyclerView) editor.findViewById(R.id.rvProductFieldList)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ((RecyclerView) editor.findViewById(R.id.rvSalePriceAttr)).findViewHolderForAdapterPosition(0).itemView.performClick();
        clickAndPump(editor.findViewById(R.id.title_right_save));
        assertTrue("saved, else " + ShadowToast.getTextOfLatestToast(), editor.isFinishing());
        // back in the list (which loads again), the new template is chosen and confirmed
        shadowOf(list.get()).receiveResult(add, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        list.pause().resume();
        com.ixsalia.product.GoodsScreensTest.pump();
        TagPrintJobTest.tap(grid, TagPrintJobTest.row(grid, "Price label"), false);
        clickAndPump(clickable(find(list.get().getWindow().getDecorView(), list.get().getString(com.ixsalia.db.R.string.pos_confirm))));
        shadowOf(tag).receiveResult(choose, shadowOf(list.get()).getResultCode(), shadowOf(list.get()).getResultIntent());
        com.ixsalia.product.GoodsScreensTest.pump();
        StartProgram.write(StartProgram.draw(tag.getWindow().getDecorView()), "target/peripherals/tag-preview-drawn.png");
        assertTrue(texts(tag.findViewById(R.id.select_template)).contains("Price label"));
        assertTrue(((android.widget.ImageView) tag.findViewById(R.id.tagLabelImageView)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    /** The view itself, or its nearest ancestor, that answers a click. */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * PLUs of two goods sent from the barcode-scale screen to a scale on 127.0.0.1 (a PLU scale
     * listens on its brand's port, 33581): the scale added in the scales tab; in the goods tab each
     * goods picked from the goods list, its PLU suggested by the back end, its scale code typed and
     * saved, which uploads it and sends its PLU record; a save without a scale code is refused;
     * "send" then sends both records at once.
     */
    @Test
    public void pluOfTwoGoodsSentToABarcodeScale() throws Exception {
        SignedInDevice.signIn(server);
        // the weighing settings: the barcode scale switched on, its PLU brand (Aclas) ticked, and
        // its scales row opens the barcode-scale screen
        com.ixsalia.setting.scale.activty.ScaleSettingActivity weighing = open(com.ixsalia.setting.scale.activty.ScaleSettingActivity.class, "weighing-settings");
        clickAndPump(weighing.findViewById(R.id.barcode_switch_l));
        clickAndPump(weighing.findViewById(R.id.barcode_scale_type));
        pick(weighing.getString(R.string.pos_barcode_type_u_sheng));
        // the brands' choice list asks for its bottom buttons: Cancel and Save
        View brands = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        StartProgram.write(StartProgram.draw(brands), "target/peripherals/weighing-settings-brands.png");
        assertTrue(find(brands, weighing.getString(R.string.lqj_cancel)) != null && find(brands, weighing.getString(R.string.save)) != null);
        clickAndPump(ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.confirm));
        StartProgram.write(StartProgram.draw(weighing.getWindow().getDecorView()), "target/peripherals/weighing-settings-brand.png");
        clickAndPump(weighing.findViewById(R.id.rl_barcode_setting));
        try (SignedInDevice.Printer scale = new SignedInDevice.Printer(33581)) {
            BarcodeScaleActivity screen = Robolectric.buildActivity(BarcodeScaleActivity.class, shadowOf(weighing).getNextStartedActivity()).setup().visible().get();
            SignedInDevice.pump();
            StartProgram.write(StartProgram.draw(screen.getWindow().getDecorView()), "target/peripherals/barcode-scale.png");
            // Send tapped before any scale is set up says why nothing was sent.
            screen.findViewById(R.id.layout_barcode_products).performClick();
            SignedInDevice.pump();
            find(screen.getWindow().getDecorView(), screen.getString(R.string.send_to_scales)).performClick();
            SignedInDevice.pumpUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Could not"));
            assertEquals("Could not send the goods: no barcode scale is set up", ShadowToast.getTextOfLatestToast());
            screen.findViewById(R.id.layout_using).performClick();
            SignedInDevice.pump();
            find(screen.getWindow().getDecorView(), screen.getString(R.string.pos_title_add)).performClick();
            android.app.Dialog add = ShadowDialog.getLatestDialog();
            ((EditText) add.findViewById(R.id.et_barcode_scale_name)).setText("Deli scale");
            ((EditText) add.findViewById(R.id.et_barcode_scale_ip)).setText("127.0.0.1");
            SignedInDevice.pump();
            StartProgram.write(StartProgram.draw(add.getWindow().getDecorView()), "target/peripherals/barcode-scale-add.png");
            add.findViewById(com.ixsalia.meituan.R.id.btn_save).performClick();
            assertTrue(scale.received("UPL\tMAC").contains("UPL\tMAC"));
            // the scale is kept once its address query has had its answer or its 5 s
            SignedInDevice.pumpUntil(() -> find(screen.getWindow().getDecorView(), "127.0.0.1") != null);
            StartProgram.write(StartProgram.draw(screen.getWindow().getDecorView()), "target/peripherals/barcode-scale-added.png");

            screen.findViewById(R.id.layout_barcode_products).performClick();
            SignedInDevice.pump();
            int plu = 1;
            for (String goods : new String[]{"Mineral water 550ml", "Green tea 500ml"}) {
                screen.findViewById(R.id.btnFloat).performClick();
                SignedInDevice.pump();
                android.app.Dialog product = null;
                for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
                    product = shown instanceof com.ixsalia.setting.scale.dialog.ScaleProductDialog ? shown : product;
                }
                product.findViewById(R.id.ll_product_name).performClick();
                Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
                Activity list = Robolectric.buildActivity(com.ixsalia.product.retail.RetailProductList.class, picker).setup().visible().get();
                for (int i = 0; i < 10; i++) {
                    SignedInDevice.pump();
                }
                View row = find(list.getWindow().getDecorView(), goods);
                while (!(row.getParent() instanceof ListView)) {
                    row = (View) row.getParent();
                }
                ListView rows = (ListView) row.getParent();
                int position = rows.getPositionForView(row);
                rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
                SignedInDevice.pumpUntil(() -> list.isFinishing());
                shadowOf(screen).receiveResult(picker, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
                SignedInDevice.pump();
                android.app.Dialog suggesting = product;
                String suggested = String.valueOf(plu);
                SignedInDevice.pumpUntil(() -> suggested.equals(((EditText) suggesting.findViewById(R.id.et_product_plu)).getText().toString()));
                assertEquals(String.valueOf(plu), ((EditText) product.findViewById(R.id.et_product_plu)).getText().toString());
                if (plu == 1) {
                    // the harmless mistake: the scale code (which follows the PLU) cleared, then saved
                    ((EditText) product.findViewById(R.id.et_product_num)).setText("");
                    product.findViewById(R.id.btn_save_send).performClick();
                    SignedInDevice.pump();
                    assertEquals(screen.getString(R.string.pos_barcode_scale_code_not_null), ShadowToast.getTextOfLatestToast());
                }
                ((EditText) product.findViewById(R.id.et_product_num)).setText(String.valueOf(1000 + plu));
                ((EditText) product.findViewById(R.id.et_product_hot_key)).setText(String.valueOf(plu));
                StartProgram.write(StartProgram.draw(product.getWindow().getDecorView()), "target/peripherals/barcode-scale-goods.png");
                product.findViewById(R.id.btn_save_send).performClick();
                String sent = scale.received("END\tPLU");
                assertTrue(sent, sent.contains("PLU\t" + plu + "\t" + (1000 + plu) + "\t"));
                // the dialog closes once the scale's answer (or its 350 ms a line) is in
                android.app.Dialog shown = product;
                SignedInDevice.pumpUntil(() -> !shown.isShowing());
                plu++;
            }
            StartProgram.write(StartProgram.draw(screen.getWindow().getDecorView()), "target/peripherals/barcode-scale-goods-list.png");
            View send = find(screen.getWindow().getDecorView(), screen.getString(R.string.send_to_scales));
            send.performClick();
            SignedInDevice.pump();
            String both = scale.received("END\tPLU");
            assertTrue(both, both.contains("PLU\t1\t1001\t6900000000017\t") && both.contains("PLU\t2\t1002\t6900000000024\t"));
        }
    }

    /**
     * A shop message that the back office sends, pushed for the signed-in shop: the program's
     * message service (started by the sign-in) pulls the shop's news, whose notification names the
     * message, and the main screen fetches it and shows it in a dialog, whose "Go to detail" opens
     * the message's page; a push for another shop is dropped, and a push that isn't JSON ends
     * nothing.
     */
    @Test
    public void pushedShopMessageShownOnTheMainScreen() throws Exception {
        com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(server);
        String shop = com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().getShopId();
        ServiceController<com.ixsalia.util.message.request.LqkRequestMessageService> service = SignedInDevice.startMessageService();
        // the device reports the main screen on top, where the message dialog shows
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        top.topActivity = main.getComponentName();
        shadowOf((android.app.ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(top));
        com.google.gson.JsonObject message = new com.google.gson.JsonObject();
        message.addProperty("_id", 41);
        message.addProperty("type", "1");
        message.addProperty("header", "Price change");
        message.addProperty("content", "Milk costs 2.20 from Monday");
        message.addProperty("url", server.baseUrl() + "/news/41.html");
        backend.NewsRoutes.send(server.store(), Long.parseLong(shop), message);
        try {
            com.ixsalia.util.getui.GeTuiIntentService push = Robolectric.buildService(com.ixsalia.util.getui.GeTuiIntentService.class).create().get();
            int before = shopMessages();
            for (String payload : new String[]{"not a message", "{\"content_type\":\"new_shop_message\",\"shop_id\":\"999999\"}",
                    "{\"content_type\":\"new_shop_message\",\"shop_id\":\"" + shop + "\"}"}) {
                com.igexin.sdk.message.GTTransmitMessage pushed = new com.igexin.sdk.message.GTTransmitMessage();
                pushed.setPayload(payload.getBytes("UTF-8"));
                push.onReceiveMessageData(push, pushed);
            }
            assertEquals(before + 1, shopMessages());
            android.app.Dialog shown = null;
            for (int i = 0; i < 100 && shown == null; i++) {
                SignedInDevice.pump();
                android.app.Dialog latest = ShadowDialog.getLatestDialog();
                shown = latest != null && latest.isShowing() && texts(latest.getWindow().getDecorView()).contains("Price change") ? latest : null;
            }
            assertTrue("shown, asked " + server.servedPaths(), shown != null);
            assertTrue(texts(shown.getWindow().getDecorView()).contains("Milk costs 2.20 from Monday"));
            StartProgram.write(StartProgram.draw(shown.getWindow().getDecorView()), "target/peripherals/shop-message.png");
            assertFalse(main.isFinishing());
            // Its "Go to detail" opens the message's page, titled with its header.
            TextView detail = shown.findViewById(R.id.cancel);
            assertTrue(detail.isShown() && shown.findViewById(R.id.neutral).isShown());
            assertEquals(main.getString(R.string.go_to_detail), detail.getText().toString());
            detail.performClick();
            Intent page = shadowOf(main).getNextStartedActivity();
            while (page != null && !com.ixsalia.pos.help.HelpWebViewActivity.class.getName().equals(page.getComponent().getClassName())) {
                page = shadowOf(main).getNextStartedActivity();
            }
            assertTrue("the message's page", page != null);
            Activity web = Robolectric.buildActivity(com.ixsalia.pos.help.HelpWebViewActivity.class, page).setup().visible().get();
            assertEquals("Price change", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
            assertEquals(server.baseUrl() + "/news/41.html", ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.show_webview)).getUrl());
        } finally {
            service.destroy();
        }
    }

    private static int shopMessages() {
        int count = 0;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            count += "android.intent.action.newShopMessage".equals(sent.getAction()) ? 1 : 0;
        }
        return count;
    }

    /**
     * The main screen's barcode-scale question, which it asks offline while the barcode scale is
     * on and no brand is chosen (no screen of the build stores that pair, so the test stores it as
     * the scale settings do): its Install opens the scale settings, and its Cancel turns the scale
     * on, to find the brand among all brands itself, and opens no screen.
     */
    @Test
    public void theBarcodeScaleBrandQuestionTurnsTheScaleOn() throws Exception {
        com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(server);
        com.ixsalia.db.PosSettings settings = com.ixsalia.db.PosSettings.getInstance();
        settings.setPrintLabel(true);
        settings.setBarcodeScaleTypes("");
        com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().setOfflineMode(true);
        try {
            // Install opens the scale settings and stores nothing; the main screen started again
            // asks again, and its Cancel turns the scale on.
            com.ixsalia.main.PosActivity again = Robolectric.buildActivity(com.ixsalia.main.PosActivity.class, main.getIntent()).setup().visible().get();
            android.app.Dialog ask = brandQuestion(again);
            StartProgram.write(StartProgram.draw(ask.getWindow().getDecorView()), "target/peripherals/barcode-scale-brand-question.png");
            assertEquals(again.getString(R.string.pos_hint_xun_fei_inputmenthod_dialog_right_text), ((TextView) ask.findViewById(R.id.confirm)).getText().toString());
            ask.findViewById(R.id.confirm).performClick();
            assertEquals(com.ixsalia.setting.scale.activty.ScaleSettingActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
            assertTrue(!ask.isShowing() && !settings.isScaleEnabled() && settings.getBarcodeScaleTypes().isEmpty());
            again = Robolectric.buildActivity(com.ixsalia.main.PosActivity.class, main.getIntent()).setup().visible().get();
            ask = brandQuestion(again);
            assertEquals(again.getString(R.string.pos_dialog_cancel), ((TextView) ask.findViewById(R.id.cancel)).getText().toString());
            ask.findViewById(R.id.cancel).performClick();
            SignedInDevice.pumpUntil("the scale on", () -> settings.isScaleEnabled() && settings.getBarcodeScaleTypes().length() > 0);
            assertTrue(!ask.isShowing() && settings.isScaleAutoDetect());
            assertEquals(String.join("/", again.getResources().getStringArray(R.array.barcode_scale_type)), settings.getBarcodeScaleTypes());
            assertEquals(null, shadowOf(again).getNextStartedActivity());
        } finally {
            com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().setOfflineMode(false);
            settings.setPrintLabel(false);
            settings.setScaleEnabled(false);
            settings.setScaleAutoDetect(false);
            settings.setBarcodeScaleTypes("");
        }
    }

    /** The main screen's barcode-scale question, once it shows. */
    private static android.app.Dialog brandQuestion(Activity main) {
        String question = main.getString(R.string.pos_please_barcode_scale_brand);
        android.app.Dialog[] ask = new android.app.Dialog[1];
        SignedInDevice.pumpUntil("the brand question", () -> {
            for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
                ask[0] = shown.isShowing() && texts(shown.getWindow().getDecorView()).contains(question) ? shown : ask[0];
            }
            return ask[0] != null;
        });
        return ask[0];
    }

    /**
     * Receipt settings (Settings › printers › Receipt): a page header typed and left with back,
     * the question's "No" leaves without keeping it; typed again, "Yes" saves it and leaves, and
     * the page opened again shows it (then the shop's header is saved back).
     */
    @Test
    public void receiptSettingsLeftThroughTheQuestion() throws Exception {
        com.ixsalia.pos.industry.setting.MainSetting setting = com.ixsalia.setting.SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(server));
        Activity receipt = com.ixsalia.setting.SettingsSavesTest.openRow(setting, R.id.usage_receipt, "peripherals/receipt-settings");
        String before = header(receipt).getText().toString();
        assertFalse(before.equals("Harbour Street Store"));
        header(receipt).setText("Harbour Street Store");
        receipt.findViewById(com.ixsalia.db.R.id.ui_titlebar_back_btn).performClick();
        com.ixsalia.setting.SettingsSavesTest.answer(receipt, R.id.cancel, "peripherals/receipt-leave-question");
        assertTrue(receipt.isFinishing());
        receipt = com.ixsalia.setting.SettingsSavesTest.openRow(setting, R.id.usage_receipt, "peripherals/receipt-settings-again");
        assertEquals(before, header(receipt).getText().toString());
        header(receipt).setText("Harbour Street Store");
        receipt.onBackPressed();
        com.ixsalia.setting.SettingsSavesTest.answer(receipt, R.id.confirm, null);
        assertTrue(receipt.isFinishing());
        receipt = com.ixsalia.setting.SettingsSavesTest.openRow(setting, R.id.usage_receipt, "peripherals/receipt-settings-saved");
        assertEquals("Harbour Street Store", header(receipt).getText().toString());
        header(receipt).setText(before);
        receipt.findViewById(com.ixsalia.db.R.id.ui_titlebar_help_btn).performClick();
        assertTrue(receipt.isFinishing());
    }

    /**
     * The receipt's footer, tapped on the receipt page, opens its edit dialog with Cancel and OK:
     * a typed footer reaches the page; OK closes the dialog, and Cancel closes it opened again.
     */
    @Test
    public void theReceiptFooterIsTypedInItsWordedDialog() throws Exception {
        com.ixsalia.pos.industry.setting.MainSetting setting = com.ixsalia.setting.SettingsSavesTest.openSettings(SignedInDevice.openMainScreen(server));
        Activity receipt = com.ixsalia.setting.SettingsSavesTest.openRow(setting, R.id.usage_receipt, "peripherals/receipt-footer");
        EditText footer = receipt.findViewById(com.ixsalia.db.R.id.layout_footer).findViewById(R.id.item_layout_et_right);
        for (String button : new String[]{receipt.getString(R.string.ok), receipt.getString(R.string.lqj_cancel)}) {
            footer.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            SignedInDevice.pump();
            android.app.Dialog edit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(edit.isShowing());
            ((EditText) edit.findViewById(R.id.ed_content)).setText("Thank you, come again");
            StartProgram.write(StartProgram.draw(edit.getWindow().getDecorView()), "target/peripherals/receipt-footer-dialog.png");
            View pressed = SignedInDevice.find(edit.getWindow().getDecorView(), button);
            assertTrue(button, pressed != null && pressed.getHeight() >= 48);
            pressed.performClick();
            SignedInDevice.pump();
            assertTrue(!edit.isShowing());
            assertEquals("Thank you, come again", footer.getText().toString());
        }
    }

    private static EditText header(Activity receipt) {
        return receipt.findViewById(com.ixsalia.meituan.R.id.layout_header).findViewById(R.id.item_layout_et_right);
    }

    /**
     * Shop messages announced again: a notice (type 1) and then a type-0 message, each shown once,
     * aren't shown again when the back office sends them again; a newer notice is shown, once.
     */
    @Test
    public void aShopMessageShownOnceIsNotShownAgainWhenAnnouncedAgain() throws Exception {
        com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(server);
        long shop = Long.parseLong(com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().getShopId());
        ServiceController<com.ixsalia.util.message.request.LqkRequestMessageService> service = SignedInDevice.startMessageService();
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        top.topActivity = main.getComponentName();
        shadowOf((android.app.ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(top));
        try {
            com.ixsalia.util.getui.GeTuiIntentService push = Robolectric.buildService(com.ixsalia.util.getui.GeTuiIntentService.class).create().get();
            String[][] messages = {{"51", "1", "Opening hours"}, {"52", "0", "Summer sale"}, {"53", "1", "Closed on Monday"}};
            for (String[] sent : messages) {
                announce(push, shop, sent);
                SignedInDevice.pumpUntil(sent[2] + " shown", () -> shownDialogs(sent[2]) == 1);
                announce(push, shop, sent);
                assertEquals(sent[2], 1, shownDialogs(sent[2]));
            }
            StartProgram.write(StartProgram.draw(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "target/peripherals/shop-message-newer.png");
        } finally {
            service.destroy();
        }
    }

    /** The back office sends the shop the message (id, type, header), a push tells the till, and the till fetches it. */
    private static void announce(com.ixsalia.util.getui.GeTuiIntentService push, long shop, String[] sent) throws Exception {
        com.google.gson.JsonObject message = new com.google.gson.JsonObject();
        message.addProperty("_id", Integer.parseInt(sent[0]));
        message.addProperty("type", sent[1]);
        message.addProperty("header", sent[2]);
        message.addProperty("content", sent[2] + " from the back office");
        int fetched = java.util.Collections.frequency(server.servedPaths(), "/interface/message");
        backend.NewsRoutes.send(server.store(), shop, message);
        com.igexin.sdk.message.GTTransmitMessage pushed = new com.igexin.sdk.message.GTTransmitMessage();
        pushed.setPayload(("{\"content_type\":\"new_shop_message\",\"shop_id\":\"" + shop + "\"}").getBytes("UTF-8"));
        push.onReceiveMessageData(push, pushed);
        SignedInDevice.pumpUntil("the message fetched", () -> java.util.Collections.frequency(server.servedPaths(), "/interface/message") > fetched);
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
    }

    private static int shownDialogs(String header) {
        int count = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += texts(dialog.getWindow().getDecorView()).contains(header + "|") ? 1 : 0;
        }
        return count;
    }

    /**
     * A serial scale switched on in the scale settings: the POS scale switch, the brand (type 2,
     * plain weight lines) and this machine's first serial port; the weight then comes from a
     * device file that a stand-in thread keeps writing, as a scale streams: the main screen
     * shows 1.250 then 2.480 kg, and each good tapped takes the weight as its quantity.
     */
    @Test
    public void scaleWeightShownOnTheMainScreenAndPricedIntoTheCart() throws Exception {
        SignedInDevice.signIn(server);
        CommunicationScaleSettingActivity settings = open(CommunicationScaleSettingActivity.class, "scale-settings-serial");
        settings.findViewById(R.id.pos_scale_switch_l).performClick();
        SignedInDevice.pump();
        settings.findViewById(R.id.pos_scale_switch_weight_type_l).performClick();
        pick(settings.getString(R.string.pos_barcode_type_da_hua));
        settings.findViewById(R.id.layout_serialport_l).performClick();
        String picked = String.valueOf(((ListView) ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.body)).getAdapter().getItem(0));
        pick(picked);
        StartProgram.write(StartProgram.draw(settings.getWindow().getDecorView()), "target/peripherals/scale-settings-serial.png");
        com.ixsalia.db.preference.IxsaliaPreferenceManager stored = com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager();
        com.ixsalia.db.entity.ScaleEntity chosen = stored.getScaleEntity();
        assertTrue(chosen.isOpenPosScale() && chosen.getScaleCompanyType() == 2 && picked.equals(chosen.getScaleCompanyAddress()));
        // The screen lists this machine's serial devices (/dev/ttyS*), whose input no test can
        // feed; the stand-in scale's port is a file, stored in place of the picked device.
        File port = new File("target/peripherals/ttyScale");
        new java.io.FileOutputStream(port).close();
        stored.setScaleEntity(new com.ixsalia.db.entity.ScaleEntity(false, true, false, 2, port.getAbsolutePath()));
        String[] grams = {"01250"};
        Thread scale = new Thread(() -> {
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(port, true)) {
                while (!Thread.currentThread().isInterrupted()) {
                    out.write((grams[0] + "\n\r").getBytes("US-ASCII"));
                    Thread.sleep(30);
                }
            } catch (Exception stopped) {
                // the scale is switched off
            }
        });
        scale.start();
        try {
            com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(server);
            TextView weight = main.findViewById(R.id.tv_weight);
            waitFor(weight, "1.250");
            View root = main.getWindow().getDecorView();
            StartProgram.write(StartProgram.draw(root), "target/peripherals/main-weight.png");
            tapGoods(main, "Mineral water 550ml");
            grams[0] = "02480";
            waitFor(weight, "2.480");
            tapGoods(main, "Green tea 500ml");
            StartProgram.write(StartProgram.draw(root), "target/peripherals/main-weight-cart.png");
            View cart = main.findViewById(R.id.product_body_selected);
            assertTrue(texts(cart), texts(cart).contains("2.50"));
            assertTrue(texts(cart), texts(cart).contains("8.68"));
        } finally {
            scale.interrupt();
            com.ixsalia.scale.NewScaleModel.INSTANCE.resetAll(0, "test");
        }
    }

    private static void waitFor(TextView view, String text) {
        SignedInDevice.pumpUntil(() -> view.getText().toString().contains(text));
        assertTrue(view.getText().toString(), view.getText().toString().contains(text));
        // the till takes a weight once it has held still
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
    }

    private static void tapGoods(Activity main, String name) {
        View cell = find(main.findViewById(com.ixsalia.vip.R.id.recyclerView), name);
        assertTrue(name, cell != null);
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        for (int i = 0; i < 5; i++) {
            SignedInDevice.pump();
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String texts(View view) {
        if (view instanceof android.widget.AdapterView) {
            android.widget.Adapter rows = ((android.widget.AdapterView<?>) view).getAdapter();
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < rows.getCount(); i++) {
                all.append(texts(rows.getView(i, null, (ViewGroup) view)));
            }
            return all.toString();
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * The pole display switched on at 9600 baud and saved, the second screen's pictures set to
     * 8 s; both screens opened again show what was saved.
     */
    @Test
    public void poleDisplayAndSecondScreenSettingsSavedAndReadBack() throws Exception {
        SignedInDevice.signIn(server);
        CustomerDisplaySettingActivity pole = open(CustomerDisplaySettingActivity.class, "pole-display");
        pole.findViewById(R.id.cblCustomerDisplay).findViewById(com.ixsalia.infrastructure.R.id.rl_root).performClick();
        SignedInDevice.pump();
        pole.findViewById(R.id.layout_baudrate).performClick();
        pick("9600");
        View save = find(pole.getWindow().getDecorView(), pole.getString(com.ixsalia.db.R.string.pos_combo_save));
        save.performClick();
        // the harmless mistake: no serial port chosen yet
        assertEquals(pole.getString(com.ixsalia.vip.R.string.customer_display_setting_no_serial_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(pole.isFinishing());
        pole.findViewById(R.id.layout_serialport).performClick();
        String port = String.valueOf(((ListView) ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.body)).getAdapter().getItem(0));
        pick(port);
        save.performClick();
        SignedInDevice.pump();
        assertTrue(pole.isFinishing());
        CustomerDisplaySettingActivity saved = open(CustomerDisplaySettingActivity.class, "pole-display-saved");
        assertTrue(((com.ixsalia.ui.layout.CheckBoxLayout) saved.findViewById(R.id.cblCustomerDisplay)).isChecked());
        assertTrue(texts(saved.findViewById(R.id.layout_baudrate)).contains("9600"));
        assertTrue(texts(saved.findViewById(R.id.layout_serialport)).contains(port));
        // Only the rate changed: leaving asks whether to save it.
        saved.findViewById(R.id.layout_baudrate).performClick();
        pick("4800");
        saved.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.ixsalia.ui.dialog.ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        DualScreenSettingsActivity second = open(DualScreenSettingsActivity.class, "second-screen-settings");
        // With no gallery app on the device, Add image › Choose image says so.
        View add = find(second.findViewById(R.id.images), second.getString(R.string.dual_screen_add_image));
        ((View) add.getParent()).performClick();
        SignedInDevice.pump();
        ListView options = ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.body);
        View choose = find(options, second.getString(R.string.dual_screen_pick_image));
        options.performItemClick(choose, options.getPositionForView(choose), 0);
        SignedInDevice.pump();
        assertEquals("No gallery app found", ShadowToast.getTextOfLatestToast());
        second.findViewById(R.id.layout_scroll_time).performClick();
        pick("8s");
        second.finish();
        DualScreenSettingsActivity again = open(DualScreenSettingsActivity.class, "second-screen-settings-saved");
        assertTrue(texts(again.findViewById(R.id.layout_scroll_time)).contains("8s"));
        // The page scrolls down to its last switch, which a tap then turns.
        android.widget.ScrollView page = again.findViewById(R.id.advertScroll);
        page.scrollTo(0, page.getChildAt(0).getHeight());
        SignedInDevice.pump();
        View last = again.findViewById(R.id.layout_show_products);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue(last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight());
        StartProgram.write(StartProgram.draw(again.getWindow().getDecorView()), "target/peripherals/second-screen-settings-end.png");
        // read as the switch writes it: through the preferences of this test's application
        com.ixsalia.db.preference.IxsaliaPreferenceManager preferences = new com.ixsalia.db.preference.IxsaliaPreferenceManager(again);
        boolean showOrders = preferences.isShowOrdersEnabled();
        last.findViewById(com.ixsalia.infrastructure.R.id.item_layout_cb_right).performClick();
        assertEquals(!showOrders, preferences.isShowOrdersEnabled());
    }

    /**
     * Print settings (the devices button in the main screen's status line): the shop's network
     * printer listed, Close and Printer settings buttons; Printer settings opens the printer list
     * and Close shuts the window.
     */
    @Test
    public void printSettingsShowTheirPrinterAndButtons() throws Exception {
        try (SignedInDevice.Printer printer = new SignedInDevice.Printer()) {
            com.ixsalia.main.PosActivity main = SignedInDevice.openMainScreen(server);
            printer.savedFor(PrinterUsage2.RECEIPT);
            main.findViewById(R.id.print_button_l).performClick();
            for (int i = 0; i < 10; i++) {
                SignedInDevice.pump();
            }
            android.app.Dialog monitor = ShadowDialog.getLatestDialog();
            assertTrue(monitor instanceof com.ixsalia.hardware.HardwareMonitorDialog && monitor.isShowing());
            View window = monitor.getWindow().getDecorView();
            StartProgram.write(StartProgram.draw(window), "target/peripherals/print-settings.png");
            ListView list = monitor.findViewById(R.id.hardware_monitor_list);
            assertTrue(list.isShown() && list.getAdapter().getCount() == 1);
            assertTrue(texts(list), texts(list).contains("127.0.0.1:" + printer.port()));
            View close = find(window, main.getString(R.string.hardware_monitor_close));
            View settings = find(window, main.getString(R.string.mainmenu_printers_setting));
            float density = main.getResources().getDisplayMetrics().density;
            assertTrue(close.getHeight() >= 48 * density && settings.getHeight() >= 48 * density);
            settings.performClick();
            assertEquals(PrinterSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            close.performClick();
            assertFalse(monitor.isShowing());
        }
    }

    /**
     * A printer's print range, opened with every goods type left out (listed in the other order
     * than the screen's), lists the types between its top and bottom spacing, and Back with
     * nothing changed leaves at once, with no question.
     */
    @Test
    public void kitchenPrintRangeListsTheTypesAndBackWithNoChangeLeaves() throws Exception {
        SignedInDevice.signIn(server);
        Context app = RuntimeEnvironment.getApplication();
        List<Long> ignored = new java.util.ArrayList<>();
        for (com.ixsalia.db.entity.ProductTypeEntity type : new com.ixsalia.db.tablemodel.ProductTypeTable(app).getProductTypes(true, false)) {
            ignored.add(0, type.ID);
        }
        assertTrue(ignored.toString(), ignored.size() >= 2);
        com.ixsalia.print.type.KitchenPrintRangeActivity range = Robolectric.buildActivity(com.ixsalia.print.type.KitchenPrintRangeActivity.class,
                com.ixsalia.print.type.KitchenPrintRangeActivity.getStarter(app, ignored)).setup().visible().get();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        ListView list = range.findViewById(R.id.lvKitchenPrint);
        assertEquals(ignored.size() + 2, list.getChildCount());
        range.onBackPressed();
        assertTrue(range.isFinishing());
    }

    /** Taps the row of the shown choice list that reads text. */
    private static void pick(String text) {
        SelectDialog<?> dialog = (SelectDialog<?>) ShadowDialog.getLatestDialog();
        ListView rows = dialog.findViewById(com.ixsalia.infrastructure.R.id.body);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(rows.getAdapter().getItem(i)))) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                SignedInDevice.pump();
                return;
            }
        }
        throw new AssertionError(text);
    }

    /**
     * The LAN server for handhelds, started as the system starts its service: a handheld fetches a
     * file of the download folder on the plain server's port (the shop's port + 1); a name that
     * isn't there gets 404.
     */
    @Test
    public void lanServerAnswersOnItsPort() throws Exception {
        SignedInDevice.signIn(server);
        File goods = new File(DownloadSettings.getDownloadDir(), "goods.json");
        try (java.io.FileWriter out = new java.io.FileWriter(goods)) {
            out.write("[\"Mineral water 550ml\",\"Green tea 500ml\"]");
        }
        int port = ConnectionHelper.getSecondaryServerPort(
                Long.parseLong(com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().getShopId()));
        ServiceController<ServerService> service = null;
        try {
            String answer = null;
            for (int round = 0; answer == null; round++) {
                service = Robolectric.buildService(ServerService.class).create();
                try {
                    answer = get(port, "/goods.json");
                } catch (java.net.ConnectException taken) {
                    // the port is the shop's: another run on this machine may hold it a moment
                    service.destroy();
                    service = null;
                    if (round == 5) {
                        throw taken;
                    }
                }
            }
            assertTrue(answer, answer.startsWith("HTTP/1.1 200"));
            assertTrue(answer, answer.endsWith("[\"Mineral water 550ml\",\"Green tea 500ml\"]"));
            assertTrue(get(port, "/prices.json").startsWith("HTTP/1.1 404"));
        } finally {
            if (service != null) {
                service.destroy();
            }
        }
    }

    private static String get(int port, String path) throws Exception {
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
                socket.setSoTimeout(5000);
                socket.getOutputStream().write(("GET " + path + " HTTP/1.1\r\nHost: pos\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = socket.getInputStream().read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                return bytes.toString("UTF-8");
            } catch (java.net.ConnectException notYet) {
                // the service binds on an io thread, which a busy machine starts late
                if (i == 50) {
                    throw notYet;
                }
                Thread.sleep(100);
            }
        }
    }

    /** The list's manual-add tile, the network choice, and the printer's address and port typed in. */
    private static PrinterEditActivity addNetworkPrinter(PrinterSettingsActivity list, int port) throws Exception {
        ViewGroup tiles = (ViewGroup) ((ViewGroup) list.findViewById(R.id.table_uppper)).getChildAt(0);
        tiles.getChildAt(1).performClick();
        SelectDialog<?> choice = (SelectDialog<?>) ShadowDialog.getLatestDialog();
        ListView types = choice.findViewById(com.ixsalia.infrastructure.R.id.body);
        assertEquals(list.getString(com.ixsalia.vip.R.string.printer_type_net), types.getAdapter().getItem(2));
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        PrinterEditActivity edit = Robolectric.buildActivity(PrinterEditActivity.class, opened).setup().visible().get();
        ListView settings = edit.findViewById(R.id.lv_printer_edit_settings);
        ((EditText) ((View) settings.getAdapter().getView(3, null, settings)).findViewById(com.ixsalia.infrastructure.R.id.item_layout_et_right)).setText("127.0.0.1");
        ((EditText) ((View) settings.getAdapter().getView(4, null, settings)).findViewById(com.ixsalia.infrastructure.R.id.item_layout_et_right)).setText(String.valueOf(port));
        return edit;
    }

    private static void clickAndPump(View button) {
        button.performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
    }

    private static <T extends Activity> T open(Class<T> type, String name) throws Exception {
        T activity = Robolectric.buildActivity(type).setup().visible().get();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        View root = activity.getWindow().getDecorView();
        assertTrue(root.getHeight() > 0);
        StartProgram.write(StartProgram.draw(root), "target/peripherals/" + name + ".png");
        return activity;
    }
}
