/*
 * Ranks items by a weighted vote per cluster: each stored feature votes with confidence 1 minus
 * its distance, weighted by inverse distance, and an item scores the best of its clusters.
 * retrieveData computes all distances, stores them in debug mode, then scores and sorts the items.
 * predictResult then keeps the first uploadCount items and marks how many leading ones count as
 * the top N. Thresholds are static and shared by all instances.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.retrievalmethod;

import android.util.Pair;

import com.mideto.classifierfactory.ClassifyResult;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.results.RecResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ItemVoteMethod extends BaseRetrievalMethod {
    /**
     * Caps the inverse-distance weight so a zero or near-zero distance cannot dominate with an
     * unbounded value.
     */
    private static final float MAX_VOTE_VALUE = 10000.0f;

    private List<Pair<String, Float>> calItemConfList(Map<String, DistData> distDataList) {
        List<Pair<String, Float>> itemConfList = new ArrayList<>();
        for (Map.Entry<String, DistData> item : distDataList.entrySet()) {
            float finalConf = calEachItemConf(item.getValue());
            itemConfList.add(new Pair<>(item.getKey(), finalConf));
        }

        // Sorts by descending confidence, so index 0 is the best-scoring item.
        Collections.sort(itemConfList, (o1, o2) -> -Double.compare(o1.second, o2.second));
        return itemConfList;
    }

    /**
     * Example for one cluster with distances 0.2 and 0.5: confidences are 0.8 and 0.5, weights 5
     * and 2, total 7, so the score is 0.8*5/7 + 0.5*2/7 = 5/7, about 0.714. The item's score is
     * its largest cluster score, and 0 when no cluster has positive total weight.
     */
    private static float calEachItemConf(DistData distMatrix) {
        float maxConf = 0.0f;
        for (List<Pair<String, Float>> rawClusterDist : distMatrix.getClusterDistDataList()) {
            // conf|weight
            List<Pair<Float, Float>> itemIDWeightList = new ArrayList<>();
            float allWeight = 0.0f;
            //循环计算距离值
            for (Pair<String, Float> rawData : rawClusterDist) {
                //防止置信度为负
                float itemConf = Math.max(0.0f, 1.0f - rawData.second);
                // Adding Float.MIN_VALUE keeps a distance of exactly 0 from dividing by zero, and
                // the cap then limits the weight to MAX_VOTE_VALUE.
                float itemWeight = Math.min(1.0f / (rawData.second + Float.MIN_VALUE), MAX_VOTE_VALUE);
                allWeight += itemWeight;
                final Pair<Float, Float> onePair = new Pair<>(itemConf, itemWeight);
                itemIDWeightList.add(onePair);
            }
            //计算归一化后的权重值
            if (allWeight < Float.MIN_VALUE) continue;

            float clusterSum = 0.0f;
            for (Pair<Float, Float> rawPair : itemIDWeightList) {
                clusterSum += rawPair.first * (rawPair.second / allWeight);
            }
            if (clusterSum > maxConf) {
                maxConf = clusterSum;
            }
        }

        return maxConf;
    }




    /**
     * These defaults are used until initStaticParams is called.
     */
    private static float sConfThresh = 0.5f;
    private static float sMaxConfShift = 0.1f;

    /**
     * 初始化静态参数
     *
     * @param e                  e effectiveCount
     * @param u                  u uploadCount
     * @param t                  t topN
     * @param confThresh         confThresh 阈值
     * @param maxDisanceDiffConf maxDisanceDiffConf 最大可接受误差阈值
     */
    public static void initStaticParams(int e, int u, int t, float confThresh, float maxDisanceDiffConf) {
        // This also replaces the shared base limits, which SingleNearestMethod reads as well.
        BaseRetrievalMethod.setParams(e, u, t);
        sConfThresh = confThresh;
        sMaxConfShift = maxDisanceDiffConf;
    }


    private void predictResult(List<Pair<String, Float>> allResultList, RecResult recResult) {
        int shortCount = 0;
        if (allResultList == null || allResultList.isEmpty()) {
            recResult.setRetrievalResult(new ArrayList<>(), 0);
        } else {
            // subList is a view, so the stored retrieval list shares storage with the sorted list
            // built by calItemConfList.
            if (allResultList.size() > getUploadCount()) {
                allResultList = allResultList.subList(0, getUploadCount());
            }
            final float firstConf = allResultList.get(0).second;
            // Counts the leading items whose confidence is at least sConfThresh and no more than
            // sMaxConfShift below the best. For example, 0.9, 0.85, 0.7 with threshold 0.5 and
            // shift 0.1 stops at 0.7 (below 0.8), giving 2 before the topN cap. Because the list
            // is sorted, the counted items are exactly the first shortCount.
            for (Pair<String, Float> allPair : allResultList) {
                float curdist = allPair.second;
                if (curdist < sConfThresh) {
                    //小于阈值，就不返回
                    break;
                }
                if (curdist < (firstConf - sMaxConfShift)) {
                    //第一个计算出来的结果与后面计算出来的结果误差比较大，也不需要上传
                    break;
                }
                shortCount++;
            }
            shortCount = Math.min(getTopN(), shortCount);

            recResult.setRetrievalResult(allResultList, shortCount);
        }
    }

    @Override
    public void retrieveData(ClassifyResult data, RecResult recResult) {
//计算所有集合的距离函数
        Map<String, DistData> allDistData = calAllDist(data.getFeature());
//设置距离函数
        recResult.setDistDataMap(allDistData);
//获得商品集合与距离集合
        List<Pair<String, Float>> allResultList = calItemConfList(allDistData);
//设置结果
        this.predictResult(allResultList, recResult);
    }

}
