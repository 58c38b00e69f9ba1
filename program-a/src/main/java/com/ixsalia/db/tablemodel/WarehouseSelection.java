/*
 * Reads the warehouse selections stored for the current shop and user and returns their IDs as one
 * comma-separated string.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.model.WarehouseModel;

/**
 * 当前使用的仓库
 */
public class WarehouseSelection extends WarehouseModel {

    public WarehouseSelection(Context context) {
        super(context);
    }

    public String getSelectedWarehouseIds() {
        // The where clause from getShopUserSelection is bound to the shop ID and then the user ID.
        super.setWhere(getShopUserSelection(), new String[]{getShopID(), getUserID()});
        Cursor mCur = super.read();
        String ids = "";
        while (mCur.moveToNext()) {
            ids += mCur.getString((mCur.getColumnIndex("nSelectedWarehouseID"))) + ",";
        }
        mCur.close();
        // IDs are joined in cursor order and the trailing comma is cut, so rows 3 and 7 give "3,7"
        // and no rows give "".
        if(!"".equals(ids)) {
            ids = ids.substring(0, ids.length()-1);
        }
        return ids;
    }
}
