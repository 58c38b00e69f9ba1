/*
 * Handles printer push instructions by parsing extra1 as a PrinterMsg and, when its code is 1,
 * logging and starting a sync of the print-config business task.
 */
package com.sankuai.erp.retail.business.data.push;

import android.text.TextUtils;

import com.sankuai.erp.base.service.push.handler.InstructionHandler;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.printer.utils.PrintLog;
import com.sankuai.erp.retail.business.data.push.bean.PrinterMsg;
import com.sankuai.erp.retail.business.data.sync.BusinessSyncManager;

public class PrinterConfigPushHandler implements InstructionHandler.ModuleHandler {

    public PrinterConfigPushHandler() {
    }

    public static void register() {
        InstructionHandler.registerModule("printer", PrinterConfigPushHandler.class);
    }

    @Override
    public void dispatch(String type, String extra1, String extra2, String extra3) {
        // The type argument is never checked; an empty extra1, a payload that fromJson3 cannot
        // turn into a PrinterMsg, or any code other than 1 ends the dispatch without doing
        // anything.
        if (TextUtils.isEmpty(extra1)) {
            return;
        }
        PrinterMsg printerMsg = JsonUtils.fromJson3(extra1, PrinterMsg.class);
        if (printerMsg == null) {
            return;
        }
        //收到push消息  开始同步打印机配置
        if (printerMsg.getCode() == 1) {
            PrintLog.info("收到Push，开始同步打印机配置");
            BusinessSyncManager.getInstance().sync(BusinessSyncManager.BusinessTaskID.PRINT_CONFIG);
        }
    }
}
