/*
 * Ranks items by their single nearest samples. Every stored feature of every item becomes an (item
 * ID, 1 minus distance) entry, all entries are sorted by descending confidence, and each item then
 * keeps only its best entry. retrieveData computes distances through the base class and stores
 * them in debug mode. predictResult writes the deduplicated list and its top-N count, plus, in
 * debug mode, the first sKeepSampleCount raw entries. Limits are static and shared.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.retrievalmethod;

import android.util.Pair;

import com.mideto.classifierfactory.ClassifyResult;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.results.RecResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleNearestMethod extends BaseRetrievalMethod {
    /**
     * These defaults apply until initStaticParams is called. sKeepSampleCount limits both the kept
     * raw samples and how deep in the raw list an entry may sit and still count toward the top N.
     */
    private static int sKeepSampleCount = 10;
    private static float sConfThresh = 0.5f;
    private static float sMaxConfShift = 0.1f;

    /**
     * 初始化静态参数
     *
     * @param effectiveCount   effectiveCount 有效数
     * @param u                u uploadCount
     * @param t                t topN
     * @param keepCount        keepCount 保持数（最大保留数）
     * @param confThresh       confThresh 阈值
     * @param maxConfDiffShift maxConfDiffShift 最大可接受误差阈值
     */
    public static void initStaticParams(int effectiveCount, int u, int t, int keepCount, float confThresh, float maxConfDiffShift) {
        // Overwrites the shared base limits, which ItemVoteMethod also uses.
        BaseRetrievalMethod.setParams(effectiveCount, u, t);
        sKeepSampleCount = keepCount;
        sConfThresh = confThresh;
        sMaxConfShift = maxConfDiffShift;
    }

    /**
     * 预测结果
     *
     * @param allResultList 按置信度降序排列的所有样本结果
     * @param recResult     用于输出结果的RecResult
     */
    private void predictResult(List<Pair<String, Float>> allResultList, RecResult recResult) {
        List<Pair<String, Float>> shortCountResult = new ArrayList<>();
        int shortCount = 0;
        if (allResultList == null || allResultList.isEmpty()) {
            recResult.setRetrievalResult(shortCountResult, 0);
        } else {
//key表示商品ID,value仅作占位
            Map<String, Integer> allTypeCountMap = new HashMap<>();
            final float firstConf = allResultList.get(0).second;
//开始
            for (int i = 0; i < allResultList.size(); i++) {
                //如果达到总商品值，就直接返回
                if (allTypeCountMap.size() >= getUploadCount()) {
                    break;
                }
//获得商品ID
                Pair<String, Float> allPair = allResultList.get(i);
                // The list is sorted, so the first entry seen for an item is its best one, and
                // later entries for that item are dropped.
                if (allTypeCountMap.containsKey(allPair.first)) {
//集合里如果有了，那么就直接过掉这个商品ID
                    continue;
                }
//加入allTypeCountMap
                allTypeCountMap.put(allPair.first, 0);
//获得置信度
                float curdist = allPair.second;
                // i is the index in the raw list, duplicates included. Example: A 0.95, A 0.9, B
                // 0.88, C 0.7 with threshold 0.5 and shift 0.1. A counts, the second A is skipped,
                // B at index 2 counts (0.88 > 0.85) and C does not, so shortCount is 2 and the
                // list is A, B, C. Nothing counts when the best confidence is not above the
                // threshold. Since confidences fall as i rises, the counted entries are the
                // leading ones.
                if (firstConf > sConfThresh
                        && curdist > firstConf - sMaxConfShift
                        && i <= sKeepSampleCount) {
//选择加1
                    shortCount++;
                }

                shortCountResult.add(allPair);
            }
            // Kept samples are raw entries, so one item may appear several times;
            // setSingleNearestKeepData stores them only in debug mode.
            int keepCount = Math.min(sKeepSampleCount, allResultList.size());
            if (keepCount == 0) {
                recResult.setSingleNearestKeepData(new ArrayList<>());
            } else {
                recResult.setSingleNearestKeepData(allResultList.subList(0, keepCount));
            }

            shortCount = Math.min(getTopN(), shortCount);

            recResult.setRetrievalResult(shortCountResult, shortCount);
        }
    }

    /**
     * 将所有距离转换为置信度（1-距离），并按置信度降序排序
     *
     * @param disMapData 各商品的距离数据
     * @return 排序后的（商品ID，置信度）列表
     */
    private List<Pair<String, Float>> reListMapData(Map<String, DistData> disMapData) {
        List<Pair<String, Float>> allResultList = new ArrayList<>();
        for (Map.Entry<String, DistData> item : disMapData.entrySet()) {
            String curID = item.getKey();
            for (Pair<String, Float> onePair : item.getValue().getDistDataList()) {
                // A distance above 1 gives a negative confidence here, whereas ItemVoteMethod
                // clamps such a confidence to 0.
                allResultList.add(new Pair<>(curID, 1.0f - onePair.second));
            }
        }
        Collections.sort(allResultList, (o1, o2) -> -Double.compare(o1.second, o2.second));
        return allResultList;
    }

    @Override
    public void retrieveData(ClassifyResult data, RecResult recResult) {
//计算所有特征向量函数并获得map集合（key-value,key-商品集合的名字,value-距离函数）
        Map<String, DistData> allDistData = calAllDist(data.getFeature());
        //设置距离函数
        recResult.setDistDataMap(allDistData);
//重新排序并进行预测
        predictResult(reListMapData(allDistData), recResult);
    }
}
