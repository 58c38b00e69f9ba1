/*
 * Turns the classifier's top-N softmax output into ranked store item IDs through a mapping between
 * classifier label names (tre IDs) and store IDs. Mapping entries first come from a
 * colon-separated file in init. initByDatabase and updateByDatabase can then replace or extend
 * them, keeping storeToTreIDMap and treToStoreIDMap in step with itemMappingData. For each
 * classifier rank, softmaxData looks up the label name, and getStoreIDListByTreID scores every
 * store entry by how often that label was selected for it. The static thresholds are shared by all
 * instances and are set through initStaticParams.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.softmax;

import android.util.Pair;

import com.shuilan.loglib.CLog;
import com.mideto.classifierfactory.ClassifyResult;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.FilePathTool;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.results.RecResult;
import com.jalririx.freshgoodsdistinguishsdk.bean.StoreIdMapData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdDirectMapping extends BaseSoftmaxMethod {
    /**
     * softmaxData stops taking further ranks once the summed softmax reaches this value, or once a
     * single rank falls below sSoftmaxItemConfThresh.
     */
    private static float sSoftCumulativeScoreThreshold = 0.8F; // SOFTMAX累积阈值
    private static float sSoftmaxItemConfThresh = 0.8F; // SOFTMAX置信阈值
    private static float sItemMappingAccThresh = 0.8F; // 映射置信阈值
    /**
     * Number of top classifier ranks softmaxData examines; it is used as a list index, so it must
     * not exceed the length of the top-N lists.
     */
    private static int sSoftmaxCumulativeCount = 1;

    public static void initStaticParams(float score, float smoThresh, float accThresh, int count) {
        sSoftCumulativeScoreThreshold = score;
        sSoftmaxItemConfThresh = smoThresh;
        sItemMappingAccThresh = accThresh;
        sSoftmaxCumulativeCount = count;
    }

    /**
     * Forward map from store ID to label name, its reverse from label name to store IDs, and
     * per-store selection statistics; all three start null until init runs.
     */
    private Map<String, String> storeToTreIDMap;
    private Map<String, List<String>> treToStoreIDMap;
    private Map<String, StoreIdMapData> itemMappingData;

    public IdDirectMapping() {
        init();
    }

    private static boolean checkItem(String treItemId, String treId) {
        return treItemId != null && treItemId.equals(treId);
    }

    private List<Pair<String, Float>> getIndexMapItem(int index) {
        String treIndexName = getLabelNameByIndex(index);
        if (treIndexName.isEmpty()) {
            return new ArrayList<>();
        }
        return getStoreIDListByTreID(treIndexName);
    }

    /**
     * Share of classifications that chose this label; for example, 9 of 10 gives 0.9. A zero total
     * gives 0 so there is no division by zero.
     */
    private static float getOneConf(int totalCount, int treIdCount) {
        if (totalCount == 0) {
            return 0;
        }
        return (float) treIdCount / (float) totalCount;
    }

    private static String getTreID(StoreIdMapData value) {
        String result = value.getTreItemId();
        if (result == null || result.isEmpty()) {
            return "";
        }
        return result;
    }

    /**
     * Checks the five recorded label slots in order and uses the first one that matches. Returns
     * -1 when there were no classifications or no slot matches, so such entries never pass the
     * mapping threshold. For example, a total of 10 with slot 2 matching at 9 selections gives
     * 0.9.
     */
    private static float getTreIDConf(String treId, StoreIdMapData value) {
        float confidence = -1;
        int totalClassify = value.getClassifySelectCount();
        if (totalClassify == 0) {
            return confidence;
        }
        if (checkItem(value.getTreItemId1(), treId)) {
            confidence = getOneConf(totalClassify, value.getTreIdSelectCount1());
        } else if (checkItem(value.getTreItemId2(), treId)) {
            confidence = getOneConf(totalClassify, value.getTreIdSelectCount2());
        } else if (checkItem(value.getTreItemId3(), treId)) {
            confidence = getOneConf(totalClassify, value.getTreIdSelectCount3());
        } else if (checkItem(value.getTreItemId4(), treId)) {
            confidence = getOneConf(totalClassify, value.getTreIdSelectCount4());
        } else if (checkItem(value.getTreItemId5(), treId)) {
            confidence = getOneConf(totalClassify, value.getTreIdSelectCount5());
        }
        return confidence;
    }

    private void loadMapData() {
        storeToTreIDMap = loadMapData(FilePathTool.INSTANCE.getItemIdMappingTreFilePath());
        // Each file line gives one store and one label, so after loading, each store sits in
        // exactly one reverse list.
        for (Map.Entry<String, String> iterator : storeToTreIDMap.entrySet()) {
            updateMatchRemap(iterator.getKey(), iterator.getValue());
        }
        for (Map.Entry<String, String> iterator : storeToTreIDMap.entrySet()) {
            // Seeds the per-store statistics only from the file pair; initByDatabase later swaps
            // in the caller's map wholesale.
            StoreIdMapData value = new StoreIdMapData(iterator.getKey(), iterator.getValue());
            itemMappingData.put(iterator.getKey(), value);
        }
    }

    private void updateItemIDAndTreID(String storeID, StoreIdMapData value) {
        String treID = getTreID(value);
        // Entries without a primary label leave both index maps untouched.
        if (!treID.isEmpty()) {
            storeToTreIDMap.put(storeID, treID);
            updateMatchRemap(storeID, treID);
        }
    }

    private void updateMatchRemap(String storeID, String treID) {
        // Creates the list the first time a label is seen and skips duplicates, so repeated
        // updates for the same pair keep only one entry.
        if (!treToStoreIDMap.containsKey(treID)) {
            treToStoreIDMap.put(treID, new ArrayList<>());
        }
        if (!treToStoreIDMap.get(treID).contains(storeID)) {
            treToStoreIDMap.get(treID).add(storeID);
        }
    }

    public List<Pair<String, Float>> getStoreIDListByTreID(String treID) {
        List<Pair<String, Float>> result = new ArrayList<>();
        // Scans every store entry rather than treToStoreIDMap, so the result follows selection
        // statistics. Because the check is strict >, a confidence exactly equal to the threshold
        // is left out.
        for (Map.Entry<String, StoreIdMapData> iterator : itemMappingData.entrySet()) {
            StoreIdMapData value = iterator.getValue();
            float treIDConf = getTreIDConf(treID, value);
            if (treIDConf > sItemMappingAccThresh) {
                result.add(new Pair<>(iterator.getKey(), treIDConf));
            }
        }
        if (!result.isEmpty()) {
            // Highest confidence comes first; ties follow HashMap iteration order.
            Collections.sort(result, (o1, o2) -> -Float.compare(o1.second, o2.second));
        }
        return result;
    }

    @Override
    public void init() {
        // Creates fresh maps on each call, so calling init again discards any database-loaded
        // data.
        itemMappingData = new HashMap<>();
        storeToTreIDMap = new HashMap<>();
        treToStoreIDMap = new HashMap<>();
        if (FilePathTool.checkFileExists(FilePathTool.INSTANCE.getItemIdMappingTreFilePath())) {
            loadMapData();
        }
    }

    @Override
    public void initByDatabase(Map<String, StoreIdMapData> itemMappingData) {
        // Keeps a reference to the caller's map, so later updateByDatabase writes land in it. The
        // index maps built from the file are kept and extended, not reset.
        this.itemMappingData = itemMappingData;
        for (Map.Entry<String, StoreIdMapData> entry : this.itemMappingData.entrySet()) {
            updateItemIDAndTreID(entry.getKey(), entry.getValue());
        }
    }

    public boolean isEmpty() {
        return storeToTreIDMap.isEmpty();
    }

    @Override
    public void release() {
        itemMappingData.clear();
        storeToTreIDMap.clear();
        treToStoreIDMap.clear();
    }

    @Override
    public void softmaxData(ClassifyResult classifyResult, RecResult recResult) {
        List<Pair<String, Float>> result = new ArrayList<>();
        // Both lists are in classifier rank order, so position ii pairs a softmax value with its
        // class index.
        List<Float> softmaxList = classifyResult.getSoftMaxPossibilityList(getTopN());
        List<Integer> indexList = classifyResult.getSerialNumberList(getTopN());
        float sumsoftmax = 0;
        // 循环Softmax-N次取结果
        for (int ii = 0; ii < sSoftmaxCumulativeCount; ii++) {
            // 获取结果
            List<Pair<String, Float>> list = getIndexMapItem(indexList.get(ii));
            // Worked case with the defaults (topN 5, thresholds 0.8, one rank): a top softmax of
            // 0.9 whose label maps to three stores passes 0.9 ≥ 0.8, sum 0 < 0.8 and 0 + 3 < 5, so
            // all three stores are added. The first rank that fails the check ends the loop, so
            // later ranks are never considered.
            float softmaxConf = softmaxList.get(ii);
            // softmax置信度 >= 置信度阈值 and softmax累计度 < 累计置信阈值 and 结果数小于 TopN
            if (softmaxConf >= sSoftmaxItemConfThresh && sumsoftmax < sSoftCumulativeScoreThreshold && result.size() + list.size() < getTopN()) {
                // 累加softmax置信度
                sumsoftmax += softmaxConf;
                for (Pair<String, Float> item : list) {
                    // Each store gets the classifier's softmax value, not its mapping confidence,
                    // so stores from the same rank tie.
                    result.add(new Pair<>(item.first, softmaxConf));
                }
            } else {
                break;
            }
        }

        // Caps the list at topN before passing it and its size to recResult.
        if (result.size() > getTopN()) {
            result = result.subList(0, getTopN());
        }
        recResult.setSoftmaxResult(result, result.size());
    }

    @Override
    public void updateByDatabase(String storeID, StoreIdMapData data) {
        // Replaces the stored statistics for this store, and updates the label indexes if the
        // store has a primary label.
        itemMappingData.put(storeID, data);
        updateItemIDAndTreID(storeID, data);
    }

    @Override
    public void updateCommitData(RecResult recResult, String commitData) {
        // Commit feedback is only logged here; mapping statistics change only through the database
        // hooks.
        CLog.d("IdDirectMapping updateCommitData.");
    }

    public Map<String, String> loadMapData(String path) {
        File file = new File(path);
        Map<String, String> data = new HashMap<>();
        BufferedReader br = null;
        try (InputStreamReader failReader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
             BufferedReader br2 = new BufferedReader(failReader)) {
            br = br2;
            String oneLine = null;
            while ((oneLine = br.readLine()) != null) {
                // Each line is read as storeID:label. A line without a colon throws, the catch
                // clears the whole map, and an empty map is returned. A later duplicate store ID
                // overwrites the earlier one.
                String[] datas = oneLine.split(":");
                data.put(datas[0], datas[1]);
            }
        } catch (Exception e) {
            data.clear();
            CLog.e("Parse map file failed!");
        } finally {
            // br refers to the reader that try-with-resources has already closed, and closing a
            // BufferedReader a second time has no effect.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    CLog.e("map file closed Exception: " + e);
                }
            }
        }
        return data;
    }
}
