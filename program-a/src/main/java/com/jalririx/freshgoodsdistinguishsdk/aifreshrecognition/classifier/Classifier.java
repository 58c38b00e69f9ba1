/*
 * Loads an image-classification model through the Classify library and runs it on bitmaps. init
 * first checks that the model files and the label index file exist, then decrypts the model files
 * to temporary files and passes their paths to Classify.init and Classify.setParams. It deletes
 * the temporary files, sets the init flag and reads the label lines. forwardModel is synchronized
 * and returns null until init has succeeded. release calls Classify.uninit and clears the flag.
 * Model type 0 uses a config file and a weights file with normalization, thread count and a
 * feature layer, while type 1 uses one model file and no normalization.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.classifier;

import android.graphics.Bitmap;

import com.shuilan.loglib.CLog;
import com.mideto.classifierfactory.Classify;
import com.mideto.classifierfactory.ClassifyResult;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception.ClassifierException;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.aiexception.ErrorCodeEnum;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.FilePathTool;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.ParameterJsonConfig;
import com.jalririx.freshgoodsdistinguishsdk.utils.NamePathTool;
import com.jalririx.freshgoodsdistinguishsdk.utils.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Classifier.java
 * <p> Inference class </p>
 */
public class Classifier {

    // Image size
    private static final int INPUT_SIZE_WIDTH = ParameterJsonConfig.INSTANCE.getClassifierParam().getInputSizeWidth();
    /**
     * Both sizes are read once, when the class is first initialized, so later changes to the
     * config never reach Classify.init.
     */
    private static final int INPUT_SIZE_HEIGHT = ParameterJsonConfig.INSTANCE.getClassifierParam().getInputSizeHeight();

    // Initialization flag
    private boolean init = false;

    // Normalization parameters
    private final float[] meanValues = {123.675f, 116.28f, 103.53f};
    /**
     * Has one entry per color channel, like meanValues; both arrays are passed to
     * Classify.setParams only for model type 0.
     */
    private final float[] normValues = {0.017124753f, 0.017507002f, 0.017429195f};
    /**
     * Filled by loadLabelTxt with one entry per line of the label file, in file order.
     */
    private final List<String> classifierLabelName = new ArrayList<>();

    /**
     * Check the validity
     *
     * @param modelPaths model path
     * @throws ClassifierException Check file abnormal
     */
    private void checkFileExists(List<String> modelPaths) throws ClassifierException {
        // Checks the paths in list order and stops at the first missing one with
        // CLASSIFIER_FILE_NOT_EXIST, so an MD5 is logged only for files already found.
        for (int i = 0; i < modelPaths.size(); i++) {
            if (!FilePathTool.checkFileExists(modelPaths.get(i))) {
                throw new ClassifierException(ErrorCodeEnum.CLASSIFIER_FILE_NOT_EXIST,
                        String.format("Classifier model %s does not exist.", modelPaths.get(i)));
            }
            CLog.i(String.format("Classifier file %s MD5: %s", i, Util.INSTANCE.getFileMD5(new File(modelPaths.get(i)))));
        }

        // The label index file is checked even when modelPaths is empty, so a missing label file
        // fails init for every model type.
        String labelPath = FilePathTool.INSTANCE.getLabelIndexFilePath();
        if (!FilePathTool.checkFileExists(labelPath)) {
            throw new ClassifierException(ErrorCodeEnum.CLASSIFIER_FILE_NOT_EXIST,
                    String.format("Classifier model %s does not exist.", labelPath));
        }
        CLog.i(String.format("Classifier label file MD5: %s", Util.INSTANCE.getFileMD5(new File(labelPath))));
    }

    /**
     * Decrypt model
     *
     * @return model path
     * @throws ClassifierException Decryption abnormal
     */
    private List<String> decryptModelFile(int modelType) throws ClassifierException {
        List<String> fileNames = new ArrayList<>();
        // Order matters: init takes index 0 as the model path and index 1 as the weights path, so
        // type 0 adds cfg before weights. Any other type leaves the list empty, and init rejects
        // the empty result.
        if (modelType == 0) {
            fileNames.add(FilePathTool.INSTANCE.getClassifierCfgFilePath());
            fileNames.add(FilePathTool.INSTANCE.getClassifierWeightsFilePath());
        } else if (modelType == 1) {
            fileNames.add(FilePathTool.INSTANCE.getClassifierRknnModelPath());
        }
        // Running the existence check first makes a missing file fail as CLASSIFIER_FILE_NOT_EXIST
        // rather than as a decryption failure.
        checkFileExists(fileNames);

        try {
            return FilePathTool.INSTANCE.decryptFile(fileNames, FilePathTool.INSTANCE.getAiFileP());
        } catch (Exception e) {
            // The temporary files for the same names are deleted before the exception is wrapped
            // as CLASSIFIER_DECRYPT_FILE_FAILED.
            FilePathTool.INSTANCE.delTmpFile(fileNames, FilePathTool.INSTANCE.getAiFileP());
            throw new ClassifierException(
                    ErrorCodeEnum.CLASSIFIER_DECRYPT_FILE_FAILED, "Got an exception when decrypt model. Exception: " + e);
        }
    }

