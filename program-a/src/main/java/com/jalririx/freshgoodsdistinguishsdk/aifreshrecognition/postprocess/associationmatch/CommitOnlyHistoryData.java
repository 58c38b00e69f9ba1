/*
 * Keeps the statistics for one item ID. It counts how many updates it has had and how many of
 * those had a submitted ID equal to its own ID. It also keeps a map from other IDs seen in the
 * same top-N lists to their per-ID counts. updateHistory feeds each top-N list and the submitted
 * ID into that map through updateItemData, which evicts a non-fresh entry when the configured
 * maximum is reached. getRelatedResult turns the per-ID totals into correlation scores over the
 * update count. toJson and the JSON constructor round-trip the whole state, nested entries
 * included.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.postprocess.associationmatch;

import android.util.Pair;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.ParameterJsonConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 后处理仅保存提交信息的历史数据类
 *   <p>
 *   1. AI识别结果都是Top5结果字符串列表，其中包含标准答案。但其中除了标准答案外的字符串是根据Query的Embedding特征相似度得到的，仅当识别错误时才Top5结果存在关联性。
 *   <p>
 *   2. 不同于仅保存提交假设的方式，本方式保存了Top5结果中除标准答案外，其他字符串的统计信息。
 *   如 当商品A识别成商品B时，会对商品B的相关联识别字符串（即除商品A外的商品名）的信息与商品A的历史数据统计信息进行更新。
 *   <p>
 *   3.
 *   该类保存食品相关联数据的过程：
 *   <p>
 *   a. 创建根据标准答案创建一个HistoryData实例，并将Top5结果除标准答案外的字符串创建在一个itemDataMap实例中。此时仅创建，不进行预测次数和提交次数的修改。
 *   <p>
 *   b. 当再次出现标准答案类别时，更新预测次数及正确预测次数，同时对新Top5结果与itemDataMap中历史数据字符串进行匹配
 *   若每个字符串都能在itemDataMap中命中时，更新命中结果对应的item历史数据统计信息。
 *   若存在新字符串未命中时，新增该item于itemDataMap中。此时若itemDataMap中item数量超过历史最大数量，则根据规则清除一个item的数据
 *   <p>
 *   c. 当选中一个Top5结果候选时，更新命中的该item历史数据的统计信息及提交次数，并更新HistoryData的提交次数。
 */
public class CommitOnlyHistoryData {
    /**
     * Raised in two places: by updateCommit when this item's own ID is missing from the list, and
     * by updateHistory when the submitted ID equals the own ID.
     */
    private int mCommitCount = 0;
    private String mItemID;

    /**
     * Both prediction counters are incremented only in updateHistory (or loaded from JSON). Their
     * difference is the wrong-prediction count that calRelatedConf divides by.
     */
    private int mPredCorrectCount = 0;
    private int mPredCount = 0;

    /**
     * Keyed by related ID, never by position. The size limit holds only while eviction can find a
     * non-fresh entry.
     */
    private final Map<String, CommitOnlyHistoryItemData> mHistoryItemDataMap = new HashMap<>();

    /**
     * 以字符串构造
     *
     * @param itemID 该字符串
     */
    public CommitOnlyHistoryData(String itemID) {
        mItemID = itemID;
    }

    /**
     * 从Json字符串解析构造
     *
     * @param jsonObject json对象
     */
    public CommitOnlyHistoryData(JSONObject jsonObject) {
        // Missing fields fall back to defaults ("Unknown" ID, zero counts), so a partial object
        // yields an empty history rather than an exception.
        parseJson(jsonObject);
    }

