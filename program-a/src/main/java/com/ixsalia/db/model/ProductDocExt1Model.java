/*
 * Configures a SqlModel for the lowercase table t_productdoc_ext1, keyed by _id, by storing its
 * comma-separated column list in tableInfo when init runs.
 */
package com.ixsalia.db.model;

import android.content.Context;

import org.json.JSONException;

public class ProductDocExt1Model extends SqlModel {
    public ProductDocExt1Model( Context ctx) {
        super(ctx);
    }

    @Override
    protected void init() {
        setTableName("t_productdoc_ext1");
        setIdFieldName("_id");
        try {
            // The whole column list goes in as one string under IXSALIA_FIELD_NAMES; if the put
            // throws JSONException, the trace is printed and init still returns normally.
            tableInfo.put("IXSALIA_FIELD_NAMES", "_id,nExtendType,nProductDocID,sSpareField1," +
                    "sSpareField2,sSpareField3,sSpareField4,sSpareField5,sSpareField6,sSpareField7," +
                    "sSpareField8,sSpareField9,sSpareField10,nSpareField1,nSpareField2,nSpareField3," +
                    "nSpareField4,nSpareField5,fSpareField1,fSpareField2,fSpareField3,fSpareField4," +
                    "fSpareField5,nDeletionFlag,nIsUpdated,nUpdateFlag,nUserID,nShopID,nOperationTime,sPlatform," +
                    "nDateTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
