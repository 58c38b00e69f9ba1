/*
 * Learns associations between item IDs from recognition misses and feeds them back into later
 * results. When a submitted item is missing from the top-N, updateCommitData adds one miss for
 * each listed item against the submitted ID. Once a pair's count passes the static threshold and
 * their feature clusters are close, the pair is stored in associationMap and the whole map is
 * written to a JSON file, optionally encrypted. initFromJsonFile reloads that map and flags each
 * loaded key for a one-time similarity re-check on the next commit that lists it. optimizeResults
 * appends confirmed related IDs to the top-N list before merging.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.postprocess.associationmatch;

import android.util.Pair;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception.ErrorCodeEnum;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.FilePathTool;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.results.RecResult;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.supportfeature.SupportFeatureManager;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.utils.FileLoader;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.utils.MetricFunc;
import com.jalririx.freshgoodsutil.AESFileUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 特征相似性商品关联特征类
 *   <p>
 *   1.
 *   很多实际商品名字的相似性使得Top-5预测结果中，同时存在两个甚至多个同类但由于后缀编号命名不同的商品名。这会导致很多本可以预测为正确的结果，由于这些同类商品的存在，被预测为错误。
 *   <p>
 *   2.
 *   为解决该问题，通过对历史数据中错误识别的数据进行相似性匹配，若相似性较高，那么此时通过标准答案列表与该错误数据列表进行关联，将其作为一类。若之后有相似的完全错误结果，且匹配的标准答案食品，位于关联完成的同组食品之间，那么此步骤就可将其识别为正确识别结果。
 */
public class FeatureBasedAssociation extends BaseAssociation {
    private static final String VERSION_STR = "FeatureBasedAssociation";
    private static final String VERSION_KEY = "version";
    private static final String RELATED_MAP_KEY = "relatedMap";

    // 相邻组相似性最大距离阈值，越大组越宽
    private static float sInterClassDistanceThreshold = 0.2f;
    // 缺失阈值，识别结果缺失提交商品的次数超过该值后，对两者进行相似性分析，相似则将其关联在一起
    private static int sMissedCountThresh = 5;
    /**
     * The static fields are shared by every instance and are replaced together by
     * initStaticParams.
     */
    private static int sUsedFeatureCount = 10;
    /**
     * Maps an item ID to the IDs confirmed as associated with it. The only writes go through
     * appendConfirmedRelatedItem, checkConformedRelatedItemID, initFromJsonFile and release.
     */
    private final Map<String, List<String>> associationMap = new HashMap<>();
    /**
     * Maps a listed item ID to a second map, which counts the misses of each submitted ID that was
     * absent from the list.
     */
    private final Map<String, Map<String, Integer>> missedMap = new HashMap<>();
    /**
     * Holds only keys loaded from the file: false until re-verified, true afterwards. A key whose
     * related list empties during the check is removed.
     */
    private final Map<String, Boolean> checkAssociationRelatedAfterStartUp = new HashMap<>();

    private final String jsonFilePath;

    public FeatureBasedAssociation() {
        jsonFilePath = FilePathTool.INSTANCE.getPostProcessJsonFilePath();
    }

    /**
     * 初始化静态参数得到属性值
     *
     * @param topN              N值
     * @param uploadCount       服务器上传商品列表数量
     * @param missedCountThresh 统计失败阈值
     * @param interDist         组间距离阈值
     * @param usedFeatNum       每个商品分组特征数量
     */
    public static void initStaticParams(int topN, int uploadCount, int missedCountThresh, float interDist, int usedFeatNum) {
        BaseAssociation.initParams(topN, uploadCount);
        sMissedCountThresh = missedCountThresh;
        sInterClassDistanceThreshold = interDist;
        sUsedFeatureCount = usedFeatNum;
    }

