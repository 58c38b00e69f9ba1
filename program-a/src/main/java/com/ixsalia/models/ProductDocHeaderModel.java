/*
 * Reads the product document header table for the current shop in two ways. getOrderHead runs the
 * query built by appendOrderHeadSql, takes the first matching row and parses its three text
 * columns into a promotion summary, an order remark and return info, then packs them into an
 * OrderHeadEntity. listByOrderNo uses findUnupdatedByOrderNo to fetch every row for an order
 * number whose nIsUpdated flag is 0, and copies each row into a ProductDocHeaderRow with
 * SqlModel.fillRecord.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.tablemodel.ProductDocHeaderTable;
import com.ixsalia.entity.OrderHeadEntity;
import com.ixsalia.entity.PromotionSummary;
import com.ixsalia.entity.ReturnInfo;
import com.ixsalia.util.toast.MoshiUtils;
import com.squareup.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import okio.Buffer;

public class ProductDocHeaderModel extends ProductDocHeaderTable {
    public ProductDocHeaderModel(Context context) {
        super(context);
    }

    /**
     * Returns null when the query throws, which listByOrderNo turns into an exception. The shop ID
     * is written into the SQL text, while the order number is passed as a bound argument.
     */
    @Nullable
    private Cursor findUnupdatedByOrderNo(String orderNo, long productType) {
        Cursor c = null;
        String fcString = "select * from T_PRODUCTDOC_HEADER "
                + " where sOrderNo = ?"
                + " and nShopID = "
                + getShopID()
                + " and nIsUpdated=0 ";

        try {
            // The same productType value is passed as both arguments to getDatabase.
            c = this.getDatabase(productType, productType).rawQuery(fcString, new String[]{orderNo});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * 查询某张订单的各种信息
     *
     * @param orderNo 订单流水号
     */
    public OrderHeadEntity getOrderHead(String orderNo, String text) {
        OrderHeadEntity orderHeadEntity = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
            final StringBuilder sql = new StringBuilder();
            appendOrderHeadSql(sql);
            // The argument order must match the two placeholders in appendOrderHeadSql: order
            // number first, then shop ID.
            cursor = db.rawQuery(sql.toString(), new String[]{orderNo, getShopID()});
            if (cursor == null) {
                return null;
            }
            // Only the first row is read, because the query is limited to one row.
            if (cursor.moveToFirst()) {
                PromotionSummary orderPromotionRecordEntity;
                String orderRemarkString = null;
                ReturnInfo returnInfo;
                try {
                    // Column indices 0, 1 and 2 follow the select order in appendOrderHeadSql:
                    // sSpareField2, sText and sSpareField1.
                    final String promotion = cursor.getString(0);
                    if (!TextUtils.isEmpty(promotion)) {
                        // Parse the stored promotion JSON leniently
                        Buffer buffer = new Buffer();
                        buffer.writeUtf8(promotion);
                        JsonReader reader = JsonReader.of(buffer);
                        reader.setLenient(true);
                        orderPromotionRecordEntity = MoshiUtils.fromReader(reader, PromotionSummary.class);
                    } else {
                        orderPromotionRecordEntity = null;
                    }
                    try {
                        // Any failure here is logged and leaves the remark null without stopping
                        // the rest of the parse. That includes a null or non-JSON sText value.
                        JSONObject orderRemarkJsonObject = new JSONObject(cursor.getString(1));
                        orderRemarkString = orderRemarkJsonObject.optString("orderRemark", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String sReturnedInfo = cursor.getString(2);
                    returnInfo = TextUtils.isEmpty(sReturnedInfo) ? null : ReturnInfo.fromJson(sReturnedInfo);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }

                OrderHeadEntity.OrderHeadEntityBuilder orderHeadEntityBuilder = new OrderHeadEntity.OrderHeadEntityBuilder()
                        .setOrderPromotionRecordEntity(orderPromotionRecordEntity)
                        .text(orderRemarkString)
                        .setReturnedInfoEntity(returnInfo);
                orderHeadEntity = orderHeadEntityBuilder.build();
            }

            return orderHeadEntity;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed here even when an early return happens inside the try block.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return orderHeadEntity;
    }

    /**
     * Returns an empty list when no unupdated rows match.
     */
    public ArrayList<ProductDocHeaderRow> listByOrderNo(String orderNo, long productType) {
        Cursor cursor = findUnupdatedByOrderNo(orderNo, productType);
        if (cursor == null)
            throw new NullPointerException("wrong sql");

        final ArrayList<ProductDocHeaderRow> rows = new ArrayList<>();

        while (cursor.moveToNext()) {
            ProductDocHeaderRow row = new ProductDocHeaderRow();
            // Each row gets a new ProductDocHeaderRow object, so the list never holds shared
            // instances.
            SqlModel.fillRecord(cursor, row);
            rows.add(row);
        }

        cursor.close();

        return rows;
    }

    /**
     * Appends to the caller's builder instead of creating one. The query returns at most one row
     * and needs two arguments, the order number and then the shop ID.
     */
    public void appendOrderHeadSql(StringBuilder sql) {
        sql.append("select sSpareField2,sText,sSpareField1");
        sql.append(" from ");
        sql.append("t_productdoc_header");
        sql.append("  where sOrderNo = ?  and nShopID = ?");
        sql.append("  limit 0,1 ");
    }
}
