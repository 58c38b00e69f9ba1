/*
 * Reads rows of T_PRODUCTDOC_EXT1 for one product document at one operation time and maps them
 * into ProductDocExtRow records. The static block declares the same 31 column names as the
 * inserter, in a different order, and gathers them into the read-only COLUMNS used by
 * ProductDocExtRow. findByProductDocId asks DateHelper for database names at startTime, builds a
 * raw SQL string with one select per returned name, runs it on getDatabase(startTime, startTime),
 * and copies each cursor row into a new record through SqlModel.fillRecord. An empty cursor is
 * reported by throwing rather than by returning an empty list.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.base.DateHelper;
import com.ixsalia.db.model.ProductDocExt1Model;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.model.SqlModel.Column;
import com.ixsalia.db.model.SqlModel.Record;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProductDocExtQuery extends ProductDocExt1Model {

    /**
     * Field names differ from column names in places; for example this field is id while its
     * column is "_id", and textSpareField2 maps to "sSpareField2".
     */
    public static final Column<Long> id;
    public static final Column<Long> extendType;
    public static final Column<Long> productDocId;
    public static final Column<String> sSpareField1;
    public static final Column<String> textSpareField2;
    public static final Column<String> textSpareField3;
    public static final Column<String> textSpareField4;
    public static final Column<String> textSpareField5;
    public static final Column<String> textSpareField6;
    public static final Column<String> textSpareField7;
    public static final Column<String> textSpareField8;
    public static final Column<String> textSpareField9;
    public static final Column<String> textSpareField10;
    public static final Column<Long> nSpareField1;
    public static final Column<Long> nSpareField2;
    public static final Column<Long> nSpareField3;
    public static final Column<Long> numSpareField4;
    public static final Column<Long> nSpareField5;
    public static final Column<Double> doubleSpareField1;
    public static final Column<Double> doubleSpareField2;
    public static final Column<Double> doubleSpareField3;
    public static final Column<Double> doubleSpareField4;
    public static final Column<Double> doubleSpareField5;
    public static final Column<Long> nDeletionFlag;
    public static final Column<Long> isUpdated;
    public static final Column<Long> updateFlag;
    public static final Column<Long> nUserID;
    public static final Column<Long> nShopID;
    public static final Column<Long> nOperationTime;
    public static final Column<String> platform;
    public static final Column<Long> dateTime;

    /**
     * Unlike the inserter's list, nDeletionFlag, nIsUpdated, nUpdateFlag, nUserID, nShopID,
     * nOperationTime, sPlatform and nDateTime come last and in this order.
     */
    public static final Collection<Column> COLUMNS;

    static {
        id = Column.ofLong("_id");
        extendType = Column.ofLong("nExtendType");
        productDocId = Column.ofLong("nProductDocID");
        sSpareField1 = Column.ofString("sSpareField1");
        textSpareField2 = Column.ofString("sSpareField2");
        textSpareField3 = Column.ofString("sSpareField3");
        textSpareField4 = Column.ofString("sSpareField4");
        textSpareField5 = Column.ofString("sSpareField5");
        textSpareField6 = Column.ofString("sSpareField6");
        textSpareField7 = Column.ofString("sSpareField7");
        textSpareField8 = Column.ofString("sSpareField8");
        textSpareField9 = Column.ofString("sSpareField9");
        textSpareField10 = Column.ofString("sSpareField10");
        nSpareField1 =Column.ofLong("nSpareField1");
        nSpareField2 = Column.ofLong("nSpareField2");
        nSpareField3 = Column.ofLong("nSpareField3");
        numSpareField4 = Column.ofLong("nSpareField4");
        nSpareField5 = Column.ofLong("nSpareField5");
        doubleSpareField1 = Column.ofDouble("fSpareField1");
        doubleSpareField2 = Column.ofDouble("fSpareField2");
        doubleSpareField3 = Column.ofDouble("fSpareField3");
        doubleSpareField4 = Column.ofDouble("fSpareField4");
        doubleSpareField5 = Column.ofDouble("fSpareField5");
        nDeletionFlag = Column.ofLong("nDeletionFlag");
        isUpdated = Column.ofLong("nIsUpdated");
        updateFlag = Column.ofLong("nUpdateFlag");
        nUserID = Column.ofLong("nUserID");
        nShopID = Column.ofLong("nShopID");
        nOperationTime = Column.ofLong("nOperationTime");
        platform = Column.ofString("sPlatform");
        dateTime = Column.ofLong("nDateTime");

        Collection<Column> columns = new ArrayList<>();
        columns.add(id);
        columns.add(extendType);
        columns.add(productDocId);
        columns.add(sSpareField1);
        columns.add(textSpareField2);
        columns.add(textSpareField3);
        columns.add(textSpareField4);
        columns.add(textSpareField5);
        columns.add(textSpareField6);
        columns.add(textSpareField7);
        columns.add(textSpareField8);
        columns.add(textSpareField9);
        columns.add(textSpareField10);
        columns.add(nSpareField1);
        columns.add(nSpareField2);
        columns.add(nSpareField3);
        columns.add(numSpareField4);
        columns.add(nSpareField5);
        columns.add(doubleSpareField1);
        columns.add(doubleSpareField2);
        columns.add(doubleSpareField3);
        columns.add(doubleSpareField4);
        columns.add(doubleSpareField5);
        columns.add(nDeletionFlag);
        columns.add(isUpdated);
        columns.add(updateFlag);
        columns.add(nUserID);
        columns.add(nShopID);
        columns.add(nOperationTime);
        columns.add(platform);
        columns.add(dateTime);
        COLUMNS = Collections.unmodifiableCollection(columns);
    }

    public ProductDocExtQuery(Context context) {
        super(context);
    }

    /**
     * Filters on the bound productDocId, the current shop id, nIsUpdated=0 and an nOperationTime
     * exactly equal to startTime; callers must be ready for a NullPointerException when no row
     * matches.
     */
    public ArrayList<ProductDocExtRow> findByProductDocId(String productDocId, long startTime) {
        setFullQuery(true);
        Cursor cursor = null;
        ConcurrentHashMap<String, String> hashMap = null;
        try {
            // The same time is passed as both bounds, so the names returned are those for the
            // single point startTime.
            hashMap = DateHelper.getDatabaseNames(startTime, startTime);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Iterator iter = hashMap.entrySet().iterator();
        String sSql = "";
        ArrayList<String> args = new ArrayList<>();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // Each map value is used as the database prefix in front of ".T_PRODUCTDOC_EXT1".
            String val = (String) entry.getValue();
            // Only nProductDocID is a bound parameter; the shop id and startTime are written into
            // the SQL text. With one name X, shop 5 and startTime 1000 the string is "select *
            // from X.T_PRODUCTDOC_EXT1  where nProductDocID = ? and nShopID = 5 and nIsUpdated=0
            // and nOperationTime=1000".
            sSql += "select * from " + val + ".T_PRODUCTDOC_EXT1  where nProductDocID = ? and nShopID = " + getShopID() + " and nIsUpdated=0 and nOperationTime=" + startTime;
            // One argument is added per select, so the number of bound values matches the number
            // of ? placeholders.
            args.add(productDocId);
        }
        try {
            // If opening the database or running the query throws, the exception is only printed,
            // cursor stays null and the method returns an empty list.
            cursor = getDatabase(startTime, startTime).rawQuery(sSql, args.toArray(new String[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<ProductDocExtRow> result = new ArrayList<>();
        if (null != cursor) {
            // The cursor is closed before throwing so it is not left open; the message is the
            // Chinese text for no data.
            if (cursor.getCount() == 0) {
                cursor.close();
                throw new NullPointerException("没有数据");
            }
            /**
             * 将游标中的数据提取出来，并加入到列表中
             */
            while (cursor.moveToNext()) {
                // A fresh record per row, filled by SqlModel.fillRecord from the cursor using this
                // class's COLUMNS.
                ProductDocExtRow record = new ProductDocExtRow();
                SqlModel.fillRecord(cursor, record);
                result.add(record);
            }
            // Closed after the last row is read, on the normal path.
            cursor.close();
        }
        return result;
    }

    /**
     * Record bound to table T_PRODUCTDOC_EXT1 and the COLUMNS list of this class.
     */
    public static class ProductDocExtRow extends Record {
        public ProductDocExtRow() {
            super("T_PRODUCTDOC_EXT1", ProductDocExtQuery.COLUMNS);
        }



    }

}
