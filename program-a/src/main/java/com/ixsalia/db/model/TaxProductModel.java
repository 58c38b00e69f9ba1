/*
 * Maps the t_tax_product table onto the SqlModel base by setting its table, key column and field
 * list, and it stamps an operation time whenever update() is called.
 */
package com.ixsalia.db.model;

import android.content.Context;

import org.json.JSONException;

public class TaxProductModel extends SqlModel {
    public TaxProductModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("t_tax_product");
        setIdFieldName("_id");
        try {
            // The fields are given as one comma-separated string; if the put throws, the error is
            // only printed and the list stays unset.
            tableInfo.put("IXSALIA_FIELD_NAMES", "_id,nTaxID,nProductID,nUpdateFlag,sIsActive,nShopID,nUserID,nDateTime,nIsUpdated,nOperationTime,sPlatform");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean update() {
        // The current epoch milliseconds are stored as a decimal string before the base update
        // runs, so the saved row carries them.
        setFieldValue("nOperationTime", System.currentTimeMillis()+"");
        return super.update();
    }
}
