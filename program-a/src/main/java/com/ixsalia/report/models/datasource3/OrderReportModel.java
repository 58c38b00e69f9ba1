/*
 * Reads order rows from the app's SQLite database and turns them into a flat list of string maps
 * for a report, with a header map before each day's orders that carries that day's totals. The
 * query text must be set through setSortOrder before queryData runs it. ReportDataHelper config
 * formats values, looks up names and keeps lastDate, the day of the last header, across calls. The
 * other methods run SQL supplied by the caller to get overall sums, a quoted list of order numbers
 * and one day's totals.
 */
package com.ixsalia.report.models.datasource3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Pair;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.logger.ErrorInfo;
import com.ixsalia.util.logger.LqkLogHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderReportModel implements OrderReportQuery {

    private Context mContext;
    private SQLiteDatabase database;
    private ReportDataHelper config;
    /**
     * The query that queryData runs. Only setSortOrder assigns it, so it is null until that method
     * is called.
     */
    private String sql;

    public OrderReportModel(Context context, ReportDataHelper _config) {
        mContext = context;
        config = _config;
        // The connection is taken once at construction and reused by every query method.
        database = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
    }

    // 返回按日分组的数据：每天先是一条头部数据，后面跟该天的订单明细
    @Override
    public ArrayList<HashMap<String, String>> queryData(ReportQuery reportParams, ReportFilter reportFilter) {
        ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> tmpOrder;
        Time time = new Time();

        boolean descending = reportParams.descending;
        // Runs the query stored by setSortOrder with no bind arguments.
        Cursor cursor = database.rawQuery(sql, null);
        HashMap<String, String> prevHeaderHashMap = null; //上一个header头信息，汇总消息到上一个头
        StringBuilder sb = new StringBuilder();
        boolean isFirstTime = true;
        int nOrderNoIndex = -1;//订单
        int nProductNamesIndex = -1;//商品名
        int nQtyIndex = -1;//商品数量
        int nProfitIndex = -1;
        int amoutsIndex = -1;
        double preferentialAmount = 0;//优惠金额
        int transacTypesIndex = -1;//产品类型

        // Running totals for the current day's header. countChild counts that day's orders.
        double sumProfit = 0;			//利润
        double sumAmount = 0;			//金额
        int countChild = 0;
        int nDateTimeIndex = -1;//交易时间
        int source = -1; //订单来源

        int billNumberIndex = -1;
        int tableNumIndex = -1;//桌位号
        int userPhoneIndex = -1;
        int accountIDsIndex = -1;
        int accountAmountsIndex = -1;
        int taxIndex = -1;//税
        int amountRoundingIndex = -1;//整单抹零
        int serviceCharge = -1;//服务费
        int discountIndex = -1;
        int pointIndex = -1;

        int preferentialAmountIndex = -1;//优惠金额
        int guideNameIndex = -1;

        int bpartnerNewAmountIndex = -1;//会员余额
        int bpartnerNumberIndex = -1;//会员电话
        while (cursor.moveToNext()) {

            // Column positions are looked up once, on the first row, and reused for later rows.
            // The extended columns are looked up only in descending mode, which is also the only
            // mode that reads them.
            if (isFirstTime) {
                nOrderNoIndex = cursor.getColumnIndex("orderNo");
                nProductNamesIndex = cursor.getColumnIndex("productNames");
                nQtyIndex = cursor.getColumnIndex("qty");
                nProfitIndex = cursor.getColumnIndex("profit");
                amoutsIndex = cursor.getColumnIndex("amounts");
                nDateTimeIndex = cursor.getColumnIndex("dateTime");
                transacTypesIndex = cursor.getColumnIndex("productTransacTypes");
                source = cursor.getColumnIndex("source");
                preferentialAmountIndex = cursor.getColumnIndex("preferentialAmount");
                if (descending) {

                    accountIDsIndex = cursor.getColumnIndex("accountIDs");
                    accountAmountsIndex = cursor.getColumnIndex("accountAmounts");

                    bpartnerNewAmountIndex = cursor.getColumnIndex("bpartnerNewAmount");
                    bpartnerNumberIndex = cursor.getColumnIndex("bpartnerNumber");
                    userPhoneIndex = cursor.getColumnIndex("userPhone");
                    billNumberIndex = cursor.getColumnIndex("billNumber");
                    tableNumIndex = cursor.getColumnIndex("tableNum");

                    pointIndex = cursor.getColumnIndex("point");
                    serviceCharge = cursor.getColumnIndex("serviceCharge");
                    taxIndex = cursor.getColumnIndex("tax");
                    amountRoundingIndex = cursor.getColumnIndex("amountRounding");
                    discountIndex = cursor.getColumnIndex("discount");
                    guideNameIndex = cursor.getColumnIndex("guiderName");
                }
                isFirstTime = false;
            }

            tmpOrder = new HashMap<String, String>();
            tmpOrder.put("orderNo", cursor.getString(nOrderNoIndex));
            String sProductNames = cursor.getString(nProductNamesIndex);
            String sQty = cursor.getString(nQtyIndex);
            // Item lists are packed into one string separated by ",,". For example, qty "2,,-1,,3"
            // gives three entries. Names and types are split the same way and read at the same
            // position.
            String[] strQty = sQty.split(",,");
            String[] strProductNames;

            if (TextUtils.isEmpty(sProductNames)) {
                // With no names, an array the size of the quantity list keeps the indexing below
                // in range.
                strProductNames = new String[strQty.length];
            } else {
                strProductNames = sProductNames.split(",,");
            }
            String sTransacTypes = cursor.getString(transacTypesIndex);
            String[] strTransacTypes = sTransacTypes.split(",,");

            sb.setLength(0);
            String transacType = null;//交易类型
            int pp = 0;
            try {
                // Builds the title from items whose type is one of the four listed codes.
                // Quantities containing a minus sign are skipped and the rest are joined with "/".
                // Names A, B and C with quantities 2, -1 and 3 give A plus formatted 2, then "/",
                // then C plus formatted 3.
                for (int k = 0; k < strQty.length; k++) {
                    if ("100001".equals(strTransacTypes[k]) || "100066".equals(strTransacTypes[k]) || "100015".equals(strTransacTypes[k]) || "100047".equals(strTransacTypes[k])) {
                        // Keeps the first matching type code, which later decides whether the
                        // rounding value changes sign.
                        if (null == transacType) {
                            transacType = strTransacTypes[k];
                        }
                        if (!strQty[k].contains("-")) {
                            if (pp > 0) {
                                sb.append("/");
                            }
                            pp++;
                            sb.append(strProductNames[k]);
                            sb.append(config.formatQuantity(strQty[k]));
                        }
                    }
                }
            } catch (Exception ex) {
                // If indexing throws because the arrays do not line up, the raw strings are logged
                // and the title keeps whatever was built before the throw. A failure while logging
                // is only printed.
                try {
                    ErrorInfo errorInfo = new ErrorInfo(ReportDataHelper.class.getName(), "getData", "0", "交易明报表异常版本" + LQKVersion.getChannel()
                            + "\r\n【手机号】：" + RootApplication.getIxsaliaPreferenceManager().getUserPhone()
                            + "<br/>【订单号】：" + tmpOrder.get("orderNo")
                            + "<br/> 【商品名字字符串】" + sProductNames
                            + "<br/> 【商品数量字符串】" + cursor.getString(nQtyIndex) + "<br/>");
                    LqkLogHelper.logResult(errorInfo, LqkLogHelper.LogResultType.UNKNOWN, LqkLogHelper.LogTopicType.CRASH);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            tmpOrder.put(ReportDataHelper.TITLE_KEY, sb.toString());

            double currProfit = cursor.getDouble(nProfitIndex);
            double currAmount = cursor.getDouble(amoutsIndex);
            double currPreferentialAm = cursor.getDouble(preferentialAmountIndex);

            tmpOrder.put(ReportDataHelper.AMOUNT_KEY, config.formatAmount(currAmount));
            tmpOrder.put(ReportDataHelper.PROFIT_KEY, config.formatAmount(currProfit));

            long pOrderTimeLNow = cursor.getLong(nDateTimeIndex);
            time.set(pOrderTimeLNow);
            // Formats the millisecond timestamp with the shared format and splits it at the space.
            // The part before the space is the grouping day and the part after is shown as the
            // order's time.
            String[] dateAndTime = time.format(BaseReportModel.getDateTimeFormat()).split(" ");
            String day = dateAndTime[0];
            tmpOrder.put("orderTime", pOrderTimeLNow + "");
            tmpOrder.put(ReportDataHelper.TIME_KEY, dateAndTime[1]);
            // The source code is stored as it is here; in descending mode it is also mapped to a
            // display name below.
            int account = cursor.getInt(source);
            tmpOrder.put("sourceCode", account + "");

            if (descending) {
                //扩展数据
                String accountIDs = cursor.getString(accountIDsIndex);
                String accountAmounts = cursor.getString(accountAmountsIndex);

                double _point = 0;
                // The point column is read only when it is present. The other extended columns are
                // read without a check.
                if (pointIndex >= 0) {
                    _point = cursor.getDouble(pointIndex);
                }

                double _tax = cursor.getDouble(taxIndex);
                double _amountRounding = cursor.getDouble(amountRoundingIndex);
                double _serviceCharge = cursor.getDouble(serviceCharge);
                // For type 100015 the rounding sign flips before it enters the net and discount
                // figures.
                if ("100015".equals(transacType)) {
                    _amountRounding = _amountRounding * -1;
                }
                tmpOrder.put(ReportDataHelper.POINT_KEY, config.formatAmount(_point));
                if (accountIDs != null && accountAmounts != null) {
                    String[] arrTypes = accountIDs.split(",,");
                    String[] arrMoneys = accountAmounts.split(",,");

                    // Pairs each payment type with its amount by position and stops at the end of
                    // the shorter list. Each type becomes its own key through getPayTypeKey.
                    for (int k = 0; k < arrTypes.length && k < arrMoneys.length; k++) {

                        tmpOrder.put(config.getPayTypeKey(arrTypes[k]), config.formatAmountText(arrMoneys[k]));
                    }
                }

                tmpOrder.put(ReportDataHelper.MEMBER_BALANCE_KEY, cursor.getString(bpartnerNewAmountIndex));
                tmpOrder.put(ReportDataHelper.MEMBER_NUMBER_KEY, cursor.getString(bpartnerNumberIndex));
                tmpOrder.put(ReportDataHelper.USER_PHONE_KEY, cursor.getString(userPhoneIndex));
                tmpOrder.put(ReportDataHelper.SERVICE_CHARGE_KEY, config.formatAmount(_serviceCharge));
                tmpOrder.put(ReportDataHelper.BILL_NUMBER_KEY, cursor.getString(billNumberIndex));
                tmpOrder.put(ReportDataHelper.TABLE_NUMBER_KEY, cursor.getString(tableNumIndex));
                // The net amount removes tax, rounding and points: amount 100, tax 6, rounding 0.5
                // and points 2 give 91.5.
                tmpOrder.put(ReportDataHelper.NET_AMOUNT_KEY, config.formatAmount(currAmount - _tax - _amountRounding - _point));
                tmpOrder.put(ReportDataHelper.TAX_KEY, config.formatAmount(_tax));
                tmpOrder.put(ReportDataHelper.GUIDER_NAME_KEY, cursor.getString(guideNameIndex));
                double _discount = cursor.getDouble(discountIndex);

                // The shown discount is the negated sum of discount, points and rounding: 3, 2 and
                // 0.5 give -5.5.
                tmpOrder.put(ReportDataHelper.DISCOUNT_KEY, config.formatAmount(-(_discount + (_point + _amountRounding))));
                tmpOrder.put(ReportDataHelper.ROUNDING_KEY, config.formatAmount(_amountRounding));
                // Sources other than 0, 1 and 3 get no source name.
                if (account == 0) {
                    tmpOrder.put(ReportDataHelper.SOURCE_KEY, config.posSourceName);
                } else if (account == 1) {
                    tmpOrder.put(ReportDataHelper.SOURCE_KEY, config.onlineSourceName);
                } else if (account == 3) {
                    tmpOrder.put(ReportDataHelper.SOURCE_KEY, config.takeawaySourceName);
                }
            }

            // Grouping compares with config.lastDate, so a day left over from an earlier call
            // counts. If this call's first row matches it, no header is made and prevHeaderHashMap
            // stays null. That row is then listed but its values are not added to any totals.
            if (day.equals(config.lastDate)) {
                // 与上一条订单同一天，累加到当前头部
                if (null != prevHeaderHashMap) {
                    sumAmount += currAmount;
                    sumProfit += currProfit;
                    preferentialAmount += currPreferentialAm;
                    countChild += 1;
                }
            } else {
                // 新的一天：插入头部数据，并结算上一个头部
                HashMap<String, String> map = new HashMap<String, String>();
                time.set(pOrderTimeLNow);
                map.put(ReportDataHelper.DATE_KEY, day);
                map.put(ReportDataHelper.TIME_KEY, config.getDateLabel(day));
                map.put(ReportDataHelper.TITLE_KEY, config.getWeekDayName(time.weekDay));
                BaseReportModel.initHeaderRow(map);
                // Both the header and the first order of the day get hideLine.
                map.put("hideLine", "true");
                tmpOrder.put("hideLine", "true");
                result.add(map);
                config.lastDate = day;
                // The finished day's totals go into its header only now, once a later day is seen.
                // For example, orders of 10 and 5 on day one and 7 on day two give header one an
                // amount of 15 and a childCount of 2.
                if (null != prevHeaderHashMap) {
                    prevHeaderHashMap.put(ReportDataHelper.AMOUNT_KEY, config.formatAmount(sumAmount));
                    prevHeaderHashMap.put(ReportDataHelper.PROFIT_KEY, config.formatAmount(sumProfit));
                    prevHeaderHashMap.put("preferentialAmount", config.formatAmount(preferentialAmount));
                    prevHeaderHashMap.put("childCount", "" + countChild);
                }
                // Totals restart from the current order, which is the first of the new day, so
                // countChild starts at 1.
                sumProfit = currProfit;
                sumAmount = currAmount;
                preferentialAmount = currPreferentialAm;
                prevHeaderHashMap = map;
                countChild = 1;
            }

            result.add(tmpOrder);
        }

        cursor.close();
        // The last day's header never sees a following day, so its totals are written here after
        // the loop.
        if (null != prevHeaderHashMap) {
            // In ascending mode with daily totals enabled, the last day's amount, count and
            // preferential amount come from a separate query for config.lastDate rather than from
            // the rows summed here; its profit is the sum of the rows. The strings are already
            // formatted.
            if (config.useDaySummary() && !descending)
            {
                //金额需判断模式
                String[] daySummary = config.getDaySummary(config.lastDate);
                prevHeaderHashMap.put(ReportDataHelper.AMOUNT_KEY, daySummary[0]);
                prevHeaderHashMap.put("childCount", daySummary[1]);
                prevHeaderHashMap.put("preferentialAmount", daySummary[2]);
                prevHeaderHashMap.put(ReportDataHelper.PROFIT_KEY, config.formatAmount(sumProfit));
            } else {
                // Otherwise all four values come from the rows summed in this call.
                prevHeaderHashMap.put(ReportDataHelper.AMOUNT_KEY, config.formatAmount(sumAmount));
                prevHeaderHashMap.put(ReportDataHelper.PROFIT_KEY, config.formatAmount(sumProfit));
                prevHeaderHashMap.put("preferentialAmount", config.formatAmount(preferentialAmount));
                prevHeaderHashMap.put("childCount", countChild + "");
            }
        }
        return result;
    }

    @Override
    public double[] getSummary(String sql, ReportQuery reportParams, ReportFilter reportFilter) {
        // The fourth slot is always 0. The first three come from the first three columns of the
        // first row and stay 0 when the query returns no rows.
        double[] result = new double[4];
        Cursor cursor = database.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            result[0] = cursor.getDouble(0);
            result[1] = cursor.getDouble(1);
            result[2] = cursor.getDouble(2);
            result[3] = 0;
        }
        cursor.close();
        return result;
    }

    @Override
    public void setSortOrder(String sortOrder) {
        // Despite the name, the value is stored as the full SQL text that queryData runs.
        sql = sortOrder;
    }

    @Override
    public Pair<Integer, String> queryOrderNos(String sqlSelectOrderNos, ReportQuery reportQuery) {
        Cursor cursor = database.rawQuery(sqlSelectOrderNos, null);
        // The count is the cursor's row count, taken before any row is read.
        int recordCount = cursor.getCount();
        StringBuilder sqlWhereOrderIn = new StringBuilder();
        // Builds a list for an SQL IN clause: order numbers A and B give 'A','B', and no rows give
        // an empty string.
        if (cursor.moveToFirst()) {
            sqlWhereOrderIn.append("'");
            sqlWhereOrderIn.append(cursor.getString(0));
            sqlWhereOrderIn.append("'");

            while (cursor.moveToNext()) {
                sqlWhereOrderIn.append(",'");
                sqlWhereOrderIn.append(cursor.getString(0));
                sqlWhereOrderIn.append("'");
            }
        }
        cursor.close();
        return new Pair<>(recordCount, sqlWhereOrderIn.toString());
    }

    @Override
    public String[] queryDailyTotals(String sqlSelectDailyTotals, ReportQuery reportQuery, ReportFilter reportFilter) {
        Cursor cursor = database.rawQuery(sqlSelectDailyTotals, null);
        // The timing covers only moveToFirst, not rawQuery, and is printed through
        // ToastUtil.println.
        long startTime = System.currentTimeMillis();
        cursor.moveToFirst();
        ToastUtil.println("手动查询该天总金额的SQL语句的时间:" + (System.currentTimeMillis() - startTime));
        // Reads columns 0, 1 and 2 of the first row. The amount and preferential amount are
        // formatted by config, and the count is a plain integer string.
        String[] amount = {config.formatAmount(cursor.getDouble(0)), "" + cursor.getInt(1), config.formatAmount(cursor.getDouble(2))};
        cursor.close();
        return amount;
    }

}
