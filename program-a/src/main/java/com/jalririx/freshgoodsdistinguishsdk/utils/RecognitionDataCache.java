/*
 * Keeps a bounded, insertion-ordered cache of recognition results stored as JSON text and keyed by
 * session id, and fuses several cached results into one. add evicts the oldest entries once
 * maxCacheSize is reached. mergeRecognitionData takes the requested sessions that are still cached
 * and scales each one's per-label confidences by a normalized per-step weight. It sums those
 * scores per label and writes the top labels into a copy of the newest result. Each returned list
 * holds the session id, the full JSON and the FreshRecognition simple form.
 */
package com.jalririx.freshgoodsdistinguishsdk.utils;

import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.FreshRecognition;
import com.jalririx.freshgoodsdistinguishsdk.exception.RecognitionDataMergeException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognitionDataCache {
    public final static String LABEL_NAME = "label_name";
    /**
     * Session ids in insertion order; index 0 is the oldest and is evicted first. Kept in step
     * with cacheMap by add.
     */
    private List<String> cacheSessionIdList;
    private Map<String, String> cacheMap;
    /**
     * Upper bound on the number of ids held in cacheSessionIdList.
     */
    private int maxCacheSize;

    /**
     * 归一化后的权重系数列表
     */
    private List<Float> recognitionStepNormalizationWeight;

    private RecognitionDataCache(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
        cacheMap = new HashMap<>();
        cacheSessionIdList = new ArrayList<>();
    }

    /**
     * The float array is boxed element by element and then normalized, so the stored weights sum
     * to 1.
     */
    public RecognitionDataCache(int maxCacheSize, float[] weight) {
        this(maxCacheSize);
        List<Float> w = new ArrayList<>();
        for (Float f : weight) {
            w.add(f);
        }
        this.recognitionStepNormalizationWeight = normalizationWeight(w);
    }

    public RecognitionDataCache(int maxCacheSize, List<Float> weight) {
        this(maxCacheSize);
        this.recognitionStepNormalizationWeight = normalizationWeight(weight);
    }

    /**
     * Example: with maxCacheSize 3 holding A, B, C, adding D removes A first. If maxCacheSize is 0
     * or less, the loop reaches an empty list and get(0) throws IndexOutOfBoundsException.
     */
    public void add(String sessionId, String data) {
        while (cacheSessionIdList.size() >= this.maxCacheSize) {
            cacheMap.remove(cacheSessionIdList.get(0));
            cacheSessionIdList.remove(0);
        }
        cacheMap.put(sessionId, data);
        cacheSessionIdList.add(sessionId);
    }

    /**
     * Keeps the caller's order and drops ids already evicted; callers treat the last survivor as
     * the newest session.
     */
    private List<String> getExistSessionIdList(List<String> sessionIdList) {
        List<String> existSessionIdList = new ArrayList<>();
        for (String sessionId : sessionIdList) {
            String cache = cacheMap.get(sessionId);
            if (cache != null) {
                existSessionIdList.add(sessionId);
            }
        }
        return existSessionIdList;
    }

    /**
     * 归一化权重系数
     */
    private List<Float> normalizationWeight(List<Float> weightList) {
        List<Float> resList = new ArrayList<>();
        float sum = 0;
        for (float n : weightList) {
            sum += n;
        }
        if (sum != 0) {
            for (float n : weightList) {
                float f = n / sum;
                resList.add(f);
            }
        }
        return resList;
    }


    /**
     * Fallback when nothing is merged: returns the newest cached result unchanged. Throws
     * RecognitionDataMergeException when none of the ids is still cached.
     */
    private List<String> getNoMergeRecognitionData(List<String> existSessionIdList) throws RecognitionDataMergeException, JSONException {
        List<String> resultList = new ArrayList<>();
        if (!existSessionIdList.isEmpty()) {
            String lastSessionId = existSessionIdList.get(existSessionIdList.size() - 1);
            JSONObject jsonObject = new JSONObject(cacheMap.get(lastSessionId));
            resultList.add(lastSessionId);
            resultList.add(cacheMap.get(lastSessionId));
            resultList.add(FreshRecognition.getInstance().convertToSimpleFormat(jsonObject).toString());
            return resultList;
        } else {
            throw new RecognitionDataMergeException("RecognitionDataMergeException, validate sessionIdList is empty");
        }

    }

    /**
     * 获取已有缓存的权重系数列表
     *
     * @param existCount 缓存数量
     */
    private List<Float> getWeights(int existCount) {
        // Sizes the weight list to the number of cached results. For weights [0.5, 0.3, 0.2] and 2
        // results, it takes [0.5, 0.3] and renormalizes to [0.625, 0.375]. For 5 results it gives
        // [0, 0, 0.5, 0.3, 0.2].
        List<Float> weights = new ArrayList<>();

        int maxSteps = this.recognitionStepNormalizationWeight.size();
        if (maxSteps == existCount) {
            weights = this.recognitionStepNormalizationWeight;
        } else if (maxSteps > existCount) {
            //取前面的系数
            List<Float> tmp = recognitionStepNormalizationWeight.subList(0, existCount);
            //重新归一化
            weights = normalizationWeight(tmp);
        } else {
            weights = new ArrayList<>(this.recognitionStepNormalizationWeight);
            //补齐数量 补0
            int add = existCount - maxSteps;
            for (int i = 0; i < add; i++) {
                // Zeros go at the front, so the stored weights stay aligned with the newest
                // results at the end of the list, and the oldest extra results count for nothing.
                weights.add(0, 0.f);
            }
        }
        return weights;
    }

    /**
     * 获取按权重相乘后计算的数据
     *
     * @param sessionIdList 缓存list
     */
    public List<String> mergeRecognitionData(List<String> sessionIdList) throws RecognitionDataMergeException, JSONException {
        List<String> resultList = new ArrayList<>();
        List<String> existSessionIdList = getExistSessionIdList(sessionIdList);
        // With zero or one surviving id there is nothing to merge; the zero case ends in the
        // exception from getNoMergeRecognitionData.
        if (existSessionIdList.size() <= 1) {
            return getNoMergeRecognitionData(existSessionIdList);
        }

        String lastSessionId = existSessionIdList.get(existSessionIdList.size() - 1);
        // The newest result serves as the template: its other fields are kept, and its own
        // label_name and conf are removed before merged values are written.
        JSONObject lastJsonObj = new JSONObject(cacheMap.get(lastSessionId));
        //移除原标签
        lastJsonObj.remove("conf");
        lastJsonObj.remove(LABEL_NAME);
        // merge_used_cache records each input at the same index its weight has in used_weight.
        lastJsonObj.put("merge_used_cache", new JSONArray());

        Map<String, Float> labelMaps = new HashMap<>();
        int totalTopN = 0;
        List<Float> weights = getWeights(existSessionIdList.size());
        int cacheIndex = 0;
        lastJsonObj.put("used_weight", new JSONArray(weights));

        int validTimes = 0;
        for (String sessionId : existSessionIdList) {
            JSONObject cachedResult = new JSONObject(cacheMap.get(sessionId));
            lastJsonObj.getJSONArray("merge_used_cache").put(cacheIndex, cachedResult);

            //获取label
            JSONArray labels = cachedResult.optJSONArray(LABEL_NAME);
            // A result without label_name still uses a weight slot and appears in
            // merge_used_cache, but adds nothing to the scores, TopN or validTimes.
            if (labels != null) {
                JSONArray conf = cachedResult.optJSONArray("conf");
                for (int i = 0; i < labels.length(); i++) {
                    String label = labels.getString(i);
                    float confi = (float) conf.getDouble(i);
                    labelMaps.computeIfAbsent(label, new Function<String, Float>() {
                        @Override
                        public Float apply(String s) {
                            return 0f;
                        }
                    });
                    float value = labelMaps.get(label);
                    // Example: label X with conf 0.8 at weight 0.625 and conf 0.6 at weight 0.375
                    // scores 0.5 + 0.225 = 0.725.
                    value = value + confi * weights.get(cacheIndex);
                    labelMaps.put(label, value);
                }

                int topN = cachedResult.optInt("TopN", 0);
                totalTopN += topN;
                validTimes += 1;
            }
            cacheIndex += 1;
        }

        // If no cached result had labels, the newest result is returned as stored.
        if (validTimes == 0) {
            return getNoMergeRecognitionData(existSessionIdList);
        }

        // TopN is averaged over all surviving results, including unlabeled ones: TopN values 3 and
        // 2 over two results give round(2.5) = 3.
        int meanTopN = Math.round(1.f * totalTopN / existSessionIdList.size());
        List<Map.Entry<String, Float>> sortedMap = sorted(labelMaps);
        JSONArray mergeLabels = new JSONArray();
        JSONArray mergeConf = new JSONArray();
        for (int i = 0; i < meanTopN; i++) {
            String label = sortedMap.get(i).getKey();
            mergeLabels.put(label);
            mergeConf.put(sortedMap.get(i).getValue());
        }

        // When meanTopN is 0, the template is left without label_name, conf and the new TopN.
        if (mergeLabels.length() > 0) {
            lastJsonObj.put(LABEL_NAME, mergeLabels);
            lastJsonObj.put("conf", mergeConf);
            lastJsonObj.put("TopN", meanTopN);
        }

        resultList.add(lastSessionId);
        resultList.add(lastJsonObj.toString());
        resultList.add(FreshRecognition.getInstance().convertToSimpleFormat(lastJsonObj).toString());
        return resultList;
    }

    /**
     * Returns entries with the highest merged score first: sorted ascending, then reversed.
     */
    private List<Map.Entry<String, Float>> sorted(Map<String, Float> countWords) {
        List<Map.Entry<String, Float>> entries = new ArrayList<>(countWords.entrySet());
        Collections.sort(entries, (e1, e2) -> e1.getValue().compareTo(e2.getValue()));
        Collections.reverse(entries);
        return entries;
    }
}
