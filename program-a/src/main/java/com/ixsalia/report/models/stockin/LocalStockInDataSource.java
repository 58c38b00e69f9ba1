/*
 * Reads stock-in records and product search results from the report's local SQLite database.
 * queryRecords runs SQL built by StockInReport and reads its columns by position. It therefore
 * relies on the select order of that query: id, product name, barcode, quantity, time, price,
 * user, supplier, product id and batch id. Each row is stored twice, under field names and under
 * the localized StockInReport titles that the export uses. A page-size check then sets the
 * report's hasMore flag.
 */
package com.ixsalia.report.models.stockin;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Time;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.report.models.ReportQuery;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalStockInDataSource implements StockInDataSource {
    private StockInReport report;
    public Context mContext;
    public LocalStockInDataSource(Context mContext, StockInReport report) {
        this.report = report;
        this.mContext = mContext;
    }

    @Override
    public ArrayList<HashMap<String, String>> queryRecords(String subSql, ReportQuery reportQuery) {
        ArrayList<HashMap<String, String>> data = new ArrayList<>();
        // subSql already contains every filter value, so no bind arguments are passed.
        Cursor cursor = report.getDatabase().rawQuery(subSql, null);
        String format = report.getDateFormat(Time.class) + " %H:%M";
        Time time = new Time();
        while (cursor.moveToNext()) {
            // Column 4 is nDateTime in milliseconds, as Time.set(long) expects; one Time object is
            // reused for every row.
            time.set(cursor.getLong(4));
            HashMap<String, String> temp = new HashMap<>();
            double quantity = ToastUtil.toDouble(cursor.getString(3));
            double price = ToastUtil.toDouble(cursor.getString(5));
            String dateTime = report.formatTime(time.format(format));
            String quantityText = ToastUtil.formatDecimal(cursor.getString(3), false, true, 3);
            String priceText = ToastUtil.formatDecimal(cursor.getString(5), true, true, 3);
            // Amount is quantity times price rounded to three decimals, e.g. 2 × 1.2345 gives
            // 2.469.
            String amount = String.valueOf(ToastUtil.roundDecimal(quantity * price, 3));
            temp.put("id", cursor.getString(0));
            temp.put("nDateTime", dateTime);
            temp.put("sProductName", cursor.getString(1));
            temp.put("sBarcode", cursor.getString(2));
            temp.put("fQuantity", quantityText);
            temp.put("fPrice", priceText);
            temp.put("amount", amount);
            temp.put("sUserName", cursor.getString(6));
            temp.put("supplierName", cursor.getString(7));
            temp.put("productId", cursor.getString(8));
            temp.put("nBatchID", cursor.getString(9));
            // The local query selects no produced date, so both produced-date keys stay empty.
            temp.put("producedDate", "");
            temp.put(StockInReport.TITLE_TIME, dateTime);
            temp.put(StockInReport.TITLE_BARCODE, cursor.getString(2));
            temp.put(StockInReport.TITLE_PRODUCT, cursor.getString(1));
            temp.put(StockInReport.TITLE_QTY, quantityText);
            temp.put(StockInReport.TITLE_PRICE, priceText);
            temp.put(StockInReport.TITLE_AMOUNT, amount);
            temp.put(StockInReport.TITLE_PRODUCE_DATE, "");
            temp.put(StockInReport.TITLE_SUPPLIER, cursor.getString(7));
            data.add(temp);
        }
        cursor.close();
        // A full page, such as 20 rows with a page size of 20, leaves paging open; fewer rows end
        // it.
        report.setHasMore(data.size() >= report.getPageSize());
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
        // offset counts pages, not rows: limit 20 and offset 2 give "limit 40,20", rows 41 to 60;
        // limit 0 returns every match.
        if (limit != 0) {
            sqlLimit = "limit " + offset * limit + "," + limit;
        }
        // The shop id fills nShopID and the same filter fills all three LIKE slots, so any %
        // wildcards must already be in filter.
        Cursor cProduct = report.getDatabase().rawQuery(builder.toString() + sqlLimit, new String[]{
                report.getShopID(),
                filter,
                filter,
                filter});
        ArrayList<ProductEntity> result = new ArrayList<ProductEntity>();
        if (cProduct != null) {
            while (cProduct.moveToNext()) {
                ProductEntity.Builder builder1 = new ProductEntity.Builder(cProduct.getLong(0),
                        cProduct.getString(1), "");
                builder1.setBarcode(cProduct.getString(2));
                result.add(builder1.build());
            }
            cProduct.close();
        }
        return result;
    }
}
