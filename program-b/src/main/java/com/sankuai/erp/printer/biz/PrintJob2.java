package com.sankuai.erp.printer.biz;

import com.sankuai.erp.printer.PrintJobState;
import com.sankuai.erp.printer.biz.bizprinter.TemplateHolder;
import com.sankuai.erp.printer.device.PrintCallback;
import com.sankuai.erp.printer.device.PrinterRoleEnum;

import java.lang.ref.WeakReference;

/**
 * 打印任务
 */

public class PrintJob2 {

    /**
     * 调度编号
     */
    public int jobId;
    /**
     * 业务打印机
     */
    public TemplateHolder bizPrinter;
    /**
     * 当前状态
     */
    public PrintJobState state;
    /**
     * 是否运行
     */
    public boolean running;

    /**
     * 打印回调
     */
    public WeakReference<PrintCallback> deviceRef;

    /**
     * 打印机角色
     */
    public PrinterRoleEnum role;
}
