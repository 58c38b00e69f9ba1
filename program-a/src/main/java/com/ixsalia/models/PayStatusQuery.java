package com.ixsalia.models;

import android.util.Pair;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.SqlBuilder;
import com.ixsalia.entity.ReportFilter;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.PayHelper;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.response.NetworkResponseEntity;
import com.ixsalia.util.toast.JsonUtils;
import com.ixsalia.util.toast.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The online-pay orders kept in T_TEMP_PRODUCTDOC (tempType = nSpareField1: 0 settlement,
 * 1 member charge, 2 takeaway, 3, 4 return, 5) and the server's record of uploaded orders.
 */
public class PayStatusQuery {

    /**
     * The orders of the tempTypes (a comma list such as "0,3,4,5") within the filter's time
     * period (nDateTime) and of its user. The takeaway ("2") and return ("4") lists take the pay
     * types from orderCodes and the statuses from reportCodes, as the report's takeaway filter
     * and the return retry set them; other lists take the pay types from payType and the
     * statuses from excludeCodes. Reads _id, nDateTime and the columns in getRead(); the values
     * are comma-joined in getFilters().
     */
    public SqlBuilder buildQuery(ReportFilter filter, String tempTypes) {
        SqlBuilder builder = new SqlBuilder();
        builder.fields.append("sOrderNo,sOrder,fAmount,nPayType,nStatus,tempType,nUserID");
        builder.sql.append("select _id,nDateTime,sOrderNo,sOrder,fPayAmount as fAmount,nPayType,nStatus,")
                .append("nSpareField1 as tempType,nUserID from T_TEMP_PRODUCTDOC where nShopID=?");
        builder.filters.append(RootApplication.getIxsaliaPreferenceManager().getShopId()).append(",");
        String[] types = tempTypes.trim().split(",");
        appendIn(builder, "nSpareField1", types);
        String[] time = filter.getTimePeriod();
        if (time != null && time.length >= 2) {
            builder.sql.append(" and nDateTime>=? and nDateTime<=?");
            builder.filters.append(time[0]).append(",").append(time[1]).append(",");
        }
        if (!StringUtils.isNull(filter.getUserID()) && !"0".equals(filter.getUserID())) {
            builder.sql.append(" and nUserID=?");
            builder.filters.append(filter.getUserID()).append(",");
        }
        boolean takeawayOrReturn = types.length == 1 && ("2".equals(types[0]) || "4".equals(types[0]));
        appendIn(builder, "nPayType", takeawayOrReturn ? filter.getOrderCodes() : filter.getPayType());
        appendIn(builder, "nStatus", takeawayOrReturn ? filter.getReportCodes() : filter.getExcludeCodes());
        builder.sql.append(" order by nDateTime desc");
        builder.trimFilters();
        return builder;
    }

    private static void appendIn(SqlBuilder builder, String column, Object[] values) {
        if (values == null || values.length == 0) {
            return;
        }
        builder.sql.append(" and ").append(column).append(" in (");
        for (Object value : values) {
            builder.sql.append("?,");
            builder.filters.append(String.valueOf(value).trim()).append(",");
        }
        builder.trimSql();
        builder.sql.append(")");
    }

    /**
     * Asks the server's order records whether the order was uploaded: second is true when the
     * server returns at least one record; first is the server's answer (failed when the request
     * threw).
     */
    public Pair<LqkResponse, Boolean> queryUploadOrderStatus(String orderNo) {
        HashMap<String, Object> conditionMap = new HashMap<>();
        conditionMap.put("orderNo", orderNo);
        conditionMap.put("isOnlyReturn", false);
        conditionMap.put("isOnlyDelete", false);
        NetworkClient client = new NetworkClient();
        boolean uploaded = false;
        LqkResponse response;
        try {
            response = client.request(client.toJson(conditionMap), ServerUrls.INSTANCE.orderRecord(), 1);
            TrackLogger.INSTANCE.trackInfoLog("queryUploadOrderStatus", response.getMessage());
            if (response.getIsSuccess()) {
                ArrayList<Map<String, String>> records = JsonUtils.parseMapList(response.getMessage());
                uploaded = records != null && records.size() > 0;
            }
        } catch (Exception e) {
            TrackLogger.INSTANCE.reportException(e);
            response = new LqkResponse(false, 0, "");
        }
        return Pair.create(response, uploaded);
    }

    /**
     * Asks the pay service (payQuery on the online host, as the other "new/" paths) for the state
     * of an online payment, by order number and shop (the keys the refund queries send), with the
     * channel's pay_info as PayHelper.buildOrderParams sends it (the stored pay mode for useType 1,
     * else mode 0). The body is the server's answer, "" when the request failed and "-1"
     * without network, as the callers read it.
     */
    public NetworkResponseEntity<String> queryPayStatus(String orderNo, long payTypeId, int useType) {
        if (!NetworkUtil.isNetworkAvailable(RootApplication.getApplication())) {
            return new NetworkResponseEntity<>(0L, 0L, 0, "-1");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("out_trade_no", orderNo);
        params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        long payMode = useType == 1 ? StringUtils.parseLong(RootApplication.getIxsaliaPreferenceManager().getPayMode()) : 0L;
        params.put("pay_info", RootApplication.getIxsaliaPreferenceManager().getPayInfo(PayHelper.INSTANCE.toPayCategory((int) payTypeId), payMode));
        return HttpUtil.post(DomainConfig.INSTANCE.getOnlineUrl() + ServerUrls.INSTANCE.payQuery(), params);
    }
}
