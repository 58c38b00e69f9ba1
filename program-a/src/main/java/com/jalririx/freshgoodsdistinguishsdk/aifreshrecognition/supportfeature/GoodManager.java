/*
 * Manages the stored samples of one item, grouped into clusters, and updates them as recognition
 * results arrive. The public updateFeature holds the instance monitor while it runs these steps:
 * it first tries reclustering through Cluster, then picks the cluster closest to the new feature.
 * Each sample's hit count then moves up or down against that cluster's median distance. The new
 * feature is stored, replacing the lowest-hit sample when the cluster is full, and everything is
 * written to disk. Capacity, the reclustering interval and the clustering switch are static, so
 * initStatic changes them for every instance. Files are JSON, wrapped by AESFileUtil when
 * isEncrypt is set.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.supportfeature;

import com.google.gson.Gson;
import com.shuilan.loglib.CLog;
import com.mideto.scale.cluster.Cluster;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.FilePathTool;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.results.RecResult;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.utils.FolderHelper;
import com.jalririx.freshgoodsutil.AESFileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责管理样本和特征更新
 */
public class GoodManager {
    public static final String ITEM_ID_STR = "itemId";
    public static final String SAVE_FILE_SUFFIX = ".json";
    private static final String FEATURE_LIST_KEY = "featureList";
    // 样本最大容量及聚类相关参数
    private static int sMaxFeatureCount = 20;
    /**
     * Together with sMaxFeatureCount, these statics are shared by all instances. The interval
     * counts updateFeature calls between clustering attempts.
     */
    private static int sClusterInterval = 10;
    private static boolean sAutoCluster = true;
    /**
     * Describes the last storage change made by updatePosFeature: whether a feature was stored,
     * the session ID pushed out (empty when none was) and the one inserted. The constructor seeds
     * it with false and empty IDs.
     */
    private final JSONObject updateSessionIDJsonObject;
    private String itemId;
    /**
     * 归一化后的特征向量，二维数据，第一维是聚类的簇，第二维是簇中的向量列表，从索引0开始
     */
    private List<List<FeatureData>> clusterFeatureList;
    /**
     * Counts completed updates. featureCluster checks it before it is incremented, so the first
     * update (count 0) already attempts clustering, and after that every sClusterInterval-th one
     * does.
     */
    private int updateCount = 0;
    private boolean isEncrypt = true;

    private GoodManager() {
        // 初始化聚类列表
        clusterFeatureList = new ArrayList<>();
        // Starts with one empty cluster so cluster 0 exists before anything is loaded.
        // loadFromFileV2 adds into this list, while loadFromFileV1 replaces it.
        clusterFeatureList.add(new ArrayList<>());
        updateSessionIDJsonObject = new JSONObject();
        updateSessionIDJsonObject(false, "", "");
    }

    public GoodManager(String itemId) {
        this();
        this.itemId = itemId;
    }

    public GoodManager(boolean encryption) {
        this();
        this.isEncrypt = encryption;
    }

    /**
     * 计算特征和簇的距离，计算方式是与簇中每个向量求距离，取距离中位数
     *
     * @param targetFeature 当前特征
     * @param clusterFeatureList 簇内样本列表
     * @return 当前簇和目标特征的中位距离
     */
    private static float calMedianDist(List<Float> targetFeature, List<FeatureData> clusterFeatureList) {
        // The list must not be empty, since the element at size/2 is read. For an even count the
        // upper middle is taken: distances 0.1, 0.3, 0.5, 0.7 give index 2, so 0.5.
        List<Float> dist = new ArrayList<>();
        for (FeatureData featureData : clusterFeatureList) {
            dist.add(featureData.calDist(targetFeature).second);
        }
        Collections.sort(dist);
        return dist.get(dist.size() / 2);
    }

    /**
     * 初始化静态参数
     *
     * @param maxFeatureCount 簇内最大样本量
     * @param autoCluster 是否自动聚类
     * @param clusterInterval 每更新多少次进行聚类一次
     */
    public static void initStatic(int maxFeatureCount, boolean autoCluster, int clusterInterval) {
        // These fields are static, so the new values apply to every GoodManager, including ones
        // already loaded.
        sMaxFeatureCount = maxFeatureCount;
        sClusterInterval = clusterInterval;
        sAutoCluster = autoCluster;
    }

