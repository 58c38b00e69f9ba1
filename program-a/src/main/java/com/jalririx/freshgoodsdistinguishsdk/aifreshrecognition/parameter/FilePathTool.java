/*
 * Maps each model and data file to a location under one AI model folder, and decrypts encrypted
 * model files into temporary copies that it can later delete. Path getters join the folder held in
 * the static mAIModelPath with a fixed file name; name getters return the name alone. decryptFile
 * and delTmpFile both take a key: with a null key, decryption returns its input paths unchanged
 * and deletion does nothing, so callers can pass the same key to both. The folder is read from
 * NamePathTool when the class initializes, and assignmentAIModelPath replaces it for every later
 * call.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter;

import com.mideto.aiservice.authorization.auth.constant.domain.RASKeyInfo;
import com.jalririx.freshgoodsdistinguishsdk.utils.NamePathTool;
import com.jalririx.freshgoodsutil.AESFileUtil;
import com.jalririx.freshgoodsutil.FileUtil;
import com.jalririx.freshgoodsutil.RSAUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 返回各个模型文件的路径和名称
 */
public enum FilePathTool {

    INSTANCE;

    /**
     * Static and shared by every path getter and by the list form of decryptFile.
     */
    private static String mAIModelPath = NamePathTool.INSTANCE.getAiModelPath();
    private static final String DETECTOR_WEIGHTS_FILE_NAME = "dbinct.gx";
    private static final String DETECTOR_PARAM_FILE_NAME = "xaasa.gs";
    private static final String DETECTOR_LABEL_FILE_NAME = "label.txt";
    private static final String CLASSIFIER_WEIGHTS_FILE_NAME = "adsfa.gx";
    private static final String CLASSIFIER_CFG_FILE_NAME = "dfas.gs";
    private static final String CLASSIFIER_RKNN_MODEL_NAME = "bkas.gx";// .rknn模型
    private static final String LABEL_INDEX_FILE_NAME = "c.ak";
    private static final String SUPPORT_FEATURE_FOLDER_NAME = "hjkl";
    private static final String SUPPORT_FEATURE_REFRESH = "lfdf.g";
    private static final String LABEL_MANAGER_FILE_NAME = "labelManager.json";
    private static final String LOCAL_ITEM_NAME = "local_item.json";
    private static final String CLASSIFICATION_LABEL_JSON_FILE_NAME = "fsd.sl";
    private static final String ITEM_ID_MAPPING_TRE_FILE_NAME = "dexx.gd";
    private static final String PARAMS_JSON_FILE_NAME = "dax.h";
    private static final String POST_PROCESS_JSON_FILE_NAME = "uhfred.pp";
    private static final String TRE_SUPPORT_FEATURE_FOLDER_NAME = "treFeatures";

    private static final String ROI_INFO_FILE_NAME = "roi_info.json";

    private static final String IS_DEBUG_FILE_NAME = "hjkl.hf";

    /**
     * No validation is done. Paths already handed out keep the old folder; only later calls see
     * the new one.
     */
    public static void assignmentAIModelPath(String aIModelPath) {
        mAIModelPath = aIModelPath;
    }

    /**
     * 判断指定路径的文件是否存在
     *
     * @param filePath 文件路径
     * @return 如果存在返回True
     */
    public static boolean checkFileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Derives a key string by RSA-decrypting an embedded value with the equipment private key from
     * RASKeyInfo, and recomputes it on each call. The detector passes the result to both
     * decryptFile and delTmpFile.
     */
    public String getAiFileP() {
        RASKeyInfo decryptConfig = new RASKeyInfo();
        return RSAUtils.privateDecrypt(RSAUtils.keyDecrypt("T+udk2+gAATBr2bakKqXbiD+PttVYABopBfeu6zXHvsy2k1BKeItXy2mRJOaOBHwZEMbWWADrqjii6\n" +
                        "uT/dzouF8lj5jBf7u88FKkbvdv5T5ooMugnPGd0iLSnZB53Bn9HIRfOPM0g4ZHA8nzKOl4i9PR9BRVS\n" +
                        "ziezwXYwva2fFftLX2I="),
                RSAUtils.getPrivateKey(decryptConfig.getEquipmentPrivateKey()));
    }

