// Stand-in for the local print service's socket protocol: the actions a message can carry.
package com.sankuai.data;

public enum SocketActionEnum {
    CREATE_PRINTER("createPrinter"),
    CREATE_SUNMI_PRINTER("createSunmiPrinter"),
    DELETE_PRINTER("deletePrinter"),
    GET_USB_DEVICES("getUsbDevices"),
    ADD_PRINT_JOB("addPrintJob"),
    OPEN_DRAWER("openDrawer"),
    QUERY_PRINTER_STATUS("queryPrinterStatus"),
    QUERY_PRINTJOB_STATUS("queryPrintJobStatus"),
    SET_PRINT_CODE("setPrintCode"),
    PRINTJOB_STATUS_CHANGE("printJobStatusChange"),
    UNKNOWN("");

    private final String action;

    SocketActionEnum(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    /** The action named {@code action}, or UNKNOWN. */
    public static SocketActionEnum fromAction(String action) {
        for (SocketActionEnum value : values()) {
            if (value != UNKNOWN && value.action.equals(action)) {
                return value;
            }
        }
        return UNKNOWN;
    }
}
