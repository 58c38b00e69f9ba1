/*
 * Registers the retail receipt and label templates with the shared BizPrinterManager. It converts
 * orders, refunds, daily and shift summaries, stock bills and goods into flat print beans made of
 * string fields, and sends each bean to the manager under a template name and a printer role. The
 * names passed to printByType must match the names registered in registerPrintTemplates, so
 * registration has to run before any print call. Receipts go to the CASHIER role, sometimes
 * repeated copyCount times. Labels go to the LABEL role after applyTemplate blanks the fields the
 * stored label config hides and trimQuotesRecursively strips double quotes.
 */
package com.sankuai.erp.retail.business.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.meituan.android.time.ServerTime;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.platform.util.TimeUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.PoiStatusStore;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.printer.PrintDeviceManager;
import com.sankuai.erp.printer.PrinterStatusListener;
import com.sankuai.erp.printer.biz.BizPrinter;
import com.sankuai.erp.printer.biz.BizPrinterManager;
import com.sankuai.erp.printer.biz.PrinterEntry;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.PrintCallback;
import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.printer.utils.CollectionUtils;
import com.sankuai.erp.printer.utils.PrintLog;
import com.sankuai.erp.print.utils.TextWidthUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.daily.Daily;
import com.sankuai.erp.retail.business.data.bean.daily.DailyPayMethodDetail;
import com.sankuai.erp.retail.business.data.bean.daily.PersonalDaily;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderDetailPromotionInfo;
import com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.bean.rota.Rota;
import com.sankuai.erp.retail.business.data.bean.rota.RotaPayBean;
import com.sankuai.erp.retail.business.data.bean.rota.RotaSummary;
import com.sankuai.erp.retail.business.goods.data.manager.UnitManager;
import com.sankuai.erp.retail.business.hardware.bean.LabelTemplateConfigBean;
import com.sankuai.erp.retail.business.hardware.bean.TicketConfigBean;
import com.sankuai.erp.retail.business.hardware.utils.EventReporter;
import com.sankuai.erp.retail.business.hardware.utils.LabelTemplateConfigStore;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;
import com.sankuai.erp.retail.business.hardware.utils.TicketConfigUtils;
import com.sankuai.erp.retail.business.print.biz.bean.Dish;
import com.sankuai.erp.retail.business.print.biz.bean.EmployeeDaily;
import com.sankuai.erp.retail.business.print.biz.bean.GoodsBizBean;
import com.sankuai.erp.retail.business.print.biz.bean.PayMethodDetail;
import com.sankuai.erp.retail.business.print.biz.bean.PluBizBean;
import com.sankuai.erp.retail.business.print.biz.bean.PluReportBizBean;
import com.sankuai.erp.retail.business.print.biz.bean.RetailDailyBizBean;
import com.sankuai.erp.retail.business.print.biz.bean.RetailHandOverBizBean;
import com.sankuai.erp.retail.business.print.biz.bean.RetailOrderBizBean;
import com.sankuai.erp.retail.business.print.biz.bean.RetailRefundsBizBean;
import com.sankuai.erp.retail.business.print.biz.bean.StockBizBean;
import com.sankuai.erp.retail.business.print.biz.bean.TakeoutCustomerBizBean;
import com.sankuai.erp.retail.business.stock.data.StockBillSku;
import com.sankuai.erp.retail.business.stock.data.StockCustomResponse;
import com.sankuai.erp.retail.business.stock.data.StockPurchaseResponse;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 打印相关公共工具类
 */
public final class RetailPrintHelper {

    /**
     * How many times printMultiCopies repeats a receipt. setCopyCount writes it (first from
     * TicketConfigUtils.getPrintCount during registration) and the print path reads it, so it is
     * volatile. A value of 0 or less means printMultiCopies queues nothing, but it still reports
     * and logs.
     */
    private static volatile int copyCount = 1;
    /**
     * Last status seen by printerStatusListener, starting at NONE. The disconnect toast needs the
     * previous value to be CONNECTED, so the first change after startup never shows it.
     */
    public static PrintDeviceManager.PrinterStatus printerStatus = PrintDeviceManager.PrinterStatus.NONE;

