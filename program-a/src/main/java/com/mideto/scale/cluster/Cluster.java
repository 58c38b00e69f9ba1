/*
 * Java front end to a native clustering library: feature vectors are flattened into double arrays,
 * handed to native training or prediction keyed by a cluster name, and the native int labels are
 * copied back into Java lists. One shared instance is reached through ins(), and the native
 * library is loaded when the class is first initialised. init must run before training or
 * prediction so the native side gets the feature dimension, maximum cluster count and silhouette
 * threshold; the same mFeatureDim is used on the Java side to check and lay out vectors.
 */
package com.mideto.scale.cluster;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现聚类方法 for android
 *
 */

public class Cluster {
    private static final String TAG = "FGDSDK Cluster";
    /**
     * These defaults are what init(int) sends for count and threshold unless the three-argument
     * init has changed them.
     */
    private int mFeatureDim = 128;
    private int mMaxClusterCount = 3;
    private double mSilhouetteCoefficienThresh = 0.3;

    /**
     * The enum constant builds the single Cluster when the enum is first used, so every ins() call
     * returns that same object.
     */
    private enum Singleton {
        INSTANCE;

        private final Cluster instance;

        Singleton() {
            instance = new Cluster();
        }

        public Cluster getInstance() {
            return instance;
        }
    }

    private Cluster() {}

    public static Cluster ins() {
        return Singleton.INSTANCE.getInstance();
    }

    static {
        // Runs once at class initialisation; if the library cannot be loaded, the class fails to
        // initialise and no Cluster method can be used.
        System.loadLibrary("native-cluster-lib");
    }

    // native c++ FeatureCluster初始化
    // 参数：特征维度，最大聚类数，聚类轮廓系数阈值
    private native void clusterInit(int feature_dim, int max_cluster_count, double silhouette_coefficient_thresh);

    // 聚类学习
    // 参数：clusterName 商品编码, feature_data 聚类特征数据, feature_count 聚类特征数量, classify_label 聚类输出标签
    private native int clusterTrain(String clusterName, double[] feature_data, int feature_count, int[] classify_label);

    private native int clusterTrainByClusterNum(String clusterName, double[] feature_data, int feature_count, int[] classify_label, int cluster_num);

    // 预测特征
    // 参数：clusterName 商品编码, feature_data 预测特征数据, feature_count 聚类特征数量
    private native int[] clusterPredict(String clusterName, double[] feature_data, int feature_count);

    // native c++ FeatureCluster反初始化
    public native void clusterUninit();

    /**
     * 初始化cluster功能
     *
     * @param featureDim 特征维度
     * @return 0
     */
    public int init(int featureDim) {
        // Only the dimension changes; count and threshold keep their current values, so init(int)
        // after the three-argument init reuses them.
        mFeatureDim = featureDim;
        clusterInit(mFeatureDim, mMaxClusterCount, mSilhouetteCoefficienThresh);

        return 0;
    }

    /**
     * 初始化cluster功能
     *
     * @param featureDim 特征维度
     * @param maxClusterCount max cluster count
     * @param silhouetteCoefficienThresh Silhouette Coefficien Thresh
     * @return 0
     */
    public int init(int featureDim, int maxClusterCount, double silhouetteCoefficienThresh) {
        mFeatureDim = featureDim;
        mMaxClusterCount = maxClusterCount;
        mSilhouetteCoefficienThresh = silhouetteCoefficienThresh;
        clusterInit(mFeatureDim, mMaxClusterCount, mSilhouetteCoefficienThresh);

        return 0;
    }

    /**
     * 聚类学习
     *
     * @param clusterName 商品编码
     * @param feature_data 聚类特征数据
     * @param feature_count 聚类特征数量
     * @param classifyLabel 聚类输出标签
     * @return 聚类数量
     */
    public int clusterTrain(String clusterName, List<Float> feature_data, int feature_count, List<Integer> classifyLabel) {
        // Flat form: feature_data holds feature_count vectors back to back, e.g. 10 samples of
        // dimension 128 give 1280 floats; unlike the list-of-lists form, no dimension check is
        // made.
        double[] feature_data_double = new double[feature_data.size()];
        for (int i = 0; i < feature_data.size(); i++) {
            feature_data_double[i] = feature_data.get(i);
        }
        // One label slot per sample, filled by the native call.
        int[] classifyLabels = new int[feature_count];
        int cluster_count = clusterTrain(clusterName, feature_data_double, feature_count, classifyLabels);

        // The caller's list is cleared and refilled, so its earlier contents are lost.
        classifyLabel.clear();
        for (int i = 0; i < feature_count; i++) {
            classifyLabel.add(classifyLabels[i]);
        }
        return cluster_count;
    }

