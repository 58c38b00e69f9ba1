/*
 * Builds the ESC/POS byte stream for each USB ticket job; the inherited worker thread calls
 * buildPrintInstruction for ESC_XML jobs and sends the result. Compared with the base driver, it
 * uses the second drawer pulse and writes no PAGE_MODE prefix, BEEP or trailing ALL_BITS. Because
 * createTransferThread is not overridden, bytes go out through the base PrintWorkerThread, which
 * treats a short write as a failed job.
 */
package com.sankuai.erp.print.driver.usb;

import android.content.Context;

import com.sankuai.erp.print.PrintConfig;
import com.sankuai.erp.print.constant.PrintJobTypeEnum;
import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.parser.instruction.EscParser;
import com.sankuai.erp.print.parser.instruction.EscPosBuilder;
import com.sankuai.erp.print.parser.instruction.TsplParser;

/**
 * <ul>
 * 功能描述:
 * <li> 1. USB打印专用ESC=POS </li>
 * </ul>
 */
public class UsbBasicPrintDriver extends UsbPrintDriver {

    public UsbBasicPrintDriver(Context context, String printerContext) {
        super(context, printerContext);
    }

    @Override
    protected EscPosBuilder buildPrintInstruction(PrintJob printJob) {

        EscPosBuilder escPosBuilder = new EscPosBuilder();
        byte[] printData = null;

        //判断如果是一条开钱箱指令，直接发送开钱箱指令
        if (printJob.isOpenBox()) {
            // An open-box job gets only the drawer pulse: no header, feed or cut, and its template
            // is never parsed.
            escPosBuilder.writeRaw(EscPosBuilder.DRAWER_PULSE_2);
            return escPosBuilder;
        }

        //如果XML模板生成的小票的命令为空，则对XML模板进行解析
        if (printJob.getPrintData() == null) {
            // The parsed bytes are stored back on the job, so building the same job again reuses
            // them; a type other than ESC_XML or TSPL_XML stores null.
            byte[] printContent = null;
            if (PrintJobTypeEnum.ESC_XML == printJob.getType()) {
                EscParser printParser = new EscParser(context3
                        , printJob.getWidth()
                        , printJob.getTemplate());
                byte[] data = printParser.parseDocument().toBytes();
                printContent = data;
            } else if (PrintJobTypeEnum.TSPL_XML == printJob.getType()) {
                TsplParser parser = new TsplParser(context3
                        , printJob.getWidth()
                        , printJob.getTemplate());
                byte[] data = parser.parse().toByteArray();
                printContent = data;
            }
            printJob.setPrintData(printContent);
        }


        printData = printJob.getPrintData();


        //在调试模式下，输出
        if (PrintConfig.getInstance().isDebugMode()) {
            escPosBuilder.lineFeed();
            // The send counter is written as decimal ASCII between line feeds; a count of 12
            // becomes the bytes for "1" and "2".
            escPosBuilder.writeRaw(String.valueOf(getCounters().getCount()).getBytes());
            escPosBuilder.lineFeed();
        }

        // Silent mode prints "jobId:" and the id on its own line ahead of the content; otherwise a
        // line of five spaces takes its place.
        if (PrintConfig.getInstance().isSilentMode()) {
            StringBuilder text = new StringBuilder();
            text.append("jobId:").append(printJob.getJobId()).append("\n");
            escPosBuilder.writeText(text.toString());
        } else {
            escPosBuilder.writeText("     \n");
        }
        //写入小票内容
        escPosBuilder.writeRaw(printData);

        //走4格空格
        escPosBuilder.feed(4);

        //走纸后的剪切纸命令
        escPosBuilder.writeRaw(EscPosBuilder.CUT_PAPER);

        //在调试模式下，输出
        if (PrintConfig.getInstance().isDebugMode()) {
            escPosBuilder.lineFeed();
            escPosBuilder.alignLeft().writeRaw(String.valueOf(getCounters().getCount()).getBytes());
        }


        return escPosBuilder;
    }

}
