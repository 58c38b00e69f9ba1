/*
 * Binds a named business printer to its template entries and wraps print beans with the template
 * cache inherited from BasePrintBiz. initialize calls bindTemplate and updateTemplates calls
 * bindTemplateId, each passing printerName with every entry's first and second values. With no
 * entries, neither method binds anything.
 */
package com.sankuai.erp.printer.biz;

import android.content.Context;

import com.sankuai.erp.printer.biz.bizprinter.BasePrintBiz;
import com.sankuai.erp.printer.biz.bizprinter.TemplateHolder;
import com.sankuai.erp.printer.utils.CollectionUtils;
import com.sankuai.erp.printer.utils.PrintLog;

import java.util.List;

/**
 * 业务打印机
 */

public class BizPrinter extends BasePrintBiz {
    public String printerName;
    private List<PrinterEntry> entries;

    /**
     * 封装Bean对象和模版对象
     *
     * @return TemplateHolder 封装对象
     */
    public TemplateHolder createBizBean(Object objectBean) {
        PrintLog.debug("业务封装层--组装模版和打印业务Bean");
        // Each call builds a new holder that pairs the bean with the shared cache field.
        return new TemplateHolder(objectBean, cache);
    }

    public BizPrinter(Context context, String printerName, List<PrinterEntry> entries) {
        super(context);
        this.printerName = printerName;
        this.entries = entries;
    }

    /**
     * 绑定对应的模版到打印机
     */

    @Override
    public void initialize() {
        if (!CollectionUtils.isAnyEmpty(entries)) {
            for (PrinterEntry entry : entries) {
                bindTemplate(printerName, entry.first, entry.second);
            }
        }
    }

    public void updateTemplates() {
        if (!CollectionUtils.isAnyEmpty(entries)) {
            for (PrinterEntry entry : entries) {
                bindTemplateId(printerName, entry.first, entry.second);
            }
        }
    }
}
