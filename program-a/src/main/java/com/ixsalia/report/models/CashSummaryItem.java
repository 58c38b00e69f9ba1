package com.ixsalia.report.models;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.model.ShiftModel;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryCallback;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryReportModel;
import com.ixsalia.util.DateUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One row of the cash summary: a pay type (or, as a child, an order type or a sale/return line)
 * with its amount, icon and colour. The amounts a row adds to the shift record are kept by
 * T_SHIFT column name (see {@link #addAmount}).
 */
public class CashSummaryItem {
    /**
     * Pay type id of the row; 0 for children.
     */
    public long accountID;
    public String typeName;
    /**
     * Heading of the group a child belongs to; null for lines without a heading.
     */
    public String groupName;
    public double amount;
    public String amountText;
    /**
     * String resource of the icon-font glyph.
     */
    public int iconID;
    public int color;
    /**
     * Place of the row in the summary list (ascending); rows left at 0 keep the order they were
     * built in.
     */
    public int sortValue;

    public double saleAmount;
    public double saleReturnAmount;
    public double cashReturnAmount;
    public double chargeAmount;
    public double memberChargeAmount;
    public double memberReturnAmount;
    /**
     * Online payments split into the part booked by hand (mark) and the part paid online.
     */
    public double markAmount;
    public double onlineAmount;

    private final ArrayList<CashSummaryItem> children = new ArrayList<>();
    private final HashMap<String, Double> shiftAmounts = new HashMap<>();

    public CashSummaryItem(Long accountID, String typeName, Double amount, int iconID, int color) {
        this.accountID = accountID == null ? 0L : accountID;
        this.typeName = typeName;
        this.iconID = iconID;
        this.color = color;
        setAmount(amount == null ? 0 : amount);
    }

    public void setAmount(double amount) {
        this.amount = amount;
        this.amountText = ToastUtil.formatAmount(amount);
    }

    public long getPayTypeId() {
        return accountID;
    }

    public ArrayList<CashSummaryItem> getChildren() {
        return children;
    }

    /**
     * Adds a line beneath this row and returns it.
     */
    public CashSummaryItem addChild(String groupName, String typeName, double amount, int color) {
        CashSummaryItem child = new CashSummaryItem(0L, typeName, amount, iconID, color);
        child.groupName = groupName;
        children.add(child);
        return child;
    }

    /**
     * Adds a line of an online pay type, with its split into booked and online amounts.
     */
    public CashSummaryItem addChildWithPayments(String groupName, String typeName, double amount, int color,
                                                double markAmount, double onlineAmount) {
        CashSummaryItem child = addChild(groupName, typeName, amount, color);
        child.markAmount = markAmount;
        child.onlineAmount = onlineAmount;
        return child;
    }

    /**
     * Adds an amount to a T_SHIFT column (for example "fSaleCashAmount").
     */
    public void addAmount(String shiftField, double amount) {
        Double old = shiftAmounts.get(shiftField);
        shiftAmounts.put(shiftField, (old == null ? 0 : old) + amount);
    }

    public Map<String, Double> getShiftAmounts() {
        return shiftAmounts;
    }

    /**
     * The shift being handed over: its shop, cashier and period, and the record written when it
     * closes.
     */
    public static class ItemFilter {
        public final long shopID;
        public final long userID;
        public final String userName;
        public final long startTime;
        public final long endTime;
        public final String endTimeString;
        /**
         * The cash put in the till at the start of the shift (imprest).
         */
        public final String tillsString;
        private final double imprest;
        /**
         * The cash counted by the cashier; negative while not entered.
         */
        private double cash = -1;

        /**
         * The current shift: from the stored shift start (or the login) up to now, for the logged-in
         * user.
         */
        public ItemFilter(Context context) {
            IxsaliaPreferenceManager preferences = RootApplication.getIxsaliaPreferenceManager();
            shopID = StringUtils.parseLong(preferences.getShopId());
            userID = StringUtils.parseLong(preferences.getUserId());
            userName = preferences.getUserName();
            long shiftStart = preferences.getShiftStartTime();
            startTime = shiftStart > 0 ? shiftStart : preferences.getLastLoginTime();
            endTime = System.currentTimeMillis();
            endTimeString = DateUtil.formatDate(endTime);
            imprest = StringUtils.parseDouble(preferences.getImprestAmount());
            tillsString = ToastUtil.formatAmount(imprest);
        }

        /**
         * The shift of another login: a shop's last login up to the given end.
         */
        public ItemFilter(long shopID, long startTime, long endTime, String userName) {
            this.shopID = shopID;
            this.userID = StringUtils.parseLong(RootApplication.getIxsaliaPreferenceManager().getUserId());
            this.userName = userName;
            this.startTime = startTime;
            this.endTime = endTime;
            this.endTimeString = DateUtil.formatDate(endTime);
            this.imprest = 0;
            this.tillsString = ToastUtil.formatAmount(0);
        }

        public void setCash(double cash) {
            this.cash = cash;
        }

        /**
         * Points the model at this shift's period and cashier.
         */
        public void bindModel(CashSummaryReportModel model) {
            ReportFilter.ReportFilterBuilder builder = new ReportFilter.ReportFilterBuilder(startTime, endTime);
            builder.withShopId(shopID);
            builder.withUserId(userID);
            builder.withProductIds((long[]) null);
            builder.withPayType(null);
            model.setParams(builder.create());
        }

        /**
         * Loads the shift's cash summary; the result reaches the callback.
         */
        public void query(CashSummaryReportModel model, CashSummaryCallback callback) {
            bindModel(model);
            model.setCallback(callback);
            model.resetData();
        }

        /**
         * Writes the shift record (T_SHIFT, id = the handover time) from the model's summary; true
         * when the row was written, so that it can be sent to the server.
         */
        public boolean saveShift(long time, CashSummaryReportModel model) {
            HashMap<String, Double> amounts = new HashMap<>();
            double saleAmount = 0;
            double saleReturnAmount = 0;
            double total = 0;
            ArrayList<CashSummaryItem> items = model.getSummaryItems();
            if (items != null) {
                for (CashSummaryItem item : items) {
                    // The shift's total is its head figure: the member card (10006) is paid from
                    // balances whose top-ups are counted already.
                    if (item.accountID != 10006L) {
                        total += item.amount;
                    }
                    saleAmount += item.saleAmount;
                    saleReturnAmount += item.saleReturnAmount;
                    for (Map.Entry<String, Double> entry : item.shiftAmounts.entrySet()) {
                        Double old = amounts.get(entry.getKey());
                        amounts.put(entry.getKey(), (old == null ? 0 : old) + entry.getValue());
                    }
                }
            }
            if (cash >= 0) {
                amounts.put("fSaleCashAmount", cash);
            }
            ShiftModel shiftModel = new ShiftModel(RootApplication.getApplication());
            try {
                shiftModel.putValue("_id", time);
                shiftModel.putValue("nShopID", shopID);
                shiftModel.putValue("nUserID", userID);
                shiftModel.putValue("sUserName", userName);
                shiftModel.putValue("nShiftBeginTime", startTime);
                shiftModel.putValue("nShiftEndTime", time);
                shiftModel.putValue("fImprest", imprest);
                shiftModel.putValue("fSaleAmount", saleAmount);
                shiftModel.putValue("fSaleReturnAmount", saleReturnAmount);
                shiftModel.putValue("fTotalAmount", total);
                for (Map.Entry<String, Double> entry : amounts.entrySet()) {
                    shiftModel.putValue(entry.getKey(), entry.getValue());
                }
                shiftModel.putValue("nDeletionFlag", 0);
                shiftModel.putValue("nIsUpdated", 0);
                shiftModel.putValue("nOperationTime", System.currentTimeMillis());
                shiftModel.putValue("sPlatform", "android");
                return shiftModel.create();
            } finally {
                shiftModel.close();
            }
        }
    }
}
