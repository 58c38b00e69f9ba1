/*
 * Describes the T_SHIFT table to the SqlModel base class. init sets the table name and the "_id"
 * key column, then stores every column name as one comma-joined string under "IXSALIA_FIELD_NAMES"
 * in tableInfo.
 */
package com.ixsalia.db.model;

import android.content.Context;

import org.json.JSONException;

public class ShiftModel extends SqlModel{
    @Override
    protected void init(){
        setTableName("T_SHIFT");
        setIdFieldName("_id");

        try {
            // The names are joined with commas and no spaces. If put throws a JSONException, the
            // trace is printed and the field list is left unset.
            tableInfo.put("IXSALIA_FIELD_NAMES"
                    ,"_id,nShopID,fBPartnerChargeReceived,fImprest,fSaleAmount,fSaleCashAmount,fSaleBankAmount,fSaleMemberAmount,fSaleReturnAmount,"
                    + "fSaleReturnCashAmount,fSaleReturnBankAmount,fSaleReturnMemberAmount,fTotalAmount,sText,nUserID,"
                    + "sUserName,nShiftBeginTime,nShiftEndTime,nDeletionFlag,nUpdateFlag,nIsUpdated,nOperationTime,sPlatform,nWarehouseID,nSpareField2,"
                    + "fSpareField1,fSpareField2,fSpareField3,fSpareField4,fSpareField5");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only passes the context to SqlModel.
     */
    public ShiftModel(Context context) {
        super(context);
    }
}
