// Stand-in for the Telpo TPS550 SDK's cash drawer. The real SDK drives the drawer's GPIO through
// native code; this one writes "1" (open) and "0" (release) to the control file named by the
// system property "telpo.moneybox.path" (default /sys/class/telpoio/moneybox).
package com.telpo.tps550.api.moneybox;

import com.telpo.tps550.api.TelpoException;

import java.io.FileOutputStream;
import java.io.IOException;

public final class MoneyBox {
    private static volatile boolean open;

    private MoneyBox() {
    }

    public static synchronized void open() throws TelpoException {
        write("1");
        open = true;
    }

    public static synchronized void close() throws TelpoException {
        write("0");
        open = false;
    }

    public static boolean isOpen() {
        return open;
    }

    private static void write(String value) throws TelpoException {
        String path = System.getProperty("telpo.moneybox.path", "/sys/class/telpoio/moneybox");
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(value.getBytes("US-ASCII"));
        } catch (IOException e) {
            throw new TelpoException("cannot drive cash drawer at " + path, e);
        }
    }
}
