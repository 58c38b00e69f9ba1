/*
 * Enum singleton that reads and writes base info records by id through the AIDBUse database helper
 * taken from the given Context; the public methods only forward to the private ones.
 */
package com.jalririx.freshgoodsdistinguishsdk.data;

import android.content.Context;

import com.jalririx.freshgoodsdistinguishsdk.bean.BaseInfoData;
import com.jalririx.freshgoodsdistinguishsdk.db.AIDBUse;

public enum BaseInfoManager {

    INSTANCE;

    private BaseInfoData queryBaseInfoFromDB(Context context, String BaseInfoId) {
        return AIDBUse.getInstance(context).queryBaseInfo(BaseInfoId);
    }

    private void updateBaseInfoToLocalDB(Context context, String BaseInfoId, String data) {
        // A null payload is stored as an empty string, so the database never receives null data.
        if (null == data) data = "";
        AIDBUse.getInstance(context).insertOrUpdateBaseInfo(BaseInfoId, data);
    }

    public BaseInfoData queryBaseInfo(Context context, String BaseInfoId) {
        return queryBaseInfoFromDB(context, BaseInfoId);
    }

    public void updateBaseInfo(Context context, String BaseInfoId, String data) {
        updateBaseInfoToLocalDB(context, BaseInfoId, data);
    }

}
