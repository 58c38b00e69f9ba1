package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.utils;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Feature distance functions, also selectable by name through call.
 */
public class MetricFunc {
    private MetricFunc() {
    }

    /**
     * Call metric func by func name.
     *
     * @param funcName Metric func name.
     * @param t1       Feature1.
     * @param t2       Feature2.
     * @return The distance of two Features. The closer to zero, the closer the two features are.
     */
    public static float call(String funcName, List<Float> t1, List<Float> t2) {
        float result;
        try {
            // funcName must exactly match a method declared here that takes (List, List), e.g.
            // "cosineDist". An unknown name or a thrown error gives Float.MAX_VALUE, which ranks
            // as farthest.
            result = (Float) MetricFunc.class.getDeclaredMethod(funcName, List.class, List.class)
                    .invoke(MetricFunc.class, t1, t2);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.e("MetricFunc", e.toString());
            result = Float.MAX_VALUE;
        }
        return result;
    }

    /**
     * Calculate the cosine distance of two Features.
     *
     * @param t1 Feature1.
     * @param t2 Feature2.
     * @return Cosine distance of two Features. The closer to zero, the closer the two features are.
     */
    public static float cosineDist(List<Float> t1, List<Float> t2) {
        double dist;
        if (t1.size() == t2.size()) {
            double query_sqrt = 0.0;
            double base_sqrt = 0.0;
            double dotSum = 0.0;
            for (int i = 0; i < t2.size(); i++) {
                // Each product is computed in float before being added to the double sums.
                query_sqrt += t1.get(i) * t1.get(i);
                base_sqrt += t2.get(i) * t2.get(i);
                dotSum += t1.get(i) * t2.get(i);
            }
            // If either vector is all zeros, this is 0/0, which gives NaN.
            dist = dotSum / (Math.sqrt(query_sqrt) * Math.sqrt(base_sqrt));
        } else {
            // With mismatched sizes, 1 + Double.MAX_VALUE cast to float returns positive infinity.
            dist = -Double.MAX_VALUE;
        }
        // Ranges from 0 (same direction) to 2 (opposite). For example, [1,0] vs [0,1] gives 1.
        return (float) (1 - dist);
    }

    /**
     * Calculate the cosine distance of two Features whose l2 norm is 1.
     *
     * @param t1 Feature1.
     * @param t2 Feature2.
     * @return Cosine distance of two Features. The closer to zero, the closer the two features are.
     */
    public static float cosineDistNorm(List<Float> t1, List<Float> t2) {
        double dist;
        if (t1.size() == t2.size()) {
            dist = 0.0;
            for (int i = 0; i < t2.size(); i++) {
                // Assumes unit-length inputs, so the dot product alone is the cosine similarity.
                dist += t1.get(i) * t2.get(i);
            }
        } else {
            dist = -Double.MAX_VALUE;
        }
        return (float) (1 - dist);
    }

    /**
     * Calculate the Euclidean distance of two Features.
     *
     * @param t1 Feature1.
     * @param t2 Feature2.
     * @return Euclidean distance of two Features. The closer to zero, the closer the two features are.
     */
    public static float euclideanDist(List<Float> t1, List<Float> t2) {
        double dist;
        if (t1.size() == t2.size()) {
            double dotSum = 0.0;
            for (int i = 0; i < t1.size(); i++) {
                dotSum += Math.pow(t1.get(i) - t2.get(i), 2);
            }
            dist = Math.sqrt(dotSum);
        } else {
            dist = Double.MAX_VALUE;
        }
        // For mismatched sizes, Double.MAX_VALUE cast to float becomes positive infinity.
        return (float) dist;
    }

    /**
     * Calculate the inter-class distance of two feature sets.
     */
    public static float interClassDist(List<List<Float>> features1, List<List<Float>> features2) {
        int size1 = features1.size();
        int size2 = features2.size();
        float dist = 0;
        // If either set is empty, this returns 0. Otherwise, with sizes 2 and 3, the sum of all
        // six pair distances is divided by 5.
        if (size1 != 0 && size2 != 0) {
            int s = size1 + size2;
            // The distances of all pairs are summed.
            for (List<Float> f1 : features1) {
                for (List<Float> f2 : features2) {
                    dist += cosineDist(f1, f2);
                }
            }
            // Divide by the total number of features.
            dist = dist / s;
        }

        return dist;
    }
}