    /**
     * Same derivation as getAiFileP, but from a different embedded value.
     */
    public String getFeatureP() {
        RASKeyInfo decryptConfig = new RASKeyInfo();
        return RSAUtils.privateDecrypt(RSAUtils.keyDecrypt("UOEwneo88PeB+YFxMCeiM/+yGHqT/yBEHg9gfM47qkM0EPxhYTpiUSB1F/O2+BYHR0pySJSO62MMp0\n" +
                        "h/4HCye3Njl3HBZT7mUQEpuAKOc/+Yp2ym3jXbtcsdf9BUTDFSZ4ZqVx+Yk499fJSbY9HmqMkTeBeqC\n" +
                        "yHCNy6qUpWyUSHJoK6Y=\n"),
                RSAUtils.getPrivateKey(decryptConfig.getEquipmentPrivateKey()));
    }


    // 特征文件相关 start
    // 检测模型weight
    public String getDetectorWeightsFilePath() {
        return mAIModelPath + File.separator + DETECTOR_WEIGHTS_FILE_NAME;
    }

    public String getDetectorWeightsFileName() {
        return DETECTOR_WEIGHTS_FILE_NAME;
    }

    // 检测模型param
    public String getDetectorParamFilePath() {
        return mAIModelPath + File.separator + DETECTOR_PARAM_FILE_NAME;
    }

    public String getDetectorParamFileName() {
        return DETECTOR_PARAM_FILE_NAME;
    }

    // 检测模型label
    public String getDetectorLabelFileName() {
        return DETECTOR_LABEL_FILE_NAME;
    }

    // 调试标志文件
    public String getIsDebugFileName() {
        // Despite the method name, this returns a full path, not just a file name.
        return mAIModelPath + File.separator + IS_DEBUG_FILE_NAME;
    }

    // 分类模型weight
    public String getClassifierWeightsFilePath() {
        return mAIModelPath + File.separator + CLASSIFIER_WEIGHTS_FILE_NAME;
    }

    public String getClassifierWeightsFileName() {
        return CLASSIFIER_WEIGHTS_FILE_NAME;
    }

    // 分类模型param
    public String getClassifierCfgFilePath() {
        return mAIModelPath + File.separator + CLASSIFIER_CFG_FILE_NAME;
    }

    public String getClassifierCfgFileName() {
        return CLASSIFIER_CFG_FILE_NAME;
    }

    // 分类模型label
    public String getClassifierLabelFile() {
        // Resolves to the same file as getLabelIndexFilePath.
        return mAIModelPath + File.separator + LABEL_INDEX_FILE_NAME;
    }

    public String getClassifierRknnModelPath() {
        return mAIModelPath + File.separator + CLASSIFIER_RKNN_MODEL_NAME;
    }

    public String getLabelIndexFilePath() {
        return mAIModelPath + File.separator + LABEL_INDEX_FILE_NAME;
    }

    public String getLabelIndexFileName() {
        return LABEL_INDEX_FILE_NAME;
    }

    public String getSupportFeatureFolderPath() {
        return mAIModelPath + File.separator + SUPPORT_FEATURE_FOLDER_NAME;
    }

    public String getSupportFeatureRefresh() {
        return SUPPORT_FEATURE_REFRESH;
    }

    public String getSupportFeatureFolderName() {
        return SUPPORT_FEATURE_FOLDER_NAME;
    }

