/*
 * Loads stock-in records and product search results from the server instead of the local database.
 * queryRecords posts the time range, page, limit and optional product ids to the stock record URL.
 * It converts each JSON object into the same two-keyed row layout the local source builds, adding
 * a produced date and a supplier fallback. searchProducts sends the product search SQL text with
 * its arguments to the stock history URL and builds ProductEntity objects from the reply. Both
 * methods print failures and return what they have collected, and queryRecords also ends paging on
 * failure.
 */
package com.ixsalia.report.models.stockin;

import android.content.Context;
import android.text.format.Time;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.util.DateUtil;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.network.entity.LqkResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NetworkStockInDataSource implements StockInDataSource {
    private StockInReport report;
    public Context mContext;

    public NetworkStockInDataSource(Context mContext, StockInReport report) {
        this.report = report;
        this.mContext = mContext;
    }

    @Override
    public ArrayList<HashMap<String, String>> queryRecords(String subSql, ReportQuery reportQuery) {
        ArrayList<HashMap<String, String>> data = new ArrayList<>();
        HashMap<String, Object> post = new HashMap<>();
        // Times, page and limit come from reportQuery, which StockInReport.getData fills from the
        // active filter.
        post.put("start", reportQuery.startTime);
        post.put("end", reportQuery.endTime);
        post.put("page", reportQuery.page);
        post.put("limit", reportQuery.limit);
        long[] productIDs = reportQuery.productIDs;
        // Product ids are sent only when present, as one comma-separated string; otherwise the key
        // is left out.
        if (productIDs != null && productIDs.length > 0) {
            post.put("productIDs", StringUtils.joinLongs(productIDs, ","));
        }
        NetworkClient mWebicfDB = new NetworkClient();
        String format = report.getDateFormat(Time.class) + " %H:%M";
        Time time = new Time();
        try {
            LqkResponse mLqkResponse = mWebicfDB.post(mWebicfDB.buildParams(post),
                    ServerUrls.INSTANCE.stockRecord(), 1);
            if (mLqkResponse.getIsSuccess()) {
                ArrayList<Map<String, String>> array = JsonUtils
                        .jsonArrayToStringMapList(mLqkResponse.getMessage());
                // hasMore is set from the raw count before the loop, so 20 rows with a page size
                // of 20 keep paging open.
                report.setHasMore(array.size() >= report.getPageSize());
                for (int i = 0; i < array.size(); i++) {
                    // nDateTime arrives as a millisecond string; parseLong gives the long that
                    // Time.set needs, and one Time object serves every row.
                    time.set(ToastUtil.parseLong(array.get(i).get("nDateTime")));
                    String nDateTime = report.formatTime(time.format(format));
                    String quantityText = ToastUtil.formatDecimal(array.get(i).get("fQuantity"), false, true, 3);
                    String priceText = ToastUtil.formatDecimal(array.get(i).get("fPrice"), true, true, 3);
                    double quantity = ToastUtil.toDouble(array.get(i).get("fQuantity"));
                    double price = ToastUtil.toDouble(array.get(i).get("fPrice"));
                    String producedDate = "";
                    // Produced date has three outcomes: an absent key gives an empty string, a
                    // value of 0 gives "-", and anything else is formatted by DateUtil.
                    if (array.get(i).containsKey("producedDate")) {
                        long longValue = ToastUtil.parseLong(array.get(i).get("producedDate"));
                        if (longValue == 0) {
                            producedDate = "-";
                        } else {
                            producedDate = DateUtil.formatDate(longValue);
                        }
                    }
                    HashMap<String, String> temp = new HashMap<>();
                    temp.put("id", array.get(i).get("id"));
                    temp.put("nDateTime", nDateTime);
                    temp.put("sProductName", array.get(i).get("sProductName"));
                    temp.put("sBarcode", array.get(i).get("sBarcode"));
                    temp.put("fQuantity", quantityText);
                    temp.put("fPrice", priceText);
                    // Amount is quantity times price rounded to three decimals, e.g. 4 × 2.5 gives
                    // 10; the title key below computes it again.
                    temp.put("amount", String.valueOf(ToastUtil.roundDecimal(quantity * price, 3)));
                    temp.put("sUserName", array.get(i).get("sUserName"));
                    temp.put("producedDate", producedDate);
                    String supplierName = array.get(i).get("supplierName");
                    // A supplier name equal to the text "null" is replaced by the localized
                    // no-supplier label; a missing key stays null.
                    if ("null".equals(supplierName)) {
                        supplierName = RootApplication.getApplication().getString(R.string.pos_supplier_none);
                    }
                    temp.put("supplierName", supplierName);

                    temp.put(StockInReport.TITLE_TIME, nDateTime);
                    temp.put(StockInReport.TITLE_BARCODE, array.get(i).get("sBarcode"));
                    temp.put(StockInReport.TITLE_PRODUCT, array.get(i).get("sProductName"));
                    temp.put(StockInReport.TITLE_QTY, quantityText);
                    temp.put(StockInReport.TITLE_PRICE, priceText);
                    temp.put(StockInReport.TITLE_AMOUNT, String.valueOf(ToastUtil.roundDecimal(quantity * price, 3)));
                    temp.put(StockInReport.TITLE_PRODUCE_DATE, producedDate);
                    // Reads back the stored supplier name so the title column shows the replaced
                    // label too.
                    temp.put(StockInReport.TITLE_SUPPLIER, temp.get("supplierName"));
                    data.add(temp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure stops further paging, but rows already added stay in the returned list.
            report.setHasMore(false);
        }
        return data;
    }

    @Override
    public ArrayList<ProductEntity> searchProducts(String filter, int limit, int offset) {
        StringBuilder builder = new StringBuilder()
                .append("select ")
                .append("_id,sProductName,sBarcode")
                .append(" from t_product ")
                .append(" where nShopID=? ")
                .append("and ( nProductStatus=600001 or nProductStatus=600002 ) and (sProductName like ?  or sText like ? or sBarcode like ? )");
        String sqlLimit = "";
        // offset is a page index: limit 10 and offset 3 give "limit 30,10"; limit 0 adds no limit.
        if (limit != 0) {
            sqlLimit = "limit " + offset * limit + "," + limit;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        ArrayList<ProductEntity> result = new ArrayList<ProductEntity>();
        try {
            map.put("sql", builder.toString() + sqlLimit);
            // Argument order matches the placeholders: shop id first, then the filter for each of
            // the three LIKE tests.
            String[] cashierId_tag = new String[]{report.getShopID(), filter, filter, filter};
            // The SQL text and its JSON-encoded arguments are posted together, and each reply row
            // must carry _id, sProductName and sBarcode.
            map.put("paras", ToastUtil.toJsonString(cashierId_tag));
            NetworkClient webiCfDB = new NetworkClient();
            LqkResponse response = webiCfDB.post(webiCfDB.buildParams(map), ServerUrls.INSTANCE.stockHistoryReport(),
                    1);
            if (response.getIsSuccess()) {
                ArrayList<Map<String, String>> maps = JsonUtils.jsonArrayToStringMapList(response.getMessage());
                for (int i = 0; i < maps.size(); i++) {
                    ProductEntity.Builder builder1 = new ProductEntity.Builder(ToastUtil.parseLong(maps.get(i).get("_id")),
                            maps.get(i).get("sProductName"), "");
                    builder1.setBarcode(maps.get(i).get("sBarcode"));
                    result.add(builder1.build());
                }
            }
        } catch (Exception e) {
            // On failure the list holds whatever products were built before the exception.
            e.printStackTrace();
        }
        return result;
    }
}