    /**
     * 特征聚类
     */
    private void featureCluster() {
        // 达到聚类条件才进行聚类
        if (!sAutoCluster || updateCount % sClusterInterval != 0)
            return;

        // 获取用于聚类 特征列表 和 簇索引列表
        List<List<Float>> featureList = new ArrayList<>();
        List<Integer> indexList = new ArrayList<>();
        // Vectors are gathered cluster by cluster in list order. reassignFeaturesAccordingCluster
        // later reads indexList as one cluster index per feature in this same order.
        for (List<FeatureData> oneClusterFeatureList : clusterFeatureList) {
            for (FeatureData featureData : oneClusterFeatureList) {
                featureList.add(featureData.getFeature());
            }
        }

        // 尝试聚类
        int clusterNumCount = Cluster.ins().clusterTrain(itemId, featureList, indexList);

        // The value returned by clusterTrain is treated as the cluster count; a count of 1 or less
        // leaves the current grouping as it is.
        CLog.d(String.format("try to cluster, clusterNumCount = %s, featureCount = %s", clusterNumCount, featureList.size()));
        // 只有聚类后的簇数量大于 1 才进行分簇处理
        if (clusterNumCount <= 1)
            return;

        // 按聚类结果重新分配特征
        reassignFeaturesAccordingCluster(indexList, clusterNumCount);
    }

    /**
     * 根据输入的特征计算其簇属性，与当前簇中样本最相似的簇（距离最小）属于更大概率簇
     *
     * @param targetFeature 当前目标特征
     * @return 簇索引
     */
    private int getClusterIndex(List<Float> targetFeature) {
        int bestClusterIndex = 0;
        // With clustering off or only one cluster, every feature goes to cluster 0 without
        // computing any distance.
        if (sAutoCluster && clusterFeatureList.size() > 1)
            // 簇列表大于 1 才进行和各簇样本的距离计算
            bestClusterIndex = predictClusterIndex(targetFeature);
        return bestClusterIndex;
    }

    private void loadHitListV1(JSONObject featureConfig) {
        Gson gson = new Gson();
        try {
            if (featureConfig.has("hitList")) {
                // Stored hits come back as doubles and are truncated with intValue. They are
                // matched to cluster 0's samples by position.
                List<Double> hitCountList = gson.fromJson(featureConfig.getString("hitList"), ArrayList.class);
                // min函数防止数据条数不一致时报错
                int minSize = Math.min(hitCountList.size(), clusterFeatureList.get(0).size());
                for (int i = 0; i < minSize; i++)
                    clusterFeatureList.get(0).get(i).setHitCount(hitCountList.get(i).intValue());
            }
        } catch (JSONException e) {
            CLog.e("Load hitList Failed!");
        }
    }

    private void loadSessionIDList(JSONObject featureConfig) {
        // 读取旧格式中的 sessionID 列表
        if (featureConfig.has("sessionIDList")) {
            try {
                JSONArray sessionIDArray = featureConfig.getJSONArray("sessionIDList");
                // Session IDs are assigned by position to cluster 0's samples, like the hits, and
                // extra entries on either side are ignored.
                int minSize = Math.min(sessionIDArray.length(), clusterFeatureList.get(0).size());
                for (int i = 0; i < minSize; i++)
                    clusterFeatureList.get(0).get(i).setSessionID(sessionIDArray.getString(i));
            } catch (JSONException e) {
                CLog.i("Load sessionIDList Failed!");
            }
        }
    }

    private void makeClusterFeatureList(int expectedNum) {
        // Pads with empty clusters. For example, a feature marked cluster 3 on a list holding one
        // cluster adds three lists so that index 3 exists.
        while (clusterFeatureList.size() < expectedNum)
            clusterFeatureList.add(new ArrayList<>());
    }

