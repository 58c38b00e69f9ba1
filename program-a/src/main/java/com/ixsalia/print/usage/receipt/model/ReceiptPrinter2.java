/*
 * Process-wide singleton that builds receipt content for member operations (charge, refund,
 * deposit or pickup, point deduction) and turns content into print tasks for the receipt printers
 * listed by PrintUsageManager. Each call reads the settings fresh through getPrintSettings, which
 * fills in the shop name as the title when none is set. The build methods lay out dashed rules as
 * long as the paper's character count and two-column rows through ThreadUtils.addRow. They end
 * with bottomLines blank lines. Tasks from createJob carry the settings delay, while
 * printToAllPrinters sends tasks straight to PrintManager without one.
 */
package com.ixsalia.print.usage.receipt.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.model.DatabaseSettings;
import com.ixsalia.db.tablemodel.ShopModel;
import com.ixsalia.entity.VipDepositPrintEntity;
import com.ixsalia.infrastructure.R;
import com.ixsalia.print.content.PrintContentBuilder;
import com.ixsalia.print.format.ContentWriter;
import com.ixsalia.print.format.ContentWriterImpl;
import com.ixsalia.print.format.TableBuilder;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.PrintTask2;
import com.ixsalia.print.usage.KitchenPrintModelContract;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.PrintSettingsDelegate;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import hugo.weaving.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ReceiptPrinter2 implements KitchenPrintModelContract {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ReceiptPrinter2 sInstance;
    private PrintManager printManager;
    private PrintUsageManager printerSource;
    private Context mContext;

    private ReceiptPrinter2(Context context) {
        mContext = context;
        printManager = PrintManager.INSTANCE;
        printerSource = PrintUsageManager.getInstance(mContext);
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static ReceiptPrinter2 getInstance(Context context) {
        if (sInstance == null) {
            // Keeping the application context lets the long-lived singleton avoid holding on to an
            // Activity.
            sInstance = new ReceiptPrinter2(context.getApplicationContext());
        }

        return sInstance;
    }

    /**
     * Returns the settings from PrintSettingsDelegate. When the title is null, it sets the shop
     * name as the title. If ShopModel cannot be created, the error is printed and the title stays
     * null.
     */
    public ReceiptPrintSettings getPrintSettings() {
        ReceiptPrintSettings settings = PrintSettingsDelegate.forContext(mContext).getReceiptPrintSettings();

        if (settings.getTitle() == null) {
            ShopModel shopModel = null;
            try {
                shopModel = new ShopModel(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (shopModel != null) {
                settings.setTitle(shopModel.getShopInfo().shopName);
            }
        }
        return settings;
    }

    public ArrayList<PrintTask2> createJobs(ArrayList<PrintContent> contents) {
        return buildJobs(contents, getPrintSettings());
    }

    /**
     * With zero or one content, this builds one task per printer for each content using the given
     * settings, so an empty list gives no tasks. With more contents, each one goes through
     * createJobsForPrinters, which reloads the settings instead of using the passed ones. With 2
     * printers and 3 contents, that makes 6 tasks, grouped by content.
     */
    public ArrayList<PrintTask2> buildJobs(ArrayList<PrintContent> contents, ReceiptPrintSettings settings) {
        ArrayList<PrintTask2> tasks = new ArrayList<>();
        if (contents.size() <= 1) {
            final List<PrinterInfo> printerList = getPrinters();
            for (PrinterInfo printer : printerList) {
                for (final PrintContent content : contents) {
                    tasks.add(createJob(printer, content, settings));
                }
            }
        } else {
            for (PrintContent content : contents) {
                tasks.addAll(createJobsForPrinters(content));
            }
        }

        return tasks;
    }

    /**
     * The settings are read once and shared by every printer's task, so all of them get the same
     * delay.
     */
    public ArrayList<PrintTask2> createJobsForPrinters(PrintContent content) {
        ArrayList<PrintTask2> tasks = new ArrayList<>();
        final List<PrinterInfo> printerList = getPrinters();
        final ReceiptPrintSettings settings = getPrintSettings();
        for (PrinterInfo printer : printerList) {
            tasks.add(createJob(printer, content, settings));
        }

        return tasks;
    }

    /**
     * Tasks go to PrintManager immediately, in printer order, without the delay that createJob
     * applies.
     */
    public void printToAllPrinters(PrintContent printContent) {
        final List<PrinterInfo> printerList = printerSource.getReceiptPrinters();
        for (PrinterInfo printerInfo : printerList) {
            final PrintTask2 task = PrintManager.INSTANCE.getPrinter(printerInfo).toTask(printContent);
            printManager.print(task);
        }
    }

    public List<PrinterInfo> getPrinters() {
        return printerSource.getReceiptPrinters();
    }

    /**
     * The delay setting is in seconds and becomes milliseconds here, so the default of 1 gives
     * 1000 ms and 0 gives none.
     */
    public PrintTask2 createJob(PrinterInfo printerInfo, final PrintContent content, ReceiptPrintSettings settings) {
        final PrintTask2 task = PrintManager.INSTANCE.getPrinter(printerInfo).toTask(content);
        task.setDelay(TimeUnit.SECONDS.toMillis(settings.getDelay()));
        return task;
    }


    /**
     * Builds a member top-up receipt: shop title, heading, charge, gift and pay-type rows, then
     * time and operator, member details and balances. A non-null bitmap marks the top-up as
     * pending payment: it adds a pending-payment heading and prints the bitmap with a scan tip in
     * place of the balance-after row.
     */
    @DebugLog
    public PrintContent buildChargeReceipt(Date print_time, String memberName, String phone, String card, Double amount_before, Double amount, Double giftAmount, Bitmap bitmap, String paytype) {
        // Null amounts become 0.0, so the money formatting and the balance sum below always have
        // numbers.
        if (null == amount_before) {
            amount_before = 0.0;
        }
        if (null == amount) {
            amount = 0.0;
        }
        if (null == giftAmount) {
            giftAmount = 0.0;
        }
        ReceiptPrintSettings settings = getPrintSettings();
        // maxCharCount, derived from the paper width, sets the length of the dashed rule and of
        // the second column.
        int maxCharCount = ToastUtil.toCharCount(settings.getWidth());

        PrintContent.Builder builder = new PrintContent.Builder();
        ContentWriter writer = new ContentWriterImpl(builder);

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < maxCharCount; i++) {
            stringBuilder.append("-");
        }
        final String sLine = stringBuilder.toString();
        builder.addLine(sLine);

        int[] align = new int[]{0, 2};
        int index = 0;
        // The first column is fixed at 18 characters and the second takes the rest; with a
        // maxCharCount of 32, the second would be 14.
        int width = maxCharCount - 18;
        int[] strwidth = new int[]{18, width};

        builder.addLine("");
        writer.addTitle(settings.getTitle());
        builder.addLine(sLine);

        writer.addTitle(mContext.getString(R.string.pos_member_charge_print_title));
        if (null != bitmap) {
            writer.addTitle(String.format("%s", RootApplication.getApplication().getString(R.string.pending_payment)));
        }
        builder.addLine(sLine);
        ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.pos_charge_amount), ToastUtil.formatMoney(mContext, amount, true, true)}, 3);
        // The gift row is printed only when the gift amount is not zero.
        if (!ToastUtil.isZero(giftAmount)) {// 赠送金额不为零时打印
            ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.pos_member_charge_print_amount_gift), ToastUtil.formatMoney(mContext, giftAmount, true, true)}, 3);
        }
        if (!StringUtils.isNull(paytype)) {
            // Repeats the charge amount under the pay type label, and only when a pay type is
            // given.
            ThreadUtils.addRow(builder, strwidth, align, new String[]{paytype + "", ToastUtil.formatMoney(mContext, amount, true, true)}, 1);
        }

        builder.addLine(sLine);
        SimpleDateFormat simpleDateFormatOld = new SimpleDateFormat(mContext.getString(R.string.pos_pos_SimpleDateFormat));
        // The operator name is read and the settings handle is closed before any more rows are
        // added.
        DatabaseSettings cal = null;
        try {
            cal = new DatabaseSettings(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String operatorName = cal.getOperatorName();
        cal.close();
        ThreadUtils.addRow(builder, strwidth, align, new String[]{simpleDateFormatOld.format(print_time), operatorName}, 0);
        // The name row is skipped for a null or empty name, but the phone and card rows are always
        // added.
        if (memberName != null && memberName.length() > 0) {
            ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.pos_add_member_name_title2), memberName}, 0);
        }
        ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.pos_member_charge_print_phone), phone}, 0);
        ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.pos_member_charge_print_card), card}, 0);
        ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.pos_member_charge_print_amount_before), ToastUtil.formatMoney(mContext, amount_before, true, true)}, 0);


        // Balance after = before + amount + gift; for example, 100 + 50 + 10 prints 160.
        if (null == bitmap) {
            ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.pos_member_charge_print_amount_after), ToastUtil.formatMoney(mContext, (amount_before + amount) + giftAmount, true, false)}, 0);
        } else {
            builder.addBitmap(bitmap, 1);
            builder.addSizedAlignedText(mContext.getString(R.string.print_content_alipay_scan_tip), 0, 1);
        }

        // Appends bottomLines blank lines, 4 by default, after the last row.
        while (index < settings.getBottomLines()) {
            builder.addLine("");
            index++;
        }
        return builder.build();
    }

    /**
     * Builds a top-up refund receipt. Unlike the charge receipt, it has no shop title or leading
     * rule, and no balance rows. A null amount prints as zero.
     */
    @DebugLog
    public PrintContent buildReturnReceipt(Date print_time, String memberName, String phone, String card, Double amount, String paytype) {// 会员充值退款小票
        if (null == amount) {
            amount = 0.0;
        }
        ReceiptPrintSettings settings = getPrintSettings();
        int maxCharCount = ToastUtil.toCharCount(settings.getWidth());

        PrintContent.Builder builder = new PrintContent.Builder();
        ContentWriter writer = new ContentWriterImpl(builder);

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < maxCharCount; i++) {
            stringBuilder.append("-");
        }
        final String sLine = stringBuilder.toString();

        int[] align = new int[]{0, 2};
        int index = 0;
        int width = maxCharCount - 18;
        int[] strwidth = new int[]{18, width};

        writer.addTitle(mContext.getString(R.string.pos_member_return_print_title));
        builder.addLine(sLine);
        ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.pos_member_return_amount), ToastUtil.formatMoney(mContext, amount, true, true)}, 3);
        if (!StringUtils.isNull(paytype)) {
            ThreadUtils.addRow(builder, strwidth, align, new String[]{paytype + "", ToastUtil.formatMoney(mContext, amount, true, true)}, 1);
        }
        builder.addLine(sLine);
        SimpleDateFormat simpleDateFormatOld = new SimpleDateFormat(mContext.getString(R.string.pos_pos_SimpleDateFormat));
        DatabaseSettings cal = null;
        try {
            cal = new DatabaseSettings(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String operatorName = cal.getOperatorName();
        cal.close();
        ThreadUtils.addRow(builder, strwidth, align, new String[]{simpleDateFormatOld.format(print_time), operatorName}, 0);
        if (memberName != null && memberName.length() > 0) {
            ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.pos_add_member_name_title2), memberName}, 0);
        }
        ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.pos_member_charge_print_phone), phone}, 0);
        ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.pos_member_charge_print_card), card}, 0);

        while (index < settings.getBottomLines()) {
            builder.addLine("");
            index++;
        }
        return builder.build();
    }

    /**
     * 寄存或取出小票
     *
     * @param print_time 打印时间
     * @param memberName 会员名字
     * @param entities   寄存或取出商品列表
     * @param type       操作类型，1为寄存，其他为取出
     */
    public PrintContent buildDepositReceipt(Date print_time,
                                            String memberName,
                                            List<VipDepositPrintEntity> entities,
                                            int type) {
        // Reads the settings and character count the same way as the other build methods.
        ReceiptPrintSettings settings = getPrintSettings();
        int maxCharCount = ToastUtil.toCharCount(settings.getWidth());

        PrintContent.Builder builder = new PrintContent.Builder();
        ContentWriter writer = new ContentWriterImpl(builder);

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < maxCharCount; i++) {
            stringBuilder.append("-");
        }
        final String sLine = stringBuilder.toString();

        int[] align = new int[]{0, 2};
        int index = 0;
        int width = maxCharCount - 18;
        int[] strwidth = new int[]{18, width};
        // The deposit or pickup time row uses a 12-character first column, leaving the rest for
        // the formatted date.
        int[] columns = new int[]{12, maxCharCount - 12};

        final boolean isDeposit = type == 1;

        builder.addLine("");
        writer.addTitle(settings.getTitle());
        builder.addLine(sLine);

        writer.addTitle(isDeposit
                ? mContext.getString(R.string.pos_member_deposit)
                : mContext.getString(R.string.pos_member_pickup));
        builder.addLine(sLine);
        SimpleDateFormat simpleDateFormatOld = new SimpleDateFormat(mContext.getString(R.string.pos_pos_SimpleDateFormat));
        DatabaseSettings cal = null;
        try {
            cal = new DatabaseSettings(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String operatorName = cal.getOperatorName();
        cal.close();
        ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.operator), operatorName}, 0);
        ThreadUtils.addRow(builder, columns, align, new String[]{isDeposit ? mContext.getString(R.string.deposit_time) : mContext.getString(R.string.pickup_time), simpleDateFormatOld.format(print_time)}, 0);

        builder.addLine(sLine);
        // The item table goes between two dashed rules, and the member row follows it.
        fillDepositItems(builder, entities, isDeposit, mContext);
        builder.addLine(sLine);
        // The member name goes through maskNumber with a six-asterisk mask before it is printed.
        // This row has no empty-name check.
        memberName = com.ixsalia.util.toast.StringUtils.maskNumber(memberName, "******");
        ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.member_text), memberName}, 0);
        builder.addLine(sLine);

        while (index < settings.getBottomLines()) {
            builder.addLine("");
            index++;
        }
        return builder.build();
    }

    /**
     * Writes a table header with product, this deposit or pickup, and remaining total. Each item
     * then adds a row with its name, "x" plus the formatted change quantity, and the formatted
     * remaining total; an empty list yields the header alone.
     */
    @DebugLog
    public void fillDepositItems(PrintContent.Builder printBuilder, List<VipDepositPrintEntity> depositItemList, boolean isDeposit, Context context) {
        PrintContentBuilder builder = new PrintContentBuilder(printBuilder);
        TableBuilder tableBuilder = new TableBuilder(builder);
        tableBuilder.setWidths(new int[]{0, 32});
        tableBuilder.setAligns(new int[]{2, 0});

        tableBuilder.setWidths(new int[]{0, 20, 32});
        tableBuilder.setAligns(new int[]{2, 0, 0});

        tableBuilder.setWidths(new int[]{0, 16, 24, 32});
        tableBuilder.setAligns(new int[]{2, 0, 0, 0});
        // 表头
        tableBuilder.addRow(context.getString(R.string.statistics_report_productreport_product),
                isDeposit ? context.getString(R.string.this_deposit) : context.getString(R.string.this_pickup), context.getString(R.string.remaining_total));

        VipDepositPrintEntity item;
        for (int i = 0; i < depositItemList.size(); i++) {
            item = depositItemList.get(i);
            tableBuilder.addRow(item.getProductName(), "x" + ToastUtil.formatQty(item.getFormatChangeQty()), ToastUtil.formatAmount(item.getRemainingTotal()));
        }
    }

    /**
     * Builds a points-deduction receipt. The points and amounts come in as strings and are printed
     * as given, without the zero-filling or money formatting used elsewhere. A non-null bitmap
     * replaces the after-deduction row with the bitmap and scan tip.
     */
    @DebugLog
    public PrintContent buildPointDeductionReceipt(Date print_time, String memberName, String phone, String card, String points, String deductionAmount, String afterAmount, Bitmap bitmap) {
        ReceiptPrintSettings settings = getPrintSettings();
        int maxCharCount = ToastUtil.toCharCount(settings.getWidth());

        PrintContent.Builder builder = new PrintContent.Builder();
        ContentWriter writer = new ContentWriterImpl(builder);

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < maxCharCount; i++) {
            stringBuilder.append("-");
        }
        final String sLine = stringBuilder.toString();

        int[] align = new int[]{0, 2};
        int index = 0;
        int width = maxCharCount - 18;
        int[] strwidth = new int[]{18, width};

        writer.addTitle(mContext.getString(R.string.pos_charge_point_deduction));
        builder.addLine(sLine);
        // The same deduction label is used for the heading and for the deduction amount row.
        ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.pos_charge_point_deduction), deductionAmount}, 3);

        builder.addLine(sLine);
        SimpleDateFormat simpleDateFormatOld = new SimpleDateFormat(mContext.getString(R.string.pos_pos_SimpleDateFormat));
        DatabaseSettings cal = null;
        try {
            cal = new DatabaseSettings(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String operatorName = cal.getOperatorName();
        cal.close();
        ThreadUtils.addRow(builder, strwidth, align, new String[]{simpleDateFormatOld.format(print_time), operatorName}, 0);
        if (memberName != null && memberName.length() > 0) {
            ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.pos_add_member_name_title2), memberName}, 0);
        }
        ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.pos_member_charge_print_phone), phone}, 0);
        ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.pos_member_charge_print_card), card}, 0);
        ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.pos_member_charge_print_point_deduction_before), points}, 0);


        if (null == bitmap) {
            ThreadUtils.addRow(builder, strwidth, align, new String[]{mContext.getString(R.string.pos_member_charge_print_point_deduction_after), afterAmount}, 0);
        } else {
            builder.addBitmap(bitmap, 1);
            builder.addSizedAlignedText(mContext.getString(R.string.print_content_alipay_scan_tip), 0, 1);
        }

        // Pads with bottomLines blank lines, like the other receipts.
        while (index < settings.getBottomLines()) {
            builder.addLine("");
            index++;
        }
        return builder.build();
    }
}
