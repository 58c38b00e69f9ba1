/*
 * Converts between the print service's transfer objects, its internal PrintJob and the stored
 * PrintRecordBean. toPrintJobTO maps a Request into a PrintJobTO. One of three build methods turns
 * that into a PrintJob, chosen by whether it carries ESC template XML, TSPL template XML or raw
 * print data. The other converters turn a job into a record bean, and turn record beans and
 * printer contexts into lists of transfer objects. Builders return null on missing input, while
 * the other converters return empty objects or lists instead of null.
 */
package com.sankuai.erp.print.utils;

import android.text.TextUtils;

import com.sankuai.data.request.Request;
import com.sankuai.erp.print.aidl.PrintJobTO;
import com.sankuai.erp.print.aidl.PrintRecordTO;
import com.sankuai.erp.print.aidl.PrinterTO;
import com.sankuai.erp.print.constant.PrintJobTypeEnum;
import com.sankuai.erp.print.data.bean.PrintJob;
import com.sankuai.erp.print.db.bean.PrintRecordBean;
import com.sankuai.erp.print.driver.PrinterContext;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PrintJobConverter {
    /**
     * PrintJob -> PrintRecordBean
     */
    public static PrintRecordBean toPrintRecordBean(PrintJob printJob) {

        // A null job still yields a new, unfilled bean, so the result is never null.
        PrintRecordBean printRecordBean = new PrintRecordBean();
        if (null == printJob) {
            return printRecordBean;
        }
        printRecordBean.setJobId(printJob.getJobId());
        printRecordBean.setSource(printJob.getSource());
        printRecordBean.setTimestamp(printJob.getTimestamp());
        // The job's status must be non-null, or this line throws.
        printRecordBean.setStatus(printJob.getStatus().getCode());
        printRecordBean.setPuid(printJob.getPuid());
        return printRecordBean;
    }


    /**
     * Returns null unless template data and puid are both non-empty. The job gets type ESC_XML,
     * openBox false and a timestamp from TimeUtils.getChinaTimeMillis.
     */
    public static PrintJob buildEscJob(PrintJobTO printJobTO) {
        if (printJobTO == null || TextUtils.isEmpty(printJobTO.getTemplatetData()) || TextUtils.isEmpty(printJobTO.getPuid())) {
            return null;
        }

        PrintJob printJob = new PrintJob();
        printJob.setPuid(printJobTO.getPuid());
        printJob.setTemplate(printJobTO.getTemplatetData());//设置模板
        printJob.setOpenBox(false);
        printJob.setType(PrintJobTypeEnum.ESC_XML);
        printJob.setTimestamp(TimeUtils.getChinaTimeMillis());
        printJob.setSource(printJobTO.getSource());
        printJob.setBizz(printJobTO.isBizz());

        // Only widths 58 and 80 pass through; any other value, such as 76 or 0, is replaced by 80.
        if (printJobTO.getWidth() == 58 || printJobTO.getWidth() == 80) {
            printJob.setWidth(printJobTO.getWidth());
        } else {
            printJob.setWidth(80);
        }


        // A given job id is kept; a null or empty one is replaced by a random UUID, so every built
        // job has an id.
        if (!TextUtils.isEmpty(printJobTO.getJobId())) {
            printJob.setJobId(printJobTO.getJobId());
        } else {
            printJob.setJobId(UUID.randomUUID().toString());
        }
        return printJob;
    }

    /**
     * Same checks and defaults as buildEscJob except for the TSPL_XML type; keep the width and id
     * rules of the builders in step when changing either.
     */
    public static PrintJob buildTsplJob(PrintJobTO printJobTO) {
        if (printJobTO == null || TextUtils.isEmpty(printJobTO.getTemplatetData()) || TextUtils.isEmpty(printJobTO.getPuid())) {
            return null;
        }

        PrintJob printJob = new PrintJob();
        printJob.setPuid(printJobTO.getPuid());
        printJob.setTemplate(printJobTO.getTemplatetData());//设置模板
        printJob.setOpenBox(false);
        printJob.setType(PrintJobTypeEnum.TSPL_XML);
        printJob.setTimestamp(TimeUtils.getChinaTimeMillis());
        printJob.setSource(printJobTO.getSource());
        printJob.setBizz(printJobTO.isBizz());

        if (printJobTO.getWidth() == 58 || printJobTO.getWidth() == 80) {
            printJob.setWidth(printJobTO.getWidth());
        } else {
            printJob.setWidth(80);
        }


        if (!TextUtils.isEmpty(printJobTO.getJobId())) {
            printJob.setJobId(printJobTO.getJobId());
        } else {
            printJob.setJobId(UUID.randomUUID().toString());
        }
        return printJob;
    }


    /**
     * Requires non-null print data instead of a template; the template is left unset and the type
     * is still ESC_XML.
     */
    public static PrintJob buildPrintDataJob(PrintJobTO printJobTO) {
        if (printJobTO == null || printJobTO.getPrintData() == null || TextUtils.isEmpty(printJobTO.getPuid())) {
            return null;
        }

        PrintJob printJob = new PrintJob();
        printJob.setPuid(printJobTO.getPuid());
        printJob.setPrintData(printJobTO.getPrintData());//设置打印内容
        printJob.setTimestamp(TimeUtils.getChinaTimeMillis());
        printJob.setType(PrintJobTypeEnum.ESC_XML);
        printJob.setOpenBox(false);
        printJob.setSource(printJobTO.getSource());
        printJob.setBizz(printJobTO.isBizz());
        if (printJobTO.getWidth() == 58 || printJobTO.getWidth() == 80) {
            printJob.setWidth(printJobTO.getWidth());
        } else {
            printJob.setWidth(80);
        }
        if (!TextUtils.isEmpty(printJobTO.getJobId())) {
            printJob.setJobId(printJobTO.getJobId());
        } else {
            printJob.setJobId(UUID.randomUUID().toString());
        }

        return printJob;
    }


    public static List<PrinterTO> toPrinterTOs(List<PrinterContext> printerContexts) {


        // isAnyEmpty with no varargs checks only this list, so null or empty input gives a new
        // empty list.
        if (CommonUtils2.isAnyEmpty(printerContexts)) {
            return new ArrayList<>();
        }

        List<PrinterTO> printerTOS = new ArrayList<>();
        // Each element and its status must be non-null, or the loop throws.
        for (PrinterContext printerContext : printerContexts) {
            PrinterTO printerTO = new PrinterTO();
            printerTO.setPuid(printerContext.getDeviceId());
            printerTO.setStatus(printerContext.getStatus().getCode());
            printerTO.setBrand(printerContext.getBrandName());
            printerTO.setType(printerContext.getRetryLimit());
            printerTOS.add(printerTO);
        }


        return printerTOS;
    }

    /**
     * Request -> PrintJobTO
     */
    public static PrintJobTO toPrintJobTO(Request request) {

        // A null request yields an empty PrintJobTO rather than null.
        if (request == null) {
            return new PrintJobTO();
        }
        PrintJobTO printJobTO = new PrintJobTO();
        printJobTO.setTemplatetData(request.getTemplateData());
        printJobTO.setPuid(request.getPuid());
        printJobTO.setJobId(request.getJobId());
        printJobTO.setBizz(request.isBizz());
        printJobTO.setPrintData(request.getPrintData());
        // The width is copied unchecked; the 58/80 rule applies only when a PrintJob is built.
        printJobTO.setType(request.getType());
        printJobTO.setSource(request.getSource());
        printJobTO.setWidth(request.getWidth());

        return printJobTO;
    }

    public static List<PrintRecordTO> toPrintRecordTOs(List<PrintRecordBean> printRecordBeans) {

        List<PrintRecordTO> printRecordTOS = new ArrayList<>();
        // Null or empty input gives an empty list, and null elements are skipped, so the output
        // can be shorter than the input.
        if (CollectionUtils.isAnyEmpty(printRecordBeans)) {
            return printRecordTOS;
        }
        for (PrintRecordBean printRecordBean : printRecordBeans) {
            if (printRecordBean != null) {
                PrintRecordTO printRecordTO = new PrintRecordTO();
                printRecordTO.setId(printRecordBean.getId());
                printRecordTO.setJobId(printRecordBean.getJobId());
                printRecordTO.setContent(printRecordBean.getContent());
                printRecordTO.setSource(printRecordBean.getSource());
                printRecordTO.setTimestamp(printRecordBean.getTimestamp());
                printRecordTO.setStatus(printRecordBean.getStatus());
                printRecordTO.setPrinterName(printRecordBean.getPrinterName());
                printRecordTOS.add(printRecordTO);
            }
        }
        return printRecordTOS;
    }


}
