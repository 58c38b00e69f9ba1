/*
 * Builds the full byte payload for one network print job and supplies the cash-drawer command.
 * When the job has a template, the template is parsed and the result replaces the job's print
 * data. In debug mode, a header with the driver's counter and the job id is written before that
 * data.
 */
package com.sankuai.erp.print.driver.network;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.erp.print.PrintConfig;
import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.parser.instruction.EscParser;
import com.sankuai.erp.print.parser.instruction.EscPosBuilder;

/**
 * 基于网络的简单指令驱动
 * 直接发送指令
 * {@link CommonNetworkDriver}
 */
public class NetworkBytesDriver extends CommonNetworkDriver {

    public NetworkBytesDriver(Context context, String deviceId) {
        super(context, deviceId);
    }

    @Override
    protected byte[] buildJobBytes(PrintJob printJob) {
        EscPosBuilder builder = new EscPosBuilder();
        if (!TextUtils.isEmpty(printJob.getTemplate())) {
            //模板不为空，解析模板
            EscParser parser = new EscParser(this.context, printJob.getWidth(), printJob.getTemplate());
            // Any print data already on the job is overwritten here, so the template takes
            // precedence when both are present.
            printJob.setPrintData(parser.parseDocument().toBytes());
        }
        if (PrintConfig.getInstance().isDebugMode()) {
            builder.lineFeed().alignLeft();
            builder.writeRaw(String.valueOf(this.getCounters().getCount()).getBytes());
            builder.lineFeed();
            builder.alignLeft().writeText("jobId:" + printJob.getJobId() + "\n");
        }
        builder.writeRaw(printJob.getPrintData());
        return builder.toBytes();
    }

    @Override
    protected byte[] getOpenBoxCommand() {
        return EscPosBuilder.DRAWER_PULSE_2;
    }

}
