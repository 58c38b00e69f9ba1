/*
 * Wraps a native YOLO detector. init() builds the model options from the path and parameter
 * singletons and decrypts the param and weights files into temporary copies. It then loads the
 * model from those copies and deletes them. detect() runs the loaded model on a bitmap and keeps
 * only the first box, and unInit() closes the native detector. The init flag gates detect(), so
 * detection returns results only after a successful init() and before unInit() clears the flag.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.detect;

import android.graphics.Bitmap;

import com.shuilan.loglib.CLog;
import com.mideto.libs.detect.ncnn.yolo.Detector;
import com.mideto.libs.detect.ncnn.yolo.bean.ModelOptions;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.FilePathTool;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.ParameterJsonConfig;
import com.jalririx.freshgoodsdistinguishsdk.utils.NamePathTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YoloFastestNcnnDetector implements BaseDetector {


    /**
     * Native detector. It is null until init() builds it, and null again after unInit() or after a
     * load that throws.
     */
    private Detector detector;
    /**
     * Holds what initModel() returned. While it is false, detect() logs an error and returns an
     * empty list without touching the detector.
     */
    private boolean init = false;

    /**
     * 对检测结果进行过滤处理
     *
     * @param results 原始输出
     * @return 过滤结果
     */
    private List<Map<Integer, Object>> filterBBox(List<Map<Integer, Object>> results) {

        // Keeps at most one result, the element at index 0 of the detector's list. Three boxes
        // give a one-element list, and zero boxes give an empty list. Which box comes first is
        // decided by Detector.run, not here.
        List<Map<Integer, Object>> newResults = new ArrayList<>();

        if (!results.isEmpty()) {
            // 只保留第一个box
            newResults.add(results.get(0));
        }

        return newResults;
    }

    private ModelOptions getModelOptions() {
        ModelOptions modelOptions = new ModelOptions();
        // The cfg and weights names set here are the plain file names; init() replaces both with
        // the names of the decrypted temporary copies before the detector is built.
        modelOptions.setModelFilePath(NamePathTool.INSTANCE.getAiModelPath());
        modelOptions.setCfgFileName(FilePathTool.INSTANCE.getDetectorParamFileName());
        modelOptions.setWeightsFileName(FilePathTool.INSTANCE.getDetectorWeightsFileName());
        modelOptions.setInputSizeWidth(ParameterJsonConfig.INSTANCE.getDetectorModelParams().getInputSizeWidth());
        modelOptions.setInputSizeHeight(ParameterJsonConfig.INSTANCE.getDetectorModelParams().getInputSizeHeight());
        modelOptions.setLabelFileName(FilePathTool.INSTANCE.getDetectorLabelFileName());
        modelOptions.setNumberThreads(ParameterJsonConfig.INSTANCE.getDetectorModelParams().getNumberThreads());
        modelOptions.setScoreThreshold(ParameterJsonConfig.INSTANCE.getDetectorModelParams().getScoreThreshold());
        return modelOptions;
    }

    @Override
    public List<Map<Integer, Object>> detect(Bitmap bitmap) {
        // If run throws, the exception is only logged and this empty list is what the caller
        // receives.
        List<Map<Integer, Object>> results = new ArrayList<>();
        if (!init) {
            CLog.e("DetectNCNNYOLO is not initialized");
            return results;
        }
        try {

            CLog.d("Detection model prediction starts");
            results = detector.run(bitmap);
            CLog.d("Detection model prediction Done");

            results = filterBBox(results);
        } catch (Exception e) {
            CLog.e("Exception failed" + e.toString());
        }
        return results;
    }


    @Override
    public int init() {
        CLog.i("Detection model init starts");
        ModelOptions modelOptions = getModelOptions();
        // The order matters: index 0 must be the param file and index 1 the weights file, because
        // the two lines after the null check read them back by those positions.
        List<String> decryptedPaths, encryptedPaths;

        encryptedPaths = new ArrayList<>();
        encryptedPaths.add(FilePathTool.INSTANCE.getDetectorParamFilePath());
        encryptedPaths.add(FilePathTool.INSTANCE.getDetectorWeightsFilePath());
        decryptedPaths = FilePathTool.INSTANCE.decryptFile(encryptedPaths, FilePathTool.INSTANCE.getAiFileP());
        // A null list means one of the decryptions failed; decryptFile has already deleted its
        // partial copies. The detector is not built, and init and detector keep whatever values
        // they held before.
        if (decryptedPaths == null) {
            CLog.e("Detection model file decryption failed");
            return 0;
        }
        // Only the part after the last separator is passed, so the decrypted copies must sit in
        // the folder given by the model file path.
        modelOptions.setCfgFileName(FilePathTool.INSTANCE.getFileNameWithSuffix(decryptedPaths.get(0)));
        modelOptions.setWeightsFileName(FilePathTool.INSTANCE.getFileNameWithSuffix(decryptedPaths.get(1)));


        try {
            detector = new Detector(modelOptions);
            init = detector.initModel();
            CLog.i("Detection model init Done");
        } catch (Exception e) {
            // A half-built detector is closed and the flag reset, so detect() keeps refusing to
            // run.
            CLog.e("Exception failed. " + e);
            if (detector != null) {
                detector.close();
                detector = null;
                init = false;
            }
        } finally {
            // Runs whether loading succeeded or threw, so the decrypted copies are removed on both
            // paths.
            FilePathTool.INSTANCE.delTmpFile(decryptedPaths, FilePathTool.INSTANCE.getAiFileP());
        }
        // Returns 0 on every path, including failed decryption; success shows only through the
        // init flag.
        return 0;
    }

    @Override
    public int unInit() {
        // A second call finds detector null and does nothing.
        if (detector != null) {
            detector.close();
            detector = null;
            init = false;
        }
        return 0;
    }
}
