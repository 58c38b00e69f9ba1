/*
 * Describes the product document header table t_productdoc_header to SqlModel: init sets the table
 * name, the _id key and the column list, and isDeletable reports that records of this model cannot
 * be deleted.
 */
package com.ixsalia.db.model;

import android.content.Context;

import org.json.JSONException;

//商品单据头
public class ProductDocHeaderModel extends SqlModel{
    public ProductDocHeaderModel( Context ctx) {
        super(ctx);
    }

    @Override
    protected void init() {
        setTableName("t_productdoc_header");
        setIdFieldName("_id");
        try {
            // Header columns cover order number, business partner, source and destination
            // warehouse, discount and amounts, plus spare fields; a JSONException here is printed
            // and init continues.
            tableInfo.put("IXSALIA_FIELD_NAMES","_id,sOrderNo,nDateTime,nProductTransacType,sProductTransacType,nBPartnerID,sBPartnerName," +
                    "sBPartnerContact,sBPartnerMobile,nWarehouseID,nDesWarehouseID,fDiscount,fAmount,fReceived," +
                    "sWarehouseName,fTotalAmount,fRoundingAmount,sTableNumber,sOrderType,sFlowNo,sText,sIsActive," +
                    "nUpdateFlag,sSpareField1,sSpareField2,sSpareField3,sSpareField4,sSpareField5,nSpareField1," +
                    "nSpareField2,nSpareField3,nSpareField4,nSpareField5,fSpareField1," +
                    "fSpareField2,fSpareField3,fSpareField4,fSpareField5,nIsUpdated," +
                    "nOperationTime,sPlatform,nUserID,nShopID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false unconditionally, with no check of the record.
     */
    protected boolean isDeletable() {
        return false;
    }
}
