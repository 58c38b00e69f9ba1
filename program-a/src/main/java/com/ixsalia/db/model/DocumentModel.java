package com.ixsalia.db.model;

import android.content.Context;

import com.ixsalia.basic.LQKVersion;

/**
 * The status history of the documents (T_TEMP_PRODUCTDOC_STATUS_HISTORY): one row per status a
 * document went through.
 */
public class DocumentModel extends SqlModel {

    public DocumentModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_TEMP_PRODUCTDOC_STATUS_HISTORY");
        setIdFieldName("_id");
    }

    /** The platform written into each row (sPlatform). */
    public String getPlatform() {
        return LQKVersion.getPlatform();
    }
}
