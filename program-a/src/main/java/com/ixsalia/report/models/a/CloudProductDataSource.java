/*
 * Loads product search results, stock transaction rows and stock totals from the server for the
 * product check report. Each request posts JSON, and the JSON array that comes back becomes
 * ProductEntity objects or string maps keyed by the report's export column titles. Both
 * transaction methods build their request from the shared ProductCheckReport's condition: the
 * first product ID, the time range and the employee. They add type filters from fillQueryParams.
 * queryTransactions also sends page, limit and sort, and it writes the report's hasMore flag back.
 * Exceptions inside the request blocks are caught and printed, so callers get an empty list or a
 * zeroed array; queryTransactions returns null for one error code.
 */
package com.ixsalia.report.models.a;

import android.content.Context;
import android.text.format.Time;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.report.models.ProductCheckReport;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云端数据源
 */
public class CloudProductDataSource implements ProductDataSource {

    /**
     * Used only to load the check_product_reason string array when labelling transaction rows.
     */
    public Context mContext;

    /**
     * Shared report state: the filter condition, page, page size, sort and reason IDs are read
     * from it, and queryTransactions writes hasMore back to it.
     */
    private ProductCheckReport report;

    public CloudProductDataSource(Context context, ProductCheckReport productCheckReport) {
        mContext = context;
        report = productCheckReport;
    }

    @Override
    public ArrayList<ProductEntity> queryProducts(String input, int pageSize, int pageNumber) {
        // Only the filter text is sent; pageSize and pageNumber are not put in the request. Each
        // JSON object becomes a ProductEntity built from _id, sProductName and sBarcode, with an
        // empty third builder argument.
        HashMap<String, Object> params = new HashMap<String, Object>();
        ArrayList<ProductEntity> elements = new ArrayList<ProductEntity>();
        try {
            params.put("filter", input);
            NetworkClient client = new NetworkClient();
            LqkResponse response = client.post(client.toJson(params), ServerUrls.INSTANCE.searchProductByFilter(), 1);
            if (response.getIsSuccess()) {
                ArrayList<Map<String, String>> resultMap = JsonUtils.jsonArrayToStringMapList(response.getMessage());
                for (int i = 0; i < resultMap.size(); i++) {
                    ProductEntity.Builder builder = new ProductEntity.Builder(
                            ToastUtil.parseLong(resultMap.get(i).get("_id")),
                            resultMap.get(i).get("sProductName"),
                            ""
                    );
                    builder.setBarcode(resultMap.get(i).get("sBarcode"));
                    elements.add(builder.build());
                }
            }
        } catch (Exception e) {
            // An exception leaves elements holding whatever rows were added before it, possibly
            // none.
            e.printStackTrace();
        }
        return elements;
    }

