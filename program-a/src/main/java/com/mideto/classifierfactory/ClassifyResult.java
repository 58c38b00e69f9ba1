/*
 * Holds one classification output: the raw score and feature arrays, the features as a list, and
 * the scores ranked highest first, each paired with its original index. The constructor does all
 * the work, so every getter reads values fixed at construction.
 */
package com.mideto.classifierfactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyResult {

    private float[] featureArray;
    private float[] scoreArray;
    private List<Float> feature;
    private List<Integer> serialNumberList;
    private List<Float> softMaxPossibilityList;

    public ClassifyResult(float[] scoreArray, float[] featureArray) {
        this.scoreArray = scoreArray;
        this.featureArray = featureArray;

        feature = getFloatList(featureArray);
        sortAndinitSerialNumberList(getFloatList(this.scoreArray));
    }

    /**
     * 将float[]转化为list<Float> ,方便排序
     */
    private List<Float> getFloatList(float[] array) {
        List<Float> list = new ArrayList<Float>();
        for (float item : array) {
            list.add(item);
        }
        return list;
    }

    /**
     * 排序并生成对应的serialNumberList
     *
     * @param scoreArray
     */
    private void sortAndinitSerialNumberList(List<Float> scoreArray) {
        // The same list is sorted below, so softMaxPossibilityList ends up in descending order,
        // not in the original order of scoreArray.
        this.softMaxPossibilityList = scoreArray;
        // Maps each score value to every index where it occurs, so equal scores keep all of their
        // positions.
        Map<Float, List<Integer>> map = new HashMap<Float, List<Integer>>();
        for (int i = 0; i < scoreArray.size(); i++) {
            float item = scoreArray.get(i);
            if (map.containsKey(item)) {//有value
                List<Integer> temp = map.get(item);
                temp.add(i);
                map.put(item, temp);
            } else {//无value
                List<Integer> temp = new ArrayList<Integer>();
                temp.add(i);
                map.put(item, temp);
            }
        }

        Collections.sort(scoreArray, Collections.reverseOrder()); // 逆序排序

        this.serialNumberList = new ArrayList<Integer>();
        // For each value this takes the lowest remaining index and removes it, so ties come out in
        // index order; for example, scores [0.2, 0.7, 0.2] sort to [0.7, 0.2, 0.2] and give
        // indices [1, 0, 2].
        for (float item : scoreArray) {
            serialNumberList.add(map.get(item).get(0));
            map.get(item).remove(0);
        }
    }

    // =========Getter =======


    public List<Float> getFeature() {
        return feature;
    }

    public float[] getFeatureArray() {
        return featureArray;
    }

    public List<Integer> getSerialNumberList() {
        return serialNumberList;
    }

    public List<Float> getSoftMaxPossibilityList() {
        return softMaxPossibilityList;
    }


    public float[] getsSoreArray() {
        return scoreArray;
    }


    //==== 取前几个结果
    public List<Integer> getSerialNumberList(int n) {
        // Returns a view of the first n ranked indices; an n larger than the score count throws
        // IndexOutOfBoundsException.
        return serialNumberList.subList(0, n);
    }

    public List<Float> getSoftMaxPossibilityList(int n) {
        return softMaxPossibilityList.subList(0, n);
    }

}
