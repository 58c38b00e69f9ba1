/*
 * Fetches order report rows and totals from server endpoints. Each query method turns a
 * ReportQuery and/or ReportFilter into a parameter map, posts it through NetworkClient and parses
 * the JSON reply. queryData does most of the work: it turns each returned order into a display row
 * of string fields, inserts a date header row whenever the date changes, and writes per-day totals
 * into those headers. It shares state with ReportDataHelper (lastDate, pageSummary, formatting and
 * day summaries). Failures are reported by toast and leave the result empty or at its defaults, so
 * callers get partial or zero data rather than exceptions.
 */
package com.ixsalia.report.models.datasource3;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Pair;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.logger.ErrorInfo;
import com.ixsalia.util.logger.LqkLogHelper;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.vip.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 从服务器查询报表数据
 */

public class OnlineReportDataSource implements OrderReportQuery {
    private Context mContext;
    /**
     * Shared with the caller; queryData reads and writes its lastDate and pageSummary, so date
     * grouping carries over between successive calls that use the same helper.
     */
    private ReportDataHelper helper;
    private String cacheKey;

    public OnlineReportDataSource(Context mContext, ReportDataHelper helper) {
        this.mContext = mContext;
        this.helper = helper;
    }

    /**
     * Returns the orderRemark value of the first ",,"-separated segment, parsed as a JSON object.
     * Null or empty input gives "". So does a string made only of separators such as ",,", because
     * split drops trailing empty strings and returns a zero-length array. Invalid JSON or a
     * missing key throws inside the try and also ends with "".
     */
    private String parseOrderRemark(String headerJson) {
        if (headerJson == null || headerJson.isEmpty())
            return "";
        String[] split = headerJson.split(",,");
        if (split.length >= 1) {
            try {
                JSONObject jsonObject = new JSONObject(split[0]);
                return jsonObject.getString("orderRemark");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Maps any value that StringUtils.isNull treats as null to "", so the keys filled through it
     * never hold null.
     */
    private String nullToEmpty(String val) {
        return StringUtils.isNull(val) ? "" : val;
    }

    /**
     * Builds the rows for one page of orders. reportQuery.descending selects the mode. When true,
     * the transaction detail report is requested with the payment, guide, product and amount
     * filters, and rows get full payment, tax and member fields. When false, the sales report is
     * requested by order number, and rows keep only title, amounts, time and source. Returns null
     * only for error code 400004 with a message; any other failure returns the list built so far,
     * which may be empty.
     */
    @Override
    public ArrayList<HashMap<String, String>> queryData(ReportQuery reportQuery, ReportFilter reportFilter) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("start", reportQuery.startTime);//订单开始时间
        map.put("end", reportQuery.endTime);//订单结束时间
        map.put("employeeID", reportQuery.userID);//账号ID
        map.put("orderSource", reportQuery.orderSource);//订单来源
        map.put("billNo", reportQuery.billNo);
        if (reportQuery.descending) {
            map.put("paySales", reportQuery.orderNumber);//按营业额顺序，筛选订单金额
            map.put("payModeID", reportQuery.payTypeId);// 支付类型
            // For pay type 10013 the child account filter is also sent, taken here from shopId.
            if (10013 == reportQuery.payTypeId) {
                map.put("nChildAccountID", reportQuery.shopId);// 支付类型=自定义支付
            }
            map.put("guideUserID", reportQuery.reportType);//导购
            map.put("type", 1);//是否订单明报表
            long[] productIDs = reportQuery.productIDs;
            map.put("productIDs", productIDs == null ? "" : StringUtils.joinLongs(productIDs, ","));
        } else {
            // Sales mode sends only the common filters plus deliveryPersonId under the orderNo
            // key.
            map.put("orderNo", reportQuery.deliveryPersonId);
        }
        NetworkClient networkClient = new NetworkClient();
        // Running totals for the current day header. They restart from the first order of each new
        // date and are written into endOrderMap when the date changes or the loop ends.
        double totalDayProfit = 0;
        double totalDevProfit = 0;
        double dayPreferentialAmount = 0;
        int devOrderCount = 0;
        // Page-wide sums, collected only in detail mode, which end up in helper.pageSummary.
        double sumAmount = 0;
        double sumProfit = 0;
        // Latest date header added in this call. It stays null until the first date change, so
        // rows that continue helper.lastDate from an earlier call are kept out of the day totals.
        HashMap<String, String> endOrderMap = null;
        try {
            String httpStrParam = networkClient.buildParams(map);
            String url;
            if (reportQuery.descending)
                url = ServerUrls.INSTANCE.transactionsReport();
            else
                url = ServerUrls.INSTANCE.orderDataAllReport();
            LqkResponse lqkResponse = networkClient.postRequest(httpStrParam, url, 1);
            if (lqkResponse.getIsSuccess()) {
                if (!StringUtils.isNull(lqkResponse.getMessage())) {
                    // The message is parsed as an array of orders; fields such as qty,
                    // productNames, typeName and productTransacTypes are ",,"-joined with one
                    // entry per order line.
                    ArrayList<Map<String, String>> globalIDOrders = JsonUtils.jsonArrayToStringMapList(lqkResponse.getMessage());
                    if (null != globalIDOrders) {
                        // One Time instance is reused for every order and set from each order's
                        // millisecond timestamp before formatting.
                        Time queryTime = new Time();
                        boolean descending = reportQuery.descending;
                        for (Map<String, String> orderMap : globalIDOrders) {
                            HashMap<String, String> mapData = new HashMap<>();
                            mapData.put("orderNo", orderMap.get("sOrderNo"));
                            String names = orderMap.get("productNames");
                            String typeName = "";
                            if (orderMap.containsKey("typeName")) {
                                typeName = orderMap.get("typeName");
                            }
                            // qty sets the line count. A missing qty throws outside the inner try,
                            // so the outer catch stops all processing and the rows built so far
                            // are returned.
                            String[] nums = orderMap.get("qty").split(",,");
                            String[] namesItem;
                            // Without product names, an array of nulls of the same length as the
                            // quantities keeps the index lookups in range.
                            if (TextUtils.isEmpty(names)) {
                                namesItem = new String[nums.length];
                            } else {
                                namesItem = names.split(",,");
                            }
                            String[] typeNameItem;
                            // The -1 limit keeps trailing empty type names so positions stay
                            // aligned with the quantities; outside detail mode no type names are
                            // used.
                            if (!TextUtils.isEmpty(typeName) && descending) {
                                typeNameItem = typeName.split(",,", -1);
                            } else {
                                typeNameItem = new String[nums.length];
                            }
                            // productTransacTypes needs an entry for each quantity; a shorter list
                            // throws inside the inner try and is logged there.
                            String[] transacTypes = orderMap.get("productTransacTypes").split(",,");
                            StringBuilder namesString = new StringBuilder();
                            StringBuilder typeNameString = new StringBuilder();
                            int productLayer = 0;
                            String transactionType = null;
                            try {
                                // Builds the title from the order lines. Example in sales mode:
                                // qty "2,,1,,-1", names "A,,B,,C" and all three types accepted
                                // give "A" + formatQuantity("2") + "/" + "B" +
                                // formatQuantity("1"). C is left out because its quantity contains
                                // "-".
                                for (int i = 0; i < nums.length; i++) {
                                    // Lines whose transaction type is not one of these four codes
                                    // are skipped entirely, both in the title and in fixing the
                                    // order's type.
                                    if (!("100001".equals(transacTypes[i])
                                            || "100066".equals(transacTypes[i])
                                            || "100015".equals(transacTypes[i])
                                            || "100047".equals(transacTypes[i]))) {
                                        continue;
                                    }
                                    // The first accepted line fixes the order's transaction type,
                                    // which later sets the sign of profit and rounding.
                                    if (null == transactionType) {
                                        transactionType = transacTypes[i];
                                    }

                                    // Lines with a negative quantity are not listed in the title.
                                    if (!nums[i].contains("-")) {
                                        // 展示商品详情  订单明细查询 商品名称  类型
                                        if (productLayer > 0) {
                                            // A separator goes before every listed line except the
                                            // first. Detail mode appends ",," to both names and
                                            // types so the two lists keep the same number of
                                            // entries.
                                            if (descending) {
                                                namesString.append(",,");
                                                typeNameString.append(",,");
                                            } else {
                                                //销售业绩的后台查询明细
                                                namesString.append("/");
                                            }
                                        }
                                        productLayer++;
                                        if (descending) {
                                            String typeName_ = typeNameItem[i];
                                            // A missing type name is replaced with the pos_no_type
                                            // string so the type list stays aligned with the
                                            // names.
                                            if (StringUtils.isNull(typeName_)) {
                                                typeNameString.append(mContext.getString(R.string.pos_no_type));
                                            } else {
                                                typeNameString.append(typeName_);
                                            }
                                        }
                                        String item = namesItem[i];
                                        namesString.append(item);
                                        namesString.append(helper.formatQuantity(nums[i]));
                                    }
                                }
                            } catch (Exception e) {
                                // Reached when the arrays are shorter than qty. The error is
                                // logged with the order number and the raw name and quantity
                                // strings, and the row is still added with the text built up to
                                // that point. A failure while logging is only printed.
                                try {
                                    LqkLogHelper.logResult(new ErrorInfo(ReportDataHelper.class.getName(), "getData",
                                            "0", "交易明报表异常版本" + LQKVersion.getChannel() + "\r\n" + "【手机号】："
                                            + RootApplication.getIxsaliaPreferenceManager().getUserPhone()
                                            + "<br/>【订单号】：" + mapData.get("orderNo") + "<br/> " +
                                            "【商品名字字符串】" + names + "<br/> 【商品数量字符串】" + orderMap.get("qty") + "<br/>"
                                    ), LqkLogHelper.LogResultType.UNKNOWN, LqkLogHelper.LogTopicType.CRASH);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            mapData.put(ReportDataHelper.TITLE_KEY, namesString.toString());
                            mapData.put(ReportDataHelper.TYPE_NAMES_KEY, typeNameString.toString());
                            double profit = ToastUtil.parseDouble(orderMap.get("profit"));
                            double amount = ToastUtil.parseDouble(orderMap.get("amounts"));
                            double preferentialAmount = ToastUtil.parseDouble(orderMap.get("preferentialAmount"));
                            // When the first accepted line has type 100015 the profit is negated;
                            // for example, a reported 12.5 is stored and summed as -12.5.
                            if ("100015".equals(transactionType)) {
                                profit *= -1;
                            }
                            mapData.put(ReportDataHelper.AMOUNT_KEY, helper.formatAmount(amount));
                            mapData.put(ReportDataHelper.PROFIT_KEY, helper.formatAmount(profit));
                            // Only detail mode adds to the page sums.
                            if (descending) {
                                sumAmount += amount;
                                sumProfit += profit;
                            }
                            long orderTimeLong = ToastUtil.parseLong(orderMap.get("dateTime"));
                            queryTime.set(orderTimeLong);
                            // The pattern must produce the date and the time separated by a space.
                            // split[0] is the grouping date and split[1] the row time; a pattern
                            // without a space makes split[1] throw into the outer catch.
                            String date = queryTime.format(BaseReportModel.getDateTimePattern());
                            String[] split = date.split(" ");
                            String date_ = split[0];
                            // orderTime keeps the raw millisecond timestamp next to the formatted
                            // time.
                            mapData.put("orderTime", "" + orderTimeLong);
                            mapData.put(ReportDataHelper.TIME_KEY, split[1]);
                            int source = ToastUtil.parseInt(orderMap.get("source"));
                            mapData.put("sourceCode", "" + source);
                            if (descending) {
                                String accountIDs = orderMap.get("accountIDs");
                                String accountAmounts = orderMap.get("accountAmounts");
                                double point = 0d;
                                if (orderMap.containsKey("point")) {
                                    point = ToastUtil.parseDouble(orderMap.get("point"));
                                }
                                double tax = ToastUtil.parseDouble(orderMap.get("tax"));
                                double amountRounding = ToastUtil.parseDouble(orderMap.get("amountRounding"));
                                // Rounding follows the same sign rule as profit.
                                if ("100015".equals(transactionType)) {
                                    amountRounding *= -1;
                                }
                                mapData.put(ReportDataHelper.POINT_KEY, helper.formatAmount(point));
                                // Each payment account's amount is stored under the key
                                // helper.getPayTypeKey builds from its ID. Pairing stops at the
                                // shorter list, so extra IDs or amounts are ignored.
                                if (accountIDs != null && accountAmounts != null) {
                                    String[] accountIdParts = accountIDs.split(",,");
                                    String[] amountParts = accountAmounts.split(",,");
                                    for (int i = 0; i < accountIdParts.length && i < amountParts.length; i++) {
                                        String id = accountIdParts[i];
                                        id = helper.getPayTypeKey(id);
                                        mapData.put(id, helper.formatAmountText(amountParts[i]));
                                    }
                                }

                                String CustomIDs = orderMap.get("accountCustomIDs");
                                String CustomNames = orderMap.get("accountCustomNames");

                                // Only custom account IDs of exactly 13 characters set the custom
                                // pay name. A later match overwrites an earlier one, so the name
                                // of the last such ID is kept.
                                if (CustomIDs != null && !CustomIDs.isEmpty()
                                        && CustomNames != null && !CustomNames.isEmpty()) {
                                    String[] customIDs = CustomIDs.split(",,");
                                    String[] customNames = CustomNames.split(",,");
                                    for (int i = 0; i < customIDs.length; i++) {
                                        String customID = customIDs[i].toString();
                                        if (customID.length() == 13) {//13位的账户ID
                                            mapData.put(ReportDataHelper.CUSTOM_PAY_NAME_KEY, customNames[i]);
                                        }
                                    }
                                }
                                //订单备注
                                mapData.put(ReportDataHelper.REMARK_KEY, parseOrderRemark(orderMap.get("headerTextJson")));
                                // Member balance, member number and guide name are normalised to
                                // "". Phone, bill number and table number are stored as received
                                // and may be null.
                                mapData.put(ReportDataHelper.MEMBER_BALANCE_KEY, nullToEmpty(orderMap.get("bpartnerNewAmount")));
                                mapData.put(ReportDataHelper.MEMBER_NUMBER_KEY, nullToEmpty(orderMap.get("bpartnerNumber")));
                                mapData.put(ReportDataHelper.USER_PHONE_KEY, orderMap.get("userPhone"));
                                //服务费
                                mapData.put(ReportDataHelper.SERVICE_CHARGE_KEY, helper.formatAmountText(orderMap.get("serviceCharge")));
                                //订单小票号
                                mapData.put(ReportDataHelper.BILL_NUMBER_KEY, orderMap.get("billNumber"));
                                //桌位号
                                mapData.put(ReportDataHelper.TABLE_NUMBER_KEY, orderMap.get("tableNum"));
                                //金额
                                mapData.put(ReportDataHelper.NET_AMOUNT_KEY, helper.formatAmount(amount - tax - amountRounding - point));
                                mapData.put(ReportDataHelper.TAX_KEY, helper.formatAmount(tax));
                                // The net amount above subtracts tax, rounding and points from the
                                // total, e.g. 100 - 5 - 0.2 - 3 = 91.8. The discount is the
                                // negated sum of points, rounding and the server discount, e.g.
                                // points 3, rounding 0.2 and discount 10 give -13.2.
                                double discountMoney = -(point + amountRounding + ToastUtil.parseDouble(orderMap.get("discount")));
                                mapData.put(ReportDataHelper.DISCOUNT_KEY, helper.formatAmount(discountMoney));
                                mapData.put(ReportDataHelper.ROUNDING_KEY, helper.formatAmount(amountRounding));

                                // Only source codes 0, 1 and 3 get a source name; other codes
                                // leave SOURCE_KEY unset.
                                if (source == 0) {
                                    mapData.put(ReportDataHelper.SOURCE_KEY, helper.posSourceName);
                                } else if (source == 1) {
                                    mapData.put(ReportDataHelper.SOURCE_KEY, helper.onlineSourceName);
                                } else if (source == 3) {
                                    mapData.put(ReportDataHelper.SOURCE_KEY, helper.takeawaySourceName);
                                }
                                //导购员名称
                                mapData.put(ReportDataHelper.GUIDER_NAME_KEY,
                                        nullToEmpty(orderMap.get("guiderName")));
                            }
                            //拼装日期
                            if (date_.equals(helper.lastDate)) {
                                // The order has the same date as the previous header, so it is
                                // added to that day's totals, but only when the header was created
                                // in this call.
                                if (null != endOrderMap) {
                                    devOrderCount++;
                                    totalDevProfit += amount;
                                    totalDayProfit += profit;
                                    dayPreferentialAmount += preferentialAmount;
                                }
                            } else {
                                // A new date first closes this call's previous header with its
                                // totals; for example, orders of 10 and 20 on one day give AMOUNT
                                // 30 and childCount 2.
                                if (null != endOrderMap) {
                                    //赋值上一个末单节点
                                    endOrderMap.put(ReportDataHelper.AMOUNT_KEY, helper.formatAmount(totalDevProfit));
                                    endOrderMap.put(ReportDataHelper.PROFIT_KEY, helper.formatAmount(totalDayProfit));
                                    endOrderMap.put("preferentialAmount", helper.formatAmount(dayPreferentialAmount));//节省总额
                                    endOrderMap.put("childCount", "" + devOrderCount);//每日订单数
                                }

                                //存储日期
                                HashMap<String, String> eMap = new HashMap<String, String>();
                                // The header uses this order's date, and its weekday is read from
                                // queryTime set to the same timestamp.
                                queryTime.set(orderTimeLong);
                                eMap.put(ReportDataHelper.DATE_KEY, date_);//赋值日期
                                eMap.put(ReportDataHelper.TIME_KEY, helper.getDateLabel(date_));
                                eMap.put(ReportDataHelper.TITLE_KEY, helper.getWeekDayName(queryTime.weekDay));//星期
                                BaseReportModel.initDateRow(eMap);
                                eMap.put("hideLine", "true");
                                // hideLine is set on both the header and the first row of each
                                // day.
                                mapData.put("hideLine", "true");
                                endOrderMap = eMap;
                                // The header is added before the row, so each day's rows follow
                                // their header in the list.
                                list.add(eMap);
                                //重置系数
                                devOrderCount = 1;
                                // The new day's totals start from this order's own values.
                                totalDevProfit = amount;
                                totalDayProfit = profit;
                                dayPreferentialAmount = preferentialAmount;
                                //赋值上一个日期
                                helper.lastDate = date_;
                            }
                            // Every order gets a row, even when none of its lines passed the type
                            // filter and its title is empty.
                            list.add(mapData);
                        }
                        //最后需要把总额加起来
                        if (null != endOrderMap) {
                            // In sales mode with a day summary, the last header takes
                            // getDaySummary values, its profit the sum of the rows. Otherwise it
                            // takes the totals accumulated in this call.
                            if (helper.useDaySummary() && !descending) {
                                // helper.lastDate here is the date of endOrderMap, because
                                // lastDate changes only when a header is created.
                                String[] daySummary = helper.getDaySummary(helper.lastDate);
                                endOrderMap.put(ReportDataHelper.AMOUNT_KEY, daySummary[0]);
                                endOrderMap.put("childCount", daySummary[1]);
                                endOrderMap.put("preferentialAmount", daySummary[2]);
                                endOrderMap.put(ReportDataHelper.PROFIT_KEY, helper.formatAmount(totalDayProfit));
                            } else {
                                //赋值上一个末单节点
                                endOrderMap.put(ReportDataHelper.AMOUNT_KEY, helper.formatAmount(totalDevProfit));
                                endOrderMap.put(ReportDataHelper.PROFIT_KEY, helper.formatAmount(totalDayProfit));
                                endOrderMap.put("childCount", "" + devOrderCount);//每日订单数
                                endOrderMap.put("preferentialAmount", helper.formatAmount(dayPreferentialAmount));
                            }
                        }
                        //获取数据汇总
                        if (descending) {
                            // Holds the number of orders returned, the amount sum and the profit
                            // sum. It is replaced only in detail mode and only after the reply was
                            // parsed into a list.
                            helper.pageSummary = new double[3];
                            helper.pageSummary[0] = globalIDOrders.size();
                            helper.pageSummary[1] = sumAmount;
                            helper.pageSummary[2] = sumProfit;
                        }
                    } else {
                        // The list could not be built from the message, so the message is shown as
                        // a toast and an empty list is returned.
                        ToastUtil.showToast(lqkResponse.getMessage());
                    }
                } else {
                    ToastUtil.showToast(lqkResponse.getMessage());
                }
            } else {
                // Error code 400004 with a message returns null instead of a list and shows no
                // toast, so callers must handle null.
                if (lqkResponse.getErrorCode() == 400004 && !StringUtils.isNull(lqkResponse.getMessage())) {
                    return null;
                } else {
                    ToastUtil.showToast(lqkResponse.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fetches totals for the whole filtered range from the sum endpoint. Unlike queryData, it
     * takes the pay type, guide and amount filters from the ReportFilter. The result is
     * {productQty, amount, profit, 0}; on any failure the unfilled elements stay 0, and a missing
     * key stops filling at that element.
     */
    @Override
    public double[] getSummary(String cacheKey, ReportQuery query, ReportFilter filter) {
        double result[] = new double[4];
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("start", query.startTime);//订单开始时间
        map.put("end", query.endTime);//订单结束时间
        map.put("employeeID", query.userID);//账号ID
        map.put("orderSource", query.orderSource);//订单来源
        map.put("billNo", query.billNo);

        map.put("paySales", filter.getOrderNumber());//按营业额顺序，筛选订单金额
        map.put("payModeID", filter.getPayType().accountID);// 支付类型
        if (10013 == filter.getPayType().accountID) {
            map.put("nChildAccountID", filter.getPayType().ID);// 支付类型=自定义支付
        }
        map.put("guideUserID", filter.getShopId());//导购
        map.put("productIDs", filter.getProductIDs() == null ? "" : StringUtils.joinLongs(filter.getProductIDs(), ","));
        NetworkClient networkClient = new NetworkClient();
        try {
            String requestParams = networkClient.buildParams(map);
            LqkResponse response = networkClient.postRequest(requestParams, ServerUrls.INSTANCE.transactionsSumReport(), 1);
            if (response.getIsSuccess()) {
                if (!StringUtils.isNull(response.getMessage())) {
                    JSONObject json = new JSONObject(response.getMessage());
                    result[0] = ToastUtil.parseDouble(json.getString("productQty"));
                    result[1] = ToastUtil.parseDouble(json.getString("amount"));
                    result[2] = ToastUtil.parseDouble(json.getString("profit"));
                    result[3] = 0;
                } else {
                    ToastUtil.showToast(response.getMessage());
                }
            } else {
                ToastUtil.showToast(response.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void setSortOrder(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * Requests one page (page, limit) of order numbers with the detail filters. Returns their
     * count and the numbers single-quoted and comma-joined in reply order; orders A1 and A2 give
     * (2, "'A1','A2'"). On failure the count is 0 and the string is empty.
     */
    @Override
    public Pair<Integer, String> queryOrderNos(String cacheKey, ReportQuery query) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("start", query.startTime);//订单开始时间
        map.put("end", query.endTime);//订单结束时间
        map.put("employeeID", query.userID);//账号ID
        map.put("page", query.page);//页码
        map.put("limit", query.limit);//页大小
        map.put("paySales", query.orderNumber);//按营业额顺序，筛选订单金额
        map.put("payModeID", query.payTypeId);// 支付类型
        map.put("orderSource", query.orderSource);//订单来源
        map.put("billNo", query.billNo);
        if (10013 == query.payTypeId) {
            map.put("nChildAccountID", query.shopId);// 支付类型=自定义支付
        }
        map.put("guideUserID", query.reportType);//导购

        long[] productIDs = query.productIDs;
        map.put("productIDs", productIDs == null ? "" : StringUtils.joinLongs(productIDs, ","));

        NetworkClient networkClient = new NetworkClient();
        int count = 0;
        StringBuilder order = new StringBuilder();
        try {
            String requestParams = networkClient.buildParams(map);
            LqkResponse response = networkClient.postRequest(requestParams, ServerUrls.INSTANCE.orderNumberList(), 1);
            if (response.getIsSuccess()) {
                ArrayList<Map<String, String>> globalIDOrders = JsonUtils.jsonArrayToStringMapList(response.getMessage());
                if (null != globalIDOrders) {
                    count = globalIDOrders.size();
                    for (int i = 0; i < globalIDOrders.size(); i++) {
                        Map<String, String> stringStringMap = globalIDOrders.get(i);
                        // The first number gets no leading comma.
                        if (0 == i) {
                            order.append("'").append(stringStringMap.get("sOrderNo")).append("'");
                        } else {
                            order.append(",'").append(stringStringMap.get("sOrderNo")).append("'");
                        }
                    }
                }
            } else {
                ToastUtil.showToast(response.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Pair<>(count, order.toString());
    }

    /**
     * Requests a one-day summary and returns {formatted sum1, count1 as received, formatted
     * profit} from the first element of the reply. Each element defaults to "0". An empty reply
     * array makes get(0) throw, which is caught and leaves the defaults.
     */
    @Override
    public String[] queryDailyTotals(String cacheKey, ReportQuery query, ReportFilter filter) {
        String[] dailyTotal = {"0", "0", "0"};
        HashMap<String, Object> map = new HashMap<>();
        map.put("start", query.startTime);//订单开始时间
        map.put("end", query.endTime);//订单结束时间
        map.put("employeeID", query.userID);//账号ID
        map.put("page", query.page);//页码
        map.put("limit", query.limit);//页大小
        map.put("orderSource", query.orderSource);//订单来源
        map.put("billNo", query.billNo);

        map.put("paySales", filter.getOrderNumber());//按营业额顺序，筛选订单金额
        map.put("payModeID", filter.getPayType().accountID);// 支付类型
        if (10013 == filter.getPayType().accountID) {
            map.put("nChildAccountID", filter.getPayType().ID);// 支付类型=自定义支付
        }

        map.put("guideUserID", filter.getShopId());//导购
        map.put("productIDs", filter.getProductIDs() == null ? "" : StringUtils.joinLongs(filter.getProductIDs(), ","));

        NetworkClient networkClient = new NetworkClient();
        try {
            String requestParams = networkClient.buildParams(map);
            LqkResponse response = networkClient.postRequest(requestParams, ServerUrls.INSTANCE.oneDaySummaryReport(), 1);
            if (response.getIsSuccess()) {
                ArrayList<Map<String, String>> globalIDOrders = JsonUtils.jsonArrayToStringMapList(response.getMessage());
                if (null != globalIDOrders) {
                    dailyTotal[0] = helper.formatAmountText(globalIDOrders.get(0).get("sum1"));
                    dailyTotal[1] = globalIDOrders.get(0).get("count1");
                    dailyTotal[2] = helper.formatAmountText(globalIDOrders.get(0).get("profit"));
                }
            } else {
                ToastUtil.showToast(response.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dailyTotal;
    }
}
