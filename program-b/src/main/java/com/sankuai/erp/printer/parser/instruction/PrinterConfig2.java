/*
 * Maps paper width to characters per line: 80 gives 48 columns, any other width gives 32.
 */
package com.sankuai.erp.printer.parser.instruction;

/**
 * 打印机配置信息
 */
public class PrinterConfig2 extends EscPosSet {

    private int columns;

    public PrinterConfig2(int width) {
        this.columns = (width == 80) ? 48 : 32;
    }

    public int getColumns() {
        return columns;
    }
}
