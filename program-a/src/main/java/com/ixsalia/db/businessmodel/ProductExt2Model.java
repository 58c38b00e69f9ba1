/*
 * Stores an attribute-group name in fSpareField4 of T_PRODUCT_EXT2 for one product in the current
 * shop. saveProductExt2 first checks with a raw query whether a row exists for the shop and
 * product. If one exists, only fSpareField4 is updated. If not, a full row is inserted with the
 * update flag, timestamps and platform, inside a transaction.
 */
package com.ixsalia.db.businessmodel;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.tablemodel.ProductExtSpareModel;

public class ProductExt2Model extends ProductExtSpareModel {

    public ProductExt2Model(Context context) {
        super(context);
    }

    /**
     * 根据产品ID 查询是否存在
     */
    private boolean hasProductExt2(String productID) {
        Cursor checkExist = null;
        String shopID = getShopID();
        // a null value can never match the column
        if (shopID == null || productID == null) {
            return false;
        }
        try {
            String sql = "select * from T_PRODUCT_EXT2 where nShopID=? and _id=?";
            checkExist = getDatabase().rawQuery(sql, new String[]{shopID, productID});
            // One matching row is enough to count as existing, so the rest of the cursor is never
            // read.
            if (checkExist != null && checkExist.moveToNext()) {
                return true;
            }
        } finally {
            // The cursor is closed on every path, including the early return true inside the try
            // block.
            if (checkExist != null) {
                checkExist.close();
            }
        }
        return false;
    }


    private boolean updateProductExt2(String productID) {

        try {
            // When canUpdate() refuses, the method returns false without setting the update id.
            if (!canUpdate())
                return false;
            setUpdateId(productID);

            return super.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 插入 T_PRODUCT_EXT2
     */
    public boolean insertProductExt2(final String productID, final String sAttributeGroupName) {

        long nNowTime = System.currentTimeMillis();
        setTableName("T_PRODUCT_EXT2");
        setField("_id", productID);
        setField("fSpareField4", sAttributeGroupName);
        setField("nIsUpdated", "1");
        // The operation time and the record time share the same millisecond value, stored as
        // strings.
        setField("nOperationTime", nNowTime + "");
        setField("nDateTime", nNowTime + "");
        setField("sPlatform", "android");

        try {
            // The finally block ends the transaction on every path. It is marked successful only
            // when create() returns true.
            beginTransaction();
            if (super.create()) {
                setTransactionSuccessful();
                return true;
            } else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            endTransaction();
        }
    }

    /**
     * 存在就更新，不存在就insert
     */
    public boolean saveProductExt2(String productID, String sAttributeGroupName) {
        // A product or shop id of null makes the check return false, so that case takes the insert
        // path.
        if (hasProductExt2(productID)) {
            // The update path sets only fSpareField4. nIsUpdated, the timestamps and sPlatform are
            // written only on insert.
            setField("fSpareField4", sAttributeGroupName);
            return updateProductExt2(productID);
        } else {
            return insertProductExt2(productID, sAttributeGroupName);
        }
    }
}
