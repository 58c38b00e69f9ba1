package com.ixsalia.print.type;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixsalia.print.model.type.usb.PrinterConfigManager;
import com.ixsalia.print.model.type.usb.PrinterSettings;
import com.ixsalia.print.model.type.usb.PrinterType;

/**
 * The known settings of a found printer, looked up by its identifier in the model list
 * (printer.json). USB identifiers start with the model key "vendorId,productId".
 */
public class PrinterTypeStore {
    private static PrinterTypeStore sInstance;
    private final PrinterConfigManager configManager;

    private PrinterTypeStore(Context context) {
        configManager = PrinterConfigManager.getInstance(context);
    }

    public static synchronized PrinterTypeStore getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PrinterTypeStore(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Null when the identifier names no known printer model. */
    @Nullable
    public PrinterSettings findByIdentifier(String identifier) {
        if (identifier == null) {
            return null;
        }
        int at = identifier.indexOf('@');
        String model = at > 0 ? identifier.substring(0, at) : identifier;
        PrinterType type = configManager.findPrinter(model);
        return type instanceof PrinterSettings ? (PrinterSettings) type : null;
    }
}