    /**
     * Each call yields a new subfolder named by a 17-digit timestamp, from year down to
     * milliseconds, e.g. <model folder>/<stamp>/hjkl. The folder itself is not created here.
     */
    public String getSupportFeatureFolderNewPath() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String createTime = df.format(System.currentTimeMillis());
        return mAIModelPath + File.separator + createTime + File.separator + SUPPORT_FEATURE_FOLDER_NAME;
    }

    public String getFeaturesFolderPath() {
        // Same result as getSupportFeatureFolderPath, because the literal matches
        // SUPPORT_FEATURE_FOLDER_NAME.
        return mAIModelPath + File.separator + "hjkl";
    }

    public String getLabelManagerFilePath() {
        return mAIModelPath + File.separator + LABEL_MANAGER_FILE_NAME;
    }

    public String getLabelManagerFileName() {
        return LABEL_MANAGER_FILE_NAME;
    }

    public String getLocalItemFilePath() {
        return mAIModelPath + File.separator + LOCAL_ITEM_NAME;
    }


    public String getClassificationLabelJsonFilePath() {
        return mAIModelPath + File.separator + CLASSIFICATION_LABEL_JSON_FILE_NAME;
    }

    public String getClassificationLabelJsonFileName() {
        return CLASSIFICATION_LABEL_JSON_FILE_NAME;
    }

    public String getItemIdMappingTreFilePath() {
        return mAIModelPath + File.separator + ITEM_ID_MAPPING_TRE_FILE_NAME;
    }

    public String getParamsJsonFilePath() {
        return mAIModelPath + File.separator + PARAMS_JSON_FILE_NAME;
    }
    public String getParamsJsonFileName() {
        return PARAMS_JSON_FILE_NAME;
    }

    public String getPostProcessJsonFilePath() {
        return mAIModelPath + File.separator + POST_PROCESS_JSON_FILE_NAME;
    }

    public String getPostProcessJsonFileName() {
        return POST_PROCESS_JSON_FILE_NAME;
    }

    public String getTreFeaturesFolderPath() {
        return mAIModelPath + File.separator + TRE_SUPPORT_FEATURE_FOLDER_NAME;
    }

    public String getROIInfoFilePath() {
        return mAIModelPath + File.separator + ROI_INFO_FILE_NAME;
    }

    public String getROIInfoFileName() {
        return ROI_INFO_FILE_NAME;
    }
    // 特征文件相关 end

    // 解密文件 start
    public void delTmpFile(String encodeFilePath, String privateKey) {

        // A null key means decryptFile handed back the original paths unchanged, so skipping
        // deletion leaves those source files in place.
        if (privateKey == null) {
            return;
        }
        if (checkFileExists(encodeFilePath)) {
            FileUtil.delete(encodeFilePath);
        }
    }

    public void delTmpFile(List<String> encodeFilePaths, String privateKey) {
        if (privateKey == null) {
            return;
        }
        // Files that are already absent are skipped, and the loop continues with the rest of the
        // list.
        for (String encodeFilePath : encodeFilePaths) {
            if (checkFileExists(encodeFilePath)) {
                FileUtil.delete(encodeFilePath);
            }
        }

    }

    public String decryptFile(String encodeFile, String privateKey) {
        if (privateKey == null) {
            return encodeFile;
        }
        // Every single-file decryption writes to the same tmp.bin in the NamePathTool folder, so a
        // second call overwrites the first copy.
        String decodeFilePath = NamePathTool.INSTANCE.getAiModelPath() + File.separator + "tmp.bin";
        boolean result;
        result = AESFileUtil.decryptFile(encodeFile, decodeFilePath, privateKey);
        // On failure, the partial output is deleted and null is returned instead of a path.
        if (!result) {
            delTmpFile(decodeFilePath, privateKey);
            decodeFilePath = null;
        }
        return decodeFilePath;
    }



    public List<String> decryptFile(List<String> encodeFilePaths, String privateKey) {
        if (privateKey == null) {
            return encodeFilePaths;
        }
        String decodeFilePath;
        boolean result;
        List<String> decodeFilePaths = new ArrayList<>();
        // Output names follow input positions: input 0 goes to tmp_0.bin, input 1 to tmp_1.bin,
        // and so on, so the returned list keeps the input order. An empty input returns an empty
        // list.
        for (int i = 0; i < encodeFilePaths.size(); i++) {
            String tmp = String.format("tmp_%s.bin", i);
            decodeFilePath = mAIModelPath + File.separator + tmp;
            result = AESFileUtil.decryptFile(encodeFilePaths.get(i), decodeFilePath, privateKey);
            // The path is added before checking the result so the failing copy is deleted together
            // with the earlier ones. For example, if the second of two files fails, both tmp_0.bin
            // and tmp_1.bin are deleted and null is returned.
            decodeFilePaths.add(decodeFilePath);
            if (!result) {
                delTmpFile(decodeFilePaths, privateKey);
                decodeFilePaths = null;
                break;
            }
        }
        return decodeFilePaths;
    }

    // 解密文件 end

    /**
     * 返回文件名称和后缀
     *
     * @param filePath 文件路径
     * @return 文件名称和后缀
     */
    public String getFileNameWithSuffix(String filePath) {

        // "/a/b/tmp_0.bin" gives "tmp_0.bin". A path ending in a separator gives an empty string,
        // and a bare name with no separator gives null.
        int lastSeparatorIndex = filePath.lastIndexOf(File.separator);
        if (lastSeparatorIndex != -1) {
            return filePath.substring(lastSeparatorIndex + 1);
        }
        return null;
    }
}
