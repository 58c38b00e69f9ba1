/*
 * Serves the same three product-check queries from the report's local database, mapping cursor
 * rows to ProductEntity objects or to string maps keyed by the report's export titles.
 * queryTransactions and summarizeTransactions run SQL supplied by the caller and read its columns
 * by position. That query must return id, type, time, quantity, name, barcode, reason index, user,
 * stock and order number in that order; the summary reads only type, quantity and stock. Paging
 * state is shared through the report, and each transaction page sets its hasMore flag.
 */
package com.ixsalia.report.models.a;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Time;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.report.models.ProductCheckReport;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 本地数据源
 */
public class LocalProductDataSource implements ProductDataSource {

    /**
     * Used only to load the reason labels for transaction rows.
     */
    public Context mContext;
    private ProductCheckReport report;

    public LocalProductDataSource(Context context, ProductCheckReport productCheckReport) {
        this.mContext = context;
        report = productCheckReport;
    }

    @Override
    public ArrayList<ProductEntity> queryProducts(String input, int pageSize, int pageNumber) {
        StringBuilder sql = new StringBuilder();
        // Lists products of the report's shop with status 600001 or 600002 whose name, sText or
        // barcode matches input through LIKE. input is bound unchanged to all three placeholders,
        // so any wildcards must already be in it.
        sql.append("select ")
                .append("_id,sProductName,sBarcode")
                .append(" from t_product ")
                .append(" where nShopID=? ")
                .append("and ( nProductStatus=600001 or nProductStatus=600002 ) " + "and (sProductName like ?  or sText like ? or sBarcode like ? )");
        String limit = "";
        // pageSize 0 turns paging off; otherwise pageNumber counts from zero, so page 2 of size 20
        // appends limit 40,20.
        if (pageSize != 0) {
            limit = "limit " + pageNumber * pageSize + "," + pageSize;
        }
        Cursor cursor = report.getDatabase().rawQuery(sql.toString() + limit, new String[]{
                report.getShopID(), input, input, input
        });
        ArrayList<ProductEntity> data = new ArrayList<>();
        if (cursor != null) {
            ProductEntity.Builder builder;
            while (cursor.moveToNext()) {
                builder = new ProductEntity.Builder(
                        cursor.getLong(0),
                        cursor.getString(1),
                        ""
                );
                builder.setBarcode(cursor.getString(2));
                data.add(builder.build());
            }
            cursor.close();
        }

        return data;
    }

    @Override
    public ArrayList<HashMap<String, String>> queryTransactions(String sql, boolean realNumber) {
        ArrayList<HashMap<String, String>> elements = new ArrayList<>();
        Cursor cursor = report.getDatabase().rawQuery(sql, null);
        String format = report.getDateFormat(Time.class) + " %H:%M";
        Time time = new Time();
        while (cursor.moveToNext()) {
            String recordType = cursor.getString(1);
            HashMap<String, String> element = new HashMap<>();
            element.put("id", cursor.getString(0));
            element.put("nDateTime", cursor.getString(2));
            element.put("productTransacType", recordType);
            time.set(cursor.getLong(2));
            element.put(ProductCheckReport.exportTimeTitle, report.localizeDate(time.format(format)));
            String qty = ToastUtil.formatQuantity(cursor.getDouble(3), false, true, 3);

            // Same sign rule as the cloud source: 100004 and 100015 get '+', and every other type
            // gets '-'.
            if (realNumber) {
                qty = ("100004".equals(recordType) || "100015".equals(recordType)) ? "+" + qty : "-" + qty;
            }

            element.put(ProductCheckReport.exportQtyTitle, qty);
            element.put(ProductCheckReport.exportProductTitle, cursor.getString(4));
            element.put(ProductCheckReport.exportBarcodeTitle, cursor.getString(5));
            // 原因字段
            int index = cursor.getInt(6);
            // 单据号
            String sOrderNo = cursor.getString(9);
            element.put("sOrderNo",sOrderNo);
            String[] reasons = mContext.getResources().getStringArray(R.array.check_product_reason);
            String reason;
            // The first matching order-number marker picks a fixed reason entry; only order
            // numbers without XS-, XSTH or CJ use column 6 as the array index.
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
            element.put(ProductCheckReport.exportUserTitle, cursor.getString(7));
            element.put(ProductCheckReport.exportOriginalStockTitle, ToastUtil.formatQuantity(cursor.getString(8), false, true, 3));

            elements.add(element);
        }
        cursor.close();
        // hasMore compares the rows read against the report's page size, so a result exactly one
        // page long still reports more.
        report.setHasMore(elements.size() >= report.getPageSize());
        return elements;
    }

    /**
     * @return -orderBy nDateTime desc is the last record
     * -orderBy nDateTime asc is the first record
     */
    @Override
    public double[] summarizeTransactions(String sql) {
        double[] mRecord = new double[5];

        double mStartStock = 0, mOutRepository = 0, mInventory = 0, mEndStock = 0, mIn = 0;
        Cursor cursor = report.getDatabase().rawQuery(sql, null);
        String sort = report.getSort();
        if (cursor != null) {
            int count = cursor.getCount();
            // start record is first according to datetime sort flag
            int valuePosition = " order by nDateTime desc".equals(sort) ? (count - 1) : 0;
            int index = 0;
            while (cursor.moveToNext()) {
                double qty = cursor.getDouble(3);
                String recordType = cursor.getString(1);
                if ("100004".equals(recordType) || "100015".equals(recordType)) {
                    mIn += qty;
                } else if ("100001".equals(recordType) || "100047".equals(recordType) || "100048".equals(recordType)) {
                    mInventory += qty;
                } else {
                    mOutRepository += qty;
                }

                if (index == valuePosition) {
                    // the start stock comes from the record at the values position
                    mStartStock = cursor.getDouble(8);
                }
                index++;
            }
            cursor.close();
            // Totals stay 0 when cursor is null; otherwise end = start + in - out - inventory, for
            // example 10 + 5 - 3 - 2 = 10.
            mEndStock = mStartStock + mIn - mOutRepository - mInventory;
            mRecord[0] = mStartStock;
            mRecord[1] = mEndStock;
            mRecord[2] = mIn;
            mRecord[3] = mOutRepository;
            mRecord[4] = mInventory;
        }
        return mRecord;
    }
}
