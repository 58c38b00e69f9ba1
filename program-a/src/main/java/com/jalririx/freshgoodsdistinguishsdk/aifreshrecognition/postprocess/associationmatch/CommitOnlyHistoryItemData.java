/*
 * Per-ID counters for one related ID under a CommitOnlyHistoryData: how often it was the submitted
 * ID, how often it only appeared beside it, and a freshness value that each update lowers by one.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.postprocess.associationmatch;

import com.shuilan.loglib.CLog;

import org.json.JSONObject;

/**
 * 单条相关联字符串的统计信息类
 *   <p>
 *   items用于记录一个Item的提交次数、相关联次数及新鲜度
 */
public class CommitOnlyHistoryItemData {
    private String mItemID;
    private int mCommitCount = 0;
    /**
     * Counts updates where this ID appeared but was not the submitted one. It is added to the
     * commit count in getTotalCount.
     */
    private int mRelatedCount = 0;
    /**
     * Starts at 0 when built from a string but defaults to 2 when read from JSON. It only ever
     * decreases.
     */
    private int mFreshness = 0;

    public CommitOnlyHistoryItemData(String data) {
        mItemID = data;
    }

    /**
     * itemDataJson字段由json转化
     *
     * @param jsonObject json对象
     */
    public CommitOnlyHistoryItemData(JSONObject jsonObject) {
        mItemID = jsonObject.optString("itemID", "Unknown");
        mCommitCount = jsonObject.optInt("commitCount", 0);
        mRelatedCount = jsonObject.optInt("relatedCount", 0);
        // Missing keys fall back to defaults, so an empty object yields zero counts with freshness
        // 2.
        mFreshness = jsonObject.optInt("freshness", 2);
    }

    /**
     * 转化Json
     *
     * @return json对象
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("itemID", mItemID);
            jsonObject.put("commitCount", mCommitCount);
            jsonObject.put("relatedCount", mRelatedCount);
            jsonObject.put("freshness", mFreshness);
        } catch (org.json.JSONException e) {
            CLog.e("PPHistoryItemData write json failed. Exception: " + e);
        }
        return jsonObject;
    }

    /**
     * 更新该相关联字符串的统计信息
     *
     * @param commit boolean 该相关联字符串是否为正确识别结果
     */
    void update(boolean commit) {
        // Exactly one of the two counters rises per call, so getTotalCount equals the number of
        // update calls since construction plus any loaded counts.
        if (commit) {
            // 相关联字符串为正确识别字符串时更新
            mCommitCount++;
        } else {
            // 相关联字符串为错误识别字符串时更新
            mRelatedCount++;
        }
        // 记录更新次数新鲜度
        mFreshness--;
    }

    // ----getter begin----

    /**
     * 使用时，可根据更新次数及数量控制，控制键值对个数
     *
     * @return boolean
     */
    public boolean isFresh() {
        // Example: a JSON-loaded entry at 2 stays fresh through two updates (1, then 0) and turns
        // non-fresh on the third (-1). A string-built entry turns non-fresh on its first update.
        return mFreshness >= 0;
    }

    /**
     * 食品编号
     *
     * @return 编号
     */
    public String getItemID() {
        return mItemID;
    }

    /**
     * 相关联字符串在每次预测（无论预测正确或错误）结果中，正确被选中提交的次数
     *
     * @return 次数
     */
    public int getCommitCount() {
        return mCommitCount;
    }

    /**
     * 相关联字符串在预测结果中的出现次数
     *
     * @return 次数
     */
    public int getRelatedCount() {
        return mRelatedCount;
    }

    /**
     * 计算itemID作为该item预测结果的总次数
     *
     * @return 次数
     */
    public int getTotalCount() {
        // Serves both as the eviction rank in popHistoryItemData and as the numerator of the
        // generalized correlation.
        return mCommitCount + mRelatedCount;
    }
    // ----getter end----

    // ----setter begin----
    public void setItemID(String itemID) {
        this.mItemID = itemID;
    }
    // ----setter end----

}
