/*
 * Pair of ints that BizPrinter passes to bindTemplate and bindTemplateId.
 */
package com.sankuai.erp.printer.biz;

/**
 * 模版数据对
 */
public class PrinterEntry {
    int first;
    int second;

    public PrinterEntry(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
