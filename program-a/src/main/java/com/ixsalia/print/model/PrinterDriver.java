/*
 * Connects to a printer, reports its connection state and runs a PrintTask2 job.
 */
package com.ixsalia.print.model;

/**
 * 打印机驱动
 */
public interface PrinterDriver {

    /**
     * 连接
     */
    boolean connect(PrinterInfo printer);

    /**
     * 获取打印机连接状态
     */
    boolean isConnected(PrinterInfo printer);

    void print(PrintTask2 task);
}
