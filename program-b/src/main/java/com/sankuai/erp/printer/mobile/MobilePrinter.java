/*
 * Printer entry point that adds nothing to PrinterSdkImpl and inherits all of its behaviour.
 */
package com.sankuai.erp.printer.mobile;

import com.sankuai.erp.printer.base.PrinterSdkImpl;

public class MobilePrinter extends PrinterSdkImpl {

}
