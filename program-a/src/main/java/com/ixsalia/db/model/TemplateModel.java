/*
 * Maps the T_TEMPLATE table onto the SqlModel base by setting its table name, its _id key column
 * and its field list.
 */
package com.ixsalia.db.model;

import android.content.Context;

import org.json.JSONException;

public class TemplateModel extends SqlModel {
    public TemplateModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_TEMPLATE");
        setIdFieldName("_id");
        try {
            // The field names are one comma-separated string, and a JSONException is only printed.
            tableInfo.put("IXSALIA_FIELD_NAMES", "_id,sTemplateName,nTemplateNo,sText,sProductName,fReceived,nPhysicalInventoryID,nDateTime,nUsedTimes,nUserID,nShopID,nUpdateFlag,nIsUpdated,sPlatForm");
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