    /**
     * 预测特征向量在哪个簇内
     * @param targetFeature 当前特征
     * @return 与该特征距离最近的簇索引
     */
    private int predictClusterIndex(List<Float> targetFeature) {
        int bestClusterIndex = 0;
        // Starting at 1 means a cluster is chosen only if its median cosine distance is below 1;
        // if none is, cluster 0 is returned.
        float bestDist = 1;
        int curIndex = 0;
        for (List<FeatureData> oneClusterFeatureList : clusterFeatureList) {
            float dist = calMedianDist(targetFeature, oneClusterFeatureList);
            // Strict less-than keeps the earlier cluster when distances tie.
            if (dist < bestDist) {
                bestDist = dist;
                bestClusterIndex = curIndex;
            }
            curIndex++;
        }
        return bestClusterIndex;
    }

    /**
     * 根据簇索引重新分配簇
     * @param indexList 簇索引列表
     * @param clusterNumCount 簇个数
     */
    private void reassignFeaturesAccordingCluster(List<Integer> indexList, int clusterNumCount) {
        int maxIndex = 0;
        for (Integer index : indexList)
            if (index > maxIndex)
                maxIndex = index;
        // The highest index in indexList wins over the reported count, so every index used fits
        // into the new list.
        int trueClusterNumCount = maxIndex + 1;
        if (trueClusterNumCount != clusterNumCount) {
            CLog.e(String.format("clusterNum(%s) is not the same as the actual clusterNum(%s) got by index. ", clusterNumCount, trueClusterNumCount));
            clusterNumCount = trueClusterNumCount;
        }
        // 分簇并保存簇属性
        List<List<FeatureData>> newClusterFeatureList = new ArrayList<>();
        for (int i = 0; i < clusterNumCount; i++)
            newClusterFeatureList.add(new ArrayList<>());
        // indexList 与特征的遍历顺序一致
        int featureIndex = 0;
        // featureIndex walks indexList in the same nested order used to build the clustering
        // input.
        for (List<FeatureData> oneClusterFeatureList : clusterFeatureList)
            for (FeatureData featureData : oneClusterFeatureList)
                newClusterFeatureList.get(indexList.get(featureIndex++)).add(featureData);
        // 删除空簇
        List<Integer> deleteClusterIndex = new ArrayList<>();
        // Indices are collected from highest to lowest so that removing one does not shift the
        // positions still waiting to be removed. Sizes [3, 0, 2, 0] record 3 then 1 and leave [3,
        // 2].
        for (int i = newClusterFeatureList.size() - 1; i >= 0; i--)
            if (newClusterFeatureList.get(i).isEmpty())
                deleteClusterIndex.add(i);
        // 只允许删除空簇，而且不能低于 1 个
        for (int clusterIndex : deleteClusterIndex) {
            // At least one cluster survives, even if it is empty.
            if (newClusterFeatureList.size() <= 1)
                break;
            newClusterFeatureList.remove(clusterIndex);
        }
        // Each FeatureData keeps its old clusterIndex here; saveFile later rewrites it from the
        // list position.
        clusterFeatureList = newClusterFeatureList;
        CLog.d(String.format("%s got %s cluster!", itemId, clusterFeatureList.size()));
    }

    /**
     * 簇内样本排序，按照命中次数从高到低
     *
     * @param clusterFeatureData 当前簇内样本
     */
    private void sortFeatureData(List<FeatureData> clusterFeatureData) {
        // The negated comparison sorts hits in descending order. Collections.sort is stable, so
        // samples with equal counts keep their relative order.
        Collections.sort(clusterFeatureData, (f1, f2) ->
                -Integer.compare(f1.getHitCount(), f2.getHitCount())
        );
    }

