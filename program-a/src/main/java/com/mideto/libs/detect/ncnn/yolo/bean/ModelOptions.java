/*
 * Plain settings holder for DetectorWrapper. No value is checked here; DetectorWrapper replaces
 * zero or negative numbers with its own defaults when detection runs.
 */
package com.mideto.libs.detect.ncnn.yolo.bean;

public class ModelOptions {

    /**
     * 模型文件目录
     */
    private String modelFilePath;

    /**
     * 标签文件名称
     */
    private String labelFileName;

    /**
     * 配置文件名称
     */
    private String cfgFileName;

    /**
     * 模型参数文件名称
     */
    private String weightsFileName;

    /**
     * 使用的CPU数量
     */
    private int numberThreads;

    /**
     * 计数概率临界值
     */
    private float scoreThreshold;

    /**
     * 模型输入尺寸
     */
    private int inputSizeWidth;
    /**
     * Width and height work as a pair: if either is zero or negative, both fall back to 320.
     */
    private int inputSizeHeight;

    /**
     * The config, weights and label names are joined to getModelFilePath with the platform
     * separator, so they are relative to that directory.
     */
    public String getCfgFileName() {
        return cfgFileName;
    }

    public int getInputSizeHeight() {
        return inputSizeHeight;
    }

    public int getInputSizeWidth() {
        return inputSizeWidth;
    }

    public String getLabelFileName() {
        return labelFileName;
    }

    public String getModelFilePath() {
        return modelFilePath;
    }

    /**
     * A zero or negative thread count becomes one when run executes.
     */
    public int getNumberThreads() {
        return numberThreads;
    }

    /**
     * A threshold of zero or below becomes 0.5 at run time.
     */
    public float getScoreThreshold() {
        return scoreThreshold;
    }

    public String getWeightsFileName() {
        return weightsFileName;
    }

    public void setCfgFileName(String cfgFileName) {
        this.cfgFileName = cfgFileName;
    }

    public void setInputSizeHeight(int inputSizeHeight) {
        this.inputSizeHeight = inputSizeHeight;
    }

    public void setInputSizeWidth(int inputSizeWidth) {
        this.inputSizeWidth = inputSizeWidth;
    }

    public void setLabelFileName(String labelFileName) {
        this.labelFileName = labelFileName;
    }

    public void setModelFilePath(String modelFilePath) {
        this.modelFilePath = modelFilePath;
    }

    public void setNumberThreads(int numberThreads) {
        this.numberThreads = numberThreads;
    }

    public void setScoreThreshold(float scoreThreshold) {
        this.scoreThreshold = scoreThreshold;
    }

    public void setWeightsFileName(String weightsFileName) {
        this.weightsFileName = weightsFileName;
    }

}
