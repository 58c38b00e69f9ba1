package com.ixsalia.print.usage;

import com.ixsalia.print.PrinterUsage2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Builds the usage selections of a printer: fresh ones for chosen usages, and the defaults of a
 * printer by its protocol (ESC/POS prints receipts, TSC prints tags).
 */
public final class PrinterUsageHelper {
    private PrinterUsageHelper() {
    }

    public static PrinterUsageSelection createSelection(PrinterUsage2 usage) {
        return PrinterUsageSelection.create(usage);
    }

    public static List<PrinterUsageSelection> toUsages(PrinterUsage2... usages) {
        ArrayList<PrinterUsageSelection> list = new ArrayList<>();
        for (PrinterUsage2 usage : usages) {
            list.add(createSelection(usage));
        }
        return list;
    }

    /**
     * Items are usages or usage selections; selections are copied.
     */
    public static List<PrinterUsageSelection> toUsageSelections(Collection<?> items) {
        ArrayList<PrinterUsageSelection> list = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof PrinterUsageSelection) {
                list.add(PrinterUsageSelection.copy((PrinterUsageSelection) item));
            } else if (item instanceof PrinterUsage2) {
                list.add(createSelection((PrinterUsage2) item));
            }
        }
        return list;
    }

    public static List<PrinterUsageSelection> getUsagesForProtocolOne() {
        return toUsages(PrinterUsage2.RECEIPT);
    }

    public static List<PrinterUsageSelection> getUsagesForProtocolTwo() {
        return toUsages(PrinterUsage2.TAG);
    }

    public static List<PrinterUsageSelection> defaultUsagesForProtocol1() {
        return getUsagesForProtocolOne();
    }

    public static List<PrinterUsageSelection> defaultUsagesForProtocol2() {
        return getUsagesForProtocolTwo();
    }
}