    @Override
    public ArrayList<HashMap<String, String>> queryTransactions(String sql, boolean realNumber) {
        ArrayList<HashMap<String, String>> elements = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        // Only the first selected product ID is sent; when getProductIDs returns null the
        // productID key is left out.
        long[] nProductId = report.condition.getProductIDs();
        if (nProductId != null) {
            map.put("productID", nProductId[0]);
        }
        map.put("page", report.getPage());
        map.put("limit", report.getPageSize());
        map.put("orderBy", report.getSort());
        map.put("start", report.condition.getStart());
        map.put("end", report.condition.getEnd());
        map.put("employeeID", report.condition.getUserID());
        // Adds paySales, isQueryOther and physicalInventoryID, derived from the selected reason
        // IDs.
        fillQueryParams(report.getCheckReasonIDs(), map);
        NetworkClient client = new NetworkClient();
        // The report's date pattern plus hours and minutes is applied to each row's nDateTime,
        // which Time.set reads as milliseconds.
        String format = report.getDateFormat(Time.class) + " %H:%M";
        Time time = new Time();
        LqkResponse response;
        try {
            // realNumber selects the all-records history endpoint; otherwise the standard stock
            // history endpoint is used.
            response = client.post(client.toJson(map),
                    realNumber ? ServerUrls.INSTANCE.stockHistoryAllReport() : ServerUrls.INSTANCE.stockHistoryReport(),
                    1);
            if (response.getIsSuccess()) {
                if (!realNumber) {
                    report.getLimit();
                }
                ArrayList<Map<String, String>> resultMap = JsonUtils.jsonArrayToStringMapList(response.getMessage());
                // A full page is taken to mean more rows may follow: with page size 20, 20
                // returned rows set hasMore true and 19 set it false.
                report.setHasMore(resultMap.size() >= report.getPageSize());

                for (int i = 0; i < resultMap.size(); i++) {
                    String recordType = resultMap.get(i).get("nProductTransacType");
                    HashMap<String, String> element = new HashMap<String, String>();
                    element.put("id", resultMap.get(i).get("id"));
                    element.put("nDateTime", resultMap.get(i).get("nDateTime"));
                    element.put("productTransacType", recordType);
                    time.set(ToastUtil.parseLong(resultMap.get(i).get("nDateTime")));
                    element.put(ProductCheckReport.exportTimeTitle, report.localizeDate(time.format(format)));
                    String qty = ToastUtil.formatQuantity(resultMap.get(i).get("nProductQty"), false, true, 3);
                    // For signed display, types 100004 and 100015 get a '+' prefix and every other
                    // type gets '-'. For example, quantity 5 of type 100004 shows as +5. The same
                    // two codes count as additions in summarizeTransactions.
                    if (realNumber) {
                        qty = ("100004".equals(recordType) || "100015".equals(recordType)) ? "+" + qty : "-" + qty;
                    }
                    element.put(ProductCheckReport.exportQtyTitle, qty);
                    element.put(ProductCheckReport.exportProductTitle, resultMap.get(i).get("sProductName"));
                    element.put(ProductCheckReport.exportBarcodeTitle, resultMap.get(i).get("sBarcode"));
                    // 原因字段
                    int index = ToastUtil.parseInt(resultMap.get(i).get("nPhysicalInventoryID"));
                    // 单据号
                    String sOrderNo = resultMap.get(i).get("sOrderNo");
                    element.put("sOrderNo",sOrderNo);
                    String[] reasons = mContext.getResources().getStringArray(R.array.check_product_reason);
                    String reason;
                    // Order-number markers override the stored reason: the first match among XS-,
                    // XSTH and CJ picks a fixed entry. Only when none of them matches does
                    // nPhysicalInventoryID serve as the array index.
                    if (sOrderNo.contains("XS-")) {
                        reason = reasons[1];
                    }else if(sOrderNo.contains("XSTH")){
                        reason = reasons[9];
                    }
                    else if(sOrderNo.contains("CJ")){
                        reason = reasons[5];
                    }
                    else{
                        reason = reasons[index];
                    }
                    element.put(ProductCheckReport.exportReasonTitle, reason);
                    element.put(ProductCheckReport.exportUserTitle, resultMap.get(i).get("sUserName"));
                    element.put(ProductCheckReport.exportOriginalStockTitle, ToastUtil.formatQuantity(resultMap.get(i).get("nStockQty"), false, true, 3));
                    elements.add(element);
                }
            } else {
                // Error code 400004 with a non-empty message yields null rather than a list, so
                // callers must tell null apart from an empty result; other failures return the
                // empty list.
                if (response.getErrorCode() == 400004 && !StringUtils.isNull(response.getMessage())) {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return elements;
    }

    @Override
    public double[] summarizeTransactions(String sql) {
        // Returns start stock, end stock, in, out and inventory in that order; all five stay 0 if
        // the request throws, and an unsuccessful response leaves every total at 0.
        double[] mRecord = new double[5];

        double mStartStock = 0, mOutRepository = 0, mInventory = 0, mEndStock = 0, mIn = 0;
        String sort = report.getSort();
        int valuePosition = 0;
        double qty;
        String recordType;

        // Same filters as queryTransactions, but page, limit and orderBy are not sent.
        HashMap<String, Object> map = new HashMap<String, Object>();
        long[] nProductId = report.condition.getProductIDs();
        if (nProductId != null) {
            map.put("productID", nProductId[0]);
        }
        map.put("start", report.condition.getStart());
        map.put("end", report.condition.getEnd());
        map.put("employeeID", report.condition.getUserID());
        fillQueryParams(report.getCheckReasonIDs(), map);
        NetworkClient client = new NetworkClient();
        LqkResponse response;
        try {
            // The endpoint is chosen by report.isQueryAll(), in the same way queryTransactions
            // chooses it by its realNumber flag.
            response = client.post(client.toJson(map),
                    report.isQueryAll() ? ServerUrls.INSTANCE.stockHistoryAllReport() : ServerUrls.INSTANCE.stockHistoryReport(),
                    1);
            if (response.getIsSuccess()) {
                ArrayList<Map<String, String>> resultMap = JsonUtils.jsonArrayToStringMapList(response.getMessage());
                // The start-stock row depends on sort: with descending time order and 4 rows it is
                // index 3, the last row; any other sort uses index 0.
                valuePosition = " order by nDateTime desc".equals(sort) ? (resultMap.size() - 1) : 0;
                int index = 0;
                for (int i = 0; i < resultMap.size(); i++) {
                    qty = ToastUtil.parseDouble(resultMap.get(i).get("nProductQty"));
                    recordType = resultMap.get(i).get("nProductTransacType");
                    // Types 100004 and 100015 add to mIn; 100001, 100047 and 100048 add to
                    // mInventory; every other type adds to mOutRepository.
                    if ("100004".equals(recordType) || "100015".equals(recordType)) {
                        mIn += qty;
                    } else if ("100001".equals(recordType) || "100047".equals(recordType) || "100048".equals(recordType)) {
                        mInventory += qty;
                    } else {
                        mOutRepository += qty;
                    }
                    if (index == valuePosition) {
                        // the start stock comes from the record at the values position
                        mStartStock = ToastUtil.parseDouble(resultMap.get(i).get("nStockQty"));
                    }
                    index++;
                }
            }
            // Inventory quantities are subtracted just like outbound ones. For example, start 10,
            // in 5, out 3 and inventory 2 give 10 + 5 - 3 - 2 = 10.
            mEndStock = mStartStock + mIn - mOutRepository - mInventory;
            mRecord[0] = mStartStock;
            mRecord[1] = mEndStock;
            mRecord[2] = mIn;
            mRecord[3] = mOutRepository;
            mRecord[4] = mInventory;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mRecord;
    }

    /**
     * 把交易类型过滤条件填入请求参数
     *
     * @param pHS 前端传来的过滤条件
     */
    private void fillQueryParams(String[] pHS, HashMap<String, Object> map) {
        // Turns reason IDs into three request fields. Codes 1 and 9 become sales types 100001 and
        // 100015, -1 means all, and 0 sets isQueryOther. Unless all is selected, every code other
        // than 1 and 9, including 0, goes into the comma-separated physicalInventoryID list.
        boolean
                queryAll = true,
                queryUnknow = false;
        StringBuilder
                physicalInventoryID = new StringBuilder(),
                paySales = new StringBuilder();
        int physicalInventoryIDCount = 0, i = 0;
        int pHInt = 0;
        List<String> sales = new ArrayList<String>();
        // Null or empty input keeps queryAll true, so the full type list is sent and
        // physicalInventoryID stays empty.
        if (null != pHS && pHS.length > 0) {
            queryAll = false;
            for (String pH : pHS) {
                pHInt = ToastUtil.parseInt(pH);
                // 查询全部
                if (-1 == pHInt) {
                    queryAll = true;
                }
                // 查询包括未知
                if (0 == pHInt) {
                    queryUnknow = true;
                }
                if (1 == pHInt) {
                    sales.add("100001");
                } else if (9 == pHInt) {
                    sales.add("100015");
                } else {
                    //这个要放在最后，因为queryall和queryUnknow 同样的也是physicalInventoryID
                    physicalInventoryIDCount++;
                }
            }
            // A -1 anywhere in the input skips this list entirely, even when other codes were
            // given.
            if (!queryAll && physicalInventoryIDCount > 0) {
                for (String pH : pHS) {
                    pHInt = ToastUtil.parseInt(pH);
                    if (1 != pHInt && 9 != pHInt) {
                        if (i != 0) {//第一个physicalInventoryID前面不需要逗号
                            physicalInventoryID.append(",");
                        }
                        physicalInventoryID.append(pHInt);
                        i++;
                    }
                }
            }
        }
        if (queryAll) {
            paySales.append("100001,100015,100004,100005,100047,100048");
        } else {
            // pHS is non-null here because queryAll only becomes false inside the non-empty branch
            // above. If any code is not 1 or 9, the base types come first and the sales types
            // follow. For example, {1,3,5} gives paySales 100004,100005,100047,100048,100001 and
            // physicalInventoryID 3,5, while {9} alone gives just 100015.
            if (pHS.length != sales.size()) {
                paySales.append("100004,100005,100047,100048");
            }
            for (i = 0; i < sales.size(); i++) {
                // Skips the comma only when this is the first sales entry and the builder is still
                // empty.
                if (i == 0 && paySales.length() == 0) {//第一个sales前面不需要逗号
                    paySales.append(sales.get(i));
                    continue;
                }
                paySales.append(",").append(sales.get(i));

            }
        }
        // All three keys are written even when empty, so every request carries them.
        map.put("paySales", paySales);
        map.put("isQueryOther", queryUnknow);
        map.put("physicalInventoryID", physicalInventoryID);
    }
}
