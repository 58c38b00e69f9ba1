/*
 * Builds a member statement for a date range as PrintContent, without printing it. It first reads
 * per-date consumption sums and an opening charge amount for the member from BpartnerChargeDoc and
 * closes it. It then takes the line width and the trailing blank-line count from the receipt
 * printer settings. The layout is a title, dash lines of full width, two-column rows for the
 * period, operator, member details and opening amount, one row per date, and a total of those date
 * rows.
 */
package com.ixsalia.member.receipt;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.model.DatabaseSettings;
import com.ixsalia.db.tablemodel.BpartnerChargeDoc;
import com.ixsalia.print.format.TitleWriter;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.print.usage.receipt.model.ReceiptPrinter2;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.date.DateHelper;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.vip.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class MemberReceiptPrinter {

    /**
     * Used for string resources, the database models and the printer settings lookup.
     */
    public Context mContext;

    public MemberReceiptPrinter(Context context) {
        this.mContext = context;
    }

    /**
     * 构建会员明细单据的PrintContent（不打印）
     * @param vipEntity 会员信息
     * @param beginDate 开始日期
     * @param endDate 结束日期
     * @return PrintContent（未调用打印）
     * @throws Exception 异常
     */
    public PrintContent buildReceipt(VipEntity vipEntity, long beginDate, long endDate) throws Exception {
        BpartnerChargeDoc mBpartnerChargeDoc = new BpartnerChargeDoc(mContext);
        LinkedHashMap<String, Double> mMap = mBpartnerChargeDoc.sumConsumeByDate(vipEntity.ID, beginDate, endDate);
        // Read before any layout begins; a result of zero suppresses the opening row further down.
        double initBalance = mBpartnerChargeDoc.queryChargeAmount(vipEntity.ID);
        mBpartnerChargeDoc.close();

        ReceiptPrintSettings printSettings = ReceiptPrinter2.getInstance(mContext).getPrintSettings();

        // Number of characters in one printed line for the configured paper width. Dash lines and
        // column widths are derived from it.
        int totalLen = ToastUtil.getLineCharCount(printSettings.getWidth());
        com.ixsalia.print.model.PrintContent.Builder mBuilder = new com.ixsalia.print.model.PrintContent.Builder();

        new TitleWriter(mBuilder).writeTitle(mContext.getString(R.string.print_member_details));

        // 创建虚线字符串
        StringBuilder dashLineBuilder = new StringBuilder();
        for (int i = 0; i < totalLen; i++) {
            dashLineBuilder.append("-");
        }
        String dashLine = dashLineBuilder.toString();
        mBuilder.addLine(dashLine);

        int[] align = new int[]{0, 2};
        // Every row has a 12-character label column and a value column that takes the rest; for
        // example, with totalLen 32 the value column is 20 characters.
        int[] width = new int[]{12, totalLen - 12};
        // 开始时间和结束时间
        String[] beginDatePrint = new String[]{
                mContext.getString(R.string.print_start),
                DateHelper.formatTimestamp("" + beginDate, mContext.getString(R.string.pos_en_SimpleDateFormatDay))
        };
        ThreadUtils.addRow(mBuilder, width, align, beginDatePrint, 0);
        String[] endDatePrint = new String[]{
                mContext.getString(R.string.print_end),
                DateHelper.formatTimestamp("" + endDate, mContext.getString(R.string.pos_en_SimpleDateFormatDay))
        };
        ThreadUtils.addRow(mBuilder, width, align, endDatePrint, 0);

        // 打印所操作的用户
        DatabaseSettings mDatabaseSettings = new DatabaseSettings(mContext);
        // userID holds the name that queryUserName returns for the current preference user id, and
        // that name fills the operator row.
        String userID = mDatabaseSettings.queryUserName(RootApplication.getIxsaliaPreferenceManager().getUserId());
        mDatabaseSettings.close();
        String userid = mContext.getString(R.string.print_user);
        String[] user = new String[]{userid, userID};
        ThreadUtils.addRow(mBuilder, width, align, user, 0);
        mBuilder.addLine(dashLine);

        // 打印会员信息
        if (!TextUtils.isEmpty(vipEntity.name)) {
            String[] nameAndPhone_v;
            nameAndPhone_v = new String[]{mContext.getString(R.string.print_member_name), vipEntity.name};
            ThreadUtils.addRow(mBuilder, width, align, nameAndPhone_v, 0);
        }
        String[] nameAndPhone_v2 = new String[]{mContext.getString(R.string.print_phone), vipEntity.phone};
        ThreadUtils.addRow(mBuilder, width, align, nameAndPhone_v2, 0);
        // The balance shown is the member's stored balance and is not derived from the consumption
        // rows below.
        String[] balance = new String[]{mContext.getString(R.string.print_balance), NumberFormatter.INSTANCE.formatAmountWithContext(mContext, vipEntity.balance, true, false)};
        ThreadUtils.addRow(mBuilder, width, align, balance, 3);
        mBuilder.addLine(dashLine);
        // 初始账本
        if (initBalance != 0.0) {
            String[] begin = new String[]{mContext.getString(R.string.print_opening), NumberFormatter.INSTANCE.formatAmountWithContext(mContext, initBalance, true, false)};
            ThreadUtils.addRow(mBuilder, width, align, begin, 0);
            mBuilder.addLine(dashLine);
        }
        String dateAndConsume[] = new String[]{mContext.getString(R.string.print_date), mContext.getString(R.string.print_consume)};

        Double current;
        double consume = 0.00;
        double[] totalConsume = new double[]{0.00};
        ThreadUtils.addRow(mBuilder, width, align, dateAndConsume, 0);
        mBuilder.addLine(dashLine);
        // LinkedHashMap keeps insertion order, so dates print in the order sumConsumeByDate put
        // them. For example, entries 12.5 and 7.5 give two rows and a total of 20.0. With no
        // entries only the header and total rows appear, and the total is 0.
        for (Map.Entry<String, Double> stringDoubleEntry : mMap.entrySet()) {
            current = stringDoubleEntry.getValue();
            String key = stringDoubleEntry.getKey();

            String row[] = new String[]{key, NumberFormatter.INSTANCE.formatAmountWithContext(mContext, current, true, false)};
            ThreadUtils.addRow(mBuilder, width, align, row, 0);
            consume = consume + current;
            // totalConsume[0] matches the running sum after each entry, so the total row shows the
            // sum after the last one.
            totalConsume[0] = consume;
        }
        mBuilder.addLine(dashLine);
        String total[] = new String[]{mContext.getString(R.string.print_total), NumberFormatter.INSTANCE.formatAmountWithContext(mContext, totalConsume[0], true, false)};
        ThreadUtils.addRow(mBuilder, width, align, total, 0);

        // Adds the configured number of empty lines after the total; a count of zero or less adds
        // none.
        for (int i = 0; i < printSettings.getBottomLines(); ++i) {
            mBuilder.addLine("");
        }
        return mBuilder.build();
    }


}
