/*
 * Keeps one shared lookup that maps a printer model string to a PrinterType, read from
 * printer.json in the app's data directory. The constructor builds a JsonConfigSource behind the
 * PrinterLookup interface, and findPrinter forwards each model to it.
 */
package com.ixsalia.print.model.type.usb;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

public class PrinterConfigManager {

    private static PrinterConfigManager sInstance;
    private PrinterLookup impl;

    private PrinterConfigManager(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        impl = new JsonConfigSource(
                new File(
                        info.dataDir
                                + File.separator
                                + "printer.json"
                )
        );
    }

    public static PrinterConfigManager getInstance(Context context) {
        // Created on the first call only, so later calls ignore their context argument.
        if (sInstance == null) {
            sInstance = new PrinterConfigManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public PrinterType findPrinter(String model) {
        return impl.lookupPrinter(model);
    }

    public interface PrinterLookup {
        PrinterType lookupPrinter(String model);
    }
}