    /**
     * 预测特征
     *
     * @param clusterName 商品编码
     * @param features 预测特征数据
     * @return 聚类输出标签
     */
    public int clusterPredict(String clusterName, List<Float> features) {
        // A vector whose length differs from the configured dimension is rejected with -1 before
        // native code is reached.
        if (features.size() != mFeatureDim) {
            Log.e(TAG, String.format("The preset feature dimension is %s, but got %s", mFeatureDim, features.size()));
            return -1;
        }
        List<Integer> sampleIndexes = clusterPredict(clusterName, features, 1);
        // -1 is also returned when the batch call yields no label.
        if (sampleIndexes == null || sampleIndexes.isEmpty()) {
            return -1;
        }
        return sampleIndexes.get(0);
    }

    /**
     * 预测特征
     *
     * @param clusterName 商品编码
     * @param features 预测特征数据
     * @param feature_count 预测特征数量
     * @return 聚类输出标签
     */
    public List<Integer> clusterPredict(String clusterName, List<Float> features, int feature_count) {
        List<Integer> mTrainSampleClusterLabelsList = new ArrayList<>();
        // features should hold feature_count vectors of mFeatureDim floats in a row; exactly
        // feature_count labels are read from the native result.
        double[] feature_data_double = new double[features.size()];
        for (int i = 0; i < features.size(); i++) {
            feature_data_double[i] = features.get(i);
        }

        int[] classifyLabels = clusterPredict(clusterName, feature_data_double, feature_count);
        for (int i = 0; i < feature_count; i++) {
            mTrainSampleClusterLabelsList.add(classifyLabels[i]);
        }

        return mTrainSampleClusterLabelsList;
    }

    public int clusterTrain(String clusterName, List<List<Float>> features, List<Integer> classifyLabels) {
        return clusterTrain(clusterName, features, classifyLabels, 0);
    }

    /**
     * 多个特征向量 聚类学习
     *
     * @param clusterName 商品编码
     * @param features 特征数据
     * @param classifyLabels 标签
     * @param getClusterNum get ClusterNum
     * @return 聚类数量
     */
    public int clusterTrain(String clusterName, List<List<Float>> features, List<Integer> classifyLabels, int getClusterNum) {
        int feature_count = features.size();
        // Empty input is rejected before features.get(0) is indexed.
        if (features.isEmpty()) {
            Log.e(TAG, "input data length is 0");
            return -1;
        }
        // Only the first vector's length is checked; the rest are laid out as if they match.
        if (features.get(0).size() != mFeatureDim) {
            Log.e(TAG, String
                    .format("The preset feature dimension is %s, but got %s", mFeatureDim, features.get(0).size()));
            return -1;
        }

        // Row-major layout: vector i starts at mFeatureDim * i, so three 128-dimension vectors
        // give 384 doubles, the third at 256 to 383.
        double[] features_data = new double[features.size() * mFeatureDim];
        for (int i = 0; i < features.size(); i++) {
            List<Float> feature = features.get(i);
            for (int j = 0; j < feature.size(); j++) {
                features_data[mFeatureDim * i + j] = feature.get(j);
            }
        }

        int[] sampleClusterLabels = new int[feature_count];
        // 指定聚类数时返回指定的聚类数
        int clusterCount = getClusterNum;
        // Zero or less lets the native side choose and return the count; a positive value goes to
        // clusterTrainByClusterNum, and that same number is returned.
        if (getClusterNum <= 0) {
            clusterCount = clusterTrain(clusterName, features_data, feature_count, sampleClusterLabels);
        } else {
            clusterTrainByClusterNum(clusterName, features_data, feature_count, sampleClusterLabels, getClusterNum);
        }

        // As in the flat form, the caller's label list is replaced, one entry per input vector.
        classifyLabels.clear();
        for (int i = 0; i < feature_count; i++) {
            classifyLabels.add(sampleClusterLabels[i]);
        }
        return clusterCount;
    }

    /**
     * @return 实际特征维度
     */
    public int getFeatureDim() {
        return mFeatureDim;
    }

    /**
     * @return 最大聚类数
     */
    public int getMaxClusterCount() {
        return mMaxClusterCount;
    }

    /**
     * @return 聚类轮廓系数阈值
     */
    public double getSilhouetteCoefficienThresh() {
        return mSilhouetteCoefficienThresh;
    }
}
