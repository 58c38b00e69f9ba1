/*
 * Model for the product extension table t_product_ext2 whose create and update, when they succeed,
 * raise the product-changed preference flag through refreshProductCache. update also stamps
 * nOperationTime before saving, and existsById looks for a row only within the current shop.
 */
package com.ixsalia.db.model;

import android.content.Context;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;

import org.json.JSONException;

/*商品拓展表2*/
public class ProductExt2Model extends SqlModel {
    public ProductExt2Model( Context ctx) {
        super(ctx);
    }
    /**
     * Each call builds a new preference manager, sets the flag to true and closes it again.
     */
    public void refreshProductCache() {
        IxsaliaPreferenceManager lpm = new IxsaliaPreferenceManager(mContext);
        lpm.setProductChanged(true);
        lpm.close();
    }

    public boolean existsById(String productId) {
        // Both the shop from getShopID and the given id must match, so an id belonging to another
        // shop gives false.
        return super.exists(" nShopID=? and _id=? ", new String[]{getShopID(), productId});
    }

    @Override
    public boolean create() {
        final boolean success = super.create();
        // The flag is raised only when the insert succeeded.
        if (success) refreshProductCache();
        return success;
    }

    @Override
    protected void init() {
        setTableName("t_product_ext2");
        setIdFieldName("_id");
        try {
            tableInfo.put("IXSALIA_FIELD_NAMES", "_id,sSpareField1,sSpareField2,sSpareField3,sSpareField4," +
                    "sSpareField5,sSpareField6,sSpareField7,sSpareField8,sSpareField9,sSpareField10," +
                    "nSpareField1,nSpareField2,nSpareField3,nSpareField4,nSpareField5,nSpareField6,nSpareField7," +
                    "nSpareField8,nSpareField9,nSpareField10,fSpareField1,fSpareField2,fSpareField3,fSpareField4," +
                    "fSpareField5,nUpdateFlag,nDateTime,nOperationTime,nUserID,nShopID,nIsUpdated,sPlatform");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean update() {
        // Set before super.update so the current millisecond time, as a string, is part of the
        // same write.
        setValue("nOperationTime", ""+System.currentTimeMillis());
        final boolean success = super.update();
        if (success) refreshProductCache();
        return success;
    }

    protected boolean isDeletionSynced() {
        return false;
    }
}
