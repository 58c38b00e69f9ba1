/*
 * Answers the same two report queries from the server. ProductDocTable builds the statement text,
 * which is sent under the key "sql" to the stock history report endpoint, and the JSON array in
 * the reply is turned into string maps. Any exception is printed and swallowed, so callers get an
 * empty result rather than an error.
 */
package com.ixsalia.report.models.datasource;

import android.content.Context;

import com.ixsalia.db.tablemodel.ProductDocTable;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkReportDataSource implements ReportDataSource {

    public Context mContext;

    public NetworkReportDataSource(Context context) {
        mContext = context;
    }

    @Override
    public HashMap<String, String> queryRecord(String reportKey, boolean isOpen, long id) {
        ProductDocTable productDocTable = new ProductDocTable(mContext);
        String url = productDocTable.buildDetailQuery(reportKey, isOpen);
        // The table is needed only to build the statement, so it is closed before the network
        // call.
        productDocTable.close();

        HashMap<String, Object> receiveMap = new HashMap<>();
        receiveMap.put("sql", url);

        NetworkClient request = new NetworkClient();

        ArrayList<Map<String, String>> records = null;
        try {


            LqkResponse lqkResponse = request.sendRequest(request.buildSqlRequestBody(receiveMap),
                    ServerUrls.INSTANCE.stockHistoryReport(), 1);
            // An unsuccessful reply leaves records null.
            if (lqkResponse.getIsSuccess()) {
                records = JsonUtils.jsonArrayToStringMapList(lqkResponse.getMessage());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the first record is returned. No rows, a failed reply or an exception all give an
        // empty map.
        return (records == null ||  records.size() == 0) ? new HashMap<String, String>() : (HashMap<String, String>)records.get(0);

    }

    @Override
    public List<HashMap<String, String>> queryRecords(String reportKey, boolean descending, String headOrderNo, long limit) {
        ProductDocTable productDocTable = new ProductDocTable(mContext);
        String url = productDocTable.buildOrderQuery(reportKey);
        productDocTable.close();

        HashMap<String, Object> receiveMap = new HashMap<>();
        receiveMap.put("sql", url);

        NetworkClient request = new NetworkClient();

        List<HashMap<String, String>> list = new ArrayList<>();

        try {
            LqkResponse lqkResponse = request.sendRequest(request.buildSqlRequestBody(receiveMap),
                    ServerUrls.INSTANCE.stockHistoryReport(), 1);
            if (lqkResponse.getIsSuccess()) {
                ArrayList<Map<String, String>> maps = JsonUtils.jsonArrayToStringMapList(lqkResponse.getMessage());
                for (int i = 0; i < maps.size(); i++) {
                    // When descending, the record whose _id equals headOrderNo is dropped so the
                    // head order is not listed twice, while ascending keeps every record. A null
                    // headOrderNo with descending throws on the first record, and the catch leaves
                    // the list empty.
                    if (!descending || !headOrderNo.equals(maps.get(i).get("_id"))){
                        list.add((HashMap<String, String>) maps.get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

}
