/*
 * Holds one recognition session's candidate lists from three stages (retrieval, softmax and
 * final), each as (label, confidence) pairs plus a count of how many leading entries form that
 * stage's top N. Retrieval methods fill the retrieval stage, and the final stage is either set
 * directly or copied from another stage. Readers of the final result fall back to the retrieval
 * stage while no final list is set. Distance maps and kept samples are stored only when the common
 * parameters have debug mode on. getJsonFormat writes the final list and its top-N slice into a
 * JSONObject the caller supplies.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.results;

import android.util.Pair;

import com.shuilan.loglib.CLog;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.ParameterJsonConfig;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.retrievalmethod.DistData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecResult {
    public RecResult(String sessionID) {
        this.sessionID = sessionID;
    }

    public RecResult(String sessionID, List<Float> feature) {
        this.sessionID = sessionID;
        this.feature = feature;
    }

    //识别相关的各种信息
    private String sessionID;
    private  List<Float> feature;

    /**
     * Each list below is paired with a count of its leading entries that make the top N; the list
     * can hold more candidates than the count shows.
     */
    private int retrievalReturnCount = 0;
    private List<Pair<String, Float>> retrievalDataList = null;

    private int softmaxReturnCount = 0;
    private List<Pair<String, Float>> softmaxDataList = null;

    private int finalReturnCount = 0;
    private List<Pair<String, Float>> finalDataList = null;

    /**
     * These are set only in debug mode, so they stay null otherwise, and clearData leaves them
     * untouched.
     */
    private Map<String, DistData> distDataMap = null;
    private List<Pair<String, Float>> singleNearestKeepData = null;

    public void setFeature(List<Float> feature) {
        this.feature = feature;
    }

    public List<Float>  getFeature() {
        return feature;
    }

    /**
     * Resets only the three stage lists and counts; sessionID, feature, the distance map and kept
     * samples keep their values.
     */
    public void clearData() {
        retrievalReturnCount = 0;
        retrievalDataList = null;

        softmaxReturnCount = 0;
        softmaxDataList = null;

        finalReturnCount = 0;
        finalDataList = null;
    }

    public void setRetrievalResult(List<Pair<String, Float>> retrievalList, int shortCount) {
        retrievalDataList = retrievalList;
        retrievalReturnCount = shortCount;
    }

    public void setSoftmaxResult(List<Pair<String, Float>> softmaxList, int shortCount) {
        softmaxDataList = softmaxList;
        softmaxReturnCount = shortCount;
    }

    public void setFinalResult(List<Pair<String, Float>> finalList, int shortCount) {
        finalDataList = finalList;
        finalReturnCount = shortCount;
    }

    public void setFinalResultSameAsSoftmax() {
        // Both stages now refer to the same list object, so a later change to that list shows in
        // both.
        finalDataList = softmaxDataList;
        finalReturnCount = softmaxReturnCount;
    }

    public void setFinalResultSameAsRetrieval() {
        finalDataList = retrievalDataList;
        finalReturnCount = retrievalReturnCount;
    }

    public List<Pair<String, Float>> getFinalResult() {
        // Falls back to the retrieval list when no final list was set; both are null before any
        // result is stored.
        if (finalDataList == null) return  retrievalDataList;
        return finalDataList;
    }

    public int getFinalCount() {
        if (finalDataList == null) return  retrievalReturnCount;
        return finalReturnCount;
    }

    public List<Pair<String, Float>> getFinalTopNResult() {
        int shortCount = getFinalCount();
        List<Pair<String, Float>> realList = getFinalResult();
        // A count of 0 gives a new empty list, and a count at or past the list size gives the
        // whole list. Otherwise the result is a subList view backed by the stored list; for
        // example, count 3 on 10 entries returns entries 0 to 2.
        if (shortCount == 0) return new ArrayList<>();
        if (shortCount >= realList.size()) {
            return realList;
        } else {
            return realList.subList(0, shortCount);
        }
    }

    public List<Pair<String, Float>> getRetrievalResult() {
        return  retrievalDataList;
    }

    public int getRetrievalCount() {
        return  retrievalReturnCount;
    }

    public List<Pair<String, Float>> getRetrievalTopNResult() {
        // Expects the count to be no larger than the list size, since it is passed straight to
        // subList.
        if (retrievalReturnCount == 0 || retrievalDataList.isEmpty()) return  Collections.emptyList();
        return retrievalDataList.subList(0, retrievalReturnCount);
    }

    public List<Pair<String, Float>> getSoftmaxResult() {
        return softmaxDataList;
    }

    public int getSoftmaxCount() {
        return  softmaxReturnCount;
    }

    public List<Pair<String, Float>> getSoftmaxTopNResult() {
        if (softmaxReturnCount == 0 || softmaxDataList.isEmpty()) return  Collections.emptyList();
        return softmaxDataList.subList(0, softmaxReturnCount);
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setDistDataMap(Map<String, DistData> distDataMap) {
        // Stored only when debug mode is on; otherwise the argument is dropped and the field keeps
        // its previous value.
        if (ParameterJsonConfig.INSTANCE.getCommonParam().isDebugMod()) {
            this.distDataMap = distDataMap;
        }
    }

    public Map<String, DistData> getAllDistMap() {
        return distDataMap;
    }

    public void setSingleNearestKeepData(List<Pair<String, Float>> singleNearestKeepData) {
        if (ParameterJsonConfig.INSTANCE.getCommonParam().isDebugMod()) {
            this.singleNearestKeepData = singleNearestKeepData;
        }
    }

    public List<Pair<String, Float>> getSingleNearestKeepData() {
        return singleNearestKeepData;
    }

    /**
     * json格式转换需要的key值
     */
    private final static String JSON_LABEL_NAME_KEY = "label_name";
    private final static String JSON_CONF_KEY = "conf";
    private final static String JSON_TOP_N_KEY = "TopN";

    /**
     * 将Json格式的结果写入传入的Json对象
     *
     * @param jsonResult 用于写入结果的Json对象
     */
    public void getJsonFormat(JSONObject jsonResult) {
        List<Pair<String, Float>> realList = getFinalResult();
        int shortCount = getFinalCount();
        boolean bReRec = false;

        // A null or empty final list writes no keys at all, leaving the JSON object as it was
        // passed in.
        if (realList == null || realList.isEmpty()) return;

        // label_name and conf hold the whole final list in matching index order, not just the top
        // N; TopN carries the count, and finalShow repeats only the top-N slice.
        JSONArray labelNameJsonArr = new JSONArray();
        JSONArray confJsonArr = new JSONArray();
        for (int i = 0; i < realList.size(); ++i) {
            Pair<String, Float> subResult = realList.get(i);
            labelNameJsonArr.put(subResult.first);
            confJsonArr.put(subResult.second);
        }

        try {
            jsonResult.put(JSON_LABEL_NAME_KEY, labelNameJsonArr);
            jsonResult.put(JSON_CONF_KEY, confJsonArr);
            jsonResult.put(JSON_TOP_N_KEY, shortCount);
            jsonResult.put("finalShow", getFinalTopNJsonResult());
            // whetherReRec is always written as false. classifier_used is true whenever a softmax
            // list has been set, even if the final list came from retrieval.
            jsonResult.put("whetherReRec", bReRec);
            jsonResult.put("classifier_used", softmaxDataList != null);
        } catch (JSONException e) {
            // A JSONException is only logged, so keys put before the failure stay in jsonResult.
            CLog.e("getJsonResult failed. " + e);
        }
    }

    /**
     * 获取最终TopN结果以Json的格式
     * @return 最终TopN
     * @throws JSONException 由Json库抛出，应由外部捕获
     */
    private JSONObject getFinalTopNJsonResult() throws JSONException {
        // Built from getFinalTopNResult, so its TopN is the slice size; this is below
        // getFinalCount when the count exceeds the list length.
        JSONObject finalTopNJson = new JSONObject();

        JSONArray labelNameArr = new JSONArray();
        JSONArray confArr = new JSONArray();
        List<Pair<String, Float>> shortNSoftmaxResult = getFinalTopNResult();

        for (Pair<String, Float> r : shortNSoftmaxResult) {
            labelNameArr.put(r.first);
            confArr.put(r.second);
        }
        finalTopNJson.put(JSON_LABEL_NAME_KEY, labelNameArr);
        finalTopNJson.put(JSON_CONF_KEY, confArr);
        finalTopNJson.put(JSON_TOP_N_KEY, shortNSoftmaxResult.size());
        return finalTopNJson;
    }
}