    /**
     * 将当前特征存为新样本。如果达到上限，则用当前特征置换命中次数最低的特征
     * @param targetFeature 当前特征
     * @param sessionID 当前特征 session id
     * @param clusterFeatureData 当前簇的样本列表
     * @param clusterIndex 簇索引
     */
    private void updatePosFeature(List<Float> targetFeature, String sessionID, List<FeatureData> clusterFeatureData, int clusterIndex) {
        // 先排序，后续用于删除最低命中次数，降序排列
        sortFeatureData(clusterFeatureData);

        // The new sample starts with hit count 0 and freshness 0.
        FeatureData fd = new FeatureData(targetFeature, sessionID);
        fd.setClusterIndex(clusterIndex);

        if (clusterFeatureData.size() < sMaxFeatureCount) {
            // 1. 没存满, 直接存
            clusterFeatureData.add(fd);
            updateSessionIDJsonObject(true, "", sessionID);
            return;
        }
        // 2. 存满了，更新排序结果最后一个数值
        // 删除数组最后一个
        String popSessionID = clusterFeatureData.get(clusterFeatureData.size() - 1).getSessionID();
        // After the descending sort, the last sample has the fewest hits, so it is the one
        // dropped. The new feature then goes to the end.
        clusterFeatureData.remove(clusterFeatureData.size() - 1);
        // 新增目标数据
        clusterFeatureData.add(fd);
        updateSessionIDJsonObject(true, popSessionID, sessionID);
    }

    /**
     * Overwrites all three fields in the one shared object, which getUpdateSessionIDJsonObject
     * hands out directly, so callers see only the latest change.
     */
    private void updateSessionIDJsonObject(boolean updated, String popSessionID, String insertSessionID) {
        try {
            updateSessionIDJsonObject.put("updated", updated);
            updateSessionIDJsonObject.put("popSessionID", popSessionID);
            updateSessionIDJsonObject.put("insertSessionID", insertSessionID);
        } catch (JSONException e) {
            CLog.e("updateSessionIDJsonObject failed! JSONException: " + e);
        }
    }

    /**
     * Sums every cluster, so the total can exceed sMaxFeatureCount when there are several
     * clusters.
     */
    public int getFeatureCount() {
        int featureCount = 0;
        for (List<FeatureData> oneClusterFeatureList : clusterFeatureList)
            featureCount += oneClusterFeatureList.size();
        return featureCount;
    }

    /**
     * 获取所有特征，按簇保存，用于更新特征
     * @param predictClusterIndex 每个簇最多取的特征数
     * @return 保存特征的列表
     */
    public List<List<FeatureData>> getFeatureList(int predictClusterIndex) {
        List<List<FeatureData>> clusterFeatureDatas = new ArrayList<>();
        for (List<FeatureData> oneClusterFeatureData : clusterFeatureList) {
            // Takes at most predictClusterIndex samples from the front of each cluster, where the
            // descending sort leaves the higher-hit samples. The subList results are views, so
            // they follow and write through to the stored lists.
            int endIndex = Math.min(predictClusterIndex, oneClusterFeatureData.size());
            clusterFeatureDatas.add(oneClusterFeatureData.subList(0, endIndex));
        }
        return clusterFeatureDatas;
    }

    /**
     * 获取所有特征，按簇保存
     * @param predictClusterIndex 每个簇最多取的特征数
     * @return 保存特征的列表
     */
    public List<List<List<Float>>> getFeatureListOnly(int predictClusterIndex) {
        List<List<List<Float>>> clusterNormalFeatureList = new ArrayList<>();
        for (List<FeatureData> oneClusterFeatureList : clusterFeatureList) {
            List<List<Float>> normalFeatureList = new ArrayList<>();
            // Uses the same limit as getFeatureList, but collects into new lists; the vectors
            // inside are the stored ones.
            int endIndex = Math.min(predictClusterIndex, oneClusterFeatureList.size());
            oneClusterFeatureList.subList(0, endIndex)
                    .forEach(f -> normalFeatureList.add(f.getFeature()));
            clusterNormalFeatureList.add(normalFeatureList);
        }
        return clusterNormalFeatureList;
    }

    public String getItemId() {
        return itemId;
    }

    public JSONObject getUpdateSessionIDJsonObject() {
        return updateSessionIDJsonObject;
    }

