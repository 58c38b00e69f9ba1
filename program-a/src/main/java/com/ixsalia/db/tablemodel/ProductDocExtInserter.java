/*
 * Describes table T_PRODUCTDOC_EXT1 as typed column constants and inserts one extension row for a
 * product document header. The static block builds each Column from its real column name and
 * gathers the columns, in declaration order, into the unmodifiable COLUMNS collection, which
 * ProductDocExtInsertRow hands to Record with the table name. insertWithDefaults fills nine
 * columns through the inherited putValue, keyed by raw column names, and then calls create(),
 * which only delegates to the superclass. The header id becomes both the row's _id and its
 * nProductDocID, so the extension row shares its key with its header.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.model.ProductDocExt1UpperModel;
import com.ixsalia.db.model.SqlModel.Column;
import com.ixsalia.db.model.SqlModel.Record;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ProductDocExtInserter  extends ProductDocExt1UpperModel {

    /**
     * Java field names do not always match the column names; the string given to Column.ofLong,
     * ofString or ofDouble is what reaches the database, for example textSpareField2 is
     * "sSpareField2", numSpareField4 is "nSpareField4" and doubleSpareField1 is "fSpareField1".
     */
    public static final Column<Long> _id;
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
    public static final Column<Long> updateFlag;
    public static final Column<Long> nDeletionFlag;
    public static final Column<Long> dateTime;
    public static final Column<Long> nUserID;
    public static final Column<Long> nShopID;
    public static final Column<Long> isUpdated;
    public static final Column<Long> nOperationTime;
    public static final Column<String> platform;


    /**
     * Holds the same 31 columns declared above, in the order of the add calls below; it is filled
     * once in the static block and then wrapped as read-only.
     */
    public static final Collection<Column> COLUMNS;

    static {
        _id = Column.ofLong("_id");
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
        updateFlag = Column.ofLong("nUpdateFlag");
        nDeletionFlag = Column.ofLong("nDeletionFlag");
        dateTime = Column.ofLong("nDateTime");
        nUserID = Column.ofLong("nUserID");
        nShopID = Column.ofLong("nShopID");
        isUpdated = Column.ofLong("nIsUpdated");
        nOperationTime = Column.ofLong("nOperationTime");
        platform = Column.ofString("sPlatform");

        // The list is built locally and only exposed through the unmodifiable wrapper, so COLUMNS
        // cannot be changed after class loading.
        Collection<Column> columns = new ArrayList<>();
        columns.add(_id);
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
        columns.add(updateFlag);
        columns.add(nDeletionFlag);
        columns.add(dateTime);
        columns.add(nUserID);
        columns.add(nShopID);
        columns.add(isUpdated);
        columns.add(nOperationTime);
        columns.add(platform);

        COLUMNS = Collections.unmodifiableCollection(columns);
    }



    public ProductDocExtInserter(Context context) {
        super(context);
    }

    /**
     * Kept as a plain pass-through to the superclass; insertWithDefaults relies on this call to
     * write the values it has put.
     */
    @Override
    public boolean create() {
        return super.create();
    }

    /**
     * 添加商品扩展信息
     *
     * @return 是否插入成功
     */
    public boolean insertWithDefaults(long productDocHeaderId) {
        // The long id is turned into a string by concatenation, since putValue is given strings
        // here; the same id is reused for nProductDocID below.
        putValue("_id", productDocHeaderId + "");
        // Shop and user ids come from inherited getters, so the row is tagged with the current
        // shop and user.
        putValue("nShopID", getShopID());
        putValue("nUserID", getUserID());
        // nExtendType takes the edition type reported by the application object.
        putValue("nExtendType", DbApplication.Companion.getApplication().getEditionType());
        putValue("nProductDocID", productDocHeaderId + "");
        // nDateTime and nOperationTime each call System.currentTimeMillis() separately, so the two
        // stored values can differ by a millisecond or more.
        putValue("nDateTime", System.currentTimeMillis()+"");
        putValue("nOperationTime", System.currentTimeMillis()+"");//操作时间戳
        // nSpareField1 is written as "0"; every other spare column is not set by this method.
        putValue("nSpareField1", "0");
        putValue("sPlatform", "Android");//平台
        // Returns whatever create() reports; only the nine columns put above are set by this
        // method.
        return create();
    }

    /**
     * Record bound to table T_PRODUCTDOC_EXT1 and the COLUMNS list of this class.
     */
    public static class ProductDocExtInsertRow extends Record {
        public ProductDocExtInsertRow() {
            super("T_PRODUCTDOC_EXT1", ProductDocExtInserter.COLUMNS);
        }



    }
}
