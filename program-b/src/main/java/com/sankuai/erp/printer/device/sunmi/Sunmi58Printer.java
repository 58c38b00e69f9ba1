/*
 * A 58-width Sunmi printer: it sets both the ESC instruction width and the base paper width to 58
 * and disables cutting.
 */
package com.sankuai.erp.printer.device.sunmi;

import android.content.Context;

public class Sunmi58Printer extends SUNMIAidlPrinter {
    public Sunmi58Printer(Context context) {
        super(context);
        this.setPaperWidth2(58);
        this.setPaperWidth(58);
        this.setCutAfterPrint(false);
    }
}
