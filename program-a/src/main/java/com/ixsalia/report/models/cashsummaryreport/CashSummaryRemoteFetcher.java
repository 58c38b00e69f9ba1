/*
 * Builds a reconciliation report request from a ReportFilter, posts it through NetworkClient and
 * wraps the JSON reply's result, code and info fields in an LqkResponse. Any exception, whether
 * from the network call or from parsing, becomes a failed response that carries the exception's
 * message.
 */
package com.ixsalia.report.models.cashsummaryreport;

import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 通过后台查询得到交班汇总信息
 */
public class CashSummaryRemoteFetcher implements CashSummaryDataSource {

    @Override
    public LqkResponse query(ReportFilter filter) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("from_time", filter.getStart());
        params.put("to_time", filter.getEnd());
        params.put("user_id", filter.getUserID());
        params.put("type", filter.getCashierType());
        params.put("order_source_id", filter.getSearchKeyword());
        params.put("order_source_tag", filter.isIncludeReturns());
        NetworkClient networkClient = new NetworkClient();
        try {
            // The trailing argument 1 is passed to postForString unchanged; a reply missing any of
            // the three fields throws and falls into the catch below.
            String response = networkClient.postForString(networkClient.buildRequestBody(params), ServerUrls.INSTANCE.reconciliationReport(), 1);
            JSONObject json = new JSONObject(response);
            return new LqkResponse(json.getBoolean("result"), json.getInt("code"), json.getString("info"));
        } catch (Exception e) {
            e.printStackTrace();
            // The code is 0 and the message text replaces the server's info, so callers see a
            // failure instead of an exception.
            return new LqkResponse(false, 0, e.getMessage());
        }
    }
}
