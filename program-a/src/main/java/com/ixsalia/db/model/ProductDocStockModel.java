/*
 * Sets up the product document stock table t_product_doc_stock with _id as key; its columns
 * include nBatchID, nStockMode, fQuantity and nProductDocID alongside the shared spare and sync
 * fields.
 */
package com.ixsalia.db.model;

import android.content.Context;

import org.json.JSONException;

/**
 * 商品单据详情
 */
public class ProductDocStockModel extends SqlModel {
    public ProductDocStockModel(Context ctx) {
        super(ctx);
    }

    @Override
    protected void init() {
        setTableName("t_product_doc_stock");
        setIdFieldName("_id");
        try {
            // All columns are stored as one comma-separated string under IXSALIA_FIELD_NAMES; on
            // JSONException the trace is printed and no list is stored.
            tableInfo.put("IXSALIA_FIELD_NAMES", "_id,nShopID,nBatchID,nStockMode,fQuantity," +
                    "nProductDocID,nExtendType,nUserID,nDateTime,nOperationTime,nIsActive,nStatus,nUpdateFlag," +
                    "nIsUpdated,sSpareField1,sSpareField2,sSpareField3,sSpareField4,sSpareField5,nSpareField1,nSpareField2," +
                    "nSpareField3,nSpareField4,nSpareField5,fSpareField1,fSpareField2,fSpareField3,fSpareField4," +
                    "fSpareField5,");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
