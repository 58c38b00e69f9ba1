/*
 * Builds page-mode ESC/POS tickets and sends them through ChunkedBulkWriter. For ESC_XML jobs the
 * worker thread calls buildPrintInstruction, which returns a drawer pulse alone for open-box jobs.
 * Otherwise it emits PAGE_MODE, an optional debug counter, a header line, the cached or freshly
 * parsed content, a four-line feed, the cut, an optional second counter and ALL_BITS. Unlike the
 * base driver, it never adds BEEP for business jobs.
 */
package com.sankuai.erp.print.driver.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;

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
public class UsbEscPrintDriver extends UsbPrintDriver {

    public UsbEscPrintDriver(Context context, String printerContext) {
        super(context, printerContext);
    }

    @Override
    protected EscPosBuilder buildPrintInstruction(PrintJob printJob) {

        EscPosBuilder escPosBuilder = new EscPosBuilder();
        byte[] printData = null;

        //判断如果是一条开钱箱指令，直接发送开钱箱指令
        if (printJob.isOpenBox()) {
            // Open-box jobs return the first drawer pulse alone, skipping page mode, cut and
            // ALL_BITS.
            escPosBuilder.writeRaw(EscPosBuilder.DRAWER_PULSE_1);
            return escPosBuilder;
        }

        //如果XML模板生成的小票的命令为空，则对XML模板进行解析
        if (printJob.getPrintData() == null) {
            // Parsing happens only when the job holds no bytes yet; the result is saved on the
            // job, so a resent job is not parsed again, and an unmatched type saves null.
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

        // Every byte written from here on, debug output and header included, sits between
        // PAGE_MODE and the closing ALL_BITS.
        printData = printJob.getPrintData();

        //页模式
        escPosBuilder.writeRaw(EscPosBuilder.PAGE_MODE);

        //在调试模式下，输出
        if (PrintConfig.getInstance().isDebugMode()) {
            escPosBuilder.lineFeed();
            escPosBuilder.writeRaw(String.valueOf(getCounters().getCount()).getBytes());
            escPosBuilder.lineFeed();
        }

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
            // This second counter print comes after the cut command in the byte stream, ahead of
            // ALL_BITS.
            escPosBuilder.alignLeft().writeRaw(String.valueOf(getCounters().getCount()).getBytes());
        }
        escPosBuilder.writeRaw(EscPosBuilder.ALL_BITS);
        return escPosBuilder;
    }


    /**
     * With this writer, only a missing connection counts as a failed send; a chunk whose write
     * returns 0 or -1 is resent until it goes through or the worker is stopped.
     */
    @Override
    protected PrintWorkerThread createTransferThread(UsbDevice controlDevice, UsbInterface usbInterface,
                                                     UsbDeviceConnection connection) {
        return new ChunkedBulkWriter(controlDevice, connection, usbInterface);
    }

}
