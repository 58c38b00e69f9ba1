/*
 * Loads per-item settings from the label manager file into a map keyed by item ID and hands them
 * out through one shared instance. The file is always decrypted before it is read. init first
 * checks that the file exists, logging its MD5, and then parses its "ItemInfo" object. Each entry
 * becomes a GoodInfo that keeps only its FeatureUpdateMod value. getGoodInfo returns the loaded
 * entry, or adds an empty default for an unknown ID.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.supportfeature;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.FilePathTool;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.utils.FileLoader;
import com.jalririx.freshgoodsdistinguishsdk.utils.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LabelManager {
    /**
     * 加密模式
     */
    private static final boolean ENCRYPTION_MOD = true;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static LabelManager mLabelManager;

    /**
     * Filled by init and by getGoodInfo for unknown IDs. Calling init again adds or overwrites
     * entries but never removes old ones.
     */
    private final Map<String, GoodInfo> mGoodInfoDict;

    private LabelManager() {
        mGoodInfoDict = new HashMap<>();
    }

    private boolean checkLegal() {
        // 文件存在则返回 true
        String labelManagerFilePath = FilePathTool.INSTANCE.getLabelManagerFilePath();
        // A missing file makes init return false without trying to parse.
        boolean exists = FilePathTool.checkFileExists(labelManagerFilePath);
        if (!exists)
            CLog.i(String.format("%s does not exists!", labelManagerFilePath));
        else {
            CLog.d("Label Manager file MD5: " + Util.INSTANCE.getFileMD5(new File(labelManagerFilePath)));
        }
        return exists;
    }

    public static LabelManager getInstance() {
        if (mLabelManager == null) mLabelManager = new LabelManager();
        return mLabelManager;
    }

    /**
     * 将 aiSetJsonObject 读取到 mGoodInfoDict 中
     *
     * @param aiSetJsonObject 从 file 中读取到的 json 文件
     */
    private void initEachGoodInfo(JSONObject aiSetJsonObject) {
        if (!aiSetJsonObject.has("ItemInfo")) return;
        try {
            // aiSetJsonObject = {"ItemInfo" : {商品ID : 商品属性}}
            JSONObject itemsInfo = aiSetJsonObject.getJSONObject("ItemInfo");
            Iterator<String> keyIters = itemsInfo.keys();
            while (keyIters.hasNext()) {
                // 保存商品对象，用于根据 ID 选择商品信息
                String itemID = keyIters.next();
                // An ID already in the map is overwritten. If one entry fails, those read before
                // it stay in the map and the remaining ones are skipped.
                mGoodInfoDict.put(itemID, new GoodInfo(itemID, itemsInfo.getJSONObject(itemID)));
            }
            CLog.d(String.format("Got setting item id count: %s, item id: %s", mGoodInfoDict.size(), mGoodInfoDict.keySet().toString()));
        } catch (JSONException e) {
            CLog.e("initEachGoodInfo:" + e.toString());
        }
    }

    /**
     * Passes ENCRYPTION_MOD with FilePathTool.INSTANCE.getAiFileP() to FileLoader. It returns true
     * whenever a JSONObject comes back, even if "ItemInfo" is absent or partly unreadable, since
     * initEachGoodInfo only logs those cases.
     */
    private boolean parseJson() {
        // 加载配置文件
        JSONObject aiSetJsonObject = FileLoader.loadJSONObject(FilePathTool.INSTANCE.getLabelManagerFilePath(), ENCRYPTION_MOD, FilePathTool.INSTANCE.getAiFileP());
        // 出现异常为 null
        if (aiSetJsonObject == null) {
            CLog.e("Load Json Failed! Got null JSONObject!");
            return false;
        }
        // 顺利读取，开始加载
        initEachGoodInfo(aiSetJsonObject);
        return true;
    }

    public GoodInfo getGoodInfo(String itemID) {
        GoodInfo goodInfo;
        if (mGoodInfoDict.containsKey(itemID)) {
            // 存在则从 dict 中取对应 goodInfo 的属性
            goodInfo = mGoodInfoDict.get(itemID);
        } else {
            // 不存在则新建商品
            goodInfo = new GoodInfo(itemID);
            // The default is stored, so later lookups of the same unknown ID return this same
            // object with an empty update mode.
            mGoodInfoDict.put(itemID, goodInfo);
        }
        return goodInfo;
    }

    public boolean init() {
        if (!checkLegal()) return false;
        return parseJson();
    }

    static class GoodInfo {
        /**
         * Stays empty when the item has no FeatureUpdateMod entry or its value could not be read.
         */
        private String mUpdateMod = "";
        private String mItemID;

        private GoodInfo() {
        }

        public GoodInfo(String itemID) {
            mItemID = itemID;
        }

        /**
         * 读取商品属性，目前只读取 FeatureUpdateMod 项
         *
         * @param itemID         商品id
         * @param itemInfoObject 商品属性 json
         */
        public GoodInfo(String itemID, JSONObject itemInfoObject) {
            this(itemID);
            try {
                if (itemInfoObject.has("FeatureUpdateMod"))
                    mUpdateMod = itemInfoObject.getString("FeatureUpdateMod");
            } catch (JSONException e) {
                CLog.e(String.format("Parse %s failed. %s", mItemID, e.toString()));
            }
        }

        public String getUpdateMod() {
            return mUpdateMod;
        }
    }
}
