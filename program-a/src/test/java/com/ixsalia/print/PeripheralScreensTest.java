package com.ixsalia.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;
import android.view.View;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.pos.hardware.CustomerDisplaySettingActivity;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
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
import org.robolectric.shadows.ShadowDisplayManager;

/**
 * The peripheral screens open behind the licence check and show their rows: the printer list, the
 * pole display and second-screen settings, the second-screen presentation and the barcode scale. Screens are drawn to target/a27/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PeripheralScreensTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        FreshDatabase.reset();
        server = BackendServer.start();
        new File("target/a27").mkdirs();
    }

    @AfterClass
    public static void stopBackEnd() {
        server.close();
    }

    @Test
    public void peripheralScreensOpen() throws Exception {
        SignedInDevice.signIn(server);
        PrinterSettingsActivity printers = open(PrinterSettingsActivity.class, "printer-list");
        assertEquals(printers.getString(com.ixsalia.vip.R.string.printer_manual_add),
                ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) printers.findViewById(R.id.table_uppper)).getChildAt(0)).getChildAt(1).findViewById(R.id.item_tv_1)).getText().toString());
        open(CommunicationScaleSettingActivity.class, "scale-settings");
        open(BarcodeScaleActivity.class, "barcode-scale");

        int id = ShadowDisplayManager.addDisplay("w1024dp-h600dp");
        Context context = RuntimeEnvironment.getApplication();
        Display display = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(id);
        DualScreenPresentation presentation = new DualScreenPresentation(printers, display);
        presentation.show();
        SignedInDevice.pump();
        View presentationRoot = presentation.getWindow().getDecorView();
        StartProgram.write(StartProgram.draw(presentationRoot), "target/a27/second-screen.png");
        presentation.dismiss();

    }

    /**
     * Remote commands 1000 to 1012 run on an io thread, each as the push hands it over, and end
     * nothing: a switch command takes effect (1006 debug mode on, 1007 off again), 1012 without a
     * second screen shows its toast, a command that isn't JSON is dropped.
     */
    @Test
    public void remoteCommandsLeaveTheProgramRunning() throws Exception {
        SignedInDevice.signIn(server);
        Throwable[] failure = new Throwable[1];
        for (int handleNo = 1000; handleNo <= 1013; handleNo++) {
            String command = handleNo == 1013 ? "not a command"
                    : "{\"handleNo\":\"" + handleNo + "\",\"startTime\":0,\"endTime\":" + System.currentTimeMillis() + "}";
            Thread thread = new Thread(new com.ixsalia.pos.CommandRunnable(command));
            thread.setUncaughtExceptionHandler((t, e) -> failure[0] = e);
            thread.start();
            thread.join();
            if (handleNo == 1006) {
                assertTrue(com.ixsalia.util.GlobalConfig.INSTANCE.getDebugMode());
            }
        }
        SignedInDevice.pump();
        assertEquals(null, failure[0]);
        assertFalse(com.ixsalia.util.GlobalConfig.INSTANCE.getDebugMode());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.ixsalia.vip.R.string.not_support_dual_screen),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Two network printers (servers on 127.0.0.1) added by hand from the printer list, each test
     * printed and saved; the list opened again shows both, and each test prints from it. A wrong
     * port is the harmless mistake: the test print fails and the editor stays open, unsaved.
     */
    @Test
    public void twoNetworkPrintersAddedSavedListedAndTestPrinted() throws Exception {
        SignedInDevice.signIn(server);
        try (SignedInDevice.Printer first = new SignedInDevice.Printer(); SignedInDevice.Printer second = new SignedInDevice.Printer()) {
            ActivityController<PrinterSettingsActivity> list = Robolectric.buildActivity(PrinterSettingsActivity.class).setup().visible();
            int closedPort;
            try (ServerSocket gone = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
                closedPort = gone.getLocalPort();
            }
            PrinterEditActivity wrong = addNetworkPrinter(list.get(), closedPort);
            clickAndPump(wrong.findViewById(R.id.btn_printer_edit_test_print_save));
            assertEquals(wrong.getString(com.ixsalia.vip.R.string.printer_notify_print_failed), ShadowToast.getTextOfLatestToast());
            assertFalse(wrong.isFinishing());
            for (SignedInDevice.Printer printer : new SignedInDevice.Printer[]{first, second}) {
                PrinterEditActivity edit = addNetworkPrinter(list.get(), printer.port());
                StartProgram.write(StartProgram.draw(edit.getWindow().getDecorView()), "target/a27/printer-edit.png");
                clickAndPump(edit.findViewById(R.id.btn_printer_edit_test_print_save));
                assertTrue(printer.received("127.0.0.1").contains("\u001b@"));
                for (int i = 0; i < 20 && !edit.isFinishing(); i++) {
                    SignedInDevice.pump();
                }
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
     * A serial scale (type 2, plain weight lines, on a device file that a stand-in thread keeps
     * writing, as a scale streams) switched on as the scale settings store it: the main screen
     * shows 1.250 then 2.480 kg, and each good tapped takes the weight as its quantity.
     */
    @Test
    public void scaleWeightShownOnTheMainScreenAndPricedIntoTheCart() throws Exception {
        File port = new File("target/a27/ttyScale");
        new java.io.FileOutputStream(port).close();
        com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().setScaleEntity(
                new com.ixsalia.db.entity.ScaleEntity(false, true, false, 2, port.getAbsolutePath()));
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
            StartProgram.write(StartProgram.draw(root), "target/a27/main-weight.png");
            tapGoods(main, "Mineral water 550ml");
            grams[0] = "02480";
            waitFor(weight, "2.480");
            tapGoods(main, "Green tea 500ml");
            StartProgram.write(StartProgram.draw(root), "target/a27/main-weight-cart.png");
            View cart = main.findViewById(R.id.product_body_selected);
            assertTrue(texts(cart), texts(cart).contains("2.50"));
            assertTrue(texts(cart), texts(cart).contains("8.68"));
        } finally {
            scale.interrupt();
            com.ixsalia.scale.NewScaleModel.INSTANCE.resetAll(0, "test");
        }
    }

    private static void waitFor(TextView view, String text) {
        for (int i = 0; i < 60 && !view.getText().toString().contains(text); i++) {
            SignedInDevice.pump();
        }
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

        DualScreenSettingsActivity second = open(DualScreenSettingsActivity.class, "second-screen-settings");
        second.findViewById(R.id.layout_scroll_time).performClick();
        pick("8s");
        second.finish();
        DualScreenSettingsActivity again = open(DualScreenSettingsActivity.class, "second-screen-settings-saved");
        assertTrue(texts(again.findViewById(R.id.layout_scroll_time)).contains("8s"));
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
        ServiceController<ServerService> service = Robolectric.buildService(ServerService.class).create();
        int port = ConnectionHelper.getSecondaryServerPort(
                Long.parseLong(com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().getShopId()));
        try {
            String answer = get(port, "/goods.json");
            assertTrue(answer, answer.startsWith("HTTP/1.1 200"));
            assertTrue(answer, answer.endsWith("[\"Mineral water 550ml\",\"Green tea 500ml\"]"));
            assertTrue(get(port, "/prices.json").startsWith("HTTP/1.1 404"));
        } finally {
            service.destroy();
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
        StartProgram.write(StartProgram.draw(root), "target/a27/" + name + ".png");
        return activity;
    }
}
