/*
 * Binds rows of the t_chain_stock table to the SqlModel base, holding per-warehouse product
 * quantities with batch, cost-price and unit columns. Its only override is init, which names the
 * table, makes _id the key and stores the column list under IXSALIA_FIELD_NAMES. Because create
 * and update are not overridden here, writes go straight to the base class with no veto hooks and
 * no nOperationTime stamp.
 */
package com.ixsalia.db.model;

import android.content.Context;

import org.json.JSONException;

public class ChainStockModel extends SqlModel {

    public ChainStockModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
            /**表名，必须的对象*/
            setTableName("t_chain_stock");
            /**主键ID,必须的对象 */
            setIdFieldName("_id");
            try {
                // The column list uses a trailing comma after every name, the last one included,
                // and contains nIsUpdated before nUpdateFlag.
                tableInfo.put("IXSALIA_FIELD_NAMES",
                                "_id," +
                                "nShopID," +
                                "nCompanyID," +
                                "nAreaID," +
                                "nWarehouseID," +
                                "nBatchFlag," +
                                "nBatchID," +
                                "sBatchName," +
                                "nParentBatchID," +
                                "nProductID," +
                                "sProductName," +
                                "fCostPrice," +
                                "fQuantity," +
                                "nProductUnit," +
                                "nDateTime," +
                                "nOperationTime," +
                                "nIsActive," +
                                "nStatus," +
                                "nIsUpdated," +
                                "nUpdateFlag," +
                                "sSpareField1," +
                                "sSpareField2," +
                                "sSpareField3," +
                                "sSpareField4," +
                                "sSpareField5," +
                                "nSpareField1," +
                                "nSpareField2," +
                                "nSpareField3," +
                                "nSpareField4," +
                                "nSpareField5," +
                                "fSpareField1," +
                                "fSpareField2," +
                                "fSpareField3," +
                                "fSpareField4," +
                                "fSpareField5,"
                        );
            } catch (JSONException e) {
                // The exception is only printed, so construction carries on with the table name
                // and key set but without the column list.
                e.printStackTrace();
            }
    }
}
