/*
 * Plain data holders that Gson fills from the bundled JSON printer configuration. Each AutoPrinter
 * is one brand and model entry, with separate lists of serial, USB and Bluetooth printer entries.
 */
package com.sankuai.erp.base.service.printer.auto.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.erp.printer.device.PrinterRoleEnum;

import java.util.List;

public class AutoPrinter
{
    public static ChangeQuickRedirect changeQuickRedirect;
    public String      extra;
    public String      brand;
    public String      model;
    public List<Usb>   usb;
    public List<Serial>serial;
    public List<Bluetooth> bluetooth;

    /**
     * The three nested entry types carry the same fields. The manager reads puid, brand and role.
     * A serial puid is used directly as the connection address. A USB puid is compared with
     * attached USB device identifiers.
     */
    public static class Serial
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int             priority;
        public String          puid;
        public String          brand;
        public PrinterRoleEnum role;
    }

    public static class Usb
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int             priority;
        public String          puid;
        public String          brand;
        public PrinterRoleEnum role;
    }

    public static class Bluetooth
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int             priority;
        public String          puid;
        public String          brand;
        public PrinterRoleEnum role;
    }
}
