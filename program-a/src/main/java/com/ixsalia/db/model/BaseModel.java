package com.ixsalia.db.model;

import android.content.Context;

/**
 * A table of the main database whose subclass names the table in init (see {@link SqlModel}),
 * with a key column: the column that identifies the rows being written.
 */
public class BaseModel extends SqlModel {

    /** The column that identifies the rows being written. */
    protected String keyColumn;

    public BaseModel(Context context) {
        super(context);
    }

    public void setKeyColumn(String keyColumn) {
        this.keyColumn = keyColumn;
    }

    /**
     * Whether the order is an original order whose payment was changed: its product documents'
     * ext1 rows carry the new order number in sSpareField4 (orderTime is not needed for the lookup).
     */
    public boolean isOriginOrder(String orderNo, String orderTime) {
        android.database.Cursor cursor = getDatabase().rawQuery("SELECT 1 FROM t_productdoc_ext1 WHERE nShopID = ?"
                + " AND IFNULL(sSpareField4, '') != '' AND nProductDocID IN"
                + " (SELECT _id FROM T_PRODUCTDOC WHERE nShopID = ? AND sOrderNo = ?) LIMIT 1",
                new String[]{getShopID(), getShopID(), orderNo});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