    /**
     * 转化为Json对象
     *
     * @return Json对象
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        // A JSONException is only logged, so the returned object may be partly filled, for example
        // holding itemID but no itemDataMap.
        try {
            jsonObject.put("itemID", mItemID);
            jsonObject.put("commitCount", mCommitCount);

            jsonObject.put("predCount", mPredCount);
            jsonObject.put("predCorrectCount", mPredCorrectCount);

            JSONObject itemDataJson = new JSONObject();
            for (Map.Entry<String, CommitOnlyHistoryItemData> entry : mHistoryItemDataMap.entrySet()) {
                itemDataJson.put(entry.getKey(), entry.getValue().toJson());
            }
            jsonObject.put("itemDataMap", itemDataJson);

        } catch (org.json.JSONException e) {
            CLog.e("PPHistoryData write json failed! Exception: " + e);
        }

        return jsonObject;
    }

    /**
     * 解析Json对象
     *
     * @param jsonObject json对象
     */
    private void parseJson(JSONObject jsonObject) {
        mItemID = jsonObject.optString("itemID", "Unknown");
        mCommitCount = jsonObject.optInt("commitCount", 0);

        mPredCount = jsonObject.optInt("predCount", 0);
        mPredCorrectCount = jsonObject.optInt("predCorrectCount", 0);

        // An absent or non-object itemDataMap leaves the map empty while the counters above are
        // kept.
        JSONObject itemDataJson = jsonObject.optJSONObject("itemDataMap");
        if (itemDataJson == null) {
            return;
        }

        Iterator iterator = itemDataJson.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            JSONObject itemJson;
            try {
                // A value that is not an object is logged and skipped, and the remaining entries
                // still load. The map key is the outer JSON key, not the itemID stored inside the
                // entry.
                itemJson = itemDataJson.getJSONObject(key);
            } catch (org.json.JSONException e) {
                CLog.e(String.format("Parse %s item data json failed, ignore!", key));
                continue;
            }

            CommitOnlyHistoryItemData itemData = new CommitOnlyHistoryItemData(itemJson);
            mHistoryItemDataMap.put(key, itemData);
        }
    }

    /**
     * 提交该假设
     */
    public void updateCommit(List<String> topN) {
        // The scan stops at the first match, so duplicates in topN change nothing. A commit is
        // counted here only when the own ID is absent.
        boolean isExist = false;
        for (String item : topN) {
            if (item.compareTo(mItemID) == 0) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            mCommitCount++;
        }
    }

    /**
     * 更新历史数据，并保存食品关联性数据
     */
    public void updateHistory(String newBarCode, List<String> topN) {
        // Every list entry except the own ID is updated as committed when it equals newBarCode and
        // as related otherwise. Example: own ID A, topN [A, B, C], newBarCode B. B's commit count
        // and C's related count each rise by one, and A is skipped. mPredCount rises by one while
        // mPredCorrectCount stays the same.
        boolean isExist = false;
        for (String item : topN) {
            if (item.compareTo(newBarCode) == 0) {
                isExist = true;
            }
            if (item.compareTo(mItemID) == 0) {
                continue;
            }
            updateItemData(item, item.compareTo(newBarCode) == 0);
        }

        // A newBarCode outside the list still gets an entry marked committed. When it equals the
        // own ID, the own ID then gets an entry in the map as well.
        if (!isExist) {
            updateItemData(newBarCode, true);
        }

        // Counted on every call, whether or not the list held the answer.
        mPredCount++;

        if (newBarCode.compareTo(mItemID) == 0) {
            mPredCorrectCount++;
            mCommitCount++;
        }
    }

    /**
     * 对Top5剩余的字符串对应item进行移除
     */
    private void popHistoryItemData() {
        // Only non-fresh entries are considered. A running minimum of total count is kept, and a
        // recorded zero counts as no candidate yet. If every entry is fresh, nothing is removed
        // and the insert in updateItemData still proceeds.
        String deleteItemID = "";
        int deleteItemTotalCount = 0;
        for (Map.Entry<String, CommitOnlyHistoryItemData> itemData : mHistoryItemDataMap.entrySet()) {
            int curTotalCount = itemData.getValue().getTotalCount();
            if (!itemData.getValue().isFresh()) {
                if ((deleteItemTotalCount == 0) || (deleteItemTotalCount > curTotalCount)) {
                    deleteItemID = itemData.getKey();
                    deleteItemTotalCount = curTotalCount;
                }
            }
        }
        if (deleteItemID.isEmpty()) {
            CLog.e("No data to delete found! Check Data!");
        } else {
            mHistoryItemDataMap.remove(deleteItemID);
        }
    }

    /**
     * 更新item相关数据
     *
     * @param itemID 对应字符串
     * @param commit 该item是否被提交
     */
    private void updateItemData(String itemID, boolean commit) {
        // A new entry starts with freshness 0, and the update at the end takes it to -1. It is
        // therefore an eviction candidate right after creation. The final update runs for new and
        // existing entries alike.
        if (!mHistoryItemDataMap.containsKey(itemID)) {
            // history item data limit
            if (mHistoryItemDataMap.size() >= ParameterJsonConfig.INSTANCE.getPostProcessParameter().getHistoryMaxCount()) {
                // Eviction runs once the map already holds the configured maximum.
                // With a maximum of 10, the map settles at 10 entries.
                popHistoryItemData();
            }

            // create
            CommitOnlyHistoryItemData data = new CommitOnlyHistoryItemData(itemID);
            mHistoryItemDataMap.put(itemID, data);
        }

        mHistoryItemDataMap.get(itemID).update(commit);
    }

    /**
     * 计算相关系数
     * 相关系数定义 相关联字符串总识别次数 / 总预测次数
     *
     * @param itemID 相关联字符串
     * @return 相关系数
     */
    float calGeneralizedCorrelations(String itemID) {
        // Example: total count 6, mPredCount 10, configured threshold 5 gives 6 / 10 = 0.6. With
        // mPredCount at or below the threshold the result stays 0, whatever the total count.
        int resTotalCount = getItemTotalCount(itemID);
        float generalizedCorrelation = 0;
        if (mPredCount > ParameterJsonConfig.INSTANCE.getPostProcessParameter().getCommitCountThresh()) {
            generalizedCorrelation = (float) resTotalCount / mPredCount;
        }
        return generalizedCorrelation;
    }

    /**
     * 计算相关置信度
     *
     * @param itemDataResult     相关联字符串历史数据
     * @param commitCountThreshr 提交预测次数
     * @return 相关系数
     */
    float calRelatedConf(CommitOnlyHistoryItemData itemDataResult, int commitCountThreshr) {
        int resCommitCount = itemDataResult.getCommitCount();
        // Example: 10 updates with 6 correct gives wrongCount 4. A commit count of 3 then gives
        // 0.75, provided 3 is above commitCountThreshr. With no wrong predictions the result is 0,
        // which avoids dividing by zero.
        int wrongCount = mPredCount - mPredCorrectCount;
        float relatedConf = 0;
        if (resCommitCount > commitCountThreshr && wrongCount > 0) {
            relatedConf = (float) resCommitCount / wrongCount;
        }
        return relatedConf;
    }

    /**
     * 获取相关联字符串统计信息，以【相关联字符串，相关系数】键值对列表形式返回
     *
     * @param corrThresh         相关系数阈值（大于格式）
     * @param topK               top-k输出条数
     * @param commitCountThreshr 提交次数阈值（大于格式）
     * @return 相关联列表
     */
    public List<Pair<String, Float>> getRelatedResult(float corrThresh, int topK, int commitCountThreshr) {
        List<Pair<String, Float>> relatedResults = new ArrayList<>();

        // With no updates recorded there is nothing to score, so an empty list is returned at
        // once.
        if (mPredCount == 0) {
            return relatedResults;
        }

        // get correlation for each item
        for (Map.Entry<String, CommitOnlyHistoryItemData> itemData : mHistoryItemDataMap.entrySet()) {
            String itemDataID = itemData.getKey();
            float corr = calGeneralizedCorrelations(itemDataID);

            // filter out items which not meet threshold
            if (corr > corrThresh) {
                relatedResults.add(new Pair<>(itemDataID, corr));
            }
        }
        // With zero or one match the list is returned as is, so topK is not applied in that case.
        if (relatedResults.size() <= 1) {
            return relatedResults;
        }
        // get top-k items
        Collections.sort(relatedResults, (o1, o2) -> -Double.compare(o1.second, o2.second));
        // subList returns a view backed by relatedResults, not a separate list.
        return relatedResults.subList(0, Math.min(relatedResults.size(), topK));
    }

    // ----getter begin----
    /**
     * 返回自身提交次数
     */
    public int getCommitCount() {
        return mCommitCount;
    }

    /**
     * 获取正确识别次数
     *
     * @return 识别次数
     */
    public int getPredCorrectCount() {
        return mPredCorrectCount;
    }

    /**
     * 获取识别次数
     *
     * @return 识别次数
     */
    public int getPredCount() {
        return mPredCount;
    }

    /**
     * 返回相关联字符串的总识别次数
     *
     * @param item 相关联字符串
     * @return item对应统计信息总识别次数
     */
    public int getItemTotalCount(String item) {
        // An ID with no entry counts as 0, which makes its correlation 0.
        if (mHistoryItemDataMap.containsKey(item)) {
            return mHistoryItemDataMap.get(item).getTotalCount();
        } else {
            return 0;
        }
    }
    // ----getter end----

}
