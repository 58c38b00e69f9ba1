/*
 * Reads and writes store item mapping records in the local database, either as a list or as a map
 * keyed by store item id, and keeps a record's locked state when it is inserted or updated.
 */
package com.jalririx.freshgoodsdistinguishsdk.data;

import android.content.Context;

import com.jalririx.freshgoodsdistinguishsdk.bean.StoreIdMapData;
import com.jalririx.freshgoodsdistinguishsdk.db.AIDBUse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum StoreIdMapDataManager {
    INSTANCE;
    /**
     * SELECT_MATCH and LOCKED share the value 1, and EXACT_MATCH and UNLOCKED share 0.
     */
    public static final int SELECT_MATCH = 1;
    public static final int EXACT_MATCH = 0;
    public static final int LOCKED = 1;//锁定
    public static final int UNLOCKED = 0;//解锁

    public Map<String, StoreIdMapData> getStoreIdMapDataList(Context context, String datasetVersion, String bindingRuleDateTime) {
        Map<String, StoreIdMapData> storeIdMapDataMap = new HashMap<>();
        List<StoreIdMapData> storeIdMapDataList = getStoreIdMapListDataFromDB(context, datasetVersion, bindingRuleDateTime);
        // Keyed by getStoreItemId(); if two rows share an id, the later row in the list replaces
        // the earlier one.
        for (StoreIdMapData map : storeIdMapDataList) {
            storeIdMapDataMap.put(map.getStoreItemId(), map);
        }
        return storeIdMapDataMap;
    }


    private void addStoreIdMapToLocalDB(Context context, StoreIdMapData storeIdMapData) {
        AIDBUse.getInstance(context).addStoreIdMap(storeIdMapData);
    }

    private List<StoreIdMapData> getStoreIdMapListDataFromDB(Context context, String datasetVersion, String bindingRuleDateTime) {
        return AIDBUse.getInstance(context).queryAllStoreIdMapData(datasetVersion, bindingRuleDateTime);
    }


    /**
     * 存在则更新
     * @param context
     * @param storeIdMapData
     */
    public void addOrUpdateStoreIdMap(Context context, StoreIdMapData storeIdMapData) {
        // Looks up existing rows by store item id and consults only the first. A stored LOCKED
        // status wins over the incoming one: existing 1 with incoming 0 saves 1, while existing 0
        // takes the incoming value. The incoming object, with its status changed in place, is what
        // gets written.
        List<StoreIdMapData> storeIdMapDataList = AIDBUse.getInstance(context).queryStoreIdMapDataByStoreId(storeIdMapData.getStoreItemId());
        if (storeIdMapDataList.isEmpty()) {
            AIDBUse.getInstance(context).addStoreIdMap(storeIdMapData);
        } else {
            StoreIdMapData updateStoreIdMapData = storeIdMapDataList.get(0);
            // 保留锁定状态
            int status = updateStoreIdMapData.getLockStatus() == LOCKED ? LOCKED : storeIdMapData.getLockStatus();
            storeIdMapData.setLockStatus(status);
            AIDBUse.getInstance(context).updateStoreIdMap(storeIdMapData);
        }
    }

    public void addStoreIdMap(Context context, StoreIdMapData storeIdMapData) {
        addStoreIdMapToLocalDB(context, storeIdMapData);
    }

    public List<StoreIdMapData> getStoreIdMapList(Context context, String datasetVersion, String bindingRuleDateTime) {
        return getStoreIdMapListDataFromDB(context, datasetVersion, bindingRuleDateTime);
    }
}
