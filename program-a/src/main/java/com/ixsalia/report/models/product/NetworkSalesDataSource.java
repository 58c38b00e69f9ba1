/*
 * Fetches the product sales ranking from the server and turns it into display rows, or reads the
 * server's totals for the same filter. queryData and getSummary build nearly the same parameter
 * map from a ReportQuery and a ReportFilter. Both pick one of two ranking URLs by includeDeleted
 * and post the map through a new NetworkClient. queryData maps each returned JSON object into a
 * HashMap keyed by ProductReport2's column headers and updates the report's hasMore flag while
 * paging. Server and parse failures show a toast, and the caller gets an empty list or a zero
 * summary.
 */
package com.ixsalia.report.models.product;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.report.models.ReportFilter;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.vip.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetworkSalesDataSource implements ProductDataSource {
    private String sortOrder;
    private ProductReport2 productReport;
    private Context mContext;

    public NetworkSalesDataSource(Context context, ProductReport2 productReport) {
        mContext = context;
        this.productReport = productReport;
    }

    @Override
    public ArrayList<HashMap<String, String>> queryData(ReportQuery reportQuery, ReportFilter reportParams) {
        ArrayList<HashMap<String, String>> data = new ArrayList<>();
        // limit starts as the page-size string and is blanked in export mode, so its length later
        // decides whether paging state is touched.
        String limit = reportQuery.limit;
        HashMap<String, Object> params = new HashMap<>();
        params.put("start", reportParams.getStart());
        params.put("end", reportParams.getEnd());
        params.put("employeeID", reportParams.getUserID());
        if (!reportQuery.includeDeleted) {       //导出数据不分页
            params.put("page", reportQuery.page);
            params.put("limit", reportQuery.limit);
        } else {
            limit = "";
        }
        // True when limit ends up empty, which the includeDeleted branch forces; hasMore is then
        // left alone because the whole set comes back in one reply.
        boolean isExportReport = limit.length() == 0;
        params.put("orderBy", reportQuery.sort);
        params.put("showType", reportQuery.showType);
        // Selected product types travel as one comma-separated string, and no selection sends an
        // empty string.
        params.put("typeIds", joinProductTypeIds(reportParams.getProductTypeIDs()));
        params.put("name", reportParams.getProductFilter());
        // getSummary posts the same map with version 2 and reads a sum object from the reply
        // instead of a row array.
        params.put("version", 1);
        NetworkClient mWebicfDB = new NetworkClient();
        try {
            String salesRankReportUrl;
            // includeDeleted picks the all-records ranking URL, the same flag that turned off
            // paging above.
            if (reportQuery.includeDeleted) {
                salesRankReportUrl = ServerUrls.INSTANCE.salesRankAllReport();
            } else {
                salesRankReportUrl = ServerUrls.INSTANCE.salesRankReport();
            }
            LqkResponse mLqkResponse = mWebicfDB.post(mWebicfDB
                            .buildRequestParams(params),
                    salesRankReportUrl, 1);
            if (mLqkResponse.getIsSuccess()) {
                ArrayList<Map<String, String>> array;
                // The reply message is parsed as a JSON array of string maps; a null array returns
                // the empty list without touching hasMore.
                array = JsonUtils.jsonArrayToStringMapList(mLqkResponse.getMessage());
                if (array == null)
                    return data;

                if (!isExportReport) {
                    // A full page means more may follow: with a page size of 20, 20 rows set
                    // hasMore true and 15 rows set it false.
                    productReport.setHasMore(array.size() >= productReport.getPageSize());
                }
                for (Map<String, String> map : array) {

                    HashMap<String, String> tmpItem = new HashMap<String, String>();
                    String id = map.get("id");
                    String name = map.get("name");
                    String qty = map.get("qty");
                    String amount = map.get("amount");
                    String profit = map.get("profit");
                    String pLines = map.get("profit_percentage");

                    // With showType 1 only the row whose id is 500000 is renamed to the localized
                    // no-type label; any other showType adds a product-type column and a barcode
                    // column.
                    if (productReport.getShowType() == 1) {
                        if ("500000".equals(id)) {
                            name = mContext.getString(R.string.pos_no_type);
                        }
                    } else {
                        String typeName = map.get("typeName");
                        // A missing, empty or literal "null" type name is shown as the localized
                        // no-type label.
                        if (typeName == null || typeName.isEmpty() || typeName.equals("null")) {
                            typeName = mContext.getString(R.string.pos_no_type);
                        }
                        String barcode = map.get("barcode");

                        tmpItem.put(RootApplication.getApplication()
                                        .getString(com.ixsalia.sapphire.R.string.pos_report_product_type),
                                typeName);
                        tmpItem.put(RootApplication.getApplication()
                                .getString(com.ixsalia.db.R.string.pos_main_barcode), barcode);
                    }
                    tmpItem.put("name", name);
                    // The name is stored both under "name" and under the report's current
                    // type-name header, so either lookup finds it.
                    tmpItem.put(productReport.getTypeName(), name);
                    // Header keys follow ProductReport2's constants as written: quantity under
                    // headQty, amount under headQtyProportion and profit under headAmount, the two
                    // money values prefixed with the currency symbol.
                    tmpItem.put(ProductReport2.headQty, ToastUtil.formatMoney(mContext, qty, false));
                    tmpItem.put(ProductReport2.headQtyProportion, RootApplication.getCurrencySymbol2() + ToastUtil.formatMoney(mContext, amount, true));
                    tmpItem.put(ProductReport2.headAmount, RootApplication.getCurrencySymbol2() + ToastUtil.formatMoney(mContext, profit, true));
                    // profit_percentage is multiplied by 100 before formatting with dbVersion, so
                    // 0.125 shows as 12.5 followed by a percent sign.
                    tmpItem.put(ProductReport2.headAmountProportion, ToastUtil.formatDecimal(Double.valueOf(StringUtils.parseDouble(pLines) * 100), true, false, RootApplication.dbVersion) + "%");
                    data.add(tmpItem);
                }
            } else {
                ToastUtil.showMessage(mLqkResponse.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rows added before the failure are dropped, so the caller never gets a partial page.
            data.clear();
            ToastUtil.showMessage(e.toString());
        }
        return data;
    }

    @Override
    public double[] getSummary(String subSql, ReportQuery query, ReportFilter filter) {
        // Order is quantity, amount, profit; this all-zero array is returned whenever the request
        // fails or throws.
        double[] summary = new double[]{0, 0, 0};
        ArrayList<HashMap<String, String>> data = new ArrayList<>();
        String limit = query.limit;
        HashMap<String, Object> params = new HashMap<>();
        params.put("start", filter.getStart());
        params.put("end", filter.getEnd());
        params.put("employeeID", filter.getUserID());
        if (!query.includeDeleted) {
            // Totals are always requested with page 0, whatever page the list is showing.
            params.put("page", 0);
            params.put("limit", query.limit);
        }
        params.put("orderBy", query.sort);
        params.put("showType", query.showType);
        params.put("typeIds", joinProductTypeIds(filter.getProductTypeIDs()));
        params.put("name", filter.getProductFilter());
        params.put("version", 2);
        NetworkClient mWebicfDB = new NetworkClient();
        try {
            String salesRankReportUrl;
            if (query.includeDeleted) {
                salesRankReportUrl = ServerUrls.INSTANCE.salesRankAllReport();
            } else {
                salesRankReportUrl = ServerUrls.INSTANCE.salesRankReport();
            }
            LqkResponse mLqkResponse = mWebicfDB.post(mWebicfDB
                            .buildRequestParams(params),
                    salesRankReportUrl, 1);
            if (mLqkResponse.getIsSuccess()) {
                // The reply must be a JSON object whose sum member holds qtys, amount and profit;
                // a missing key throws a JSONException and the zero summary is returned.
                JSONObject object = (JSONObject) new JSONObject(mLqkResponse.getMessage()).get("sum");
                return new double[]{object.getDouble("qtys"), object.getDouble("amount"), object.getDouble("profit")};
            } else {
                ToastUtil.showMessage(mLqkResponse.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return summary;
    }

    public String joinProductTypeIds(Long[] productTypeIds) {
        // Null or empty means no type filter and yields an empty string; otherwise
        // StringUtils.joinNumbers joins the ids with a comma separator.
        if (productTypeIds == null || productTypeIds.length == 0) {
            return "";
        } else {
            return StringUtils.joinNumbers(",", productTypeIds);
        }
    }

    @Override
    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
}
