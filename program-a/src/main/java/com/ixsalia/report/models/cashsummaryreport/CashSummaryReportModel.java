/*
 * Loads a shift cash summary on a background thread through CashSummaryDelegate and turns the JSON
 * into one CashSummaryItem tree per pay type. It also totals net amounts per order type in
 * orderEntities and stores headline sale and member figures, then hands the result to a
 * CashSummaryCallback on the main thread. setParams stores the filter and clears earlier results;
 * resetData, or reloadSummary for synchronous callers, re-creates orderEntities and data before
 * fetchSummary fills them again. setMode swaps the turnover and head amount items at the front of
 * data, and exportReport writes the summary amounts and caller-supplied rows into a sheet. The
 * figures are written on the worker thread and read back through plain getters.
 */
package com.ixsalia.report.models.cashsummaryreport;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.base.DateHelper;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.entity.OrderTypeEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.paytype.PayTypeHelper;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.CashSummaryItem;
import com.ixsalia.report.models.ExportSheet;
import com.ixsalia.report.models.PrintContentBuilder;
import com.ixsalia.report.models.ReportExporter;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.datasource3.CashSummaryDetailEntity;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashSummaryReportModel extends BaseReportModel implements PrintContentBuilder, ReportExporter {

    /**
     * Item placed at index 0 of data in mode 1; setParams clears it to null, and hasModeItem
     * reports whether it or headAmountItem exists.
     */
    @Nullable
    public CashSummaryItem turnoverItem;
    /**
     * Mode 2 counterpart of turnoverItem, swapped in and out of data by setMode.
     */
    @Nullable
    private CashSummaryItem headAmountItem;
    /**
     * Pay type items from the last fetch; every failure path replaces it with an empty list
     * instead of null.
     */
    private ArrayList<CashSummaryItem> summaryItems;

    /**
     * Keyed by order type code; each entry holds the net out-minus-in amount summed over every pay
     * type of one fetch, so it must be re-created before each load.
     */
    public HashMap<Integer, CashSummaryOrderEntity> orderEntities;

    /**
     * Display list; setParams sets it to null and the load paths re-create it, so setMode and
     * createPayTypeItem need a load to have started after setParams.
     */
    private ArrayList<CashSummaryItem> data;
    /**
     * 1 shows turnover and 2 shows head amount; exportReport also uses it to pick the label and
     * file name suffix.
     */
    private int mode = 1;
    private long mStartTime;
    private long endTime;
    private boolean useLocalData = false;

    private double discountAmount = 0;  // 折扣金额(取反)
    private double consumeAmount = 0;   // 会员消费金额
    private double chargeAmount = 0;    // 会员充值
    private double giftAmount = 0;      // 会员赠送
    private double returnAmount = 0;    // 会员退款
    private double cardConsumeAmount = 0;// 会员卡消费

    private double orderCount;          // 总订单量(订单量)
    private double productQty;          // 商品总数(销售数量)
    private double turnover;            // 营业额

    private ReportFilter reportParams;
    private CashSummaryDelegate requester;
    private CashSummaryCallback mCallback;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Makes each background load reset the collections and fetch as one unit, so two overlapping
     * loads cannot mix their order type totals.
     */
    private final Object loadLock = new Object();


    /**
     * Read through getOrderColor, which wraps the index so any non-negative position gets a color.
     */
    public final int[] ORDER_COLORS = {
            -2140854,
            -22444,
            -5139752,
            -10508568,
            -10565014,
            -5384986
    };

    public CashSummaryReportModel(Context context) {
        this(context, false);
    }

    /**
     * useLocalData goes to the delegate that answers query() and also forces dataSourceType to 0
     * in setParams.
     */
    public CashSummaryReportModel(Context context, boolean useLocalData) {
        super(context);
        requester = new CashSummaryDelegate(mContext, this, useLocalData);
        mCompositeDisposable = new CompositeDisposable();
        this.useLocalData = useLocalData;
    }

    @Override
    protected double[] getEmptyAmounts() {
        return new double[0];
    }

    /**
     * Read through colorAt for child items; indexes past the end wrap around.
     */
    public static final int[] PIE_COLORS = {
            -2140854,
            -22444,
            -9843340,
            -9325331,
            -3566125,
            -10497569,
            -12503,
            -1213011,
            -7085675,
            -3878029,
            -12341009,
            -222653,
            -492420
    };

    /**
     * Runs loadSerially on the io scheduler and delivers on the main thread; the subscription is
     * added to mCompositeDisposable so clear and resetData can drop it. setCallback must have been
     * called first, because both branches call mCallback.
     */
    private void subscribeLoad() {
        mCompositeDisposable.add((Observable.fromCallable(this::loadSerially))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cashSummaryDetail -> mCallback.onLoadCashSummaryDetail(cashSummaryDetail.getItem(), cashSummaryDetail.getDoubles(), cashSummaryDetail.getCashSummaryModel()), throwable -> {
                    TrackLogger.INSTANCE.reportException(throwable);
                    // On error the stored amounts become three zeros, but the callback receives
                    // null amounts and an empty list, followed by onError.
                    summaryAmounts = new double[]{0, 0, 0};
                    summaryItems = new ArrayList<>();
                    mCallback.onLoadCashSummaryDetail(summaryItems, null, this);
                    mCallback.onError();
                }));
    }

    /**
     * Resets orderEntities and data inside loadLock, because addOrderTypeDetails and
     * createPayTypeItem write to them while fetchSummary runs.
     */
    private CashSummaryDetailEntity loadSerially() {
        synchronized (loadLock) {
            this.orderEntities = new HashMap<>();
            this.data = new ArrayList<>();
            return fetchSummary();
        }
    }

    /**
     * Wraps modulo the 13 colors: index 14 gives 14 % 13 = 1, the second color.
     */
    public static int colorAt(int index) {
        return PIE_COLORS[index % PIE_COLORS.length];
    }

    @Override
    public double[] getSummaryAmounts() {
        return super.getSummaryAmounts();
    }

    /**
     * Example: in mode 1 with headAmountItem in data, switching to 2 removes turnoverItem if
     * present and inserts headAmountItem at index 0. The indexOf checks keep repeated calls from
     * adding duplicates.
     */
    @Override
    public void setMode(int mode) {
        this.mode = mode;
        // 切换显示 营业额/头单金额
        if (mode == 1) {
            if (this.headAmountItem != null && data.indexOf(headAmountItem) != -1) {
                data.remove(headAmountItem);
            }
            if (this.turnoverItem != null && data.indexOf(turnoverItem) == -1) {
                data.add(0, turnoverItem);
            }
        } else if (mode == 2) {
            if (this.turnoverItem != null && data.indexOf(turnoverItem) != -1) {
                data.remove(turnoverItem);
            }
            if (this.headAmountItem != null && data.indexOf(headAmountItem) == -1) {
                data.add(0, headAmountItem);
            }
        }
    }

    /**
     * Resolved once from application resources when the class loads. toExportRows uses them as map
     * keys and exportReport as column headers, so the two always match.
     */
    public static final String EXPORT_NAME_KEY = RootApplication.getApplication().getString(R.string.pos_report_cashsummary_export_name);
    public static final String EXPORT_AMOUNT_KEY = RootApplication.getApplication().getString(R.string.pos_report_cashsummary_export_amount);

    /**
     * Wraps modulo the 6 order colors: index 7 gives 7 % 6 = 1.
     */
    public int getOrderColor(int index) {
        return ORDER_COLORS[index % ORDER_COLORS.length];
    }

    /**
     * Codes 0, 7, 15 and 17 share "dineIn", 1 maps to "onlineShopOrder", and 2, 3 and 14 map to
     * "scanOrder". Any other code gets an empty tag and false.
     */
    public Pair<String, Boolean> getOrderSourceInfo(int orderType) {
        switch (orderType) {
            case 0:
            case 7:
            case 15:
            case 17:
                return Pair.create("dineIn", true);

            case 1:
                return Pair.create("onlineShopOrder", true);
            case 2:
            case 3:
                return Pair.create("scanOrder", true);
            case 14:
                return Pair.create("scanOrder", true);
            default:
                return Pair.create("", false);
        }
    }

    /**
     * Disposes any pending subscription so its result is never delivered, then starts a new load;
     * loadSerially resets the collections again under the lock.
     */
    public void resetData() {
        mCompositeDisposable.clear();
        this.orderEntities = new HashMap<>();
        this.data = new ArrayList<>();
        subscribeLoad();
    }

    public ArrayList<CashSummaryItem> getSummaryItems() {
        return summaryItems;
    }

    public double getConsumeAmount() {
        return consumeAmount;
    }

    /**
     * Builds one row per item, with its typeName and amountText under the two export keys; an
     * empty input gives an empty list.
     */
    public ArrayList<HashMap<String, String>> toExportRows(ArrayList<CashSummaryItem> datas) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (CashSummaryItem cashSummaryItem : datas) {
            HashMap<String, String> hash = new HashMap<>();
            hash.put(EXPORT_NAME_KEY, cashSummaryItem.typeName);
            hash.put(EXPORT_AMOUNT_KEY, cashSummaryItem.amountText);
            rows.add(hash);
        }
        return rows;
    }

    @Deprecated
    @Override
    public ArrayList<HashMap<String, String>> getData() {
        return null;
    }

    /**
     * Null between setParams and the next load.
     */
    @Nullable
    public ArrayList<CashSummaryItem> getDataItems() {
        return data;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    /**
     * Fixed filter choices: "all" with id -1, an empty tag and false, then order types 0 and 1
     * with tags from getOrderSourceInfo; every entry starts at amount 0.
     */
    public List<OrderTypeEntity> getOrderTypes() {
        List<OrderTypeEntity> list = new ArrayList<>();
        list.add(new CashSummaryOrderEntity(
                -1L,
                mContext.getString(com.ixsalia.util.R.string.pos_report_transaction_user_all),
                "",
                false,
                0.0
        ));
        Pair<String, Boolean> dineInInfo = getOrderSourceInfo(0);
        list.add(new CashSummaryOrderEntity(
                0L,
                mContext.getString(com.ixsalia.vip.R.string.in_store_cash_register),
                dineInInfo.first,
                dineInInfo.second,
                0.0
        ));
        Pair<String, Boolean> onlineOrderInfo = getOrderSourceInfo(1);
        list.add(new CashSummaryOrderEntity(
                1L,
                mContext.getString(com.ixsalia.vip.R.string.micro_store_orders),
                onlineOrderInfo.first,
                onlineOrderInfo.second,
                0.0
        ));
        return list;
    }

    @NonNull
    @Override
    public String getExportMailTitle() {
        return mContext.getString(R.string.pos_report_cashsummary);
    }

    public double getReturnAmount() {
        return returnAmount;
    }

    /**
     * Synchronous variant that runs on the caller's thread and does not take loadLock, unlike
     * loadSerially.
     */
    public CashSummaryDetailEntity reloadSummary() {
        this.orderEntities = new HashMap<>();
        this.data = new ArrayList<>();
        return fetchSummary();
    }

    public double getOrderCount() {
        return orderCount;
    }

    public double getTurnover() {
        return turnover;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public boolean hasModeItem() {
        return turnoverItem != null || headAmountItem != null;
    }

    /**
     * Clears earlier results first, so getters return nothing stale from the previous filter until
     * the next load finishes.
     */
    @Override
    public void setParams(final ReportFilter params) {
        reportParams = params;
        dataSourceType = useLocalData ? 0 : PosSettings.getInstance().getReportDataSourceType();
        summaryAmounts = null;
        turnoverItem = null;
        headAmountItem = null;
        data = null;
        this.mStartTime = params.getStart();
        this.endTime = params.getEnd();

        // A start of 0 means no range was chosen: the filter is stored, but the range checks are
        // skipped.
        if (0 == mStartTime) {
            return;
        }

        // A bad range only triggers a toast posted to the main thread, and the filter is kept.
        // Both a start after the end and a multi-day range with a specific user (userID > 0) give
        // the same message.
        if (mStartTime > endTime) {
            ThreadUtils.runInMainThread(() -> ToastUtils.INSTANCE.showStringRes(com.ixsalia.db.R.string.shift_time_error));
        } else if (!DateHelper.isSameDay(mStartTime, endTime) && params.getUserID() > 0) {
            ThreadUtils.runInMainThread(() -> ToastUtils.INSTANCE.showStringRes(com.ixsalia.db.R.string.shift_time_error));
        }
    }

    /**
     * 加载营业统计数据
     */
    public CashSummaryDetailEntity fetchSummary() {
        // Queries the delegate, then parses payTypeRank, memberOverview and saleOverview from the
        // response message. A failed response and any exception, such as a missing JSON key, both
        // give zero amounts, an empty list and a null amounts array in the result.
        try {
            LqkResponse responseEntity = requester.query(reportParams);
            if (!responseEntity.isSuccess()) {
                summaryAmounts = new double[]{0, 0, 0};
                summaryItems = new ArrayList<>();
                return new CashSummaryDetailEntity(summaryItems, null, this);
            }
            JSONObject json = new JSONObject(responseEntity.getMessage());
            JSONArray payTypeArray = json.getJSONArray("payTypeRank");
            int count = payTypeArray.length();
            double total = 0;   //  订单量
            ArrayList<CashSummaryItem> totalDatas = new ArrayList<>();
            // Every entry adds its orderCount to total, but only entries with a non-zero amt
            // become items. For example, amt 12.5 with 3 orders and amt 0 with 2 orders give total
            // 5 and one item.
            for (int i = 0; i < count; i++) {
                JSONObject objOutList = payTypeArray.getJSONObject(i);
                double realCashOut = parseAmount(objOutList.getString("amt"));

                total += parseAmount(objOutList.getString("orderCount"));

                if (realCashOut != 0) {

                    realCashOut = parseAmount("" + realCashOut);

                    long payType = StringUtils.parseLong(objOutList.getString("accountId"));

                    String payName = objOutList.getString("accountName");

                    // The color comes from position i in the raw array, so skipped zero-amount
                    // entries still use up a color slot.
                    CashSummaryItem totalAmount = createPayTypeItem(payType, payName, realCashOut, getOrderColor(i));
                    // Besides filling the item's children and amount buckets, this adds the
                    // entry's per-order-type nets to orderEntities.
                    addOrderTypeDetails(totalAmount, objOutList.getString("detail"), payType, realCashOut);
                    totalDatas.add(totalAmount);

                }
            }

            JSONObject memberOverview = json.getJSONObject("memberOverview");
            // The sign is flipped: "12.00" is stored as -12.0.
            discountAmount = -parseAmount(json.getJSONObject("saleOverview").getString("discountAmt"));
            consumeAmount = parseAmount(memberOverview.getString("consumeAmount"));  // 会员消费
            chargeAmount = parseAmount(memberOverview.getString("chargeAmount"));    // 会员充值
            giftAmount = parseAmount(memberOverview.getString("giftAmount"));        // 会员赠送
            cardConsumeAmount = parseAmount(memberOverview.getString("cardConsumeAmt"));
            returnAmount = parseAmount(memberOverview.getString("returnAmount"));     // 会员退款

            orderCount = parseAmount(json.getJSONObject("saleOverview").getString("totalOrders"));   //    总订单量(订单量)
            productQty = parseAmount(json.getJSONObject("saleOverview").getString("productQty"));   //    商品总数(销售数量)
            double qty = 0;

            // The layout of summaryAmounts depends on cashier type. Type 2 gives {order total from
            // payTypeRank, 0, member turnover}, type 1 gives {productQty, totalOrders, incomeAmt},
            // and any other type gives {productQty, incomeAmt, top-level turnover}.
            if (reportParams.getCashierType() == 2) {
                // Example: charge 100, card consumption 30 and returnAmount 10 give 130, then 140
                // after the return is added.
                turnover = parseAmount("" + (chargeAmount + cardConsumeAmount));
                turnover = turnover + parseAmount(memberOverview.getString("returnAmount"));  // 营业额(会员充值)
                summaryAmounts = new double[]{total, qty, parseAmount("" + turnover)};

            } else if (reportParams.getCashierType() == 1) {
                turnover = parseAmount(json.getJSONObject("saleOverview").getString("incomeAmt"));            //    订单营业额(营业额)
                summaryAmounts = new double[]{productQty, orderCount, turnover};

            } else {
                qty = parseAmount(json.getJSONObject("saleOverview").getString("productQty"));         //    商品总数(销售数量)
                double totalTurnover = parseAmount(json.getString("turnover"));                      //        总营业额
                double tempTurnover = parseAmount(json.getJSONObject("saleOverview").getString("incomeAmt"));
                turnover = totalTurnover;
                summaryAmounts = new double[]{qty, tempTurnover, turnover};
            }

            // Set only on success; the failure paths assign an empty list instead.
            summaryItems = totalDatas;

            return new CashSummaryDetailEntity(totalDatas, summaryAmounts, this);
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
            summaryAmounts = new double[]{0, 0, 0};
            summaryItems = new ArrayList<>();
            return new CashSummaryDetailEntity(summaryItems, null, this);
        }
    }

    /**
     * Drops pending loads so no callback fires afterwards; the stored figures and lists stay as
     * they are.
     */
    public void clear() {
        mCompositeDisposable.clear();
    }

    public double getChargeAmount() {
        return chargeAmount;
    }

    public double getGiftAmount() {
        return giftAmount;
    }

    public double getProductQty() {
        return productQty;
    }

    /**
     * Parses the string, formats the number with NumberFormatter and parses the formatted text
     * back, so the result carries the formatter's precision. Every amount in this class passes
     * through here before it is stored or compared with 0.
     */
    public double parseAmount(String doubleStr) {
        double doubleValue = StringUtils.parseDouble(doubleStr);
        String formattedValue = NumberFormatter.INSTANCE.formatWithConfiguredDecimals(doubleValue);
        return StringUtils.parseDouble(formattedValue);

    }

    /**
     * For one pay type item, parses detail.orderTypeRank and then the vipCharge and vipReturn
     * blocks. It adds amounts to named buckets, builds child items and merges per-order-type nets
     * into orderEntities. An exception is reported and swallowed, leaving the item with whatever
     * was added before it.
     */
    public void addOrderTypeDetails(CashSummaryItem totalAmount, String detailString, long payType, double realCashOut) {
        try {
            CashSummaryItem orderTypeItem = null;
            // IDs whose decimal form has 13 digits, such as 1700000000000, give false without
            // reaching the int cast and the helper.
            boolean isOnLinePay = ("" + totalAmount.accountID).length() != 13 && PayTypeHelper.isOnlinePayType((int) totalAmount.accountID);
            JSONObject detail = new JSONObject(detailString);
            JSONArray orderTypeDetail = detail.getJSONArray("orderTypeRank");
            int orderSize = orderTypeDetail.length();
            for (int i = 0; i < orderSize; i++) {
                JSONObject orderType = orderTypeDetail.getJSONObject(i);
                int orderTypeCode = StringUtils.parseInt(orderType.getString("orderType"));
                double amountOut = parseAmount(orderType.getString("out"));
                double amountIn = parseAmount(orderType.getString("in"));
                if (amountOut != 0) {
                    // The outflow bucket is picked by pay type id: ids 10006, 10008, 10007, 10010
                    // and 10011 each have their own key, and every other id adds to
                    // fSaleCashAmount.
                    if (payType == 10006L) {
                        totalAmount.addAmount("fSaleMemberAmount", amountOut);
                    }
                    else if (payType == 10008L) {
                        totalAmount.addAmount("fSpareField2", amountOut);
                    }
                    else if (payType == 10007L) {
                        totalAmount.addAmount("fSpareField1", amountOut);
                    }
                    else if (payType == 10010L) {
                        totalAmount.addAmount("fSpareField3", amountOut);
                    }
                    else if (payType == 10011L) {
                        totalAmount.addAmount("fSpareField4", amountOut);
                    }
                    else {
                        totalAmount.addAmount("fSaleCashAmount", amountOut);
                    }
                }

                //退款汇总
                if (amountIn != 0) {
                    // Here the bucket depends on the item's own getPayTypeId(): 10006 uses the
                    // member return key and anything else the cash return key.
                    if (totalAmount.getPayTypeId() == 10006L) {
                        totalAmount.addAmount("fSaleReturnMemberAmount", amountIn);
                    }
                    else {
                        totalAmount.addAmount("fSaleReturnCashAmount", amountIn);
                    }
                }

                // Cashier type 2 builds no order type children and leaves saleAmount and
                // saleReturnAmount unchanged.
                if (reportParams.getCashierType() != 2) {
                    String payTypeName = orderType.getString("payTypeName");
                    // Example: out 50 and in 8 give a child of 42, with a sale grandchild of 50
                    // and a return grandchild of -8.
                    double spent = parseAmount("" + (parseAmount(orderType.getString("out")) - parseAmount(orderType.getString("in"))));

                    orderTypeItem = totalAmount.addChild(
                            mContext.getString(com.ixsalia.db.R.string.consumption), payTypeName, spent, colorAt(i));

                    if (amountOut != 0) {
                        orderTypeItem.addChild(null, mContext.getString(R.string.pos_report_cashsummary_sale), amountOut, 0);
                    }
                    if (amountIn != 0) {
                        orderTypeItem.addChild(null, mContext.getString(R.string.pos_report_cashsummary_cash_amount_return), -amountIn, 0);
                    }

                    // The mark and online figures come from the pay type's paySale block, so every
                    // order type child of this item gets the same pair.
                    if (isOnLinePay) {
                        // 获取线上支付的明细
                        JSONObject paySale = detail.getJSONObject("paySale");
                        orderTypeItem.markAmount = parseAmount(paySale.getString("mark"));
                        orderTypeItem.onlineAmount = parseAmount(paySale.getString("online"));
                    }


                    totalAmount.saleAmount += amountOut;
                    totalAmount.saleReturnAmount += amountIn;
                }

                // Merges across pay types: order type 0 with a net of 42 under one pay type and 18
                // under another ends at 60. A new entry takes its name from the first payTypeName
                // seen.
                if (orderEntities.containsKey(orderTypeCode)) {
                    CashSummaryOrderEntity orderEntity = orderEntities.get(orderTypeCode);

                    double sum = orderEntity.getOrderSourceSumAmount() + amountOut - amountIn;
                    orderEntity.setOrderSourceSumAmount(parseAmount("" + sum));
                } else {//如果找不到保存，则新建
                    String payTypeName = orderType.getString("payTypeName");

                    Pair<String, Boolean> orderSourceInfo = getOrderSourceInfo(orderTypeCode);
                    orderEntities.put(orderTypeCode, new CashSummaryOrderEntity(
                            orderTypeCode,
                            payTypeName, orderSourceInfo.first, orderSourceInfo.second, parseAmount("" + (amountOut - amountIn))));
                }
            }

            // 会员充值
            JSONObject vipCharge = detail.getJSONObject("vipCharge");
            // Cashier type 1 skips member charge. This local chargeAmount, in minus out, hides the
            // field of the same name and leaves it unchanged.
            if (reportParams.getCashierType() != 1) {
                double chargeAmount = parseAmount(vipCharge.getString("in")) - StringUtils.parseDouble(vipCharge.getString("out"));

                if (chargeAmount != 0.0) {
                    if (isOnLinePay) {
                        // 获取线上支付的明细
                        JSONObject payVip = detail.getJSONObject("payVip");
                        double mark = parseAmount(payVip.getString("mark"));
                        double online = parseAmount(payVip.getString("online"));
                        totalAmount.addChildWithPayments(mContext.getString(com.ixsalia.db.R.string.charge), mContext.getString(com.ixsalia.meituan.R.string.pos_vip_charge_title),
                                chargeAmount, colorAt(0), mark, online);
                    }else {
                        totalAmount.addChild(mContext.getString(com.ixsalia.db.R.string.charge), mContext.getString(com.ixsalia.meituan.R.string.pos_vip_charge_title), chargeAmount, colorAt(0));
                    }
                    totalAmount.setAmount(realCashOut);
                    totalAmount.addAmount("fBPartnerChargeReceived", chargeAmount);
                    // Under cashier type 2 the charge still becomes a child and is added to
                    // fBPartnerChargeReceived, but memberChargeAmount is not set.
                    if (reportParams.getCashierType() != 2) {
                        totalAmount.memberChargeAmount = chargeAmount;
                    }
                }
            }

            // 会员退款
            JSONObject vipReturn = detail.getJSONObject("vipReturn");
            if (reportParams.getCashierType() != 1) {
                // Unlike charge, in and out are added: in 10 and out 5 give 15.
                double returnAmount = parseAmount(vipReturn.getString("in")) + StringUtils.parseDouble(vipReturn.getString("out"));

                if (returnAmount != 0.0) {
                    if (isOnLinePay) {
                        // 获取线上支付的明细
                        JSONObject payVip = detail.getJSONObject("payVip");
                        double mark = parseAmount(payVip.getString("mark"));
                        double online = parseAmount(payVip.getString("online"));
                        totalAmount.addChildWithPayments(mContext.getString(com.ixsalia.meituan.R.string.pos_member_card_return_type),
                                mContext.getString(com.ixsalia.db.R.string.pos_member_return_print_title),
                                returnAmount, colorAt(0), mark, online);
                    }else {
                        totalAmount.addChild(mContext.getString(com.ixsalia.meituan.R.string.pos_member_card_return_type),
                                mContext.getString(com.ixsalia.db.R.string.pos_member_return_print_title), returnAmount, colorAt(0));
                    }
                    totalAmount.setAmount(realCashOut);
                    totalAmount.addAmount("fBPartnerChargeReceived", returnAmount);
                    if (reportParams.getCashierType() != 2) {
                        totalAmount.memberReturnAmount = returnAmount;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            TrackLogger.INSTANCE.reportException(e);
        }
    }

    /**
     * Known pay type ids get a localized name and icon; any other id keeps the server's payName
     * and the ellipsis icon. The parameter named index already holds a color value, and a few ids
     * use fixed colors instead. Id 10038 reads data.size(), so data must be non-null, which the
     * load paths guarantee.
     */
    @NonNull
    private CashSummaryItem createPayTypeItem(final Long payType, final String payName, final Double realCashOut, final int index) {
        if (payType == 10001L)
            return new CashSummaryItem(payType, mContext.getString(R.string.pos_report_cashsummary_cash), realCashOut, com.ixsalia.db.R.string.iconfont_USD, index);
        else if (payType == 10012L) {
            return new CashSummaryItem(payType, mContext.getString(R.string.pos_report_cashsummary_wallet), realCashOut, com.ixsalia.db.R.string.iconfont_wallet, index);
        } else if (payType == 10006L)
            return new CashSummaryItem(payType, mContext.getString(R.string.pos_report_cashsummary_vip), realCashOut, com.ixsalia.db.R.string.iconfont_member, index);
        else if (payType == 10009L)
            return new CashSummaryItem(payType, mContext.getString(com.ixsalia.db.R.string.pos_report_cashsummary_wechat), realCashOut, com.ixsalia.db.R.string.iconfont_weChatn, -10565014);
        else if (payType == 10007L)
            return new CashSummaryItem(payType, mContext.getString(R.string.pos_report_cashsummary_alipay), realCashOut, com.ixsalia.db.R.string.iconfont_alipay, -10508568);
        else if (payType == 10011L)
            return new CashSummaryItem(payType, mContext.getString(com.ixsalia.db.R.string.pos_paytype_other_coupon_dzdp), realCashOut, com.ixsalia.db.R.string.iconfont_public_comment, index);
        else if (payType == 10008L)
            return new CashSummaryItem(payType, mContext.getString(com.ixsalia.db.R.string.pos_paytype_other_coupon_dp), realCashOut, com.ixsalia.db.R.string.iconfont_label, index);
        else if (payType == 10010L)
            return new CashSummaryItem(payType, mContext.getString(com.ixsalia.db.R.string.pos_paytype_other_coupon_mt), realCashOut, com.ixsalia.db.R.string.iconfont_meituan, index);
        else if (payType == 10014L)
            return new CashSummaryItem(payType, mContext.getString(com.ixsalia.db.R.string.pos_paytype_group_amount), realCashOut, com.ixsalia.db.R.string.iconfont_group_buy, index);
        else if (payType == 10038L)
            return new CashSummaryItem(payType, mContext.getString(com.ixsalia.vip.R.string.pos_paytype_douyin_coupon), realCashOut, com.ixsalia.db.R.string.icon_dou_yin, getOrderColor(data.size()));
        else if (payType == 10022L)
            return new CashSummaryItem(payType, mContext.getString(com.ixsalia.vip.R.string.pos_sweep_code_payment), realCashOut, com.ixsalia.db.R.string.iconfont_sweep_code, -10565014);
        else if (payType == 10023L)
            return new CashSummaryItem(payType, mContext.getString(com.ixsalia.db.R.string.pos_pay_union), realCashOut, com.ixsalia.db.R.string.iconfont_bank_card, -10508568);
        else if (payType == 10031L)
            return new CashSummaryItem(payType, mContext.getString(com.ixsalia.eleme.R.string.pos_pay_ecny), realCashOut, com.ixsalia.db.R.string.iconfont_e_cny, index);
        else if (payType == 10029L)
            return new CashSummaryItem(payType, mContext.getString(com.ixsalia.eleme.R.string.pos_paytype_letiancheng), realCashOut, com.ixsalia.db.R.string.iconfont_nong_hang, index);
        else if (payType == 10030L)
            return new CashSummaryItem(payType, mContext.getString(com.ixsalia.vip.R.string.pos_pay_type_eb), realCashOut, com.ixsalia.db.R.string.iconfont_wan_yue, index);
        else
            return new CashSummaryItem(payType, payName, realCashOut, com.ixsalia.db.R.string.iconfont_ellipsis, index);
    }

    @Override
    public PrintContent.Builder buildPrintContent(long startTime, long endTime, ArrayList<HashMap<String, String>> json) {
        return null;
    }

    /**
     * Labels the second summary value and the file name by mode, adds the time range and employee
     * name as header pairs, then writes the caller's rows under the two export keys. It returns
     * exportSheet's result, or the exception message if anything throws, including summaryAmounts
     * still being null.
     */
    @Override
    @Nullable
    public String exportReport(ArrayList<HashMap<String, String>> header, long fbeginTime, long fendTime, long userId, long[] mPayTypeWays, PayTypeEntity reportType, String mEmployeeName, String settlementNo) {
        String result;
        try {
            ArrayList<ExportSheet.KeyValue> headKeyValues = new ArrayList<>();
            String modeName = mode == 1
                    ? mContext.getString(R.string.pos_shift_turnover)
                    : mContext.getString(com.ixsalia.db.R.string.pos_report_cashsummary_head_amount);
            // filename
            setExportFileName(fbeginTime, fendTime, mContext.getString(R.string.pos_report_cashsummary) + "_" + modeName);
            headKeyValues.add(new ExportSheet.KeyValue(mContext.getString(com.ixsalia.db.R.string.pos_report_export_screen_time),
                    formatTimeRange(fbeginTime, fendTime)));
            headKeyValues.add(new ExportSheet.KeyValue(mContext.getString(com.ixsalia.db.R.string.pos_report_export_screen_user),
                    mEmployeeName));

            ArrayList<ExportSheet.KeyValue> row = new ArrayList<>();
            row.add(new ExportSheet.KeyValue(mContext.getString(R.string.pos_report_cashsummary_head_qty), ToastUtil.formatAmount(mContext, summaryAmounts[0], true)));
            row.add(new ExportSheet.KeyValue(modeName, ToastUtil.formatAmount(mContext, summaryAmounts[1], true)));
            String[] headers = new String[]{
                    EXPORT_NAME_KEY,
                    EXPORT_AMOUNT_KEY
            };

            ExportSheet sheet = new ExportSheet(mContext.getString(R.string.pos_report_cashsummary), mContext.getString(R.string.pos_report_cashsummary),
                    headKeyValues, row, header, null, headers);
            result = exportSheet(sheet);
        } catch (Exception e) {
            e.printStackTrace();
            result = e.getMessage();
        }
        return result;
    }

    /**
     * Must be called before resetData, because subscribeLoad calls the callback on both success
     * and error.
     */
    public void setCallback(CashSummaryCallback callback) {
        mCallback = callback;
    }
}
