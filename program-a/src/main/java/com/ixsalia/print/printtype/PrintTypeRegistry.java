package com.ixsalia.print.printtype;

import com.ixsalia.print.PrinterUsage2;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The print types each printer usage prints: the receipt printer prints shift reports and opens
 * the cash drawer, the kitchen printer prints the whole order and the per-item tickets.
 */
public final class PrintTypeRegistry {
    private static final Map<PrinterUsage2, List<String>> TYPES = new EnumMap<>(PrinterUsage2.class);

    static {
        TYPES.put(PrinterUsage2.RECEIPT, Arrays.asList("shift", "cash_drawer"));
        TYPES.put(PrinterUsage2.TAG, Collections.<String>emptyList());
        TYPES.put(PrinterUsage2.KITCHEN, Arrays.asList("kitchen_total", "kitchen_port"));
        TYPES.put(PrinterUsage2.DELIVERY, Collections.<String>emptyList());
        TYPES.put(PrinterUsage2.RECEIPT_TAG, Collections.<String>emptyList());
    }

    /** Every print type of every usage. */
    public static final Set<String> PRINT_TYPES;

    static {
        LinkedHashSet<String> all = new LinkedHashSet<>();
        for (List<String> types : TYPES.values()) {
            all.addAll(types);
        }
        PRINT_TYPES = Collections.unmodifiableSet(all);
    }

    private PrintTypeRegistry() {
    }

    public static List<String> getPrintTypes(PrinterUsage2 usage) {
        List<String> types = TYPES.get(usage);
        return types != null ? types : Collections.<String>emptyList();
    }
}
