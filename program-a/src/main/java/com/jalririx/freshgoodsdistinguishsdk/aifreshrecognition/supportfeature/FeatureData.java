/*
 * Holds one stored feature vector with its session ID, cluster index and a hit count that rises or
 * falls as new samples land near it or far from it. calDist measures cosine distance through
 * MetricFunc. calVote turns that distance into a capped inverse-distance vote. updateHitCount
 * adjusts the hit count against a threshold the caller supplies and also bumps the freshness
 * counter. refresh resets both counters so that updateHitCountBasedFreshness starts accepting
 * hits. The JSON constructor and toJSONObject move the counters, session ID and cluster index to
 * and from storage, but not the vote weight.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.supportfeature;

import android.util.Pair;

import com.google.gson.Gson;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.utils.MetricFunc;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeatureData {
    /**
     * 命中次数最大值
     */
    private static final int MAX_HIT_COUNT = 10;
    /**
     * 投票最大值 由于投票权重函数是距离倒数，因此为保证大于 MAX_HIT_COUNT ，导致 distance 的最小值 > 1e-4
     */
    private static final int MAX_VOTE_VALUE = 10000;

    // freshnessCount 小于该值时，特征不会参与计算投票值 hitCount
    private final static int FRESHNESS_KEEP_COUNT = 3;

    private String mSessionID = "Missing";
    private List<Float> mFeature;
    private int mHitCount = 0;
    private int mFreshnessCount = 0;
    private int mClusterIndex = 0;

    /**
     * Multiplies every vote from calVote. Only refresh(float) changes it, and toJSONObject does
     * not write it, so a feature rebuilt from JSON starts again at 1.0.
     */
    private float mFeatureVoteWeight = 1.0f;

    public FeatureData(List<Float> feature, int hitCount, String sessionID) {
        this(feature, hitCount);
        setSessionID(sessionID);
    }

    public FeatureData(List<Float> feature, String sessionID) {
        this(feature);
        setSessionID(sessionID);
    }

    public FeatureData(List<Float> feature, int hitCount) {
        this(feature);
        setHitCount(hitCount);
    }

    public FeatureData() {
        mFeature = new ArrayList<>();
    }

    public FeatureData(List<Float> feature) {
        // setFeature keeps the caller's list itself rather than a copy, so later changes to that
        // list show up in this feature.
        setFeature(feature);
    }

    public FeatureData(JSONObject featureJson) throws JSONException {
        this();

        // Gson reads the numbers into an untyped ArrayList as doubles, so each value is narrowed
        // to float below. A missing "feature" key throws JSONException, while the other fields
        // fall back to defaults.
        List<Double> featureDoubleList = new Gson().fromJson(featureJson.getString("feature"), ArrayList.class);
        for (double tmp : featureDoubleList) {
            float val = (float) tmp;
            mFeature.add(val);
        }

        mHitCount = featureJson.optInt("hitCount", 0);
        mFreshnessCount = featureJson.optInt("freshnessCount", 0);
        mSessionID = featureJson.optString("sessionID", "Missing");
        mClusterIndex = featureJson.optInt("clusterIndex", 0);
    }

    /**
     * @param targetFeature 待查询的特征
     * @return pair<当前index特征的sessionID，当前特征与 targetFeature 的距离>
     */
    public Pair<String, Float> calDist(List<Float> targetFeature) {
        float dist = MetricFunc.cosineDist(mFeature, targetFeature);
        return new Pair<>(mSessionID, dist);
    }

    /**
     * 计算新样本的投票，某某个样本与新样本相似度越高，则投票越高，距离一般为 0-2，因此取距离倒数（距离越小，票越多）
     *
     * @param targetFeature 输入待测样本的特征
     */
    public float calVote(List<Float> targetFeature) {
        float distance = calDist(targetFeature).second; // [0, 2]
        // The overload adds Float.MIN_VALUE so a zero distance does not divide by zero, and then
        // caps the result. Distance 0.5 gives 2, while 1e-5 gives 100000 and is cut to 10000. The
        // weight is applied after the cap.
        return calVote(distance);
    }

    /**
     * 计算新样本的投票，某某个样本与新样本相似度越高，则投票越高，距离一般为 0-2，因此取距离倒数（距离越小，票越多）
     *
     * @param distance 到当前样本的距离
     */
    public float calVote(float distance) {
        // 1/dist+min_val 保证为正常值，不为无穷值
        return mFeatureVoteWeight * Math.min(1.0f / (distance + Float.MIN_VALUE), MAX_VOTE_VALUE);
    }

    public int getClusterIndex() {
        return mClusterIndex;
    }

    public List<Float> getFeature() {
        return mFeature;
    }

    public int getHitCount() {
        return mHitCount;
    }

    public String getSessionID() {
        return mSessionID;
    }

    /**
     * 当前特征已经完成了更新，刷新当前样本的状态
     */
    public void refresh() {
        // freshnessCount becomes 4, which is at least FRESHNESS_KEEP_COUNT, so the next
        // updateHitCountBasedFreshness call adds its hits, starting from -1.
        mHitCount = -1;
        mFreshnessCount = FRESHNESS_KEEP_COUNT + 1;
    }

    /**
     * 当前特征已经完成了更新，刷新当前样本的状态
     *
     * @param featureVoteWeight 更新权重
     */
    public void refresh(float featureVoteWeight) {
        refresh();
        mFeatureVoteWeight = featureVoteWeight;
    }

    public void setClusterIndex(int clusterIndex) {
        mClusterIndex = clusterIndex;
    }

    public void setFeature(List<Float> feature) {
        mFeature = feature;
    }

    public void setHitCount(int hitCount) {
        this.mHitCount = hitCount;
    }

    public void setSessionID(String sessionID) {
        mSessionID = sessionID;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject featureJson = new JSONObject();
        featureJson.put("feature", mFeature);
        featureJson.put("hitCount", mHitCount);
        featureJson.put("freshnessCount", mFreshnessCount);
        featureJson.put("sessionID", mSessionID);
        featureJson.put("clusterIndex", mClusterIndex);
        return featureJson;
    }

    /**
     * 根据新样本与当前特征的距离更新命中次数
     *
     * @param targetFeature 输入待测样本的特征
     * @param distSectionMid 距离阈值，大于该值命中次数减一，否则加一
     */
    public void updateHitCount(List<Float> targetFeature, float distSectionMid) {
        float dist = calDist(targetFeature).second;
        if (dist > distSectionMid) {
            // 距离大于阈值，命中次数减一
            mHitCount--;
        } else {
            // 距离不大于阈值，命中次数加一
            mHitCount++;
        }
        // Only the upper bound is clamped. 10 plus a hit stays 10, while repeated misses can push
        // the count below zero.
        mHitCount = Math.min(MAX_HIT_COUNT, mHitCount);
        mFreshnessCount++;
    }

    public void updateHitCountBasedFreshness (int hitCount) {
        // Features whose freshness counter is still below 3 ignore the added hits entirely.
        if (mFreshnessCount >= FRESHNESS_KEEP_COUNT)
            mHitCount += hitCount;
    }
}
