/*
 * Names the printer usages and converts to them, either from a numeric PrinterUsage code or from a
 * print type registered in PrintTypeRegistry.
 */
package com.ixsalia.print;

import com.ixsalia.print.printtype.PrintTypeRegistry;

public enum PrinterUsage2 {
    /**
     * 收据
     */
    RECEIPT("receipt") {},
    /**
     * 标签
     */
    TAG("tag") {},
    /**
     * 厨房
     */
    KITCHEN("kitchen") {},
    DELIVERY("delivery") {},
    RECEIPT_TAG("receiptTag") {};


    private String name;

    public static PrinterUsage2 from(PrinterUsage pu) {
        int code = pu.getCode();
        // Codes 1 to 5 map in declaration order, so code 3 gives KITCHEN. Any other code throws a
        // RuntimeException.
        switch (code){
            case 1:
                return RECEIPT;
            case 2:
                return TAG;
            case 3:
                return KITCHEN;
            case 4:
               return DELIVERY;
            case 5:
                return RECEIPT_TAG;
            default:
                throw new RuntimeException("not supported " + pu.getCode());
        }
    }

    public static PrinterUsage2 fromType(String type) {
        PrinterUsage2[] values = PrinterUsage2.values();
        // Usages are tried in declaration order, so a type registered under several usages
        // resolves to the earliest one. Unknown types throw.
        for (PrinterUsage2 printerUsage2 : values) {
            if (PrintTypeRegistry.getPrintTypes(printerUsage2).contains(type)) {
                return printerUsage2;
            }
        }

        throw new IllegalArgumentException("no such type " + type);
    }

    PrinterUsage2(String name) {
        this.name = name;
    }
}
