/*
 * Keeps a map from item id to that item's commit history, uses it to extend and reorder
 * recognition results, and records each user commit back into it. initParams fills the map from a
 * json file; optimizeResults optionally appends related items drawn from the candidate list and
 * optionally sorts by commit count. updateCommitData adds the committed item and the listed
 * candidates to the history, then rewrites the whole file through AESFileUtil's encrypting stream.
 * The map is the only shared state, so initParams should run before optimizeResults can use saved
 * history.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.postprocess.associationmatch;

import android.util.Pair;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.FilePathTool;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.ParameterJsonConfig;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.results.RecResult;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.utils.FileLoader;
import com.jalririx.freshgoodsutil.AESFileUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仅根据提交数据计算商品关联性，并用关联结果对识别结果进行追加和排序。
 */
public class CommitOnlyAssociation {
    /**
     * 历史数据存储文件是否加密，只考虑文件加密。
     * 存储的文件采用json的方式：
     * version：该类本身的版本信息
     * historyData：key为商品名称，value是对本商品的历史数据的描述
     */
    private final boolean mIsEncrypt;

    // 记录商品和其他商品的关联性
    private final Map<String, CommitOnlyHistoryData> mHistoryDataMap;

    /**
     * 构造函数
     */
    public CommitOnlyAssociation() {
        this.mHistoryDataMap = new HashMap<>();
        this.mIsEncrypt = true;
    }

