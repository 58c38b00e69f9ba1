package com.sankuai.erp.device.serial.customerShow.connection;

import com.sankuai.erp.device.log.LogFacade;
import com.sankuai.erp.device.serial.customerShow.DisplayDataTypeEnum;

import java.io.IOException;

/**
 *@desc 佳博设备的客显处理
 */
public class GPCustomerShow implements CustomerShow {

    /**
     * Created in connect. display and disconnect use it directly, so connect must run first.
     */
    private com.gprinter.io.a printer;

    @Override
    public void connect() {
        printer = com.gprinter.io.a.a();
        // When c() reports true, connect returns without calling openPrinter.
        if (printer.c()) {
            return;
        }
        openPrinter();
    }

    @Override
    public void display(DisplayDataTypeEnum displayType, String content) {
        // Only a warning is logged; the display still goes ahead.
        if (printer != null && !printer.c()) {
            LogFacade.warn("GPCustomerShow", "Serial port not open");
        }
        switch (displayType) {
            case UNIT_PRICE:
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
            // Any type without its own label takes this branch too.
            case ALL_DARK:
            default:
                //直接清空
                printer.d();
                printer.a(false);
        }
    }

    @Override
    public void disconnect() {
        printer.e();
    }

    private void openPrinter() {
        try {
            // If b() throws, the d()/a(true) setup is skipped and the failure is only logged.
            printer.b();
        } catch (IOException e) {
            LogFacade.exception("GPCustomerShow", "Fail to open serial port", e);
            return;
        }
        printer.d();
        printer.a(true);
    }

    /**
     * Every labelled line repeats the same d(), a(true), a(0, 2) sequence before the text.
     */
    private void printLine(String content) {
        printer.d();
        printer.a(true);
        printer.a(0, 2);
        printer.a(content);
    }
}
