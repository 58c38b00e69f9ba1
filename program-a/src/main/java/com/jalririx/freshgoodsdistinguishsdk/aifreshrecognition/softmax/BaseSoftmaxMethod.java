/*
 * Holds the classifier's label names and the ranking parameters shared by softmax post-processing
 * strategies, and leaves the mapping work to subclasses. Construction reads the label file line by
 * line, so label i is the name for classifier output index i, and initSuccess records whether that
 * read worked. Subclasses implement init, softmaxData, updateCommitData and release. The database
 * hooks do nothing unless a subclass overrides them. The top-N and upload counts are static, so
 * setParams changes them for every instance at once.
 */
package com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.softmax;

import com.shuilan.loglib.CLog;
import com.mideto.classifierfactory.ClassifyResult;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.parameter.FilePathTool;
import com.jalririx.freshgoodsdistinguishsdk.aifreshrecognition.results.RecResult;
import com.jalririx.freshgoodsdistinguishsdk.bean.StoreIdMapData;
import com.jalririx.freshgoodsdistinguishsdk.utils.NamePathTool;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseSoftmaxMethod {
    /**
     * Zero-based line order of the label file; index i here matches class index i in classifier
     * results.
     */
    private final List<String> labelNameList = new ArrayList<>();
    private static int sTopN = 5;
    private static int sUploadCount = 20;
    /**
     * Starts true, but loadLabelTxt clears it and sets it again only after the whole file is read,
     * so a missing or unreadable file leaves it false.
     */
    protected boolean initSuccess = true;

    public static int getTopN() {
        return sTopN;
    }

    public static int getUploadCount() {
        return sUploadCount;
    }

    /**
     * Runs before any subclass constructor body, so labels are already loaded when a subclass
     * calls init from its own constructor.
     */
    public BaseSoftmaxMethod() {
        loadLabelTxt();
    }

    // 子类实现地方:
    public abstract void init();

    public void initByDatabase(Map<String, StoreIdMapData> itemMappingData) {
    }

    public void updateByDatabase(String id, StoreIdMapData value) {
    }

    public abstract void softmaxData(ClassifyResult classifyResult, RecResult recResult);

    public abstract void updateCommitData(RecResult recResult, String commitData);

    public abstract void release();

    private void loadLabelTxt() {
        String labelPath = NamePathTool.INSTANCE.getClassifierLabelFile();
        initSuccess = false;
        if (!FilePathTool.checkFileExists(labelPath)) {
            CLog.d("Classifier label dose not exists.");
            return;
        }
        try (InputStreamReader fr = new InputStreamReader(new FileInputStream(labelPath))) {
            BufferedReader br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                labelNameList.add(line);
            }
            initSuccess = true;
        } catch (IOException e) {
            CLog.e("Classifier Label File load failed!" + e);
        }

    }

    public static void setParams(int uploadCount, int topN) {
        sUploadCount = uploadCount;
        sTopN = topN;
    }

    public String getLabelNameByIndex(int index) {
        // An out-of-range index returns an empty string instead of throwing, and callers treat
        // empty as no label; for example, index 7 with 5 labels logs the range [0, 5) and returns
        // empty.
        if (index >= labelNameList.size() || index < 0) {
            CLog.e(String.format("Get label name failed! A reasonable range for index is [%s, %s), but got %s", 0, labelNameList.size(), index));
            return "";
        }
        return labelNameList.get(index);
    }

    public List<String> getLabelNameList() {
        return labelNameList;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }
}
