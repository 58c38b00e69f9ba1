/*
 * A USB driver for label printers that sends jobs as TSPL_XML instead of ESC_XML. It renders the
 * template just as the parent does. When the brand exactly equals targetModel, it shifts the x and
 * y attributes on the rendered document's first node by fixed offsets. It also suppresses the
 * empty job on connect.
 */
package com.sankuai.erp.printer.device.common;

import android.text.TextUtils;

import com.sankuai.erp.print.aidl.PrintJobTO;
import com.sankuai.erp.print.constant.PrintJobTypeEnum;
import com.sankuai.erp.printer.biz.PrintJob2;
import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.device.usb.UsbPrinterUtil;
import com.sankuai.erp.printer.utils.AppUtils;
import com.sankuai.erp.printer.utils.MiscUtils;
import com.sankuai.erp.print.utils.XmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class TsplPrinterDriver extends BasePrinterDriver {

    /**
     * Matched with TextUtils.equals against the brand given to the constructor; only an exact
     * match triggers the coordinate shift.
     */
    private String targetModel = "佳博9025T";

    public TsplPrinterDriver(String deviceName, PrinterRoleEnum role, String brand, String deviceId, int width) {
        super(deviceName, role, brand, deviceId, width);
    }

    @Override
    public void print(PrintJob2 job) {
        PrintJobTO printJobTo = new PrintJobTO();
        // jobId 格式：deviceId@timestamp@seq
        String jobId = buildJobId(job.jobId);
        printJobTo.setJobId(jobId);
        printJobTo.setBizz(false);
        printJobTo.setPuid(getDeviceId());
        printJobTo.setWidth(getPaperWidth());
        printJobTo.setType(PrintJobTypeEnum.TSPL_XML.getCode());

        // 根据data、template构建打印数据
        String xmlTemplate = job.bizPrinter.getCache().getTemplate(getPaperWidth());

        // 适配机型
        String adjustedTemplate = adjustTemplate(MiscUtils.renderTemplate(job.bizPrinter.getValue(), xmlTemplate));
        printJobTo.setTemplatetData(adjustedTemplate);
        printJobTo.setSource(AppUtils.getPackageName3());
        jobCallbacks.put(jobId, job.deviceRef);

        UsbPrinterUtil.getInstance().addPrintJob(printJobTo);
    }

    // 适配机型
    private String adjustTemplate(String odlTemplate) {
        // Offsets are 17 on x and 10 on y; every other brand gets the rendered template unchanged.
        if (TextUtils.equals(brand, targetModel)) {
            int offsetX = 17;
            int offsetY = 10;
            return shiftXmlCoordinates(odlTemplate, offsetX, offsetY);
        } else {
            return odlTemplate;
        }
    }

    /**
     * Parses the XML and adds the offsets to the first node's x and y attributes, e.g. x="0" y="5"
     * becomes x="17" y="15", then reserializes. If parsing yields null or there is no first node,
     * the input string is returned as is.
     */
    private String shiftXmlCoordinates(String odlTemplate, int offsetX, int offsetY) {
        Document document = XmlUtils.parseXml(odlTemplate);
        if (document != null) {
            Node rootNode = document.getFirstChild();
            if (rootNode != null) {
                Node x = rootNode.getAttributes().getNamedItem("x");
                Node y = rootNode.getAttributes().getNamedItem("y");
                int xInt = Integer.parseInt(x.getNodeValue());
                int yInt = Integer.parseInt(y.getNodeValue());
                x.setNodeValue(Integer.toString(xInt + offsetX));
                y.setNodeValue(Integer.toString(yInt + offsetY));
                return XmlUtils.serializeDocument(document);

            }
        }
        return odlTemplate;
    }

    /**
     * Overridden so a CONNECTED state sends nothing extra to this printer.
     */
    @Override
    protected void sendEmptyJob() {
        // 空指令
        return;
    }
}
