/*
 * Printer help dialog built on the base tip dialog, supplying its own layout and instruction text.
 */
package com.sankuai.erp.retail.business.hardware.dialog;

import android.content.Context;
import android.os.Bundle;

import com.sankuai.erp.retail.business.R;

/**
 * 打印机使用帮助提示对话框
 */

public class PrinterTipDialog extends BaseTipDialog {

    public PrinterTipDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Instructions are loaded from string resources after the base onCreate has run.
        String printerInstructions = getContext().getString(R.string.business_printer_instructions);
        setInstructions(printerInstructions);
    }

    @Override
    public int onOverLimit() {
        // Layout resource id for the printer-specific tip.
        return R.layout.business_dialog_tip_printer;
    }
}
