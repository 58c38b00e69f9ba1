/*
 * Drives the display through the GpCustomerDisplay singleton instead of SerialWriter. connect
 * fetches the singleton and opens it unless it is already open, and after a successful open it
 * clears the screen and enables overwrite mode. display writes a Chinese-labelled line for the
 * price types, or clears the screen and turns overwrite off for ALL_DARK and any other value.
 * disconnect closes the singleton.
 */
package com.sankuai.erp.device.serial.customerShow.connection;

import com.sankuai.erp.device.log.LogFacade;
import com.sankuai.erp.device.serial.customerShow.DisplayDataTypeEnum;

import java.io.IOException;

/**
 *@desc 佳博设备的客显处理
 */
public class GPCustomerShow implements CustomerShow {

    /**
     * Null until connect runs, and shared with every other user of the same singleton.
     */
    private com.gprinter.io.GpCustomerDisplay printer;

    @Override
    public void connect() {
        printer = com.gprinter.io.GpCustomerDisplay.getInstance();
        // When isOpen() reports true, connect returns without calling openPrinter.
        if (printer.isOpen()) {
            return;
        }
        openPrinter();
    }

    @Override
    public void display(DisplayDataTypeEnum displayType, String content) {
        // A closed display is only logged, and the write below is still attempted.
        if (printer != null && !printer.isOpen()) {
            LogFacade.warn("GPCustomerShow", "Serial port not open");
        }
        switch (displayType) {
            case UNIT_PRICE:
                // The label is prefixed to the content, so "12.50" shows as "单价: 12.50".
                printLine("单价: " + content);
                break;
            case TOTAL_PRICE:
                printLine("总价: " + content);
                break;
            case GETHERING:
                printLine("收款: " + content);
                break;
            case ODD_CHANGE:
                printLine("找零: " + content);
                break;
            case ALL_DARK:
            default:
                //直接清空
                printer.clear();
                printer.setOverwriteMode(false);
        }
    }

    @Override
    public void disconnect() {
        // Closing affects the shared singleton, not just this wrapper.
        printer.close();
    }

    private void openPrinter() {
        try {
            // If open() throws, the clear()/setOverwriteMode(true) setup is skipped and the failure is only logged.
            printer.open();
        } catch (IOException e) {
            LogFacade.exception("GPCustomerShow", "Fail to open serial port", e);
            return;
        }
        printer.clear();
        printer.setOverwriteMode(true);
    }

    /**
     * Every labelled line repeats the same clear(), setOverwriteMode(true), moveCursor(0, 2) sequence before the text.
     */
    private void printLine(String content) {
        printer.clear();
        printer.setOverwriteMode(true);
        printer.moveCursor(0, 2);
        printer.display(content);
    }
}