    /**
     * Load the label txt
     */
    private void loadLabelTxt() {
        String labelFile = NamePathTool.INSTANCE.getClassifierLabelFile();
        // A missing label file is only logged. The label list stays as it was, and init still
        // completes.
        if (!FilePathTool.checkFileExists(labelFile)) {
            CLog.d("Classifier label dose not exists.");
            return;
        }
        // try-with-resources closes the reader and its FileInputStream. InputStreamReader without
        // a charset decodes with the platform default charset.
        try (
                InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(labelFile))) {
            BufferedReader bf = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bf.readLine()) != null)
                classifierLabelName.add(line);
        } catch (IOException e) {
            // An IOException partway through keeps the lines already added and is only logged.
            CLog.e("Classifier Label File load failed!" + e);
        }
    }

    /**
     * Initialize the parameters needed to make an inference
     *
     * @param modelPath   model path
     * @param weightsPath weight path
     */
    private void makeClassifier(String modelPath, String weightsPath, int modelType) throws ClassifierException {
        // The RGB setting applies to both model types.
        boolean isRgb = ParameterJsonConfig.INSTANCE.getClassifierParam().isInputIsRgb();

        int ret;
        try {
            ret = Classify.init(modelType, modelPath, weightsPath, INPUT_SIZE_WIDTH, INPUT_SIZE_HEIGHT);
        } catch (Exception e) {
            throw new ClassifierException(ErrorCodeEnum.CLASSIFIER_INIT_FAILED, "Got an exception when load model" + e);
        }
        // Any nonzero return code from Classify.init counts as failure and is put into the
        // message.
        if (ret != 0) {
            throw new ClassifierException(ErrorCodeEnum.CLASSIFIER_INIT_FAILED, String.format("Load model failed, failed code: %s", ret));
        }

        // Parameters are set only after the model has loaded. An unknown type still reaches
        // Classify.init before this branch rejects it.
        if (modelType == 0) {
            int numThreads = ParameterJsonConfig.INSTANCE.getClassifierParam().getThreadCount();
            String featureOutLayer = ParameterJsonConfig.INSTANCE.getClassifierParam().getFeatureLayerName();
            Classify.setParams(meanValues, normValues, isRgb, numThreads, featureOutLayer);
        } else if (modelType == 1) {
            // Type 1 gets null mean and norm arrays, a thread count of -1 and an empty feature
            // layer name.
            Classify.setParams(null, null, isRgb, -1, "");
        } else {
            throw new ClassifierException(ErrorCodeEnum.CLASSIFIER_INIT_FAILED, String.format("Got unknown model type: %s", modelType));
        }

    }

    /**
     * For model reasoning
     *
     * @param croppedBitmap bitmap input
     */
    public synchronized ClassifyResult forwardModel(Bitmap croppedBitmap) throws ClassifierException {
        // The method is synchronized, so two threads using the same instance never run
        // Classify.forward at the same time.
        CLog.d("Classifier model forward starts");
        ClassifyResult output;
        // A null bitmap or a classifier that is not initialized returns null instead of throwing,
        // so callers must check for null.
        if (croppedBitmap == null) {
            CLog.e("Input bitmap is null!");
            return null;
        }
        if (!init) {
            CLog.e("Classifier is not initialized");
            return null;
        }
        try {
            // Any exception from the forward call is wrapped as CLASSIFIER_FORWARD_FAILED.
            output = Classify.forward(croppedBitmap);
        } catch (Exception e) {
            throw new ClassifierException(ErrorCodeEnum.CLASSIFIER_FORWARD_FAILED,
                    "Got an exception when model forward. Exception: " + e);
        }
        CLog.d("Classifier model forward done");
        return output;
    }

    /**
     * Initialization models
     */
    public void init(int modelType) throws ClassifierException {
        CLog.i("Init modelType: " + modelType);
        // decryptModelFile throws on a missing or undecryptable file. An empty result, as an
        // unknown model type produces, is rejected just below.
        List<String> targetFiles = decryptModelFile(modelType);
        if (targetFiles.isEmpty()) {
            throw new ClassifierException(ErrorCodeEnum.CLASSIFIER_INIT_FAILED, "Decrypt classifier model failed!");
        }

        // Stays empty when only one file is returned, as for model type 1.
        String weightsPath = "";
        if (targetFiles.size() >= 2)
            weightsPath = targetFiles.get(1);
        try {
            makeClassifier(targetFiles.get(0), weightsPath, modelType);
        } finally {
            FilePathTool.INSTANCE.delTmpFile(targetFiles, FilePathTool.INSTANCE.getAiFileP());
        }
        // The flag is set only after makeClassifier succeeds. The decrypted temporary files are
        // deleted after the load attempt, whether or not it succeeds.
        init = true;
        // Labels are loaded after the flag is set, so a label failure does not undo
        // initialization.
        loadLabelTxt();
    }

    /**
     * Model release
     */
    public void release() {
        Classify.uninit();
        // Clearing the flag makes later forwardModel calls return null until init runs again.
        init = false;
    }
}