    /**
     * 判断识别结果中，是否包含有标准答案，且为提交选中的结果
     */
    private boolean isPredictCorrect(String realResult, List<Pair<String, Float>> predResults) {
        // Compares only the ID part of each pair; scores are ignored.
        for (Pair<String, Float> predResult : predResults) {
            if (realResult.equals(predResult.first)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断两个组是否相似：各聚类特征间的最小组间距离小于阈值
     *
     * @param a 待判断组编号1
     * @param b 待判断组编号2
     * @return boolean 两组是否相似
     */
    private boolean isSimilarClass(String a, String b) {
        // Each list holds feature bands for one item. Only bands with at least sUsedFeatureCount
        // features take part.
        List<List<List<Float>>> aFeatureList = SupportFeatureManager.getInstance().getItemClusterFeatureList(a, sUsedFeatureCount);
        List<List<List<Float>>> bFeatureList = SupportFeatureManager.getInstance().getItemClusterFeatureList(b, sUsedFeatureCount);
        float minDistance = Float.MAX_VALUE;
        for (List<List<Float>> aBand : aFeatureList) {
            if (aBand.size() < sUsedFeatureCount) {
                continue;
            }
            for (List<List<Float>> bBand : bFeatureList) {
                if (bBand.size() < sUsedFeatureCount) {
                    continue;
                }
                float interDist = MetricFunc.interClassDist(aBand, bBand);
                if (interDist < minDistance) {
                    minDistance = interDist;
                }
            }
        }
        // If no band pair qualifies, minDistance stays at Float.MAX_VALUE and the classes count as
        // not similar. The comparison is strict, so a distance equal to the threshold fails.
        return minDistance < sInterClassDistanceThreshold;
    }

    /**
     * 将组的关联关系导入json文档中
     */
    private void updateAssociationMapToJson() {
        // The whole map is serialized on every call and the file is overwritten, not appended to.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(VERSION_KEY, VERSION_STR);
            JSONObject jsonAssociationMap = new JSONObject();
            for (Map.Entry<String, List<String>> entry : associationMap.entrySet()) {
                JSONArray jsonList = new JSONArray();
                List<String> value = entry.getValue();
                for (String item : value) {
                    jsonList.put(item);
                }
                jsonAssociationMap.put(entry.getKey(), jsonList);
            }
            jsonObject.put(RELATED_MAP_KEY, jsonAssociationMap);
        } catch (org.json.JSONException e) {
            ErrorCodeEnum errorCodeEnum =
                    ErrorCodeEnum.POST_PROCESS_FEATURE_BASED_JSON_EXCEPTION;
            CLog.e(String.format("ErrorCode: %s. %s: write json failed. Exception: %s",
                    errorCodeEnum.getErrorCode(), errorCodeEnum.getErrorMessage(), e));
            // On a JSON error nothing is written, so the previous file contents stay in place.
            return;
        }

        // When isEncryptFile() is true, the file stream is wrapped by AESFileUtil before the UTF-8
        // writer. try-with-resources closes the streams on both success and failure.
        try (OutputStreamWriter writer = new OutputStreamWriter(isEncryptFile() ?
                AESFileUtil.encryptOutputStream(new FileOutputStream(jsonFilePath), FilePathTool.INSTANCE.getAiFileP()) :
                new FileOutputStream(jsonFilePath), StandardCharsets.UTF_8)) {
            writer.write(jsonObject.toString());
            writer.flush();
        } catch (IOException e) {
            ErrorCodeEnum errorCodeEnum =
                    ErrorCodeEnum.POST_PROCESS_FEATURE_BASED_IO_EXCEPTION;
            CLog.e(String.format("ErrorCode: %s. %s: write json failed. Exception: %s",
                    errorCodeEnum.getErrorCode(), errorCodeEnum.getErrorMessage(), e));
            e.printStackTrace();
        }
    }

    /**
     * 导入文档后，读取其中的组关联关系
     */
    @Override
    public void initFromJsonFile() {
        // A missing file leaves the maps as they are, with no error logged.
        if (!FilePathTool.checkFileExists(jsonFilePath)) {
            return;
        }
        JSONObject jsonObject =
                FileLoader.loadJSONObject(jsonFilePath, isEncryptFile(), FilePathTool.INSTANCE.getAiFileP());
        if (jsonObject == null) {
            CLog.e("FeatureBasedAssociation Parse json failed! Ignore init from json file!");
            return;
        }
        try {
            // Data is loaded only when the version key holds exactly VERSION_STR. Any other value
            // is logged and ignored.
            if (jsonObject.has(VERSION_KEY) && jsonObject.getString(VERSION_KEY).equals(VERSION_STR)) {
                if (jsonObject.has(RELATED_MAP_KEY)) {
                    JSONObject jsonAssociationMap =
                            jsonObject.getJSONObject(RELATED_MAP_KEY);
                    for (Iterator<String> it = jsonAssociationMap.keys(); it.hasNext(); ) {
                        String key = it.next();
                        JSONArray jsonRelatedItemList = jsonAssociationMap.optJSONArray(key);
                        // A key whose value is not an array is skipped.
                        if (jsonRelatedItemList == null) {
                            continue;
                        }
                        List<String> relatedItemList = new ArrayList<>();
                        for (int i = 0; i < jsonRelatedItemList.length(); i++) {
                            // getString throws on an element that can't be read as a string. The
                            // outer catch then stops the load, and keys already put stay loaded.
                            relatedItemList.add(jsonRelatedItemList.getString(i));
                        }
                        associationMap.put(key, relatedItemList);
                        // Loaded links are not trusted yet. They are re-checked by
                        // checkConformedRelatedItemID the first time their key appears in a
                        // committed top-N.
                        checkAssociationRelatedAfterStartUp.put(key, false);
                    }
                } else {
                    CLog.e(String.format("FeatureBasedAssociation did not find key %s! Ignore init from json file!",
                            RELATED_MAP_KEY));
                }
            } else {
                CLog.e("FeatureBasedAssociation Got other version json data. Ignore init from json file");
            }
        } catch (org.json.JSONException e) {
            CLog.e("FeatureBasedAssociation parse json file failed. Ignore init from json file. Exception: " + e);
        }
    }

    private List<String> getItemIDRelatedItemIDList(String itemID) {
        List<String> resultList;
        if (!associationMap.containsKey(itemID)) {
            resultList = new ArrayList<>();
        } else {
            // Returns the stored list itself, so callers that changed it would change
            // associationMap.
            resultList = associationMap.get(itemID);
        }
        return resultList;
    }

    /**
     * 将Top-N结果中各商品已确认的关联商品追加到结果之后，并截取前Top-N个
     */
    private List<Pair<String, Float>> appendSimilarResults(RecResult recResult) {
        // Each related ID is appended after all original entries, carrying the score of the item
        // it is linked to. IDs unknown to SupportFeatureManager are left out.
        List<Pair<String, Float>> finalTopNResult = recResult.getFinalTopNResult();
        List<Pair<String, Float>> newResult = new ArrayList<>(finalTopNResult);

        for (Pair<String, Float> item : finalTopNResult) {
            List<String> relatedList = getItemIDRelatedItemIDList(item.first);
            if (relatedList == null) {
                continue;
            }
            for (String related : relatedList) {
                if (SupportFeatureManager.getInstance().hasGood(related)) {
                    // 仅在支持模型类的基础上统计
                    newResult.add(new Pair<>(related, item.second));
                }
            }
        }
        // The cut keeps the first getTopN() entries. Appended IDs therefore survive only when the
        // original list is shorter than getTopN().
        if (newResult.size() > getTopN()) {
            newResult = newResult.subList(0, getTopN());
        }
        return newResult;
    }

    /**
     * 启动后重新检验从文档读取的关联关系，移除不再相似的关联商品
     */
    private void checkConformedRelatedItemID(String itemID) {
        if (!associationMap.containsKey(itemID)) {
            return;
        }
        List<String> relatedList = associationMap.get(itemID);
        // Iterating from the end keeps the indexes of unvisited entries valid while entries are
        // removed by index.
        for (int i = relatedList.size() - 1; i >= 0; i--) {
            String item = relatedList.get(i);
            if (!isSimilarClass(itemID, item)) {
                relatedList.remove(i);
            }
        }
        // The key is dropped from both maps when no link survives; otherwise it is marked verified
        // so the check is not repeated. Changes made here reach the file only at the next
        // updateAssociationMapToJson call.
        if (relatedList.isEmpty()) {
            associationMap.remove(itemID);
            checkAssociationRelatedAfterStartUp.remove(itemID);
        } else {
            checkAssociationRelatedAfterStartUp.put(itemID, true);
        }
    }

    private boolean itemIDHasRelatedItemID(String itemID, String relatedItemID) {
        boolean findRelatedItemID = false;
        if (!associationMap.containsKey(itemID)) {
            return false;
        }
        List<String> relatedList = associationMap.get(itemID);
        for (String item : relatedList) {
            if (item.equals(relatedItemID)) {
                findRelatedItemID = true;
                break;
            }
        }
        return findRelatedItemID;
    }

    /**
     * 获取组间关联关系
     *
     * @param itemID        该分组编号
     * @param relatedItemID 接近该组的其他组编号
     */
    private void appendItemIDAndMissedItemID(String itemID, String relatedItemID) {
        // Pairs already confirmed are not counted again.
        if (itemIDHasRelatedItemID(itemID, relatedItemID)) {
            return;
        }
        if (!missedMap.containsKey(itemID)) {
            missedMap.put(itemID, new HashMap<>());
        }
        Map<String, Integer> relatedMap = missedMap.get(itemID);
        if (!relatedMap.containsKey(relatedItemID)) {
            relatedMap.put(relatedItemID, 0);
        }
        // relatedCount is the value before the increment. With a threshold of 5, calls one to five
        // store 1 to 5 and skip the check. The sixth call reads 5 and runs isSimilarClass. If the
        // classes are not similar, every later miss repeats the check.
        int relatedCount = relatedMap.get(relatedItemID);
        relatedMap.put(relatedItemID, relatedCount + 1);
        // 缺失次数达到阈值且两组相似时，确认关联
        if (relatedCount >= sMissedCountThresh) {
            if (isSimilarClass(itemID, relatedItemID)) {
                appendConfirmedRelatedItem(itemID, relatedItemID);
            }
        }
    }

    /**
     * 确认后，将新的关联关系添加入文档中
     *
     * @param itemID        该分组编号
     * @param relatedItemID 接近该组的其他组编号
     */
    private void appendConfirmedRelatedItem(String itemID, String relatedItemID) {
        if (!associationMap.containsKey(itemID)) {
            associationMap.put(itemID, new ArrayList<>());
        }
        List<String> confirmedRelatedList = associationMap.get(itemID);
        // handled stays true only when relatedItemID is not yet in the list, which keeps the list
        // free of duplicates.
        boolean handled = true;
        for (String item : confirmedRelatedList) {
            if (item.equals(relatedItemID)) {
                handled = false;
                break;
            }
        }
        if (handled) {
            confirmedRelatedList.add(relatedItemID);
        }
        //写入json文档中
        updateAssociationMapToJson();
    }

    /**
     * 将相似商品信息追加到Top-N结果中，合并后更新最终结果
     */
    @Override
    public void optimizeResults(RecResult recResult) {
        List<Pair<String, Float>> addSimilarResults = appendSimilarResults(recResult);
        // The size is read before the list is passed to mergeTwoResult, so mainTopN reflects the
        // list as appendSimilarResults built it.
        int mainTopN = addSimilarResults.size();
        mergeTwoResult(addSimilarResults, recResult.getFinalResult(), getUploadCount());
        recResult.setFinalResult(addSimilarResults, mainTopN);
    }

    /**
     * 更新提交信息统计信息
     */
    @Override
    public void updateCommitData(RecResult recResult, String selectedItem) {
        List<Pair<String, Float>> topNResult = recResult.getFinalTopNResult();
        // Pending re-checks run before the miss counting, so a link dropped here is not used in
        // this call.
        for (Pair<String, Float> item : topNResult) {
            if (checkAssociationRelatedAfterStartUp.containsKey(item.first)) {
                if (!checkAssociationRelatedAfterStartUp.get(item.first)) {
                    checkConformedRelatedItemID(item.first);
                }
            }
        }
        // Nothing is counted when the submitted ID was already in the top-N.
        if (isPredictCorrect(selectedItem, topNResult)) {
            //已经包含了
            return;
        }
        // Each listed item, not just the first, records a miss against the submitted ID. Example:
        // top-N [B, C] with C submitted… submitted D adds one miss to both B→D and C→D.
        for (Pair<String, Float> item : topNResult) {
            appendItemIDAndMissedItemID(item.first, selectedItem);
        }
    }

    /**
     * 组间关联数据清空
     */
    @Override
    public void release() {
        // Both the confirmed links and the pending miss counts are cleared. The file on disk is
        // left untouched.
        associationMap.clear();
        missedMap.clear();
    }

    /**
     * 是否存在该商品的关联信息
     *
     * @param itemID 商品编号
     * @return boolean
     */
    public boolean hasItemIDInfo(String itemID) {
        // Reflects confirmed links only; miss counts below the threshold don't count.
        return associationMap.containsKey(itemID);
    }
}
