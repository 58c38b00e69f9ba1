// Stand-in for the Sunmi printer: on a device the printer is a separate app (package
// woyou.aidlservice.jiuiv5) whose service the program binds by that package and the action
// "woyou.aidlservice.jiuiv5.IWoyouService". This service takes the place of that app: it answers
// the calls the program's drivers make, keeps every byte sent to the printer and counts the cash
// drawer openings, so that a run reads what was printed (received(), and the file named by the
// system property "woyou.printer.file" when set). A run installs it as that package's service.
package woyou.aidlservice.jiuiv5;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SunmiPrinterService extends Service {
    private static final ByteArrayOutputStream RECEIVED = new ByteArrayOutputStream();
    /** The printer's own thread: results are reported after the call returns, as the device does. */
    private static final ExecutorService PRINTER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "sunmi-printer-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private static int drawerOpenings;

    /** Every byte the printer has received so far, in order. */
    public static synchronized byte[] received() {
        return RECEIVED.toByteArray();
    }

    /** How many times the cash drawer was opened. */
    public static synchronized int drawerOpenings() {
        return drawerOpenings;
    }

    private static synchronized void print(byte[] data) {
        RECEIVED.write(data, 0, data.length);
        String file = System.getProperty("woyou.printer.file");
        if (file != null) {
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.write(data);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static synchronized int openDrawer() {
        return ++drawerOpenings;
    }

    private static void report(final ICallback callback, final String message) {
        if (callback == null) {
            return;
        }
        PRINTER.execute(() -> {
            try {
                callback.onRunResult(true, 0, message);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private final IWoyouService.Stub binder = new IWoyouService.Stub() {
        @Override
        public String getPrinterSerialNo() {
            return "STAND-IN-0001";
        }

        @Override
        public String getPrinterVersion() {
            return "1.0";
        }

        @Override
        public String getPrinterModal() {
            return "stand-in printer";
        }

        @Override
        public String getServiceVersion() {
            return "1.0";
        }

        @Override
        public int getOpenDrawerTimes() {
            return drawerOpenings();
        }

        @Override
        public void printerInit(ICallback callback) {
            report(callback, "init");
        }

        @Override
        public void sendRAWData(byte[] data, ICallback callback) {
            print(data);
            report(callback, "printed " + data.length + " bytes");
        }

        @Override
        public void openDrawer(ICallback callback) {
            report(callback, "drawer opened " + SunmiPrinterService.openDrawer() + " times");
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
