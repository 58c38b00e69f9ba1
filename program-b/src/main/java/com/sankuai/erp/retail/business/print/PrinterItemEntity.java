/*
 * Serializable bean describing one printer: its puid, connection type, status, in-use flag, brand
 * and width. PrinterConfigManager persists instances as JSON through JsonUtils.
 */
package com.sankuai.erp.retail.business.print;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.print.constant.PrinterStatusEnum;
import com.sankuai.erp.printer.device.usb.UsbPrinterUtil;

import java.io.Serializable;

public final class PrinterItemEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String brand;
    private boolean isUsed;
    private PrinterStatusEnum printStatus;
    private String puid;
    private int width;
    private UsbPrinterUtil.PrinterType type;

    public PrinterItemEntity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9bb8cb246e58c35efbd436e93746f820", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9bb8cb246e58c35efbd436e93746f820", new Class[0], Void.TYPE);
            return;
        }
        // New entities start with brand "other", while width stays 0 and isUsed stays false until
        // they are set.
        this.brand = "other";
    }

    public String getPuid() {
        return this.puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public UsbPrinterUtil.PrinterType getType() {
        return this.type;
    }

    public void setType(UsbPrinterUtil.PrinterType printerType) {
        this.type = printerType;
    }

    public PrinterStatusEnum getPrintStatus() {
        return this.printStatus;
    }

    public void setPrintStatus(PrinterStatusEnum printerStatusEnum) {
        this.printStatus = printerStatusEnum;
    }

    public boolean isUsed() {
        return this.isUsed;
    }

    public void setUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }

    public String getBrand() {
        return this.brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Each field is written as "name: value;". With only puid set to "p1", the result is "puid:
     * p1;type: null;printStatus: null;isUsed: false;brand: other;width: 0;".
     */
    @Override // java.lang.Object
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a615f5766bcd4711a782441ffd5de82e", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a615f5766bcd4711a782441ffd5de82e", new Class[0], String.class);
        }
        // type and printStatus may be unset; they are shown as null in that case.
        return "puid: " + this.puid + ";type: " + (this.type == null ? null : this.type.getCodeName()) + ";printStatus: " + (this.printStatus == null ? null : this.printStatus.getReadableStatus()) + ";isUsed: " + this.isUsed + ";brand: " + this.brand + ";width: " + this.width + ";";
    }
}
