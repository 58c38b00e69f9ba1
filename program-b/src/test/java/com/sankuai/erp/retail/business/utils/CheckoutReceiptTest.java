package com.sankuai.erp.retail.business.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.printer.PrintDeviceManager;
import com.sankuai.erp.printer.base.PrinterSdk;
import com.sankuai.erp.printer.biz.bizprinter.TemplateHolder;
import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.printer.utils.MiscUtils;
import com.sankuai.erp.printer.utils.XmlEscaper;
import com.sankuai.erp.print.utils.XmlUtils;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.hardware.bean.TicketConfigBean;
import com.sankuai.erp.retail.business.hardware.utils.TicketConfigUtils;
import com.sankuai.erp.retail.business.pay.TillSales;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.log.NullLogChute;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.w3c.dom.Document;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The receipt of a settled sale (OrderUtils.printOrder over RetailPrintHelper's checkout ticket
 * and its 58 mm template): its lines, amounts and payment, and the shop's ticket settings
 * (address, phone, number of copies). The print SDK's jobs are taken where PrinterProxy hands them
 * to the devices, and rendered with the template the device driver uses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckoutReceiptTest {
    private final List<TemplateHolder> jobs = new ArrayList<>();
    private final List<Object> roles = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TillSales.openTill();
        // The print SDK's own context and log, as the application configures them
        // (PrintSdkInitializer, PrintSdkConfig) before printing.
        com.sankuai.erp.printer.utils.AppUtils.setApplication(RuntimeEnvironment.getApplication());
        if (!com.sankuai.erp.printer.utils.Logger.hasPrinters()) {
            com.sankuai.erp.printer.utils.Logger.addPrinter(new com.sankuai.erp.printer.utils.Logger.NullLogPrinter());
        }
        // The print SDK's template engine, set up as PrinterSdkImpl does (there in the background).
        Velocity.setProperty(RuntimeConstants.RESOURCE_LOADER, "string");
        Velocity.setProperty(RuntimeConstants.RUNTIME_LOG_LOGSYSTEM, new NullLogChute());
        Velocity.init();
        // Where the print SDK takes a job for the devices: recorded here.
        PrinterProxy.setDelegate((PrinterSdk) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PrinterSdk.class}, (proxy, method, args) -> {
                    if (method.getName().equals("print")) {
                        jobs.add((TemplateHolder) args[0]);
                        roles.add(args.length > 2 ? args[2] : null);
                    } else if (method.getName().equals("getPrinters")) {
                        return Collections.emptyList();
                    } else if (method.getReturnType() == PrintDeviceManager.PrinterStatus.class) {
                        return PrintDeviceManager.PrinterStatus.NONE;
                    }
                    return null;
                }));
    }

    /** Three teas at 15.17 paid in cash (50.00 handed over), as the pay screen settles it. */
    private static BaseOrder settledCashSale() {
        TillSales.cashSale(true);
        List<BaseOrder> stored = OrderDbManager.getInstance().queryOrdersInRange(0, 0);
        assertEquals(1, stored.size());
        return stored.get(0);
    }

    private static String printed(TemplateHolder job) {
        return MiscUtils.renderTemplate(job.getValue(), job.getCache().getTemplate(58));
    }

    /** The text of a two-column row of the template: label cell and amount cell. */
    private static String row(String label, String amount) {
        return "<td width=\"16\">" + label + "</td><td width=\"16\" align=\"right\">" + amount + "</td>";
    }

    @Test
    public void aCashSaleReceiptListsTheGoodsTheOrderAmountTheAmountDueAndThePayment() {
        TicketConfigUtils.savePrintCount(1);
        RetailPrintHelper.registerPrintTemplates(RuntimeEnvironment.getApplication());
        BaseOrder order = settledCashSale();

        OrderUtils.printOrder(order, null, true, true);

        assertEquals(1, jobs.size());
        assertEquals(PrinterRoleEnum.CASHIER, roles.get(0));
        String receipt = printed(jobs.get(0));
        // The goods line: name, quantity, price (with the original price), line amount.
        assertTrue(receipt, receipt.contains(">Tea</td>"));
        assertTrue(receipt, receipt.contains(">3</td>"));
        assertTrue(receipt, receipt.contains(">15.17(原价15.17)</td>"));
        assertTrue(receipt, receipt.contains(">45.51</td>"));
        assertTrue(receipt, receipt.contains(row("合计数量", "3")));
        assertTrue(receipt, receipt.contains(row("订单金额", "45.51")));
        // Cash: the shop's default odd setting drops the odd cent from what is due and paid.
        assertTrue(receipt, receipt.contains(row("自动抹零", "-0.01")));
        assertTrue(receipt, receipt.contains("<td width=\"16\" align=\"right\" font=\"B\">45.50</td>"));
        // The cash handed over, and the change given back.
        assertTrue(receipt, receipt.contains(row("Cash", "50.00")));
        assertTrue(receipt, receipt.contains(row("找零", "4.50")));
    }

    @Test
    public void theReceiptPrintsTheShopsTicketSettingsInTheNumberOfCopiesSet() {
        TicketConfigBean config = new TicketConfigBean();
        config.address = "1 Market Street";
        config.phone = "555-0100";
        config.extra = "Thank you";
        TicketConfigUtils.saveTicketConfig(config);
        TicketConfigUtils.savePrintCount(2);
        RetailPrintHelper.registerPrintTemplates(RuntimeEnvironment.getApplication());
        BaseOrder order = settledCashSale();

        OrderUtils.printOrder(order, null, true, true);

        assertEquals(2, jobs.size());
        for (TemplateHolder job : jobs) {
            String receipt = printed(job);
            assertTrue(receipt, receipt.contains("<div align=\"center\">1 Market Street</div>"));
            assertTrue(receipt, receipt.contains("<div align=\"center\">电话：555-0100</div>"));
            assertTrue(receipt, receipt.contains("<div align=\"center\">Thank you</div>"));
        }
    }

    @Test
    public void theShopsTicketNoteWithAnAmpersandIsPrintedAsTyped() {
        TicketConfigBean config = new TicketConfigBean();
        config.extra = "Tea & cake";
        TicketConfigUtils.saveTicketConfig(config);
        TicketConfigUtils.savePrintCount(1);
        RetailPrintHelper.registerPrintTemplates(RuntimeEnvironment.getApplication());

        OrderUtils.printOrder(settledCashSale(), null, true, true);

        assertEquals(1, jobs.size());
        // The printer's parser reads the receipt as XML, and its text reads back unescaped (the
        // program adds the parser's log printer at start, which this case does not run).
        com.sankuai.erp.platform.component.log.Logger.addPrinter((level, tag, msg, ex) -> { });
        Document receipt = XmlUtils.parseXml(printed(jobs.get(0)));
        assertNotNull(receipt);
        assertTrue(XmlEscaper.unescape(receipt.getDocumentElement().getTextContent()).contains("Tea & cake"));
    }
}
