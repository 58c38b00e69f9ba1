/*
 * Turns print content into the bytes sent to a printer, with a factory that picks an encoder per
 * printer.
 */
package com.ixsalia.print.model;

/**
 * 将打印内容编码为发送给打印机的数据
 */
public interface PrintDataEncoder {

    byte[] encode(PrintContent source, PrinterInfo printer);

    interface EncoderFactory {
        PrintDataEncoder create(PrinterInfo printer);
    }

}
