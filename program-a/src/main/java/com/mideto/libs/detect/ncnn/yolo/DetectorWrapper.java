/*
 * Runs a native detector. initModel checks that the config, weights and label files exist under
 * the model directory, reads the labels one per line and passes all three to native setup. run
 * passes a bitmap and the options, with defaults for unset values, to native detection and turns
 * each detection into a map. close frees the native model and clears the options and labels, so
 * initModel and run throw a NullPointerException after it.
 */
package com.mideto.libs.detect.ncnn.yolo;

import android.graphics.Bitmap;
import android.util.Log;

import com.mideto.libs.detect.ncnn.yolo.bean.DetectYoLoFast;
import com.mideto.libs.detect.ncnn.yolo.bean.ModelOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetectorWrapper {

    private static final String TAG = "DetectorWrapper";

    static {
        System.loadLibrary("native-lib");
    }

    private ModelOptions modelOptions;
    /**
     * Holds the label file's lines in order; line i becomes element i of the array given to native
     * setup.
     */
    private List<String> labelInfo;

    public DetectorWrapper(ModelOptions modelOptions) {
        this.modelOptions = modelOptions;
    }

    private List<String> readFileByPath(String filePath) throws IOException {
        List<String> labels = new ArrayList<>();
        // try-with-resources closes the reader on every path. A missing file is logged and
        // rethrown; other read errors pass up without being logged.
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
            String line = null;
            while ((line = reader.readLine()) != null) {
                labels.add(line);
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Error", e);
            throw e;
        }

        return labels;
    }

    public void close() {
        closeModel();

        if (modelOptions != null) {
            modelOptions = null;
        }

        if (labelInfo != null) {
            labelInfo = null;
        }
    }

    public boolean initModel() throws IOException {
        // Each path joins the model directory, the platform separator and a file name; for
        // example, "models" and "yolo.cfg" give "models/yolo.cfg" on Android.
        String cfgFilePath = modelOptions.getModelFilePath() + File.separator + modelOptions.getCfgFileName();
        File cfgFile = new File(cfgFilePath);
        // Each of the three checks returns false before anything is read and before any native
        // call.
        if (!cfgFile.exists()) {
            return false;
        }

        String weightsFilePath = modelOptions.getModelFilePath() + File.separator + modelOptions.getWeightsFileName();
        File weightsFile = new File(weightsFilePath);
        if (!weightsFile.exists()) {
            return false;
        }

        String labelFilePath = modelOptions.getModelFilePath() + File.separator + modelOptions.getLabelFileName();
        File labelFile = new File(labelFilePath);
        if (!labelFile.exists()) {
            return false;
        }

        this.labelInfo = readFileByPath(labelFilePath);
        String[] labelInfos = new String[this.labelInfo.size()];
        this.labelInfo.toArray(labelInfos);

        initYoLoFast(cfgFilePath, weightsFilePath, labelInfos);
        return true;
    }

    /**
     * @description: 运行检测后的结果
     *
     * @param bitmap
     * @return
     */
    public List<Map<Integer, Object>> run(Bitmap bitmap) {
        List<Map<Integer, Object>> results = new ArrayList<Map<Integer, Object>>();

        int numberThreads = this.modelOptions.getNumberThreads();
        // Zero or negative values fall back to defaults: one thread, a threshold of 0.5 and a 320
        // by 320 input. A single non-positive dimension resets both dimensions.
        if (numberThreads <= 0) {
            numberThreads = 1;
        }

        // 计数概率
        float threshold = this.modelOptions.getScoreThreshold();
        if (threshold <= 0f) {
            threshold = 0.5f;
        }

        // 模型输入尺寸
        int inputSizeWidth = this.modelOptions.getInputSizeWidth();
        int inputSizeHeight = this.modelOptions.getInputSizeHeight();
        if (inputSizeWidth <= 0 || inputSizeHeight <= 0) {
            inputSizeWidth = 320;
            inputSizeHeight = 320;
        }

        // 检测
        List<DetectYoLoFast> detectYoLoFastResults = detectYoLoFast(bitmap, numberThreads, threshold, inputSizeWidth, inputSizeHeight);
        for (int i = 0; i < detectYoLoFastResults.size(); i++) {
            DetectYoLoFast result = detectYoLoFastResults.get(i);
            // Corners are clamped to the range 0 to 1, so a box running from -0.03 to 1.2 is
            // stored as 0 to 1.
            float[] location = new float[]{
                    checkBoundary(result.getXMin()),
                    checkBoundary(result.getYMin()),
                    checkBoundary(result.getXMax()),
                    checkBoundary(result.getYMax())
            };
            // Keys 0 to 3 hold the float[] box (xMin, yMin, xMax, yMax), the confidence, the label
            // id and the label name; callers read the values by these keys.
            Map<Integer, Object> res = new HashMap<Integer, Object>();
            res.put(0, location);
            res.put(1, result.getConfidence());
            res.put(2, result.getLabelId());
            res.put(3, result.getLabelName());
            results.add(res);
        }

        return results;
    }

    private float checkBoundary(float val) {
        return val < 0f ? 0f : (val > 1f ? 1f : val);
    }

    public native void initYoLoFast(String cfgFilePath, String weightsFilePath, String[] labelInfos);

    public native List<DetectYoLoFast> detectYoLoFast(Bitmap bitmap, int numberThreads, float threshold, int inputSizeWidth, int inputSizeHeight);

    public native void closeModel();

}
