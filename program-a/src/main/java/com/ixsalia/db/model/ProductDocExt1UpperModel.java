/*
 * Same setup as the lowercase ext1 model but for the uppercase table name T_PRODUCTDOC_EXT1; the
 * column list holds the same names in another order, with nUpdateFlag, nDeletionFlag and nDateTime
 * placed right after fSpareField5.
 */
package com.ixsalia.db.model;

import android.content.Context;

import org.json.JSONException;

public class ProductDocExt1UpperModel extends SqlModel {
    public ProductDocExt1UpperModel( Context ctx) {
        super(ctx);
    }

    @Override
    protected void init() {
        setTableName("T_PRODUCTDOC_EXT1");
        setIdFieldName("_id");
        try {
            tableInfo.put("IXSALIA_FIELD_NAMES", "_id,nExtendType,nProductDocID,sSpareField1," +
                    "sSpareField2,sSpareField3,sSpareField4,sSpareField5,sSpareField6,sSpareField7," +
                    "sSpareField8,sSpareField9,sSpareField10,nSpareField1,nSpareField2,nSpareField3," +
                    "nSpareField4,nSpareField5,fSpareField1,fSpareField2,fSpareField3,fSpareField4," +
                    "fSpareField5,nUpdateFlag,nDeletionFlag,nDateTime,nUserID,nShopID,nIsUpdated,nOperationTime,sPlatform");
        } catch (JSONException e) {
            // A failed put is only printed, so no column list is stored and init returns normally.
            e.printStackTrace();
        }
    }
}