    /**
     * 判断商品是否在List里面
     * @param itemIDPairList List
     * @param itemID 待查找的商品id
     * @return true商品在List中，false商品不在List中
     */
    public static boolean HasItemID (List<Pair<String, Float>> itemIDPairList, String itemID){
        for (Pair<String, Float> pair : itemIDPairList) {
            // Returns on the first match, so duplicate ids in the list make no difference.
            if (itemID.compareTo(pair.first) == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * 从历史数据中获得对当前结果的追加结果
     *
     * @param targetResult 需要使用关联结果进行追加的原始结果
     * @param cvResultCount 1. topN有两种；2. targetResult数据有两种情况，
     *                      可以是softmax算法的 taopN结果，也可能是最终 topN追加结果
     *
     * @return 使用历史数据追加的结果以及目标的结果
     */
    private List<Pair<String, Float>> appendRelatedResultsV1(List<Pair<String, Float>> targetResult,
                                                             int cvResultCount){
        int topLength = ParameterJsonConfig.INSTANCE.getClassifierParam().getTopLength();
        // Only the first cvResultCount entries form the base; the rest of targetResult is the
        // candidate set that appended items must come from.
        List<Pair<String, Float>> recResults = new ArrayList<>(targetResult.subList(0, cvResultCount));
        // A base already at or past topLength gets nothing appended.
        if (cvResultCount >= topLength) {
            // 结果个数已经超过预定个数
            return recResults;
        }

        // 获取对应的参数
        float relatedConf = ParameterJsonConfig.INSTANCE.getPostProcessParameter().getRelatedConf();
        int appendRelatedMaxCount = ParameterJsonConfig.INSTANCE.getPostProcessParameter().getAppendRelatedMaxCount();
        int historyCountThresh = ParameterJsonConfig.INSTANCE.getPostProcessParameter().getCommitCountThresh();

        // 获取追加前的商品结果，并进行追加
        List<Pair<String, Float>> appendResult = new ArrayList<>();

        for (Pair<String, Float> topN: recResults){
            // 商品没有历史数据，不追加其他结果
            String itemID = topN.first;
            if (!mHistoryDataMap.containsKey(itemID)){
                continue;
            }

            // 获得历史数据能够给出的关联结果
            CommitOnlyHistoryData data = mHistoryDataMap.get(itemID);
            // Each related item's score is scaled by the score of the base entry that produced it;
            // for example, relatedness 0.5 under a base score of 0.8 gives 0.4.
            List<Pair<String, Float>> relatedResult = data.getRelatedResult(relatedConf,
                    appendRelatedMaxCount,
                    historyCountThresh);
            for (Pair<String, Float> relatedPair: relatedResult){
                // 历史关联结果的权重 * 原始结果的权重
                appendResult.add(new Pair<>(relatedPair.first, relatedPair.second * topN.second));
            }
        }

        // 没能获得追加结果，直接返回
        if (appendResult.isEmpty()) {
            return recResults;
        }

        // A single candidate is added whenever it is absent from the base, without the
        // candidate-set and topLength checks used below.
        if (appendResult.size() == 1) {
            // 追加结果只有一条
            if (!HasItemID(recResults, appendResult.get(0).first)) {
                // 追加结果
                recResults.add(appendResult.get(0));
            }

            // 不管是否追加，都返回结果，追加在原结果后面
            return recResults;
        }

        // 对追加的结果根据分数进行降序排序
        Collections.sort(appendResult, (o1, o2) -> -Double.compare(o1.second, o2.second));

        // 在追加结果中选择分数最高的追加
        int appendIndex = 0;
        // appendRelatedMaxCount limits the index reached, so skipped candidates use up the quota
        // too: with a limit of 2 and sorted [X, Y, Z] where X is already present, only Y can be
        // added. An id produced by two base entries is added once, because the later copy is found
        // in recResults.
        while ((appendIndex < appendResult.size()) &&
                (appendIndex < appendRelatedMaxCount) &&
                (recResults.size() < topLength)) {
            // 判断分数最高的追加结果是否在原始结果中，在原始结果中不追加
            if (HasItemID(recResults, appendResult.get(appendIndex).first)) {
                ++appendIndex;
                continue;
            }

            // 判断分数最高的追加结果是否在备选集中，在备选集外不追加
            if (!HasItemID(targetResult, appendResult.get(appendIndex).first)) {
                ++appendIndex;
                continue;
            }

            // 追加结果，更新索引
            recResults.add(appendResult.get(appendIndex));
            ++appendIndex;
        }

        // 返回合并结果
        return recResults;
    }

    /**
     * 从历史数据中获得对当前结果的追加结果
     *
     * @param targetResult 需要使用关联结果进行追加的原始结果
     * @param cvResultCount 1. topN有两种；2. targetResult数据有两种情况，
     *                      可以是softmax算法的 taopN结果，也可能是最终 topN追加结果
     *
     * @return 使用历史数据追加的结果以及目标的结果
     */
    private List<Pair<String, Float>> appendRelatedResultsV2(List<Pair<String, Float>> targetResult,
                                                             int cvResultCount){
        // Candidates are ranked by generalized relatedness across the whole targetResult rather
        // than by base scores; softmaxList is a view onto the first cvResultCount entries of this
        // copy, and items are added through that view.
        List<Pair<String, Float>> recResults = new ArrayList<>(targetResult);

        List<Pair<String, Float>> softmaxList = recResults.subList(0, cvResultCount);
        if (softmaxList.size() <= 1){
            // 结果不多于一个，无法计算泛化关联性，使用V1方式
            return appendRelatedResultsV1(targetResult, cvResultCount);
        }
        // All ids of targetResult, not just the base, feed the generalized relatedness sums.
        List<String> softmaxNames = new ArrayList<>();
        for (Pair<String,Float> pairs : targetResult){
            softmaxNames.add(pairs.first);
        }

        // 获得需要追加的商品集合
        List<Pair<String, Float>> appendResult = getGeneralizedRelated(softmaxNames);

        int appendRelatedMaxCount = ParameterJsonConfig.INSTANCE.getPostProcessParameter().getAppendRelatedMaxCount();
        int topLength = ParameterJsonConfig.INSTANCE.getClassifierParam().getTopLength();
        int addIndex = 0;
        // The same quota rule as in V1 applies, but with no candidate-set check: any related id
        // that is not already in the base may be added.
        while (addIndex < appendResult.size() &&
                addIndex < appendRelatedMaxCount &&
                softmaxList.size() < topLength){
            if(HasItemID(softmaxList,appendResult.get(addIndex).first)){
                addIndex++;
                continue;
            }
            softmaxList.add(appendResult.get(addIndex));
            addIndex++;
        }

        return softmaxList;
    }

    /**
     * 根据原始数据返回关联性
     * @param curIndex 当前的商品结果
     * @param searchIndex 待查找的另外一个商品结果
     * @return 当前数据与待查找数据的关联性，没有历史数据时为0.0
     */
    private float calGeneralizedCorrelations(String curIndex, String searchIndex){
        // The value comes only from curIndex's own history, so an item with no history contributes
        // 0 to every pair it leads.
        if (!mHistoryDataMap.containsKey(curIndex)){
            return 0.0f;
        }
        return mHistoryDataMap.get(curIndex).calGeneralizedCorrelations(searchIndex);
    }

    /**
     * 获取所有softmax结果的泛化关联集合
     * @return 所有softmax结果的泛化关联集合
     */
    private List<Pair<String, Float>> getGeneralizedRelated(List<String> itemNames){
        // 计算每个商品的泛化关联性，以商品的位置记录
        List<Pair<Integer, Float>> relatedConfList = new ArrayList<>();
        // Example: names [A,B,C], where history gives A-to-B 0.2 and A-to-C 0.1 and B and C have
        // no history, yields sums A 0.3, B 0 and C 0, so A is expanded first. Identical ids are
        // skipped by string comparison, so a name listed twice is never paired with itself.
        for (int i = 0; i < itemNames.size(); ++i){
            float itemRelated = 0;
            String curIndex = itemNames.get(i);

            // 逐个累加与其他结果的泛化关联性
            for (String itemName : itemNames){
                if (curIndex.compareTo(itemName) == 0){
                    continue;
                }
                itemRelated += calGeneralizedCorrelations(curIndex, itemName);
            }

            relatedConfList.add(new Pair<>(i, itemRelated));
        }

        // 对结果降序排序
        Collections.sort(relatedConfList, (o1, o2) -> -Double.compare(o1.second, o2.second));

        // 输出log
        CLog.e("relatedConfList: " + relatedConfList);


        // 重复appendRelatedResultsV1的过程
        float relatedConf = ParameterJsonConfig.INSTANCE.getPostProcessParameter().getRelatedConf();
        int appendRelatedMaxCount = ParameterJsonConfig.INSTANCE.getPostProcessParameter().getAppendRelatedMaxCount();
        int historyCountThresh = ParameterJsonConfig.INSTANCE.getPostProcessParameter().getCommitCountThresh();

        // 获取追加前的商品结果，并进行追加
        List<Pair<String, Float>> appendResult = new ArrayList<>();

        // Only the top appendRelatedMaxCount items by summed relatedness are expanded; their
        // related scores are scaled by that sum, so an item whose sum is 0 yields zero-scored
        // candidates.
        for (Pair<Integer, Float> topN: relatedConfList.subList(0, Math.min(appendRelatedMaxCount, relatedConfList.size()))){
            // 商品没有历史数据，不追加其他结果
            String itemID = itemNames.get(topN.first);
            if (!mHistoryDataMap.containsKey(itemID)){
                continue;
            }

            // 获得历史数据能够给出的关联结果
            CommitOnlyHistoryData data = mHistoryDataMap.get(itemID);
            List<Pair<String, Float>> relatedResult = data.getRelatedResult(relatedConf,
                    appendRelatedMaxCount,
                    historyCountThresh);
            for (Pair<String, Float> relatedPair: relatedResult){
                // 历史关联结果的权重 * 泛化关联性
                appendResult.add(new Pair<>(relatedPair.first, relatedPair.second * topN.second));
            }
        }

        return appendResult;
    }

    /**
     * 从saving中读取
     * @param savingJson 保存的json数据
     */
    private void loadFromJson(JSONObject savingJson){
        // HistoryData类是否存在，不存在当前没有存储数据，直接返回
        JSONObject historyDataJsonObject= savingJson.optJSONObject("historyData");
        // optJSONObject gives null when the key is absent or is not an object, so such a file
        // leaves the map as it was.
        if (historyDataJsonObject == null) {
            CLog.e("PostProcess got json failed! Ignore init!");
            return;
        }

        Iterator<String> keys = historyDataJsonObject.keys();

        while(keys.hasNext()){
            String itemName = keys.next();
            JSONObject itemHistoryData;
            try{
                itemHistoryData = historyDataJsonObject.getJSONObject(itemName);
            }catch (JSONException exception){
                // 解析失败，忽略该数据，保存后自动去除该数据
                CLog.e(String.format("Parse %s history data json failed, ignore!", itemName));
                continue;
            }

            // Entries are added to whatever the map already holds, and a repeated key replaces the
            // earlier history for that item.
            mHistoryDataMap.put(itemName, new CommitOnlyHistoryData(itemHistoryData));
        }
    }

    /**
     * 对商品根据共现次数进行排序
     *
     * @param targetResult 最终识别结果
     * @return 排序结果
     */
    private List<Pair<String, Float>> sortResultsByCommitCount(List<Pair<String, Float>> targetResult){
        // Each result is paired with its item's commit count, which is 0 when the item has no
        // history.
        List<Pair<Integer, Pair<String, Float>>> sortedTempResult = new ArrayList<>();

        // 仅根据共现次数排序
        for (Pair<String, Float> pp : targetResult) {
            String itemName = pp.first;
            int commitCount = 0;
            if (mHistoryDataMap.containsKey(itemName)) {
                commitCount = mHistoryDataMap.get(itemName).getCommitCount();
            }
            sortedTempResult.add(new Pair<>(commitCount, pp));
        }
        // Collections.sort is stable, so ties keep their incoming order: counts A 0, B 3, C 3 give
        // B, C, A.
        Collections.sort(sortedTempResult, (o1, o2) -> -Integer.compare(o1.first, o2.first));

        List<Pair<String, Float>> sortedResult = new ArrayList<>();
        for (Pair<Integer, Pair<String, Float>> pp : sortedTempResult) {
            sortedResult.add(pp.second);
        }

        return sortedResult;
    }

    /**
     * 写json到文件
     */
    private void toJson(){
        // 1. 获得json
        JSONObject savingJson = new JSONObject();
        // If building the json fails, nothing is written and the file keeps its previous content.
        try{
            // 写入当前json的版本
            savingJson.put("version", "1.0");

            // 写入历史数据json，在本类的字段historyData中保存
            JSONObject historyDataJson = new JSONObject();
            // Each item's history serializes itself under its id, which loadFromJson reads back as
            // the map key.
            for (Map.Entry<String, CommitOnlyHistoryData> entry : mHistoryDataMap.entrySet()){
                historyDataJson.put(entry.getKey(), entry.getValue().toJson());
            }

            savingJson.put("historyData", historyDataJson);
        }catch (JSONException e){
            CLog.e("PostProcess write json failed! Exception: " + e);
            return;
        }

        // 2. 得到对应的文件
        String postProcessJsonFilePath = FilePathTool.INSTANCE.getPostProcessJsonFilePath();

        // 3. 加密写入文件
        try (OutputStreamWriter writer = new OutputStreamWriter(
                AESFileUtil.encryptOutputStream(new FileOutputStream(postProcessJsonFilePath), FilePathTool.INSTANCE.getAiFileP()),
                StandardCharsets.UTF_8)) {
            // The whole map is written as one string, replacing the file's previous content; bytes
            // pass through AESFileUtil's encrypting stream with FilePathTool's getAiFileP value,
            // and try-with-resources closes the writer even when writing fails.
            writer.write(savingJson.toString());
            writer.flush();

        } catch (IOException e) {
            CLog.e("PostProcess Save json failed! Exception: " + e);
            e.printStackTrace();
        }
    }

    /**
     * 从存储文件中加载历史数据
     * @return 初始化是否成功，true成功，false失败
     */
    public boolean initParams(){
        // 文件不存在
        String jsonPath = FilePathTool.INSTANCE.getPostProcessJsonFilePath();
        // A missing file returns false but leaves the map empty, so later commits start a fresh
        // history that the next save writes out.
        if (!FilePathTool.checkFileExists(jsonPath)){
            CLog.d(String.format("%s does not exists! Ignore init!", jsonPath));
            return false;
        }

        // 文件存在
        JSONObject savedJson = FileLoader.loadJSONObject(
                FilePathTool.INSTANCE.getPostProcessJsonFilePath(),
                true,
                FilePathTool.INSTANCE.getAiFileP());


        // 文件结构错误
        if (savedJson == null){
            CLog.e("PostProcess Parse json failed! Ignore init!");
            return false;
        }

        // Returns true even when the json has no historyData object, since loadFromJson only logs
        // that case.
        loadFromJson(savedJson);

        return true;
    }

    /**
     * 从历史数据中，获得需要进行结果追加的商品结果
     * @param targetResult softmax算法给出的原始结果，或者softmax结果和检索结果的合并结果
     * @param cvResultCount 传入结果的个数
     * @return 追加商品结果后的结果
     */
    public List<Pair<String, Float>> optimizeResults(List<Pair<String, Float>> targetResult, int cvResultCount){
        // When neither option applies, or appending is skipped for an empty list, the caller gets
        // back the same targetResult object.
        List<Pair<String, Float>> appendResult = targetResult;
        if (ParameterJsonConfig.INSTANCE.getPostProcessParameter().isAppendRelatedResult()){
            // 进行结果追加，返回追加后的结果
            if (!appendResult.isEmpty()){
                // cvResultCount must not exceed the list size, because V1 takes a sublist of that
                // length.
                appendResult = appendRelatedResultsV1(appendResult, cvResultCount);
            }
        }

        if (ParameterJsonConfig.INSTANCE.getPostProcessParameter().isSortedByCommitCount()){
            // 进行根据共现历史次数排序，至少2个结果才排序
            if (appendResult.size() >= 2){
                appendResult = sortResultsByCommitCount(appendResult);
            }
        }

        return appendResult;
    }

    /**
     * 清理内存
     */
    public void release(){
        // Clears memory only; the saved file is kept, so initParams can load it again.
        mHistoryDataMap.clear();
    }

    /**
     * 对所有的结果的关联结果进行更新
     */
    public void updateCommitData(String curItemBarcode, List<String> fusionResultBarcodeList) {
        // 将本次提交的商品更新到本次结果中各商品的历史数据中
        for (String barcode : fusionResultBarcodeList){
            // Every listed barcode records the committed item against the whole list, and a
            // barcode listed twice is updated twice. The committed item then gets its own history
            // even if it was not listed, and its commit is recorded against the full list. Every
            // call ends with a full file rewrite through toJson.
            if (!mHistoryDataMap.containsKey(barcode)){
                // 该条码不存在历史数据，则为该条码创建历史数据
                mHistoryDataMap.put(barcode, new CommitOnlyHistoryData(barcode));
            }

            // 更新该条码的历史数据
            mHistoryDataMap.get(barcode).updateHistory(curItemBarcode, fusionResultBarcodeList);
        }

        // HistoryData类是否存在
        if (!mHistoryDataMap.containsKey(curItemBarcode)) {
            // 不存在创建对应的商品类
            mHistoryDataMap.put(curItemBarcode, new CommitOnlyHistoryData(curItemBarcode));
        }

        // 更新本次的结果
        mHistoryDataMap.get(curItemBarcode).updateCommit(fusionResultBarcodeList);

        // 存储文件内容
        toJson();
    }

    /**
     * 根据融合结果更新历史数据
     * @param finalList 融合结果
     */
    public void updateCommitData(List<Pair<String, Float>> finalList, String itemName){
        // Only ids are kept; scores play no part in the stored history.
        List<String> fusionResultBarcodeList = new ArrayList<>();
        for (Pair<String, Float> fusionResult : finalList){
            fusionResultBarcodeList.add(fusionResult.first);
        }
        updateCommitData(itemName, fusionResultBarcodeList);
    }

    /**
     * 更新/存储本次提交的历史数据
     * @param recResult 算法的原始返回结果
     * @param machineID 本次提交的商品
     */
    public void updateCommitData(String machineID, RecResult recResult){
        if (recResult == null){
            CLog.e("rec_result got null, ignore update post process!");
            return;
        }

        // The final topN list supplies the co-occurring ids, and machineID is stored as the
        // committed item.
        updateCommitData(recResult.getFinalTopNResult(), machineID);
    }

}
