/*
 * Base for retrieval strategies that compare a query feature vector against every stored item's
 * features and write ranked candidates into a RecResult. calAllDist walks each item of the
 * SupportFeatureManager singleton and asks it for its feature clusters, limited by effectiveCount.
 * It records one pair per stored feature in a DistData per item. The effective, upload and topN
 * limits are static, so setParams called from any subclass changes them for every instance of
 * every subclass.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.retrievalmethod;

import android.util.Pair;

import com.shuilan.loglib.CLog;
import com.mideto.classifierfactory.ClassifyResult;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.results.RecResult;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.supportfeature.FeatureData;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.supportfeature.GoodManager;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.supportfeature.SupportFeatureManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRetrievalMethod {
    //静态参数（分别是Effective商品数，上传商品数，TopN）
    private static int effectiveCount = 10;//有效商品数

    private static int uploadCount = 20;//上传商品数

    private static int topN = 5;//TopN返回商品数

    /**
     * 设置对应参数配置表
     *
     * @param e effective商品数
     * @param u 最终上传商品数
     * @param t topN返回商品数
     */
    public static void setParams(int e, int u, int t) {
        effectiveCount = e;
        uploadCount = u;
        topN = t;
    }

    /**
     * 检索出数据
     *
     * @param data      传入的分类结果数据
     * @param recResult 用于输出结果的RecResult
     */
    public abstract void retrieveData(final ClassifyResult data, RecResult recResult);

    /**
     * 计算距离
     *
     * @param data 待比较的特征
     * @return 所有距离
     */
    protected Map<String, DistData> calAllDist(List<Float> data) {
        Map<String, DistData> distMap = new HashMap<>();
        Map<String, GoodManager> allFeatureManager = SupportFeatureManager.getInstance().getGoodManagerHashMap();
        // With no stored items the map comes back empty, which subclasses turn into an empty
        // retrieval result.
        if (allFeatureManager.size() == 0) {
            CLog.d("There is no item yet.");
            return distMap;
        }

        CLog.d("compareWithFeature starts");
        for (Map.Entry<String, GoodManager> item : allFeatureManager.entrySet()) {
            GoodManager itemManager = item.getValue();

            DistData subData = new DistData(item.getKey());
//进行for循环，计算与特征的距离
            for (List<FeatureData> clusterMatrix : itemManager.getFeatureList(effectiveCount)) {
                List<Pair<String, Float>> clusterDistMatrix = new ArrayList<>();
                for (FeatureData subFeatureData : clusterMatrix) {
                    //计算距离，将商品ID和算出来的距离加入到tupleString带入到ArrayList中
                    Pair<String, Float> tupleString = subFeatureData.calDist(data);
                    clusterDistMatrix.add(tupleString);
                }
                subData.appendClusterData(clusterDistMatrix);
            }
            // Keyed by the same item ID as the manager map, so each item appears once.
            distMap.put(item.getKey(), subData);
        }
        CLog.d("compareWithFeature Done");
        return distMap;
    }

    /**
     * 获取effect
     *
     * @return effective数
     */
    public int getEffectiveCount() {
        return effectiveCount;
    }

    /**
     * 获取upload
     *
     * @return 上传数
     */
    public int getUploadCount() {
        return uploadCount;
    }

    /**
     * 获取topN
     *
     * @return topN
     */
    public int getTopN() {
        return topN;
    }

    public void release() {
        CLog.d(getClass().getName() + " release.");
    }
}