    /**
     * 加载样本
     * @param finalFeatureJsonPath 加载样本路径
     * @return 加载结果
     */
    public boolean loadFromFile(String finalFeatureJsonPath) {
        // When isEncrypt is set, the file stream is first decrypted by AESFileUtil with the value
        // from FilePathTool; otherwise it is read as plain bytes.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                isEncrypt ? AESFileUtil.decryptInputStream(new FileInputStream(finalFeatureJsonPath), FilePathTool.INSTANCE.getFeatureP()) :
                        new FileInputStream(finalFeatureJsonPath)
        ))) {
            StringBuilder buffer = new StringBuilder();
            String line;
            // Lines are joined without separators before parsing the text as one JSON object.
            while ((line = reader.readLine()) != null)
                buffer.append(line);
            JSONObject featureConfig = new JSONObject(buffer.toString());
            // Any "Version" key selects the cluster-aware reader; its value is not checked.
            if (featureConfig.has("Version")) {
                loadFromFileV2(featureConfig);
            } else {
                loadFromFileV1(featureConfig);
            }
            return true;
        } catch (JSONException | IOException e) {
            CLog.e(String.format("Load %s feature failed!", finalFeatureJsonPath));
            return false;
        } catch (Exception e) {
            // Other runtime failures, such as a feature list of the wrong shape, are also logged
            // and reported as false instead of thrown.
            CLog.e(String.format("Load feature %s fail: %s", finalFeatureJsonPath, e));
            return false;
        }
    }

    /**
     * 加载旧格式（无 Version 字段）的样本，全部放入第一个簇
     */
    public void loadFromFileV1(JSONObject featureConfig) throws JSONException {
        Gson gson = new Gson();
        // Replaces the existing clusters with a single one, so all old-format samples land in
        // cluster 0 and any grouping has to be rebuilt by later clustering.
        clusterFeatureList = new ArrayList<>();
        itemId = featureConfig.getString(GoodManager.ITEM_ID_STR);
        // Only the first sMaxFeatureCount vectors are kept: 25 stored vectors with a limit of 20
        // keep indices 0 to 19.
        List<List<Double>> featureList = gson.fromJson(featureConfig.getString(FEATURE_LIST_KEY), ArrayList.class);
        // 特征数量太多则保留前最大数量个
        if (featureList.size() > GoodManager.sMaxFeatureCount)
            featureList = featureList.subList(0, GoodManager.sMaxFeatureCount);

        List<FeatureData> clusterFeatureData = new ArrayList<>();
        for (List<Double> sampleFeatureData : featureList) {
            List<Float> normalizedFloatFeature = new ArrayList<>();
            for (int j = 0; j < sampleFeatureData.size(); j++) {
                // 保存数据为 doubles ，得先 double -> float
                float val = sampleFeatureData.get(j).floatValue();
                normalizedFloatFeature.add(val);
            }
            clusterFeatureData.add(new FeatureData(normalizedFloatFeature));
        }
        clusterFeatureList.add(clusterFeatureData);

        // Hits and session IDs are applied after the samples exist, because both are matched by
        // position in cluster 0.
        loadHitListV1(featureConfig);
        loadSessionIDList(featureConfig);
    }

    public void loadFromFileV2(JSONObject featureConfig) throws JSONException {
        JSONArray clusterFeatureArray = featureConfig.getJSONArray(FEATURE_LIST_KEY);
        for (int i = 0; i < clusterFeatureArray.length(); i++) {
            FeatureData featureData = new FeatureData(clusterFeatureArray.getJSONObject(i));
            int clusterIndex = featureData.getClusterIndex();
            // With clustering off, all saved clusters are merged into cluster 0, subject to the
            // capacity limit.
            if (!sAutoCluster) clusterIndex = 0;
            makeClusterFeatureList(clusterIndex + 1);
            // Samples beyond their cluster's capacity are dropped without notice, in file order.
            if (clusterFeatureList.get(clusterIndex).size() < GoodManager.sMaxFeatureCount)
                clusterFeatureList.get(clusterIndex).add(featureData);
        }
        // Read last, so a missing itemId throws only after the samples have been added.
        itemId = featureConfig.getString(GoodManager.ITEM_ID_STR);
    }

    /**
     * 保存样本到文件
     * @param featureFilePath 保存文件路径
     */
    public void saveFile(String featureFilePath) {
        JSONObject featureJson = new JSONObject();
        // Parent directories are created before the stream opens.
        FolderHelper.createParentPath(new File(featureFilePath));
        try (OutputStreamWriter writer = new OutputStreamWriter(
                isEncrypt ? AESFileUtil.encryptOutputStream(new FileOutputStream(featureFilePath), FilePathTool.INSTANCE.getFeatureP()) :
                        new FileOutputStream(featureFilePath),
                StandardCharsets.UTF_8)) {
            featureJson.put("Version", "2.0");
            JSONArray clusterFeatureArray = new JSONArray();
            for (int i = 0; i < clusterFeatureList.size(); i++)
                for (FeatureData featureData : clusterFeatureList.get(i)) {
                    // Each sample's clusterIndex is rewritten from its current list position so
                    // the file matches the in-memory grouping, even after empty clusters were
                    // removed.
                    featureData.setClusterIndex(i);
                    clusterFeatureArray.put(featureData.toJSONObject());
                }
            featureJson.put(FEATURE_LIST_KEY, clusterFeatureArray);
            // Written as an empty array; nothing here reads it back.
            featureJson.put("ghostFeatureList", new JSONArray());
            featureJson.put(GoodManager.ITEM_ID_STR, itemId);
            writer.write(featureJson.toString());
            writer.flush();
        } catch (JSONException | IOException e) {
            // Failures are logged, not thrown, so updateFeature cannot tell whether the save
            // succeeded.
            CLog.e(String.format("save %s json data failed.", featureFilePath));
            e.printStackTrace();
        }
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * 更新特征
     * @param rec 当前样本的识别结果
     * @param featureSavePath 保存特征地址
     * @param featureFileName 保存特征文件名（包含后缀）
     */
    public void updateFeature(RecResult rec, String featureSavePath, String featureFileName) {
        // The in-memory update and the save hold the monitor of this together.
        String featureFilePath = featureSavePath + File.separator + featureFileName;
        // Only this path takes the monitor; loading, the getters and a direct saveFile call do
        // not.
        synchronized (this) {
            updateFeature(rec);
            saveFile(featureFilePath);
        }
    }

    /**
     * 更新特征重载，没有传入文件名，则按 itemId 进行保存文件
     */
    public void updateFeature(RecResult rec, String featureSavePath) {
        // Builds the same name that SAVE_FILE_SUFFIX describes: itemId followed by ".json".
        updateFeature(rec, featureSavePath, this.itemId + ".json");
    }

    /**
     * 更新特征
     */
    private void updateFeature(RecResult rec) {
        // featureCluster 当满足条件时，才进行聚类
        featureCluster();
        List<Float> targetFeature = rec.getFeature();
        int clusterIndex = getClusterIndex(targetFeature);
        // When this happens the sample is discarded and updateCount does not advance.
        if (clusterIndex >= clusterFeatureList.size()) {
            CLog.e(String.format("Logic bug in cluster! predict cluster_index = %s, but max cluster index = %s", clusterIndex, clusterFeatureList.size()));
            return;
        }
        List<FeatureData> clusterFeatureData = clusterFeatureList.get(clusterIndex);

        // An empty cluster has no samples to update, so the default 1 is never compared. Skipping
        // calMedianDist here matters because it cannot take an empty list.
        float medianDis = 1;
        // 簇不为空才计算其距离
        if (!clusterFeatureData.isEmpty()) {
            medianDis = calMedianDist(targetFeature, clusterFeatureData);
        }
        for (FeatureData featureData : clusterFeatureList.get(clusterIndex)) {
            // Roughly the nearer half gains a hit and the farther half loses one. With distances
            // 0.1, 0.3, 0.5, 0.7 the median is 0.5, so the first three gain and only 0.7 loses,
            // since a distance equal to the threshold counts as a hit.
            featureData.updateHitCount(targetFeature, medianDis);
        }
        // Hit counts are updated before the new sample is stored, so it is not scored against
        // itself and it starts at 0.
        updatePosFeature(rec.getFeature(), rec.getSessionID(), clusterFeatureData, clusterIndex);
        updateCount++;
    }
}