    /**
     * 注册模板 -- 商业模块打印设备--结账单、退货单、日结单、交班单、外卖模板
     */
    public static void registerPrintTemplates(Context context) {

        // Each block builds a new list of PrinterEntry objects, each pairing the number 58 or 80
        // with a raw template resource, and registers it under a name. The print methods later
        // pass that name as ticketType, so renaming one side alone leaves printByType with a type
        // nothing was registered under.
        List<PrinterEntry> list;
        list = new ArrayList<>();
        list.add(new PrinterEntry(58, R.raw.print_retail_order_58mm));
        list.add(new PrinterEntry(80, R.raw.print_retail_order_80mm));
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "结账单", list));

        list = new ArrayList<>();
        list.add(new PrinterEntry(58, R.raw.print_retail_refunds_58mm));
        list.add(new PrinterEntry(80, R.raw.print_retail_refunds_80mm));
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "退货单", list));

        list = new ArrayList<>();
        list.add(new PrinterEntry(58, R.raw.print_retail_daily_58mm));
        // The daily summary registers the same 58 resource under both keys, so both settings print
        // one layout. The hand-over block below does the same.
        list.add(new PrinterEntry(80, R.raw.print_retail_daily_58mm));
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "日结单", list));

        list = new ArrayList<>();
        list.add(new PrinterEntry(58, R.raw.print_retail_hand_over_58mm));
        list.add(new PrinterEntry(80, R.raw.print_retail_hand_over_58mm));
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "交班单", list));

        list = new ArrayList<>();
        list.add(new PrinterEntry(58, R.raw.print_takeout_merchant_58mm));
        list.add(new PrinterEntry(80, R.raw.print_takeout_merchant_80mm));
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "外卖商家联", list));

        list = new ArrayList<>();
        list.add(new PrinterEntry(58, R.raw.print_takeout_customer_58mm));
        list.add(new PrinterEntry(80, R.raw.print_takeout_customer_80mm));
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "外卖顾客联", list));

        list = new ArrayList<>();
        list.add(new PrinterEntry(58, R.raw.print_takeout_refunds_58mm));
        list.add(new PrinterEntry(80, R.raw.print_takeout_refunds_80mm));
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "外卖退单联", list));

        //标签测试单
        list = new ArrayList<>();
        // From here on, label and other single-layout templates are registered only under key 58.
        list.add(new PrinterEntry(58, R.raw.print_label_40));
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "标签测试单", list));

        //小商品
        list = new ArrayList<>();
        list.add(new PrinterEntry(58, R.raw.print_label_small));
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "小商品", list));

        //普通商品
        list = new ArrayList<>();
        list.add(new PrinterEntry(58, R.raw.print_label_normal));
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "普通商品", list));

        //称重商品
        list = new ArrayList<>();
        list.add(new PrinterEntry(58, R.raw.print_label_weight));
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "称重商品", list));

        //货架标签(40*30)
        list = new ArrayList<>();
        list.add(new PrinterEntry(58, R.raw.print_label_shelve));
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "货架标签", list));

        //货架标签(50*30)
        list = new ArrayList<>();
        list.add(new PrinterEntry(58, R.raw.print_label_shelve_large));
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "货架标签(大)", list));

        //货架标签(80*40)
        list = new ArrayList<>();
        // The 80*40 shelf label picks one of two raw layouts from BrandUtils.isSpecialBrand().
        // This is evaluated once, here, so a later change of that value has no effect until
        // registration runs again.
        if (BrandUtils.isSpecialBrand()) {
            list.add(new PrinterEntry(58, R.raw.print_label_shelve_80mm_lqk));
        } else {
            list.add(new PrinterEntry(58, R.raw.print_label_shelve_80mm));
        }
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "货架标签(80*40)", list));

        //烘焙标签
        list = new ArrayList<>();
        list.add(new PrinterEntry(58, R.raw.print_label_bake));
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "烘焙标签", list));

        //PLU
        list = new ArrayList<>();
        list.add(new PrinterEntry(58, R.raw.print_plu_58mm));
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "PLU信息", list));

        //会员充值
        list = new ArrayList<>();
        list.add(new PrinterEntry(58, R.raw.print_member_recharge_58));
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "会员储值", list));

        //出入库
        list = new ArrayList<>();
        list.add(new PrinterEntry(58, R.raw.print_stock_58mm));
        // This is the last registration. The template refresh, the status-listener hookup and the
        // copy-count load that follow run only after every entry above has been added.
        BizPrinterManager.getInstance().addBizPrinter(new BizPrinter(context, "出入库", list));


        //各种模板数据刷新 -- 打印设备管理模块的接口
        BizPrinterManager.getInstance().updateTemplates();

        //连接断开提示
        PrinterProxy.getInstance().addStatusListener(printerStatusListener);

        //设置打印份数
        setCopyCount(TicketConfigUtils.getPrintCount());
    }

    /**
     * 结账单，按需根据多联份数打印
     */
    public static void printCheckout(Object printBean, PrintCallback callback, boolean withBottomMargin) {

        // A bean that is a TicketConfigBean gets the shop-wide font, address, phone and extra text
        // copied onto it before printing. Any other bean type is printed as given.
        if (printBean instanceof TicketConfigBean) {
            applyTicketConfig((TicketConfigBean) printBean);
        }
        // withBottomMargin chooses the path: true repeats the checkout copyCount times through
        // printMultiCopies, false sends exactly one request.
        if (withBottomMargin) {
            printMultiCopies("结账单", printBean, PrinterRoleEnum.CASHIER, callback);
        } else {
            printSingleCopy("结账单", printBean, PrinterRoleEnum.CASHIER, callback);
        }
    }

    /**
     * 退货单--根据多联份数打印
     */
    public static void printRefund(Object mRefundInfoBean, PrintCallback callback, boolean withBottomMargin) {

        // Same config copy as in printCheckout, applied to the refund bean when it is a
        // TicketConfigBean.
        if (mRefundInfoBean instanceof TicketConfigBean) {
            applyTicketConfig((TicketConfigBean) mRefundInfoBean);
        }
        // Same choice as in printCheckout: multiple copies when true, one copy when false.
        if (withBottomMargin) {
            printMultiCopies("退货单", mRefundInfoBean, PrinterRoleEnum.CASHIER, callback);
        } else {
            printSingleCopy("退货单", mRefundInfoBean, PrinterRoleEnum.CASHIER, callback);
        }
    }

    /**
     * 日结单--单份
     */
    public static void printDaily(Object dailyBean, PrintCallback callback) {

        // This wrapper and the ones below always send one copy to the CASHIER role. They never
        // apply TicketConfigBean settings, whatever the bean's type.
        printSingleCopy("日结单", dailyBean, PrinterRoleEnum.CASHIER, callback);
    }

    /**
     * 交班单--单份
     */
    public static void printHandOver(Object handOverBean, PrintCallback callback) {

        printSingleCopy("交班单", handOverBean, PrinterRoleEnum.CASHIER, callback);
    }

    /**
     * 外卖商家联--单份
     */
    public static void printTakeoutMerchant(Object takeoutMerchantBean, PrintCallback callback) {

        printSingleCopy("外卖商家联", takeoutMerchantBean, PrinterRoleEnum.CASHIER, callback);
    }

    /**
     * 外卖顾客联--单份
     */
    public static void printTakeoutCustomer(Object takeoutCustomerBean, PrintCallback callback) {

        printSingleCopy("外卖顾客联", takeoutCustomerBean, PrinterRoleEnum.CASHIER, callback);
    }

    /**
     * 外卖退单联--单份
     */
    public static void printTakeoutRefund(Object takeoutRefundBean, PrintCallback callback) {

        printSingleCopy("外卖退单联", takeoutRefundBean, PrinterRoleEnum.CASHIER, callback);
    }

    /**
     * 会员储值--单份
     */
    public static void printMemberRecharge(Object memberRechargeBean, PrintCallback callback) {

        printSingleCopy("会员储值", memberRechargeBean, PrinterRoleEnum.CASHIER, callback);
    }

    /**
     * 出入库--单份
     */
    public static void printStock(Object stockBean, PrintCallback callback) {

        printSingleCopy("出入库", stockBean, PrinterRoleEnum.CASHIER, callback);
    }

    /**
     * Shared by the checkout and refund paths when several copies are wanted. The copy count is
     * read from the static field at call time.
     */
    private static void printMultiCopies(final String ticketType, final Object bean, final PrinterRoleEnum type,
                                         final PrintCallback callback) {

        // Each pass queues a separate printByType request with the same bean, so the same callback
        // object is handed to every request.
        for (int i = 0; i < copyCount; i++) {
            //根据类型对应的模板，对应type打印
            BizPrinterManager.getInstance().printByType(ticketType, bean, type, callback);
        }
        // Reporting and logging happen once per call, after the loop has queued all copies. The
        // log line serializes the whole bean with JsonUtils.toJson2.
        EventReporter.reportWithDetail("print_template", ticketType);
        PeripheralLogger.logPrinter("发起多份打印请求，份数:" + copyCount + ",小票类型:" + ticketType + ",数据Bean:"
                + JsonUtils.toJson2(bean));
    }

    /**
     * The single-request path used by receipts, PLU reports and every label.
     */
    private static void printSingleCopy(String ticketType, Object bean, PrinterRoleEnum type, PrintCallback callback) {

        // Here the event is reported before the request is queued, while printMultiCopies reports
        // after its loop.
        EventReporter.reportWithDetail("print_template", ticketType);
        BizPrinterManager.getInstance().printByType(ticketType, bean, type, callback);
        PeripheralLogger.logPrinter("发起单份打印请求,小票类型:" + ticketType + " 数据Bean:" + JsonUtils.toJson2(bean));
    }

    /**
     * Every label print goes through here with the LABEL role.
     */
    private static void printLabel(String ticketType, Object bean, PrintCallback callback) {

        // Quotes are removed from the bean and from beans inside its lists in place, so the
        // caller's object changes. Later calls on the same bean find nothing left to strip.
        trimQuotesRecursively(bean);
        printSingleCopy(ticketType, bean, PrinterRoleEnum.LABEL, callback);
    }

    public static void setCopyCount(int count) {
        // The value is stored as given, with no range check, and becomes the loop bound in
        // printMultiCopies.
        copyCount = count;
    }

    public static boolean listenerRegistered = true;
    /**
     * Added to PrinterProxy in registerPrintTemplates.
     */
    private static PrinterStatusListener printerStatusListener = new PrinterStatusListener() {
        @Override
        public void onStatusChanged(PrintDeviceManager.PrinterStatus status) {
            // The warning fires only on a change from CONNECTED to another status. For example,
            // CONNECTED followed by a disconnected status shows one toast, and further
            // non-connected statuses show none until CONNECTED is seen again.
            if (status != PrintDeviceManager.PrinterStatus.CONNECTED
                    && printerStatus == PrintDeviceManager.PrinterStatus.CONNECTED) {
                UiUtils.showFormattedToast(R.string.business_printer_warning_disconnect);
            }
            // Updated after the check, so the comparison above always uses the previous status.
            printerStatus = status;
        }
    };

    /**
     * 返回收银角色的打印机，没有时返回 null
     *
     * @return 打印机
     */
    public static AbstractPrinter getCashierPrinter() {
        // The loop does not stop at the first match. When several printers have the CASHIER role,
        // the last one in getPrinters() order is returned.
        AbstractPrinter cashierPrinter = null;
        List<AbstractPrinter> allPrinter = PrinterProxy.getInstance().getPrinters();
        if (CollectionUtils.isNoneEmpty(allPrinter)) {
            for (AbstractPrinter curPrinter : allPrinter) {
                if (curPrinter.getRole() == PrinterRoleEnum.CASHIER) {
                    cashierPrinter = curPrinter;
                }
            }
        }
        return cashierPrinter;
    }

    /**
     * 发送开钱箱命令
     */
    public static void openCashDrawer() {

        // Any exception from the proxy is caught and printed, so callers never see a failure. The
        // log line is written only when openCashBox returns normally.
        try {
            PrinterProxy.getInstance().openCashBox();
            PeripheralLogger.logPrinter("开钱箱");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the purchase (stock-in) ticket bean. num is the caller's item count, and hasPrice
     * decides whether amounts are shown or masked.
     */
    public static StockBizBean buildStockPurchaseBean(StockPurchaseResponse response, int num, boolean hasPrice) {

        // A null response or bill returns this empty bean rather than null, so callers can pass
        // the result straight to printStock.
        StockBizBean stockBizBean = new StockBizBean();

        if (null == response || null == response.bill) {
            return stockBizBean;
        }

        // ticketName is blanked first and then set to the purchase title further down, after time
        // and operator are filled.
        stockBizBean.ticketName = "";

        //1.大标题的日期、员工姓名
        long time = NumberUtils.parseLongOrDefault(response.bill.operateTime, ServerTime.currentTimeMillis());
        // operateTime is parsed as a long. If it is missing or cannot be parsed, the current
        // server time is used, so the ticket then shows print time instead of operation time.
        stockBizBean.time = DateUtils.formatDateTime(time);
        stockBizBean.employee = emptyIfNull(response.bill.operator);

        //2.小票内容
        stockBizBean.ticketName = "进货单";
        stockBizBean.orderNo = emptyIfNull(response.bill.billNo);
        stockBizBean.supplier = emptyIfNull(response.bill.supplierName);
        // There are three outcomes. If hasPrice is false, asterisks mask the total. Otherwise the
        // default of -999999.0 sends a missing or unparsable total, like any negative one, to "-".
        // A non-negative total is cast to long, which drops the fraction ("1234.9" becomes 1234),
        // and is then formatted with formatCents.
        if (!hasPrice) {
            stockBizBean.totalAmount = "****";
        } else {
            double totalAmount = NumberUtils.parseDoubleOrDefault(response.bill.totalAmount, -999999.0);
            if (totalAmount < 0) {
                stockBizBean.totalAmount = "-";
            } else {
                stockBizBean.totalAmount = MoneyUtils.formatCents((long) totalAmount, false);
            }
        }

        if (CollectionUtils.isNoneEmpty(response.items)) {
            List<Dish> goodsList = new ArrayList<>();
            Dish goodsBean;
            for (StockBillSku stockBillSku : response.items) {
                if (null == stockBillSku) {
                    continue;
                }

                // Line totals default to 0.0 instead, so an unparsable item amount prints as the
                // formatted zero rather than the "-" used for the bill total.
                double totalAmount = NumberUtils.parseDoubleOrDefault(stockBillSku.totalAmount, 0.0);
                String totalAmountStr;
                if (!hasPrice) {
                    totalAmountStr = "****";
                } else if (totalAmount < 0) {
                    totalAmountStr = "-";
                } else {
                    totalAmountStr = MoneyUtils.formatCents((long) totalAmount, false);
                }
                // Each row fills only the name, the quantity with trailing zeros stripped, and the
                // amount text. The unit, price and last columns are empty strings.
                goodsBean = new Dish(stockBillSku.skuName,
                        "", "",
                        MoneyUtils.stripTrailingZeros(stockBillSku.skuQuantity), totalAmountStr, "");
                goodsList.add(goodsBean);
            }
            stockBizBean.goodsList = goodsList;
            // totalNum is the caller's num, and it is set only when the item list passes the
            // non-empty check. With no items it keeps the bean's default.
            stockBizBean.totalNum = String.valueOf(num);
        }
        return stockBizBean;
    }

    /**
     * Builds the stock-out ticket bean from a custom stock bill, with the same masking rules as
     * the purchase ticket.
     */
    public static StockBizBean buildStockCustomBean(StockCustomResponse response, boolean hasPrice) {

        StockBizBean stockBizBean = new StockBizBean();
        // Same null handling as the purchase builder: an empty bean is returned, not null.
        if (null == response || null == response.bill) {
            return stockBizBean;
        }

        stockBizBean.ticketName = "";

        //1.大标题的日期、员工姓名
        long time = NumberUtils.parseLongOrDefault(response.bill.modifyTime, ServerTime.currentTimeMillis());
        // This ticket takes its time and employee from modifyTime and modifier, where the purchase
        // ticket uses operateTime and operator.
        stockBizBean.time = DateUtils.formatDateTime(time);
        stockBizBean.employee = emptyIfNull(response.bill.modifier);

        //2.小票内容
        stockBizBean.ticketName = "出库单";
        stockBizBean.reason = emptyIfNull(response.bill.reason);
        stockBizBean.orderNo = emptyIfNull(response.bill.billNo);
        // Here totalNum comes from the bill's totalQuantity with trailing zeros stripped, and it
        // is set even when there are no items.
        stockBizBean.totalNum = emptyIfNull(MoneyUtils.stripTrailingZeros(response.bill.totalQuantity));
        if (!hasPrice) {
            stockBizBean.totalAmount = "****";
        } else {
            // Same parse default and sign rule as the purchase total: missing or negative prints
            // "-", otherwise the value is truncated to long and formatted.
            double totalAmount = NumberUtils.parseDoubleOrDefault(response.bill.totalAmount, -999999.0);
            if (totalAmount < 0) {
                stockBizBean.totalAmount = "-";
            } else {
                stockBizBean.totalAmount = MoneyUtils.formatCents((long) totalAmount, false);
            }
        }

        if (CollectionUtils.isNoneEmpty(response.items)) {
            List<Dish> goodsList = new ArrayList<>();
            Dish goodsBean;
            for (StockBillSku stockBillSku : response.items) {
                if (null == stockBillSku) {
                    continue;
                }

                // Item amounts default to 0.0, so an unparsable line shows the formatted zero.
                double totalAmount = NumberUtils.parseDoubleOrDefault(stockBillSku.totalAmount, 0.0);
                String totalAmountStr;
                if (!hasPrice) {
                    totalAmountStr = "****";
                } else if (totalAmount < 0) {
                    totalAmountStr = "-";
                } else {
                    totalAmountStr = MoneyUtils.formatCents((long) totalAmount, false);
                }
                goodsBean = new Dish(stockBillSku.skuName,
                        "", "",
                        MoneyUtils.stripTrailingZeros(stockBillSku.skuQuantity), totalAmountStr, "");
                goodsList.add(goodsBean);
            }
            stockBizBean.goodsList = goodsList;
        }
        return stockBizBean;
    }

    /**
     * {@link RetailDailyBizBean} 来自 {@link Daily} 的转化
     */
    public static RetailDailyBizBean buildDailyBean(Daily daily) {

        // daily is dereferenced without a null check, so callers must pass a non-null summary.
        RetailDailyBizBean retailDailyBizBean = new RetailDailyBizBean();

        retailDailyBizBean.shopName = daily.shopName;
        retailDailyBizBean.date = daily.date;
        retailDailyBizBean.printTime = DateUtils.formatDateTime(ServerTime.currentTimeMillis());
        // A missing staff and a staff with a null name both give an empty operator field.
        if(PassportManager.getStaff() != null) {
            retailDailyBizBean.printEmployee = PassportManager.getStaff().name == null ? "" : PassportManager.getStaff().name;
        } else {
            retailDailyBizBean.printEmployee = "";
        }

        retailDailyBizBean.payedOderNum = daily.payedOderNum + "";
        retailDailyBizBean.payedAmount = MoneyUtils.formatCents(daily.payedAmount, false);

        // Deduction fields follow one rule. Zero prints the formatted zero with no sign; any other
        // value gets a leading "-" so it reads as a subtraction. For example, promotionAmount 150
        // gives "-" followed by the formatCents text for 150.
        retailDailyBizBean.promotionAmount = (daily.promotionAmount == 0 ? "" : "-") + MoneyUtils.formatCents(daily.promotionAmount, false);

        // Automatic oddment can go either way. -30 prints "+" with formatCents(30), 30 prints "-"
        // with formatCents(30), and 0 prints the unsigned zero text.
        if (daily.autoOddmentAmount < 0) {
            retailDailyBizBean.autoOddmentAmount = "+" + MoneyUtils.formatCents(-daily.autoOddmentAmount, false);
        } else {
            retailDailyBizBean.autoOddmentAmount = (daily.autoOddmentAmount == 0 ? "" : "-") + MoneyUtils.formatCents(daily.autoOddmentAmount, false);
        }

        retailDailyBizBean.oddmentAmount = (daily.oddmentAmount == 0 ? "" : "-") + MoneyUtils.formatCents(daily.oddmentAmount, false);
        retailDailyBizBean.needReceiveAmount = MoneyUtils.formatCents(daily.needReceiveAmount, false);
        retailDailyBizBean.saleAmount = MoneyUtils.formatCents(daily.saleAmount, false);
        retailDailyBizBean.memberAmount = MoneyUtils.formatCents(daily.memberAmount, false);

        retailDailyBizBean.orderSpecial = (daily.orderSpecial == 0 ? "" : "-") +MoneyUtils.formatCents(daily.orderSpecial, false);
        retailDailyBizBean.orderSecondDiscount = (daily.orderSecondDiscount == 0 ? "" : "-") + MoneyUtils.formatCents(daily.orderSecondDiscount, false);
        retailDailyBizBean.orderReduce = (daily.orderReduce == 0 ? "" : "-") + MoneyUtils.formatCents(daily.orderReduce, false);
        retailDailyBizBean.orderDiscount = (daily.orderDiscount == 0 ? "" : "-") + MoneyUtils.formatCents(daily.orderDiscount, false);
        retailDailyBizBean.orderMember = (daily.orderMember == 0 ? "" : "-") + MoneyUtils.formatCents(daily.orderMember, false);
        retailDailyBizBean.orderPointsDiscount = (daily.orderPointsDiscount == 0 ? "" : "-") + MoneyUtils.formatCents(daily.orderPointsDiscount, false);
        retailDailyBizBean.orderMemberDiscount = (daily.orderMemberDiscount == 0 ? "" : "-") + MoneyUtils.formatCents(daily.orderMemberDiscount, false);

        retailDailyBizBean.refundsOderNum = daily.refundsOderNum + "";
        retailDailyBizBean.refundsGoodsNum = daily.refundsGoodsNum + "";
        retailDailyBizBean.refundsCash = MoneyUtils.formatCents(daily.refundsCash, false);

        // The total refund count reuses refundsOderNum, so it always equals refundsOderNum. The
        // refund amount comes from refundsAmount.
        retailDailyBizBean.totalRefundOderNum = daily.refundsOderNum + "";
        retailDailyBizBean.totalRefundAmount = MoneyUtils.formatCents(daily.refundsAmount, false);

        retailDailyBizBean.totalOderNum = daily.totalOderNum + "";
        retailDailyBizBean.totalAmount = MoneyUtils.formatCents(daily.totalAmount, false);

        // Detail lists are filled last. An empty source list leaves the matching target field as
        // the new bean had it.
        fillDailyDetails(daily, retailDailyBizBean);

        return retailDailyBizBean;
    }

    /**
     * Copies the pay-method, refund-method and per-employee lists from the daily summary into
     * print rows.
     */
    private static void fillDailyDetails(Daily daily, RetailDailyBizBean retailDailyBizBean) {

        // Each block maps DailyPayMethodDetail entries to PayMethodDetail: it copies the method
        // name, formats the amount with formatCents and turns the order count into a string. The
        // nested per-employee lists use the same mapping.
        if(!ListUtils.isEmpty(daily.payMethodDetailList)) {
            List<PayMethodDetail> payMethodDetailList = new ArrayList<>();
            for (DailyPayMethodDetail dd : daily.payMethodDetailList) {
                PayMethodDetail pd = new PayMethodDetail();
                pd.payMethod = dd.payMethod;
                pd.payMethodAmount = MoneyUtils.formatCents(dd.payMethodAmount, false);
                pd.payMethodOderNum = dd.payMethodOderNum + "";
                payMethodDetailList.add(pd);
            }
            retailDailyBizBean.payMethodDetailList = payMethodDetailList;
        }

        if(!ListUtils.isEmpty(daily.refundMethodDetailList)) {
            List<PayMethodDetail> refundsMethodDetailList = new ArrayList<>();
            for (DailyPayMethodDetail dd : daily.refundMethodDetailList) {
                PayMethodDetail pd = new PayMethodDetail();
                pd.payMethod = dd.payMethod;
                pd.payMethodAmount = MoneyUtils.formatCents(dd.payMethodAmount, false);
                pd.payMethodOderNum = dd.payMethodOderNum + "";
                refundsMethodDetailList.add(pd);
            }
            retailDailyBizBean.refundsMethodDetailList = refundsMethodDetailList;
        }

        if(!ListUtils.isEmpty(daily.employeeDailyList)) {
            List<EmployeeDaily> employeeDailyList = new ArrayList<>();
            for (PersonalDaily dp : daily.employeeDailyList) {
                EmployeeDaily ep = new EmployeeDaily();
                // A null employee name becomes an empty string; the totals are formatted the same
                // way as the shop-level figures.
                ep.employee = dp.employee == null ? "" : dp.employee;
                ep.totalAmount = MoneyUtils.formatCents(dp.totalAmount, false);
                ep.totalOderNum = dp.totalOderNum + "";

                // An employee with no pay-method rows is still added, with its own detail list
                // left unset.
                if(!ListUtils.isEmpty(dp.payMethodDetailList)) {
                    List<PayMethodDetail> pdList = new ArrayList<>();
                    for (DailyPayMethodDetail dd : dp.payMethodDetailList) {
                        PayMethodDetail pd = new PayMethodDetail();
                        pd.payMethod = dd.payMethod;
                        pd.payMethodAmount = MoneyUtils.formatCents(dd.payMethodAmount, false);
                        pd.payMethodOderNum = dd.payMethodOderNum + "";
                        pdList.add(pd);
                    }
                    ep.payMethodDetailList = pdList;
                }
                employeeDailyList.add(ep);
            }
            retailDailyBizBean.employeeDailyList = employeeDailyList;
        }
    }

    /**
     * {@link RetailHandOverBizBean} 来自 {@link Rota} 的转化
     */
    public static RetailHandOverBizBean buildHandOverBean(Rota rota) {

        RetailHandOverBizBean handOverBean = new RetailHandOverBizBean();

        // The shop name comes from PoiStatusStore, not from the rota.
        handOverBean.shopName = PoiStatusStore.getInstance().getPoiName();
        // Both ends of the shift come from the operator time. The end is that time itself, and the
        // start is whatever RotaUtils.resolveRotaTime returns for it.
        handOverBean.startTime = DateUtils.formatSlashDateTime(RotaUtils.resolveRotaTime(rota.getOperatorTime()));
        handOverBean.endTime = DateUtils.formatSlashDateTime(rota.getOperatorTime());

        StringBuilder builder = new StringBuilder();
        // Names are joined with a one-character separator, and null names become empty. With a
        // comma standing in for the separator, ["A", null, "B"] builds "A,,B," and the trailing
        // one is then removed, giving "A,,B". An empty list leaves the field as "".
        if (!ListUtils.isEmpty(rota.getRotaOrderOperatorNames())) {
            String name;
            for (String operatorName : rota.getRotaOrderOperatorNames()) {
                name = operatorName == null ? "" : operatorName;
                builder.append(name).append("、");
            }
            // This removes only the last separator, which works because the separator is exactly
            // one character long.
            builder.deleteCharAt(builder.length() - 1);
        }
        handOverBean.employees = builder.toString();
        handOverBean.operator = rota.getRotaOperatorName() == null ? "" : rota.getRotaOperatorName();
        handOverBean.payedOderNum = rota.getSettlementOrderCount() + "";
        handOverBean.payedAmount = MoneyUtils.formatCents(rota.getTotalOrderAmount(), false);

        // Same sign rule as the daily summary: negative prints "+" with the absolute value,
        // positive prints "-", zero prints no sign.
        if (rota.getTotalAutoOddment() < 0) {
            handOverBean.autoOddmentAmount = "+" + MoneyUtils.formatCents(-rota.getTotalAutoOddment(), false);
        } else {
            handOverBean.autoOddmentAmount = (rota.getTotalAutoOddment() == 0 ? "" : "-") + MoneyUtils.formatCents(rota.getTotalAutoOddment(), false);
        }

        handOverBean.oddmentAmount = (rota.getTotalOddment() == 0 ? "" : "-") + MoneyUtils.formatCents(rota.getTotalOddment(), false);
        handOverBean.cashAmount = MoneyUtils.formatCents(rota.getTotalCash(), false);
        handOverBean.saleAmount = MoneyUtils.formatCents(rota.getTotalAmount(), false);
        handOverBean.refundsOderNum = rota.getRefundOrderCount() + "";
        handOverBean.refundsGoodsNum = rota.getRefundsGoodsNum() + "";

        // Both lists are created up front, so the template gets empty lists rather than null even
        // when no summary qualifies.
        handOverBean.payMethodDetailList = new ArrayList<>();
        handOverBean.refundsMethodDetailList = new ArrayList<>();
        PayMethodDetail pd;

        // Running sums of the rows added below. They become totalAmount and totalRefundAmount, so
        // those totals always equal the sum of the printed rows rather than rota.getTotalAmount().
        long totalOrderAmount = 0;
        long totalRefundAmount = 0;

        // getRotaSummarys() must not return null. Only the first summary of type 1 is used, and
        // the break ends the loop. If none exists, memberAmount stays unset and both totals stay
        // 0.
        for (RotaSummary rotaSummary : rota.getRotaSummarys()) {

            // 只统计第一条类型为 1 的汇总
            if (rotaSummary.getSummaryType() != 1) {
                continue;
            }

            // Pay-in rows feed the income list and the order total. Pay-out rows below feed the
            // refund list and the refund total.
            for (RotaPayBean rotaPayBean : rotaSummary.getPayInSummaryWithBean()) {
                pd = new PayMethodDetail();
                pd.payMethod = rotaPayBean.getPayName();
                pd.payMethodOderNum = rotaPayBean.getOrderNum() + "";
                pd.payMethodAmount = MoneyUtils.formatCents(rotaPayBean.getPayed(), false);

                handOverBean.payMethodDetailList.add(pd);
                totalOrderAmount += rotaPayBean.getPayed();
            }

            for (RotaPayBean rotaPayBean : rotaSummary.getPayOutSummaryWithBean()) {
                pd = new PayMethodDetail();
                pd.payMethod = rotaPayBean.getPayName();
                pd.payMethodOderNum = rotaPayBean.getOrderNum() + "";
                pd.payMethodAmount = MoneyUtils.formatCents(rotaPayBean.getPayed(), false);

                handOverBean.refundsMethodDetailList.add(pd);
                totalRefundAmount += rotaPayBean.getPayed();
            }

            if (rotaSummary.getVipSummaryWithObject() != null) {
                // The sign is written separately and the absolute value is formatted: -500 gives
                // "-" followed by formatCents(500), and 500 gives formatCents(500) alone.
                handOverBean.memberAmount = (rotaSummary.getVipSummaryWithObject().amount < 0 ? "-" : "") + MoneyUtils.formatCents(Math.abs(rotaSummary.getVipSummaryWithObject().amount), false);
            } else {
                handOverBean.memberAmount = MoneyUtils.formatCents(0, false);
            }
            break;
        }

        // refundsCash is always the formatted zero on this ticket, whatever the rota holds.
        handOverBean.refundsCash = MoneyUtils.formatCents(0, false);
        handOverBean.totalRefundAmount = MoneyUtils.formatCents(totalRefundAmount, false);
        handOverBean.totalRefundOderNum = rota.getRefundOrderCount() + "";
        handOverBean.totalAmount = MoneyUtils.formatCents(totalOrderAmount, false);
        // Order counts come from the rota's own counters, not from the summary rows.
        handOverBean.totalOderNum = rota.getSettlementOrderCount() + "";

        return handOverBean;
    }


    /**
     * 结账单
     */
    public static RetailOrderBizBean buildOrderBean(BaseOrder order, boolean needVipBalancePoint) {

        RetailOrderBizBean orderBizBean = new RetailOrderBizBean();
        // Missing order number, creator name or member mobile each become an empty string.
        orderBizBean.shopName = PoiStatusStore.getInstance().getPoiName();
        orderBizBean.orderNo = order.getLocalId() != null ? order.getLocalId() : "";
        orderBizBean.oderTime = DateUtils.formatSlashDateTime(order.getCreatedTime());
        orderBizBean.employee = order.getCreatorName() != null ? order.getCreatorName() : "";
        orderBizBean.member = (order.getOrderVip() != null && order.getOrderVip().getMobile() != null) ? order.getOrderVip().getMobile() : "";

        // Automatic oddment uses the same plus/minus rule as the summaries. The other deductions
        // go through formatWithPrefix, so a zero here prints nothing at all, unlike the daily
        // summary, which prints an unsigned zero.
        if (order.getAutoOddment() < 0) {
            orderBizBean.autoOddment = "+" + MoneyUtils.formatCents(-order.getAutoOddment(), false);
        } else {
            orderBizBean.autoOddment = formatWithPrefix(order.getAutoOddment(), "-");
        }

        orderBizBean.oddment = formatWithPrefix(order.getOddment(), "-");
        orderBizBean.oderAmount = MoneyUtils.formatCents(order.getAmount(), false);

        // The promotion breakdown is read without a null check, so OrderUtils.getPromotionInfo
        // must return an object for this order.
        OrderDetailPromotionInfo promotionInfo = OrderUtils.getPromotionInfo(order);
        orderBizBean.orderSpecial = formatWithPrefix(promotionInfo.orderSpecial, "-");
        orderBizBean.orderSecondDiscount = formatWithPrefix(promotionInfo.orderSecondDiscount, "-");
        orderBizBean.orderMember = formatWithPrefix(promotionInfo.orderMember, "-");
        orderBizBean.orderReduce = formatWithPrefix(promotionInfo.orderReduce, "-");
        orderBizBean.memberDiscountName = promotionInfo.orderMemberDiscountTitle == null ? "" : promotionInfo.orderMemberDiscountTitle;
        orderBizBean.memberDiscount = formatWithPrefix(promotionInfo.orderMemberDiscount, "-");
        orderBizBean.orderDiscount = formatWithPrefix(promotionInfo.orderDiscount, "-");
        orderBizBean.orderPointsDiscount = formatWithPrefix(promotionInfo.orderPointsDiscount, "-");

        // needPayAmount comes from the receivable, while oderAmount above comes from the order
        // amount.
        orderBizBean.needPayAmount = MoneyUtils.formatCents(order.getReceivable(), false);

        orderBizBean.payMethodDetailList = buildPayMethodDetails(order);

        // Change has an empty prefix: zero prints blank, anything else prints the plain formatted
        // amount.
        orderBizBean.changeOddmentAmount = formatWithPrefix(order.getChangeOddment(), "");
        orderBizBean.printEmployee = PassportManager.getStaff() != null ? PassportManager.getStaff().name : "";
        orderBizBean.printTime = DateUtils.formatSlashDateTime(DateUtils.now());

        // buildDishList iterates the goods list without a null check, so the order must carry a
        // list, even though countTotalNum tolerates null.
        orderBizBean.dishList = buildDishList(order);
        orderBizBean.totalNum = String.valueOf(countTotalNum(order));

        // Balance and points are filled only when requested and a member is attached. A negative
        // balance prints blank, and points are always blank. Otherwise both keep the bean
        // defaults.
        if (needVipBalancePoint && order.getOrderVip() != null) {
            orderBizBean.memberBalance = order.getOrderVip().getBalance() < 0 ? "" : MoneyUtils.formatCents(order.getOrderVip().getBalance(), false);
            orderBizBean.memberPoints = "";
        }
        return orderBizBean;
    }

    /**
     * Returns one row per payment, or an empty list, never null. Null pay names become "", and the
     * order-count column is left blank.
     */
    private static List<PayMethodDetail> buildPayMethodDetails(BaseOrder order) {

        List<PayMethodDetail> payMethodDetails = new ArrayList<>();
        PayMethodDetail payMethodDetail;
        List<OrderPayment> orderPayments = order.getOrderPayments();
        if (CollectionUtils.isNoneEmpty(orderPayments)) {
            for (OrderPayment orderPayment : orderPayments) {
                payMethodDetail = new PayMethodDetail();
                payMethodDetail.payMethod = orderPayment.getPayName() == null ? "" : orderPayment.getPayName();
                payMethodDetail.payMethodAmount = MoneyUtils.formatCents(orderPayment.getPayed(), false);
                payMethodDetail.payMethodOderNum = "";
                payMethodDetails.add(payMethodDetail);
            }
        }
        return payMethodDetails;
    }

    private static int countTotalNum(BaseOrder order) {

        // Type-2 items count as one piece each, and all other items add their count. For example,
        // one type-2 item plus one item of count 3 gives a total of 4.
        int totalNum = 0;
        List<OrderGoodsItem> orderGoodsItems = order.getOrderGoodsItems();

        if (orderGoodsItems != null) {
            for (OrderGoodsItem item : orderGoodsItems) {
                // 类型为 2 的商品按 1 件计
                if (item.getType() == 2) {
                    totalNum++;
                } else {
                    totalNum += item.getCount();
                }
            }
        }
        return totalNum;
    }

    /**
     * Produces one Dish per order item in list order, with tagged names and prices that show the
     * original price.
     */
    private static List<Dish> buildDishList(BaseOrder order) {

        List<Dish> dishList = new ArrayList<>();
        Dish d;
        for (OrderGoodsItem item : order.getOrderGoodsItems()) {
            String name = decorateSkuName(item);

            // The price column shows the formatted actual price followed by the formatted list
            // price in a parenthesised note.
            String price = MoneyUtils.formatCents(item.getActualPrice(), false) + "(原价" + MoneyUtils.formatCents(item.getPrice(), false) + ")";
            String count;
            // Type-2 counts go through DecimalFormatUtil.formatNumber before trailing zeros are
            // stripped. Other counts use String.valueOf.
            if (item.getType() == 2) {
                count = MoneyUtils.stripTrailingZeros(DecimalFormatUtil.formatNumber(item.getCount()));
            } else {
                count = MoneyUtils.stripTrailingZeros(String.valueOf(item.getCount()));
            }
            d = new Dish(
                    name,
                    item.getUnit() != null ? item.getUnit() : "",
                    price,
                    count,
                    MoneyUtils.formatCents(item.getTotalPrice(), false),
                    ""
            );
            dishList.add(d);
        }
        return dishList;
    }

    /**
     * Zero gives an empty string with no prefix and no digits. Otherwise the prefix goes before
     * formatCents: 250 with "-" gives "-" followed by the formatCents text for 250.
     */
    private static String formatWithPrefix(long val, String prefix) {
        return val == 0 ? "" : prefix + MoneyUtils.formatCents(val, false);
    }

    private static String prefixIfNotNull(String val, String prefix) {
        // With an empty prefix, as every caller here uses it, this simply turns null into "".
        return val == null ? "" : prefix + val;
    }

    private static String decorateSkuName(OrderGoodsItem item) {
        String name = item.getSkuName() != null ? item.getSkuName() : "";
        // The campaign type is checked in this order, and the first match puts one bracketed tag
        // before the name. Both gift types share a tag, and an unmatched type leaves the name
        // unchanged.
        if (item.getCampaignType() == AccountGoods.Type.Discount.value()) {// 打特价的标签
            name = "[特]" + name;
        } else if (item.getCampaignType() == AccountGoods.Type.SecondDiscountPreference.value()) { // 打折的标签
            name = "[折]" + name;
        } else if (item.getCampaignType() == AccountGoods.Type.GoodsGift.value() || item.getCampaignType() == AccountGoods.Type.OrderGift.value()) { // 赠送的标签
            name = "[赠]" + name;
        } else if (item.getCampaignType() == AccountGoods.Type.Vip.value()) { // 会员价的标签
            name = "[会员]" + name;
        } else if (item.getCampaignType() == AccountGoods.Type.Modify.value()) { // 改价的标签
            name =  "[改]" + name;
        }
        return name;
    }

    /**
     * Builds the refund ticket. hasVipBalance controls the member fields, and needPointDeduction
     * is printed as a negative point figure.
     */
    public static RetailRefundsBizBean buildRefundBean(BaseOrder order, boolean hasVipBalance, long needPointDeduction) {

        RetailRefundsBizBean refundsBizBean = new RetailRefundsBizBean();
        refundsBizBean.shopName = PoiStatusStore.getInstance().getPoiName();
        // A null local id becomes "". The employee field below uses the same conversion.
        refundsBizBean.orderNo = prefixIfNotNull(order.getLocalId(), "");
        // Member mobile, original checkout number and point lines are set only when hasVipBalance
        // is true. Otherwise they keep the bean defaults.
        if (hasVipBalance) {
            refundsBizBean.member = (order.getOrderVip() != null && order.getOrderVip().getMobile() != null) ? order.getOrderVip().getMobile() : "";
            refundsBizBean.checkoutNo = order.getRefundRelWithBean() != null ? order.getRefundRelWithBean().originLocalId : "";
            OrderDetailPromotionInfo promotionInfo = OrderUtils.getPromotionInfo(order);
            // The reward points fall back to 0 when there is no promotion info, and 0 is printed
            // as blank.
            long rewardPoints = promotionInfo != null ? promotionInfo.orderPoints : 0;
            refundsBizBean.returnPoint = rewardPoints == 0 ? "" : rewardPoints + "";
            // needPointDeduction 20 prints "-20", and 0 prints blank.
            refundsBizBean.returnBonusPoint = needPointDeduction == 0 ? "" : "-" + needPointDeduction;
        }

        refundsBizBean.oderAmount = MoneyUtils.formatCents(order.getAmount(), false);
        refundsBizBean.refunds = MoneyUtils.formatCents(order.getReceivable(), false);
        refundsBizBean.oderTime = DateUtils.formatSlashDateTime(order.getCreatedTime());
        refundsBizBean.employee = prefixIfNotNull(order.getCreatorName(), "");

        List<PayMethodDetail> refundsMethodDetailList = new ArrayList<>();
        PayMethodDetail refundsMethodDetail;
        List<OrderPayment> orderPayments = order.getOrderPayments();

        if (CollectionUtils.isNoneEmpty(orderPayments)) {
            // Only the first payment is listed on the refund ticket, even if the order has
            // several.
            OrderPayment orderPayment = orderPayments.get(0);
            refundsMethodDetail = new PayMethodDetail();
            refundsMethodDetail.payMethod = prefixIfNotNull(orderPayment.getPayName(), "");
            refundsMethodDetail.payMethodAmount = MoneyUtils.formatCents(orderPayment.getPayed(), false);
            refundsMethodDetail.payMethodOderNum = "";
            refundsMethodDetailList.add(refundsMethodDetail);
        }

        refundsBizBean.refundsMethodDetailList = refundsMethodDetailList;

        // Zero change prints blank. Any other value is formatted without a sign.
        refundsBizBean.changeOddmentAmount = order.getChangeOddment() == 0 ? "" : MoneyUtils.formatCents(order.getChangeOddment(), false);
        refundsBizBean.printEmployee = PassportManager.getStaff() != null ? PassportManager.getStaff().name : "";
        refundsBizBean.printTime = DateUtils.formatSlashDateTime(DateUtils.now());

        List<Dish> dishList = new ArrayList<>();
        Dish d;
        String count;
        String price;
        // The goods list must be non-null. Refund rows use the raw SKU name without campaign tags,
        // and the actual price without the original price.
        for (OrderGoodsItem item : order.getOrderGoodsItems()) {
            if (item.getType() == 2) {
                count = MoneyUtils.stripTrailingZeros(DecimalFormatUtil.formatNumber(item.getCount()));
            } else {
                count = MoneyUtils.stripTrailingZeros(String.valueOf(item.getCount()));
            }
            price = MoneyUtils.formatCents(item.getActualPrice(), false);

            d = new Dish(
                    item.getSkuName() != null ? item.getSkuName() : "",
                    item.getUnit() != null ? item.getUnit() : "",
                    price,
                    count,
                    MoneyUtils.formatCents(item.getTotalPrice(), false),
                    ""
            );
            dishList.add(d);
        }

        refundsBizBean.dishList = dishList;
        return refundsBizBean;
    }

    // 使用写死的示例数据打印一张测试结账单
    public static void printTestOrder() {

        // Fills every text field explicitly, mostly with empty strings, so the checkout template
        // receives no nulls from this fixed sample order.
        RetailOrderBizBean orderBizBean = new RetailOrderBizBean();
        orderBizBean.shopName = "店铺名称";
        orderBizBean.orderNo = "500183468796464972";
        orderBizBean.oderTime = "2018/07/18 16:40:18";
        orderBizBean.employee = "示例员工";
        orderBizBean.member = "";

        List<Dish> dishList = new ArrayList<>();
        Dish d = new Dish("光明白雪酸奶", "", "7.80(原价8.00)", "1", "7.80", "");
        dishList.add(d);
        orderBizBean.dishList = dishList;
        orderBizBean.totalNum = "1";
        orderBizBean.oderAmount = "7.80";
        orderBizBean.needPayAmount = "7.80";

        PayMethodDetail payMethodDetail1 = new PayMethodDetail();
        payMethodDetail1.payMethod = "微信支付";
        payMethodDetail1.payMethodAmount = "7.80";
        List<PayMethodDetail> payMethodDetails = new ArrayList<>();
        payMethodDetails.add(payMethodDetail1);

        orderBizBean.payMethodDetailList = payMethodDetails;
        orderBizBean.memberDiscountName = "";
        orderBizBean.memberDiscount = "";
        orderBizBean.oddment = "";
        orderBizBean.autoOddment = "";
        orderBizBean.oddment = "";
        orderBizBean.changeOddmentAmount = "";
        orderBizBean.memberBalance = "";
        orderBizBean.memberPoints = "";
        orderBizBean.orderSpecial = "";
        orderBizBean.orderMember = "";
        orderBizBean.orderReduce = "";
        orderBizBean.orderDiscount = "";
        orderBizBean.orderPointsDiscount = "";
        orderBizBean.orderSecondDiscount = "";
        orderBizBean.printEmployee = "示例收银员";
        orderBizBean.printTime = "2018/07/18 16:40:18";

        // false sends a single copy. The callback only logs success or the failure reason.
        printCheckout(orderBizBean, new PrintCallback() {
            @Override
            public void onSuccess() {
                PrintLog.debug("业务层--打印成功");
            }

            @Override
            public void onFailure(String reason) {
                PrintLog.debug("业务层--打印失败，失败的原因是:" + reason);
            }
        }, false);
    }

    public static void printLabelTest() {
        // Prints the label test template with an empty bean and no callback.
        printLabel("标签测试单", new TakeoutCustomerBizBean(), null);
    }

    public static void printSmallGoods(Goods goodsSelected, int num) {

        // Name and barcode are copied as they are. The price uses formatCents with its flag set to
        // true, like the other label builders.
        GoodsBizBean bean = new GoodsBizBean();
        bean.name = goodsSelected.getName();
        bean.price = MoneyUtils.formatCents(goodsSelected.getSellingPrice(), true);
        bean.barcode = goodsSelected.getBarcode();
        printSmallGoodsCopies(bean, num);
    }

    /**
     * 打印小商品
     */
    private static void printSmallGoodsCopies(GoodsBizBean bean, int num) {

        // A null bean or a count below 1 prints nothing.
        if (bean == null) {
            return;
        }
        if (num < 1) {
            return;
        }
        PrintLog.debug("打印张数为：" + num);
        // The name is cut to width 14 before applyTemplate, which may still blank it if the label
        // config hides the name.
        if (TextUtils.isEmpty(bean.name)) {
            bean.name = "";
        } else {
            bean.name = truncateName(bean.name, 14);
        }
        applyTemplate("小商品", bean);
        // Each copy is a separate label request through printLabel, which repeats the quote
        // stripping every time.
        for (int i = 0; i < num; i++) {
            printLabel("小商品", bean, null);
        }
    }

    /**
     * Returns the name unchanged unless it is wider than maxWidth, in which case it returns a
     * shorter prefix followed by "..".
     */
    private static String truncateName(String name, int maxWidth) {

        int dishNameWidth = TextWidthUtils.getDisplayWidth(name);
        String newName = name;
        // Only names wider than maxWidth change, and only when maxWidth is at least 2.
        if (dishNameWidth > maxWidth && maxWidth >= 2) {//名称超出宽度
            int safeWidth = maxWidth - 2;//省略号占2位置
            // Prefixes are tried from length 1 up to one short of the full name, stopping at the
            // first whose width equals safeWidth or safeWidth + 1. With maxWidth 14, safeWidth is
            // 12, and a prefix of width 12 becomes prefix + "..".
            for (int i = 1; i < name.length(); i++) {
                String subStr = name.substring(0, i);
                if (TextWidthUtils.getDisplayWidth(subStr) == safeWidth) {
                    newName = subStr + "..";
                    break;
                } else if (TextWidthUtils.getDisplayWidth(subStr) == safeWidth + 1) {
                    subStr = subStr.substring(0, subStr.length() - 1);
                    newName = subStr + "..";
                    break;
                }
            }
        }
        return newName;
    }

    public static void printNormalGoods(Goods goodsSelected, int num, long productionDate) {

        GoodsBizBean bean = new GoodsBizBean();
        bean.name = goodsSelected.getName();
        bean.price = MoneyUtils.formatCents(goodsSelected.getSellingPrice(), true);

        // A negative member price means there is none, and the member price prints blank.
        if (goodsSelected.getMemberPrice() < 0) {
            bean.vipPrice = "";
        } else {
            bean.vipPrice = MoneyUtils.formatCents(goodsSelected.getMemberPrice(), true);
        }

        bean.qualityDate = emptyIfNull(goodsSelected.getShelfLife());

        // The production date is printed only when positive, formatted as yyyy/MM/dd. Zero or
        // negative leaves it blank.
        if (productionDate > 0) {
            bean.produceDate = DateUtils.formatTime(productionDate, "yyyy/MM/dd");
        } else {
            bean.produceDate = "";
        }
        bean.barcode = goodsSelected.getBarcode();

        printNormalGoodsCopies(bean, num);
    }

    /**
     * 打印普通商品
     */
    private static void printNormalGoodsCopies(GoodsBizBean bean, int num) {

        if (bean == null) {
            return;
        }
        if (num < 1) {
            return;
        }
        PrintLog.debug("打印张数为：" + num);
        // applyTemplate must run first because it sets bean.font, and truncateNameForFont reads
        // that font. In the other order, the limit would come from whatever font the bean already
        // had.
        applyTemplate("普通商品", bean);
        // The name is cut once, before the loop, so every copy prints the same shortened name.
        truncateNameForFont(bean);
        for (int i = 0; i < num; i++) {
            printLabel("普通商品", bean, null);
        }
    }


    /**
     * D字体时名称宽度上限为48，其他字体为24
     */
    private static void truncateNameForFont(GoodsBizBean bean) {
        // Config fontLarge true sets "H", which gives limit 24, and false sets "D", which gives
        // 48. With no config the font is never set, and TextUtils.equals(null, "D") is false, so
        // the limit is 24.
        int limit = TextUtils.equals(bean.font, "D") ? 48 : 24;
        bean.name = truncateName(bean.name, limit);
    }

    public static void printPluReport(List<Goods> localBills, boolean needPrintHelp) {
        // A null or empty list prints nothing. Each Goods becomes one row of name, PLU, weigh code
        // and shortcut, with null or empty values turned into "".
        if (CollectionUtils.isNoneEmpty(localBills)) {
            PluReportBizBean bean = new PluReportBizBean();
            bean.printHelp = needPrintHelp;
            bean.goodsList = new ArrayList<>();
            for (Goods localBill : localBills) {
                PluBizBean pluBean = new PluBizBean(emptyIfNull(localBill.getName())
                        , emptyIfNull(localBill.getPlu())
                        , emptyIfNull(localBill.getWeighCode())
                        , emptyIfNull(localBill.getShortcut()));
                bean.goodsList.add(pluBean);
            }
            printPluReportBean(bean);
        }
    }

    private static String emptyIfNull(String originStr) {
        // Both null and "" return "", so the result is never null.
        return TextUtils.isEmpty(originStr) ? "" : originStr;
    }

    private static void printPluReportBean(PluReportBizBean pluReportBizBean) {
        // PLU reports are printed through the cashier role with no callback.
        printSingleCopy("PLU信息", pluReportBizBean, PrinterRoleEnum.CASHIER, null);
    }

    /**
     * Builds a weighed-goods label whose barcode encodes the weigh code, the total price and, in
     * mode 2, a weight figure, followed by a check digit.
     */
    @SuppressLint("DefaultLocale")
    public static void printWeighedGoods(Goods localWeighedBill, int copies, double weightVal, int secondMode) {

        GoodsBizBean bean = new GoodsBizBean();
        bean.name = localWeighedBill.getName();
        // The weight text is String.valueOf of the double, so 0.5 prints as "0.5".
        bean.weight = String.valueOf(weightVal);
        bean.unitPrice = MoneyUtils.formatCents(localWeighedBill.getSellingPrice(), true);
        // The total is the selling price times the weight, computed with BigDecimal and truncated
        // by longValue. Selling price 1299 at weight 0.456 gives 592.344, so the total is 592.
        long totalPrice = BigDecimal.valueOf(localWeighedBill.getSellingPrice()).multiply(BigDecimal.valueOf(weightVal)).longValue();
        bean.price = MoneyUtils.formatCents(totalPrice, true);

        // The weigh code is left-padded with zeros to at least five characters, and null becomes
        // "00000". For example, "123" becomes "00123". Longer codes are kept as they are and then
        // fail the length check below, so nothing prints.
        String weighCode = localWeighedBill.getWeighCode();
        if (weighCode == null) {
            weighCode = "00000";
        }
        while (weighCode.length() < 5) {
            weighCode = "0" + weighCode;
        }
        // 99999 is the largest value the five-digit %05d field can hold. Above it, a toast is
        // shown and nothing is printed.
        if (totalPrice > 99999) {
            UiUtils.showToast("称重总价不能超过999.99元");
            return;
        }
        String barcode = "";
        // In mode 1, weigh code "00123" and total 592 give "25" + "00123" + "00592" =
        // "250012300592", which is 12 characters.
        if (secondMode == 1) {

            // 条码：25 + 称重码 + 5位总价
            barcode = String.format("25%s%05d", weighCode, totalPrice);
        } else if (secondMode == 2) {

            // Mode 2 appends a five-digit field from TimeUtils.toMillis(weightVal). Values above
            // 99999 are refused so the barcode stays at 17 characters.
            long weight = TimeUtils.toMillis(weightVal);
            if (weight > 99999) {
                UiUtils.showToast("称重重量不能超过99.999KG");
                return;
            }
            // 条码：25 + 称重码 + 5位总价 + 5位重量
            barcode = String.format("25%s%05d%05d", weighCode, totalPrice, weight);
        }

        // Any secondMode other than 1 or 2 leaves the barcode empty and returns silently. A
        // barcode whose length is not 12 or 17 is also dropped without a message.
        if (TextUtils.isEmpty(barcode) || (barcode.length() != 12 && barcode.length() != 17)) {
            return;
        }

        // Appending the check digit from WeighBarcodeUtils gives a final barcode of 13 or 18
        // characters.
        bean.barcode = barcode + WeighBarcodeUtils.computeCheckDigit(barcode);
        printWeighedCopies(bean, copies);
    }

    /**
     * Prints copies of an already-filled weighed bean, using the same guard and ordering as the
     * normal goods labels.
     */
    private static void printWeighedCopies(GoodsBizBean bean, int num) {

        if (bean == null) {
            return;
        }
        if (num < 1) {
            return;
        }
        PrintLog.debug("打印张数为：" + num);

        // The template goes before truncation here too, because truncation reads the font that the
        // template sets.
        applyTemplate("称重商品", bean);
        truncateNameForFont(bean);
        for (int i = 0; i < num; i++) {
            printLabel("称重商品", bean, null);
        }
    }

    /**
     * Builds a shelf-label bean from Goods, then lets the template string choose between the two
     * shelf sizes.
     */
    public static void printLabelWithTemplate(Goods goodsBean, String template, int num) {

        GoodsBizBean bean = new GoodsBizBean();
        bean.name = goodsBean.getName();
        bean.price = MoneyUtils.formatCents(goodsBean.getSellingPrice(), true);
        if (goodsBean.getMemberPrice() < 0) {
            bean.vipPrice = "";
        } else {
            bean.vipPrice = MoneyUtils.formatCents(goodsBean.getMemberPrice(), true);
        }
        bean.qualityDate = emptyIfNull(goodsBean.getShelfLife());
        bean.barcode = goodsBean.getBarcode();
        bean.producePlace = goodsBean.getOrigin();
        String specification = goodsBean.getSpecification();
        bean.specs = specification == null ? "" : specification;
        // The unit is looked up by id. A missing unit or an empty unit name prints blank.
        Unit unit = UnitManager.getInstance().loadUnitById(goodsBean.getUnitId());
        bean.unit = (unit == null || TextUtils.isEmpty(unit.getName())) ? "" : unit.getName();
        // The template string is passed as the size. "50*30" selects the large shelf label, and
        // any other non-empty value selects the standard one.
        printLabelBySize(bean, num, template);
    }

    /**
     * Fills the 80*40 shelf bean with price, member price, shelf life, barcode, origin and
     * specification.
     */
    public static void printShelfLabel80x40(Goods goodsSelected, int num) {
        GoodsBizBean bean = new GoodsBizBean();
        bean.name = goodsSelected.getName();
        bean.price = MoneyUtils.formatCents(goodsSelected.getSellingPrice(), true);

        if (goodsSelected.getMemberPrice() < 0) {
            bean.vipPrice = "";
        } else {
            bean.vipPrice = MoneyUtils.formatCents(goodsSelected.getMemberPrice(), true);
        }

        bean.qualityDate = emptyIfNull(goodsSelected.getShelfLife());

        bean.barcode = goodsSelected.getBarcode();

        bean.producePlace = goodsSelected.getOrigin(); //产地
        String specification = goodsSelected.getSpecification();
        bean.specs = specification == null ? "" : specification;//规格

        // 按模板配置处理字段
        applyTemplate("货架标签(80*40)", bean);
        // This path does no name truncation. applyTemplate above has already applied the 80*40
        // config.
        printShelfLabelCopies(bean, num);
    }

    /**
     * 烘焙标签打印
     */
    public static void printBakeLabel(Goods bakeGoodsModel, int printNum, long productionDate) {

        GoodsBizBean bean = new GoodsBizBean();
        // The name is cut to width 12 before the template config runs, whatever font the config
        // later selects.
        bean.name = truncateName(bakeGoodsModel.getName(), 12);
        bean.barcode = bakeGoodsModel.getBarcode();
        bean.qualityDate = emptyIfNull(bakeGoodsModel.getShelfLife());

        if (productionDate > 0) {
            bean.produceDate = DateUtils.formatTime(productionDate, "yyyy/MM/dd");
        } else {
            bean.produceDate = "";
        }

        // Ingredient may be null here, and fillEmptyFields inside applyTemplate turns it into "".
        bean.ingredient = bakeGoodsModel.getIngredient();
        bean.price = MoneyUtils.formatCents(bakeGoodsModel.getSellingPrice(), true);
        if (bakeGoodsModel.getMemberPrice() < 0) {
            bean.vipPrice = "";
        } else {
            bean.vipPrice = MoneyUtils.formatCents(bakeGoodsModel.getMemberPrice(), true);
        }

        // The bake-label config decides which of the fields set above stay visible.
        applyTemplate("烘焙标签", bean);
        printBakeLabelCopies(bean, printNum);
    }

    private static void printShelfLabelCopies(GoodsBizBean bean, int printNum) {

        if (bean == null) {
            return;
        }
        if (printNum < 1) {
            return;
        }
        // A bean that is null or a count below 1 returns early, as with the other copy loops.
        // Otherwise each copy is a separate request.
        for (int i = 0; i < printNum; i++) {
            printLabel("货架标签(80*40)", bean, null);
        }
    }

    private static void printBakeLabelCopies(GoodsBizBean bean, int printNum) {

        if (bean == null) {
            return;
        }
        if (printNum < 1) {
            return;
        }
        for (int i = 0; i < printNum; i++) {
            printLabel("烘焙标签", bean, null);
        }
    }

    private static void printLabelBySize(GoodsBizBean bean, int num, String size) {

        // A null bean, a count below 1 or an empty size string each print nothing.
        if (bean == null) {
            return;
        }
        if (num < 1) {
            return;
        }
        if (TextUtils.isEmpty(size)) {
            return;
        }
        PrintLog.debug("打印张数为：" + num);
        for (int i = 0; i < num; i++) {
            // The config and truncation run inside the loop, so every copy re-applies the same
            // settings to the same bean before it prints.
            if (TextUtils.equals(size, "50*30")) {
                applyTemplate("货架标签(大)", bean);
                PrintLog.debug("打印尺寸为50*30");
                if (TextUtils.isEmpty(bean.name)) {
                    bean.name = "";
                } else {
                    // The large shelf label uses a fixed name width of 30, whatever the font.
                    bean.name = truncateName(bean.name, 30);
                }
                printLabel("货架标签(大)", bean, null);

            } else {
                PrintLog.debug("打印尺寸为40*30");
                applyTemplate("货架标签", bean);
                // The standard shelf label takes its name limit from the font chosen by the config
                // just applied.
                truncateNameForFont(bean);
                printLabel("货架标签", bean, null);
            }
        }
    }

    /**
     * Applies the stored label config for this template name to the bean, then fills in any nulls.
     */
    private static void applyTemplate(String ticketType, GoodsBizBean bean) {

        // The config is looked up under the same name as the registered template. Without a config
        // the fields are kept, and only null filling runs.
        LabelTemplateConfigBean config = LabelTemplateConfigStore.getTemplateConfig(ticketType);
        if (null != config && null != bean) {
            // Each boolean flag keeps its field when true and blanks it when false. The same
            // pattern repeats for the other visible fields.
            bean.name = config.name ? bean.name : "";
            bean.unitPrice = config.unitPrice ? bean.unitPrice : "";
            bean.price = config.price ? bean.price : "";
            bean.vipPrice = config.vipPrice ? bean.vipPrice : "";
            bean.barcode = config.barcode ? bean.barcode : "";
            bean.weight = config.weight ? bean.weight : "";
            bean.producePlace = config.producePlace ? bean.producePlace : "";
            bean.produceDate = config.produceDate ? bean.produceDate : "";
            bean.qualityDate = config.qualityDate ? bean.qualityDate : "";
            // The config offset is shifted by 5 and stored as text, so an offset of 3 becomes "8".
            bean.offsetY = Integer.toString((config.offsetY + 5));
            bean.ingredient = config.ingredients ? bean.ingredient : "";
            bean.extra = config.extra == null ? "" : config.extra;
            // fontLarge selects "H", otherwise "D". truncateNameForFont reads this value later.
            bean.font = config.fontLarge ? "H" : "D";
        }
        // This runs whether or not a config exists, so null fields become "" either way. A null
        // bean is allowed because both steps check for it.
        fillEmptyFields(bean);
    }

    private static void fillEmptyFields(GoodsBizBean bean) {

        if (bean != null) {
            // Ten fields are covered. specs, unit, font, offsetY and extra are not touched here.
            bean.name = emptyIfNull(bean.name);
            bean.unitPrice = emptyIfNull(bean.unitPrice);
            bean.price = emptyIfNull(bean.price);
            bean.vipPrice = emptyIfNull(bean.vipPrice);
            bean.barcode = emptyIfNull(bean.barcode);
            bean.weight = emptyIfNull(bean.weight);
            bean.producePlace = emptyIfNull(bean.producePlace);
            bean.produceDate = emptyIfNull(bean.produceDate);
            bean.qualityDate = emptyIfNull(bean.qualityDate);
            bean.ingredient = emptyIfNull(bean.ingredient);
        }
    }

    private static void applyTicketConfig(TicketConfigBean bean) {

        TicketConfigBean ticketConfig = TicketConfigUtils.getTicketConfig();
        // When both exist, the global ticket config overwrites the bean's font, address, phone and
        // extra. Null values in the config are copied over as well.
        if (null != bean && null != ticketConfig) {
            bean.font = ticketConfig.font;
            bean.address = ticketConfig.address;
            bean.phone = ticketConfig.phone;
            bean.extra = ticketConfig.extra;
        }
    }

    public static void showNoPrinterDialog(Context context) {

        PeripheralLogger.logPrinter("展示无打印机连接弹窗");
        // The log line is written before the check, so it appears even when no dialog is shown. A
        // null context fails the instanceof test as well.
        if (context == null || !(context instanceof Activity)) {
            return;
        }

        // The dialog can be dismissed by tapping outside it. The right button opens hardware
        // settings, the left one just dismisses, and the content text is empty.
        BusinessDialog.create(1)
                .setCanceledOnTouchOutside(true)
                .setRightText(context.getString(R.string.business_hardware_dialog_confirm))
                .setLeftText(context.getString(R.string.business_hardware_dialog_cancel))
                .setRightListener((dialog, which) -> openHardwareSettings(context, dialog, which))
                .setLeftListener(RetailPrintHelper::dismissDialog)
                .setTitle(context.getString(R.string.business_hardware_dialog_no_printer))
                .setContent("")
                .build((Activity) context);
    }

    public static final void openHardwareSettings(Context context, DialogInterface dialog, int which) {
        // Navigates to the hardware settings route first, then dismisses the dialog.
        RouterFacade.buildRouter("/retail/business/HardwareSettings", context)
                .go(context);
        dialog.dismiss();
    }

    public static final void dismissDialog(DialogInterface dialog, int which) {
        // The parameter list matches the dialog listener shape, so the method can be passed as a
        // method reference in showNoPrinterDialog.
        dialog.dismiss();
    }

    /* 打印标签前去除字段中的双引号 */
    private static void trimQuotesRecursively(Object obj) {
        // getDeclaredFields returns only the fields declared on the runtime class, not inherited
        // ones, and includes static fields.
        Field[] fields = obj.getClass().getDeclaredFields();
        if (fields == null || fields.length <= 0) {
            return;
        }

        try {
            // 遍历obj的所有字段, 只处理String和List两种类型
            for (Field field : fields) {
                // Needed so private bean fields can be read and written.
                field.setAccessible(true);
                Object value = field.get(obj);
                if (value == null) {
                    continue;
                }

                if (value instanceof String) {
                    String str = (String) value;
                    if (!TextUtils.isEmpty(str)) {
                        // Every double-quote character is removed, wherever it appears in the
                        // string. Empty strings are left unchanged.
                        field.set(obj, str.replaceAll("\"", ""));
                    }
                } else if (value instanceof List) {
                    List list = (List) value;
                    if (!CollectionUtils.isAnyEmpty(list)) {
                        // 按list中的obj进行递归处理
                        for (Object item : list) {
                            // Each list element is processed the same way, so quotes are also
                            // removed from nested row beans inside the label bean.
                            trimQuotesRecursively(item);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // The try surrounds the whole loop, so an access failure stops processing of the
            // remaining fields.
            e.printStackTrace();
        }
    }
}
