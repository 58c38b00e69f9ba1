/*
 * Turns a PrintJob into printer bytes through one reusable buffer. Precomputed print data is used
 * when the job has it. Otherwise the ESC or TSPL payload parsed from the template is placed
 * between the onPrepare and onFinish hooks, which subclasses can use to add bytes through write.
 */
package com.sankuai.erp.print.driver;

import android.text.TextUtils;

import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.print.constant.PrintJobTypeEnum;
import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.parser.instruction.EscParser;
import com.sankuai.erp.print.parser.instruction.TsplParser;
import com.sankuai.erp.print.utils.AndroidUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 每次调用buildJob方法时，将缓冲区中拼接好的byte读出并清空缓冲区
 */
public class JobBuilder {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    byte[] buildJob(PrintJob job) {
        // Precomputed data, such as the bytes stored by PrinterContext.buildPrintData, skips both
        // the hooks and the parsing. An empty template or any other job type yields only hook
        // bytes, possibly an empty array.
        if (job.getPrintData() != null) {
            write(job.getPrintData());
        } else {
            onPrepare(job);
            if (!TextUtils.isEmpty(job.getTemplate())) {
                if (PrintJobTypeEnum.ESC_XML == job.getType()) {
                    write(buildEscPayload(job));
                } else if (PrintJobTypeEnum.TSPL_XML == job.getType()) {
                    write(buildTsplPayload(job));
                }
            }
            onFinish(job);
        }
        byte[] buf = buffer.toByteArray();
        // Resetting keeps the next job from inheriting these bytes. Builds on one instance must
        // not overlap.
        buffer.reset();
        return buf;
    }

    public void close() {
        try {
            buffer.close();
        } catch (IOException e) {
            Logger.error("JobBuilder", "release() IOException");
        }
    }

    public JobBuilder write(byte[] data) {
        // Null or empty input does nothing. Returning this allows chained writes.
        if (data == null || data.length == 0) {
            return this;
        }

        try {
            buffer.write(data);
        } catch (IOException e) {
            Logger.error("JobBuilder", "ByteArrayOutputStream write fault");
        }
        return this;
    }

    protected void onPrepare(PrintJob job) {
        //供子类重写
    }

    protected void onFinish(PrintJob job) {
        //供子类重写
    }

    protected byte[] buildEscPayload(PrintJob job) {
        return new EscParser(AndroidUtils.getAppContext(), job.getWidth(), job.getTemplate())
                .parseDocument().toBytes();
    }


    protected byte[] buildTsplPayload(PrintJob job) {

        return new TsplParser(AndroidUtils.getAppContext(), job.getWidth(), job.getTemplate()).parse().toByteArray();
    }
}
